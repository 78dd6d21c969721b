package jclass.chart;

import java.awt.Point;

/**
 * Draws the polar chart type: the points and lines of the plot drawing, each point placed in the
 * direction of its x value (an angle in the chart area's angle unit) at the distance of its y
 * value from the centre of the circle of the axes. A hole ends a run of points.
 */
class PolarChartDraw extends PlotChartDraw {

    public PolarChartDraw() {
    }

    /**
     * Returns the pixel at which a point is drawn.
     * @param point the index of the point in its series
     * @param x its x value
     * @param y its y value
     */
    Point position(int point, double x, double y) {
	// The x value gives the angle, and the y value the distance from the centre; the point's index
	// is not used.
	return chartArea.polarPoint(xaxis.polarAngle(x), yaxis.polarRadius(y));
    }

    /**
     * Places the end point of a segment at its polar position instead of clipping the segment to
     * the plot: every point lies in the circle of the axes, so only holes break the line.
     * @return whether the next point continues the run
     */
    boolean plotClip(double startXPos, double startYPos, double endXPos, double endYPos,
		     MinMax xminmax, MinMax yminmax, PlotPoint[] points,
		     int startPoint, int curIndex, int startIndex, int maxPoint,
		     boolean end, boolean rotate) {
	// A hole in either coordinate empties the slot and ends the run.
	if (endXPos == dataObject.holeValue || endYPos == dataObject.holeValue) {
	    points[curIndex] = null;
	    return false;
	}
	// startPoint is passed along so that RadarChartDraw can place the point on the spoke of its
	// index.
	Point at = position(startPoint, endXPos, endYPos);
	PlotPoint p = new PlotPoint();
	p.px = at.x;
	p.py = at.y;
	// No point is clipped: every point that is not a hole is drawn.
	p.drawPoint = true;
	p.point = startPoint;
	points[curIndex] = p;
	return true;
    }
}
