package jclass.chart;

/**
 * The chart as a bean: a JCChart whose main settings are also flat properties, so that a bean
 * tool can list and edit them (see JCChartComponentBeanInfo). Each property reads and writes a
 * setting of the chart itself: the first two data views, the chart area, the first x and y axes,
 * the header, the footer and the legend.
 */
public class JCChartComponent extends JCChart {

    /** Time units of the x1AxisTimeUnit and y1AxisTimeUnit properties. */
    public static final int SECONDS = 0;
    /**
     * Each constant equals its own index in timeUnit_intvalues, and the conversions below pair
     * entries by position, so this order must stay in step with JCAxis.timeUnit_values.
     */
    public static final int MINUTES = 1;
    public static final int HOURS = 2;
    public static final int DAYS = 3;
    public static final int WEEKS = 4;
    public static final int MONTHS = 5;
    public static final int YEARS = 6;

    /**
     * The time units as int values, parallel to JCAxis.timeUnit_strings and
     * JCAxis.timeUnit_values.
     */
    public static final int[] timeUnit_intvalues = {
        SECONDS, MINUTES, HOURS, DAYS, WEEKS, MONTHS, YEARS
    };

    /**
     * Creates a chart with one empty data view, drawn as a plot.
     */
    public JCChartComponent() {
        // The parent constructor sets up the chart; this class adds no instance state of its own,
        // only views onto the chart's settings.
        super();
    }

    /** The first x axis. */
    JCAxis x1() {
        // The axis is fetched on each call and never kept, so every x1 property acts on whatever
        // axis the chart area holds at index 0 at that moment.
        return getChartArea().getXAxis(0);
    }

    /** The first y axis. */
    JCAxis y1() {
        return getChartArea().getYAxis(0);
    }

    /** Returns the int value of a time unit of JCAxis. */
    static int toIntUnit(long unit) {
        // Entries are matched by position: a unit found at index i maps to timeUnit_intvalues[i].
        // The loop runs over JCAxis.timeUnit_values, so that array must not be longer than
        // timeUnit_intvalues.
        for (int i = 0; i < JCAxis.timeUnit_values.length; i++)
            if (JCAxis.timeUnit_values[i] == unit) return timeUnit_intvalues[i];
        // A unit missing from the table reads as SECONDS instead of failing, so reading the
        // property always gives one of the listed values.
        return SECONDS;
    }

    /** Returns the JCAxis time unit of an int value. */
    static long toLongUnit(int unit) {
        for (int i = 0; i < timeUnit_intvalues.length; i++)
            if (timeUnit_intvalues[i] == unit) return JCAxis.timeUnit_values[i];
        // Writing is strict where reading is lenient: an int outside SECONDS to YEARS, for example
        // 7 or -1, throws IllegalArgumentException with the text of bundle key jclass.chart.Key66.
        throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key66"));
    }

// ----------------------------------------------------------------
// Chart
// ----------------------------------------------------------------

    /** Returns the version text of the chart. */
    public String getAbout() {
        // Both About and Version return this same text, and both setters ignore their argument.
        return JCVersion.getVersionString();
    }

    /** Does nothing: the text is fixed. */
    public void setAbout(String s) {
    }

    /** Returns the version text of the chart. */
    public String getVersion() {
        return JCVersion.getVersionString();
    }

    /** Does nothing: the text is fixed. */
    public void setVersion(String s) {
    }

// ----------------------------------------------------------------
// Data views
// ----------------------------------------------------------------

    /** Returns the first data view. */
    public ChartDataView getDataView1() {
        return getDataView(0);
    }

    /** Replaces the first data view. */
    public void setDataView1(ChartDataView view) {
        setDataView(0, view);
    }

    /** Returns the chart type of the first data view. */
    public int getDataView1ChartType() {
        return getDataView(0).getChartType();
    }

    /** Sets the chart type of the first data view (JCChart.PLOT to JCChart.PIE). */
    public void setDataView1ChartType(int type) {
        getDataView(0).setChartType(type);
    }

    /** Returns the second data view, or null when the chart has one view only. */
    public ChartDataView getDataView2() {
        // The views are counted through data; checking its size first keeps a chart with one view
        // from being asked for index 1.
        return data.size() > 1 ? getDataView(1) : null;
    }

    /** Sets (adds) the second data view; null removes it. */
    public void setDataView2(ChartDataView view) {
        // A non-null view goes to index 1 whatever the current count; null removes index 1 only
        // when it exists, so clearing an already missing view does nothing.
        if (view != null)
            setDataView(1, view);
        else if (data.size() > 1)
            removeDataView(1);
    }

    /** Returns the chart type of the second data view, or JCChart.PLOT when there is none. */
    public int getDataView2ChartType() {
        // Reporting PLOT for an absent view lets the property be read without creating a second
        // view; the setter below does create one.
        return data.size() > 1 ? getDataView(1).getChartType() : PLOT;
    }

    /**
     * Sets the chart type of the second data view; an empty second view is added when there is
     * none.
     */
    public void setDataView2ChartType(int type) {
        // Setting any type, PLOT included, adds an empty second view when there is none, so
        // reading PLOT and writing it back still grows the chart to two views.
        if (data.size() < 2)
            setDataView(1, new ChartDataView(this));
        getDataView(1).setChartType(type);
    }

    /** Returns whether the first data view is inverted (vertical x axis). */
    public boolean getDataViewIsInverted() {
        // Only the first view is read, while the setter writes every view; once a view with its
        // own setting is added, this value need not describe the others.
        return getDataView(0).getIsInverted();
    }

    /** Sets whether the data views are inverted (vertical x axis). */
    public void setDataViewIsInverted(boolean on) {
        // Covers all views present now, not just the first two; a view set or added later keeps
        // its own setting.
        for (int i = 0; i < data.size(); i++)
            getDataView(i).setIsInverted(on);
    }

// ----------------------------------------------------------------
// Chart area
// ----------------------------------------------------------------

    public boolean getAxisBoundingBox() {
        // The chart-area properties forward their values unchanged; no range is checked in this
        // class.
        return getChartArea().getAxisBoundingBox();
    }

    /** Sets whether a box is drawn around the plot area. */
    public void setAxisBoundingBox(boolean on) {
        getChartArea().setAxisBoundingBox(on);
    }

    public boolean getFastAction() {
        return getChartArea().getFastAction();
    }

    /** Sets whether mouse actions redraw the plot quickly (outline only). */
    public void setFastAction(boolean on) {
        getChartArea().setFastAction(on);
    }

    public int getDepth() {
        return getChartArea().getDepth();
    }

    /** Sets the depth of 3D charts, 0 to 500 percent. */
    public void setDepth(int depth) {
        getChartArea().setDepth(depth);
    }

    public int getElevation() {
        return getChartArea().getElevation();
    }

    /** Sets the elevation of 3D charts, -45 to 45 degrees. */
    public void setElevation(int elevation) {
        getChartArea().setElevation(elevation);
    }

    public int getRotation() {
        return getChartArea().getRotation();
    }

    /** Sets the rotation of 3D charts, -45 to 45 degrees. */
    public void setRotation(int rotation) {
        getChartArea().setRotation(rotation);
    }

// ----------------------------------------------------------------
// First x axis
// ----------------------------------------------------------------

    public boolean getX1AxisIsLogarithmic() {
        // Every x1 property forwards to the first x axis. Value properties such as Min, Max,
        // Origin and the spacings each have an IsDefault partner stored through its own setter;
        // this class does not link a value to its flag.
        return x1().getIsLogarithmic();
    }

    public void setX1AxisIsLogarithmic(boolean on) {
        x1().setIsLogarithmic(on);
    }

    public boolean getX1AxisIsReversed() {
        return x1().getIsReversed();
    }

    public void setX1AxisIsReversed(boolean on) {
        x1().setIsReversed(on);
    }

    public boolean getX1AxisIsShowing() {
        return x1().getIsShowing();
    }

    public void setX1AxisIsShowing(boolean on) {
        x1().setIsShowing(on);
    }

    public int getX1AxisAnnotationRotation() {
        return x1().getAnnotationRotation();
    }

    /** Sets the rotation of the annotations: JCAxis.ROTATE_NONE to JCAxis.ROTATE_270. */
    public void setX1AxisAnnotationRotation(int r) {
        x1().setAnnotationRotation(r);
    }

    public int getX1AxisPlacement() {
        return x1().getPlacement();
    }

    /** Sets the placement: one of JCAxis.placement_values. */
    public void setX1AxisPlacement(int p) {
        x1().setPlacement(p);
    }

    public int getX1AxisAnnotationMethod() {
        return x1().getAnnotationMethod();
    }

    /** Sets the annotation method: JCAxis.VALUE to JCAxis.POINT_LABELS. */
    public void setX1AxisAnnotationMethod(int m) {
        x1().setAnnotationMethod(m);
    }

    public int getX1AxisPrecision() {
        return x1().getPrecision();
    }

    public void setX1AxisPrecision(int p) {
        x1().setPrecision(p);
    }

    public boolean getX1AxisPrecisionIsDefault() {
        return x1().getPrecisionIsDefault();
    }

    public void setX1AxisPrecisionIsDefault(boolean on) {
        x1().setPrecisionIsDefault(on);
    }

    public double getX1AxisNumSpacing() {
        return x1().getNumSpacing();
    }

    public void setX1AxisNumSpacing(double v) {
        x1().setNumSpacing(v);
    }

    public boolean getX1AxisNumSpacingIsDefault() {
        return x1().getNumSpacingIsDefault();
    }

    public void setX1AxisNumSpacingIsDefault(boolean on) {
        x1().setNumSpacingIsDefault(on);
    }

    public double getX1AxisTickSpacing() {
        return x1().getTickSpacing();
    }

    public void setX1AxisTickSpacing(double v) {
        x1().setTickSpacing(v);
    }

    public boolean getX1AxisTickSpacingIsDefault() {
        return x1().getTickSpacingIsDefault();
    }

    public void setX1AxisTickSpacingIsDefault(boolean on) {
        x1().setTickSpacingIsDefault(on);
    }

    public double getX1AxisGridSpacing() {
        return x1().getGridSpacing();
    }

    public void setX1AxisGridSpacing(double v) {
        x1().setGridSpacing(v);
    }

    public boolean getX1AxisGridSpacingIsDefault() {
        return x1().getGridSpacingIsDefault();
    }

    public void setX1AxisGridSpacingIsDefault(boolean on) {
        x1().setGridSpacingIsDefault(on);
    }

    public boolean getX1AxisGridIsShowing() {
        return x1().getGridIsShowing();
    }

    public void setX1AxisGridIsShowing(boolean on) {
        x1().setGridIsShowing(on);
    }

    /** Returns the time unit, one of timeUnit_intvalues. */
    public int getX1AxisTimeUnit() {
        // Goes through toIntUnit, so an axis unit outside the table reads as SECONDS.
        return toIntUnit(x1().getTimeUnit());
    }

    /** Sets the time unit, one of timeUnit_intvalues (SECONDS to YEARS). */
    public void setX1AxisTimeUnit(int unit) {
        // toLongUnit runs before the axis is touched, so an unknown int throws and leaves the axis
        // time unit as it was.
        x1().setTimeUnit(toLongUnit(unit));
    }

    public String getX1AxisTimeFormat() {
        return x1().getTimeFormat();
    }

    public void setX1AxisTimeFormat(String format) {
        x1().setTimeFormat(format);
    }

    public boolean getX1AxisTimeFormatIsDefault() {
        return x1().getTimeFormatIsDefault();
    }

    public void setX1AxisTimeFormatIsDefault(boolean on) {
        x1().setTimeFormatIsDefault(on);
    }

    public double getX1AxisMin() {
        return x1().getMin();
    }

    public void setX1AxisMin(double v) {
        x1().setMin(v);
    }

    public boolean getX1AxisMinIsDefault() {
        return x1().getMinIsDefault();
    }

    public void setX1AxisMinIsDefault(boolean on) {
        x1().setMinIsDefault(on);
    }

    public double getX1AxisMax() {
        return x1().getMax();
    }

    public void setX1AxisMax(double v) {
        x1().setMax(v);
    }

    public boolean getX1AxisMaxIsDefault() {
        return x1().getMaxIsDefault();
    }

    public void setX1AxisMaxIsDefault(boolean on) {
        x1().setMaxIsDefault(on);
    }

    public double getX1AxisOrigin() {
        return x1().getOrigin();
    }

    public void setX1AxisOrigin(double v) {
        x1().setOrigin(v);
    }

    public boolean getX1AxisOriginIsDefault() {
        return x1().getOriginIsDefault();
    }

    public void setX1AxisOriginIsDefault(boolean on) {
        x1().setOriginIsDefault(on);
    }

    public int getX1AxisOriginPlacement() {
        return x1().getOriginPlacement();
    }

    /** Sets the origin placement: one of JCAxis.originPlacement_values. */
    public void setX1AxisOriginPlacement(int p) {
        x1().setOriginPlacement(p);
    }

    public String getX1AxisTitleText() {
        // The title object is fetched from the axis on every call and not kept here.
        return x1().getTitle().getText();
    }

    /** Sets the text of the axis title, which shows it. */
    public void setX1AxisTitleText(String s) {
        x1().getTitle().setText(s);
    }

    public boolean getX1AxisTitleIsShowing() {
        return x1().getTitle().getIsShowing();
    }

    public void setX1AxisTitleIsShowing(boolean on) {
        x1().getTitle().setIsShowing(on);
    }

// ----------------------------------------------------------------
// First y axis
// ----------------------------------------------------------------

    public boolean getY1AxisIsLogarithmic() {
        // The y1 properties mirror the x1 ones on the first y axis and follow the same rules.
        return y1().getIsLogarithmic();
    }

    public void setY1AxisIsLogarithmic(boolean on) {
        y1().setIsLogarithmic(on);
    }

    public boolean getY1AxisIsReversed() {
        return y1().getIsReversed();
    }

    public void setY1AxisIsReversed(boolean on) {
        y1().setIsReversed(on);
    }

    public boolean getY1AxisIsShowing() {
        return y1().getIsShowing();
    }

    public void setY1AxisIsShowing(boolean on) {
        y1().setIsShowing(on);
    }

    public int getY1AxisAnnotationRotation() {
        return y1().getAnnotationRotation();
    }

    /** Sets the rotation of the annotations: JCAxis.ROTATE_NONE to JCAxis.ROTATE_270. */
    public void setY1AxisAnnotationRotation(int r) {
        y1().setAnnotationRotation(r);
    }

    public int getY1AxisPlacement() {
        return y1().getPlacement();
    }

    /** Sets the placement: one of JCAxis.placement_values. */
    public void setY1AxisPlacement(int p) {
        y1().setPlacement(p);
    }

    public int getY1AxisAnnotationMethod() {
        return y1().getAnnotationMethod();
    }

    /** Sets the annotation method: JCAxis.VALUE to JCAxis.POINT_LABELS. */
    public void setY1AxisAnnotationMethod(int m) {
        y1().setAnnotationMethod(m);
    }

    public int getY1AxisPrecision() {
        return y1().getPrecision();
    }

    public void setY1AxisPrecision(int p) {
        y1().setPrecision(p);
    }

    public boolean getY1AxisPrecisionIsDefault() {
        return y1().getPrecisionIsDefault();
    }

    public void setY1AxisPrecisionIsDefault(boolean on) {
        y1().setPrecisionIsDefault(on);
    }

    public double getY1AxisNumSpacing() {
        return y1().getNumSpacing();
    }

    public void setY1AxisNumSpacing(double v) {
        y1().setNumSpacing(v);
    }

    public boolean getY1AxisNumSpacingIsDefault() {
        return y1().getNumSpacingIsDefault();
    }

    public void setY1AxisNumSpacingIsDefault(boolean on) {
        y1().setNumSpacingIsDefault(on);
    }

    public double getY1AxisTickSpacing() {
        return y1().getTickSpacing();
    }

    public void setY1AxisTickSpacing(double v) {
        y1().setTickSpacing(v);
    }

    public boolean getY1AxisTickSpacingIsDefault() {
        return y1().getTickSpacingIsDefault();
    }

    public void setY1AxisTickSpacingIsDefault(boolean on) {
        y1().setTickSpacingIsDefault(on);
    }

    public double getY1AxisGridSpacing() {
        return y1().getGridSpacing();
    }

    public void setY1AxisGridSpacing(double v) {
        y1().setGridSpacing(v);
    }

    public boolean getY1AxisGridSpacingIsDefault() {
        return y1().getGridSpacingIsDefault();
    }

    public void setY1AxisGridSpacingIsDefault(boolean on) {
        y1().setGridSpacingIsDefault(on);
    }

    public boolean getY1AxisGridIsShowing() {
        return y1().getGridIsShowing();
    }

    public void setY1AxisGridIsShowing(boolean on) {
        y1().setGridIsShowing(on);
    }

    /** Returns the time unit, one of timeUnit_intvalues. */
    public int getY1AxisTimeUnit() {
        // An axis unit outside the table reads as SECONDS, as for the x axis.
        return toIntUnit(y1().getTimeUnit());
    }

    /** Sets the time unit, one of timeUnit_intvalues (SECONDS to YEARS). */
    public void setY1AxisTimeUnit(int unit) {
        // An unknown int throws from toLongUnit before the axis is changed.
        y1().setTimeUnit(toLongUnit(unit));
    }

    public String getY1AxisTimeFormat() {
        return y1().getTimeFormat();
    }

    public void setY1AxisTimeFormat(String format) {
        y1().setTimeFormat(format);
    }

    public boolean getY1AxisTimeFormatIsDefault() {
        return y1().getTimeFormatIsDefault();
    }

    public void setY1AxisTimeFormatIsDefault(boolean on) {
        y1().setTimeFormatIsDefault(on);
    }

    public double getY1AxisMin() {
        return y1().getMin();
    }

    public void setY1AxisMin(double v) {
        y1().setMin(v);
    }

    public boolean getY1AxisMinIsDefault() {
        return y1().getMinIsDefault();
    }

    public void setY1AxisMinIsDefault(boolean on) {
        y1().setMinIsDefault(on);
    }

    public double getY1AxisMax() {
        return y1().getMax();
    }

    public void setY1AxisMax(double v) {
        y1().setMax(v);
    }

    public boolean getY1AxisMaxIsDefault() {
        return y1().getMaxIsDefault();
    }

    public void setY1AxisMaxIsDefault(boolean on) {
        y1().setMaxIsDefault(on);
    }

    public double getY1AxisOrigin() {
        return y1().getOrigin();
    }

    public void setY1AxisOrigin(double v) {
        y1().setOrigin(v);
    }

    public boolean getY1AxisOriginIsDefault() {
        return y1().getOriginIsDefault();
    }

    public void setY1AxisOriginIsDefault(boolean on) {
        y1().setOriginIsDefault(on);
    }

    public int getY1AxisOriginPlacement() {
        return y1().getOriginPlacement();
    }

    /** Sets the origin placement: one of JCAxis.originPlacement_values. */
    public void setY1AxisOriginPlacement(int p) {
        y1().setOriginPlacement(p);
    }

    public String getY1AxisTitleText() {
        return y1().getTitle().getText();
    }

    /** Sets the text of the axis title, which shows it. */
    public void setY1AxisTitleText(String s) {
        y1().getTitle().setText(s);
    }

    public boolean getY1AxisTitleIsShowing() {
        return y1().getTitle().getIsShowing();
    }

    public void setY1AxisTitleIsShowing(boolean on) {
        y1().getTitle().setIsShowing(on);
    }

// ----------------------------------------------------------------
// Header, footer and legend
// ----------------------------------------------------------------

    public String getHeaderText() {
        // Header, footer and legend are fetched from the chart on every call, so these properties
        // act on whatever objects the chart returns at that time.
        return getHeader().getText();
    }

    /** Sets the text of the header, which shows it. */
    public void setHeaderText(String s) {
        getHeader().setText(s);
    }

    public boolean getHeaderIsShowing() {
        return getHeader().getIsShowing();
    }

    public void setHeaderIsShowing(boolean on) {
        getHeader().setIsShowing(on);
    }

    public String getFooterText() {
        return getFooter().getText();
    }

    /** Sets the text of the footer, which shows it. */
    public void setFooterText(String s) {
        getFooter().setText(s);
    }

    public boolean getFooterIsShowing() {
        return getFooter().getIsShowing();
    }

    public void setFooterIsShowing(boolean on) {
        getFooter().setIsShowing(on);
    }

    public boolean getLegendIsShowing() {
        return getLegend().getIsShowing();
    }

    public void setLegendIsShowing(boolean on) {
        getLegend().setIsShowing(on);
    }

    public int getLegendAnchor() {
        return getLegend().getAnchor();
    }

    /** Sets where the legend goes: one of JCLegend.anchor_values. */
    public void setLegendAnchor(int anchor) {
        getLegend().setAnchor(anchor);
    }

    public int getLegendOrientation() {
        return getLegend().getOrientation();
    }

    /** Sets the orientation of the legend: JCLegend.HORIZONTAL or JCLegend.VERTICAL. */
    public void setLegendOrientation(int orientation) {
        getLegend().setOrientation(orientation);
    }
}
