/*
 * Holds one sample's data index, pixel position and symbol-drawing flag.
 */
package jclass.chart;

public class PlotPoint {
	public PlotPoint() {
	}
	int point;
	int px, py;
	boolean drawPoint;
}
