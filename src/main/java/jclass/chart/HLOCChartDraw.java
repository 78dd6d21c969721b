/*
 * Computes and draws high-low-open-close bars, where each group of four consecutive series forms
 * one bar set: the first two series give the ends of the hi/lo bar, the third the open tick and
 * the fourth the close tick. recalc turns each data point into a row of six plot points, two per
 * line, stored in pts by group and row, and draw and pick walk those rows. When the data view does
 * not buffer plot data, a full recalc only allocates the outer array, and draw and pick rebuild
 * each group with recalc(d) and then drop it. startEdit, showEdit and endEdit are meant to run in
 * that order for one drag, sharing start, end and r. The xlim and ylim fields are also shared,
 * refreshed only when group 0 or all groups are recalculated.
 */
package jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

class HLOCChartDraw extends ChartDraw {
    /**
     * Line indices within a row; line l fills slots l*NUM_PER_PT and l*NUM_PER_PT+1, so a row
     * holds HLOC_PT_ARRAY * NUM_PER_PT = 6 plot points.
     */
    static final int HILO_PT_INDEX = 0;
    static final int OPEN_PT_INDEX = 1;
    static final int CLOSE_PT_INDEX = 2;
    static final int HLOC_PT_ARRAY = 3;
    /**
     * Group d uses seriesList[4*d] to seriesList[4*d+3].
     */
    public static final int NUM_SERIES_PER_DATA = 4;
    static final int NUM_PER_PT = 2;

    /**
     * Position of the open series inside a group, right after the two hi/lo series.
     */
    static final int OPEN_SERIES_INDEX = 2;

    /**
     * Read on each recalc; supplies tick size, the full-width flag and open/close visibility.
     */
    JCHLOCChartFormat hlocf;

    // Control points for lines.
    PlotPoint []pts[][];

    // Indices from control points
    // Used for reverse translation e.g. startEdit
    Point [][]ptsIndex;

    public HLOCChartDraw() {
    }

    /**
     * Set only by startEdit around its own recalc call, so that recalc builds points and fills
     * ptsIndex even when plot data is not buffered.
     */
    boolean inStartEdit = false;

    public void recalc() {
	recalc(-1);
    }

    // Working state shared by recalc and the edit methods
    MinMax xlim = new MinMax();
    MinMax ylim = new MinMax();
    /**
     * start and end are rubber-line ends in component coordinates; r is the drawing area captured
     * by startEdit and reused by showEdit and endEdit.
     */
    Point start;
    Point end;
    Rectangle r;

    public void recalc(int dataIndex)
    {
	super.recalc();

	boolean inStartEdit = this.inStartEdit;

	// Plot points are kept only when the data view buffers plot data

	cachePlotData = dataObject.getBufferPlotData();

	// A single-group recalc reuses the series list from the last full pass.
	if (dataIndex == -1) {
	    seriesList = dataObject.getSeries();
	}

	// check that there is data to draw

	if (seriesList == null) {
	    return;
	}

	hlocf = dataObject.getHLOCChartFormat();
	xaxis = dataObject.xaxis;
	yaxis = dataObject.yaxis;
	holeValue = dataObject.holeValue;
	inverted = xaxis.isVertical;

	// Integer division drops leftover series, e.g. 10 series give 2 groups and the last 2 are
	// ignored.
	int numData =  seriesList.length / NUM_SERIES_PER_DATA;

	// Lazy mode: only the outer array is kept; draw and pick call recalc(d) for each group when
	// they need it.
	if (!inStartEdit && !cachePlotData && dataIndex == -1) {
	    if (pts == null) {
		pts = new PlotPoint [numData][][];
	    }
	    return;
	}

	// ylim keeps the data bounds while xlim is replaced by the x axis range; later groups rebuilt
	// alone reuse these values, which draw and pick refresh by starting at group 0.
	if (dataIndex == -1 || dataIndex == 0) {
	    xlim = new MinMax();
	    ylim = new MinMax();
	    dataObject.getDataBounds(xlim, ylim);
	    xlim = new MinMax(xaxis.getMin(), xaxis.getMax());
	}

	// A single-group recalc keeps the other groups' points; only group dataIndex is rebuilt.
	if (dataIndex == -1 || pts == null || pts.length != numData) {
	    pts = new PlotPoint [numData][][];
	}
	// ptsIndex maps a data point index to (row, slot) and is filled only for groups rebuilt in
	// this pass.
	ptsIndex = (inStartEdit) ? (new Point [numData][]) : null;

	boolean isOpenCloseFullWidth = hlocf.getIsOpenCloseFullWidth();

	int startData = (dataIndex == -1) ? 0 : dataIndex;
	int endData =   (dataIndex == -1) ? numData : (dataIndex + 1);

	for (int d = startData; d < endData; d++) {
	    pts[d] = null;
	    if (inStartEdit) {
		ptsIndex[d] = null;
	    }

	    // Tick length in pixels, converted to data units below so ticks keep a fixed on-screen
	    // width.
	    int tickSize = hlocf.getTickSize(d);

	    // Must have all four series to plot

	    boolean hasData = true;
	    // Rows are sized by the shortest series and the point range is the smallest first and last
	    // index, e.g. counts 10, 8, 12 and 10 give upperLimit 8.
	    int upperLimit = Integer.MAX_VALUE;
	    int firstPoint = Integer.MAX_VALUE;
	    int lastPoint = Integer.MAX_VALUE;

	    int i = NUM_SERIES_PER_DATA * d;
	    for (int sub = 0; sub < NUM_SERIES_PER_DATA; sub++, i++) {
		ChartDataViewSeries ser = seriesList[i];
		if ((ser.maxXIndex() == 0) || (ser.maxYIndex() == 0)) {
		    hasData = false;
		    break;
		}
		upperLimit = Math.min(upperLimit, Math.min(ser.maxXIndex(), ser.maxYIndex()));
		firstPoint = Math.min(firstPoint, ser.getFirstPoint());
		lastPoint = Math.min(lastPoint, ser.getLastPoint());
	    }

	    if (!hasData) {
		continue;
	    }

	    pts[d] = new PlotPoint [upperLimit][];
	    if (inStartEdit) {
		ptsIndex[d] = new Point [upperLimit];
	    }

	    // j walks data indices while jj is the row index, which advances only when at least one
	    // point of j was stored, so rows after the last used one stay null.
	    for (int j = firstPoint, jj = 0; j <= lastPoint; j++) {
		boolean validPt = false;

		// Row 1 - hilo

		// First hilo point
		int k = 0;
		double dprevX = 0.0;
		// The previous point is reset at the start of each line so nothing carries over from the
		// previous data point or line.
		double dprevY = holeValue;
		boolean prevClip = false;
		pts[d][jj] = new PlotPoint[HLOC_PT_ARRAY * NUM_PER_PT];
		i = NUM_SERIES_PER_DATA * d;
		ChartDataViewSeries ser = seriesList[i++];
		double dcurrX = ser.getX(j);
		double dcurrY = ser.getY(j);
		prevClip = plotClip(dprevX, dprevY, dcurrX, dcurrY,
		    xlim, ylim,
		    pts[d][jj],
		    j,
		    k,
		    HILO_PT_INDEX,
		    NUM_PER_PT,
		    prevClip,
		    inverted);
		// Slots are recorded in ptsIndex only for stored points, letting startEdit map a data
		// index back to its row.
		if (pts[d][jj][k] != null) {
		    if (inStartEdit) {
			ptsIndex[d][pts[d][jj][k].point] = new Point(jj, k);
		    }
		    k++;
		    validPt = true;
		}

		// Second hilo point
		dprevX = dcurrX;
		dprevY = dcurrY;
		ser = seriesList[i++];
		dcurrX = ser.getX(j);
		dcurrY = ser.getY(j);
		prevClip = plotClip(dprevX, dprevY, dcurrX, dcurrY,
		    xlim, ylim,
		    pts[d][jj],
		    j,
		    k,
		    HILO_PT_INDEX,
		    NUM_PER_PT,
		    prevClip,
		    inverted);
		if (pts[d][jj][k] != null) {
		    if (inStartEdit) {
			ptsIndex[d][pts[d][jj][k].point] = new Point(jj, k);
		    }
		    k++;
		    validPt = true;
		}

		// Row 2 - open line

		// First open point
		k = NUM_PER_PT;
		dprevX = 0.0;
		dprevY = holeValue;
		prevClip = false;
		ser = seriesList[i++];
		dcurrX = ser.getX(j);
		dcurrY = ser.getY(j);
		// Example: px 100 and tickSize 5 give an open tick from pixel 95 to the data x, or to 105
		// when full width.
		int px = xaxis.toPixel(dcurrX, drawFront);
		double lowerOpen = xaxis.toData(px - tickSize, drawFront);
		double upperOpen = isOpenCloseFullWidth ? xaxis.toData(px + tickSize, drawFront) : dcurrX;
		// The calls pass the slot range of the current line: 0 to 2 for hi/lo, 2 to 4 for open, 4
		// to 6 for close.
		prevClip = plotClip(dprevX, dprevY, lowerOpen, dcurrY,
		    xlim, ylim,
		    pts[d][jj],
		    j,
		    k,
		    OPEN_PT_INDEX * NUM_PER_PT,
		    2 * NUM_PER_PT,
		    prevClip,
		    inverted);
		if (pts[d][jj][k] != null) {
		    if (inStartEdit) {
			ptsIndex[d][pts[d][jj][k].point] = new Point(jj, k);
		    }
		    k++;
		    validPt = true;
		}

		// Second open point
		prevClip = plotClip(lowerOpen, dcurrY, upperOpen, dcurrY,
		    xlim, ylim,
		    pts[d][jj],
		    j,
		    k,
		    OPEN_PT_INDEX * NUM_PER_PT,
		    2 * NUM_PER_PT,
		    prevClip,
		    inverted);
		// The second tick end is kept only if the stored point belongs to data point j.
		if (pts[d][jj][k] != null && pts[d][jj][k].point == j) {
		    if (inStartEdit) {
			ptsIndex[d][pts[d][jj][k].point] = new Point(jj, k);
		    }
		    k++;
		    validPt = true;
		}

		// Row 3 - close line

		// First close point
		k = 2 * NUM_PER_PT;
		dprevX = 0.0;
		dprevY = holeValue;
		prevClip = false;
		ser = seriesList[i++];
		dcurrX = ser.getX(j);
		dcurrY = ser.getY(j);
		px = xaxis.toPixel(dcurrX, drawFront);
		// The close tick mirrors the open one: it runs from the data x, or px - tickSize when full
		// width, to px + tickSize.
		double lowerClose = isOpenCloseFullWidth ? xaxis.toData(px - tickSize, drawFront) : dcurrX;
		prevClip = plotClip(dprevX, dprevY, lowerClose, dcurrY,
		    xlim, ylim,
		    pts[d][jj],
		    j,
		    k,
		    CLOSE_PT_INDEX * NUM_PER_PT,
		    3 * NUM_PER_PT,
		    prevClip,
		    inverted);
		if (pts[d][jj][k] != null) {
		    if (inStartEdit) {
			ptsIndex[d][pts[d][jj][k].point] = new Point(jj, k);
		    }
		    k++;
		    validPt = true;
		}

		// Second close point
		double upperClose = xaxis.toData(px + tickSize, drawFront);
		prevClip = plotClip(lowerClose, dcurrY, upperClose, dcurrY,
		    xlim, ylim,
		    pts[d][jj],
		    j,
		    k,
		    CLOSE_PT_INDEX * NUM_PER_PT,
		    3 * NUM_PER_PT,
		    prevClip,
		    inverted);
		if (pts[d][jj][k] != null && pts[d][jj][k].point == j) {
		    if (inStartEdit) {
			ptsIndex[d][pts[d][jj][k].point] = new Point(jj, k);
		    }
		    k++;
		    validPt = true;
		}

		if (validPt) {
		    jj++;
		}
	    }
	}
    }

    public void draw(Graphics g)
    {
	// Nothing to draw before the first recalc.
	if (pts == null) {
	    return;
	}

	try {
	    if (seriesList == null) {
		return;
	    }

	    boolean isShowingOpen = hlocf.getIsShowingOpen();
	    boolean isShowingClose = hlocf.getIsShowingClose();

	    for (int d = 0; d < pts.length; d++) {
		// In lazy mode each group is rebuilt here and released at the end of the loop.
		if (!cachePlotData) {
		    recalc(d);
		}
		if (pts[d] == null) {
		    continue;
		}

		// check that all four series are showing

		boolean isShowing = true;
		int j = NUM_SERIES_PER_DATA * d;
		for (int sub = 0; sub < NUM_SERIES_PER_DATA; sub++, j++) {
		    if (!seriesList[j].isShowing) {
			isShowing = false;
			break;
		    }
		}
		if (!isShowing) {
		    continue;
		}

		// All three lines of a group use the line style of the group's first series.
		JCChartStyle style = seriesList[NUM_SERIES_PER_DATA * d].getStyle();
		if (style == null) {
		    continue;
		}
		JCLineStyle lineStyle = style.getLineStyle();

		// Loop over each bar

		for (int k = 0; k < pts[d].length; k++) {

		    // Drawing three sub-lines:
		    //   0 - high/low bar
		    //   1 - open
		    //   2 - close

		    if (pts[d][k] == null) {
			continue;
		    }
		    // A line is skipped if its first slot is empty or if the format hides open or close.
		    for (int l = 0; l < (pts[d][k].length / NUM_PER_PT); l++) {

			if (pts[d][k][l*NUM_PER_PT] == null ||
			    (l == OPEN_PT_INDEX && !isShowingOpen) ||
			    (l == CLOSE_PT_INDEX && !isShowingClose)) {
			    continue;
			}

			Point lastPoint = null;
			for (int m = 0; m < NUM_PER_PT; m++) {
			    int n = l*NUM_PER_PT + m;
			    // A missing point or one with Integer.MAX_VALUE coordinates breaks the line, so no
			    // segment joins across it.
			    if (pts[d][k][n] == null || pts[d][k][n].px == Integer.MAX_VALUE || pts[d][k][n].py == Integer.MAX_VALUE) {
				lastPoint = null;
				continue;
			    }

			    Point thisPoint = new Point(pts[d][k][n].px, pts[d][k][n].py);

			    if (lastPoint != null) {
				lineStyle.draw(g, lastPoint.x, lastPoint.y,
				    thisPoint.x, thisPoint.y);
			    }
			    lastPoint = thisPoint;
			}
		    }
		}

		if (!cachePlotData) {
		    pts[d] = null;
		}
	    }
	} catch (Exception e) {
	    // Errors are printed to System.out rather than thrown, so a failing group stops drawing
	    // without reaching the caller.
	    e.printStackTrace(System.out);
	}

    }

    JCDataIndex pick(Point where, int which)
    {
	Rectangle r = chartArea.getDrawingArea();
	// Stored pixels are relative to the drawing area, so the mouse position is shifted into that
	// space.
	Point adj_where = new Point(where.x - r.x, where.y - r.y);

	int cidx = -1;
	int pidx = -1;
	JCDataIndex index = null;
	int dist = Integer.MAX_VALUE;

	if (seriesList == null) {
	    return index;
	}

	boolean isShowingOpen = hlocf.getIsShowingOpen();
	boolean isShowingClose = hlocf.getIsShowingClose();

	for (int d = 0; d < pts.length; d++) {
	    if (!cachePlotData) {
		recalc(d);
	    }
	    if (pts[d] == null) {
		continue;
	    }

	    // check that all four series are showing

	    boolean isShowing = true;
	    int j = NUM_SERIES_PER_DATA * d;
	    for (int sub = 0; sub < NUM_SERIES_PER_DATA; sub++, j++) {
		if (!seriesList[j].isShowing) {
		    isShowing = false;
		    break;
		}
	    }
	    if (!isShowing) {
		continue;
	    }

	    // Loop over each bar

	    for (int k = 0; k < pts[d].length; k++) {

		// Search in three sub-lines:
		//   0 - high/low bar
		//   1 - open
		//   2 - close

		if (pts[d][k] == null) {
		    continue;
		}
		for (int l = 0; l < (pts[d][k].length / NUM_PER_PT); l++) {

		    if (pts[d][k][l*NUM_PER_PT] == null ||
			(l == OPEN_PT_INDEX && !isShowingOpen) ||
			(l == CLOSE_PT_INDEX && !isShowingClose)) {
			continue;
		    }

		    for (int m = 0; m < NUM_PER_PT; m++) {
			int n = l*NUM_PER_PT + m;
			if (pts[d][k][n] == null ||
			    pts[d][k][n].px == Integer.MAX_VALUE || pts[d][k][n].py == Integer.MAX_VALUE ||
			    !pts[d][k][n].drawPoint) {
			    continue;
			}

			int pointDist = Integer.MAX_VALUE;
			// which selects the metric: 1 compares only x, 2 only y, anything else the full
			// distance.
			switch (which) {
			    // 1: horizontal distance only
			    case 1:
				pointDist = Math.abs(pts[d][k][n].px - adj_where.x);
				break;

			    // 2: vertical distance only
			    case 2:
				pointDist = Math.abs(pts[d][k][n].py - adj_where.y);
				break;

			    default:
				pointDist = JCChartUtil.distance(adj_where.x,
							     adj_where.y,
							     pts[d][k][n].px,
							     pts[d][k][n].py);
				break;
			}

			// Strict comparison keeps the first point found on a tie.
			if (pointDist < dist) {
			    dist = pointDist;
			    // Maps a slot back to its series: hi/lo slots 0 and 1 give series 0 and 1, both
			    // open slots give 2 and both close slots give 3.
			    int subseries = (l == 0) ? m : (l+NUM_PER_PT-1);
			    cidx = NUM_SERIES_PER_DATA * d + subseries;
			    pidx = pts[d][k][n].point;
			}
		    }
		}
	    }

	    if (!cachePlotData) {
		pts[d] = null;
	    }
	}

	// Returns null when no shown, drawable point was found.
	if (cidx >= 0 && pidx >= 0) {
	    index = new JCDataIndex(pidx, seriesList[cidx], cidx);
	    index.distance = dist;
	}

	return index;
    }

    Point unpick(int pt_index, int sub)
    {

	// sub is an absolute index into seriesList, not a position inside a group.
	ChartDataViewSeries ser = seriesList[sub];
	if (ser == null) {
	    return null;
	}

	double dcurrY = ser.getY(pt_index);
	double dcurrX = ser.getX(pt_index);
	// A hole in either coordinate has no pixel position.
	if (dcurrY == holeValue || dcurrX == holeValue) {
	    return null;
	}

	int cur_px = -1;
	int cur_py = -1;
	// With a vertical x axis the data x is placed on the screen y axis and the data y on the
	// screen x axis.
	if (inverted) {
	    cur_px = yaxis.toPixel(dcurrY, drawFront);
	    cur_py = xaxis.toPixel(dcurrX, drawFront);
	} else {
	    cur_px = xaxis.toPixel(dcurrX, drawFront);
	    cur_py = yaxis.toPixel(dcurrY, drawFront);
	}

	return new Point(cur_px, cur_py);
    }

    void startEdit(JCDataIndex index)
    {
	if (index == null) {
	    return;
	}

	if (index.dataView != dataObject) {
	    return;
	}

	// Groups follow drawing order four series at a time.
	int d = index.series.drawingOrder / NUM_SERIES_PER_DATA;

	r = chartArea.getDrawingArea();
	start = null;
	end = null;

	// When ptsIndex is absent the group is recalculated in edit mode to build it, and the
	// temporary state is cleared at the end.
	boolean fullRecalc = (ptsIndex == null);

	if (fullRecalc) {
	    inStartEdit = true;
	    recalc(d);
	}

	// Get actual point away from which the moves start

	int bar = ptsIndex[d][index.point].x;

	// sub 0 or 1 picks slot 0 or 1; sub 2 (open) picks slot 3 and sub 3 (close) picks slot 4, the
	// tick ends that sit at the data x when ticks are not full width.
	int sub = index.seriesIndex - d*NUM_SERIES_PER_DATA;
	int slot;
	int lineStart = 0;
	if (sub < NUM_PER_PT) {
	    slot = sub;
	} else {
	    lineStart = (sub-1)*NUM_PER_PT;
	    slot = lineStart + ((sub == OPEN_SERIES_INDEX) ? 1 : 0);
	}

	PlotPoint []pp = pts[d][bar];

	if (slot >= lineStart && slot < lineStart+NUM_PER_PT &&
	    pp[slot] != null &&
	    pp[slot].px != Integer.MAX_VALUE && pp[slot].py != Integer.MAX_VALUE) {
	    // With full-width ticks the start is the tick's midpoint along the x axis.
	    if (sub >= NUM_PER_PT && hlocf.getIsOpenCloseFullWidth()) {

		// If open or close and fullWidth, start from center of line

		if (xaxis.isVertical)  {
		    start = new Point(pp[slot].px + r.x, (pp[lineStart].py + pp[lineStart+1].py)/2 + r.y);
		} else {
		    start = new Point((pp[lineStart].px + pp[lineStart+1].px)/2 + r.x, pp[slot].py + r.y);
		}
	    } else {
		start = new Point(pp[slot].px + r.x, pp[slot].py + r.y);
	    }
	}

	// Restored so later recalcs behave normally and startEdit leaves no ptsIndex of its own.
	inStartEdit = false;
	if (fullRecalc) {
	    ptsIndex = null;
	}
    }

    void showEdit(JCDataIndex index, int xx, int yy)
    {
	if (index == null) {
	    return;
	}

	if (index.dataView != dataObject) {
	    return;
	}

	boolean isVertical = index.dataView.xaxis.isVertical;

	// Called with the old end before it moves and again with the new end; endEdit makes one more
	// matching call.
	chartArea.drawRubberLine(start, end);

	// On the first move the end is pinned to the point's x pixel, and later moves change only the
	// value-axis coordinate.
	if (end == null) {
	    if (isVertical) {
		end = new Point(xx, index.dataView.xaxis.toPixel(index.series.getX(index.point), drawFront) + r.y);
	    } else {
		end = new Point(index.dataView.xaxis.toPixel(index.series.getX(index.point), drawFront) + r.x, yy);
	    }
	} else {
	    if (isVertical) {
		end.x = xx;
	    } else {
		end.y = yy;
	    }
	}

	chartArea.drawRubberLine(start, end);
    }

    int endEdit(JCDataIndex index, int xx, int yy)
    {
	if (index == null) {
	    return -1;
	}

	if (index.dataView != dataObject) {
	    return -1;
	}

	chartArea.drawRubberLine(start, end);

	// Returns the final value-axis pixel relative to the drawing area, or -1 when the index is
	// null or belongs to another view.
	return index.dataView.xaxis.isVertical ? (xx-r.x) : (yy-r.y);
    }

    int getNumSeriesPerData()
    {
	// Callers group series by this count.
	return(NUM_SERIES_PER_DATA);
    }
}
