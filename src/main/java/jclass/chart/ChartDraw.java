package jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;

// This abstract class is extended by the various chart drawing classes.
// It holds the state shared by them: the data view being drawn, the chart
// area, clipping of plot segments and the drawing of the 3D axis troughs.

abstract class ChartDraw extends TrackChange implements Drawable, Serializable
{
    /**
     * When set, the trough code swaps the roles of deltaX and deltaY in deciding which end
     * of the arrangement is being drawn.
     */
    boolean inverted = false;
    double holeValue = Double.MAX_VALUE;
    ChartDataViewSeries[] seriesList;
    ChartDataView dataObject;
    JCChartArea chartArea;

    /**
     * Number of series that are shown with the current data
     */
    int numActiveDataSeries;

    /**
     * Draw this drawable in front of the z-plane axes.
     */
    boolean drawFront = true;


    // Drawable class names, indexed by chart type
    public static String [] drawables =
    {
        "PlotChartDraw",
        "PlotChartDraw",
        "PolarChartDraw",
        "RadarChartDraw",
        "RadarChartDraw",
        "HiloChartDraw",
        "HLOCChartDraw",
        "CandleChartDraw",
        "AreaChartDraw",
        "BarChartDraw",
        "SBarChartDraw",
        "PieChartDraw"
    };

    /*-----------------------------------------------------------------------
    // Chart Types
    */


    int chartType = -1;

    JCAxis xaxis;
    JCAxis yaxis;
    boolean fastUpdate = false;
    boolean cachePlotData = true;



    public static final int BASE_MARGIN = 10;

    /**
     *
     * Number of series in the data list that are made up of two or more
     * data members
     */
    public static final int NUM_SERIES_PER_DATA = 1;

    /*
    ** Edges of the grid
    */
    public static final int TOP_EDGE            = 0X0008 ;
    /**
     * Edge bits of a clipping outcode, one bit per edge, so that codes can be ORed to test "both
     * inside" and ANDed to test "both past the same edge".
     */
    public static final int BOTTOM_EDGE         = 0X0004 ;
    public static final int RIGHT_EDGE          = 0X0002 ;
    public static final int LEFT_EDGE           = 0X0001 ;



    /**
     * makeDrawObject creates subclasses through newInstance, which needs this public no-argument
     * constructor.
     */
    public ChartDraw()
    {
    }


    /**
     * Set the data view, the chartArea and the chart type.
     **/
    public void setDataView(ChartDataView dataView)
    {
        dataObject = dataView;
        chartArea = dataObject.chart.chartArea;
        if ( dataObject != null)
        {
            chartType = dataObject.getChartType();
        }

    }

    /**
     * Allocates a ChartDraw based on dataView.
     **/
    public ChartDraw(ChartDataView dataView)
    {
        setDataView(dataView);
    }



    //-------------------------------------------------------------------------
    public static ChartDraw makeDrawObject(ChartDataView data)
    {
        ChartDraw draw = null;

        try 
        {
            // The chart type is used as an index into drawables, so the order of that array must
            // match the chart type numbering.
            draw = (ChartDraw)Class.forName("jclass.chart."+drawables[data.getChartType()]).newInstance();
        } 
        catch (Throwable e)
        {
            // Any failure is reported and null is returned, including an unknown class or a chart
            // type outside the drawables array, so callers must handle null.
            System.out.println (JCChartBundle.string("jclass.chart.Key19")+data.getChartType());
        }

        if (draw != null)
        {
            draw.setDataView (data);
        }

        return draw;
    }





    /**
     * Recalculate the IV's dependent on the data we're going to be drawing.
     **/
    public void recalc()
    {
        // The count is reset first, so a null or empty series list leaves it at zero and drawFront
        // unchanged.
        numActiveDataSeries = 0;
        ChartDataViewSeries list[] = dataObject.getSeries();

        if (list == null || list.length == 0)
        {
            return;
        }

        for (int i=0; i < list.length; i++)
        {
            if (list[i].getIsShowing())
            {
                numActiveDataSeries++;
            }

        }

        // A chart type that is not 3D, drawn in a 3D area, goes behind the z-plane axes unless
        // both axes and the data view all use the front plane.
        if (chartArea != null && chartArea.draw3D)
        {
            if (!dataObject.is3DChartType () )
            {
                if (!dataObject.xaxis.frontPlane ||
                    !dataObject.yaxis.frontPlane ||
                    !dataObject.drawFrontPlane)
                {
                    drawFront = false;
                    return;
                }
            }
        }
        drawFront = true;



    }

    public void recalc(int multipleFlag, int point)
    {
    }

    // Drawable interface.
    public void draw(Graphics g, int multipleFlag, int whichSeries) {}

    // TrackChange Utils
    public void setChanged(boolean set, int whatChanged) {
        super.setChanged(set,whatChanged);
        // Only a cleared flag is passed on, and it is passed with redraw false so the data view
        // does not trigger a redraw of its own.
        if (!changed && dataObject != null)
        {
            dataObject.setChanged(false,0,false);
        }
    }

    /**
     * Set the changed flag. When redraw is true this goes through
     * setChanged(boolean, int); otherwise only the changed flag is set.
     * A cleared flag is passed along to the ChartDataView.
     **/
    public void setChanged(boolean set, int whatChanged,boolean redraw) {
        if (redraw)
            setChanged(set,whatChanged);
        else {
            changed = set;
            if (!changed && dataObject != null)
            {
                dataObject.setChanged(false,0,false);
            }
        }
    }


    protected void calcTransientData()
    {

    }



    /*-----------------------------------------------------------------------*/
    /*                          Looking for Your Point                       */
    /*-----------------------------------------------------------------------*/


    /**
     *  PICK
     *
     *  Pick - get the data after selection has occured
     */
    JCDataIndex pick(Point inPoint, int inIndex)
    {
        return null;
    }

    // transforms
    Point unpick(int inX, int inY)
    {
        return null;
    }

    void startEdit(JCDataIndex inIndex)
    {
        // this method defaults to doing nothing
    }

    void showEdit(JCDataIndex inIndex, int inX, int inY)
    {
        // this method defaults to doing nothing
    }

    int endEdit(JCDataIndex inIndex, int inX, int inY)
    {
        // this method defaults to doing nothing
        return -1;
    }


    int getNumSeriesPerData()
    {
        return NUM_SERIES_PER_DATA;
    }


    /*-----------------------------------------------------------------------*/
    /**
    *** plotClip()
     **** assume that points[] is big enough for two points from curIndex.
    **/

    boolean plotClip(double startXPos, double startYPos, double endXPos, double endYPos,
                        MinMax xminmax, MinMax yminmax,
                        PlotPoint[] points,
                        int startPoint, int curIndex, int startIndex, int maxPoint,
                        boolean end,boolean rotate)
    {

        // Clips the segment from start to end to the box xminmax by yminmax, in the
        // Cohen-Sutherland manner. It stores the pixel points at curIndex and curIndex + 1 and
        // returns true when the original end point lies inside, so the next call can place only
        // its end point. points must hold at least curIndex + 2 entries.
        double newMinXValue = xminmax.min;
        double newMaxXValue = xminmax.max;

        double newMinYValue = yminmax.min;
        double newMaxYValue = yminmax.max;

        JCAxis xAxis = dataObject.getXAxis();
        JCAxis yAxis = dataObject.getYAxis();


        boolean drawLine     = true;
        boolean drawEndpoint = true;
        // Index of the segment's start point, one before startPoint, which is the end point's
        // index.
        int  i            = startPoint - 1 ;

        int startCode = 0;
        int endCode   = 0;
        boolean doline = true;

        int acceptHoleCode = 0;

        // When end is true, the start point was already placed by the previous call, so it is not
        // checked for a hole.
        if (!end)
        {
            // start point
            if (startYPos != dataObject.holeValue && startXPos != dataObject.holeValue)
            {
                startCode = JCChartUtil.locateXY(startXPos, startYPos,
                                        newMinXValue, newMaxXValue,
                                        newMinYValue, newMaxYValue);
            }
            else
            {
                // A hole gets a non-zero code so the segment is never accepted whole, and doline
                // skips the clipping loop.
                startCode = LEFT_EDGE;
                doline = false;
                acceptHoleCode = 1;
            }
        }
        else
        {
            startCode = JCChartUtil.locateXY(startXPos, startYPos,
                                    newMinXValue, newMaxXValue,
                                    newMinYValue, newMaxYValue);
        }


        // end point
        if (endYPos != dataObject.holeValue && endXPos != dataObject.holeValue) {
            endCode = JCChartUtil.locateXY(endXPos, endYPos,
                                    newMinXValue, newMaxXValue,
                                    newMinYValue, newMaxYValue);
        } else {
            endCode = LEFT_EDGE;
            doline = false;
            acceptHoleCode = 1;
        }

        // codes before clipping; the loop below changes startCode and endCode
        int origStartCode = startCode;
        int origEndCode   = endCode;

        /*
        ** Check to see if the points are on screen or not. We do it up front
        ** because we can save cycles by not running thru this loop at all.
        */
        while (doline &&
           !acceptPoint(startCode, endCode) && !rejectPoint(startCode, endCode))
        {
           int    outCode;
           double newXPos = 0.0;
           double newYPos = 0.0;

           /*
           ****  pick one of the end points of the segment
            */
           outCode = (startCode) != 0 ? startCode : endCode;

           // Each branch moves the outside point onto one edge by linear interpolation. For
           // example, a start of (0, 0), an end of (10, 20) and a minimum x of 5 give y = 0 + 20 *
           // (5 - 0) / 10 = 10. The division cannot be by zero, because a point outside on x while
           // the other is not means the two x values differ.
           if ((outCode & LEFT_EDGE) != 0)
           {
                /*
                ****  point is off screen to the left.
                */
                newYPos = startYPos + (endYPos - startYPos) * (newMinXValue - startXPos) / (endXPos - startXPos);
                newXPos = newMinXValue;

                // The new point lies on the x edge, so only its y position can still be outside.
                outCode = JCChartUtil.locateY (newYPos,
                                    newMinYValue, newMaxYValue);
           }
           else if ((outCode & RIGHT_EDGE) != 0)
           {
                /*
                ****  point is off screen to the right.
                */
                newYPos = startYPos + (endYPos - startYPos) * (newMaxXValue - startXPos) / (endXPos - startXPos);
                newXPos = newMaxXValue;

                outCode = JCChartUtil.locateY (newYPos,
                                    newMinYValue, newMaxYValue);
           }
           else if ((outCode & BOTTOM_EDGE) != 0)
           {
                /*
                ****  point is below the box.
                */
                newXPos = startXPos + (endXPos - startXPos) * (newMinYValue - startYPos) / (endYPos - startYPos);
                newYPos = newMinYValue;

                // The new point lies on the y edge, so only its x position can still be outside.
                outCode = JCChartUtil.locateX (newXPos,
                                    newMinXValue, newMaxXValue);
           }
           else        // TOP_EDGE
           {
                /*
                ****  point is above the box.
                */
                newXPos = startXPos + (endXPos - startXPos) * (newMaxYValue - startYPos) / (endYPos - startYPos);
                newYPos = newMaxYValue;

                outCode = JCChartUtil.locateX (newXPos,
                                    newMinXValue, newMaxXValue);
           }

           /*
           ****  move the outside point onto the clipping edge
            */
           if (startCode != 0)
           {
                // The start was moved onto an edge, so the stored start point is marked as not
                // drawn.
                startCode = outCode;
                startXPos  = newXPos;
                startYPos  = newYPos;

                drawLine = false;
           }
           else
           {
                // The end was moved onto an edge, so the stored end point is marked as not drawn.
                endCode = outCode;
                endXPos  = newXPos;
                endYPos  = newYPos;

                drawEndpoint = false;
           }
        }

        // A segment at the start of the list with a hole at one end and a
        // visible point at the other: only the visible point is stored.
        boolean holeSegment = curIndex == startIndex && acceptHoleCode == 1 &&
            (origStartCode == 0 || origEndCode == 0);

        // A rejected segment clears the slot and returns false, so the next segment is stored in
        // full.
        if (!acceptPoint(startCode, endCode) && !holeSegment)
        {
            points[curIndex] = null;
            end = false;
        }
        else if (end)
        {
            /*
            ****  only the end point of the segment is placed.
            */
            if (acceptHoleCode == 0)
            {
                points[curIndex] = new PlotPoint();
                if (rotate)
                {
                    points[curIndex].px = yAxis.toPixel(endYPos, drawFront);
                    points[curIndex].py = xAxis.toPixel(endXPos, drawFront);
                }
                else
                {
                    points[curIndex].px = xAxis.toPixel(endXPos, drawFront);
                    points[curIndex].py = yAxis.toPixel(endYPos, drawFront);
                }

                // Continuing from this end point is only possible while the end was originally
                // inside and the index has not reached maxPoint.
                end = (origEndCode == 0) && curIndex < maxPoint;

                points[curIndex].drawPoint = drawEndpoint;
                points[curIndex].point = startPoint;
            }
            else
            {
                end = false;
                points[curIndex] = null;
            }
        }
        else
        {
            if (holeSegment && origEndCode == 0)
            {
                // the start is the hole, so store the end point instead
                startXPos = endXPos;
                startYPos = endYPos;
                drawLine = drawEndpoint;
                // The stored point is now the end point, so it takes the end point's index.
                i = startPoint;
            }

            points[curIndex] = new PlotPoint();
            if (rotate)
            {
                points[curIndex].px = yAxis.toPixel(startYPos, drawFront);
                points[curIndex].py = xAxis.toPixel(startXPos, drawFront);
            }
            else
            {
                points[curIndex].px = xAxis.toPixel(startXPos, drawFront);
                points[curIndex].py = yAxis.toPixel(startYPos, drawFront);
            }
            points[curIndex].drawPoint = drawLine;
            points[curIndex].point = i;

            if (!holeSegment)
            {
                // Writes one slot past curIndex; this is why points must have room for two
                // entries.
                points[curIndex + 1] = new PlotPoint();
                if (rotate)
                {
                    points[curIndex + 1].px = yAxis.toPixel(endYPos, drawFront);
                    points[curIndex + 1].py = xAxis.toPixel(endXPos, drawFront);
                }
                else
                {
                    points[curIndex + 1].px = xAxis.toPixel(endXPos, drawFront);
                    points[curIndex + 1].py = yAxis.toPixel(endYPos, drawFront);
                }
                points[curIndex + 1].drawPoint = drawEndpoint;
                points[curIndex + 1].point = startPoint;
            }

            // The original code is used, because a clipped end must not be joined to the next
            // segment.
            end = (origEndCode == 0);
        }
        return end;
    }

    boolean acceptPoint(int startCode, int endCode)
    {
        // Accept only when both points are inside, meaning both codes are zero.
        if ((startCode | endCode) != 0 )
        {
            return false;
        }
        return true;
    }

    boolean rejectPoint(int startCode, int endCode)
    {
        // Reject when both points are past the same edge, since no part of the segment can then be
        // inside.
        if ((startCode & endCode) == 0 )
        {
            return false;
        }
        return true;
    }



    /*==== TROUGH DRAWING CODE ========================================*/


    static final int TROUGH_NOT_DRAWN = 0;
    /**
     * Return values of tryDrawYAxisTroughGrid.
     */
    static final int TROUGH_DRAWN = 1;
    static final int FINISH_TROUGH_LATER = 2;    // one of the two troughs that get
                                                 // drawn needs a finish...

    // Draw Trough Grid - draw the trough and/or grids that may need
    // to be draw at the ends of the visual arrangement or beyond the
    // front and back z-plane axes.

    int tryDrawYAxisTroughGrid(Graphics g, int deltaX, int deltaY,
                            JCAxis axis, int px1, int px2)
    {
        int        retVal = TROUGH_NOT_DRAWN;
        // Picks which end of the arrangement the trough is at; inverted swaps the offset that is
        // tested.
        boolean    atStart = (!inverted && deltaX > 0) ||
                                (inverted && deltaY > 0);
        boolean finishTrough = false;

        // at the beginning of arrangement
        if (atStart)
        {

            // The whole trough is beyond the axis line, so it is outlined at once.
            if (px1 > axis.linePosition())
            {
                // the whole grid range of the trough is drawn
                if (axis.gridIsShowing)
                    axis.drawGridInTrough(g, Double.MAX_VALUE,
                               Double.MAX_VALUE);
                // 0x0003 combines the two outline flags, 0x0001 and 0x0002, that the finish
                // methods use one at a time.
                axis.postDrawOutlineTrough(g, 0x0003);
                retVal = TROUGH_DRAWN;
            }
            else if (px2 > axis.linePosition())
            {
                if (axis.gridIsShowing)
                    axis.drawGridInTrough(g, Double.MAX_VALUE,
                               Double.MAX_VALUE);
                // The trough straddles the axis line; the caller must later call
                // finishDrawYAxisTroughGrid to outline it.
                finishTrough = true;
                retVal = TROUGH_DRAWN;
            }
        }
        else    // at the end of arrangement
        {
            if (px2 < axis.linePosition())
            {
                if (axis.gridIsShowing)
                    axis.drawGridInTrough(g, Double.MAX_VALUE,
                               Double.MAX_VALUE);
                axis.postDrawOutlineTrough(g, 0x0003);
                retVal = TROUGH_DRAWN;
            }
            else if (px1 < axis.linePosition())
            {
                if (axis.gridIsShowing)
                    axis.drawGridInTrough(g, Double.MAX_VALUE,
                               Double.MAX_VALUE);
                finishTrough = true;
                retVal = TROUGH_DRAWN;
            }
        }

        if (finishTrough)
        {
            return FINISH_TROUGH_LATER;
        }
        else if (retVal == TROUGH_DRAWN)
        {
            return TROUGH_DRAWN;
        }

        return TROUGH_NOT_DRAWN;
    }

    void finishDrawYAxisTroughGrid(Graphics g,
                                    int deltaX, int deltaY,
                                    JCAxis axis, int yReversed,
                                    double axisMin /* min of pixel*/,
                                    double axisMax /* max of pixel*/ )
    {
        // yReversed is 1 when the y axis is reversed and 0 otherwise.
        if (    (!inverted && yReversed == 0 && deltaY >= 0) ||
              (!inverted && yReversed == 1 && deltaY < 0) ||
              (inverted && yReversed == 0 && deltaX < 0) ||
              (inverted && yReversed == 1 && deltaX >= 0)   )
        {
            if (axis.gridIsShowing)
                axis.drawGridInTrough(g, -Double.MAX_VALUE,
                           Math.min(axisMin, axisMax));
            axis.postDrawOutlineTrough(g, 0x0002);
        }
        else
        {
            if (axis.gridIsShowing)
                axis.drawGridInTrough(g, Math.max(axisMax, axisMin),
                           Double.MAX_VALUE);
            axis.postDrawOutlineTrough(g, 0x0001);
        }
    }


    // this one gets called for the x axis trough drawing
    // The trough can get drawn from either end of the xaxis depending on
    // the arrangement.  Returns the index of the first grid value not drawn.

    int drawXAxisTroughGrid(Graphics g, int deltaX, int deltaY,
                             JCAxis axis, int yReversed, double liePt,
                     int liePixel, int px, double startVal, double endVal,
                     double careValues[],
                     int startIndex, int step, JCLineStyle gridLine)
    {
        int index = startIndex;
        double minVal; // the value of the axis's min or max depending
                                // on the step direction


        boolean cares = false;

        // cares is true when both values lie on the side of liePt that this trough end faces.
        if ((!inverted && yReversed == 0 && deltaY <= 0) ||
              (!inverted && yReversed != 0 && deltaY > 0) ||
              (inverted && yReversed == 0 && deltaX > 0) ||
              (inverted && yReversed != 0 && deltaX <= 0))
        {
            cares = endVal <= liePt && startVal <= liePt;
        }
        else
        {
            cares = startVal >= liePt && endVal >= liePt;
        }

        int comparePixel1, comparePixel2;
        // Same end test as in tryDrawYAxisTroughGrid; it orders the two pixels the loops compare
        // against.
        if (!inverted && deltaX > 0 ||
            inverted && deltaY > 0)
        {
            comparePixel1 = liePixel;
            comparePixel2 = px;
        }
        else
        {
            comparePixel1 = px;
            comparePixel2 = liePixel;
        }


        // step is expected to be 1 or -1. The gridline at the axis end where stepping starts is
        // skipped in the loops below.
        if (step == 1)
            minVal = axis.getMin();
        else
            minVal = axis.getMax();


        // advance to the first valid gridline
        while (index >= 0 && index < careValues.length &&
            careValues[index] == Double.MAX_VALUE)
            index += step;

        if ( (!inverted && deltaX > 0) ||
             (inverted && deltaY > 0) )
        {
            // forward

            while (index >= 0 && index < careValues.length &&
                   axis.toPixel(careValues[index],drawFront) <= (cares?comparePixel1:comparePixel2))
            {
                if (careValues[index] != minVal)
                {
                    axis.drawGridLineInTrough(g,
                                        gridLine, careValues[index]);
                }
                index += step;
            }
        }
        else
        {
            // reverse

            while (index >= 0 && index < careValues.length &&
                axis.toPixel(careValues[index],drawFront) > (cares?comparePixel1:comparePixel2))
            {
                if (careValues[index] != minVal)
                {
                    axis.drawGridLineInTrough(g,
                                        gridLine, careValues[index]);
                }
                index += step;
            }
        }

        // The returned index is where finalDrawAxisTroughGrid can continue; it may lie outside the
        // array when all values were drawn.
        return index;
    }


    void finalDrawAxisTroughGrid(Graphics g,
                       JCAxis axisToPost, JCAxis axisToPreempt,
                       int reverse, boolean drawnYTrough,
                       double careValues[], int startIndex, int step,
                       JCLineStyle gridLine)
    {
        int index = startIndex;

        // The other axis's grid is drawn here only when no Y trough was drawn earlier, and it is
        // outlined at the end under the same condition.
        if (!drawnYTrough && axisToPreempt.gridIsShowing)
        {
            axisToPreempt.drawGridInTrough(g, Double.MAX_VALUE,
                                    Double.MAX_VALUE);
        }

        if (axisToPost.gridIsShowing)
        {
            // advance to the first valid gridline
            while (index >= 0 && index < careValues.length &&
                careValues[index] == Double.MAX_VALUE)
                index += step;
            // Draws every remaining value from index onward in step direction.
            while (index >= 0 && index < careValues.length)
            {
                axisToPost.drawGridLineInTrough(g, gridLine,
                                                careValues[index]);
                index += step;
            }
        }

        if (!drawnYTrough)
        {
            axisToPreempt.postDrawOutlineTrough(g, 0x0003);
        }
        // The outline side depends on whether reverse is zero.
        if (reverse == 0)
        {
            axisToPost.postDrawOutlineTrough(g, 0x0002);
        }
        else
        {
            axisToPost.postDrawOutlineTrough(g, 0x0001);
        }
    }


    // all classes extending ChartDraw must implement this method...
    public abstract void draw(Graphics g);

}
