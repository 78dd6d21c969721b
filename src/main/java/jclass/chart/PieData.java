package jclass.chart;

/**
 * The slices of one pie: the values in sort order, the fraction of each slice, which slices are
 * pulled out, and where the "other" slice is.
 */
class PieData {
    /**
     * The values are in the format's sort order, and each one's index still names its series.
     */
    PieSortPoint[] sortPoints;
    PiePercent[] percents;
    boolean[] exploded;
    int num_slices_pie;
    /** Index in percents of the "other" slice. */
    int other_slice;
    /** Non-zero when this pie has an "other" slice. */
    int other_flag;
    /** Whether all values of the pie are zero. */
    boolean zero_pie;
    /** Index of the last slice drawn with a non-zero fraction. */
    int lastDrawnSlice;
}
