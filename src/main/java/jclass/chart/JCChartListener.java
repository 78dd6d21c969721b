package jclass.chart;

/**
 * Receives the changes a user makes to a chart through its mouse actions, and is told when the
 * chart has been painted.
 */
public interface JCChartListener extends java.util.EventListener {

    /**
     * Called when a mouse action changed the chart (for instance the range of an axis).
     */
    public void changeChart(JCChartEvent event);

    /**
     * Called after the chart has been painted.
     */
    public void paintChart(JCChart source);
}
