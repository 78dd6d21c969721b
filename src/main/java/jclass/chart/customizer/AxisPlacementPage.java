/*
 * Builds a property page that anchors a chart axis to another axis and sets the value at which it
 * sits. init creates an option editor listing the chart's axes and a double editor for the
 * location. setObject fills the axis list and loads the target's current anchor and location, and
 * propertyChanged writes user edits back to the target. Passing a chart only refreshes the axis
 * list and leaves target unset, so edits are ignored until an axis has been passed. init must run
 * before setObject, because setObject uses the editors that init creates.
 */
package jclass.chart.customizer;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCContainer;
import jclass.bwt.JCLabel;
import jclass.chart.JCAxis;
import jclass.chart.JCChart;

public class AxisPlacementPage extends JCPropertyPage {

    JCOptionEditor   axisValCombo;
    JCContainer      valueGroup;
    JCDoubleEditor   placementField;

    JCAxis           target;

// methods
    public void init() {
	super.init();

	valueGroup = new JCContainer();
	valueGroup.setLayout(new JCAlignerLayout(2, 3, 3));

	valueGroup.add(new JCLabel("Axis:"));
	axisValCombo = new JCOptionEditor();
	axisValCombo.getTextField().setColumns(6);
	axisValCombo.getTextField().setBackground(textBG);
	axisValCombo.addPropertyChangeListener(this);
	valueGroup.add(axisValCombo);

	valueGroup.add(new JCLabel("Value:"));
	placementField = new JCDoubleEditor(6);
	placementField.addPropertyChangeListener(this);
	placementField.setBackground(textBG);
	valueGroup.add(placementField);

	add(valueGroup);
    }

    /**
     * Collects every X axis, then every Y axis, into parallel label and axis arrays, so labels[k]
     * names axes[k]. For example, two X axes and one Y axis give three entries, with the Y axis
     * last. A null axis array counts as zero, and if there are no axes at all the combo keeps its
     * previous items.
     */
    private void setAxisList(JCChart chart) {
	JCAxis axes[];
	int    xlen = 0, ylen = 0;
	JCAxis xAxis[], yAxis[];

	xAxis = chart.getChartArea().getXAxis();
	if (xAxis != null)
	    xlen = xAxis.length;
	yAxis = chart.getChartArea().getYAxis();
	if (yAxis != null)
	    ylen = yAxis.length;
	String labels[]   = new String[xlen + ylen];
	axes = new JCAxis[xlen + ylen];
	int i = 0, j;

	for (j = 0; j < xlen; j++) {
	    axes[i] = xAxis[j];
	    // String.valueOf turns a null name into the text "null" instead of throwing.
	    labels[i] = new String(String.valueOf(xAxis[j].getName()));
	    i++;
	}
	for (j = 0; j < ylen; j++) {
	    axes[i] = yAxis[j];
	    labels[i] = new String(String.valueOf(yAxis[j].getName()));
	    i++;
	}
	if (i > 0)
	    axisValCombo.setItems(labels, axes);
    }

    public Object getObject() {
	return target;
    }

    public void setObject(Object obj) {
	if (obj instanceof JCChart) {
	    setAxisList((JCChart)obj);
	    return;
	}
	if (!(obj instanceof JCAxis))
	    return;

	target = (JCAxis)obj;
	JCChart chart = target.getParent();
	if (chart == null)
	    return;
	setAxisList(chart);

	// Without an anchor, the combo stays enabled so an axis can be chosen, and the location field
	// is blanked and disabled. Once anchored, the combo is locked and only the location can be
	// edited here.
	JCAxis theAxis = target.getPlacementAxis();
	if (theAxis == null) {
	    axisValCombo.setValue("");
	    axisValCombo.enable();
	    placementField.setValue("");
	    placementField.disable();
	} else {
	    axisValCombo.setValue(theAxis);
	    axisValCombo.disable();
	    placementField.setValue(new Double(target.getPlacementLocation()));
	    placementField.enable();
	}

    }

    public void propertyChanged(Object obj, Object newValue) {
	if (target == null)
	    return;

	if ((newValue instanceof Double) && (obj == placementField)) {
	    target.setPlacementLocation(((Double)newValue).doubleValue());
	}
	if ((newValue instanceof JCAxis) && (obj == axisValCombo)) {
	    // Reselecting the current anchor does nothing, so it neither reapplies VALUE_ANCHORED nor
	    // overwrites the location field.
	    if (target.getPlacementAxis() != (JCAxis)newValue) {
		// place the axis relative to the chosen axis
		target.setPlacementAxis((JCAxis)newValue);
		target.setPlacement(JCAxis.VALUE_ANCHORED);
		// The field is reloaded from the axis so it shows the location the axis holds after
		// anchoring.
		placementField.setValue(new Double(target.getPlacementLocation()));
		placementField.enable();
	    }
	}
    }


    public static String getPageTitle() {
	return "Axis Placement Property Page";
    }

    public static String getPageName() {
	return "AxisPlacementPage";
    }

    public static void main(String[] argv) {
	JCPropertyPage page;

	page = JCPropertyPage.getPage(AxisPlacementPage.getPageName());
	page.init();
	page.launch();
	JCPropertyPage.getFrame(page).setTitle(AxisPlacementPage.getPageTitle());
	page.setObject(new TestChart());
    }
}
