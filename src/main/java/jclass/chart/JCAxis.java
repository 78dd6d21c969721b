package jclass.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.Serializable;
import java.util.Date;

import jclass.util.JCString;
import jclass.util.JCUtilConverter;
import jclass.util.JCVector;

/**
 * An axis of the chart area: its range (min, max and origin), the spacing of its annotations,
 * ticks and grid lines, where it is placed against the other axis, and how it is annotated
 * (numbers, value labels, time labels or point labels). Range, origin, precision and spacing are
 * computed from the data limits while their isDefault flag is set; a setter pins them.
 *
 * <P>The axis is a region of the chart area, in the coordinates of the chart area's drawing
 * area: along the axis it spans the plot (its front plane in 3D), across it holds the tick marks,
 * annotations and title. Its scale (AxisHandler, linear or logarithmic) maps data values to
 * pixels.
 */
public class JCAxis extends ChartRegion implements Serializable, HTMLHandler {

// ----------------------------------------------------------------
// Constants
// ----------------------------------------------------------------

    /** Placement and origin placement: chosen by the chart. */
    public static final int AUTOMATIC = 0;
    /** Placement and origin placement: at the minimum of the other axis (of this axis). */
    public static final int MIN = 1;
    /** Placement and origin placement: at the maximum of the other axis (of this axis). */
    public static final int MAX = 2;
    /** Origin placement: at zero. */
    public static final int ZERO = 3;
    /** Placement: at the placement location on the placement axis. */
    public static final int VALUE_ANCHORED = 4;
    /** Placement: at the origin of the other axis. */
    public static final int ORIGIN = 5;

    /**
     * These are parallel to placement_values, not indexed by the constants: "Value_Anchored" is at
     * index 3 while VALUE_ANCHORED is 4.
     */
    public static final String[] placement_strings = {
	"Automatic", "Min", "Max", "Value_Anchored", "Origin"
    };
    public static final int[] placement_values = {AUTOMATIC, MIN, MAX, VALUE_ANCHORED, ORIGIN};

    public static final String[] originPlacement_strings = {"Automatic", "Min", "Max", "Zero"};
    public static final int[] originPlacement_values = {AUTOMATIC, MIN, MAX, ZERO};

    /** Annotation method: the values, numbered at the annotation spacing. */
    public static final int VALUE = 0;
    /** Annotation method: the axis's value labels. */
    public static final int VALUE_LABELS = 1;
    /** Annotation method: times, from the time base and time unit. */
    public static final int TIME_LABELS = 2;
    /** Annotation method: the point labels of the data view, at its x values. */
    public static final int POINT_LABELS = 3;

    /**
     * These are parallel to annotationMethod_values. Here the index equals the constant.
     */
    public static final String[] annotationMethod_strings = {
	"Value", "Value_Labels", "Time_Labels", "Point_Labels"
    };
    public static final int[] annotationMethod_values = {
	VALUE, VALUE_LABELS, TIME_LABELS, POINT_LABELS
    };

    /** Annotation rotation: none. */
    public static final int ROTATE_NONE = ChartText.DEG_0;
    /** Annotation rotation: 90 degrees counter-clockwise. */
    public static final int ROTATE_90 = ChartText.DEG_90;
    /** Annotation rotation: 180 degrees. */
    public static final int ROTATE_180 = ChartText.DEG_180;
    /** Annotation rotation: 270 degrees counter-clockwise. */
    public static final int ROTATE_270 = ChartText.DEG_270;

    public static final String[] annRotation_strings = {
	"Rotate_None", "Rotate_90", "Rotate_180", "Rotate_270"
    };
    public static final int[] annRotation_values = {
	ROTATE_NONE, ROTATE_90, ROTATE_180, ROTATE_270
    };

    public static final long SECONDS = 1000L;
    public static final long MINUTES = 60L * SECONDS;
    public static final long HOURS = 60L * MINUTES;
    public static final long DAYS = 24L * HOURS;
    public static final long WEEKS = 7L * DAYS;
    /**
     * A month is taken as 31 days and a year as 365 days. These fixed lengths stand for the unit
     * of a data value. 31 * 86,400,000 = 2,678,400,000 ms needs a long.
     */
    public static final long MONTHS = 31L * DAYS;
    public static final long YEARS = 365L * DAYS;

    /** Time unit names, parallel to timeUnit_values (the unit length in milliseconds). */
    public static final String[] timeUnit_strings = {
	"Seconds", "Minutes", "Hours", "Days", "Weeks", "Months", "Years"
    };
    public static final long[] timeUnit_values = {
	SECONDS, MINUTES, HOURS, DAYS, WEEKS, MONTHS, YEARS
    };

    /** Pixels between the tick marks and the annotations, and between those and the title. */
    static final int GAP = 2;

    /** Shared counter for default names. */
    static int axisNum = 0;

// ----------------------------------------------------------------
// Fields
// ----------------------------------------------------------------

    /** The chart area the axis belongs to. */
    JCChartArea chartArea;
    boolean isVertical;
    boolean isReversed = false;
    boolean isLogarithmic = false;
    boolean isEditable = true;
    boolean gridIsShowing = false;
    /** Whether the axis is drawn on the front plane of a 3D chart. */
    boolean frontPlane = false;
    /** Whether the axis is the x axis of a data view (set while the data limits are found). */
    boolean isPrimary = false;
    /** The chart type of the data view drawn against the axis. */
    int chartType = 0;
    int annotationMethod = VALUE;
    int annotationRotation = ROTATE_NONE;
    /** Length of the tick marks, in pixels. */
    int tickLength = 6;
    /** Decades between the annotations of a logarithmic axis. */
    int logIncrement = 1;

    DerivedDouble min = new DerivedDouble(0.0, true);
    DerivedDouble max = new DerivedDouble(0.0, true);
    DerivedDouble origin = new DerivedDouble(0.0, true);
    DerivedDouble numSpacing = new DerivedDouble(0.0, true);
    DerivedDouble tickSpacing = new DerivedDouble(0.0, true);
    DerivedDouble gridSpacing = new DerivedDouble(0.0, true);
    DerivedInt precision = new DerivedInt(0, true);
    DerivedInt originPlacement = new DerivedInt(AUTOMATIC, true);
    DerivedInt placement = new DerivedInt(AUTOMATIC, true);
    /** With VALUE_ANCHORED placement: the value on the placement axis where this axis goes. */
    double placementLocation = 0.0;
    JCAxis placementAxis;

    /** The range of the data drawn against the axis, or null when there is none. */
    MinMax dataLimits;
    /** The smallest step between x values of the data. */
    double step = Double.MAX_VALUE;

    JCAxisTitle title;
    JCChartStyle gridStyle;
    /** The value labels (JCValueLabel) of the VALUE_LABELS annotation method. */
    JCVector valueLabels = new JCVector();
    /** Makes the value labels' text when set (JCValueLabel reads it); nothing sets it here, so it stays null. */
    JCLabelGenerator labelGenerator;
    JCAxisFormula formula;
    AxisHandler annoHandler;

    Date timeBase = new Date(0L);
    long timeUnit = SECONDS;
    DerivedString timeFormat = new DerivedString(null, true);

    /** The annotations made by makeAnnotations, and which of them are drawn. */
    transient JCValueLabel[] annotations;
    /**
     * This is parallel to annotations and set by hideOverlaps.
     */
    transient boolean[] annotationShowing;
    /** Thickness across the axis of the widest annotation. */
    transient int annotationAcross;
    /** Side of the axis: 1 left or bottom, 2 right or top, 0 inside the plot. */
    int adjustedPlacement = 1;
    /** Whether the axis lies on the back plane of a 3D chart (set as it is laid out). */
    transient boolean backPlane = false;

// ----------------------------------------------------------------
// Constructors
// ----------------------------------------------------------------

    /**
     * Creates a horizontal axis, not yet in a chart area.
     */
    public JCAxis() {
	this(null, false, AUTOMATIC);
    }

    /**
     * Creates an axis of a chart area.
     * @param area the chart area, or null
     * @param vertical whether the axis is vertical
     * @param placement the placement, AUTOMATIC for a default one
     */
    public JCAxis(JCChartArea area, boolean vertical, int placement) {
	chartArea = area;
	isVertical = vertical;
	this.placement.value = placement;
	// Only AUTOMATIC leaves the placement to be chosen.
	this.placement.isDefault = (placement == AUTOMATIC);
	// The shared counter advances for every axis made, including temporary ones.
	name = JCChartBundle.string("jclass.chart.Key6") + " " + (++axisNum);
	setParentRegion(area);
	// The handler is made after isVertical is set.
	annoHandler = AxisHandler.makeHandler(this);
	title = new JCAxisTitle();
	title.setParentAxis(this);
	title.setParentRegion(this);
	gridStyle = new JCChartStyle(new JCLineStyle(1, Color.gray, JCLineStyle.SOLID),
				     new JCSymbolStyle(JCSymbolStyle.NONE, Color.gray, 6),
				     new JCFillStyle(Color.gray, JCFillStyle.SOLID));
	gridStyle.setOwner(this);
    }

    /**
     * Attaches the axis, its title and value labels to a chart.
     */
    public void setParent(JCChart p) {
	super.setParent(p);
	// The title and value labels follow the axis to its chart. A null chart leaves the title's
	// chart as it was.
	if (title != null && p != null)
	    title.setParent(p);
	if (p != null && chartArea == null)
	    setChartArea(p.chartArea);
	for (int i = 0; i < valueLabels.size(); i++)
	    ((JCValueLabel) valueLabels.elementAt(i)).setParent(this);
    }

    /**
     * Makes the axis part of a chart area.
     */
    void setChartArea(JCChartArea area) {
	chartArea = area;
	setParentRegion(area);
    }

    /**
     * Returns the background: the one set, else the chart area's (on which the axis, its
     * annotations and title are drawn).
     */
    public Color getBackground() {
	if (background == null && chartArea != null)
	    return chartArea.getBackground();
	return super.getBackground();
    }

// ----------------------------------------------------------------
// Range
// ----------------------------------------------------------------

    public double getMin() {
	return min.value;
    }

    public void setMin(double v) {
	synchronized (this) {
	    min.value = v;
	    min.isDefault = false;
	}
	setChanged(true, 2);
    }

    public boolean getMinIsDefault() {
	return min.isDefault;
    }

    public void setMinIsDefault(boolean on) {
	synchronized (this) {
	    // Setting the flag to the value it already has changes nothing and marks nothing changed.
	    if (on == min.isDefault) return;
	    min.isDefault = on;
	}
	setChanged(true, 2);
    }

    public double getMax() {
	return max.value;
    }

    public void setMax(double v) {
	synchronized (this) {
	    max.value = v;
	    max.isDefault = false;
	}
	setChanged(true, 2);
    }

    public boolean getMaxIsDefault() {
	return max.isDefault;
    }

    public void setMaxIsDefault(boolean on) {
	synchronized (this) {
	    if (on == max.isDefault) return;
	    max.isDefault = on;
	}
	setChanged(true, 2);
    }

    public double getOrigin() {
	return origin.value;
    }

    public void setOrigin(double v) {
	synchronized (this) {
	    origin.value = v;
	    origin.isDefault = false;
	}
	setChanged(true, 2);
    }

    public boolean getOriginIsDefault() {
	return origin.isDefault;
    }

    public void setOriginIsDefault(boolean on) {
	synchronized (this) {
	    if (on == origin.isDefault) return;
	    origin.isDefault = on;
	}
	setChanged(true, 2);
    }

    public int getOriginPlacement() {
	return originPlacement.value;
    }

    /**
     * Sets where the origin goes when it is not set: AUTOMATIC (zero when the range holds it,
     * else the minimum), MIN, MAX or ZERO.
     */
    public void setOriginPlacement(int p) {
	if (p < AUTOMATIC || p > ZERO)
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key63"));
	synchronized (this) {
	    originPlacement.value = p;
	    originPlacement.isDefault = false;
	}
	setChanged(true, 2);
    }

    public boolean getOriginPlacementIsDefault() {
	return originPlacement.isDefault;
    }

    public void setOriginPlacementIsDefault(boolean on) {
	synchronized (this) {
	    if (on == originPlacement.isDefault) return;
	    originPlacement.isDefault = on;
	    // Going back to the default also resets the value to AUTOMATIC.
	    if (on) originPlacement.value = AUTOMATIC;
	}
	setChanged(true, 2);
    }

    /**
     * Sets the data limits of the axis and, where min and max are not set, widens the range to
     * hold them (a bar chart widens its x axis by half a cluster this way).
     */
    void setLimits(MinMax mm) {
	// A null argument keeps the previous data limits.
	if (mm == null) return;
	dataLimits = new MinMax(mm);
	// The range only widens to the data here and never narrows. A min or max that has been set is
	// left alone.
	if (min.isDefault && mm.min < min.value) min.value = mm.min;
	if (max.isDefault && mm.max > max.value) max.value = mm.max;
    }

// ----------------------------------------------------------------
// Precision and spacing
// ----------------------------------------------------------------

    public int getPrecision() {
	return precision.value;
    }

    public void setPrecision(int p) {
	synchronized (this) {
	    precision.value = p;
	    precision.isDefault = false;
	}
	setChanged(true, 2);
    }

    public boolean getPrecisionIsDefault() {
	return precision.isDefault;
    }

    public void setPrecisionIsDefault(boolean on) {
	synchronized (this) {
	    if (on == precision.isDefault) return;
	    precision.isDefault = on;
	}
	setChanged(true, 2);
    }

    public double getNumSpacing() {
	return numSpacing.value;
    }

    public void setNumSpacing(double v) {
	synchronized (this) {
	    numSpacing.value = v;
	    numSpacing.isDefault = false;
	}
	setChanged(true, 2);
    }

    public boolean getNumSpacingIsDefault() {
	return numSpacing.isDefault;
    }

    public void setNumSpacingIsDefault(boolean on) {
	synchronized (this) {
	    if (on == numSpacing.isDefault) return;
	    numSpacing.isDefault = on;
	}
	setChanged(true, 2);
    }

    public double getTickSpacing() {
	return tickSpacing.value;
    }

    public void setTickSpacing(double v) {
	synchronized (this) {
	    tickSpacing.value = v;
	    tickSpacing.isDefault = false;
	}
	setChanged(true, 2);
    }

    public boolean getTickSpacingIsDefault() {
	return tickSpacing.isDefault;
    }

    public void setTickSpacingIsDefault(boolean on) {
	synchronized (this) {
	    if (on == tickSpacing.isDefault) return;
	    tickSpacing.isDefault = on;
	}
	setChanged(true, 2);
    }

    public double getGridSpacing() {
	return gridSpacing.value;
    }

    public void setGridSpacing(double v) {
	synchronized (this) {
	    gridSpacing.value = v;
	    gridSpacing.isDefault = false;
	}
	setChanged(true, 2);
    }

    public boolean getGridSpacingIsDefault() {
	return gridSpacing.isDefault;
    }

    public void setGridSpacingIsDefault(boolean on) {
	synchronized (this) {
	    if (on == gridSpacing.isDefault) return;
	    gridSpacing.isDefault = on;
	}
	setChanged(true, 2);
    }

// ----------------------------------------------------------------
// Orientation and look
// ----------------------------------------------------------------

    public boolean getIsVertical() {
	return isVertical;
    }

    public void setIsVertical(boolean on) {
	synchronized (this) {
	    if (on == isVertical) return;
	    isVertical = on;
	}
	setChanged(true, 2);
    }

    public boolean getIsReversed() {
	return isReversed;
    }

    public void setIsReversed(boolean on) {
	synchronized (this) {
	    if (on == isReversed) return;
	    isReversed = on;
	}
	setChanged(true, 2);
    }

    public boolean getIsLogarithmic() {
	return isLogarithmic;
    }

    public void setIsLogarithmic(boolean on) {
	synchronized (this) {
	    if (on == isLogarithmic) return;
	    isLogarithmic = on;
	    // The scale handler depends on the logarithmic flag, so it is remade with it.
	    annoHandler = AxisHandler.makeHandler(this);
	}
	setChanged(true, 2);
    }

    public boolean getIsEditable() {
	return isEditable;
    }

    public void setIsEditable(boolean on) {
	isEditable = on;
    }

    public boolean getGridIsShowing() {
	return gridIsShowing;
    }

    public void setGridIsShowing(boolean on) {
	synchronized (this) {
	    if (on == gridIsShowing) return;
	    gridIsShowing = on;
	}
	setChanged(true, 1);
    }

    public JCChartStyle getGridStyle() {
	return gridStyle;
    }

    public JCAxisTitle getTitle() {
	return title;
    }

    public void setTitle(JCAxisTitle t) {
	synchronized (this) {
	    // A null title is replaced by a new empty one, so title is never left null here.
	    if (t == null) t = new JCAxisTitle();
	    title = t;
	    t.setParentAxis(this);
	    t.setParentRegion(this);
	    if (parent != null) t.setParent(parent);
	}
	setChanged(true, 2);
    }

    public int getAnnotationMethod() {
	return annotationMethod;
    }

    /**
     * Sets how the axis is annotated: VALUE, VALUE_LABELS, TIME_LABELS or POINT_LABELS.
     */
    public void setAnnotationMethod(int m) {
	if (m < VALUE || m > POINT_LABELS)
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key50"));
	synchronized (this) {
	    if (m == annotationMethod) return;
	    annotationMethod = m;
	}
	setChanged(true, 2);
    }

    public int getAnnotationRotation() {
	return annotationRotation;
    }

    /**
     * Sets the rotation of the annotations: ROTATE_NONE, ROTATE_90, ROTATE_180 or ROTATE_270.
     */
    public void setAnnotationRotation(int r) {
	if (r < ROTATE_NONE || r > ROTATE_270)
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key51"));
	synchronized (this) {
	    if (r == annotationRotation) return;
	    annotationRotation = r;
	}
	setChanged(true, 2);
    }

    /**
     * Returns the formula relating this axis to another one (made when first asked for).
     */
    public JCAxisFormula getFormula() {
	if (formula == null)
	    formula = new JCAxisFormula(this);
	return formula;
    }

// ----------------------------------------------------------------
// Placement
// ----------------------------------------------------------------

    public int getPlacement() {
	return placement.value;
    }

    /**
     * Sets where the axis goes against the other axis: AUTOMATIC, MIN, MAX, VALUE_ANCHORED (at
     * the placement location on the placement axis) or ORIGIN.
     */
    public void setPlacement(int p) {
	if (p != AUTOMATIC && p != MIN && p != MAX && p != VALUE_ANCHORED && p != ORIGIN)
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key64"));
	synchronized (this) {
	    placement.value = p;
	    placement.isDefault = false;
	}
	setChanged(true, 2);
    }

    /**
     * Places the axis at a value of another axis.
     */
    public void setPlacement(JCAxis axis, double location) {
	// An axis cannot be placed against itself.
	if (axis == this)
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key86"));
	synchronized (this) {
	    placementAxis = axis;
	    placementLocation = location;
	    placement.value = VALUE_ANCHORED;
	    placement.isDefault = false;
	}
	setChanged(true, 2);
    }

    public boolean getPlacementIsDefault() {
	return placement.isDefault;
    }

    public void setPlacementIsDefault(boolean on) {
	synchronized (this) {
	    if (on == placement.isDefault) return;
	    placement.isDefault = on;
	    if (on) placement.value = AUTOMATIC;
	}
	setChanged(true, 2);
    }

    public JCAxis getPlacementAxis() {
	return placementAxis;
    }

    public void setPlacementAxis(JCAxis axis) {
	if (axis == this)
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key86"));
	synchronized (this) {
	    placementAxis = axis;
	}
	setChanged(true, 2);
    }

    public double getPlacementLocation() {
	return placementLocation;
    }

    public void setPlacementLocation(double v) {
	synchronized (this) {
	    placementLocation = v;
	}
	setChanged(true, 2);
    }

    /**
     * Returns the axis this one is placed against: the placement axis, else the other axis of
     * the first data view drawn against this one, else the first axis of the chart area running
     * the other way.
     */
    JCAxis otherAxis() {
	if (placementAxis != null) return placementAxis;
	if (parent != null) {
	    for (int i = 0; i < parent.data.size(); i++) {
		ChartDataView v = (ChartDataView) parent.data.elementAt(i);
		if (v.xaxis == this && v.yaxis != null && v.yaxis.isVertical != isVertical)
		    return v.yaxis;
		if (v.yaxis == this && v.xaxis != null && v.xaxis.isVertical != isVertical)
		    return v.xaxis;
	    }
	}
	if (chartArea == null) return null;
	JCAxis[][] lists = {chartArea.getXAxis(), chartArea.getYAxis()};
	for (int l = 0; l < lists.length; l++) {
	    if (lists[l] == null) continue;
	    for (int i = 0; i < lists[l].length; i++)
		if (lists[l][i] != null && lists[l][i].isVertical != isVertical)
		    return lists[l][i];
	}
	return null;
    }

    /**
     * Returns the placement in effect: AUTOMATIC places the axis at the minimum of the other
     * axis.
     */
    int realPlacement() {
	return placement.value == AUTOMATIC ? MIN : placement.value;
    }

    /**
     * Returns the value on the other axis at which this axis lies.
     */
    public double getRealPlacementLocation() {
	JCAxis other = otherAxis();
	if (other == null) return 0.0;
	switch (realPlacement()) {
	case MAX:
	    return other.max.value;
	case ORIGIN:
	    return other.origin.value;
	case VALUE_ANCHORED:
	    return placementLocation;
	default:
	    return other.min.value;
	}
    }

    /**
     * Works out on which side of the plot the axis goes (see getAdjustedRealPlacement) and where
     * its title goes.
     */
    void calcAnchors() {
	JCAxis other = otherAxis();
	int p = realPlacement();
	if (other == null) {
	    // With no other axis, only MAX leaves side 1.
	    adjustedPlacement = (p == MAX) ? 2 : 1;
	    return;
	}
	double loc = getRealPlacementLocation();
	// A placement location at or below the other axis's minimum puts the axis on side 1, at or
	// above its maximum on side 2, and in between inside the plot (0). For example, ORIGIN with
	// the other axis's origin inside its range gives 0.
	if (p == MIN || (p != MAX && loc <= other.min.value))
	    adjustedPlacement = 1;
	else if (p == MAX || loc >= other.max.value)
	    adjustedPlacement = 2;
	else
	    adjustedPlacement = 0;
	// a reversed other axis puts its minimum on the right (or top)
	if (other.isReversed && adjustedPlacement != 0)
	    adjustedPlacement = 3 - adjustedPlacement;
    }

    /**
     * Returns the side of the plot the axis is on: 1 for left (vertical axes) or bottom
     * (horizontal axes), 2 for right or top, 0 inside the plot.
     */
    int getAdjustedRealPlacement() {
	return adjustedPlacement;
    }

    boolean isLeftSide() {
	return isVertical && adjustedPlacement == 1;
    }

    boolean isRightSide() {
	return isVertical && adjustedPlacement == 2;
    }

    boolean isBottomSide() {
	return !isVertical && adjustedPlacement == 1;
    }

    boolean isTopSide() {
	return !isVertical && adjustedPlacement == 2;
    }

    /**
     * Returns the direction, across the axis, away from the plot: -1 (left or up) or 1 (right
     * or down).
     */
    int outward() {
	// For a vertical axis, side 2 (right) faces right (+1), and side 1 or inside faces left (-1).
	// For a horizontal axis, side 2 (top) faces up (-1), and the others face down.
	if (isVertical)
	    return adjustedPlacement == 2 ? 1 : -1;
	return adjustedPlacement == 2 ? -1 : 1;
    }

    /**
     * Returns where the title goes when its placement is not set: on the side away from the plot.
     */
    int defaultTitlePlacement() {
	if (isVertical)
	    return outward() < 0 ? JCAxisTitle.WEST : JCAxisTitle.EAST;
	return outward() < 0 ? JCAxisTitle.NORTH : JCAxisTitle.SOUTH;
    }

    /**
     * Returns whether a bar or stacking bar view is drawn against the axis.
     */
    boolean isBar() {
	if (parent == null) return false;
	for (int i = 0; i < parent.data.size(); i++) {
	    ChartDataView v = (ChartDataView) parent.data.elementAt(i);
	    if (v.getIsShowing() && v.is3DChartType() && (v.xaxis == this || v.yaxis == this))
		return true;
	}
	return false;
    }

// ----------------------------------------------------------------
// Time labels
// ----------------------------------------------------------------

    public Date getTimeBase() {
	return timeBase;
    }

    public void setTimeBase(Date d) {
	// A null time base becomes time 0.
	timeBase = d == null ? new Date(0L) : d;
	setChanged(true, 2);
    }

    public long getTimeUnit() {
	return timeUnit;
    }

    /**
     * Sets the time one data unit stands for: SECONDS, MINUTES, HOURS, DAYS, WEEKS, MONTHS or
     * YEARS.
     */
    public void setTimeUnit(long unit) {
	boolean ok = false;
	// Only the exact lengths in timeUnit_values are accepted.
	for (int i = 0; i < timeUnit_values.length; i++)
	    if (timeUnit_values[i] == unit) ok = true;
	if (!ok)
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key66"));
	timeUnit = unit;
	setChanged(true, 2);
    }

    /**
     * Returns the time format (a java.text.SimpleDateFormat pattern): the one set, or the one
     * chosen for the range of the axis.
     */
    public String getTimeFormat() {
	if (timeFormat.isDefault || timeFormat.value == null)
	    return JCChartDateFormat.getDefaultTimeFormat((max.value - min.value) * timeUnit);
	return timeFormat.value;
    }

    public void setTimeFormat(String format) {
	timeFormat.value = format;
	timeFormat.isDefault = false;
	setChanged(true, 2);
    }

    public boolean getTimeFormatIsDefault() {
	return timeFormat.isDefault;
    }

    public void setTimeFormatIsDefault(boolean on) {
	timeFormat.isDefault = on;
	setChanged(true, 2);
    }

// ----------------------------------------------------------------
// Value labels
// ----------------------------------------------------------------

    public void addValueLabel(JCValueLabel label) {
	if (label == null) return;
	valueLabels.addElement(label);
	label.setParent(this);
	setChanged(true, 2);
    }

    /**
     * Returns the value labels, or null when there are none.
     */
    public JCValueLabel[] getValueLabels() {
	// No labels gives null, not an empty array.
	if (valueLabels.size() == 0) return null;
	JCValueLabel[] a = new JCValueLabel[valueLabels.size()];
	valueLabels.copyInto(a);
	return a;
    }

    public void setValueLabels(JCValueLabel[] labels) {
	// The list is replaced, not appended to. Null entries are skipped.
	valueLabels = new JCVector();
	if (labels != null)
	    for (int i = 0; i < labels.length; i++)
		if (labels[i] != null) {
		    valueLabels.addElement(labels[i]);
		    labels[i].setParent(this);
		}
	setChanged(true, 2);
    }

// ----------------------------------------------------------------
// Transformation
// ----------------------------------------------------------------

    /** Returns the 3D offset of the back plane along this axis, 0 in 2D. */
    int depthOffset() {
	if (chartArea == null || !chartArea.draw3D) return 0;
	return isVertical ? chartArea.deltaY : chartArea.deltaX;
    }

    /**
     * Returns the front plane of the plot: the plot rectangle (the chart area when there is no
     * plot yet), less the 3D depth.
     */
    Rectangle frontPlane() {
	if (chartArea == null) return new Rectangle(0, 0, getWidth(), getHeight());
	Rectangle r = chartArea.plotRect;
	// This falls back to the whole chart area while the plot has no size yet.
	if (r == null || r.width <= 0 || r.height <= 0)
	    r = chartArea.chartAreaRect;
	r = new Rectangle(r.x, r.y, r.width, r.height);
	if (chartArea.draw3D) {
	    int dx = chartArea.deltaX, dy = chartArea.deltaY;
	    // A negative 3D offset puts the back plane to the left (or above), so the front plane
	    // starts further in. For example, plot x 50, width 300 and deltaX -12 give x 62, width
	    // 288. With deltaX 12 the front keeps x 50 and width 288, and plane() shifts the back
	    // plane right by 12.
	    if (dx < 0) r.x -= dx;
	    if (dy < 0) r.y -= dy;
	    r.width = Math.max(0, r.width - Math.abs(dx));
	    r.height = Math.max(0, r.height - Math.abs(dy));
	}
	return r;
    }

    /**
     * Returns the plane the axis is drawn on: in 3D the axes of bar and stacking bar views lie
     * on the front plane and the other axes on the back plane; in 2D both are the plot.
     */
    Rectangle plane() {
	if (isPolar() && chartArea.polarRect != null) {
	    // polar charts: the x axis goes round the circle, the y axis from its centre up (or
	    // right, when the y axis is horizontal)
	    Rectangle c = chartArea.polarRect;
	    // The x axis of a polar chart spans the whole circle's square.
	    if (isPrimary)
		return new Rectangle(c.x, c.y, c.width, c.height);
	    // A vertical y axis spans the upper half of the circle's square, from its centre to its
	    // top. A horizontal one spans the right half.
	    if (isVertical)
		return new Rectangle(c.x, c.y, c.width, c.height / 2);
	    return new Rectangle(c.x + c.width / 2, c.y, c.width / 2, c.height);
	}
	Rectangle r = frontPlane();
	if (backPlane && chartArea != null)
	    r.translate(chartArea.deltaX, chartArea.deltaY);
	return r;
    }

    /**
     * Returns the length of the axis in pixels, and sets the axis's extent along its length to
     * that of its plane.
     */
    int pixelLength() {
	// In 3D, the axes of views other than bars lie on the back plane. This flag is set here on
	// every call, and toPixel, plane and layout read it.
	backPlane = chartArea != null && chartArea.draw3D && !isBar();
	Rectangle r = plane();
	if (isVertical) {
	    // Only the extent along the axis changes. The position and thickness across it are kept.
	    reshape(getLeft(), r.y, getWidth(), r.height);
	    return r.height;
	}
	reshape(r.x, getTop(), r.width, getHeight());
	return r.width;
    }

    /**
     * Returns the pixel of the start of the axis: its left end, or for vertical axes its bottom
     * end counted upward against the axis height (as the handlers flip it).
     */
    int pixelStart() {
	if (isVertical)
	    return getHeight() - (getTop() + getHeight());
	return getLeft();
    }

    /**
     * Returns the pixel, across the axis, of the axis line: the edge of the axis next to the
     * plot.
     */
    int linePosition() {
	// The line is on the plot's side of the axis region: its right edge for an axis facing left,
	// its top edge for one facing down.
	if (isVertical)
	    return outward() < 0 ? getLeft() + getWidth() : getLeft();
	return outward() > 0 ? getTop() : getTop() + getHeight();
    }

    /**
     * Returns the first step of an increment at or above the minimum: steps are counted from
     * the origin when it is set or follows another axis's (a related axis is numbered beside
     * its originator's numbers), else from zero, so that an axis whose default origin is its
     * minimum widened past the data (as for bar charts) is still numbered at round values.
     */
    double firstInc(double inc) {
	if (inc <= 0) return min.value;
	double from = 0.0;
	if (!origin.isDefault || (formula != null && formula.originator != null))
	    from = origin.value;
	double delta = JCChartUtil.calcError(precision.value);
	// The delta / inc term lets a minimum that sits just past a step, by less than the rounding
	// error of the precision, still count as on that step. With min 3, origin 0 and inc 2:
	// ceil(1.5 - tiny) = 2, so the first step is 4.
	double n = Math.ceil((min.value - from) / inc - delta / inc);
	// The result is rounded to one digit more than the precision, so sums like 0.1 * 3 do not
	// carry float noise into the labels.
	return JCChartUtil.precCorrect(precision.value + 1, from + n * inc);
    }

    /**
     * Computes scale and shift of the axis from its range and pixel length. An axis related to
     * another by a formula runs the way the originator does (the other way for a negative
     * multiplier), so that the two stay level.
     */
    void calcTransformation() {
	annoHandler.calcTransformation();
	JCAxis o = formula == null ? null : formula.originator;
	if (o == null || isLogarithmic || !(annoHandler instanceof LinearAxisHandler)) return;
	// The flip runs when this axis's reversal differs from the originator's reversal combined with
	// the sign of the multiplier. For example, with neither axis reversed and a multiplier of -2,
	// the inner test is true, so the scale flips. With a mapping of the form scale * v + shift,
	// the two lines below give min the pixel max had and max the pixel min had, and the span stays
	// the same.
	if (isReversed != (o.isReversed != (formula.multiplier < 0))) {
	    annoHandler.shift += (min.value + max.value) * annoHandler.scale;
	    annoHandler.scale = -annoHandler.scale;
	}
    }

    /**
     * Returns the pixel of a value on the axis's own plane: along x for horizontal axes, along
     * y for vertical ones, in the chart area's drawing area.
     */
    int toPixel(double v) {
	return annoHandler.toPixel(v);
    }

    /**
     * Returns the pixel of a value, on the front plane or, in 3D, on the back plane.
     */
    int toPixel(double v, boolean front) {
	int p = annoHandler.toPixel(v);
	// A pixel is moved only when the asked-for plane is not the axis's own plane. For example,
	// with a back-plane axis and deltaX 10 on a horizontal axis, the front pixel is p - 10.
	if (front == backPlane)
	    p += front ? -depthOffset() : depthOffset();
	return p;
    }

    /**
     * Returns the value at a pixel, on the front plane or, in 3D, on the back plane.
     */
    double toData(int p, boolean front) {
	// This is the inverse of toPixel(double, boolean): the pixel is moved onto the axis's own
	// plane before it is converted.
	if (front == backPlane)
	    p += front ? depthOffset() : -depthOffset();
	return annoHandler.toData(p);
    }

// ----------------------------------------------------------------
// Polar, radar and area radar charts: the x axis goes round a circle (its values as angles, or
// one spoke per point), the y axis runs from the centre of the circle out to it
// ----------------------------------------------------------------

    /** Returns whether the axis belongs to a polar, radar or area radar chart. */
    boolean isPolar() {
	// The chart types from POLAR to AREA_RADAR count as polar.
	return chartArea != null && chartType >= JCChart.POLAR && chartType <= JCChart.AREA_RADAR;
    }

    /**
     * Returns the direction from the centre, in radians counter-clockwise from the right, of a
     * value of the x axis: the value as an angle in the chart area's angle unit (polar), or the
     * spoke of point number v, the first spoke up and the others clockwise, evenly spaced over
     * the axis range (radar).
     */
    double polarAngle(double v) {
	if (chartType == JCChart.POLAR)
	    return JCChartUtil.convertAngle(chartArea.angleUnit, JCChartUtil.RADIANS, v);
	double turn = max.value - min.value;
	// The first spoke is straight up and the rest go clockwise. For example, with a range of 5,
	// point min + 1 lies at PI/2 - 2PI/5, which is 72 degrees clockwise from up. An empty range
	// puts every value up.
	return Math.PI / 2 - 2 * Math.PI * (turn > 0 ? (v - min.value) / turn : 0);
    }

    /**
     * Returns the distance in pixels from the centre at which a value of the y axis lies, where
     * its annotations show it (0 for values on the other side of the centre).
     */
    int polarRadius(double v) {
	int p = toPixel(v);
	// This is the distance from the inner end of the y axis (its bottom, or its left when
	// horizontal) to the value's pixel. It is never negative.
	return Math.max(0, isVertical ? getTop() + getHeight() - p : p - getLeft());
    }

    /**
     * Returns the number of spokes of a radar chart: the number of points of the longest series
     * of its data view.
     */
    int numSpokes() {
	ChartDataView v = firstView();
	int n = 0;
	for (int i = 0; v != null && i < v.getNumSeries(); i++) {
	    ChartDataViewSeries s = v.getSeries(i);
	    // Only the points that have both an x and a y value count as spokes.
	    n = Math.max(n, Math.min(s.maxXIndex(), s.maxYIndex()));
	}
	return n;
    }

    /**
     * Radar charts: adds to a list one annotation per spoke, at the number of its point: the x
     * value of the point, or its point label when annotated by point labels.
     * @return false, adding nothing, for the axes of other charts
     */
    boolean makeSpokeLabels(JCVector list) {
	if (!isPolar() || !isPrimary || chartType == JCChart.POLAR) return false;
	ChartDataView view = firstView();
	double[] xs = view == null || view.getNumSeries() == 0 ? null : view.getSeries(0).getX();
	String[] labels = view == null ? null : view.pointLabels;
	// Spokes stop at max, which calcAxisParams sets to the number of spokes while max is not set.
	for (int j = 0; xs != null && j < xs.length && j < max.value; j++) {
	    JCValueLabel l;
	    if (annotationMethod == VALUE) {
		// each value is shown, so none is rounded to tens
		l = new JCValueLabel(this, xs[j], Math.max(0, precision.value));
	    } else if (labels != null && j < labels.length) {
		l = new JCValueLabel(j, labels[j]);
		l.setParent(this);
	    } else
		continue;
	    // The spoke is placed by the point's number, not its x value, so polarAngle(j) gives its
	    // spoke.
	    l.value = j;
	    list.addElement(l);
	}
	return true;
    }

    /**
     * Returns the ring of the x axis at a distance from the centre: a circle (as a polygon of
     * many sides) or, for radar charts, the polygon through the spokes.
     */
    Polygon ring(int radius) {
	Polygon p = new Polygon();
	// A polar circle is drawn as 72 sides, 5 degrees each. A radar chart gets one corner per
	// spoke. The 1e-9 keeps a max of 5.0000000001 at 5 corners.
	int n = chartType == JCChart.POLAR ? 72 : (int) Math.ceil(max.value - 1e-9);
	for (int j = 0; j < n; j++) {
	    Point at = chartArea.polarPoint(chartType == JCChart.POLAR ? 2 * Math.PI * j / n : polarAngle(j),
					    radius);
	    p.addPoint(at.x, at.y);
	}
	return p;
    }

    /** Draws the edges of a polygon in a line style. */
    static void drawPolygon(Graphics g, JCLineStyle line, Polygon p) {
	for (int i = 0; i < p.npoints; i++) {
	    int k = (i + 1) % p.npoints;
	    line.draw(g, p.xpoints[i], p.ypoints[i], p.xpoints[k], p.ypoints[k]);
	}
    }

    /**
     * Returns the room the axis needs beside the circle of a polar chart, left and right of it
     * (width) and above and below it (height): for the x axis its tick marks and annotations,
     * and its title below.
     */
    Dimension polarRoom() {
	Dimension d = new Dimension();
	// Only a shown polar x axis needs room beside the circle.
	if (!isShowing || !isPolar() || !isPrimary) return d;
	for (int i = 0; annotations != null && i < annotations.length; i++) {
	    Dimension a = size(annotations[i]);
	    d.width = Math.max(d.width, a.width);
	    d.height = Math.max(d.height, a.height);
	}
	// Room for the tick marks and a gap is kept even with no annotations.
	d.width += tickLength + GAP;
	d.height += tickLength + GAP;
	if (titleShowing()) {
	    title.recalc();
	    d.height += 2 * GAP + title.getHeight();
	}
	return d;
    }

    /**
     * Places the annotations of the x axis of a polar chart round the circle, each just outside
     * it in the direction of its value, and the title below.
     */
    void layoutPolarAnnotations() {
	Rectangle c = chartArea.polarRect;
	// Annotations start a tick length and a gap outside the circle.
	int reach = c.width / 2 + tickLength + GAP;
	for (int i = 0; annotations != null && i < annotations.length; i++) {
	    Dimension d = size(annotations[i]);
	    double a = polarAngle(annotations[i].value);
	    // p lies at reach along angle a. At a = 0 the move below puts the text's left edge at p.x.
	    // At a = PI/2 it puts the text's bottom edge at p.y.
	    Point p = chartArea.polarPoint(a, reach);
	    // the annotation's side facing the centre touches the point
	    annotations[i].getChartText().move(
		p.x - d.width / 2 + (int) Math.round(Math.cos(a) * d.width / 2),
		p.y - d.height / 2 - (int) Math.round(Math.sin(a) * d.height / 2));
	}
	if (titleShowing()) {
	    title.recalc();
	    title.move(c.x + (c.width - title.getWidth()) / 2,
		       c.y + c.height + tickLength + 2 * GAP + annotationAcross);
	}
    }

    /**
     * Draws the x axis of a polar chart: the circle with tick marks outward, or for radar charts
     * the polygon with the spokes from the centre.
     */
    void drawPolar(Graphics g) {
	int r = chartArea.polarRect.width / 2;
	Polygon p = ring(r);
	g.drawPolygon(p);
	Point o = chartArea.polarPoint(0, 0);
	if (chartType != JCChart.POLAR) {
	    for (int i = 0; i < p.npoints; i++)
		g.drawLine(o.x, o.y, p.xpoints[i], p.ypoints[i]);
	    return;
	}
	double inc = tickSpacing.value;
	double delta = JCChartUtil.calcError(precision.value);
	// No ticks are drawn for a spacing at or below the rounding error, which would loop almost
	// without end, or when the ticks have no length.
	if (inc <= delta || tickLength <= 0) return;
	// The end of a full turn is the start again, so it gets no second tick.
	for (double v = firstInc(inc); v < max.value - delta; v += inc) {
	    Point a = chartArea.polarPoint(polarAngle(v), r);
	    Point b = chartArea.polarPoint(polarAngle(v), r + tickLength);
	    g.drawLine(a.x, a.y, b.x, b.y);
	}
    }

    /**
     * Draws the grid of a polar chart: spokes at the grid values of the x axis (none for radar
     * charts, whose spokes are the axis), rings at those of the y axis.
     */
    void drawPolarGrid(Graphics g, JCLineStyle line, double[] values) {
	JCAxis angle = isPrimary ? this : otherAxis();
	// The rings for the y axis are shaped by the angle axis (circle or spoke polygon). Radar x
	// axes draw no grid spokes.
	if (angle == null || (isPrimary && chartType != JCChart.POLAR)) return;
	Point o = chartArea.polarPoint(0, 0);
	for (int i = 0; i < values.length; i++) {
	    if (values[i] < min.value || values[i] > max.value) continue;
	    if (isPrimary) {
		Point p = chartArea.polarPoint(polarAngle(values[i]), chartArea.polarRect.width / 2);
		line.draw(g, o.x, o.y, p.x, p.y);
	    } else
		drawPolygon(g, line, angle.ring(polarRadius(values[i])));
	}
    }

// ----------------------------------------------------------------
// Recalculation and layout, driven by the chart area
// ----------------------------------------------------------------

    /**
     * Computes the range, origin, precision and spacing of the axis from its data limits.
     */
    void calcAxisParams(boolean force) {
	// The handler is remade when it is missing, belongs to another axis, or does not match the
	// logarithmic flag.
	if (annoHandler == null || annoHandler.parent != this
	    || (annoHandler instanceof LogAxisHandler) != isLogarithmic)
	    annoHandler = AxisHandler.makeHandler(this);
	annoHandler.calcParams();
	if (annotationMethod == TIME_LABELS)
	    calcTimeSpacing();
	if (isPolar() && isPrimary) {
	    // the x axis of a polar chart goes once round: a full turn in the chart area's angle
	    // unit, or for radar charts one spoke per point
	    if (min.isDefault) min.value = 0.0;
	    if (max.isDefault)
		max.value = chartType == JCChart.POLAR ? JCChartUtil.convertAngle(JCChartUtil.DEGREES,
						    chartArea.angleUnit, 360.0) : numSpokes();
	    // angles are numbered to the digits of their spacing
	    if (chartType == JCChart.POLAR && precision.isDefault)
		precision.value = Math.max(0, JCChartUtil.nicePrecision(numSpacing.value));
	    if (chartType != JCChart.POLAR) {
		// Radar charts are numbered, ticked and gridded once per spoke.
		if (numSpacing.isDefault) numSpacing.value = 1.0;
		if (tickSpacing.isDefault) tickSpacing.value = 1.0;
		if (gridSpacing.isDefault) gridSpacing.value = 1.0;
	    }
	}
    }

    /**
     * Chooses the default annotation spacing of a time axis: a round calendar step (1, 5, 10,
     * 15 or 30 seconds or minutes, 1, 3, 6 or 12 hours, 1, 2, 7 or 14 days, months, years) at
     * which the longest label of the time format fits along the axis. Ticks and grid lines
     * follow the annotations unless their spacing is set.
     */
    void calcTimeSpacing() {
	if (!numSpacing.isDefault || max.value <= min.value || timeUnit <= 0) return;
	JCChartDateFormat df = new JCChartDateFormat();
	String pattern = getTimeFormat();
	FontMetrics fm = getAnnoFontMetrics();
	// A label length of 60 pixels is assumed when no font metrics can be had.
	int along = 60;
	if (fm != null) {
	    boolean across = annotationRotation == ROTATE_90 || annotationRotation == ROTATE_270;
	    // The size along the axis is the text height when the text runs across the axis, and the
	    // width of the longest possible label otherwise. For example, a horizontal axis with
	    // unrotated text gives false != false, so the width is used.
	    along = (isVertical != across) ? fm.getHeight()
		: fm.stringWidth(df.getLargestTimeLabel(pattern));
	}
	// This is how many labels fit, each with 4 * GAP = 8 pixels to spare. For example, 400 pixels
	// with 60-pixel labels gives 400 / 68 = 5. It is at least 1. Note that pixelLength() also
	// resizes the axis along its length.
	int n = Math.max(1, pixelLength() / (along + 4 * GAP));
	long span = (long) ((max.value - min.value) * timeUnit);
	// Each label gets an equal share of the span in milliseconds, at least 1 ms. niceInc then
	// turns that share into a round calendar step.
	long inc = df.niceInc(Math.max(1L, span / n), pattern);
	// The step goes back into data units. For example, 15 minutes (900000 ms) with timeUnit
	// MINUTES gives 15.
	numSpacing.value = (double) inc / timeUnit;
	if (tickSpacing.isDefault) tickSpacing.value = numSpacing.value;
	if (gridSpacing.isDefault) gridSpacing.value = numSpacing.value;
    }

    /**
     * Returns the font metrics of the annotations.
     */
    FontMetrics getAnnoFontMetrics() {
	Font f = getFont();
	// A 12-point plain Dialog font is used when the axis has none.
	if (f == null) f = new Font("Dialog", Font.PLAIN, 12);
	try {
	    return Toolkit.getDefaultToolkit().getFontMetrics(f);
	} catch (Exception e) {
	    return null;
	}
    }

    /**
     * Makes the annotations of the axis by its annotation method.
     */
    void makeAnnotations() {
	JCVector list = new JCVector();
	double delta = JCChartUtil.calcError(precision.value);
	switch (annotationMethod) {
	case VALUE:
	    if (makeSpokeLabels(list)) break;
	    if (isLogarithmic) {
		if (min.value > 0 && max.value > 0) {
		    // One label is made per whole power of ten in range, stepping logIncrement decades.
		    // For example, min 0.5 and max 2000 give exponents 0 to 3. A range that is not
		    // positive gets no labels.
		    int lo = JCChartUtil.iceil(JCChartUtil.log10(min.value) - 1e-9);
		    int hi = JCChartUtil.ifloor(JCChartUtil.log10(max.value) + 1e-9);
		    int inc = Math.max(1, logIncrement);
		    for (int e = lo; e <= hi; e += inc)
			list.addElement(new JCValueLabel(this, e, precision.value));
		}
	    } else {
		double inc = numSpacing.value;
		// a full turn of a polar x axis ends where it starts: its end is not numbered again
		double top = isPolar() && isPrimary ? max.value - delta : max.value + delta;
		if (inc > delta)
		    for (double v = firstInc(inc); v <= top; v += inc)
			list.addElement(new JCValueLabel(this,
			    JCChartUtil.precCorrect(precision.value + 1, v), precision.value));
	    }
	    break;
	case VALUE_LABELS:
	    for (int i = 0; i < valueLabels.size(); i++) {
		JCValueLabel l = (JCValueLabel) valueLabels.elementAt(i);
		l.setParent(this);
		list.addElement(l);
	    }
	    break;
	case TIME_LABELS:
	    makeTimeLabels(list);
	    break;
	case POINT_LABELS:
	    if (makeSpokeLabels(list)) break;
	    ChartDataView view = firstView();
	    if (view != null && view.pointLabels != null && view.getNumSeries() > 0) {
		ChartDataViewSeries s = view.getSeries(0);
		double[] xs = s.getX();
		// Only points that have both an x value and a point label are labelled.
		int n = xs == null ? 0 : Math.min(xs.length, view.pointLabels.length);
		for (int i = 0; i < n; i++) {
		    // Points whose x is outside the range, beyond the rounding error, get no label.
		    if (xs[i] < min.value - delta || xs[i] > max.value + delta) continue;
		    JCValueLabel l = new JCValueLabel(xs[i], view.pointLabels[i]);
		    l.setParent(this);
		    list.addElement(l);
		}
	    }
	    break;
	}
	JCValueLabel[] a = new JCValueLabel[list.size()];
	list.copyInto(a);
	for (int i = 0; i < a.length; i++) {
	    ChartText t = a[i].getChartText();
	    // The rotation is applied with updateParent off, and updateParent is set back to true
	    // after. Annotations already at the rotation are not touched.
	    if (t.getRotation() != annotationRotation) {
		t.updateParent = false;
		t.setRotation(annotationRotation);
		t.updateParent = true;
	    }
	}
	annotations = a;
	// Every annotation starts shown. hideOverlaps decides which stay shown after layout.
	annotationShowing = new boolean[a.length];
	for (int i = 0; i < a.length; i++)
	    annotationShowing[i] = true;
    }

    /**
     * Adds the time labels of the axis range to a list: the value v stands for the time
     * timeBase + v * timeUnit; the labels go at whole steps of the annotation spacing counted in
     * calendar units (so month steps follow the calendar), starting from the range minimum
     * rounded down to the step, and show the time in the time format.
     */
    void makeTimeLabels(JCVector list) {
	// This converts the spacing to whole milliseconds, rounded to the nearest. For example, 0.5
	// with timeUnit MINUTES gives 30000.
	long inc = (long) Math.floor(numSpacing.value * timeUnit + 0.5);
	if (inc <= 0 || max.value < min.value) return;
	JCChartDateFormat df = new JCChartDateFormat();
	String pattern = getTimeFormat();
	long base = timeBase.getTime();
	long unit = JCChartDateFormat.timeIncUnits(inc);
	long[] units = {DAYS, HOURS, MINUTES, SECONDS, 1L};
	// If the unit does not evenly divide inc, the loop falls back through days, hours, minutes,
	// seconds and milliseconds until one does. One millisecond divides any inc, so the loop ends
	// there at the latest. For example, 90 minutes (5,400,000 ms) is not a whole number of days or
	// hours, so it steps by minutes with a count of 90.
	for (int i = 0; inc % unit != 0; i++)
	    unit = units[i];
	// This is how many units make one step. It is capped so that the cast to int cannot overflow.
	int count = (int) Math.min(Integer.MAX_VALUE, inc / unit);
	// The tolerance scales with the range, so labels at the exact ends of a wide range are still
	// kept.
	double delta = 1e-9 * Math.max(1.0, Math.abs(max.value - min.value));
	Date d = new Date(base + (long) Math.floor(min.value * timeUnit));
	JCChartTimeUtil.roundTime(d, inc, pattern.indexOf('s') >= 0);
	// At most 1000 steps are taken, so a tiny spacing on a long range cannot make labels without
	// end.
	for (int n = 0; n < 1000; n++) {
	    double v = (double) (d.getTime() - base) / timeUnit;
	    if (v > max.value + delta) break;
	    if (v >= min.value - delta) {
		// plain text: the digits of a time are not numbers to localize
		String text = df.timeLabel(pattern, d);
		JCValueLabel l = new JCValueLabel();
		l.value = v;
		l.label = new ChartText((JCChart) null, new JCString(text == null ? "" : text));
		l.setParent(this);
		list.addElement(l);
	    }
	    long last = d.getTime();
	    df.addToUnit(d, unit, count);
	    // If adding the step did not move the date forward, the loop stops instead of repeating
	    // the same label.
	    if (d.getTime() <= last) break;
	}
    }

    /**
     * Returns the first data view drawn against this axis as its x axis, or null.
     */
    ChartDataView firstView() {
	if (parent == null) return null;
	for (int i = 0; i < parent.data.size(); i++) {
	    ChartDataView v = (ChartDataView) parent.data.elementAt(i);
	    if (v.xaxis == this) return v;
	}
	return null;
    }

    /** Returns the size of an annotation. */
    static Dimension size(JCValueLabel l) {
	ChartText t = l.getChartText();
	t.recalc();
	return t.size();
    }

    /**
     * Computes how far the annotations and title reach across the axis (ortho) and beyond its
     * ends (minor: left or top, major: right or bottom).
     */
    void calcAnnotationExtents() {
	Extents ext = annoHandler.extents;
	ext.major = ext.minor = ext.ortho = 0;
	annotationAcross = 0;
	if (!isShowing) return;
	// The length is at least 1, so an axis not yet laid out does not make f * len meaningless.
	int len = Math.max(1, isVertical ? getHeight() : getWidth());
	int overMin = 0, overMax = 0;
	double range = range();
	if (annotations != null) {
	    for (int i = 0; i < annotations.length; i++) {
		double f = fraction(annotations[i].value);
		// annotations out of range are not drawn
		if (range > 0 && (f < -1e-9 || f > 1 + 1e-9)) continue;
		Dimension d = size(annotations[i]);
		annotationAcross = Math.max(annotationAcross, isVertical ? d.width : d.height);
		// With an empty range, the annotations still set the thickness but do not reach past the
		// ends.
		if (range <= 0) continue;
		int half = (isVertical ? d.height : d.width) / 2;
		// This is how far half the annotation sticks out past the minimum end. For example, a
		// 60-pixel annotation at f 0 reaches 30 past it, while one at f 0.5 on a 400-pixel axis
		// does not reach past at all.
		overMin = Math.max(overMin, half - (int) (f * len));
		overMax = Math.max(overMax, half - (int) ((1 - f) * len));
	    }
	}
	// This is the thickness across: the tick marks, then a gap and the widest annotation when
	// there is one.
	int across = tickLength + (annotationAcross > 0 ? GAP + annotationAcross : 0);
	if (titleShowing()) {
	    title.recalc();
	    across += 2 * GAP + (isVertical ? title.getWidth() : title.getHeight());
	}
	ext.ortho = across + GAP;
	// the minimum end is on the left, or at the bottom, unless reversed
	boolean minFirst = isVertical ? isReversed : !isReversed;
	ext.minor = minFirst ? overMin : overMax;
	ext.major = minFirst ? overMax : overMin;
    }

    /** Returns the range of the axis (in decades for logarithmic axes). */
    double range() {
	if (isLogarithmic) {
	    if (min.value <= 0 || max.value <= 0) return 0;
	    return JCChartUtil.log10(max.value) - JCChartUtil.log10(min.value);
	}
	return max.value - min.value;
    }

    /** Returns where a value lies along the axis, from 0 at the minimum to 1 at the maximum. */
    double fraction(double v) {
	double r = range();
	if (r <= 0) return 0;
	if (isLogarithmic)
	    return v <= 0 ? 0 : (JCChartUtil.log10(v) - JCChartUtil.log10(min.value)) / r;
	return (v - min.value) / r;
    }

    boolean titleShowing() {
	return title != null && title.isShowing && title.getText() != null
	    && title.getText().length() > 0;
    }

    /**
     * True when the axis changed, or its shown title has not been measured since it changed.
     */
    public boolean isChanged() {
	return super.isChanged() || isShowing && titleShowing() && title.isChanged(2);
    }

    /**
     * Returns how far the annotations reach beyond the axis.
     */
    Extents getExtents() {
	return annoHandler.extents;
    }

    /**
     * Places an axis that is on a side of the plot beside its plane (front or back, see
     * plane()), as far out from it as the chart area set it out from the plot (axes on one side
     * stack outward), spanning the plane along its length.
     * @param withOrtho whether to make the axis as thick as its annotations and title reach
     */
    void layoutAxis(boolean withOrtho) {
	if (chartArea == null) return;
	pixelLength();
	Rectangle r = plane();
	Rectangle p = chartArea.plotRect;
	int thick = isVertical ? getWidth() : getHeight();
	// The thickness only grows here. A thicker axis set by the chart area is kept.
	if (withOrtho)
	    thick = Math.max(thick, annoHandler.extents.ortho);
	if (isPolar() && chartArea.polarRect != null) {
	    // polar charts: the y axis line runs from the centre of the circle
	    int cx = r.x + r.width / 2, cy = r.y + r.height / 2;
	    if (isPrimary)
		reshape(r.x, r.y, r.width, r.height);
	    else if (isVertical)
		reshape(outward() < 0 ? cx - thick : cx, r.y, thick, r.height);
	    else
		reshape(r.x, outward() > 0 ? cy : cy - thick, r.width, thick);
	} else if (isVertical) {
	    int x = getLeft();
	    if (adjustedPlacement == 1)
		x = r.x - thick - Math.max(0, p.x - (getLeft() + getWidth()));
	    else if (adjustedPlacement == 2)
		x = r.x + r.width + Math.max(0, getLeft() - (p.x + p.width));
	    reshape(x, r.y, thick, r.height);
	} else {
	    int y = getTop();
	    if (adjustedPlacement == 1)
		y = r.y + r.height + Math.max(0, getTop() - (p.y + p.height));
	    else if (adjustedPlacement == 2)
		y = r.y - thick - Math.max(0, p.y - (getTop() + getHeight()));
	    reshape(r.x, y, r.width, thick);
	}
	// The axis was just resized, so its scale must be recomputed before any value is turned into a
	// pixel.
	calcTransformation();
    }

    /**
     * Places an axis that lies inside the plot at its location on the other axis, on its plane.
     */
    void layoutOrigin() {
	calcTransformation();
	if (adjustedPlacement != 0 || isPolar()) return;
	JCAxis other = otherAxis();
	if (other == null) return;
	// The other axis's scale must be current before its toPixel is used.
	other.calcTransformation();
	// This is the other axis's pixel for the placement location, on the same plane as this axis.
	int p = other.toPixel(getRealPlacementLocation(), !backPlane);
	if (isVertical)
	    reshape(outward() < 0 ? p - getWidth() : p, getTop(), getWidth(), getHeight());
	else
	    reshape(getLeft(), outward() > 0 ? p : p - getHeight(), getWidth(), getHeight());
    }

    /**
     * Shrinks the plot so that the annotations and title of an axis placed inside it, which
     * reach out from the axis line, stay within the chart area: the plot loses as much on that
     * side as brings them inside, the axis moving with its location as the plot shrinks.
     */
    void adjustForOrthoExtent() {
	if (chartArea == null || !isShowing || adjustedPlacement != 0) return;
	Rectangle p = chartArea.plotRect;
	Rectangle area = chartArea.chartAreaRect;
	Rectangle r = plane();
	int line = linePosition();
	int reach = annoHandler.extents.ortho;
	PlotArea pa = chartArea.getPlotArea();
	if (isVertical) {
	    // annotations to the left of the line
	    int over = reach - line;
	    double f = r.width > 0 ? (double) (line - r.x) / r.width : 0;
	    if (over > 0 && f < 1 && pa.getLeftIsDefault()) {
		// Moving the left edge of the plot in by d moves a line at fraction f across it by d * (1
		// - f). So d = over / (1 - f) brings the annotations back in. For example, over 20 and f
		// 0.5 give d = 40. The plot width caps d, and this only happens while the plot area's left
		// is not set.
		int d = Math.min(p.width, (int) Math.ceil(over / (1 - f)));
		p.x += d;
		p.width -= d;
	    }
	} else {
	    // annotations below the line
	    int over = line + reach - area.height;
	    double f = r.height > 0 ? (double) (line - r.y) / r.height : 0;
	    if (over > 0 && f > 0 && pa.getBottomIsDefault())
		p.height -= Math.min(p.height, (int) Math.ceil(over / f));
	}
    }

    /**
     * Places the annotations and the title beside the axis line, away from the plot.
     */
    void layoutAnnotations() {
	calcTransformation();
	if (isPolar() && isPrimary && chartArea.polarRect != null) {
	    layoutPolarAnnotations();
	    return;
	}
	int line = linePosition();
	int dir = outward();
	if (annotations != null) {
	    for (int i = 0; i < annotations.length; i++) {
		ChartText t = annotations[i].getChartText();
		Dimension d = size(annotations[i]);
		int p = toPixel(annotations[i].value);
		if (isVertical) {
		    // Annotations are centred on their value and sit a tick length and a gap out from the
		    // line.
		    int x = dir < 0 ? line - tickLength - GAP - d.width : line + tickLength + GAP;
		    t.move(x, p - d.height / 2);
		} else {
		    int y = dir > 0 ? line + tickLength + GAP : line - tickLength - GAP - d.height;
		    t.move(p - d.width / 2, y);
		}
	    }
	}
	if (titleShowing()) {
	    title.recalc();
	    int w = title.getWidth(), h = title.getHeight();
	    // This is how far the title sits from the line: the tick marks, the widest annotation and
	    // its gap, then two gaps.
	    int reach = tickLength + (annotationAcross > 0 ? GAP + annotationAcross : 0) + 2 * GAP;
	    int place = title.getPlacement();
	    if (isVertical) {
		boolean left = place == JCAxisTitle.WEST;
		// A title on the annotations' side goes beyond them. On the other side of the line, it
		// goes just a gap from the line.
		int x = left ? (dir < 0 ? line - reach - w : line - GAP - w)
			     : (dir > 0 ? line + reach : line + GAP);
		title.move(x, getTop() + (getHeight() - h) / 2);
	    } else {
		boolean below = place != JCAxisTitle.NORTH;
		int y = below ? (dir > 0 ? line + reach : line + GAP)
			      : (dir < 0 ? line - reach - h : line - GAP - h);
		title.move(getLeft() + (getWidth() - w) / 2, y);
	    }
	}
    }

    /**
     * Hides the annotations that would overlap the one before them. The default spacing of time
     * labels is chosen before the plot is laid out; when the labels then overlap, it is chosen
     * again for the axis's length and the labels are made again.
     */
    void checkAnnotations() {
	// The time spacing is chosen again at most once. The second hideOverlaps hides whatever still
	// overlaps.
	if (hideOverlaps() && annotationMethod == TIME_LABELS && numSpacing.isDefault) {
	    calcTimeSpacing();
	    makeAnnotations();
	    layoutAnnotations();
	    hideOverlaps();
	}
    }

    /**
     * Hides the annotations out of range or overlapping the one before them.
     * @return whether an annotation in range was hidden
     */
    boolean hideOverlaps() {
	if (annotations == null) return false;
	boolean hidden = false;
	Rectangle last = null;
	for (int i = 0; i < annotations.length; i++) {
	    ChartText t = annotations[i].getChartText();
	    double v = annotations[i].value;
	    double delta = JCChartUtil.calcError(precision.value);
	    boolean inRange = v >= min.value - delta && v <= max.value + delta;
	    Rectangle r = new Rectangle(t.getLeft(), t.getTop(), t.getWidth(), t.getHeight());
	    // Each annotation is grown by one pixel on every side, so two annotations must be at least
	    // one pixel apart. Annotations that touch count as overlapping.
	    Rectangle grown = new Rectangle(r.x - 1, r.y - 1, r.width + 2, r.height + 2);
	    // Each annotation is compared only with the last one shown, not with the ones already
	    // hidden.
	    annotationShowing[i] = inRange && (last == null || !grown.intersects(last));
	    if (annotationShowing[i])
		last = r;
	    else if (inRange)
		hidden = true;
	}
	return hidden;
    }

// ----------------------------------------------------------------
// Drawing
// ----------------------------------------------------------------

    /**
     * Draws the axis line and its tick marks.
     */
    public void draw(Graphics g) {
	if (!isShowing || g == null) return;
	Color fg = getForeground();
	g.setColor(fg == null ? Color.black : fg);
	if (isPolar() && isPrimary && chartArea.polarRect != null) {
	    drawPolar(g);
	    return;
	}
	int line = linePosition();
	// The line runs from the pixel of min to that of max, whichever way the axis runs.
	int a = toPixel(min.value), b = toPixel(max.value);
	if (isVertical)
	    g.drawLine(line, a, line, b);
	else
	    g.drawLine(a, line, b, line);
	annoHandler.drawTicks(g);
    }

    /**
     * Draws the annotations and the title.
     */
    void drawAnnotationsAndTitle(Graphics g) {
	if (!isShowing || g == null) return;
	if (annotations != null)
	    for (int i = 0; i < annotations.length; i++)
		if (annotationShowing == null || annotationShowing[i])
		    annotations[i].getChartText().draw(g);
	if (titleShowing())
	    title.draw(g);
    }

    /**
     * Returns the values at which grid lines are drawn: each decade of a logarithmic axis, the
     * annotations of an axis not annotated by value while the grid spacing is not set, else
     * steps of the grid spacing counted from the origin.
     */
    double[] getGridLineList() {
	JCVector v = new JCVector();
	double delta = JCChartUtil.calcError(precision.value);
	if (isLogarithmic) {
	    if (min.value > 0 && max.value > 0) {
		int lo = JCChartUtil.iceil(JCChartUtil.log10(min.value) - 1e-9);
		int hi = JCChartUtil.ifloor(JCChartUtil.log10(max.value) + 1e-9);
		for (int e = lo; e <= hi; e += Math.max(1, logIncrement))
		    v.addElement(new Double(JCChartUtil.pow10(e)));
	    }
	} else if (gridSpacing.isDefault && annotationMethod != VALUE && annotations != null) {
	    for (int i = 0; i < annotations.length; i++)
		v.addElement(new Double(annotations[i].value));
	} else {
	    double inc = gridSpacing.value;
	    // This guard keeps a zero or tiny spacing from looping without end.
	    if (inc > delta)
		for (double x = firstInc(inc); x <= max.value + delta; x += inc)
		    v.addElement(new Double(x));
	}
	double[] a = new double[v.size()];
	for (int i = 0; i < a.length; i++)
	    a[i] = ((Double) v.elementAt(i)).doubleValue();
	return a;
    }

    /**
     * Draws the grid lines across the plot (on its back plane in 3D).
     */
    void drawGrid(Graphics g) {
	if (!gridIsShowing || g == null || chartArea == null) return;
	JCLineStyle line = gridStyle.getLineStyle();
	Rectangle r = frontPlane();
	// In 3D the grid always lies on the back plane, whichever plane the axis is on.
	if (chartArea.draw3D)
	    r.translate(chartArea.deltaX, chartArea.deltaY);
	double[] values = getGridLineList();
	if (isPolar() && chartArea.polarRect != null) {
	    drawPolarGrid(g, line, values);
	    return;
	}
	for (int i = 0; i < values.length; i++) {
	    if (values[i] < min.value || values[i] > max.value) continue;
	    // This is the pixel on the back plane, matching the shifted rectangle above.
	    int p = toPixel(values[i], false);
	    if (isVertical)
		line.draw(g, r.x, p, r.x + r.width, p);
	    else
		line.draw(g, p, r.y, p, r.y + r.height);
	}
    }

// ----------------------------------------------------------------
// 3D troughs: the wall of the plot's box that an axis of a bar chart stands on, running from
// the axis line on the front plane to its copy on the back plane
// ----------------------------------------------------------------

    /**
     * Brings the scale of the axis up to date before its trough is drawn.
     */
    void preDrawCalc() {
	calcTransformation();
    }

    /**
     * Returns the trough between two pixels along the axis, as a polygon.
     */
    Polygon troughPolygon(int a, int b) {
	int dx = chartArea.deltaX, dy = chartArea.deltaY;
	int f = linePosition();
	Polygon poly = new Polygon();
	if (isVertical) {
	    poly.addPoint(f, a);
	    poly.addPoint(f, b);
	    poly.addPoint(f + dx, b + dy);
	    poly.addPoint(f + dx, a + dy);
	} else {
	    poly.addPoint(a, f);
	    poly.addPoint(b, f);
	    poly.addPoint(b + dx, f + dy);
	    poly.addPoint(a + dx, f + dy);
	}
	return poly;
    }

    /**
     * Fills the trough of the axis with the plot area's background, behind the data.
     * @param first whether the whole trough is drawn
     * @param split when not the whole: true for the part below (for a vertical axis) or left of
     * (for a horizontal one) where the other axis crosses it, false for the rest
     */
    void preDraw(Graphics g, boolean first, boolean split) {
	if (g == null || chartArea == null || !chartArea.draw3D) return;
	int a = toPixel(min.value, true), b = toPixel(max.value, true);
	if (!first) {
	    JCAxis other = otherAxis();
	    int c = other == null ? a : other.linePosition();
	    int lo = Math.min(a, b), hi = Math.max(a, b);
	    // The crossing is clamped into the trough, so each part stays within the axis.
	    c = Math.max(lo, Math.min(hi, c));
	    // Pixels grow downward, so for a vertical axis the part below the crossing is c..hi. For a
	    // horizontal axis, the left part is lo..c.
	    boolean low = isVertical ? !split : split;
	    a = low ? lo : c;
	    b = low ? c : hi;
	}
	PlotArea pa = chartArea.getPlotArea();
	Polygon poly = troughPolygon(a, b);
	Color bg = pa.getBackground();
	g.setColor(bg == null ? Color.white : bg);
	g.fillPolygon(poly);
    }

    /**
     * Outlines the trough before the data is drawn: its edge on the back plane and its two
     * ends.
     */
    void preDrawOutlineTrough(Graphics g) {
	if (g == null || chartArea == null || !chartArea.draw3D) return;
	setTroughColor(g);
	int dx = chartArea.deltaX, dy = chartArea.deltaY;
	int f = linePosition(), a = toPixel(min.value, true), b = toPixel(max.value, true);
	if (isVertical)
	    g.drawLine(f + dx, a + dy, f + dx, b + dy);
	else
	    g.drawLine(a + dx, f + dy, b + dx, f + dy);
	postDrawOutlineTrough(g, 0x0003);
    }

    /**
     * Outlines ends of the trough over the data drawn so far.
     * @param sides 0x0001 for the end at the axis maximum, 0x0002 for the end at the minimum,
     * 0x0003 for both
     */
    void postDrawOutlineTrough(Graphics g, int sides) {
	if (g == null || chartArea == null || !chartArea.draw3D) return;
	setTroughColor(g);
	int dx = chartArea.deltaX, dy = chartArea.deltaY;
	int f = linePosition();
	// The end at the maximum is bit 0x0001 and the end at the minimum is bit 0x0002, taken in that
	// order.
	for (int end = 0x0001; end <= 0x0002; end <<= 1) {
	    if ((sides & end) == 0) continue;
	    int p = toPixel(end == 0x0001 ? max.value : min.value, true);
	    if (isVertical) g.drawLine(f, p, f + dx, p + dy);
	    else g.drawLine(p, f, p + dx, f + dy);
	}
    }

    private void setTroughColor(Graphics g) {
	Color fg = chartArea.getPlotArea().getForeground();
	g.setColor(fg == null ? Color.black : fg);
    }

    /**
     * Draws the grid lines of the axis across its trough, for the grid values from one value
     * to another; from and to both Double.MAX_VALUE stand for all of them.
     */
    void drawGridInTrough(Graphics g, double from, double to) {
	if (g == null || chartArea == null || !chartArea.draw3D) return;
	// This is the only way to ask for every grid value. A single Double.MAX_VALUE bound is still a
	// range.
	boolean all = from == Double.MAX_VALUE && to == Double.MAX_VALUE;
	JCLineStyle style = gridStyle.getLineStyle();
	double[] values = getGridLineList();
	for (int i = 0; i < values.length; i++)
	    if (all || (values[i] >= from && values[i] <= to))
		drawGridLineInTrough(g, style, values[i]);
    }

    /**
     * Draws the grid line of a value across the trough, from the axis line on the front plane to
     * the back plane.
     */
    void drawGridLineInTrough(Graphics g, JCLineStyle style, double value) {
	if (g == null || style == null || chartArea == null || !chartArea.draw3D) return;
	if (value < min.value || value > max.value) return;
	int dx = chartArea.deltaX, dy = chartArea.deltaY;
	int p = toPixel(value, true);
	int f = linePosition();
	if (isVertical)
	    style.draw(g, f, p, f + dx, p + dy);
	else
	    style.draw(g, p, f, p + dx, f + dy);
    }

// ----------------------------------------------------------------
// Parameters
// ----------------------------------------------------------------

    public void saveParams(String prefix, HTMLSaveDriver driver) {
	// The defaults are read from a fresh axis. Making it also advances axisNum, as every
	// constructor call does.
	JCAxis def = new JCAxis();
	super.saveParams(prefix, driver);
	if (!min.isDefault) driver.writeParam(prefix + ".min", min.value);
	if (!max.isDefault) driver.writeParam(prefix + ".max", max.value);
	if (!origin.isDefault) driver.writeParam(prefix + ".origin", origin.value);
	if (!precision.isDefault) driver.writeParam(prefix + ".precision", precision.value);
	if (!numSpacing.isDefault) driver.writeParam(prefix + ".numSpacing", numSpacing.value);
	if (!tickSpacing.isDefault) driver.writeParam(prefix + ".tickSpacing", tickSpacing.value);
	if (!gridSpacing.isDefault) driver.writeParam(prefix + ".gridSpacing", gridSpacing.value);
	driver.writeParam(prefix + ".isVertical", def.isVertical, isVertical);
	driver.writeParam(prefix + ".isReversed", def.isReversed, isReversed);
	driver.writeParam(prefix + ".isLogarithmic", def.isLogarithmic, isLogarithmic);
	driver.writeParam(prefix + ".isEditable", def.isEditable, isEditable);
	driver.writeParam(prefix + ".gridIsShowing", def.gridIsShowing, gridIsShowing);
	if (!placement.isDefault)
	    driver.writeParam(prefix + ".placement",
			      JCUtilConverter.fromEnum(placement.value, placement_strings,
						       placement_values));
	if (!originPlacement.isDefault)
	    driver.writeParam(prefix + ".originPlacement",
			      JCUtilConverter.fromEnum(originPlacement.value,
						       originPlacement_strings,
						       originPlacement_values));
	driver.writeParam(prefix + ".annotationMethod",
	    JCUtilConverter.fromEnum(def.annotationMethod, annotationMethod_strings,
				     annotationMethod_values),
	    JCUtilConverter.fromEnum(annotationMethod, annotationMethod_strings,
				     annotationMethod_values));
	driver.writeParam(prefix + ".annotationRotation",
	    JCUtilConverter.fromEnum(def.annotationRotation, annRotation_strings,
				     annRotation_values),
	    JCUtilConverter.fromEnum(annotationRotation, annRotation_strings,
				     annRotation_values));
	if (placementAxis != null) {
	    driver.writeParam(prefix + ".placementAxis", null, placementAxis);
	    driver.writeParam(prefix + ".placementLocation", placementLocation);
	}
	if (formula != null && formula.originator != null) {
	    driver.writeParam(prefix + ".formula.originator", null, formula.originator);
	    driver.writeParam(prefix + ".formula.multiplier", 1.0, formula.multiplier);
	    driver.writeParam(prefix + ".formula.constant", 0.0, formula.constant);
	}
	driver.writeParam(prefix + ".timeBase", String.valueOf(def.timeBase.getTime()),
			  String.valueOf(timeBase.getTime()));
	driver.writeParam(prefix + ".timeUnit", timeUnitName(def.timeUnit), timeUnitName(timeUnit));
	if (!timeFormat.isDefault && timeFormat.value != null)
	    driver.writeParam(prefix + ".timeFormat", timeFormat.value);
	for (int i = 0; i < valueLabels.size(); i++) {
	    JCValueLabel l = (JCValueLabel) valueLabels.elementAt(i);
	    // This is saved as "value,text". Loading splits at the first comma, so a text holding
	    // commas comes back whole.
	    driver.writeParam(prefix + ".valueLabel" + (i + 1),
			      l.getValue() + "," + (l.getText() == null ? "" : l.getText()));
	}
	gridStyle.saveParams(prefix + ".grid", driver);
	if (title != null)
	    title.saveParams(prefix + ".title", driver);
    }

    /** Returns the name of a time unit (from timeUnit_strings), or its milliseconds. */
    static String timeUnitName(long unit) {
	// Unknown units are named by their number of milliseconds.
	for (int i = 0; i < timeUnit_values.length; i++)
	    if (timeUnit_values[i] == unit)
		return timeUnit_strings[i];
	return String.valueOf(unit);
    }

    public void loadParams(String prefix, JCChart chart) {
	super.loadParams(prefix, chart);
	JCChartConverter c = JCChart.getConverter();
	String p;
	// Each value found is pinned, which clears its isDefault flag.
	if ((p = chart.getParam(prefix + ".min")) != null) setMin(c.toDouble(p, getMin()));
	if ((p = chart.getParam(prefix + ".max")) != null) setMax(c.toDouble(p, getMax()));
	if ((p = chart.getParam(prefix + ".origin")) != null) setOrigin(c.toDouble(p, getOrigin()));
	if ((p = chart.getParam(prefix + ".precision")) != null)
	    setPrecision(c.toInt(p, getPrecision()));
	if ((p = chart.getParam(prefix + ".numSpacing")) != null)
	    setNumSpacing(c.toDouble(p, getNumSpacing()));
	if ((p = chart.getParam(prefix + ".tickSpacing")) != null)
	    setTickSpacing(c.toDouble(p, getTickSpacing()));
	if ((p = chart.getParam(prefix + ".gridSpacing")) != null)
	    setGridSpacing(c.toDouble(p, getGridSpacing()));
	setIsVertical(c.toBoolean(chart.getParam(prefix + ".isVertical"), getIsVertical()));
	setIsReversed(c.toBoolean(chart.getParam(prefix + ".isReversed"), getIsReversed()));
	setIsLogarithmic(c.toBoolean(chart.getParam(prefix + ".isLogarithmic"),
				     getIsLogarithmic()));
	setIsEditable(c.toBoolean(chart.getParam(prefix + ".isEditable"), getIsEditable()));
	setGridIsShowing(c.toBoolean(chart.getParam(prefix + ".gridIsShowing"),
				     getGridIsShowing()));
	if ((p = chart.getParam(prefix + ".placement")) != null)
	    setPlacement(c.toEnum(p, "placement", placement_strings, placement_values,
				  getPlacement()));
	if ((p = chart.getParam(prefix + ".originPlacement")) != null)
	    setOriginPlacement(c.toEnum(p, "originPlacement", originPlacement_strings,
					originPlacement_values, getOriginPlacement()));
	setAnnotationMethod(c.toEnum(chart.getParam(prefix + ".annotationMethod"),
				     "annotationMethod", annotationMethod_strings,
				     annotationMethod_values, getAnnotationMethod()));
	setAnnotationRotation(c.toEnum(chart.getParam(prefix + ".annotationRotation"),
				       "annotationRotation", annRotation_strings,
				       annRotation_values, getAnnotationRotation()));
	if ((p = chart.getParam(prefix + ".placementAxis")) != null) {
	    JCAxis axis = c.toAxis(chart, p, null);
	    // A reference to this axis is ignored, since setPlacement would reject it.
	    if (axis != null && axis != this)
		setPlacement(axis, c.toDouble(chart.getParam(prefix + ".placementLocation"),
					      getPlacementLocation()));
	}
	if ((p = chart.getParam(prefix + ".formula.originator")) != null) {
	    JCAxis axis = c.toAxis(chart, p, null);
	    if (axis != null && axis != this) {
		JCAxisFormula f = getFormula();
		f.setOriginator(axis);
		f.setMultiplier(c.toDouble(chart.getParam(prefix + ".formula.multiplier"),
					   f.getMultiplier()));
		f.setConstant(c.toDouble(chart.getParam(prefix + ".formula.constant"),
					 f.getConstant()));
	    }
	}
	if ((p = chart.getParam(prefix + ".timeBase")) != null)
	    setTimeBase(new Date((long) c.toDouble(p, getTimeBase().getTime())));
	if ((p = chart.getParam(prefix + ".timeUnit")) != null) {
	    long unit = getTimeUnit();
	    // Names match regardless of case. A unit saved as a number of milliseconds matches no name
	    // and leaves the unit as it is.
	    for (int i = 0; i < timeUnit_strings.length; i++)
		if (timeUnit_strings[i].equalsIgnoreCase(p.trim()))
		    unit = timeUnit_values[i];
	    setTimeUnit(unit);
	}
	if ((p = chart.getParam(prefix + ".timeFormat")) != null)
	    setTimeFormat(p);
	JCVector labels = new JCVector();
	// Labels are read from index 1 and stop at the first missing index.
	for (int i = 1; (p = chart.getParam(prefix + ".valueLabel" + i)) != null; i++) {
	    int comma = p.indexOf(',');
	    // With no comma, the whole parameter is the value and the text is empty.
	    String text = comma < 0 ? "" : p.substring(comma + 1);
	    double v = c.toDouble(comma < 0 ? p : p.substring(0, comma), 0.0);
	    labels.addElement(new JCValueLabel(v, text));
	}
	if (labels.size() > 0) {
	    JCValueLabel[] a = new JCValueLabel[labels.size()];
	    labels.copyInto(a);
	    setValueLabels(a);
	}
	gridStyle.loadParams(prefix + ".grid", chart);
	if (title != null)
	    title.loadParams(prefix + ".title", chart);
    }
}
