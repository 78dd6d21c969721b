/*
 * Edits the formula that ties one chart axis to another: an originator axis, a multiplier and a
 * constant. init builds the originator combo and two numeric editors. setObject lists the chart's
 * axes and loads the target's formula, and propertyChanged writes each edit into that formula.
 * Choosing an originator calls setObject again, so the page re-reads the formula after the change.
 * Passing a chart only refreshes the axis list, and the page edits nothing until an axis has been
 * set.
 */
package jclass.chart.customizer;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCContainer;
import jclass.bwt.JCLabel;
import jclass.chart.JCAxis;
import jclass.chart.JCChart;

public class AxisRelationPage extends JCPropertyPage {

    JCContainer      relation;
    JCOptionEditor   axisRelCombo;
    JCDoubleEditor   multiplierField;
    JCDoubleEditor   constantField;

    JCAxis           target;

// methods
    public void init() {
	super.init();

	relation = new JCContainer();
	relation.setLayout(new JCAlignerLayout(2, 3, 3));

	relation.add(new JCLabel("Originator:"));
	axisRelCombo = new JCOptionEditor();
	axisRelCombo.getTextField().setColumns(6);
	axisRelCombo.getTextField().setBackground(textBG);
	axisRelCombo.addPropertyChangeListener(this);
	relation.add(axisRelCombo);

	relation.add(new JCLabel("Multiplier:"));
	multiplierField = new JCDoubleEditor(7);
	multiplierField.addPropertyChangeListener(this);
	multiplierField.setBackground(textBG);
	relation.add(multiplierField);

	relation.add(new JCLabel("Constant:"));
	constantField = new JCDoubleEditor(7);
	constantField.addPropertyChangeListener(this);
	constantField.setBackground(textBG);
	relation.add(constantField);

	add(relation);
    }

    /**
     * Lists X axes before Y axes in matching label and axis arrays. A null array counts as empty,
     * and the combo is refilled only when at least one axis exists.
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
	    labels[i] = new String(String.valueOf(xAxis[j].getName()));
	    i++;
	}
	for (j = 0; j < ylen; j++) {
	    axes[i] = yAxis[j];
	    labels[i] = new String(String.valueOf(yAxis[j].getName()));
	    i++;
	}
	if (i > 0)
	    axisRelCombo.setItems(labels, axes);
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
	// If the chart's first data view is null, the method returns with the fields left as they
	// were. The view is not used beyond this check.
	jclass.chart.ChartDataView view = chart.getDataView(0);
	if (view == null)
	    return;

	JCAxis theAxis;
	// With an originator, the combo is locked and the multiplier and constant are shown for
	// editing. Without one, only the combo is usable and both numeric fields are blanked and
	// disabled.
	if ((theAxis = target.getFormula().getOriginator()) != null) {
	    axisRelCombo.setValue(theAxis);
	    axisRelCombo.disable();
	    Double object = new Double(target.getFormula().getMultiplier());
	    multiplierField.setValue(object);
	    multiplierField.enable();
	    object = new Double(target.getFormula().getConstant());
	    constantField.setValue(object);
	    constantField.enable();
	} else {
	    axisRelCombo.setValue("");
	    axisRelCombo.enable();
	    multiplierField.setValue("");
	    multiplierField.disable();
	    constantField.setValue("");
	    constantField.disable();
	}
    }

    public void propertyChanged(Object obj, Object newValue) {
	if (target == null)
	    return;

	// Numeric edits reach the multiplier and constant; an axis chosen in the originator combo
	// becomes the originator, and the page is refreshed so its fields can be edited.
	if (newValue instanceof Double) {
	    if (obj == multiplierField)
		target.getFormula().setMultiplier(((Double)newValue).doubleValue());
	    else if (obj == constantField)
		target.getFormula().setConstant(((Double)newValue).doubleValue());
	} else if (obj == axisRelCombo && newValue instanceof JCAxis) {
	    target.getFormula().setOriginator((JCAxis)newValue);
	    // setObject also rebuilds the axis list from the target's parent chart before it reloads
	    // the fields.
	    setObject(target);
	}
    }


    public static String getPageTitle() {
	return "Axis Relationship Property Page";
    }

    public static String getPageName() {
	return "AxisRelationPage";
    }

    public static void main(String[] argv) {
	JCPropertyPage page;

	page = JCPropertyPage.getPage(AxisRelationPage.getPageName());
	page.init();
	page.launch();
	JCPropertyPage.getFrame(page).setTitle(AxisRelationPage.getPageTitle());
	page.setObject(new TestChart());
    }
}
