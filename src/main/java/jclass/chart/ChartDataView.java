package jclass.chart;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Vector;

import jclass.util.JCString;
import jclass.util.JCVector;

/**
 * A set of series drawn with one chart type against one x and one y axis. Its series are built
 * from a data source (a Chartable): in the array layout (datatype 0) every series shares the x
 * values of the view, in the general layout (datatype 1) each series has x values of its own.
 * Each series has a JCChartStyle, kept by the view in series order.
 *
 * <P>A change marks the view changed and is passed to the chart area (which recalculates and
 * repaints) and, for changes that show in the legend (flags 2 and 32), to the legend.
 */
public class ChartDataView extends TrackChange implements Serializable, HTMLHandler {

    /** Names of the chart types, parallel to chartType_values. */
    public static final String[] chartType_strings = {
	"Plot", "Scatter_Plot", "Polar", "Radar", "Area_Radar", "Hilo", "Hilo_Open_Close",
	"Candle", "Area", "Bar", "Stacking_Bar", "Pie"
    };
    /** The chart types, numbered as in ChartDraw.drawables. */
    public static final int[] chartType_values = {
	JCChart.PLOT, JCChart.SCATTER_PLOT, JCChart.POLAR, JCChart.RADAR, JCChart.AREA_RADAR,
	JCChart.HILO, JCChart.HILO_OPEN_CLOSE, JCChart.CANDLE, JCChart.AREA, JCChart.BAR,
	JCChart.STACKING_BAR, JCChart.PIE
    };

    /** Shared counter for default names. */
    static int dataViewNum = 0;

    /** The chart this view belongs to, or null. */
    JCChart chart;
    String name;
    transient JCString realName;
    int chartType = 0;
    /** The series, as ChartDataViewSeries, in data order. */
    JCVector series = new JCVector();
    /** The styles of the series, as JCChartStyle, index-matched with series. */
    JCVector styles = new JCVector();
    /** The x values shared by the series in the array layout. */
    double[] x;
    /** 0 for the array layout (shared x values), 1 for the general layout. */
    int datatype = 0;
    /**
     * Not serialized: the series hold the values, and a source (which need not be
     * Serializable) is not told of a copy's views anyway; a view read back has none.
     */
    transient Chartable dataSource;
    String[] pointLabels;
    JCAxis xaxis;
    JCAxis yaxis;

    boolean isShowing = true;
    boolean isShowingInLegend = true;
    /** Whether series labels are taken from the data source. */
    boolean autoLabel = false;
    boolean bufferPlotData = true;
    boolean fastUpdate = false;
    boolean drawFrontPlane = false;
    boolean isInverted = false;
    /** Colour of bar and slice outlines; null for the chart area's foreground. */
    Color outlineColor;
    /** Values equal to this are holes: not drawn. */
    double holeValue = Double.MAX_VALUE;
    /** Which distance a pick measures: 1 along x only, 2 along y only, otherwise both. */
    int pickFocus = 0;

    JCBarChartFormat barChartFormat = new JCBarChartFormat(this);
    JCPieChartFormat pieChartFormat = new JCPieChartFormat(this);
    JCHLOCChartFormat hlocChartFormat = new JCHLOCChartFormat(this);
    JCCandleChartFormat candleChartFormat = new JCCandleChartFormat(this);

    /** Data a drawing class keeps for the view between recalculations (the pie layout). */
    transient Object transientData;

    /**
     * Creates an empty view, not yet in a chart.
     */
    public ChartDataView() {
	// Each view made takes the next number of the shared counter, starting at 1.
	name = JCChartBundle.string("jclass.chart.Key26") + (++dataViewNum);
    }

    /**
     * Creates an empty view of a chart, drawn against the chart's first axes.
     */
    public ChartDataView(JCChart chart) {
	this();
	setChart(chart);
    }

    /**
     * Attaches the view to a chart; a view without axes takes the chart's first ones.
     */
    void setChart(JCChart chart) {
	this.chart = chart;
	// The chart may be null or without a chart area; the axes are then left as they are.
	if (chart == null || chart.chartArea == null) return;
	if (xaxis == null)
	    xaxis = chart.chartArea.getXAxis(0);
	if (yaxis == null)
	    yaxis = chart.chartArea.getYAxis(0);
    }

    /**
     * Returns the chart this view belongs to.
     */
    public JCChart getParent() {
	return chart;
    }

// ----------------------------------------------------------------
// Change tracking
// ----------------------------------------------------------------

    /**
     * Records the change and passes it to the chart area and, when it shows in the legend, to
     * the legend.
     */
    public void setChanged(boolean mode, int flags) {
	super.setChanged(mode, flags);
	if (!mode || chart == null) return;
	// 34 is bits 2 and 32, the changes that show in the legend.
	if ((flags & 34) != 0 && chart.legend != null)
	    chart.legend.setChanged(true, 2);
	if (chart.chartArea != null)
	    chart.chartArea.setChanged(true, flags);
    }

    /**
     * Holds (true) or releases (false) the chart's repaints, as JCChart.setIsBatched.
     */
    public void setIsBatched(boolean batched) {
	if (chart != null)
	    chart.setIsBatched(batched);
    }

// ----------------------------------------------------------------
// Data
// ----------------------------------------------------------------

    /**
     * Sets the data source and builds the series from it.
     */
    public void setDataSource(Chartable source) {
	synchronized (this) {
	    // The view leaves the old VectorDataSource before it joins the new one.
	    if (dataSource instanceof VectorDataSource)
		((VectorDataSource) dataSource).removeView(this);
	    dataSource = source;
	    if (source instanceof VectorDataSource)
		((VectorDataSource) source).addView(this);
	    loadData();
	}
	// 162 is bits 128, 32 and 2, so the legend is told as well. setChanged is called outside the
	// lock.
	setChanged(true, 162);
    }

    /**
     * Called by a data source when its data changed: reads it again.
     */
    void dataChanged(Chartable source) {
	// Notice from a source that is no longer this view's is ignored.
	if (source != dataSource) return;
	synchronized (this) {
	    loadData();
	}
	setChanged(true, 162);
    }

    /**
     * Builds the series from the data source, keeping the series objects (and so their
     * settings) that already exist.
     */
    void loadData() {
	Chartable src = dataSource;
	if (src == null) {
	    series.removeAllElements();
	    x = null;
	    pointLabels = null;
	    return;
	}
	int interp = src.getDataInterpretation();
	// Any other interpretation throws before a series is changed.
	if (interp != Chartable.ARRAY && interp != Chartable.GENERAL)
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key139"));
	int rows = src.getNumRows();
	double[][] values = new double[rows][];
	for (int r = 0; r < rows; r++)
	    values[r] = toDoubles(src.getRow(r));

	int num;
	if (interp == Chartable.ARRAY) {
	    datatype = Chartable.ARRAY;
	    // In the array layout, row 0 holds the x values and each later row a series. Example: 4
	    // rows give 3 series; 0 rows give none and no x.
	    x = rows > 0 ? values[0] : null;
	    num = Math.max(0, rows - 1);
	} else {
	    datatype = Chartable.GENERAL;
	    x = null;
	    // In the general layout, rows pair up as x, then y. Example: 5 rows give 2 series, and the
	    // odd last row is ignored.
	    num = rows / 2;
	}
	// drop the series beyond the new count
	while (series.size() > num)
	    series.removeElementAt(series.size() - 1);
	for (int i = 0; i < num; i++) {
	    double[] sx = interp == Chartable.ARRAY ? null : values[2 * i];
	    double[] sy = interp == Chartable.ARRAY ? values[i + 1] : values[2 * i + 1];
	    ChartDataViewSeries s;
	    if (i < series.size()) {
		s = (ChartDataViewSeries) series.elementAt(i);
		s.setX(sx);
		s.setY(sy);
		// The first point is kept only while it still lies inside the new data.
		if (s.firstPoint == Integer.MAX_VALUE || s.firstPoint > s.maxIndex())
		    s.firstPoint = 0;
		// A set last point beyond the new data goes back to its default.
		if (!s.lastPoint.isDefault && s.lastPoint.value > s.maxIndex())
		    s.lastPoint.isDefault = true;
	    } else {
		s = new ChartDataViewSeries();
		s.init(sx, sy, this);
		series.addElement(s);
	    }
	    // The drawing order is reset to data order on every load.
	    s.drawingOrder = i;
	    String sname = src.getSeriesName(i);
	    // A null or empty source name keeps the series' current name.
	    if (sname != null && sname.length() > 0)
		s.name = sname;
	    if (autoLabel) {
		String label = src.getSeriesLabel(i);
		if (label != null)
		    s.setLabel(label);
	    }
	}
	String[] labels = src.getPointLabels();
	// Null labels from the source keep the labels already set.
	if (labels != null)
	    pointLabels = labels;
	String srcName = src.getName();
	if (srcName != null) {
	    name = srcName;
	    // realName is cleared so that the new name is parsed again.
	    realName = null;
	}
    }

    /**
     * Reads a row of data items as doubles: numbers as they are, numeric text parsed, anything
     * else as a hole.
     */
    double[] toDoubles(Vector row) {
	// A null row reads as no values.
	if (row == null) return new double[0];
	double[] d = new double[row.size()];
	for (int i = 0; i < d.length; i++) {
	    Object o = row.elementAt(i);
	    if (o instanceof Number)
		d[i] = ((Number) o).doubleValue();
	    else if (o instanceof String) {
		try {
		    // Text is trimmed first. Text that is not a number, and any other object, takes the
		    // hole value current at load time.
		    d[i] = Double.valueOf(((String) o).trim()).doubleValue();
		} catch (NumberFormatException e) {
		    d[i] = holeValue;
		}
	    } else
		d[i] = holeValue;
	}
	return d;
    }

    /**
     * Returns the x values shared by the series in the array layout, or null.
     */
    double[] getX() {
	return x;
    }

    /**
     * Writes the data in the text form that InputStreamDataSource reads (the form
     * ChartDataViewHTMLSave writes); nothing when there are no series.
     */
    public void outputData(OutputStream out) throws IOException {
	String text = new ChartDataViewHTMLSave(this).getDataString();
	if (text != null)
	    out.write(text.getBytes());
	out.flush();
    }

    /**
     * Decides whether a series point may be set to a new value; the series then stores it. A
     * data source that can take the value (a VectorDataSource) gets it too, so that it stays
     * when the data is read again.
     * @return true if the edit is accepted
     */
    boolean editPoint(ChartDataViewSeries s, int index, double value) {
	int i = getSeriesIndex(s);
	// Refused with a message when the series is not in this view, has no y values, or the index is
	// outside them.
	if (i < 0 || s.getY() == null || index < 0 || index >= s.getY().length) {
	    System.out.println(JCChartBundle.string("jclass.chart.Key8"));
	    return false;
	}
	if (dataSource instanceof VectorDataSource) {
	    // Series i is in row i+1 in the array layout (row 0 is x) and in row 2i+1 in the general
	    // one. Example: series 2 is row 3 or row 5.
	    int row = datatype == Chartable.ARRAY ? i + 1 : 2 * i + 1;
	    ((VectorDataSource) dataSource).setDataItem(row, index,
			value == holeValue ? Double.MAX_VALUE : value);
	}
	return true;
    }

// ----------------------------------------------------------------
// Series and styles
// ----------------------------------------------------------------

    /**
     * Returns the series, or null when there are none.
     */
    public ChartDataViewSeries[] getSeries() {
	synchronized (this) {
	    // Null, not an empty array, when there are no series.
	    if (series.size() == 0) return null;
	    ChartDataViewSeries[] s = new ChartDataViewSeries[series.size()];
	    // The array is a copy, so changing it does not change the view's list.
	    series.copyInto(s);
	    return s;
	}
    }

    /**
     * Returns the series at an index.
     */
    public ChartDataViewSeries getSeries(int index) {
	if (index < 0 || index >= series.size())
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key57"));
	return (ChartDataViewSeries) series.elementAt(index);
    }

    /**
     * Returns the index of a series in this view, or -1.
     */
    public int getSeriesIndex(ChartDataViewSeries s) {
	return series.indexOf(s);
    }

    /**
     * Returns the number of series.
     */
    public int getNumSeries() {
	return series.size();
    }

    /**
     * Returns the series that are showing.
     */
    public ChartDataViewSeries[] getVisibleDataSeries() {
	Vector v = new Vector();
	for (int i = 0; i < series.size(); i++) {
	    ChartDataViewSeries s = (ChartDataViewSeries) series.elementAt(i);
	    if (s.isShowing) v.addElement(s);
	}
	// Unlike getSeries(), this returns an empty array when none are showing.
	ChartDataViewSeries[] a = new ChartDataViewSeries[v.size()];
	v.copyInto(a);
	return a;
    }

    /**
     * Returns how many series make up one data item of the chart type (four for hi-lo-open-close
     * and candle charts, for instance).
     */
    public int getNumSeriesPerData() {
	if (chart != null && chart.chartArea != null) {
	    ChartDraw draw = chart.chartArea.getDrawable(this);
	    if (draw != null)
		return draw.getNumSeriesPerData();
	}
	// Without a chart, chart area or drawing class, the default count is returned.
	return ChartDraw.NUM_SERIES_PER_DATA;
    }

    /**
     * Returns the range of points in use: x is the first point and y the last, over all series;
     * null when there are no series.
     */
    public Point getFirstLast() {
	if (series.size() == 0) return null;
	int first = Integer.MAX_VALUE, last = -1;
	for (int i = 0; i < series.size(); i++) {
	    ChartDataViewSeries s = (ChartDataViewSeries) series.elementAt(i);
	    // Series without y values do not count.
	    if (s.getY() == null) continue;
	    first = Math.min(first, s.getFirstPoint());
	    last = Math.max(last, s.getLastPoint());
	}
	// Null when no series has y values or the ranges give no point.
	if (last < 0 || first > last) return null;
	return new Point(first, last);
    }

    /**
     * Returns the styles of all series.
     */
    public JCChartStyle[] getChartStyle() {
	int n = series.size();
	JCChartStyle[] s = new JCChartStyle[n];
	for (int i = 0; i < n; i++)
	    s[i] = getChartStyle(i);
	return s;
    }

    /**
     * Returns the style of the series at an index, making default styles up to it as needed.
     */
    public JCChartStyle getChartStyle(int index) {
	if (index < 0)
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key13"));
	synchronized (this) {
	    // Default styles are made for every missing index up to this one, so styles can outnumber
	    // series.
	    while (styles.size() <= index) {
		JCChartStyle style = JCChartStyle.makeDefault(chart);
		style.setOwner(this);
		styles.addElement(style);
	    }
	    return (JCChartStyle) styles.elementAt(index);
	}
    }

    /**
     * Sets the style of the series at an index.
     */
    public void setChartStyle(int index, JCChartStyle style) {
	if (index < 0 || style == null)
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key60"));
	synchronized (this) {
	    // Makes sure the slot exists before the old style there gives up its owner.
	    getChartStyle(index);
	    ((JCChartStyle) styles.elementAt(index)).setOwner(null);
	    styles.setElementAt(style, index);
	    style.setOwner(this);
	}
	// 49 is bits 32, 16 and 1.
	setChanged(true, 49);
    }

// ----------------------------------------------------------------
// Limits and coordinates
// ----------------------------------------------------------------

    /**
     * Clears the data limits of the view's axes, before they are computed again.
     */
    void clearLimits() {
	if (xaxis != null) {
	    xaxis.dataLimits = null;
	    // The step starts at Double.MAX_VALUE so that the series' steps can bring it down.
	    xaxis.step = Double.MAX_VALUE;
	}
	if (yaxis != null)
	    yaxis.dataLimits = null;
    }

    /**
     * Adds the range of this view's data to the data limits of its axes, and gives the x axis
     * the smallest step between x values.
     */
    void calcLimits() {
	if (xaxis == null || yaxis == null) return;
	MinMax xmm = new MinMax(), ymm = new MinMax();
	getDataBounds(xmm, ymm);
	if (chartType == JCChart.STACKING_BAR)
	    ymm = stackedBounds();
	xaxis.chartType = chartType;
	yaxis.chartType = chartType;
	xaxis.isPrimary = true;
	yaxis.isPrimary = false;
	// An empty range (min above max) is not merged into the axis limits.
	if (xmm.min <= xmm.max)
	    xaxis.dataLimits = union(xaxis.dataLimits, xmm);
	if (ymm.min <= ymm.max)
	    yaxis.dataLimits = union(yaxis.dataLimits, ymm);
	for (int i = 0; i < series.size(); i++) {
	    ChartDataViewSeries s = (ChartDataViewSeries) series.elementAt(i);
	    if (s.isShowing)
		s.calcStep(xaxis);
	}
    }

    private static MinMax union(MinMax limits, MinMax mm) {
	// The first range is copied, so later unions never change this view's own MinMax.
	if (limits == null) return new MinMax(mm);
	limits.union(mm);
	return limits;
    }

    /**
     * Returns the range of the stacks of a stacking bar chart: from the lowest sum of negative
     * values to the highest sum of positive values at any point (0 to 100 when the stacks show
     * percentages), always including 0.
     */
    MinMax stackedBounds() {
	// Starting at 0 keeps 0 inside the range.
	MinMax mm = new MinMax(0.0, 0.0);
	Point fl = getFirstLast();
	if (fl == null) return mm;
	boolean percent = barChartFormat != null && barChartFormat.is100Percent;
	for (int p = fl.x; p <= fl.y; p++) {
	    double pos = 0, neg = 0, total = 0;
	    for (int i = 0; i < series.size(); i++) {
		ChartDataViewSeries s = (ChartDataViewSeries) series.elementAt(i);
		double[] sy = s.getY();
		if (sy == null || p >= sy.length || sy[p] == holeValue) continue;
		// The total counts included series even when hidden, while the stacks count only showing
		// ones. Example: 30, -10 and 60, all included and showing, give total 100, so 90 and -10
		// percent.
		if (s.isIncluded)
		    total += Math.abs(sy[p]);
		if (!s.isShowing) continue;
		if (sy[p] >= 0) pos += sy[p];
		else neg += sy[p];
	    }
	    // With a zero total, the raw sums are used.
	    if (percent && total > 0) {
		pos = pos / total * 100;
		neg = neg / total * 100;
	    }
	    mm.max = Math.max(mm.max, pos);
	    mm.min = Math.min(mm.min, neg);
	}
	return mm;
    }

    /**
     * Sets the two ranges to the x and y values of the showing series, over the points in use
     * and leaving out holes. Both stay empty (min above max) when there are no values.
     */
    public void getDataBounds(MinMax xmm, MinMax ymm) {
	for (int i = 0; i < series.size(); i++) {
	    ChartDataViewSeries s = (ChartDataViewSeries) series.elementAt(i);
	    if (!s.isShowing) continue;
	    double[] sx = s.getX(), sy = s.getY();
	    if (sx == null || sy == null) continue;
	    // The last point is capped by the shorter of the x and y arrays.
	    int last = Math.min(s.getLastPoint(), Math.min(sx.length, sy.length) - 1);
	    for (int p = s.getFirstPoint(); p <= last; p++) {
		if (sx[p] == holeValue || sy[p] == holeValue) continue;
		if (xmm != null) {
		    if (sx[p] < xmm.min) xmm.min = sx[p];
		    if (sx[p] > xmm.max) xmm.max = sx[p];
		}
		if (ymm != null) {
		    if (sy[p] < ymm.min) ymm.min = sy[p];
		    if (sy[p] > ymm.max) ymm.max = sy[p];
		}
	    }
	}
    }

    /**
     * Returns the point, in the chart's coordinates, at which data coordinates are drawn.
     */
    public Point dataCoordToCoord(double xval, double yval) {
	if (chart == null || xaxis == null || yaxis == null) return null;
	Rectangle r = chart.chartArea.getDrawingArea();
	int xp = xaxis.toPixel(xval, true);
	int yp = yaxis.toPixel(yval, true);
	// With a vertical x axis, the x pixel runs down and the y pixel across.
	if (xaxis.isVertical)
	    return new Point(r.x + yp, r.y + xp);
	return new Point(r.x + xp, r.y + yp);
    }

    /**
     * Returns the point, in the chart's coordinates, at which a data point is drawn; null for a
     * hole or an index outside the data.
     */
    public Point dataIndexToCoord(JCDataIndex index) {
	if (index == null || index.series == null) return null;
	ChartDataViewSeries s = index.series;
	if (index.point < 0 || s.getY() == null || index.point >= s.maxYIndex()
	    || index.point >= s.maxXIndex())
	    return null;
	double xv = s.getX(index.point), yv = s.getY(index.point);
	if (xv == holeValue || yv == holeValue) return null;
	return dataCoordToCoord(xv, yv);
    }

    /**
     * Lets the drawing class compute the data it keeps between recalculations.
     */
    public void calcTransientData() {
	if (chart == null || chart.chartArea == null) return;
	ChartDraw draw = chart.chartArea.getDrawable(this);
	if (draw != null)
	    draw.calcTransientData();
    }

    public Object getTransientData() {
	return transientData;
    }

    public void setTransientData(Object data) {
	transientData = data;
    }

// ----------------------------------------------------------------
// Properties
// ----------------------------------------------------------------

    public String getName() {
	return name;
    }

    public void setName(String name) {
	synchronized (this) {
	    // The names are compared by identity, so an equal but distinct string still counts as a
	    // change.
	    if (name == this.name) return;
	    this.name = name;
	    realName = null;
	}
	setChanged(true, 32);
    }

    /**
     * Returns the name parsed for markup, or null when it holds none.
     */
    public JCString getRealName() {
	if (realName == null && name != null && name.indexOf('[') >= 0)
	    realName = JCString.parse(chart, name);
	return realName;
    }

    public int getChartType() {
	return chartType;
    }

    /**
     * Sets the chart type, one of 0 (plot) to 11 (pie); see chartType_strings.
     */
    public void setChartType(int type) {
	synchronized (this) {
	    if (type == chartType) return;
	    // Types run from 0 to one below the number of drawing classes.
	    if (type < 0 || type >= ChartDraw.drawables.length)
		throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key55"));
	    chartType = type;
	    // Data kept for the old chart type's drawing class is dropped.
	    transientData = null;
	}
	setChanged(true, 162);
    }

    /**
     * Returns whether the chart type is drawn in the 3D surface pass (bar and stacking bar).
     */
    public boolean is3DChartType() {
	return chartType == JCChart.BAR || chartType == JCChart.STACKING_BAR;
    }

    public JCAxis getXAxis() {
	return xaxis;
    }

    public void setXAxis(JCAxis axis) {
	synchronized (this) {
	    // A null axis is ignored.
	    if (axis == xaxis || axis == null) return;
	    xaxis = axis;
	}
	setChanged(true, 130);
    }

    public JCAxis getYAxis() {
	return yaxis;
    }

    public void setYAxis(JCAxis axis) {
	synchronized (this) {
	    if (axis == yaxis || axis == null) return;
	    yaxis = axis;
	}
	setChanged(true, 130);
    }

    public boolean getIsShowing() {
	return isShowing;
    }

    public void setIsShowing(boolean on) {
	synchronized (this) {
	    if (on == isShowing) return;
	    isShowing = on;
	}
	setChanged(true, 162);
    }

    public boolean getIsShowingInLegend() {
	return isShowingInLegend;
    }

    public void setIsShowingInLegend(boolean on) {
	synchronized (this) {
	    if (on == isShowingInLegend) return;
	    isShowingInLegend = on;
	}
	setChanged(true, 32);
    }

    public boolean getIsInverted() {
	return isInverted;
    }

    /**
     * Sets whether the view is drawn with a vertical x axis and a horizontal y axis.
     */
    public void setIsInverted(boolean on) {
	synchronized (this) {
	    if (on == isInverted) return;
	    isInverted = on;
	}
	// The axes turn outside the lock: the x axis goes vertical when inverted and the y axis the
	// other way.
	if (xaxis != null) xaxis.setIsVertical(on);
	if (yaxis != null) yaxis.setIsVertical(!on);
	setChanged(true, 34);
    }

    public boolean getAutoLabel() {
	return autoLabel;
    }

    /**
     * Sets whether the series labels are taken from the data source.
     */
    public void setAutoLabel(boolean on) {
	synchronized (this) {
	    if (on == autoLabel) return;
	    autoLabel = on;
	    // The data is read again so that the source's labels are applied.
	    if (on && dataSource != null)
		loadData();
	}
	setChanged(true, 32);
    }

    public boolean getBufferPlotData() {
	return bufferPlotData;
    }

    public void setBufferPlotData(boolean on) {
	synchronized (this) {
	    if (on == bufferPlotData) return;
	    bufferPlotData = on;
	}
	setChanged(true, 2);
    }

    public boolean getFastUpdate() {
	return fastUpdate;
    }

    public void setFastUpdate(boolean on) {
	synchronized (this) {
	    if (on == fastUpdate) return;
	    fastUpdate = on;
	}
	setChanged(true, 2);
    }

    public boolean getDrawFrontPlane() {
	return drawFrontPlane;
    }

    public void setDrawFrontPlane(boolean on) {
	synchronized (this) {
	    if (on == drawFrontPlane) return;
	    drawFrontPlane = on;
	}
	setChanged(true, 2);
    }

    /**
     * Returns the outline colour of bars and slices: the one set, or else the chart area's
     * foreground.
     */
    public Color getOutlineColor() {
	// Null when none is set and there is no chart area.
	if (outlineColor != null) return outlineColor;
	if (chart != null && chart.chartArea != null)
	    return chart.chartArea.getForeground();
	return null;
    }

    public void setOutlineColor(Color c) {
	synchronized (this) {
	    if (c == outlineColor) return;
	    outlineColor = c;
	}
	setChanged(true, 1);
    }

    public double getHoleValue() {
	return holeValue;
    }

    /**
     * Sets the value that marks a hole; the data is read again so that the source's missing
     * items take it.
     */
    public void setHoleValue(double v) {
	synchronized (this) {
	    if (v == holeValue) return;
	    holeValue = v;
	    if (dataSource != null)
		loadData();
	}
	setChanged(true, 130);
    }

    public String[] getPointLabels() {
	return pointLabels;
    }

    public void setPointLabels(String[] labels) {
	synchronized (this) {
	    pointLabels = labels;
	}
	setChanged(true, 34);
    }

    /**
     * Returns the number of point labels.
     */
    public int getNumPointLabels() {
	return pointLabels == null ? 0 : pointLabels.length;
    }

    /**
     * Returns the label of a point, or null when it has none.
     */
    public String getPointLabel(int index) {
	if (pointLabels == null || index < 0 || index >= pointLabels.length)
	    return null;
	return pointLabels[index];
    }

    public JCBarChartFormat getBarChartFormat() {
	return barChartFormat;
    }

    public JCPieChartFormat getPieChartFormat() {
	return pieChartFormat;
    }

    public JCHLOCChartFormat getHLOCChartFormat() {
	return hlocChartFormat;
    }

    /**
     * Returns the format of the hi-lo chart type, which shares the hi-lo-open-close format.
     */
    public JCHLOCChartFormat getHiloChartFormat() {
	return hlocChartFormat;
    }

    public JCCandleChartFormat getCandleChartFormat() {
	return candleChartFormat;
    }

    public String toString() {
	// A view without a name shows a default text.
	return name == null ? JCChartBundle.string("jclass.chart.Key142") : name;
    }

// ----------------------------------------------------------------
// Parameters
// ----------------------------------------------------------------

    public void saveParams(String prefix, HTMLSaveDriver driver) {
	new ChartDataViewHTMLSave(this).save(prefix, driver);
    }

    public void loadParams(String prefix, JCChart chart) {
	new ChartDataViewHTMLLoad(this).load(prefix, chart);
    }
}
