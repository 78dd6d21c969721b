package jclass.chart;

/**
 * The legend's copy of the properties of a data view that change what the legend shows.
 */
class CachedViewProps {
    ChartDataView view;
    boolean isShowing;
    boolean isShowingInLegend;
    int chartType;
    int seriesPerData;
    /** Whether the view's x axis is vertical. */
    boolean inverted;
    /**
     * The view's series list as it was when copied.
     */
    ChartDataViewSeries[] seriesList;
    CachedSeriesProps[] seriesProps;
}
