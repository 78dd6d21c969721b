/*
 * Edits the pie-chart format of a chart data view, using two spin boxes for threshold method and
 * sort order and two numeric editors for threshold value and minimum slice count. setObject picks
 * the view, which is either the first data view of a JCChart or a ChartDataView passed directly,
 * and copies its JCPieChartFormat into the controls. It disables all four controls unless the
 * view's chart type is PIE. Edits flow back through spinBoxChangeBegin and propertyChanged
 * straight into that format object. init must run before setObject, because setObject touches
 * every control.
 */
package jclass.chart.customizer;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCLabel;
import jclass.bwt.JCSpinBoxEvent;
import jclass.bwt.JCSpinBoxListener;
import jclass.bwt.JCSpinBoxString;
import jclass.chart.ChartDataView;
import jclass.chart.JCChart;
import jclass.chart.JCPieChartFormat;
import jclass.util.JCUtilConverter;

public class PieChartPage extends JCPropertyPage implements JCSpinBoxListener {

    JCSpinBoxString thresholdMethod; 
    JCDoubleEditor thresholdValueField; 
    JCSpinBoxString sortOrder;
    JCIntegerEditor minSlicesField; 

    ChartDataView view;

  /////////////////////////////////////////////////////////////////////////
  // overridden methods
  /////////////////////////////////////////////////////////////////////////

    public void init() {
	// Components are added in label-then-control pairs, one pair per row.
	setLayout(new JCAlignerLayout(2, 3, 3));

	add(new JCLabel("Threshold Method:"));
	add(thresholdMethod = new JCSpinBoxString(8));
	// The text is read-only, so values change only by spinning through the fixed string list set
	// below.
	thresholdMethod.getTextField().setEditable(false);
	thresholdMethod.getTextField().setBackground(textBG);
	thresholdMethod.getTextField().setShowCursorPosition(false);
	thresholdMethod.setStringList(JCPieChartFormat.thresholdMethod_strings);
	thresholdMethod.addSpinBoxListener(this);


	add(new JCLabel("Threshold Value:"));
	thresholdValueField = new JCDoubleEditor(8);
	// Both numeric editors report their edits to propertyChanged.
	thresholdValueField.addPropertyChangeListener(this);
	thresholdValueField.setBackground(textBG);
	add(thresholdValueField);


	add(new JCLabel("Sort Order:"));
	add(sortOrder = new JCSpinBoxString(8));
	sortOrder.getTextField().setEditable(false);
	sortOrder.getTextField().setBackground(textBG);
	sortOrder.getTextField().setShowCursorPosition(false);
	sortOrder.setStringList(JCPieChartFormat.sortOrder_strings);
	sortOrder.addSpinBoxListener(this);

	add(new JCLabel("Minimum Slices:"));
	minSlicesField = new JCIntegerEditor(4);
	minSlicesField.addPropertyChangeListener(this);
	minSlicesField.setBackground(textBG);
	add(minSlicesField);
    }

    public Object getObject() { return view; }

    /**
     * An argument of any other type keeps the previous view, and the controls are refreshed from
     * that view.
     */
    public void setObject(Object obj) {
	if (obj instanceof JCChart)
	    view = ((JCChart) obj).getDataView(0);
	else if (obj instanceof ChartDataView)
	    view = (ChartDataView) obj;
	// A missing view or a non-pie view disables all four controls but leaves their old text in
	// place.
	if (view == null || view.getChartType() != JCChart.PIE) {
	    thresholdMethod.disable();
	    thresholdValueField.disable();
	    sortOrder.disable();
	    minSlicesField.disable();
	} else {
	    JCPieChartFormat fmt = view.getPieChartFormat();
	    // With a null format, the controls keep their current values and enabled state.
	    if (fmt != null) {
		// fromEnum maps the stored constant to its display string through the parallel value and
		// string arrays.
		String str = JCUtilConverter.fromEnum(fmt.getThresholdMethod(), 
				JCPieChartFormat.thresholdMethod_strings, 
				JCPieChartFormat.thresholdMethod_values);
		if (str != thresholdMethod.getText())
		    thresholdMethod.setText(str);
		thresholdMethod.enable();
		// Scrolls the field back to its first character so the start of the label stays visible.
		thresholdMethod.getTextField().showPosition(0);
		thresholdValueField.setValue(new Double(fmt.getThresholdValue()));
		thresholdValueField.enable();
		str = JCUtilConverter.fromEnum(fmt.getSortOrder(), 
				JCPieChartFormat.sortOrder_strings, 
				JCPieChartFormat.sortOrder_values);
		if (str != sortOrder.getText())
		    sortOrder.setText(str);
		sortOrder.enable();
		sortOrder.getTextField().showPosition(0);
		minSlicesField.setValue(new Integer(fmt.getMinSlices()));
		minSlicesField.enable();
	    }
	}
    }

  /////////////////////////////////////////////////////////////////////////
  // event listener callbacks
  /////////////////////////////////////////////////////////////////////////

    public void spinBoxChangeBegin(JCSpinBoxEvent evt) {
	// The change is applied when the spin begins, using the event's new value. toEnum falls back
	// to SLICE_CUTOFF or DATA_ORDER for a string not in the list.
	if (view == null) return;
	if (evt.getSource() instanceof JCSpinBoxString) {
	    JCSpinBoxString src = (JCSpinBoxString) evt.getSource();
	    if (src == thresholdMethod) {
		view.getPieChartFormat().setThresholdMethod(
		    JCUtilConverter.toEnum((String) evt.getValue(),
				JCPieChartFormat.thresholdMethod_strings, 
				JCPieChartFormat.thresholdMethod_values, JCPieChartFormat.SLICE_CUTOFF));
	    } else if (src == sortOrder) {
		view.getPieChartFormat().setSortOrder(
		    JCUtilConverter.toEnum((String) evt.getValue(),
				JCPieChartFormat.sortOrder_strings, 
				JCPieChartFormat.sortOrder_values, JCPieChartFormat.DATA_ORDER));
	    }
	}
    }

    /**
     * After a spin ends, the text is scrolled back to its first character, as setObject does.
     */
    public void spinBoxChangeEnd(JCSpinBoxEvent evt) {
	((JCSpinBoxString)evt.getSource()).getTextField().showPosition(0);
    }
	
    public void propertyChanged(Object source, Object value) {
	// Nothing is written until setObject has found a view.
	if (view == null) return;
	// The threshold editor delivers a Double and the slices editor an Integer; both are written to
	// the format as they arrive.
	if (source == thresholdValueField) {
	    Double dbl = (Double) value;
	    view.getPieChartFormat().setThresholdValue(dbl.doubleValue());
	} else if (source == minSlicesField) {
	    Integer integer = (Integer) value;
	    view.getPieChartFormat().setMinSlices(integer.intValue());
	}
    }

  /////////////////////////////////////////////////////////////////////////
  // main method
  /////////////////////////////////////////////////////////////////////////

    public static void main(String[] args) {
	JCPropertyPage pg = getPage(getPageName());
	pg.init();
	pg.launch();
	getFrame(pg).setTitle(getPageTitle());
	pg.setObject(new JCChart());
    }

    public static String getPageTitle() { return "Pie Chart Specific Property Page"; }
    public static String getPageName() 	{ return "PieChartPage"; }
}
