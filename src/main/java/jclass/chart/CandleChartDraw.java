package jclass.chart;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Draws the candle chart type: for each group of four series (high, low, open, close), one
 * candle per point, a body from the open to the close value, tick size pixels either side of the
 * x value, and a wick from the body to the high and to the low value. Simple candles are drawn
 * in the style of the group's first series, with only falling bodies (close below open) filled;
 * complex candles use the rising, falling and outline styles of the candle format. Picking and
 * editing are those of the hi-lo-open-close drawing.
 */
class CandleChartDraw extends HLOCChartDraw {

    public CandleChartDraw() {
    }

    /**
     * Returns the pixel positions of the candle of a data item at a point: x, then the high, low,
     * open and close values along the value axis; null for a hole.
     */
    int[] candle(int d, int point) {
	int[] p = new int[5];
	// Data item d is series 4d to 4d+3, and its x values come from the first of them.
	ChartDataViewSeries ser = seriesList[NUM_SERIES_PER_DATA * d];
	double x = ser.getX(point);
	if (x == holeValue) return null;
	p[0] = xaxis.toPixel(x, drawFront);
	for (int sub = 0; sub < NUM_SERIES_PER_DATA; sub++) {
	    double y = seriesList[NUM_SERIES_PER_DATA * d + sub].getY(point);
	    // A hole in x or in any of the four values drops the whole candle.
	    if (y == holeValue) return null;
	    p[sub + 1] = yaxis.toPixel(y, drawFront);
	}
	return p;
    }

    /**
     * Returns the body of the candle of a data item at a point, in pixels; null for a hole.
     */
    Rectangle body(int d, int point) {
	int[] p = candle(d, point);
	if (p == null) return null;
	int t = hlocf.getTickSize(d);
	int lo = Math.min(p[3], p[4]);
	// Example: x pixel 100, tick 3, open at 40 and close at 60 give the body (97, 40, 6, 20).
	Rectangle r = new Rectangle(p[0] - t, lo, 2 * t, Math.max(p[3], p[4]) - lo);
	// When inverted, the value axis is horizontal, so the rectangle's axes are swapped.
	return inverted ? new Rectangle(r.y, r.x, r.height, r.width) : r;
    }

    public void draw(Graphics g) {
	if (seriesList == null || hlocf == null) {
	    return;
	}
	JCCandleChartFormat ccf = dataObject.getCandleChartFormat();
	for (int d = 0; d < seriesList.length / NUM_SERIES_PER_DATA; d++) {
	    int first = 0, last = Integer.MAX_VALUE;
	    boolean isShowing = true;
	    for (int sub = 0, i = NUM_SERIES_PER_DATA * d; sub < NUM_SERIES_PER_DATA; sub++, i++) {
		ChartDataViewSeries ser = seriesList[i];
		// Any hidden or empty series of the four hides the whole data item.
		if (!ser.isShowing || ser.maxXIndex() == 0 || ser.maxYIndex() == 0) {
		    isShowing = false;
		    break;
		}
		first = Math.max(first, ser.getFirstPoint());
		// The points drawn are those all four series share, capped by the shortest data. Example:
		// ranges 0–9 and 2–20 with 8 values give points 2 to 7.
		last = Math.min(last, Math.min(ser.getLastPoint(),
					       Math.min(ser.maxXIndex(), ser.maxYIndex()) - 1));
	    }
	    JCChartStyle style = seriesList[NUM_SERIES_PER_DATA * d].getStyle();
	    if (!isShowing || style == null) {
		continue;
	    }
	    for (int j = first; j <= last; j++) {
		int[] p = candle(d, j);
		if (p == null) {
		    continue;
		}
		Rectangle b = body(d, j);
		// the ends of the body towards the high and towards the low value
		int top = Math.abs(p[1] - p[3]) < Math.abs(p[1] - p[4]) ? p[3] : p[4];
		int bottom = top == p[3] ? p[4] : p[3];
		// Series 3 of the group is the close. Equal close and open count as falling.
		boolean rising = seriesList[NUM_SERIES_PER_DATA * d + 3].getY(j) >
		    seriesList[NUM_SERIES_PER_DATA * d + OPEN_SERIES_INDEX].getY(j);
		JCFillStyle fill = null;
		JCLineStyle line = style.getLineStyle();
		if (ccf.getIsComplex()) {
		    fill = (rising ? ccf.getRisingCandleStyle(d) : ccf.getFallingCandleStyle(d))
			.getFillStyle();
		    line = ccf.getCandleOutlineStyle(d).getLineStyle();
		} else if (!rising) {
		    fill = style.getFillStyle();
		}
		if (inverted) {
		    line.draw(g, p[1], p[0], top, p[0]);
		    line.draw(g, bottom, p[0], p[2], p[0]);
		} else {
		    line.draw(g, p[0], p[1], p[0], top);
		    line.draw(g, p[0], bottom, p[0], p[2]);
		}
		if (fill != null) {
		    fill.fillRect(g, b.x, b.y, b.width, b.height);
		}
		// The outline is drawn after the fill, so it stays visible over it.
		line.drawRect(g, b.x, b.y, b.width, b.height);
	    }
	}
    }
}
