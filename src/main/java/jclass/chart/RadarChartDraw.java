package jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

/**
 * Draws the radar and area radar chart types: point number j of every series goes on spoke j of
 * the x axis, at the distance of its y value from the centre, and the points of a series are
 * joined into a closed polygon (a hole leaves its point out and breaks the line at it). Area
 * radar charts fill the polygons, in series order, under the lines and symbols of all series.
 */
class RadarChartDraw extends PolarChartDraw {

    public RadarChartDraw() {
    }

    Point position(int point, double x, double y) {
	// The x value is ignored here: the point's index picks the spoke.
	return chartArea.polarPoint(xaxis.polarAngle(point), yaxis.polarRadius(y));
    }

    /**
     * Returns the polygon of a series: its points in order, leaving out holes; null when it has
     * none.
     */
    Polygon polygon(ChartDataViewSeries s) {
	Polygon p = new Polygon();
	// The last point is limited by the end of the series and by the shorter of the x and y data.
	// For example, with getLastPoint 9, maxXIndex 10 and maxYIndex 6, last is 5.
	int last = Math.min(s.getLastPoint(), Math.min(s.maxXIndex(), s.maxYIndex()) - 1);
	for (int j = s.getFirstPoint(); j <= last; j++) {
	    if (s.getX(j) == dataObject.holeValue || s.getY(j) == dataObject.holeValue) {
		continue;
	    }
	    Point at = position(j, s.getX(j), s.getY(j));
	    p.addPoint(at.x, at.y);
	}
	// null means every point is a hole, or there are no points, and draw then skips the series.
	return p.npoints == 0 ? null : p;
    }

    public void draw(Graphics g) {
	if (seriesList == null) {
	    return;
	}
	// the areas first, then the closing line of each polygon from its last point back to its
	// first (when neither is a hole); the plot drawing adds the other lines and the symbols
	for (int pass = 0; pass < 2; pass++) {
	    for (int i = 0; i < seriesList.length; i++) {
		ChartDataViewSeries s = seriesList[i];
		JCChartStyle sty = s.getStyle();
		Polygon p = polygon(s);
		if (!s.isShowing || sty == null || p == null) {
		    continue;
		}
		if (pass == 0 && chartType == JCChart.AREA_RADAR) {
		    sty.getFillStyle().fillPolygon(g, p);
		}
		int first = s.getFirstPoint(), last = s.getLastPoint();
		// With only two points, the plot drawing already joins them, so the closing line would
		// repeat that segment.
		if (pass == 1 && p.npoints > 2 && s.getY(first) != dataObject.holeValue
		    && s.getY(last) != dataObject.holeValue) {
		    sty.getLineStyle().draw(g, p.xpoints[p.npoints - 1], p.ypoints[p.npoints - 1],
					    p.xpoints[0], p.ypoints[0]);
		}
	    }
	}
	// The plot drawing draws its lines and symbols on top of the areas.
	super.draw(g);
    }
}
