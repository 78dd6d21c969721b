package jclass.chart;

/**
 * A value of a pie and the series it comes from, for sorting the slices.
 */
class PieSortPoint {
    /**
     * This is the series the value came from, which survives the sort.
     */
    int index;
    double y;
}
