package jclass.chart;

import java.awt.Color;
import java.awt.Point;
import java.io.Serializable;

import jclass.util.JCString;
import jclass.util.JCUtilConverter;

/**
 * Settings of the pie chart type: the order of the slices, which small slices are gathered into
 * one "other" slice (its label and style), and which slices are pulled out of the pie.
 */
public class JCPieChartFormat implements Serializable, HTMLHandler {

    /** Slices in the order of the series. */
    public static final int DATA_ORDER = 0;
    /** Slices from the smallest to the largest. */
    public static final int ASCENDING_ORDER = 1;
    /** Slices from the largest to the smallest. */
    public static final int DESCENDING_ORDER = 2;

    /** Every slice at or below the threshold goes into the other slice. */
    public static final int SLICE_CUTOFF = 0;
    /** The smallest slices go into the other slice while it stays at or below the threshold. */
    public static final int PIE_PERCENTILE = 1;

    /**
     * This is parallel to sortOrder_values: entry i of one array pairs with entry i of the other
     * for fromEnum and toEnum, so both must keep the same order and length.
     */
    public static final String[] sortOrder_strings = {
	"Data_Order", "Ascending_Order", "Descending_Order"
    };
    public static final int[] sortOrder_values = {DATA_ORDER, ASCENDING_ORDER, DESCENDING_ORDER};

    /**
     * This is parallel to thresholdMethod_values, in the same order and of the same length.
     */
    public static final String[] thresholdMethod_strings = {"Slice_Cutoff", "Pie_Percentile"};
    public static final int[] thresholdMethod_values = {SLICE_CUTOFF, PIE_PERCENTILE};

    int sortOrder = DATA_ORDER;
    int thresholdMethod = SLICE_CUTOFF;
    /** The threshold, in percent of the pie (0 to 100). */
    double thresholdValue = 0.0;
    /** The fewest slices a pie keeps before slices go into the other slice. */
    int minSlices = 5;
    String otherLabel = "Other";
    transient JCString realOtherLabel;
    JCChartStyle otherStyle;
    /** Slices pulled out: x is the point (the pie), y the series or -10 for the other slice. */
    Point[] explodeList;
    /** How far exploded slices are pulled out, in pixels. */
    int explodeOffset = 10;
    /** The data view told of changes, or null. */
    ChartDataView parent;

    public JCPieChartFormat() {
	// The default style of the other slice is a solid black outline 1 pixel wide, no symbol, and a
	// solid gray fill.
	otherStyle = new JCChartStyle(new JCLineStyle(1, Color.black, JCLineStyle.SOLID),
				      new JCSymbolStyle(JCSymbolStyle.NONE, Color.gray, 6),
				      new JCFillStyle(Color.gray, JCFillStyle.SOLID));
    }

    public JCPieChartFormat(ChartDataView parent) {
	this();
	this.parent = parent;
	// Making the view the style's owner means changes to the other slice's style reach the view.
	otherStyle.setOwner(parent);
    }

    private void changed() {
	if (parent != null) {
	    // The view's cached pie layout is dropped so that it is worked out again with the new
	    // settings.
	    parent.transientData = null;
	    parent.setChanged(true, 162);
	}
    }

    public int getSortOrder() {
	return sortOrder;
    }

    /**
     * Sets the order of the slices: DATA_ORDER, ASCENDING_ORDER or DESCENDING_ORDER.
     */
    public void setSortOrder(int order) {
	// Any other value throws before anything changes.
	if (order != DATA_ORDER && order != ASCENDING_ORDER && order != DESCENDING_ORDER)
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key78"));
	if (order == sortOrder) return;
	sortOrder = order;
	changed();
    }

    public int getThresholdMethod() {
	return thresholdMethod;
    }

    /**
     * Sets how the threshold is applied: SLICE_CUTOFF or PIE_PERCENTILE.
     */
    public void setThresholdMethod(int method) {
	if (method != SLICE_CUTOFF && method != PIE_PERCENTILE)
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key79"));
	if (method == thresholdMethod) return;
	thresholdMethod = method;
	changed();
    }

    public double getThresholdValue() {
	return thresholdValue;
    }

    /**
     * Sets the threshold, in percent of the pie (0.0 to 100.0).
     */
    public void setThresholdValue(double value) {
	// Both ends of the range are allowed.
	if (value < 0.0 || value > 100.0)
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key134"));
	if (value == thresholdValue) return;
	thresholdValue = value;
	changed();
    }

    public int getMinSlices() {
	return minSlices;
    }

    public void setMinSlices(int n) {
	if (n == minSlices) return;
	minSlices = n;
	changed();
    }

    public String getOtherLabel() {
	return otherLabel;
    }

    public void setOtherLabel(String label) {
	// There is no equality check: this always drops the parsed label and reports a change.
	otherLabel = label;
	realOtherLabel = null;
	changed();
    }

    /**
     * Returns the other slice's label parsed for markup, or null when it holds none.
     */
    public JCString getRealOtherLabel() {
	// The label is parsed only when it holds a '['. Otherwise the result stays null, and the plain
	// string is used.
	if (realOtherLabel == null && otherLabel != null && otherLabel.indexOf('[') >= 0)
	    realOtherLabel = JCString.parse(parent == null ? null : parent.chart, otherLabel);
	return realOtherLabel;
    }

    public JCChartStyle getOtherStyle() {
	return otherStyle;
    }

    public Point[] getExplodeList() {
	return explodeList;
    }

    public void setExplodeList(Point[] list) {
	// This always reports a change, even when the same array is set again.
	explodeList = list;
	changed();
    }

    public int getExplodeOffset() {
	return explodeOffset;
    }

    public void setExplodeOffset(int offset) {
	if (offset == explodeOffset) return;
	explodeOffset = offset;
	changed();
    }

    public void saveParams(String prefix, HTMLSaveDriver driver) {
	JCPieChartFormat def = new JCPieChartFormat();
	driver.writeParam(prefix + ".sortOrder",
		JCUtilConverter.fromEnum(def.sortOrder, sortOrder_strings, sortOrder_values),
		JCUtilConverter.fromEnum(sortOrder, sortOrder_strings, sortOrder_values));
	driver.writeParam(prefix + ".thresholdMethod",
		JCUtilConverter.fromEnum(def.thresholdMethod, thresholdMethod_strings,
					 thresholdMethod_values),
		JCUtilConverter.fromEnum(thresholdMethod, thresholdMethod_strings,
					 thresholdMethod_values));
	// This is written only when it differs from the default.
	if (thresholdValue != def.thresholdValue)
	    driver.writeParam(prefix + ".thresholdValue", thresholdValue);
	driver.writeParam(prefix + ".minSlices", def.minSlices, minSlices);
	driver.writeParam(prefix + ".otherLabel", def.otherLabel, otherLabel);
	driver.writeParam(prefix + ".explodeOffset", def.explodeOffset, explodeOffset);
	// The other slice's style is saved under its own prefix.
	otherStyle.saveParams(prefix + ".otherStyle", driver);
    }

    public void loadParams(String prefix, JCChart chart) {
	// Values are loaded through the setters, so out-of-range values throw and real changes are
	// reported. The current value is the fallback.
	setSortOrder(JCChart.getConverter().toEnum(chart.getParam(prefix + ".sortOrder"),
		"sortOrder", sortOrder_strings, sortOrder_values, getSortOrder()));
	setThresholdMethod(JCChart.getConverter().toEnum(chart.getParam(prefix + ".thresholdMethod"),
		"thresholdMethod", thresholdMethod_strings, thresholdMethod_values,
		getThresholdMethod()));
	setThresholdValue(JCChart.getConverter().toDouble(chart.getParam(prefix + ".thresholdValue"),
							  getThresholdValue()));
	setMinSlices(JCChart.getConverter().toInt(chart.getParam(prefix + ".minSlices"),
						  getMinSlices()));
	String label = chart.getParam(prefix + ".otherLabel");
	// The label is set only when the parameter is present, because setOtherLabel reports a change
	// every time.
	if (label != null)
	    setOtherLabel(label);
	setExplodeOffset(JCChart.getConverter().toInt(chart.getParam(prefix + ".explodeOffset"),
						      getExplodeOffset()));
	otherStyle.loadParams(prefix + ".otherStyle", chart);
    }
}
