package jclass.chart;

/**
 * The layout of the pies of a pie chart view, kept as the view's transient data: one pie per
 * point, each with its slices (data) and its position (pos), and the size of a pie.
 */
class PieChartInfo {
    /**
     * data and pos hold one entry per pie, and there are num_pies of them.
     */
    int num_pies;
    PieData[] data;
    PiePosition[] pos;
    /** Width and height of a pie, in pixels. */
    int width;
    int height;
    /** Non-zero when any pie has an "other" slice. */
    int other_flag;
}
