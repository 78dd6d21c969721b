package jclass.chart;

import java.io.Serializable;

import jclass.util.JCUtilConverter;

/**
 * The title of an axis, drawn beside the axis annotations: below or above a horizontal axis
 * (SOUTH or NORTH), left or right of a vertical one (WEST or EAST). By default it goes on the
 * side of the axis away from the plot.
 */
public class JCAxisTitle extends ChartText implements Serializable, HTMLHandler {

    /** Above the axis. */
    public static final int NORTH = JCLegend.NORTH;
    /** Below the axis. */
    public static final int SOUTH = JCLegend.SOUTH;
    /** Right of the axis. */
    public static final int EAST = JCLegend.EAST;
    /** Left of the axis. */
    public static final int WEST = JCLegend.WEST;

    /**
     * These arrays run parallel to anchor_values, and saved and loaded placements use these names.
     * Keep the two orders in step.
     */
    public static final String[] anchor_strings = {"North", "South", "East", "West"};
    public static final int[] anchor_values = {NORTH, SOUTH, EAST, WEST};

    DerivedInt placement = new DerivedInt(SOUTH, true);

    /**
     * Creates a title with no text.
     */
    public JCAxisTitle() {
    }

    /**
     * Creates a title.
     * @param text the text
     * @param markup whether the text holds markup
     */
    public JCAxisTitle(String text, boolean markup) {
	setText(text, markup);
    }

    /**
     * Returns where the title goes: NORTH, SOUTH, EAST or WEST.
     */
    public int getPlacement() {
	// While the placement is the default, the axis decides it. The stored value is used only once
	// it has been set.
	if (placement.isDefault && parentAxis != null)
	    return parentAxis.defaultTitlePlacement();
	return placement.value;
    }

    /**
     * Sets where the title goes: NORTH or SOUTH of a horizontal axis, EAST or WEST of a vertical
     * one.
     */
    public void setPlacement(int p) {
	synchronized (this) {
	    // A placement must suit the axis: NORTH or SOUTH only on a horizontal axis, EAST or WEST
	    // only on a vertical one. A title with no axis accepts any of the four.
	    if (p != NORTH && p != SOUTH && p != EAST && p != WEST)
		throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key69"));
	    if (parentAxis != null && parentAxis.isVertical && (p == NORTH || p == SOUTH))
		throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key68"));
	    if (parentAxis != null && !parentAxis.isVertical && (p == EAST || p == WEST))
		throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key67"));
	    // Setting the same explicit value again signals nothing. Setting the value it already
	    // holds as a default still makes it explicit.
	    if (p == placement.value && !placement.isDefault) return;
	    placement.value = p;
	    placement.isDefault = false;
	}
	// The change is signalled after the lock is released, so the axis is told without holding this
	// title's lock.
	changed();
    }

    public boolean getPlacementIsDefault() {
	return placement.isDefault;
    }

    public void setPlacementIsDefault(boolean on) {
	synchronized (this) {
	    if (on == placement.isDefault) return;
	    placement.isDefault = on;
	}
	changed();
    }

    private void changed() {
	setChanged(true, 2);
	if (parentAxis != null)
	    parentAxis.setChanged(true, 2);
    }

    public void saveParams(String prefix, HTMLSaveDriver driver) {
	super.saveParams(prefix, driver);
	// Only an explicit placement is written. A default one is left out, so a loaded title keeps
	// following its axis.
	if (!placement.isDefault)
	    driver.writeParam(prefix + ".placement",
			      JCUtilConverter.fromEnum(placement.value, anchor_strings, anchor_values));
    }

    public void loadParams(String prefix, JCChart chart) {
	super.loadParams(prefix, chart);
	String param = chart.getParam(prefix + ".placement");
	// A loaded placement becomes explicit. The current placement is the fallback for an unreadable
	// value, and it still goes through the orientation checks of setPlacement.
	if (param != null)
	    setPlacement(JCChart.getConverter().toEnum(param, "title placement", anchor_strings,
						       anchor_values, getPlacement()));
    }
}
