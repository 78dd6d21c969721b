package jclass.chart;

/**
 * One slice of a pie: the series it shows (index) and its fraction of the pie (pct).
 */
class PiePercent {
    int index;
    /**
     * This is the slice's share of its pie, as a fraction.
     */
    double pct;
}
