package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;

class BarChartDraw extends ChartDraw implements Serializable {
    // Sides of a 3-D bar.
    public static final int SIDE_0 = 1;
    public static final int SIDE_1 = 2;
    public static final int SIDE_2 = 4;
    public static final int SIDE_3 = 8;

    // Minimum width for bar outlining in pixels
    public static final int OUTLINE_SENSITIVITY = 3;

    Point   firstLast;    // first and last visible bars
    Color outlineColor = Color.black;
    
    int x_reversed;       // Convenience fields set up in recalc
    int y_reversed;       //
    int delta_x;          //
    int delta_y;          //

    double  xAxisPos = Double.MAX_VALUE;
    double    []xGridLineList;
    JCLineStyle gridLineStyle;
    
    boolean   fastAction  = false;
    boolean   inAction = false;
    
    double     yOrigin;       // value of yaxis origin
    transient BarPoint   [][]pts; // This is the base array.
    double     bar_base;
    int         top;
    int         bottom;
    int         left;
    int         right;
    boolean     is_3d      = false;
    boolean     drawOutline    = true;

    Rectangle r;    // rectangle containing drawing area

    public BarChartDraw() {}

    public void recalc() {
	super.recalc();
	JCBarChartFormat bcf = dataObject.barChartFormat;
	if (bcf == null || bcf.clusterWidth == 0) {
	    return;
	}

	delta_x = chartArea.deltaX;
	delta_y = chartArea.deltaY;
	is_3d = (delta_x != 0 || delta_y != 0);

	// Can't overlap with 3D.
	int overlap = bcf.clusterOverlap;
	if (is_3d && overlap > 0) {
	    overlap = 0;
	}
	MinMax xData = new MinMax(), yData = new MinMax();

	// Set up overall spacing for the bars.
	dataObject.getDataBounds(xData, yData);

	xaxis = dataObject.xaxis;
	yaxis = dataObject.yaxis;

	// overlapRatio is the fraction of a bar width between the left edges of adjacent bars in a
	// cluster; overlap 0 gives 1.0 (bars touch), overlap 50 gives 0.5. 3-D charts always use 0
	// here.
	double overlapRatio = 1.0 - (double)overlap / 100.0;
	// Span of one cluster measured in bar widths: the first bar plus one step per further active
	// series. With 3 series and 50% overlap this is 1 + 2*0.5 = 2.0.
	double overlappingClusterSpan = 1.0 + (numActiveDataSeries - 1.0) * overlapRatio;

	// the base width of each bar, and horizontal spacing between bars
	// (in data axis coordinates)
	bar_base = xaxis.step * (double)bcf.clusterWidth / (100.0 * overlappingClusterSpan);
	double clusterSpacing = bar_base * overlappingClusterSpan;
	double barSpacing = bar_base * overlapRatio;

	inverted = xaxis.isVertical;

	// Widens the x range by half a cluster on each side so the outermost clusters, which are
	// centred on their x values, are not clipped by the axis limits.
	xData.min = xData.min - clusterSpacing / 2;
	xData.max = xData.max + clusterSpacing / 2;

	xaxis.setLimits(xData);
	xaxis.calcTransformation();
	xaxis.layoutAnnotations();
	xaxis.checkAnnotations();

	// The y range is stretched to include the origin, because every bar is drawn from the origin
	// to its value.
	yData.min = JCChartUtil.min(yaxis.origin.value, yData.min);
	yData.max = JCChartUtil.max(yaxis.origin.value, yData.max);
	yaxis.setLimits(yData);
	yaxis.calcTransformation();

	MinMax bounds = xaxis.dataLimits;

	// check to see if cluster rectangles are too small to warrant outlining
	drawOutline = Math.abs(xaxis.toPixel(xaxis.min.value + bar_base,drawFront)
			-xaxis.toPixel(xaxis.min.value,drawFront)) > OUTLINE_SENSITIVITY;

	// When inverted the value axis runs horizontally, so the roles of the two axes swap when
	// finding the plot rectangle.
	int width = inverted ? yaxis.getWidth() : xaxis.getWidth();
	int height = inverted ? xaxis.getHeight() : yaxis.getHeight();
	left = inverted ? yaxis.getLeft() : xaxis.getLeft();
	right = left + width - 1;
	top = inverted ? xaxis.getTop() : yaxis.getTop();
	bottom = top + height - 1;

	firstLast = dataObject.getFirstLast();
	if (firstLast == null)
	    return;
	seriesList = dataObject.getSeries();
	int num_data = seriesList.length;
	dataObject.getVisibleDataSeries();

	outlineColor = dataObject.getOutlineColor();
	holeValue = dataObject.holeValue;

	// Analyze the dataview points
	pts = new BarPoint[firstLast.y-firstLast.x+1][num_data];// saved points

	yOrigin = yaxis.origin.value; // Bar lower y limit location
	int originPx = yaxis.toPixel(yOrigin,drawFront);
	x_reversed = xaxis.isReversed ? 1 : 0;
	y_reversed = yaxis.isReversed ? 1 : 0;
	int base_x_reversed = 0;
	if (inverted) {
	    // Decides the order in which the 3-D bars are drawn and which edge the side face sits on.
	    // The xor flips the axis reversal when the depth offset points toward increasing x, so
	    // bars further back are painted first.
	    base_x_reversed = (delta_y > 0) ? (1 ^ x_reversed) : x_reversed;
	} else {
	    base_x_reversed = (delta_x > 0) ? x_reversed : (1 ^ x_reversed);
	}

	fastAction = chartArea.fastAction;
	inAction = chartArea.inAction;
	// Grid data is refreshed unless a fast interactive action is in progress. During such an
	// action the values from the last full recalc are reused.
	if (!fastAction || !inAction) {
	    xAxisPos = xaxis.getRealPlacementLocation();
	    xGridLineList = xaxis.getGridLineList();
	    if (xGridLineList == null) xGridLineList = new double[0];
	    gridLineStyle = xaxis.getGridStyle().getLineStyle();
	}
	BarPoint[]  thisPointSet;
	
	// active_series_count counts only visible series, so hidden series leave no gap inside a
	// cluster.
	for (int i = firstLast.x; i <= firstLast.y; i++) {
	    int    active_series_count = 0;
	    // series count, for setting the x coordinate.

	    for (int j = 0; j < seriesList.length; j++) {
		thisPointSet = pts[i-firstLast.x];

		if (!seriesList[j].isShowing) {
		    continue;
		}

		// Calculate cluster positions for current series.
		seriesList[j].getX(i);
		// The cluster is centred on the point's x value; each visible series moves right by
		// barSpacing, which is less than bar_base when bars overlap.
		double bar_left = seriesList[j].getX(i)-clusterSpacing/2
					 + barSpacing*active_series_count;
		double bar_right = bar_left + bar_base;
		active_series_count++;
		// Check validity of graphic position
		//  if it is to the left of the visible axis or to the right of
		//  the maximum visible thereof then skip it (completely outside 
		//  of bounds).
		if ((bar_left < xaxis.min.value && bar_right<xaxis.min.value) ||
		    (bar_left > xaxis.max.value && bar_right>xaxis.max.value)) {
		    continue; // completely outside bounds
		}

		// Create the bar point.
		thisPointSet[j]  = new BarPoint();
		thisPointSet[j].x = bar_left;
		// Make hole if x is outside window range
		if (bounds != null && 
		    (bar_right<=bounds.min || bar_left>=bounds.max)) {
		    thisPointSet[j].x = holeValue;
		}
		double y_val = seriesList[j].getY(i);
		// Hole Check.
		if (y_val == holeValue) {
		    thisPointSet[j].y = holeValue;
		} else {
		    thisPointSet[j].y = y_val;
		}

		BarPoint point = thisPointSet[j];
		point.front  = null;
		point.top    = null;
		point.side   = null;
		int x, y, h, w;
		// In inverted mode x and y here are pixel coordinates. h is the bar thickness along
		// the category axis, and w is the value length measured from the origin.
		if (inverted) {
		    x = yaxis.toPixel(point.y, drawFront);
		    y = xaxis.toPixel(point.x, drawFront);
		    h = y -
			xaxis.toPixel(point.x+bar_base, drawFront);
		    w = x - originPx;
		} else {
		    x = xaxis.toPixel(point.x, drawFront);
		    y = yaxis.toPixel(point.y, drawFront);
		    w = xaxis.toPixel(point.x + bar_base,
			          drawFront) - x;
		    h = originPx - y;
		}
		// The top and side faces are stored as a start corner followed by relative offsets. top[2]
		// and side[2] are filled below; the zero entries close the parallelogram.
		if (is_3d && point.x != holeValue && point.y != holeValue) {
		    Point [] top = new Point[4],
			     // View from the top.
			side = new Point[4];
			     // View from the side.
		    // Headings for the top.
		    top[0] = new Point(0,0);
		    top[1] = new Point(delta_x,delta_y);
		    top[2] = new Point(0,0);
		    top[3] = new Point(-delta_x,-delta_y);

		    // Headings for the side.
		    side[0] = new Point(0,0);
		    side[1] = new Point(delta_x,delta_y);
		    side[2] = new Point(0,0);
		    side[3] = new Point(-delta_x,-delta_y);

		    if (inverted) {
			if (w >= 0) {
			    side[0].x = delta_x > 0 ? x : originPx;
			} else {
			    side[0].x = delta_x > 0 ? originPx : x;
			}
			int top_bottom_base_y = base_x_reversed != 0
					? (y )
					: (y - h);
			top[0].x = x - w;
			top[0].y = top_bottom_base_y;
			top[2].x = w;
			side[0].y = y - h;
			side[2].y = h;
			point.top = top;
			point.side = side;
		    } else {
			if (h >= 0) {
			    top[0].y = (delta_y > 0)
					 ? originPx : y;
			} else {
			    top[0].y = (delta_y > 0)
					 ? y : originPx;
			}
			int base = base_x_reversed != 0
				? x : (x + w);
			side[0].x = base;
			side[0].y = y + h;
			side[2].y = -h;
			top[0].x = x;
			top[2].x = w;
			point.top = top;
			point.side = side;
		    }
		}
		// Inverted bars are rebuilt from the origin pixel, so the front rectangle runs from the
		// origin to the value.
		if (inverted){	// Compute the other corner if necessary
		    x = originPx;
		    y = xaxis.toPixel(point.x, drawFront);
		    w = yaxis.toPixel(point.y, drawFront) - x;
		    h = y - xaxis.toPixel(point.x +
				bar_base,drawFront);
		    y        -=  h;
		}
		// Negative extents, which come from bars below the origin or from reversed axes, are
		// flipped so the Rectangle always has a non-negative width and height.
		if (w < 0) {
		    w = -w;
		    x -= w;
		}
		if (h < 0) {
		    h = -h;
		    y -= h;
		}
		point.front = new Rectangle(x,y,w,h);
	    } //end for j loop
	}
    }

    public void draw(Graphics g) {
	if (firstLast == null) {
	    return;
	}
	// A failed recalc is ignored here; drawing is skipped if no points were built.
	if (pts == null) {
	    try {
		recalc();
		if (pts == null) {
		    return;
		}
	    } catch(Exception e) {
	    }
	}

	int xInc, xStart, xStop, xDefaultStart,
	    seriesStart, seriesStop, seriesInc, gridin;
	boolean      drawYZeroLineThis3dGroup = false;
	boolean      highlightYZeroLineThis3dGroup = false;

	int reverse = 0;
	if (is_3d) {
	    int  lastSeries = seriesList.length-1;
	    int xReversed2;
	    int xEnd;

	    if (inverted) {
		xReversed2 = (delta_y > 0) ? (1 ^ x_reversed) : x_reversed;
	    } else {
		xReversed2 = (delta_x > 0) ? x_reversed : (1 ^ x_reversed);
	    }

	    // The category and series loops run back to front so that nearer 3-D bars overwrite the
	    // ones behind them; pick uses the same order.
	    if (xReversed2 != 0){
		xDefaultStart = firstLast.y;
		xEnd   = firstLast.x;
		xStart = xDefaultStart;
		xStop  = xEnd-1;
		xInc   = -1;
		gridin = xGridLineList.length-1;
		reverse = 1;
	    } else {
		xDefaultStart = firstLast.x;
		xEnd   = firstLast.y;
		xStart = xDefaultStart;
		xStop  = xEnd+1;
		xInc   = 1;
		gridin = 0;
		reverse = 0;
	    }

	    // The loop condition depends on the direction because xStop lies one past the end on
	    // either side.
	    for (int i=xStart; (xInc < 0) ? i > xStop : i < xStop; i+=xInc) {
		if (reverse != 0) {
		    seriesStart = lastSeries;
		    seriesStop = -1;
		    seriesInc = -1;
		} else {
		    seriesStart = 0;
		    seriesStop = lastSeries +1;
		    seriesInc = 1;
		}
		for (int j=seriesStart; j != seriesStop; j+=seriesInc) {
		    // Get a point from the dataview
		    BarPoint point = null;
		    try {
			point = pts[i-firstLast.x][j];
		    }
		    catch(ArrayIndexOutOfBoundsException e) {
		    }

		    // gridline drawing
		    int end, start;
		    // Grid lines are drawn per bar, between bars, so they appear behind later bars. gridin
		    // carries the next grid line index from one call to the next.
		    if (point != null && !(fastAction && inAction)) {
			if (inverted) {
			    end = point.front.y + point.front.height;
			    start = point.front.y;
			} else {
			    start = point.front.x;
			    end = point.front.x + point.front.width;
			}
			if (!drawYZeroLineThis3dGroup) {
			    int ret = tryDrawYAxisTroughGrid(g, delta_x,
			    		delta_y, yaxis,
			    		start, end);
			    if (ret == TROUGH_DRAWN) {
				drawYZeroLineThis3dGroup = true;
			    }
			    else if (ret == FINISH_TROUGH_LATER) {
				drawYZeroLineThis3dGroup = true;
				highlightYZeroLineThis3dGroup = true;
			    }
			}
			if (xaxis.gridIsShowing) {
			    gridin = drawXAxisTroughGrid(g, delta_x, delta_y,
			    		xaxis, y_reversed, xAxisPos,
			    		start, end, point.y,
			    		yOrigin, xGridLineList, gridin,
			    		xInc, gridLineStyle);
			}
		    }

		// 3d bar drawing
		    if (point != null){
			if (point.x != holeValue &&
				point.y != holeValue) {
			    // Bars with an image fill get no 3-D faces; only their front is drawn, in the pass
			    // below.
			    if (seriesList[j].getStyle().
					getFillStyle().
					getImage()==null){
				draw_3dbar(g, i, j,
					point.top,
					point.side,
					drawOutline);
				if (highlightYZeroLineThis3dGroup) {
				    finishDrawYAxisTroughGrid(g, delta_x,
								delta_y, yaxis,
								y_reversed,
								point.y,
								yOrigin);
				    highlightYZeroLineThis3dGroup = false;
				}
			    }
			}
		    }
		}
	    }

	    if (!(fastAction && inAction)) {
		finalDrawAxisTroughGrid(g, xaxis, yaxis, reverse,
					drawYZeroLineThis3dGroup, xGridLineList,
					gridin, xInc, gridLineStyle);
	    }
	}	// end if is_3d

	// The front faces are drawn last, over the 3-D faces and the grid lines.
	for (int j = 0; j < seriesList.length; j++) {
	    if (!seriesList[j].isShowing) {
		continue;
	    }
	    JCChartStyle seriesStyle = seriesList[j].getStyle();

	    for (int i = firstLast.x; i <= firstLast.y; i++) {
		BarPoint point = null;

		try {
		    point = pts[i-firstLast.x][j];
		}
		catch(ArrayIndexOutOfBoundsException e) {
		}

		if ( point == null )
		    continue;

		// If the bar is a hole, do not plot anything for this bar.
		if (point.x == holeValue || point.y == holeValue) {
		    continue;
		}

		JCFillStyle f = seriesStyle.getFillStyle();
		if (seriesList[j].getStyle().getFillStyle().getImage()!= null){
                  f.fillImageRect(g, point.front.x,
			point.front.y,
			point.front.width,
			point.front.height,point.y >= 0.0,
                                          inverted);
		}else{
		    if (drawOutline) {
			f.fillOutlineRect(g, point.front.x,
			    point.front.y,
			    point.front.width,
			    point.front.height,
			    outlineColor);
		    }
		    else {
			f.fillRect(g, point.front.x,
			    point.front.y,
			    point.front.width,
			    point.front.height);
		    }
		}
	    }
	}
    }

    void draw_3dbar(Graphics g, int pointIndex,
		    int seriesIndex, Point []top,
		    Point []side, boolean draw_outline) {
	JCFillStyle f = seriesList[seriesIndex].getStyle().getFillStyle();

	// Paste the top first
	if (top != null) {
	    Polygon polyTop = JCChartUtil.pointsToPolygon(top);
	    // A face lit from above, which is the case when the offset is not downward, is drawn
	    // highlighted; otherwise it is drawn shaded.
	    if (delta_y <= 0) {
		if (draw_outline) {
		    f.fillOutlinePolygonHighlight(g,polyTop, outlineColor);
		}
		else {
		    f.fillPolygonHighlight(g,polyTop);
		}
	    }
	    else {
		if (draw_outline) {
		    f.fillOutlinePolygonShadow(g,polyTop, outlineColor);
		}
		else {
		    f.fillPolygonShadow(g,polyTop);
		}
	    }
	}

	// Paste the side
	if (side != null) {
	    Polygon polySide = JCChartUtil.pointsToPolygon(side);
	    if (delta_x <= 0) {
		if (draw_outline) {
		    f.fillOutlinePolygonHighlight(g,polySide,outlineColor);
		}
		else {
		    f.fillPolygonHighlight(g,polySide);
		}
	    }
	    else {
		if (draw_outline) {
		    f.fillOutlinePolygonShadow(g,polySide, outlineColor);
		}
		else {
		    f.fillPolygonShadow(g,polySide);
		}
	    }
	}
    }


    //***************************************************************************
    //  PICKING METHODS
    //***************************************************************************

    JCDataIndex pick(Point here, int focus) {
	Rectangle r = chartArea.getDrawingArea();
	Point tr = new Point(here.x-r.x, here.y-r.y);
	int s=-1, pt=-1;
	JCDataIndex di = null;
	int dFinal = Integer.MAX_VALUE, // Non-3-D distance
	    dp=dFinal,  // Initial value for 'distance'
	    topDist, sideDist;
	// The faces of 3-D bars are tested first. The front test below uses <=, so among equal
	// distances the front face found last wins.
	boolean gotTopSide = (delta_x != 0 || delta_y != 0);
	int i   = 0,
	    j = 0;

	if (firstLast == null  || pts == null) {
	    return null;
	}

	// Check the top and side first, which take precedence.
	if (gotTopSide) {
	    int startPoint,       // Starting position of the outer loop.
		startSeries,       // Starting series of the inner loop.
		inc,       // Increment/Decrement value of the loops.
		firstSeries,
		seriesInc;
	    boolean       morePoints,
			  moreSeries;
	    int          lastSeries = seriesList.length-1;
	    int          xReversed2;

	    if (inverted) {
		xReversed2 = (delta_y > 0) ? (1 ^ x_reversed) : x_reversed;
	    } else {
		xReversed2 = (delta_x > 0) ? x_reversed : (1 ^ x_reversed);
	    }

	    if (xReversed2 != 0) {
		startPoint = firstLast.y;
		startSeries = lastSeries;
		inc = -1;
		morePoints = (startPoint >= firstLast.x);
	    } else {
		startPoint = firstLast.x;
		startSeries = 0;
		inc = 1;
		morePoints = (startPoint <= firstLast.y);
	    }
	    i = startPoint;
	    while (morePoints) {
		firstSeries = startSeries;
		seriesInc = inc;
		if (xReversed2 != 0) {
		    moreSeries = firstSeries >= 0;
		} else {
		    moreSeries = firstSeries <= lastSeries;
		}
		j = firstSeries;
		while (moreSeries) {	// check boundaries
		    BarPoint point = null;
		    try {
			point = pts[i-firstLast.x][j];
		    }
		    catch(ArrayIndexOutOfBoundsException e) {
		    }
		    
		    if (point != null) {
			// Because of 3-D, we could have two checks here, since there
			// could be a side piece and a top piece.
			topDist = (JCChartUtil.distanceTo3dPolygon(tr.x, tr.y, point.top,
						inverted, focus));
			sideDist = (JCChartUtil.distanceTo3dPolygon(tr.x, tr.y, point.side,
						inverted, focus));

			// The series and category are recorded if either face is within the best distance so
			// far; dFinal becomes the closer of the two distances.
			if (topDist <= dFinal || sideDist <= dFinal) {
			    s = j;
			    pt = i;
			    dFinal = Math.min(sideDist, topDist);
			}
		    }
		    if (xReversed2 != 0) {      // Check we're not at the end of the
			moreSeries = j > 0;         // decrement
		    } else {
			moreSeries = j < lastSeries; // increment
		    }
		    j += seriesInc;    // Increment or Decrement
		}    // end serRev inner loop
		if (xReversed2 != 0) {	// Check we're not at the end of the
		    morePoints = i > firstLast.x;	// decrement
		} else {
		    morePoints = i < firstLast.y;	// increment
		}
		i += inc;	// Increment or Decrement
	    } // end main loop
	}

	// Now look for the main boxes.
	for (i = firstLast.x; i <= firstLast.y; i++) {
	    if (pts[i-firstLast.x] == null) {
		continue;
	    }
	    for (j=0; j < pts[i-firstLast.x].length; j++) {
		if (!seriesList[j].isShowing) {
		    continue;
		}
		BarPoint point = null;
		try {
		    point = pts[i-firstLast.x][j];
		}
		catch(ArrayIndexOutOfBoundsException e) {
		}
		if (point == null || point.x == holeValue ||
		    point.y == holeValue) {
		    continue;
		}

		// Check the front.
		dp = 0;
		if (point.front != null) {
		    dp = (JCChartUtil.distanceToFrontRect(tr.x, tr.y,
					   point.front.x, point.front.y,
					   point.front.width,
					   point.front.height, inverted, focus));
		    if (dp <= dFinal) {
			s = j;
			pt = i;
			dFinal = dp;
		    }
		}
	    }	// end j loop
	}	// end main loop

	if (s>=0 && pt>=0) {
	    di = new JCDataIndex(pt, seriesList[s], s);
	    di.distance = dFinal;
	}
	return di;
    }

    /**
     * Returns the pixel at the bar's value end, centred across its thickness, or null for holes
     * and for points that were never built.
     */
    Point unpick(int pt, int s) {
	BarPoint rp = null;
	try {
	    rp = pts[pt-firstLast.x][s];
	}
	catch(ArrayIndexOutOfBoundsException e) {
	}
	if (rp == null) {
	    return null;
	}

	double y = rp.y;
	double x = rp.x;
	int px = -1, py = -1;

	if (y != holeValue && x != holeValue) {
	    // use the middle of the bar's front face
	    if (inverted) {
		px = yaxis.toPixel(y, drawFront);
		py = rp.front.y + rp.front.height/2;
	    } else {
		py = yaxis.toPixel(y, drawFront);
		px = rp.front.x + rp.front.width/2;
	    }
	    return new Point(px,py);
	} else {
	    return null;
	}
    }

    boolean editInverted = false;
    Point   start,
	    end;

    void startEdit(JCDataIndex di) {
	r = chartArea.getDrawingArea();
	editInverted = (di.dataView.xaxis).isVertical;
	end = null;
	start = null;
    }

    void showEdit(JCDataIndex di, int x, int y) {
	if (di == null || di.dataView != dataObject) {
	    return;
	}
	BarPoint rp = null;
	try {
	    rp = pts[di.point-firstLast.x][di.series.drawingOrder];
	}
	catch(ArrayIndexOutOfBoundsException e) {
	}
	if (rp == null) {
	    return;
	}

	// The old rubber band is drawn again before the new one; this erases it when drawRubberBand
	// draws in XOR mode.
	if (start != null && end != null) {
	    chartArea.drawRubberBand(end, start);
	} else {
	    start = new Point(0, 0);
	    end   = new Point(0, 0);
	}

	if (editInverted) {
	    start.x = x;
	    start.y = rp.front.y + r.y;
	    end.x   = rp.front.x + r.x;
	    end.y   = rp.front.y + r.y + rp.front.height;
	} else {
	    start.x = rp.front.x + r.x;
	    start.y = y;
	    end.x   = rp.front.x + r.x + rp.front.width;
	    end.y   = rp.front.height + rp.front.y + r.y;
	}

	chartArea.drawRubberBand(end, start);
    }

    int endEdit(JCDataIndex di, int x, int y) {
	if (di == null || di.dataView != dataObject) {
	    return -1;
	}
	chartArea.drawRubberBand(end, start);

	// Returns the release position relative to the drawing area, on the value axis.
	return editInverted ? x-r.x : y-r.y;
    }
}
