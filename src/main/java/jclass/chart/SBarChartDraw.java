/*
 * Computes and paints stacked bar charts, with an optional 3D look and a 100 percent mode, and
 * maps mouse positions to bars and back. recalc turns the data view's series values into pixel
 * geometry and stores it. pts holds a front rectangle for each point and series, plus top and side
 * polygons in 3D or 100 percent mode. set_pos and set_neg list each point's positive and negative
 * segments in stacking order. draw, pick, unpick and the edit methods read that stored geometry,
 * so recalc must run first after any data, axis or size change. startEdit, showEdit and endEdit
 * form one drag sequence that shares start, end, r and editInverted.
 */
package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * Every method relies on fields that recalc fills. dataObject, chartArea, xaxis, yaxis and
 * drawFront are not declared here, so they come from ChartDraw.
 */
class SBarChartDraw extends ChartDraw
{
    /**
     * Starts in flat mode with xAxisPos at Double.MAX_VALUE. That value stays until recalc reads
     * the axis placement outside a fast interactive update.
     */
    public SBarChartDraw()
    {
        super();
        is_3d = false;
        xAxisPos = Double.MAX_VALUE;
    }

    /**
     * Perform pre-draw computations to discretize the data
     */
    public void recalc()
    {
	super.recalc();

	JCBarChartFormat format_;

	format_ = dataObject.getBarChartFormat();
	// The 100 percent flag is stored even when the method returns early just below.
	is_100_percent = format_ != null && format_.get100Percent();

	// Returns before anything else is computed when there is no bar format or the cluster width is
	// zero, so pts keeps its earlier value and draw() may reuse or skip it.
	if (format_ == null || format_.clusterWidth == 0.0)
	    return;

        outlineColor = dataObject.getOutlineColor();
	holeValue = dataObject.holeValue;

	datax = new MinMax();
	datay = new MinMax();
	dataObject.getDataBounds(datax, datay);

	xaxis = dataObject.xaxis;
	yaxis = dataObject.yaxis;

	// bar width in data units, from the cluster width percentage
	bar_base = (xaxis.step * format_.clusterWidth) / 100.0;

	inverted = xaxis.isVertical;
	x = new MinMax();
	y = new MinMax();

	// Widens the x range by half a bar on each side so the end bars fit. For example, data x from
	// 1 to 10 with step 1 and cluster width 80 gives bar_base 0.8 and limits 0.6 to 10.4.
	x.min = datax.min - (bar_base / 2.0);
	x.max = datax.max + (bar_base / 2.0);
	xaxis.setLimits(x);
	xaxis.calcTransformation();
	xaxis.layoutAnnotations();
	xaxis.checkAnnotations();
	// From here on, x is the x axis's own limits after layout, which can be narrower than the
	// requested limits (a set or zoomed axis), and y the y axis's data limits. Every later clip
	// uses them, not datax.
	x = new MinMax(xaxis.min.value, xaxis.max.value);
	y = yaxis.dataLimits;

	// Pixel extents come from whichever axis runs horizontally. When the x axis is vertical
	// (inverted), the y axis supplies the width and left edge, and the x axis the height and top.
	int w = inverted ? yaxis.getWidth() : xaxis.getWidth();
	int h = inverted ? xaxis.getHeight() : yaxis.getHeight();
	left = inverted ? yaxis.getLeft() : xaxis.getLeft();
	right = left + w - 1;
	int topPixel = inverted ? xaxis.getTop() : yaxis.getTop();
	yOrigin = yaxis.origin.value;
	// Every stack, positive or negative, starts at this pixel.
	int yOriginPixel = yaxis.toPixel(yOrigin, drawFront);

	firstLast = dataObject.getFirstLast();
        // The reversal flags are stored as 0 or 1 so they can be XORed with direction bits below.
        x_reversed = xaxis.isReversed ? 1 : 0;
	y_reversed = yaxis.isReversed ? 1 : 0;
	delta_x = chartArea.deltaX;
	delta_y = chartArea.deltaY;
	// Any nonzero depth offset turns on the 3D faces.
	is_3d = delta_x != 0 || delta_y != 0;
	seriesList = dataObject.getSeries();
	int nSeries = seriesList == null ? 0 : seriesList.length;
        if(nSeries == 0 || firstLast == null)
            return;
	// The index range firstLast.x to firstLast.y is inclusive, and every per-point array below is
	// indexed by i - firstLast.x.
	int nPoints = firstLast.y - firstLast.x + 1;

	fastAction = chartArea.fastAction;
	inAction = chartArea.inAction;
	// Axis placement, grid lines and grid style are refreshed only outside a fast interactive
	// update. During one, the values from the last full pass stay in use.
	if(!fastAction || !inAction)
	{
	    xAxisPos = xaxis.getRealPlacementLocation();
	    xGridLineList = xaxis.getGridLineList();
	    if(xGridLineList==null)
		xGridLineList = new double[0];
	    gridLineStyle = xaxis.getGridStyle().getLineStyle();
	}


	// Each row has room for nSeries segments. Entries are filled from index 0 in series order and
	// the rest stay null, which draw uses to skip or stop.
	set_pos = new SBarVal[nPoints][nSeries];
	set_neg = new SBarVal[nPoints][nSeries];
	ytotal = new double[nPoints];
	ysum = new double[nPoints];
	ysum_neg = new double[nPoints];

	// Default side and top points for a bar.
	Point top_point[] =
	{
	    new Point(0,0),
	    new Point(delta_x, delta_y),
	    new Point(0,0),
	    new Point(-delta_x, -delta_y)
	};

	// Each face, like top_point above, is four vertices: the first is absolute and the others are
	// offsets from the previous vertex (see drawBarFace). Elements 0 and 2 are patched for each
	// bar, while 1 and 3 step out by the depth offset and back.
	Point side_point[] =
	{
	    new Point(0,0),
	    new Point(delta_x, delta_y),
	    new Point(0,0),
	    new Point(-delta_x, -delta_y)
	};

	int x1 = 0;
	int y1 = 0;
	int xwidth = 0;
	int yheight = 0;

        // Slots stay null for series that no pass reaches, and draw and pick skip them.
        pts = new BarPoint[firstLast.y - firstLast.x + 1][nSeries];

	if(is_3d || is_100_percent)
	{
	    // opp_x and opp_y are each 0 or 1. Each combines an axis's reversal flag with the sign of
	    // the depth offset along that axis. When opp_x is set, draw and pick walk points from last
	    // to first. opp_y chooses which stack's faces are built and painted first.
	    opp_x = x_reversed ^ (inverted ?
                                  (delta_y > 0 ? 1 : 0) :
                                  (delta_x <=0 ? 1 : 0));

	    opp_y = y_reversed ^ (inverted ?
                                  (delta_x <=0 ? 1 : 0) :
                                  (delta_y > 0 ? 1 : 0));

	    // The first pass computes each point's ytotal and builds the 3D top and side faces of each
	    // visible segment.
	    for(int i = firstLast.x; i <= firstLast.y; i++)
	    {
		int pt = i - firstLast.x;
		// The x position is always taken from series 0, so every series shares a point's x.
		double checkX = seriesList[0].getX(i) - (bar_base/2.0);
		double checkXMax = checkX + bar_base;
                // Tested against the axis limits x, as the 2D pass below does, so a bar the 2D pass
                // skips gets no 3D faces either.
                if(checkXMax < x.min || checkX > x.max)
		    continue;
		// Bars only partly inside the axis limits are clipped to them.
		if (checkX < x.min) checkX = x.min;
		if (checkXMax > x.max) checkXMax = x.max;

                int points_pos = 0;
                int points_neg = 0;
		double v;
		// ytotal adds absolute values of included series, even hidden ones, so hiding a series
		// leaves the others' shares unchanged. For example, values 30 and -10 give a total of 40,
		// so 30 maps to 75.
		if(is_100_percent) ytotal[pt] = 0;
		for(int j = 0; j < nSeries; ++j)
		{
		    v = seriesList[j].getY(i);
		    if(v == holeValue || ((v <= 0) && yaxis.isLogarithmic))
			continue;
		    if(is_100_percent && seriesList[j].isIncluded)
			ytotal[pt] += Math.abs(v);

		    if(!seriesList[j].isShowing) continue;
		    if(v < 0) ++points_neg;
		    else ++points_pos;
		}

		// avoid dividing by a zero total
		if( is_100_percent && ytotal[pt] == 0 ) ytotal[pt] = 1;

		if(is_3d)
		{
		    if(inverted)
		    {
			// For an inverted chart the bar spans vertically. yheight is the pixel difference
			// between the two clipped x edges.
			y1 = xaxis.toPixel(checkX, drawFront);
			yheight = y1 - xaxis.toPixel(checkXMax, drawFront);
			// opp_x picks the bar edge where the depth face starts.
			int z = opp_x != 0 ? y1 : y1 - yheight;

			top_point[0].y = z;
			side_point[0].y = y1 - yheight;
			side_point[2].y = yheight;
		    }
		    else
		    {
			x1 = xaxis.toPixel(checkX, drawFront);
			xwidth = xaxis.toPixel(checkXMax, drawFront) - x1;
			int z = opp_x != 0 ? x1 : x1 + xwidth;

			side_point[0].x = z;
			top_point[0].x = x1;
			top_point[2].x = xwidth;
		    }

		    // pos_ni and neg_ni are write cursors into set_pos and set_neg. cum_sum and
		    // cum_sum_neg are running data sums, and cum_y_pos and cum_y_neg are the pixels where
		    // the next segment on each side begins.
		    int pos_ni = 0;
		    int neg_ni = 0;
		    double cum_sum = 0;
		    double cum_sum_neg = 0;
		    int new_y = 0;
		    double limit;
		    int cum_y_pos = yOriginPixel;
		    int cum_y_neg = yOriginPixel;
		    double stackStart;
                    double stackEnd;
		    for(int j = 0; j < nSeries; ++j)
		    {
                        if (!seriesList[j].isIncluded ||
                            !seriesList[j].isShowing) continue;

			v = seriesList[j].getY(i);
            // With limit at zero, the min and max below add v itself. A zero value takes the
            // positive path and adds a zero-length segment.
            limit = 0.0;
			if(v == holeValue || ((v <= 0) && yaxis.isLogarithmic))
			    continue;
			boolean isNeg = (v < 0);

			if(isNeg)
			{
			    stackStart = cum_sum_neg;
			    // In percent mode a running sum becomes a share of ytotal. For example, -10 out of
			    // 40 gives -25.
			    if(is_100_percent) stackStart = (stackStart/ytotal[pt]) * 100;

			    // When the segment's start already sits exactly on the axis bound, the sum still
			    // grows, so later segments keep their proper offset. The inner check can never
			    // pass, because stackStart equals y.min here.
			    if(stackStart == y.min)
			    {
				cum_sum_neg += Math.min(limit, v);

				if(stackStart < y.min) continue;
			    }
			    else
				cum_sum_neg += Math.min(limit, v);

			    stackEnd = cum_sum_neg;
			    if(is_100_percent)
				stackEnd = (stackEnd/ytotal[pt]) * 100;
			    // A segment whose end lies wholly past y.max is skipped, but its value has already
			    // been added to the sum. An end below y.min is clamped to the axis bound.
			    if(stackEnd > y.max) continue;
			    new_y = yaxis.toPixel(Math.max(stackEnd, y.min),
                                                  drawFront);
			}
			else
			{
			    stackStart = cum_sum;
			    if(is_100_percent) stackStart = (stackStart/ytotal[pt]) * 100;
			    if(stackStart == y.max)
			    {
				cum_sum += Math.max(limit, v);
				if(stackStart > y.max) continue;
			    }
			    else
				cum_sum += Math.max(limit, v);

			    stackEnd = cum_sum;
			    if(is_100_percent)
				stackEnd = (stackEnd/ytotal[pt]) * 100;

			    if(stackEnd < y.min) continue;
			    new_y = yaxis.toPixel(Math.min(stackEnd, y.max),
                                                  drawFront);
			}

			// Inverted bars grow along x pixels, so segment start and extent go into x
			// coordinates; otherwise they go into y.
			if(inverted)
			{
			    SBarVal sbval;
			    if(isNeg)
			    {
				sbval = set_neg[pt][neg_ni] = new SBarVal();
				++neg_ni;
			    }
			    else
			    {
				sbval = set_pos[pt][pos_ni] = new SBarVal();
				++pos_ni;
			    }
			    sbval.nset_index = j;

			    sbval.side_point0.x = new_y;
			    sbval.side_point2.x = ((isNeg ?
                                                    cum_y_neg : cum_y_pos) -
                                                   new_y);

			    // The top face sits on the segment's end (new_y) for a positive segment when opp_y
			    // is 0 or a negative one when it is set. In every other case it sits on the
			    // segment's start.
			    if((opp_y == 0 && !isNeg) || (opp_y != 0 && isNeg))
			    {
				sbval.top_point.x = new_y;
			    }
			    else
			    {
				sbval.top_point.x = (isNeg ? cum_y_neg :
                                                     cum_y_pos);
			    }
			}
			else
			{
			    SBarVal sbval;
			    if(isNeg)
			    {
				sbval = set_neg[pt][neg_ni] = new SBarVal();
				++neg_ni;
			    }
			    else
			    {
				sbval = set_pos[pt][pos_ni] = new SBarVal();
				++pos_ni;
			    }
			    sbval.nset_index = j;

			    sbval.side_point0.y = (isNeg ?
                                                   cum_y_neg : cum_y_pos);
			    sbval.side_point2.y = new_y - (isNeg ?
                                                           cum_y_neg :
                                                           cum_y_pos);
			    if((opp_y == 0 && !isNeg) || (opp_y != 0 && isNeg))
			        sbval.top_point.y = new_y;
			    else
				sbval.top_point.y = (isNeg ? cum_y_neg :
                                                     cum_y_pos);
			}
			// The next segment on the same side starts where this one ended.
			if(isNeg)
			    cum_y_neg = new_y;
			else
			    cum_y_pos = new_y;
		    }
		    // Faces are stored in two passes. The stack chosen by opp_y is walked from its
		    // outermost segment inward, then the other stack from the origin outward, matching the
		    // order draw paints them.
		    SBarVal sbval[][];
		    int last;
		    int count;
		    if(opp_y != 0)
		    {
			last = pos_ni - 1;
			count = neg_ni;
		    }
		    else
		    {
			last = neg_ni - 1;
			count = pos_ni;
		    }
		    BarPoint bpts[] = pts[pt];
		    int ni;
		    for(int k = last; k >= 0; --k)
		    {
			BarPoint bpt_i;
			sbval = opp_y != 0 ? set_pos : set_neg;
			ni = sbval[pt][k].nset_index;
			if(bpts[ni] == null) bpts[ni] = new BarPoint();
			bpt_i = bpts[ni];
			if(inverted)
			{
			    top_point[0].x = sbval[pt][k].side_point0.x;
			    top_point[2].x = sbval[pt][k].side_point2.x;
			    // The copies are needed because top_point and side_point are reused and patched
			    // for every segment.
			    bpt_i.top = copyPointArray(top_point);
			    side_point[0].x = sbval[pt][k].top_point.x;
			    bpt_i.side = copyPointArray(side_point);
			}
			else
			{
			    side_point[0].y = sbval[pt][k].side_point0.y;
			    side_point[2].y = sbval[pt][k].side_point2.y;
			    bpt_i.side = copyPointArray(side_point);
			    top_point[0].y = sbval[pt][k].top_point.y;
			    bpt_i.top = copyPointArray(top_point);
			}
		    }

		    for(int k = 0; k < count; ++k)
		    {
			BarPoint bpt_i;
			sbval = opp_y != 0 ? set_neg : set_pos;
			ni = sbval[pt][k].nset_index;
			if(bpts[ni] == null) bpts[ni] = new BarPoint();
			bpt_i = bpts[ni];
			if(inverted)
			{
			    top_point[0].x = sbval[pt][k].side_point0.x;
			    top_point[2].x = sbval[pt][k].side_point2.x;
			    bpt_i.top = copyPointArray(top_point);
			    side_point[0].x = sbval[pt][k].top_point.x;
			    bpt_i.side = copyPointArray(side_point);
			}
			else
			{
			    side_point[0].y = sbval[pt][k].side_point0.y;
			    side_point[2].y = sbval[pt][k].side_point2.y;
			    bpt_i.side = copyPointArray(side_point);
			    top_point[0].y = sbval[pt][k].top_point.y;
			    bpt_i.top = copyPointArray(top_point);
			}
		    }
		}
	    }
	    if(is_3d)
	    {
		if (inverted)
		    y1 = (delta_y > 0 ? topPixel + h - 1 : topPixel);
		else
		    x1 = (delta_x <= 0 ? left : right);
	    }
	}

	// Only the first bar drawn decides drawOutline for the whole chart.
	boolean firstBar = true;
	int pt;
	// The second pass runs in every mode and computes the front rectangle of each visible segment.
	for(int i = firstLast.x; i <= firstLast.y; ++i)
	{
	    if(seriesList.length == 0) break;
	    pt = i - firstLast.x;
	    double checkX = seriesList[0].getX(i) - (bar_base/2.0);
	    double checkXMax = checkX + bar_base;

            if(checkXMax < x.min || checkX > x.max)
                continue;

	    if(checkX < x.min) checkX = x.min;
	    if(checkXMax > x.max) checkXMax = x.max;

	    if(inverted)
	    {
		y1 = xaxis.toPixel(checkX, drawFront);
		yheight = Math.abs(xaxis.toPixel(checkXMax, drawFront)-y1);
		// Normalises so y1 is the upper pixel and yheight is not negative. For example, edges at
		// pixels 200 and 180 on an unreversed axis give yheight 20 and y1 180.
		if(x_reversed == 0) y1 = y1 - yheight;
	    }
	    else
	    {
		x1 = xaxis.toPixel(checkX, drawFront);
		xwidth = Math.abs(xaxis.toPixel(checkXMax, drawFront)-x1);
		if(x_reversed != 0) x1 = x1 - xwidth;
	    }

	    // ysum and ysum_neg end up holding the point's raw positive and negative totals, not
	    // percentages. draw passes them to the grid helpers.
	    ysum[pt] = 0;
	    ysum_neg[pt] = 0;

	    int limit_y = yOriginPixel;
	    int cum_y_pos = limit_y;
	    int cum_y_neg = limit_y;
	    double p1;
	    int cur_y = 0;

	    BarPoint bpt[] = pts[pt];
	    for(int j = 0; j < seriesList.length; ++j)
	    {
		double val = 0;
		double limit = 0;

                if (!seriesList[j].isIncluded ||
                    !seriesList[j].isShowing) continue;

		BarPoint b = bpt[j];
		// x and y are stored before the hole check, so pick and unpick can recognise a hole and
		// skip it.
		if(b == null) b = bpt[j] = new BarPoint();
		val = seriesList[j].getY(i);

		b.x = checkX;
		b.y = val;
		if(val == holeValue || ((val <= 0)
                                        && yaxis.isLogarithmic))
		    continue;

		boolean isNeg = (val < 0);

		if(isNeg)
		{
		    ysum_neg[pt] += Math.min(limit, val);
		    p1 = ysum_neg[pt];
		    if( is_100_percent ) p1 = (p1/ytotal[pt]) * 100;
		    if( p1 > y.max ) continue;
		    cur_y = yaxis.toPixel(Math.max(p1, y.min),
                                          drawFront);
		    limit_y = cum_y_neg;
		}
		else
		{
		    ysum[pt] += Math.max(limit, val);
		    p1 = ysum[pt];
		    if( is_100_percent ) p1 = (p1/ytotal[pt]) * 100;
		    if( p1 < y.min ) continue;
		    cur_y = yaxis.toPixel(Math.min(p1, y.max),
                                          drawFront);
		    limit_y = cum_y_pos;
		}

		if(inverted)
		{
		    // The XOR of y reversal and sign tells which side of limit_y the segment grows on. For
		    // example, an unreversed positive segment from origin pixel 300 to 250 gives y1 250
		    // and yheight 50.
		    if((y_reversed ^ (isNeg? 1:0)) != 0)
		    {
			xwidth = limit_y - cur_y;
			x1 = cur_y;
		    }
		    else
		    {
			x1 = limit_y;
			xwidth = cur_y - limit_y;
		    }
		}
		else
		{
		    if((y_reversed ^ (isNeg? 1:0)) != 0)
		    {
			y1 = limit_y;
			yheight = cur_y - limit_y;
		    }
		    else
		    {
			y1 = cur_y;
			yheight = limit_y - cur_y;
		    }
		}

                if (firstBar)
                {
                    // Outlines are drawn only when the first bar is more than OUTLINE_SENSITIVITY
                    // pixels thick across.
                    drawOutline = inverted ? (yheight > OUTLINE_SENSITIVITY) :
                                             (xwidth > OUTLINE_SENSITIVITY);
                    firstBar = false;
                }

		b.front = new Rectangle(x1, y1, xwidth, yheight);

		// The next segment of the same sign starts at this segment's end pixel.
		if(isNeg)
		    cum_y_neg = cur_y;
		else
		    cum_y_pos = cur_y;
	    }
	}
    }
    /**
     * Draw bar charts
     *
     * @param	g   The Graphics context to draw into.
     */
    public void draw(Graphics g)
    {
        JCChartStyle style;
	BarPoint bpoint;

        // These checks leave nothing drawn until recalc has produced geometry.
        if (pts == null) return;
	if (seriesList.length  == 0) return;
	if (firstLast == null) return;

	// Faces are painted column by column, starting from the end chosen by opp_x, so later columns
	// paint over earlier ones. Grid and axis drawing are interleaved with the bars.
	if (is_3d || is_100_percent) {
	    int i;

	    boolean axisAlreadyDrawn = false;
	    boolean xGridBeforeAllDrawing = false;
	    int point;
	    int incr;
	    boolean isLooping;
	    int xGridLineIndexPointer;
	    xGridLineIndexPointer = 0;
	    // The grid pointer starts at the end of xGridLineList that matches the walk direction.
	    // drawXAxisTroughGrid returns its advanced value.
	    if(opp_x!=0)
	    {
		point = firstLast.y;
		incr = -1;
		isLooping = !(point<firstLast.x);
		xGridLineIndexPointer = xGridLineList.length-1;
	    }
	    else
	    {
		point = firstLast.x;
		incr = 1;
		isLooping = !(point>firstLast.y);
		xGridLineIndexPointer = 0;
	    }

	    while(isLooping)
	    {
		// The loop runs one more time after point reaches the last index, because isLooping is
		// set before the body runs.
		if(opp_x!=0)
		    isLooping = !(point<=firstLast.x);
		else
		    isLooping = !(point>=firstLast.y);

		BarPoint pt;

		int column = point - firstLast.x;

		// grid and axis lines are skipped during fast interactive updates
		if(!fastAction || !inAction)
		{
		    // Finds a representative bar for the column. That is the highest-index negative
		    // segment that has geometry, or else the last positive one. Its front extent along x
		    // gives x1 and x2 for the grid helpers.
		    pt = null;
		    for(i = set_neg[column].length-1; i>= 0; --i)
		    {
			if(set_neg[column][i]==null) continue;
			BarPoint ptemp;
			ptemp = null;
			int ni = set_neg[column][i].nset_index;
			try{ptemp = pts[column][ni];}
			catch(ArrayIndexOutOfBoundsException e){
			}

			if(ptemp!=null)
			{
			    pt = ptemp;
			    break;
			}
		    }
		    if(pt==null)
		    {
			for(i = 0; i<set_pos[column].length; ++i)
			{
			    if(set_pos[column][i]==null) break;
			    BarPoint ptemp;
			    ptemp = null;
			    int ni = set_pos[column][i].nset_index;
			    try{ptemp = pts[column][ni];}
			    catch(ArrayIndexOutOfBoundsException e){
			    }

			    if(ptemp!=null)
				pt = ptemp;
			}
		    }

		    if(pt!=null)
		    {
			int x1 = 0;
			int x2 = 0;
			if(inverted)
			{
			    x1 = pt.front.y;
			    x2 = pt.front.y + pt.front.height;
			}
			else
			{
			    x1 = pt.front.x;
			    x2 = pt.front.x + pt.front.width;
			}

			if(!axisAlreadyDrawn)
			{
			    // FINISH_TROUGH_LATER means the remaining y-axis drawing must finish after this
			    // column's bars are painted.
			    int code = tryDrawYAxisTroughGrid(g,delta_x,delta_y
				,yaxis,x1,x2);
			    if(code==TROUGH_DRAWN)
				axisAlreadyDrawn = true;
			    else if(code==FINISH_TROUGH_LATER)
			    {
				xGridBeforeAllDrawing = true;
				axisAlreadyDrawn = true;
			    }
			}

			if(xaxis.gridIsShowing)
			{
			    xGridLineIndexPointer = drawXAxisTroughGrid(g,delta_x,
				delta_y,xaxis,y_reversed,xAxisPos,x1,x2,
				ysum[column], ysum_neg[column], xGridLineList,
				xGridLineIndexPointer,incr,gridLineStyle);
			}
		    }
		}

		// Same stacking order as recalc: the opp_y stack from its outer end inward, then the other
		// stack from the origin out.
		SBarVal[][] set_ = opp_y != 0 ? set_pos : set_neg;

		for(i = set_[column].length-1; i>= 0; --i)
		{
		    if(set_[column][i]==null) continue;
		    BarPoint ptemp;
		    ptemp = null;
		    int ni = set_[column][i].nset_index;
		    try{ptemp = pts[column][ni];}
		    catch(ArrayIndexOutOfBoundsException e){
		    }

		    if(ptemp!=null)
		    {
			// Face order differs with orientation, so the face drawn second overlaps the first.
			if (inverted)
			{
			    drawBarFace(g,ptemp.top,ni,true,drawOutline);
			    drawBarFace(g,ptemp.side,ni,false,drawOutline);
			}
			else
			{
			    drawBarFace(g,ptemp.side,ni,false,drawOutline);
			    drawBarFace(g,ptemp.top,ni,true,drawOutline);
			}
		    }
		}

		set_ = opp_y != 0 ? set_neg : set_pos;
		for(i = 0; i<set_[column].length; ++i)
		{
		    if(set_[column][i]==null) break;
		    BarPoint ptemp;
		    ptemp = null;
		    int ni = set_[column][i].nset_index;
		    try{ptemp = pts[column][ni];}
		    catch(ArrayIndexOutOfBoundsException e){
		    }

		    if(ptemp!=null)
		    {
			if (inverted) {
			    drawBarFace(g,ptemp.top,ni,true,drawOutline);
			    drawBarFace(g,ptemp.side,ni,false,drawOutline);
			}
			else
			{
			    drawBarFace(g,ptemp.side,ni,false,drawOutline);
			    drawBarFace(g,ptemp.top,ni,true,drawOutline);
			}
		    }
		}

		// Completes axis drawing that the trough helper deferred until this column's bars were
		// painted.
		if(xGridBeforeAllDrawing)
		{
		    finishDrawYAxisTroughGrid(g,delta_x, delta_y,yaxis,
                        y_reversed,ysum_neg[column],ysum[column]);
		    xGridBeforeAllDrawing = false;
		}

		point += incr;
	    }

	    // Draws whatever axis and grid parts the column walk did not reach.
	    if(!fastAction || !inAction)
	    finalDrawAxisTroughGrid(g,xaxis,yaxis,opp_x,axisAlreadyDrawn,
		xGridLineList,xGridLineIndexPointer,incr,gridLineStyle);
	}

	// Front rectangles are painted last in every mode, so they sit over the 3D faces.
	for(int i = firstLast.x; i <= firstLast.y; ++i)
	{
	    if(seriesList.length == 0) break;
	    int pt = i - firstLast.x;
	    for(int j = 0; j < seriesList.length; ++j)
	    {
		if(!seriesList[j].isShowing || !seriesList[j].isIncluded)
		    continue;
		bpoint = null;
		try {bpoint = pts[pt][j];}
		catch(ArrayIndexOutOfBoundsException e){
		}

		style = seriesList[j].getStyle();
		if(bpoint != null && bpoint.front != null) {
			if (drawOutline)
			    style.getFillStyle().fillOutlineRect(g,
				bpoint.front.x,bpoint.front.y,
				bpoint.front.width,bpoint.front.height,
				outlineColor);
			else
			    style.getFillStyle().fillRect(g,
				bpoint.front.x,bpoint.front.y,
				bpoint.front.width,bpoint.front.height);
		}
	    }
	}
    }

    /**
     * Deep-copies the points so later patches to the shared template arrays leave stored faces
     * unchanged.
     */
    private Point[] copyPointArray(Point[] pa)
    {
        int len = pa.length;
	Point[] pNew = new Point[len];
	for(int i=0; i<len; ++i)
	{
	    pNew[i] = new Point(pa[i].x,pa[i].y);
	}
	return pNew;
    }

    /**
     * Turns the offset list pa into an absolute polygon and fills it with the style of the series
     * at index nSeries. The top face is highlighted when dy <= 0, the side face when dx <= 0, and
     * otherwise they are shadowed. For example, {(50,100),(5,-5),(20,0),(-5,5)} gives
     * (50,100),(55,95),(75,95),(70,100).
     */
    void drawBarFace(Graphics g, Point[] pa, int nSeries, boolean is_up,
                     boolean drawOutline)
    {

	JCChartStyle style = seriesList[nSeries].getStyle();
	JCFillStyle fill_style = style.getFillStyle();

	int dx = chartArea.deltaX;
	int dy = chartArea.deltaY;

	int xi,yi;

	boolean is_highlight = (is_up && dy <= 0) || (! is_up && dx <= 0);

	Polygon plg = new Polygon();

	// points after the first are offsets from the previous vertex
	for(int k = 0; k<pa.length; ++k)
	{
	    if(k==0)
	    {
		xi = pa[k].x;
		yi = pa[k].y;
		plg.addPoint(xi,yi);
	    }
	    else
	    {
		xi = plg.xpoints[k-1] + pa[k].x;
		yi = plg.ypoints[k-1] + pa[k].y;
		plg.addPoint(xi,yi);
	    }
	}
	if(is_highlight)
        if (drawOutline)
	    fill_style.fillOutlinePolygonHighlight(g,plg,outlineColor);
        else
	    fill_style.fillPolygonHighlight(g,plg);
	else
        if (drawOutline)
	    fill_style.fillOutlinePolygonShadow(g,plg,outlineColor);
        else
	    fill_style.fillPolygonShadow(g,plg);
    }

    /**
     * Shifts the caller's Point into drawing-area coordinates in place, then returns the nearest
     * bar with its distance, or null. 3D faces are checked first, then front rectangles. Because
     * of <=, a tie goes to the candidate checked later.
     */
    JCDataIndex pick(Point p, int limit)
    {
	Rectangle r;
	r = chartArea.getDrawingArea();
	p.x -= r.x;
	p.y -= r.y;
	int s = -1;
	int pt = -1;
	int dst = Integer.MAX_VALUE;
	BarPoint bpts[];
	int dx = chartArea.deltaX;
	int dy = chartArea.deltaY;
	boolean is_3d = (dx != 0 || dy != 0);
	if (seriesList.length == 0) return null;
	if (firstLast == null) return null;
	if (pts == null)
	    return null;

	if(is_3d||is_100_percent)
	{
	    int point;
	    int incr;
	    boolean isLooping;
	    if(opp_x!=0)
	    {
		point = firstLast.y;
		incr = -1;
		isLooping = !(point<firstLast.x);
	    }
	    else
	    {
		point = firstLast.x;
		incr = 1;
		isLooping = !(point>firstLast.y);
	    }

	    int column;

	    while(isLooping)
	    {
		if(opp_x!=0)
		    isLooping = !(point<=firstLast.x);
		else
		    isLooping = !(point>=firstLast.y);

		column = point - firstLast.x;

		bpts = pts[column];

		for(int j=0; j<seriesList.length; ++j)
		{
		    if(bpts[j] == null) continue;
		    int newd = JCChartUtil.distanceTo3dPolygon(p.x,p.y,
			bpts[j].top,inverted,limit);
		    int newd2 = JCChartUtil.distanceTo3dPolygon(p.x,p.y,
			bpts[j].side,inverted,limit);
		    // A bar wins if either of its faces is at least as close as the best so far.
		    if (newd <= dst || newd2<=dst)
		    {
			pt = point;
			dst = Math.min(newd2,newd);	// the min distance
			s = j;
		    }
		}

		point += incr;
	    }
	}

	BarPoint b;
	for(int i=firstLast.x; i<=firstLast.y; ++i)
	{
	    int n = i-firstLast.x;

	    if (pts[n] == null) continue;

	    int pcnt = pts[n].length;

	    for(int j = 0; j< pcnt; ++j)
	    {
		if(seriesList[j].isShowing)
		{
		    b = null;
		    try{b = pts[n][j];}
		    catch(ArrayIndexOutOfBoundsException e){
		    }

		    if(b != null )
		    {
			// Holes and bars without a front rectangle cannot be picked.
			if(b.x == holeValue || b.y == holeValue) continue;
			if (b.front == null) continue;
			int newd = JCChartUtil.distance(p.x,p.y,b.front);
			if (newd <= dst)
			{
			    s = j;
			    pt = i;
			    dst = newd;
			}
		    }
		}
	    }
	}

	JCDataIndex i = null;
	if (s >= 0 && pt >= 0)
	{
	    i = new JCDataIndex(pt,seriesList[s],s);
	    i.distance = dst;
	}

	return i;
    }

    /**
     * point is a data index, and subtracting firstLast.x turns it into a row of pts.
     */
    Point unpick(int point, int series)
    {
	BarPoint bp = null;
	try {bp = pts[point - firstLast.x][series];}
	catch(ArrayIndexOutOfBoundsException e){
	}
	if(bp == null) return null;
	double y = bp.y;
	double x =  bp.x;
	int xr=-1;
	int yr=-1;
	if(y==holeValue||x==holeValue||bp.front==null) return null;

	yr = bp.front.y + bp.front.height/2;
	// Returns the pixel at the centre of the bar's front rectangle. Returns null when the index is
	// outside the stored grid, the slot was never filled, either stored coordinate equals
	// holeValue, or the bar has no front rectangle (it is not drawn).
	xr = bp.front.x + bp.front.width/2;
	return new Point(xr,yr);
    }

    /**
     * Pixel thickness that the first bar must exceed for outlines to be drawn.
     */
    public static final int OUTLINE_SENSITIVITY = 3;

    /**
     * Replaced by the data view's outline colour on each full recalc.
     */
    Color outlineColor          = Color.black;
    int   x_reversed;
    int   y_reversed;

    int delta_x;
    int delta_y;
    boolean is_3d               = false;

    /**
     * x is the first and y the last data index drawn, both inclusive.
     */
    Point firstLast;
    /**
     * Bar width in x data units.
     */
    double bar_base;

    /**
     * x and y are the clipping limits recalc uses; datax and datay are the raw data bounds.
     */
    MinMax x;
    MinMax y;
    MinMax datax;
    MinMax datay;
    int top;
    int bottom;
    int left;
    int right;
    int height;

    boolean is_100_percent;

    boolean fastAction = false;

    boolean inAction = false;

    /**
     * Axis placement location passed to drawXAxisTroughGrid.
     */
    double xAxisPos = Double.MAX_VALUE;
    double[] xGridLineList;
    JCLineStyle gridLineStyle;
    double yOrigin;

    /**
     * Indexed by point row and series index. A slot is null until a pass reaches that series.
     */
    BarPoint pts[][];

    boolean drawOutline = true;

    /**
     * Per point row, the segments of each sign in stacking order, each recording its series index.
     */
    SBarVal[][] set_pos, set_neg;

    /**
     * ytotal is the divisor for 100 percent mode and is set to 1 when it would be zero.
     */
    double ytotal[];
    double ysum[];
    double ysum_neg[];
    /**
     * Direction bits from recalc, shared by draw and pick to keep the same order.
     */
    int opp_x;
    int opp_y;

    /**
     * Drag state shared by startEdit, showEdit and endEdit.
     */
    boolean editInverted    = false;
    Point start;
    Point end;
    Rectangle r;

    /**
     * Caches the drawing area and orientation, and clears the band so the first showEdit does not
     * redraw an old one.
     */
    void startEdit(JCDataIndex index)
    {
	r = chartArea.getDrawingArea();
	editInverted = index.dataView.xaxis.isVertical;
	end = null;
	start = null;
    }

    /**
     * Moves the rubber band while a bar is being edited
     */
    void showEdit(JCDataIndex index, int newx, int newy)
    {
	BarPoint pt;

	if (index == null || index.dataView != dataObject) return;
	pt = null;
	try {
		int i = index.point-firstLast.x;
		// The pts column is chosen by the series' drawingOrder.
		pt = pts[i][index.series.drawingOrder];
	}
	catch(ArrayIndexOutOfBoundsException e){
	}
	if (pt == null) return;
	// The band is drawn once with its old corners before they change and then again with the new
	// ones. The first call does nothing on the first move.
	if (start != null && end != null)
		chartArea.drawRubberBand(end,start);
	else
	{
		start = new Point(0,0);
		end   = new Point(0,0);
	}

	// Inverted: the band spans the bar's height, from the pointer's x to the bar's left edge.
	// Otherwise it spans the bar's width, from the pointer's y to the bar's bottom edge.
	if (editInverted)
	{
		start.x = newx;
		start.y = pt.front.y + r.y;
		end.x =  pt.front.x + r.x;
		end.y = pt.front.y + r.y + pt.front.height;
	}
	else
	{
		start.x = pt.front.x + r.x;
		start.y = newy;
		end.x =  pt.front.x + r.x + pt.front.width;
		end.y = pt.front.height + pt.front.y + r.y;
	}
	chartArea.drawRubberBand(end,start);
    }

    /**
     * End a drag bar marker operation
     */
    int endEdit(JCDataIndex index, int newx, int newy)
    {
	int nv;
	BarPoint bp;
	int p0;
	boolean neg = false;

	if (index == null || index.dataView != dataObject) return -1;
	chartArea.drawRubberBand(end,start);
	bp = pts[index.point - firstLast.x][index.series.drawingOrder];
	// p0 is the origin pixel. neg is true when the bar lies on the origin's negative side in pixel
	// terms.
	p0  = yaxis.toPixel(yaxis.origin.value, drawFront);
	if (editInverted)
	    neg = (bp.front.x < p0);
	else neg = (bp.front.y >= p0);
	int d;

	// d is the drag length in pixels, measured from the bar's base edge to the pointer.
	if (neg)
	{
	    d = editInverted ? (newx - r.x) - (bp.front.x + bp.front.width) :
			bp.front.y - (newy - r.y);
	} else
	 	d = editInverted ? (newx - r.x) - bp.front.x :
			(bp.front.y + bp.front.height) - (newy - r.y);

	// Returns a pixel, not a data value: the origin moved by d. For example, with p0 300, a bar
	// bottom at 250 and the pointer at drawing y 220, d is 30 and the result is 270. A null index
	// or a different view gives -1.
	if (editInverted)
	    nv = p0 + d;
	else
	    nv = p0 - d;
	return nv;
    }
}
