package jclass.chart;

import java.awt.Graphics;
import java.awt.Polygon;

/**
 * Draws the area chart type: the points of the plot drawing, each run of points between holes
 * filled down to the value axis origin (kept inside the axis range) in the series' fill style
 * and edged with its line style. Later series are filled over earlier ones, and every series'
 * edge is drawn over all the areas.
 */
class AreaChartDraw extends PlotChartDraw {

    public AreaChartDraw() {
    }

    /**
     * Returns the filled area of a run of points (a segment of pts) of a series, closed along
     * the origin; null when the run has fewer than two points.
     */
    Polygon area(int seriesNo, int segment) {
	PlotPoint[] seg = pts[seriesNo][segment];
	if (seg == null) {
	    return null;
	}
	// The origin is clamped into the axis range, so the fill stops at the plot edge. Example:
	// origin 0 on an axis of 10 to 50 fills down to 10.
	double base = Math.max(yaxis.getMin(), Math.min(yaxis.getMax(), yaxis.origin.value));
	int basePx = yaxis.toPixel(base, drawFront);
	Polygon p = new Polygon();
	// The run ends at its first null or unplaced point, and later points of the segment are left
	// out.
	for (int i = 0; i < seg.length && seg[i] != null && seg[i].px != Integer.MAX_VALUE
		 && seg[i].py != Integer.MAX_VALUE; i++) {
	    p.addPoint(seg[i].px, seg[i].py);
	}
	if (p.npoints < 2) {
	    return null;
	}
	// When inverted, the value axis is horizontal, so the closing points share the origin's x
	// pixel.
	if (inverted) {
	    p.addPoint(basePx, p.ypoints[p.npoints - 1]);
	    p.addPoint(basePx, p.ypoints[0]);
	} else {
	    p.addPoint(p.xpoints[p.npoints - 1], basePx);
	    p.addPoint(p.xpoints[0], basePx);
	}
	return p;
    }

    public void draw(Graphics g) {
	if (seriesList == null || pts == null) {
	    return;
	}
	// The areas are filled in series order, and then their edges are drawn over all the areas,
	// so a series hidden behind a later one still shows its line.
	for (int pass = 0; pass < 2; pass++) {
	    for (int seriesNo = 0; seriesNo < pts.length; seriesNo++) {
		if (!cachePlotData) {
		    // Without cached data, each series is computed again and dropped on both passes.
		    recalc(-1, -1, seriesNo);
		}
		ChartDataViewSeries ser = seriesList[seriesNo];
		JCChartStyle sty = ser.getStyle();
		if (pts[seriesNo] == null || !ser.isShowing || sty == null) {
		    continue;
		}
		for (int i = 0; i < pts[seriesNo].length; i++) {
		    Polygon p = area(seriesNo, i);
		    if (p == null) {
			continue;
		    }
		    if (pass == 0) {
			sty.getFillStyle().fillPolygon(g, p);
			continue;
		    }
		    // the edge along the data, leaving out the two points on the origin
		    for (int k = 1; k < p.npoints - 2; k++) {
			sty.getLineStyle().draw(g, p.xpoints[k - 1], p.ypoints[k - 1],
						p.xpoints[k], p.ypoints[k]);
		    }
		}
		if (!cachePlotData) {
		    pts[seriesNo] = null;
		}
	    }
	}
    }
}
