package jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

import jclass.util.JCUtilConverter;

/**
An object that draws text for the Chart.

The JCChartLabel draws text at specified points on the Chart.
The location of the JCChartLabel can be specified in any of several ways,
for example, by pixel, in data coordinates or by data index.

JCChartLabel can also be made to operate as a dwell-label by setting
the isDwellLabel property to true. A dwell-label starts off hidden and is
registered with its Chart, which pops it up when the pointer is over the
data point the label is attached to.
*/

public class JCChartLabel extends JCTitle 
    implements Serializable, HTMLHandler {

    /**
    * Places the JCChartLabel above and to the right of the attachment point.
    */
    public static final int NORTHEAST = 1;
    /**
    * Places the JCChartLabel above the attachment point, horizontally centered.
    */
    public static final int NORTH = 2;
    /**
    * Places the JCChartLabel above and to the left of the attachment point.
    */
    public static final int NORTHWEST = 3;
    /**
    * Places the JCChartLabel to the right of the attachment point, vertically centered.
    */
    public static final int EAST = 4;
    /**
    * Places the JCChartLabel to the left of the attachment point, vertically centered.
    */
    public static final int WEST = 5;
    /**
    * Places the JCChartLabel below and to the right of the attachment point.
    */
    public static final int SOUTHEAST = 6;
    /**
    * Places the JCChartLabel below the attachment point, horizontally centered.
    */
    public static final int SOUTH = 7;
    /**
    * Places the JCChartLabel below and to the left of the attachment point.
    */
    public static final int SOUTHWEST = 8;
    /**
    * Positions the JCChartLabel with its center over the attachment point.
    */
    public static final int CENTER = 9;
    /**
    * Automatic anchor; the JCChartLabel is currently positioned the same
    * way as with CENTER.
    */
    public static final int AUTO = 10;

    /**
    * The JCChartLabel is not attached to any point and is not repositioned.
    */
    public static final int ATTACH_NONE = 0;
    /**
    * The JCChartLabel will be anchored at the position denoted by the
    * attachX and attachY properties.
    */
    public static final int ATTACH_COORD = 1;
    /**
    * The JCChartLabel will be anchored at the position represented by the
    * dataAttachX and dataAttachY properties.
    */
    public static final int ATTACH_DATACOORD = 2;
    /**
    * The JCChartLabel will be anchored at the position represented by the
    * attachDataIndex property.
    */
    public static final int ATTACH_DATAINDEX = 3;

    /**
     * The two *_values arrays and their *_strings arrays are parallel: entry i of one names entry
     * i of the other, so reorder or extend both together or saved charts will load the wrong
     * constant.
     */
    public static final int[] attachMethod_values = {ATTACH_NONE, ATTACH_COORD,
                                             ATTACH_DATACOORD, ATTACH_DATAINDEX};
    public static final String[] attachMethod_strings = {"Attach_None", 
      "Attach_Coord", "Attach_Datacoord", "Attach_Dataindex"};
    public static final int[] anchor_values = {AUTO, CENTER, NORTHEAST, SOUTHEAST,
                            NORTHWEST, SOUTHWEST, NORTH, SOUTH, EAST, WEST};
    public static final String[] anchor_strings = {"Auto", "Center", "Northeast", 
      "Southeast", "Northwest", "Southwest", "North", "South", "East", "West"};


    int anchor = CENTER;
    int attachMethod = ATTACH_COORD;
    int attachX, attachY;
    double dataAttachX, dataAttachY;

    /**
    A number of pixels indicating the amount of deviation from the attachment
    point, in the X direction.
    */
    int offsetX;
    /**
    A number of pixels indicating the amount of deviation from the attachment
    point, in the Y direction.
    */
    int offsetY;
    JCDataIndex attachDataIndex;
    ChartDataView dataView;
    boolean isDwellLabel = false;
    int dwellDelay;
    private Point attachBeforeAnchor;

    /**
    Creates a Chart label with the specified text.
    @param text The text to draw with.
    @param allowMove Specifies whether the object can be moved.
    */
    public JCChartLabel(String text, boolean allowMove) {
        super();
        setText(text, allowMove);
        setParentAxis(null);
	    isShowing = true;
    }

    /**
    Creates a JCChartLabel with the default text "label".
    */
    public JCChartLabel() {
        super();   
        setText("label", false);
	    isShowing = true;
    }

    /**
    Recalculates the Footnote coordinates based on the attachMethod property
    and the anchor position. It is called automatically by the Chart.
    */
    @Override
    public void recalc() {
        // Mark the label changed before locking; a successful placement clears the flag again
        // below, while a failed one leaves it set so the next recalc retries.
        setChanged(true, 2, false);

        synchronized (getRegionLock()) {
            super.recalc();

            ChartDataView dataView = getDataView();
            if (dataView != null) {
                // Half sizes use integer division, so an odd width or height rounds down by one
                // pixel.
                int halfWidth = getWidth()/2;
                int halfHeight = getHeight()/2;
                Point anchorPt = null;

                try { 
                    switch (attachMethod) {
		    case ATTACH_COORD:
                        anchorPt = new Point(attachX, attachY);
                        break;
		    case ATTACH_DATACOORD:
                        anchorPt = dataView.dataCoordToCoord(dataAttachX, dataAttachY);
                        // Data coordinates convert to chart pixels, but the label moves in
                        // drawing-area coordinates, so the drawing-area origin is subtracted. If
                        // the chart or area is unavailable the point is used as is.
                        try {
                            Rectangle rect = getChart().getDrawingArea();
                            anchorPt.x -= rect.x;
                            anchorPt.y -= rect.y;
                        } catch (Exception e1) {
                        }
                        break;
		    case ATTACH_DATAINDEX:
                        anchorPt = dataView.dataIndexToCoord(attachDataIndex);
                        try {
                            Rectangle rect = getChart().getDrawingArea();
                            anchorPt.x -= rect.x;
                            anchorPt.y -= rect.y;
                        } catch (Exception e1) {
                        }
                        break;
		    // ATTACH_NONE returns before move(), so the label keeps whatever position it already
		    // has.
		    default:
                        return;
                    }
                } catch (Exception e) {
                    anchorPt = null;
                }

                if (anchorPt == null) {
                    attachBeforeAnchor = null;
                    // A null anchor point, whether from a failed conversion or an exception, parks
                    // the label far off the chart at (-9999, -9999) instead of leaving it at its
                    // last position.
                    anchorPt = new Point(-9999, -9999); // move outside chart
                } else {
                    // Keep the unadjusted attachment point; draw() compares it, not the shifted
                    // top-left corner, against the plot rectangle.
                    attachBeforeAnchor = new Point(anchorPt.x, anchorPt.y);

                    // Start from the top-left corner that centers the label on the point; the
                    // anchor switches below then move it by half a size. Example: a 40x20 label at
                    // (100, 50) starts at (80, 40), and NORTHEAST moves it to (100, 30), so its
                    // lower-left corner sits on the point.
                    anchorPt.x -= halfWidth;     // Start centered on the point
                    anchorPt.y -= halfHeight;  

                    switch (anchor) {
                    case NORTH:
                    case SOUTH:
                    case CENTER:
                    case AUTO:
                        break;
                    case NORTHEAST:
                    case EAST:
                    case SOUTHEAST:
                        anchorPt.x += halfWidth;
                        break;
                    case NORTHWEST:
                    case WEST:
                    case SOUTHWEST:
                        anchorPt.x -= halfWidth;
                        break;
                    default:
                        break;
                    }
                    switch (anchor) {            
                    case NORTHEAST:
                    case NORTH:
                    case NORTHWEST:
                        anchorPt.y -= halfHeight;
                        break;
                    case SOUTHWEST:
                    case SOUTH:
                    case SOUTHEAST:
                        anchorPt.y += halfHeight;
                        break;
                    case EAST:
                    case WEST:
                    case CENTER:
                    case AUTO:
                        break;
                    default:
                        break;
                    }
                    anchorPt.x += offsetX;
                    anchorPt.y += offsetY;

                    // Cleared only on a successful placement.
                    setChanged(false, 0); 
                }
                move(anchorPt.x, anchorPt.y);
            }
        }
    }

    @Override
    public void draw(Graphics g) {
        synchronized (getRegionLock()) {
            // Drawing always recalculates first, so position follows the current data and chart
            // layout.
            recalc();

            // If the label is attached to data and its attachment point
            // lies outside the plot area, don't draw it. Without a data view recalc placed
            // nothing, and the label is drawn where it is.
            if (getDataView() != null && getDataView().getChartType() != JCChart.PIE &&
		(attachMethod == ATTACH_DATACOORD || 
		 attachMethod == ATTACH_DATAINDEX) &&
		attachBeforeAnchor != null) {
                // rect is the plot area within the chart area's drawing area; offset moves it into
                // the chart's drawing area, which the attachment point is relative to
                Rectangle rect = getChart().getChartArea().plotRect,
		    offset = getChart().getChartArea().getDrawingArea(),
		    origin = getChart().getDrawingArea();
                offset.translate(-origin.x, -origin.y);

                // add chart offset to rect
                if (!((attachBeforeAnchor.x < rect.x+offset.x) ||
		      (attachBeforeAnchor.x > rect.x+offset.x+rect.width) ||
		      (attachBeforeAnchor.y < rect.y+offset.y) ||
		      (attachBeforeAnchor.y > rect.y+offset.y+rect.height))) {
                    super.draw(g);
                }
                return;
	    }
            super.draw(g);
        }
    }

    /**
    Sets the anchor point of the JCChartLabel. The anchor determines where
    the JCChartLabel is placed relative to the attachment point on the graph.
    */
    public void setAnchor(int anchor) {
        synchronized (this) {
            // Setting the current value again skips the change notification.
            if (anchor == this.anchor) {
                return;
            }
            switch (anchor) {
	    case NORTHEAST:
	    case NORTH:
	    case NORTHWEST:
	    case EAST:
	    case WEST:
	    case SOUTHEAST:
	    case SOUTH:
	    case SOUTHWEST:
	    case CENTER:
	    case AUTO:
                this.anchor = anchor;
                break;
	    default:
                // Any value other than the ten anchor constants is rejected and the anchor stays
                // unchanged.
                throw new IllegalArgumentException(
                    JCChartBundle.string("jclass.chart.Key48")); 
            }
        }
        setChanged(true, 2);
    }

    /**
    Returns the anchor point of the JCChartLabel.
    */
    public int getAnchor() {
        return anchor;
    }

    /**
    Sets the attachment method of the JCChartLabel.
    <ul>
    <li> ATTACH_COORD : The JCChartLabel will be anchored at the position denoted by the
    attachX and attachY properties.
    <li> ATTACH_DATACOORD : The JCChartLabel will be anchored at the position represented by
    the dataAttachX and dataAttachY properties.
    <li> ATTACH_DATAINDEX : The JCChartLabel will be anchored at the position represented by
    the attachDataIndex property.
    <li> ATTACH_NONE : The JCChartLabel is not attached to any point.
    </ul>
    */
    public void setAttachMethod(int attachMethod) {
        if (attachMethod == this.attachMethod) {
            // no need to recalc
            return;
        }
        switch (attachMethod) {
	case ATTACH_NONE:
        case ATTACH_COORD:
        case ATTACH_DATACOORD:
        case ATTACH_DATAINDEX:
            this.attachMethod = attachMethod;
            setChanged(true, 2);
            break;
        default:
            // An unknown method throws without changing the current one.
            throw new IllegalArgumentException(
                JCChartBundle.string("jclass.chart.Key52")); 
        }
    }

    /**
    Returns the attachment method of the JCChartLabel.
    */
    public int getAttachMethod() {
        return attachMethod;
    }

    /**
    Sets the attachment point for this JCChartLabel. This point is used when
    the attachMethod property is set to JCChartLabel.ATTACH_COORD. The attachment
    point is a point in the coordinate system of the drawing area.
    */
    public void setCoord(Point point) {
        attachX = point.x;
        attachY = point.y;
        setChanged(true, 2);
    }

    /**
    Returns the attachment point for this JCChartLabel.
    */
    public Point getCoord() {
        return new Point(attachX, attachY);
    }

    /**
    Sets the ChartDataView for this JCChartLabel. This ChartDataView is 
    associated with the attachment point, which is set either via a
    <code>setDataCoord</code> or <code>setDataIndex</code> call.
    */
    public void setDataView(ChartDataView dataView) {
        this.dataView = dataView;
        setChanged(true, 2);
    }

    /**
    Returns the ChartDataView for this JCChartLabel.
    */
    public ChartDataView getDataView() {
        try{ 
            // With no view of its own the label uses the chart's first data view; null is returned
            // if there is no chart or the lookup throws.
            if (dataView == null) {
                return getParent().getDataView(0);
            } else {
                return dataView;
            }
        } catch (Exception e) { 
            return null;
        }
    }

    /**
    Sets the attachment point as a JCDataCoord. This is used when the
    attachMethod property is set to JCChartLabel.ATTACH_DATACOORD.
    @see jclass.chart.JCDataCoord
    */
    public void setDataCoord(JCDataCoord dc) {
        dataAttachX = dc.x;
        dataAttachY = dc.y;
        setChanged(true, 2);
        // Unlike setCoord, this repositions right away instead of waiting for the next draw.
        recalc();
    }

    /**
    Returns the attachment point as a JCDataCoord.
    @see jclass.chart.JCDataCoord
    */
    public JCDataCoord getDataCoord() {
        return new JCDataCoord(dataAttachX, dataAttachY);
    }
    /**
    Sets the attachment point as a JCDataIndex. This is used when the
    attachMethod property is set to JCChartLabel.ATTACH_DATAINDEX.
    @see jclass.chart.JCDataIndex
    */
    public void setDataIndex(JCDataIndex di) {
        attachDataIndex = di;
        setChanged(true, 2);
        recalc();
    }

    /**
    Returns the attachment point as a JCDataIndex.
    @see jclass.chart.JCDataIndex
    */
    public JCDataIndex getDataIndex() {
        return attachDataIndex;
    }

    /**
    Sets the offset of the JCChartLabel. The offset is a number of pixels indicating
    the amount of deviation from the attachment point, either in the X or Y direction.
    */
    public void setOffset(Point point) {
        offsetX = point.x;
        offsetY = point.y;
        setChanged(true, 2);
        recalc();
    }

    /**
    Returns the offset of the JCChartLabel. The offset is a number of pixels indicating
    the amount of deviation from the attachment point, either in the X or Y direction.
    */
    public Point getOffset() {
        return new Point(offsetX, offsetY);
    }

    /**
    Sets whether or not this JCChartLabel is a dwell label. JCChartLabels set to be
    dwell labels will be displayed when the cursor hovers over their attachment
    point instead of always being shown.
    */
    public void setIsDwellLabel(boolean isDwellLabel) {
        if (isDwellLabel == this.isDwellLabel) {
	    return;
        }
        synchronized (this) {
	    this.isDwellLabel = isDwellLabel;
            // A dwell label starts hidden until the chart pops it up; clearing the flag makes the
            // label visible again.
            isShowing = isDwellLabel!=true; // start off non-showing
        }
        // Registration happens only when the label already has a parent chart.
        JCChart parent = getParent();
        if (parent != null) {
	    if (isDwellLabel) {
                parent.addToDwellLabels(this);
	    } else {
                parent.removeFromDwellLabels(this);
	    }
        }
        setChanged(true, 2);
    }

    /**
    Returns whether or not this JCChartLabel is a dwell label. JCChartLabels set to be
    dwell labels will be displayed when the cursor hovers over their attachment
    point instead of always being shown.
    */
    public boolean getIsDwellLabel() {
        return isDwellLabel;
    }

    /**
    * Sets the time delay after which this JCChartLabel will be popped up.
    * JCChartLabels testing true for isDwellLabel can be popped up after
    * a delay. The default delay is 0.
    */
    public void setDwellDelay(int delay) { dwellDelay = delay; }

    /**
    Returns this JCChartLabel's dwell delay.
    @see #setDwellDelay
    */
    public int getDwellDelay() { return dwellDelay; }

    /**
    * Return the Chart that this JCChartLabel lives in
    * @return the JCChart that this JCChartLabel belongs to
    */
    public JCChart getChart() {
        return getParent();
    }

    /**
    * Returns whether this JCChartLabel should pop up for the given data index.
    */
    public boolean shouldPopupHere(JCDataIndex di){
        // only if attached by data index and di is on the same point
        if (attachMethod != ATTACH_DATAINDEX) return false;
        // Matching uses JCDataIndex.equals: same view instance, series index and point.
        if ((di != null) && (di.equals(attachDataIndex))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shared across all labels so each saved data index gets its own "AttachIndexN" name in one
     * save; it is never reset here, so the numbering keeps growing across saves.
     */
    static  private int index_no = 0;

  public void saveParams(String param, HTMLSaveDriver driver) {
    // A default instance provides baseline values; for the parameters written with both values,
    // the driver compares the two.
    JCChartLabel def = new JCChartLabel();
    super.saveParams(param, driver);
    
    // store common JCChartLabel parameters  
    driver.writeParam(param + ".attachMethod",
        JCUtilConverter.fromEnum(attachMethod, attachMethod_strings,
                                                      attachMethod_values));


    switch(attachMethod) {
    // if we are datacoordinate, write out the relevant numbers
    case ATTACH_DATACOORD:
      driver.writeParam(param  + ".dataAttachX",    
                        dataAttachX );
      driver.writeParam(param  + ".dataAttachY",    
                        dataAttachY );
	  break;
	case ATTACH_DATAINDEX:
	  // default has attachDataIndex = null
        driver.writeParam(param + ".dataIndex",
                                   "AttachIndex"+ (index_no + 1));
        // getDataIndex() is called without a null check, so a data-index label must have an index
        // set before saving.
        driver.writeParam("IndexName"+ (index_no + 1),
                               "AttachIndex"+ (index_no + 1));
        getDataIndex().saveParams("AttachIndex"+ (index_no + 1), driver);
        index_no++;
	  break;
	default:
	  // write out the X & Y attach coord
        driver.writeParam(param  + ".attachX",
                      attachX );

        driver.writeParam(param  + ".attachY",      
                      attachY );
    }
   driver.writeParam(param + ".anchor",
                          JCUtilConverter.fromEnum(def.anchor, anchor_strings, anchor_values),
                          JCUtilConverter.fromEnum(anchor, anchor_strings, anchor_values));

    driver.writeParam(param + ".offsetX",      def.offsetX, offsetX);
    driver.writeParam(param + ".offsetY",      def.offsetY, offsetY);

    driver.writeParam(param + "isDwellLabel",   def.isDwellLabel,     isDwellLabel);
    driver.writeParam(param + "isShowing",      def.isShowing,        isShowing);

    driver.writeParam(param + ".dwellDelay",      def.dwellDelay,        dwellDelay);

    if(dataView != null){
      JCChartConverter cvt = new JCChartConverter();

      driver.writeParam(param  + ".dataView", 
		            cvt.toDataViewName(getParent(), dataView.getName(), "data"));
    }

  }

  public void loadParams(String param, JCChart chart) {
    super.loadParams(param, chart);

        // load common JCChartLabel parameters 
    setAnchor(JCChart.getConverter().toEnum(chart.getParam(param+".anchor"), "anchor",
        anchor_strings, anchor_values, getAnchor()));

    setAttachMethod(JCChart.getConverter().toEnum(chart.getParam(param+".attachMethod"), "attachMethod",
        attachMethod_strings, attachMethod_values, getAttachMethod()));

    attachX = JCChart.getConverter().toInt(chart.getParam(param+".attachX"), attachX);
    attachY = JCChart.getConverter().toInt(chart.getParam(param+".attachY"), attachY);
    dataAttachX = JCChart.getConverter().toDouble(chart.getParam(param+".dataAttachX"),dataAttachX);
    dataAttachY = JCChart.getConverter().toDouble(chart.getParam(param+".dataAttachY"),dataAttachY);
   
    offsetX = JCChart.getConverter().toInt(chart.getParam(param+".offsetX"), offsetX);    
    offsetY = JCChart.getConverter().toInt(chart.getParam(param+".offsetY"), offsetY);    

    setIsDwellLabel(JCChart.getConverter().toBoolean(chart.getParam(param+"isDwellLabel"), getIsDwellLabel()));  
    setIsShowing(JCChart.getConverter().toBoolean(chart.getParam(param+"isShowing"), getIsShowing()));  

    setDwellDelay(JCChart.getConverter().toInt(chart.getParam(param+".dwellDelay"), getDwellDelay()));

	JCChartConverter cvt = new JCChartConverter();

    // The data view loads before the data index; setDataIndex recalculates at once.
    setDataView(cvt.toDataView(chart, chart.getParam(param+".dataView"), dataView));

    setDataIndex(cvt.toDataIndex(chart, chart.getParam(param+".dataIndex"), getDataIndex()));
  }

}
