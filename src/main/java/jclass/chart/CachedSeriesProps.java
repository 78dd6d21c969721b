package jclass.chart;

/**
 * The legend's copy of the properties of a series that change what the legend shows.
 */
class CachedSeriesProps {
    /**
     * The series these copied values belong to.
     */
    ChartDataViewSeries series;
    boolean isShowing;
    boolean isShowingInLegend;
}
