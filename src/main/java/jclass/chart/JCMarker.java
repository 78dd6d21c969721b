package jclass.chart;

import java.io.Serializable;

/**
 * A marker of the chart area: a line drawn across the plot at a value of an axis. The chart area
 * only hands out the markers it holds (getMarkers, getMarker); nothing here makes or draws one.
 */
public class JCMarker implements Serializable {
}
