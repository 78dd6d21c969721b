package jclass.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import jclass.base.TransientComponent;
import jclass.util.JCUtilConverter;
import jclass.util.JCVector;

/**
 * Chart region that owns the X and Y axes, the markers and the plot area. It lays out the plot
 * rectangle, draws every data view through a ChartDraw object, runs mouse actions, and saves and
 * loads its settings as HTML parameters.
 */
public class JCChartArea extends ChartRegion implements HTMLHandler {

    /** ChartDraw objects keyed by the ChartDataView they draw. */
    private transient java.util.Hashtable drawables = new java.util.Hashtable();

    /** Vector of JCMarker objects. */
    JCVector markers = new JCVector();

    /**
     * Maps axis names to parameter prefixes while saving HTML parameters,
     * and parameter prefixes to axis objects while loading them.
     */
    public transient java.util.Hashtable axisHashtable;

    /** Object describing the plot area (background/border parameters and
     * coordinates). */
    private PlotArea plotArea = new PlotArea(this);

    /** Drawing area of the chart area. */
    Rectangle chartAreaRect = new Rectangle(0, 0, 0, 0);

    /** Rectangle defining the full area in which graph appears. */
    Rectangle plotRect = new Rectangle(0, 0, 0, 0);
    /** Rectangle of the most recently drawn backplane. */
    private Rectangle backplane;
    /** Polar, radar and area radar charts: the square round the circle of the axes. */
    Rectangle polarRect;
    /** Vector of X axes. */
    JCVector xaxes;
    /** Vector of Y axes. */
    JCVector yaxes;
    /** Angle unit. */
    int angleUnit = JCChartUtil.DEGREES;
    /** Parameter names and values of the angle units. */
    static final String[] angleUnit_strings = {"DEGREES", "RADIANS", "GRADS"};
    /**
     * Parallel to angleUnit_strings, so index i pairs a name with its value ("RADIANS" with
     * JCChartUtil.RADIANS). The two arrays must keep the same order.
     */
    static final int[] angleUnit_values = {JCChartUtil.DEGREES, JCChartUtil.RADIANS, JCChartUtil.GRADS};
    /** The number of pixels along the X direction in a 3D chart. */
    int deltaX;
    /** The number of pixels along the Y direction in a 3D chart. */
    int deltaY;
    /** Boolean value indicating whether or not to draw 3D graphs. */
    boolean draw3D = false;
    /** Whether any data view has a chart type outside the flat types. */
    boolean hasBar = false;
    /** Whether a bounding box is drawn around the plot area. */
    boolean axisBoundingBox = false;
    /** Fast mode of action plotting: when set, grids and annotations are
     * skipped while an action is in progress. */
    boolean fastAction = false;
    /** Flag that specifies whether an action is in progress. */
    boolean inAction = false;
    /* Set when at least one data view of a chart type other than PIE exists; axes are drawn only then. */
    private boolean axisDrawOkay = false;
    /** Current action handler. */
    transient ActionHandler handler;
    /** Axis to use for X motion during mouse clicks. */
    JCAxis horizActionAxis;
    /** Axis to use for Y motion during mouse clicks. */
    JCAxis vertActionAxis;
    /** Depth of the 3D view. */
    int depth;
    /** Elevation of the 3D view. */
    int elevation;
    /** Rotation of the 3D view. */
    int rotation;

    transient boolean saveDBState = false;

    /** Boolean: whether to use groups in labels. */
    boolean groupingUsed = false;

    /** Graphics used by the action handler while the chart area is being drawn. */
    Graphics rbGC;


    /**
     * Constructs a JCChartArea object.
     */
    public JCChartArea() {
	// Every chart area starts with one X axis and one Y axis. Their bundle names are the keys
	// saveParams maps to the "xaxis" and "yaxis" prefixes.
	super();
	xaxes = new JCVector();
	yaxes = new JCVector();
	JCAxis xaxis = new JCAxis(this, false, JCAxis.AUTOMATIC);
	xaxis.setParent(getParent());
	xaxis.name = JCChartBundle.string("jclass.chart.Key28");
	JCAxis yaxis = new JCAxis(this, true, JCAxis.AUTOMATIC);
	yaxis.setParent(getParent());
	yaxis.name = JCChartBundle.string("jclass.chart.Key29");

	xaxes.addElement(xaxis);
	yaxes.addElement(yaxis);
	// The action axes are set only after both axes are in their vectors, because the setters
	// reject an axis found in neither vector.
	setHorizActionAxis(xaxis);
	setVertActionAxis(yaxis);
	transparent = false;

    }

    /**
     * Passes the new parent to every axis, including axes created before the chart area was
     * attached.
     */
    public void setParent(JCChart p) {
	parent = p;

	JCAxis axis;
	java.util.Enumeration xe = xaxes.elements();
	while (xe.hasMoreElements()) {
	    axis = (JCAxis) xe.nextElement();
	    axis.setParent(p);
	}
	java.util.Enumeration ye = yaxes.elements();
	while (ye.hasMoreElements()) {
	    axis = (JCAxis) ye.nextElement();
	    axis.setParent(p);
	}
    }

    public int getAngleUnit() {
	return angleUnit;
    }

    /**
     * Flag 2 asks setChanged for a recalculation followed by a repaint.
     */
    public void setAngleUnit(int aUnit) {
	if (! JCChartUtil.validUnit(aUnit))
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key71"));
	synchronized(this) {
	    angleUnit = aUnit;
	}
	setChanged(true, 2);
    }

    /**
     * Returns null, not an empty array, when there are no markers.
     */
    public JCMarker[] getMarkers() {
	if (markers == null || markers.size() == 0)
	    return null;
	JCMarker[] results = new JCMarker [markers.size()];
	for (int i = 0; i < results.length; i++)
	    results[i] = (JCMarker) markers.elementAt(i);
	return results;
    }


    /**
     * An out-of-range index gives null; the exception from elementAt is swallowed.
     */
    public JCMarker getMarker(int i) {
	JCMarker marker = null;
	try {
	    marker = (JCMarker) markers.elementAt(i);
	} catch (Exception e) {
	}
	return marker;
    }

    public JCAxis getXAxis(int i) {
	if (xaxes == null) return null;
	return (JCAxis) xaxes.elementAt(i);
    }

    /**
     * A null axis removes the axis at i, which must be below size(). A non-null axis is inserted
     * at i, which may equal size() to append, and later axes shift up by one. Nothing is replaced.
     */
    public void setXAxis(int i, JCAxis axis) {
	if (axis == null)
	    synchronized(this) {
		if (i < 0 || i >= xaxes.size())
		    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key82"));
		removeAxis(i, xaxes);
	    }
	else
	    synchronized(this) {
		if (i < 0 || i > xaxes.size())
		    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key82"));
		axis.setParent(getParent());
		addAxis(i, xaxes, axis);
	    }
	setChanged(true, 2);
    }

    /**
     * Replaces all X axes and marks each non-null one as horizontal. Null entries are stored as
     * given. A null array leaves the vector empty and returns before setChanged.
     */
    public void setXAxis(JCAxis[] axes) {
	synchronized(this) {
	    xaxes = new JCVector();
	    if (axes == null) return;
	    for (int i = 0; i < axes.length; i++) {
		if (axes[i] != null) {
		    axes[i].setParent(getParent());
		    axes[i].isVertical = false;
		}
		xaxes.setElementAt(i, axes[i]);
	    }
	}
	setChanged(true, 2);
    }

    /**
     * Returns a new array, or null when there are no axes.
     */
    public synchronized JCAxis[] getXAxis() {
	if (xaxes == null || xaxes.size() == 0)
	    return null;
	JCAxis[] axes = new JCAxis [xaxes.size()];
	for (int i = 0; i < axes.length; i++)
	    axes[i] = (JCAxis) xaxes.elementAt(i);
	return axes;
    }

    public JCAxis getYAxis(int i) {
	if (yaxes == null) return null;
	return (JCAxis) yaxes.elementAt(i);
    }

    /**
     * Same rules as setXAxis(int, JCAxis): i < size() to remove, i <= size() to insert.
     */
    public void setYAxis(int i, JCAxis axis) {
	if (axis == null)
	    synchronized(this) {
		if (i < 0 || i >= yaxes.size())
		    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key83"));
		removeAxis(i, yaxes);
	    }
	else
	    synchronized(this) {
		if (i < 0 || i > yaxes.size())
		    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key83"));
		axis.setParent(getParent());
		addAxis(i, yaxes, axis);
	    }
	setChanged(true, 2);
    }

    /**
     * Same as setXAxis(JCAxis[]), except every non-null axis is marked vertical.
     */
    public void setYAxis(JCAxis[] axes) {
	synchronized(this) {
	    yaxes = new JCVector();
	    if (axes == null) return;
	    for (int i = 0; i < axes.length; i++) {
		if (axes[i] != null) {
		    axes[i].setParent(getParent());
		    axes[i].isVertical = true;
		}
		yaxes.setElementAt(i, axes[i]);
	    }
	}
	setChanged(true, 2);
    }

    public synchronized JCAxis[] getYAxis() {
	if (yaxes == null || yaxes.size() == 0)
	    return null;
	JCAxis[] axes = new JCAxis [yaxes.size()];
	for (int i = 0; i < axes.length; i++)
	    axes[i] = (JCAxis) yaxes.elementAt(i);
	return axes;
    }

    /**
     * An index at or past the end is ignored.
     */
    private void removeAxis(int index, JCVector axes) {
	if (index < axes.size())
	    axes.removeElementAt(index);
    }

    private void replaceAxis(int index, JCVector axes, JCAxis axis) {
	axes.setElementAt(axis, index);
    }

    private void addAxis(int index, JCVector axes, JCAxis axis) {
	axis.setParent(getParent());
	axes.insertElementAt(axis, index);
    }

    /**
     * The check uses the axis orientation, not which vector holds it. Any non-vertical axis held
     * by xaxes or yaxes is accepted. Null clears the action axis.
     */
    public void setHorizActionAxis(JCAxis axis) {
	synchronized(this) {
	    if (axis != null && 
		(axis.isVertical || 
		 !(xaxes.contains(axis) || yaxes.contains(axis))))
		throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key62"));
	    horizActionAxis = axis;
	}
    }

    public JCAxis getHorizActionAxis() {
	return horizActionAxis;
    }

    /**
     * Accepts only a vertical axis held by xaxes or yaxes, or null.
     */
    public void setVertActionAxis(JCAxis axis) {
	synchronized(this) {
	    if (axis != null && 
		(!axis.isVertical || 
		 !(xaxes.contains(axis) || yaxes.contains(axis))))
		throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key81"));
	    vertActionAxis = axis;
	}
    }

    public JCAxis getVertActionAxis() {
	return vertActionAxis;
    }


    /**
     * Sets whether or not to draw a bounding box around the plot area.
     * <br> Defaults to <code>false</code>. 
     * @param on True to draw the bounding box.
     * @see #getAxisBoundingBox
     */
    public void setAxisBoundingBox(boolean on) {
	synchronized(this) {
	    if (on == axisBoundingBox) return; 
	    axisBoundingBox = on;
	}
	// Flag 1 asks only for a repaint; the layout is not recalculated.
	setChanged(true, 1);
    }

    /**
     * Gets whether or not to draw a bounding box around the plot area.
     * <br> Defaults to <code>false</code>. 
     * @return True if the bounding box is drawn.
     * @see #setAxisBoundingBox
     */
    public boolean getAxisBoundingBox() {
	return axisBoundingBox;
    }

    /**
     * Gets whether plots are drawn using fast action.  When plots are
     * not fast, they are fully redrawn during an action event at each
     * movement of the mouse. <br>
     * Defaults to <code>false</code>.
     * @return True if fast action is used.
     * @see #setFastAction
     */
    public boolean getFastAction() {
	return fastAction;
    }

    /**
     * Sets whether plots are drawn using fast action.  When plots are
     * not fast, they are fully redrawn during an action event at each
     * movement of the mouse. <br>
     * Defaults to <code>false</code>.
     * @param fast Fast action flag.
     * @see #getFastAction
     */
    public void setFastAction(boolean fast) {
	// No setChanged here. The flag takes effect at the next recalc or draw.
	synchronized(this) {
	    if (fast != fastAction)
		fastAction = fast;
	}
    }

    public int getDepth() {
	return depth;
    }

    /**
     * Sets the depth of any 3D graph, clamped to 0 - 500.
     * Depth is specified as a percentage of the overall graph size.
     */
    public void setDepth(int depth) {
	// Clamped before the comparison: setDepth(800) stores 500, and a later setDepth(900) returns
	// without marking a change.
	depth = JCChartUtil.clamp(depth, 0, 500);
	synchronized(this) {
	    if (this.depth == depth) return;
	    this.depth = depth;
	}
	setChanged(true, 2);
    }

    public int getElevation() {
	return elevation;
    }

    /**
     * Sets the elevation angle of any 3D graph.
     * Elevation can range from +/- 45 degrees.
     */
    public void setElevation(int elevation) {
	// Clamped to -45..45; setElevation(60) stores 45.
	elevation = JCChartUtil.clamp(elevation, -45, 45);
	synchronized(this) {
	    if (elevation == this.elevation) return;
	    this.elevation = elevation;
	}
	setChanged(true, 2);
    }

    public int getRotation() {
	return rotation;
    }

    /**
     * Sets the rotation angle of any 3D graph.
     * Rotation can range from +/- 45 degrees.
     */
    public void setRotation(int rotation) {
	rotation = JCChartUtil.clamp(rotation, -45, 45);
	synchronized(this) {
	    if (rotation == this.rotation) return;
	    this.rotation = rotation;
	}
	setChanged(true, 2);
    }

    /**
     * True when the region itself changed, or when any drawable's data or any axis changed.
     */
    public boolean getChanged() {
	if (super.getChanged() || isDirty())
	    return true;
	return false;
    }

    /** TRUE if all the elements in a chart are displayed regardless
     * of the drawing region.
     * FALSE is the default*/
    boolean showReentrance;

    /**
     * Sets whether to display all the elements in a chart regardless
     * of whether they fall within the drawing region.
     * The default value is false.
     */
    public void setReentrance(boolean reentrance) {
	// Does not call setChanged, so nothing is redrawn until another change arrives.
	showReentrance = reentrance;
    }

    /** Gets whether to display all the elements in a chart regardless
     * of whether they fall within the drawing region.
     * The default value is false.
     * @see #setReentrance
     */
    public boolean getReentrance() {
	return showReentrance;
    }

    /**
     * Gets whether grouping is used during the number-to-string converting.
     * The default value is false.
     * E.g., setting it to true will show 2,000 instead of 2000.
     * @see #setGroupingUsed
     */
    public boolean getGroupingUsed() {
	return groupingUsed;
    }

    /**
     * Sets whether grouping is used during the number-to-string converting.
     * The default value is false.
     * E.g., setting it to true will show 2,000 instead of 2000.
     * The parameter for denoting this property is called "groupingUsed".
     * HTML example is <br>
     * groupingUsed=true
     */
    public void setGroupingUsed(boolean grouping) {
	groupingUsed = grouping;
	// Called through the class rather than this instance, so the grouping setting is not specific
	// to this chart.
	JCChartNumberFormat.setGroupingUsed( groupingUsed );
	setChanged(true, 2);
    }

    
    /**
     * Sets the locale for number formatter.  
     * @param locale Locale used for number formatting.
     */
    public void setNumberFormatterLocale(java.util.Locale locale){
	JCChartNumberFormat.setNumberFormatterLocale(locale);
	setChanged(true, 2);
    }


    /**
     * Flag bits: 2 means recalculate and repaint, 1 means repaint only. A true b ORs flag into
     * changedFlag, so requests pile up until a false call resets it. For example, calls with 1 and
     * then 2 leave 3.
     */
    public void setChanged(boolean b, int flag) {
	JCChart p = getParent();
	if (p == null) return;

	// The drawables are copied under the lock and notified outside it, so ChartDraw.setChanged
	// never runs while this object is locked.
	java.util.Vector draws = new JCVector();

	synchronized (this) {
	    ensureDrawables();
	    java.util.Enumeration e = drawables.keys();
	    while (e.hasMoreElements()) {
		Object key = e.nextElement();
		draws.addElement(drawables.get(key));
	    }
	}
	for (int i = 0; i < draws.size(); i++) {
	    ChartDraw draw = (ChartDraw) draws.elementAt(i);
	    draw.setChanged(true, flag, false);
	    // Clearing also resets the data views' changed state. The axes are reset below, once the
	    // flags are cleared.
	    if (b == false)
		draw.dataObject.setChanged(false, 0, false);
	}

	synchronized(this) {
	    changed = b;
	    if (changed) changedFlag |= flag;
	    else changedFlag = flag;
	}

	if (changed) {
	    // Without a peer, or while batched, only the flags are recorded; the recalculation waits
	    // for a later call.
	    if (p.getPeer() == null || p.getIsBatched()) return;
	    if (sizeChanged()) 
		updateParent(flag);
	    else {
		synchronized (getRegionLock()) {
		    if ((flag & 2) > 0) {
			recalc();
			p.repaint();
		    } else if ((flag & 1) > 0)
			p.repaint();
		}
	    }
	} else {
	    JCAxis[] axes = getXAxis();
	    if (axes != null)
		for (int i = 0; i < axes.length; i++)
		    axes[i].setChanged(false, 0, false);

	    axes = getYAxis();
	    if (axes != null)
		for (int i = 0; i < axes.length; i++)
		    axes[i].setChanged(false, 0, false);
	}
    }

    public PlotArea getPlotArea() {
	if (plotArea == null)
	    plotArea = new PlotArea(this);
	return plotArea;
    }

    /**
     * Three clips are used. gAxes covers the whole chart area. gData is the plot rectangle widened
     * by 3 pixels on each side. gPlot is the plot rectangle itself. Plots and scatter plots go
     * through gData, so they may extend up to 3 pixels past the plot edge.
     */
    public void draw(Graphics g) { 
	if (getParent() == null) { return; }
	if (g == null) return; 
	if (!isShowing) { return; }

	synchronized(getRegionLock()) {
	    Graphics gArea = g.create();
	    super.draw(gArea);

	    Rectangle r = getDrawingArea();
	    gArea.translate(r.x, r.y);

	    // axis graphic 
	    Graphics gAxes = gArea.create();
	    gAxes.clipRect(0, 0, chartAreaRect.width, chartAreaRect.height);

	    Graphics gData = null;

	    JCChart p = getParent();
	    try {
		gData = clipForDrawing(gArea);
		drawBackplane(gData);

		/* plot graphics */
		Graphics gPlot = clipToEntirePlotRect(gArea);
		// In 3D, later steps paint over earlier ones in this order: backplane, axis walls, grids,
		// back axes, back data views, 3D data views, front (bar) axes, front data views. Changing
		// the order changes what hides what.
		if (draw3D) {
		    ensureDrawables();
		    JCAxis xa = null;
		    JCAxis ya = null;
		    // The first bar or stacking bar data view supplies the axes whose walls are drawn;
		    // without one there are no walls.
		    for (int i = 0; i < p.data.size(); i++) {
			ChartDataView cdv = p.getDataView(i);
			if (!is3DChartType(cdv.chartType)) continue;
			xa = cdv.getXAxis();
			ya = cdv.getYAxis();
			break;
		    }
		    if (axisDrawOkay) {
			preDraw3DAxes(gPlot, xa, ya);
			gData.setColor(plotArea.getForeground());
			gData.drawRect(backplane.x, backplane.y, 
				       backplane.width, backplane.height);
			if (!(fastAction && inAction)) {
			    preDrawGrids(gPlot, xaxes);
			    preDrawGrids(gPlot, yaxes);
			}
			if (xa != null && xa.isShowing)
			    xa.preDrawOutlineTrough(gPlot);
			if (ya != null && ya.isShowing)
			    ya.preDrawOutlineTrough(gPlot);
		    }

		    if (axisDrawOkay) {
			drawBpAxes(gAxes, xaxes);
			drawBpAxes(gAxes, yaxes);
			if (!(fastAction && inAction)) {
			    drawBpAxisAnnotationsAndTitle(gAxes, xaxes);
			    drawBpAxisAnnotationsAndTitle(gAxes, yaxes);
			}
		    }

		    // plots and scatter plots are drawn with the wider data clip
		    for (int i = 0; i < p.data.size(); i++) {
			ChartDataView cdv = p.getDataView(i);
			ChartDraw draw = getDrawable(cdv);
			if (draw == null) continue;
			if (draw.drawFront || cdv.is3DChartType()) continue;
			if (cdv.chartType == JCChart.PLOT || 
			    cdv.chartType == JCChart.SCATTER_PLOT) 
			    draw.draw(gData);
			else
			    draw.draw(gPlot);
		    }


		    for (int i = 0; i < p.data.size(); i++) {
			ChartDataView cdv = p.getDataView(i);
			ChartDraw draw = getDrawable(cdv);
			if (draw == null) continue;
			if (!cdv.is3DChartType()) continue;
			if (cdv.chartType == JCChart.PLOT || 
			    cdv.chartType == JCChart.SCATTER_PLOT) 
			    draw.draw(gData);
			else
			    draw.draw(gPlot);
		    }

		    if (axisDrawOkay) {
			drawFpAxes(gAxes, xaxes);
			drawFpAxes(gAxes, yaxes);
			if (!(fastAction && inAction)) {
			    drawFpAxisAnnotationsAndTitle(gAxes, xaxes);
			    drawFpAxisAnnotationsAndTitle(gAxes, yaxes);
			}
		    }

		    for (int i = 0; i < p.data.size(); i++) {
			ChartDataView cdv = p.getDataView(i);
			ChartDraw draw = getDrawable(cdv);
			if (draw == null) continue;
			if (cdv.is3DChartType()) continue;
			if (!draw.drawFront) continue;
			if (cdv.chartType == JCChart.PLOT || 
			    cdv.chartType == JCChart.SCATTER_PLOT) 
			    draw.draw(gData);
			else
			    draw.draw(gPlot);
		    }

		} else {	
		    // Flat order: grids, then data views of other types, then axes, then plots and scatter
		    // plots on top of the axes.
		    if (axisDrawOkay && !(fastAction && inAction)) {
			preDrawGrids(gPlot, xaxes);
			preDrawGrids(gPlot, yaxes);
		    }

		    ensureDrawables();		
		    for (int i = 0; i < p.data.size(); i++) {
			// see which are in the z-order for painting
			ChartDataView cdv = p.getDataView(i);
			ChartDraw draw = (ChartDraw) drawables.get(cdv);
			if (draw == null) continue;
			if (cdv.chartType == JCChart.PLOT || 
			    cdv.chartType == JCChart.SCATTER_PLOT) continue;
			draw.draw(gPlot);
		    }
		    if (axisDrawOkay) {
			drawAxes(gAxes, xaxes);
			drawAxes(gAxes, yaxes);
			if (!(fastAction && inAction)) {
			    drawAxisAnnotationsAndTitle(gAxes, xaxes);
			    drawAxisAnnotationsAndTitle(gAxes, yaxes);
			}
		    }
     
		    for (int i = 0; i < p.data.size(); i++) {
			ChartDataView cdv = p.getDataView(i);
			ChartDraw draw = (ChartDraw) drawables.get(cdv);
			if (draw == null) continue;
			if (cdv.chartType == JCChart.PLOT || 
			    cdv.chartType == JCChart.SCATTER_PLOT) 
			    draw.draw(gData);
		    }
		}
		if (gPlot!=null){gPlot.dispose();}
	    } catch (Exception e) {e.printStackTrace(System.out);}
	    if (gData!=null){gData.dispose();}
	    if (gArea!=null){gArea.dispose();} 
	    if (gAxes!=null){gAxes.dispose();}

	    /* On repaints, draw the active handler if available */
	    rbGC = g;
	    if (handler!=null){ handler.reanimate(last.x, last.y); }
	    rbGC = null;
	}
	// Clears the change flags once everything has been painted.
	setChanged(false, 0);
    }
    Point last = new Point(0,0);

    /**
     * Expects a handler set by startAction; a repeated position is ignored.
     */
    void showAction(int x, int y) {
        if (last.x == x && last.y == y) return;
       
        last.x = x;
        last.y = y;
        handler.animate(x, y); 
    }

    void endAction(final int x, final int y) {
	if (handler == null)
	    return;
	ActionHandler finished = handler;
	// The handler is cleared before end runs, so a repaint during end does not reanimate the
	// finished action.
	handler = null;
	finished.end(x, y);
    }


    void startAction(EventTrigger t, int x, int y) 
    {
	// makeHandler may return null, in which case no action starts.
	handler = ActionHandler.makeHandler(t.getAction(), this);
	if (handler != null) 
	    handler.start(x, y);
    }

    /**
     * Same as <code>preferredSize</code>.
     */
    public Dimension minimumSize() {
	return preferredSize();
    }

    /**
     * dim starts at 0 by 0, so the fallback always applies. The preferred size, and so the minimum
     * size, is always 100 by 100.
     */
    public Dimension preferredSize() {
	getParent();
	Dimension dim = new Dimension();

	/* Fall back to a fixed default size. */
	if (dim == null || dim.width <= 0 || dim.height <= 0) {
	    dim = super.preferredSize();
	    dim.width = 100;
	    dim.height = 100;
	}
	return dim;
    }

    /**
     * Recalculates data limits, axes and layout when the chart area
     * has changed.
     */
    public void recalc() {
	// Does nothing without a peer, without pending changes, or at a non-positive size.
	if (getParent() == null || getParent().getPeer() == null) return;
	if (!isChanged()) return;

	synchronized (getRegionLock()) {
	    ensureDrawables();

	    if (size().width <= 0 || size().height <= 0)
		return;

	    try {
		// The default margins are zeroed first, so the layout measures from the full drawing area.
		resetPlotArea();

		/* set 3D offset */
		calc3D();

		/* find data limits */
		calcLimits();

		/* axis parameters */
		calcAxisParams(xaxes);
		// Axis parameters come after the data limits, which they are computed from.
		calcAxisParams(yaxes);
	    
		// During a fast action, anchors and annotations keep their previous values.
		if (!(inAction && fastAction)) {
		    /* axis auto anchors */
		    calcAnchors(xaxes);
		    calcAnchors(yaxes);

		    /* axis annotations */
		    makeAnnotations(xaxes);
		    makeAnnotations(yaxes);
		    calcAnnotationExtents(xaxes);
		    calcAnnotationExtents(yaxes);
		
		}
	    } catch (Exception e) {e.printStackTrace(System.out);}
	    /* layout */
	    layoutChartArea();

	    // calc3D clamps the deltas against the previous plot rectangle. If they must shrink to fit
	    // the new one, the layout is repeated with the clamped values.
	    if (checkDeltaValues())
		layoutChartArea();

	    /* graph extents */
	    calcGraphExtents();

	    /* redraw axis labels */
	    if (!(inAction && fastAction))
		getParent().updateChartLabels();

	    needsRepaint = true;
	}
	setChanged(false, 0);
    }

    /** Lays out the plot rectangle and the axes within the chart area. */
    public void layoutChartArea() {
	// The plot rectangle starts as the chart area minus any explicit margins; the axes then shrink
	// it. The axes are laid out first without and then with their orthogonal extents, since the
	// extents pass moves them.
	int plotWidth = 0, plotHeight = 0;
	resetPlotArea();
	plotWidth = chartAreaRect.width - plotArea.left.value - plotArea.right.value;
	plotHeight = chartAreaRect.height - plotArea.top.value - plotArea.bottom.value;
	plotRect = new Rectangle(plotArea.left.value, 
				 plotArea.top.value, 
				 plotWidth, 
				 plotHeight);
	if (isPolar()) {
	    layoutPolar();
	    return;
	}

	JCVector horizAxes = new JCVector();
	JCVector vertAxes = new JCVector();
	// Groups axes by orientation rather than by whether they are X or Y axes.
	getHorizVertAxes(horizAxes, vertAxes);
	adjustPlotRectForAxes(xaxes);
	adjustPlotRectForAxes(yaxes);
	
	layoutAxes(xaxes, false);
	layoutAxes(yaxes, false);

	adjustForExtents(horizAxes, vertAxes);

	layoutAxes(xaxes, true);
	layoutAxes(yaxes, true);
	layoutOrigins(xaxes);
	layoutOrigins(yaxes);

	adjustForOrthoExtents(horizAxes, vertAxes);

	if (!(inAction && fastAction)) {
	    layoutAnnotations(xaxes);
	    layoutAnnotations(yaxes);

	    checkAnnotations(xaxes);
	    checkAnnotations(yaxes);
	}

	// Each default margin is written back with the value the layout produced. A 400-pixel area
	// with plotRect x 50 and width 300 gives left 50 and right 50.
	if (plotArea.top.isDefault)
	    plotArea.top.value = plotRect.y;
	if (plotArea.left.isDefault)
	    plotArea.left.value = plotRect.x;
	if (plotArea.bottom.isDefault)
	    plotArea.bottom.value = chartAreaRect.height - plotRect.y - plotRect.height;
	if (plotArea.right.isDefault)
	    plotArea.right.value = chartAreaRect.width - plotRect.x - plotRect.width;
    }

    /**
     * Returns whether a showing data view is a polar, radar or area radar chart.
     */
    boolean isPolar() {
	JCChart p = getParent();
	for (int i = 0; p != null && i < p.data.size(); i++) {
	    ChartDataView cdv = (ChartDataView) p.data.elementAt(i);
	    if (cdv.getIsShowing() && cdv.chartType >= JCChart.POLAR && cdv.chartType <= JCChart.AREA_RADAR)
		return true;
	}
	return false;
    }

    /**
     * Lays out a polar, radar or area radar chart: the plot rectangle stays whole, the x axes go
     * round a circle in its middle, as large as leaves room round it for their annotations, and
     * the y axes run from its centre.
     */
    private void layoutPolar() {
	JCVector axes = new JCVector();
	getHorizVertAxes(axes, axes);
	for (int pass = 0; pass < 2; pass++) {
	    int w = 0, h = 0;
	    for (int i = 0; i < axes.size(); i++) {
		Dimension d = ((JCAxis) axes.elementAt(i)).polarRoom();
		w = Math.max(w, d.width);
		h = Math.max(h, d.height);
	    }
	    int size = Math.max(0, Math.min(plotRect.width - 2 * w, plotRect.height - 2 * h));
	    size -= size % 2;
	    Rectangle r = new Rectangle(plotRect.x + (plotRect.width - size) / 2,
					plotRect.y + (plotRect.height - size) / 2, size, size);
	    if (r.equals(polarRect) || (inAction && fastAction)) {
		polarRect = r;
		break;
	    }
	    // the spacing of the axes was worked out for the circle as it was: again for this one
	    polarRect = r;
	    calcAxisParams(xaxes);
	    calcAxisParams(yaxes);
	    makeAnnotations(xaxes);
	    makeAnnotations(yaxes);
	    calcAnnotationExtents(xaxes);
	    calcAnnotationExtents(yaxes);
	}
	layoutAxes(xaxes, true);
	layoutAxes(yaxes, true);
	if (!(inAction && fastAction)) {
	    layoutAnnotations(xaxes);
	    layoutAnnotations(yaxes);
	    checkAnnotations(xaxes);
	    checkAnnotations(yaxes);
	}
    }

    /**
     * Polar, radar and area radar charts: returns the pixel at a distance from the centre of the
     * circle, in a direction given in radians counter-clockwise from the right.
     */
    Point polarPoint(double angle, int radius) {
	Rectangle c = polarRect != null ? polarRect : plotRect;
	return new Point(c.x + c.width / 2 + (int) Math.round(radius * Math.cos(angle)),
			 c.y + c.height / 2 - (int) Math.round(radius * Math.sin(angle)));
    }

    /* true if the data of any drawable or any axis has changed */
    public boolean isDirty() {
	ensureDrawables();
	java.util.Enumeration e = drawables.keys();
	while (e.hasMoreElements()) {
	    Object key = e.nextElement();
	    ChartDraw draw = (ChartDraw) drawables.get(key);
	    if (draw.dataObject.isChanged())
		return true;
	}
	for (int i = 0; i < xaxes.size(); i++) {
	    if (((JCAxis) xaxes.elementAt(i)).isChanged())
		return true;
	}
	for (int i = 0; i < yaxes.size(); i++) {
	    if (((JCAxis) yaxes.elementAt(i)).isChanged())
		return true;
	}
	return false;
    }

    boolean inSuperReshape = false;

    /**
     * Does nothing if bounds are unchanged. It requests a full recalculation directly instead of
     * going through setChanged.
     */
    public void reshape(int x, int y, int width, int height) {
	if (x == location().x && y == location().y &&
	    width == size().width && 
	    height == size().height)
	    return;
	// Repaints requested inside super.reshape are dropped; recalc runs once afterwards.
	inSuperReshape = true;
	super.reshape(x, y, width, height);
	inSuperReshape = false;
	changed = true;
	changedFlag |= 2;
	recalc();
    }

    // repaints are suppressed while super.reshape runs; reshape
    // recalculates afterwards.
    public void repaint() {
	if (size().width <= 0 || size().height <= 0) return;
	if (inSuperReshape) return;
	super.repaint();
    }

    private void getHorizVertAxes(JCVector horiz, JCVector vert) {
	for (int i = 0; i < xaxes.size(); i++) {
	    JCAxis axis = (JCAxis) xaxes.elementAt(i);
	    if (axis.isVertical)
		vert.addElement(axis);
	    else 
		horiz.addElement(axis);
	}
	for (int i = 0; i < yaxes.size(); i++) {
	    JCAxis axis = (JCAxis) yaxes.elementAt(i);
	    if (axis.isVertical)
		vert.addElement(axis);
	    else 
		horiz.addElement(axis);
	}
    }

    void layoutAnnotations(JCVector axes) {
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++) 
	    ((JCAxis) axes.elementAt(i)).layoutAnnotations();
    }//layoutAnnotations

    /**
     * A drawable whose chart type no longer matches its view is replaced with a fresh one.
     */
    private synchronized void addDrawable(ChartDataView cdv) {
	if (cdv == null) return;

	// Delete the previous drawable object if it exists somehow
	if (hasMatchingDrawable(cdv))
	    removeDrawable(cdv);

	// Create a new drawable object based on this chart data.
	ChartDraw draw = ChartDraw.makeDrawObject(cdv);

	// add to the table of drawables.
	drawables.put(cdv, draw);
    }

    synchronized void removeDrawable(ChartDataView cdv) {
	if (drawables != null)
	    drawables.remove(cdv);
    }

    /**
     * After this, ensureDrawables must run before any method that reads the table, apart from
     * removeDrawable.
     */
    synchronized void clearDrawables() {
	drawables = null;
    }

    /**
     * A drawable matches only while its chart type equals the view's current type. Changing a
     * view's type makes ensureDrawables rebuild it.
     */
    synchronized boolean hasMatchingDrawable(ChartDataView cdv) {
	if (drawables.containsKey(cdv)) {
	    ChartDraw draw = (ChartDraw) drawables.get(cdv);
	    if (draw.chartType == draw.dataObject.getChartType()) return true;
	}
	return false;
    }

    /**
     * Returns null for a view with no drawable or with a stale one.
     */
    synchronized ChartDraw getDrawable(ChartDataView cdv) {
	ChartDraw retVal = null;
	if (drawables.containsKey(cdv)) {
	    ChartDraw draw = (ChartDraw) drawables.get(cdv);
	    if (draw.chartType == draw.dataObject.getChartType())
		retVal = draw;
	}
	return retVal;
    }

    void calcAnchors(JCVector axes) {
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++)
	    ((JCAxis) axes.elementAt(i)).calcAnchors();
    }//calcAnchors


    /**
     * Recomputes the data limits of every showing data view.
     */
    void calcLimits() {
	// All views are cleared, but only showing views get new limits.
	clearLimits();

	JCChart p = getParent();
	if (p == null) return;

	for (int i = 0; i < getParent().data.size(); i++) {
	    ChartDataView cdv = (ChartDataView) p.data.elementAt(i);
	    if (!cdv.getIsShowing()) continue;
	    cdv.calcLimits();
	}
    }//calc limits

    /**
     * Clears the data limits of every data view.
     */
    void clearLimits() {
	JCChart p = getParent();
	if (p == null) return;

	for (int i = 0; i < p.data.size(); i++) {
	    ChartDataView cdv = (ChartDataView) p.data.elementAt(i);
	    cdv.clearLimits();
	}
    }

    void cancel() {
	handler = null;
	inAction = false;
	setChanged(true, 2);
    }

    /**
     * Batching keeps the axis changes and events from each causing a recalculation. The previous
     * batching state is restored, so nested batches stay intact. Setting min and max back to
     * default returns both action axes to automatic range.
     */
    void reset() {
	JCChart p = getParent();
	if (p == null) return;
	boolean prev = p.getIsBatched();
	p.setIsBatched(true);

	if (horizActionAxis != null) {
	    horizActionAxis.min.isDefault = true;
	    horizActionAxis.max.isDefault = true;
	    horizActionAxis.setChanged(true, 2, false);
	    p.sendEvent(horizActionAxis);
	}

	if (vertActionAxis != null) {
	    vertActionAxis.min.isDefault = true;
	    vertActionAxis.max.isDefault = true;
	    vertActionAxis.setChanged(true, 2, false);
	    p.sendEvent(vertActionAxis);
	}

	cancel();
	p.setIsBatched(prev);
    }

    /**
     * XOR drawing, so drawing the same rectangle again erases it. A second pass in black, offset
     * by one pixel, keeps the band visible on both light and dark backgrounds. Nothing is drawn
     * when the band has zero width or height.
     */
    void drawRubberBand(Point start, Point now) {

	if (start == null) return;
	if (start.x != now.x && start.y != now.y) {
	    int x2 = now.x;
	    int y2 = now.y;
	    int x1 = start.x;
	    int y1 = start.y;

	    Graphics g0 = rbGC != null ? rbGC.create() : getGraphics();
	    if (rbGC == null) {
		TransientComponent p = getParent();
		if (p == null) return;
		Rectangle r = p.getDrawingArea();
		g0.translate(r.x, r.y);

	    }

	    // After the swaps x2 <= x1 and y2 <= y1. Start (50,40) and now (10,90) give drawRect(10,
	    // 40, 40, 50).
	    if ((x1 - x2) < 0) {
		int tmp = x1;
		x1 = x2;
		x2 = tmp;
	    }

	    if ((y1 - y2) < 0) {
		int tmp = y1;
		y1 = y2;
		y2 = tmp;
	    }

	    g0.setXORMode (Color.white);	
	    g0.drawRect (x2, y2, x1 - x2, y1 - y2);
	    g0.setXORMode (Color.black);
	    g0.drawRect (x2+1, y2+1, x1 - x2, y1 - y2);
	    g0.dispose();
	}
    }


    /**
     * XOR line drawn twice, offset by one pixel; drawing the same line again erases it.
     */
    void drawRubberLine(Point start, Point now) {
	if (start == null || now == null) return;
	Graphics g0 = getGraphics();

	TransientComponent p = getParent();
	if (p == null) return;
	Rectangle r = p.getDrawingArea();
	g0.translate(r.x, r.y);	
	g0.setXORMode(Color.white);	
	
	g0.drawLine(start.x, start.y , now.x, now.y);
	
	g0.setXORMode(Color.black);
	g0.drawLine(start.x + 1, start.y + 1, now.x + 1, now.y + 1);
	
	g0.dispose();
    }
 
    /**
     * With a data view given, only that view is searched. A focus of -1 means the view's own
     * pickFocus. Otherwise front items, then 3D items, then back items are searched, each from the
     * last data view to the first.
     */
    JCDataIndex pick(Point p, ChartDataView dataview, int focus) {
	JCDataIndex retVal = null;
	ChartDraw draw = null;

	JCChart cp = getParent();
	if (cp == null) return null;
	if (dataview != null) {
	    draw = getDrawable(dataview);
	    if (draw != null) {
		retVal = draw.pick(p, focus == -1 ? dataview.pickFocus : focus);
	    }
	    if (retVal != null) {
		retVal.obj = this;
		retVal.dataView = dataview;
	    }
	    return retVal;	
	}
	
	/** pick front elements first : front-region items*/
	for (int i = cp.data.size() - 1; i >= 0; i--) {
	    ChartDataView cdv = cp.getDataView(i);
	    draw = getDrawable(cdv);
	    if (draw == null) continue;
	    
	    /* skip 3D types and elements not drawn in front */
	    if (cdv.is3DChartType() || !draw.drawFront) continue;
	    
	    retVal = pickOne(draw, p, focus, retVal);
	}
	
	/** pick 3D elements : surface-region items */
	for (int i = cp.data.size() - 1; i >= 0; i--) {
	    ChartDataView cdv = cp.getDataView(i);
	    draw = getDrawable(cdv);
	    if (draw == null) continue;

	    /* is a 3D surface-region */
	    if (!cdv.is3DChartType()) continue;
			
	    retVal = pickOne(draw, p, focus, retVal);
	}
	
	/** pick any back elements: back-region items*/
	for (int i = cp.data.size() - 1; i >= 0; i--) {
	    ChartDataView cdv = cp.getDataView(i);
	    draw = getDrawable(cdv);
	    if (draw == null) continue;
	    
	    /* skip front elements and 3D types */
	    if (draw.drawFront || cdv.is3DChartType()) continue;
	    
	    retVal = pickOne(draw, p, focus, retVal);
	}
	
	return retVal;
    }//pick


    /**
     * The smaller distance wins. On a tie the earlier result is kept, so items searched first, the
     * front ones, win ties.
     */
    private JCDataIndex pickOne(ChartDraw draw, Point p, int focus, JCDataIndex retVal) 
    {
	JCDataIndex dIndex = draw.pick(p, focus == -1 ? draw.dataObject.pickFocus : focus);
	if (dIndex != null) {
	    dIndex.obj = this;
	    dIndex.dataView = draw.dataObject;
	}	
	if (retVal == null)
	    retVal = dIndex;
	else if (dIndex != null && retVal.distance > dIndex.distance) {
	    retVal = dIndex;
	}
	return retVal;
    }

    boolean isXAxis(JCAxis a) {
	if (xaxes.contains(a)) return true;
	else return false;
    }

    /**
     * Bar and stacking bar charts are drawn and picked in the 3D surface pass.
     */
    private boolean is3DChartType(int type) {
	switch(type) {
	case JCChart.BAR: 
	case JCChart.STACKING_BAR:
	    return true;
	default:
	    return false;
	}
    }
 
    private void drawBackplane(Graphics g) {
	JCChart parent = getParent();
	if (parent == null) return;

	// A chart whose only data view is a pie gets no backplane.
	if (parent.data.size() == 1 && 
	    ((ChartDataView) parent.data.elementAt(0)).getChartType() == JCChart.PIE) return;

	JCFillStyle fill = 
	    new JCFillStyle(plotArea.getBackground(), JCFillStyle.SOLID);
	boolean debug = false;
	if (debug) {
	    System.out.println(JCChartBundle.string("jclass.chart.Key122"));
	    return;
	}

	int x = plotRect.x;
	int y = plotRect.y;
	int width = plotRect.width;
	int height = plotRect.height;

	// Flat without a bounding box: only the fill, no outline.
	if (!draw3D && !axisBoundingBox) {
	    fill.fillRect(g, x, y, width, height);
	    backplane = new Rectangle(x, y, width, height);
	    return;
	}

	// Only positive offsets move the origin, while the size shrinks by both magnitudes. With
	// plotRect (40,20,300,200), deltaX 15 and deltaY -10, the backplane is (55,20,285,190).
	if (draw3D) {
	    if (deltaX > 0) 
		x += deltaX;
	    if (deltaY > 0) 
		y += deltaY;
	}

	int dXAbs = draw3D ? JCChartUtil.abs(deltaX) : 0;
	int dYAbs = draw3D ? JCChartUtil.abs(deltaY) : 0;

	width = Math.max(0, width - dXAbs);
	height = Math.max(0, height - dYAbs);

	fill.fillRect(g, x, y, width, height);

	g.setColor(plotArea.getForeground());
	g.drawRect(x, y, width, height);

	backplane = new Rectangle(x, y, width, height);
    }

    private void drawAxes(Graphics g, JCVector axes) {
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++) {
	    JCAxis axis = (JCAxis) axes.elementAt(i);
	    if (axis.isShowing)
		axis.draw(g);
	}//axes loop
    }//drawAxes

    // draws only the axes that are not bar axes
    private void drawBpAxes(Graphics g, JCVector axes) {
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++) {
	    JCAxis axis = (JCAxis) axes.elementAt(i);
	    if (axis.isShowing && !axis.isBar())
		axis.draw(g);
	}
    }

    /**
     * Front pass: only axes for which isBar() is true, painted after the 3D data.
     */
    private void drawFpAxes(Graphics g, JCVector axes) {
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++) {
	    JCAxis axis = (JCAxis) axes.elementAt(i);
	    if (axis.isShowing && axis.isBar())
		axis.draw(g);
	}
    }

    private void drawAxisAnnotationsAndTitle(Graphics g, JCVector axes) {
    	if (axes == null) return;
    	for (int i = 0; i < axes.size(); i++) {
	    JCAxis axis = (JCAxis) axes.elementAt(i);
	    if (!axis.isShowing) continue;
	    axis.drawAnnotationsAndTitle(g);
	}
    }
 
    private void drawBpAxisAnnotationsAndTitle(Graphics g, JCVector axes) {
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++) {
	    JCAxis axis = (JCAxis) axes.elementAt(i);
	    if (axis.isShowing && !axis.isBar()) {
		axis.drawAnnotationsAndTitle(g);
	    }
	}
    }

    private void drawFpAxisAnnotationsAndTitle(Graphics g, JCVector axes) {
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++) {
	    JCAxis axis = (JCAxis) axes.elementAt(i);
	    if (!axis.isShowing || !axis.isBar()) continue;
	    axis.drawAnnotationsAndTitle(g);
	}
    }

    /**
     * ORIGIN and VALUE_ANCHORED placements are resolved to MIN or MAX when they meet the other
     * axis's min or max. Reversing an axis swaps MIN and MAX of the other axis. The sign of
     * deltaX and deltaY then decides the order of the wall draws, which sets the overlap.
     */
    private void preDraw3DAxes(Graphics g, JCAxis xa, JCAxis ya) {
	if (xa == null || ya == null) return;

	boolean vertical = xa.isVertical;

	int xl = xa.getPlacement();
	int yl = ya.getPlacement();

	if (xl == JCAxis.ORIGIN) {
	    if (ya.getOrigin() == ya.getMax())
		xl = JCAxis.MAX;
	    else if (ya.getOrigin() == ya.getMin())
		xl = JCAxis.MIN;
	} else if (xl == JCAxis.VALUE_ANCHORED) {
	    if (xa.getPlacementLocation() == ya.getMax())
		xl = JCAxis.MAX;
	    else if (xa.getPlacementLocation() == ya.getMin())
		xl = JCAxis.MIN;
	}

	if (yl == JCAxis.ORIGIN) {
	    if (xa.getOrigin() == xa.getMax())
		yl = JCAxis.MAX;
	    else if (xa.getOrigin() == xa.getMin())
		yl = JCAxis.MIN;
	} else if (yl == JCAxis.VALUE_ANCHORED) {
	    if (ya.getPlacementLocation() == xa.getMax())
		yl = JCAxis.MAX;
	    else if (ya.getPlacementLocation() == xa.getMin())
		yl = JCAxis.MIN;
	}

	if (xa.getIsReversed()) {
	    if (yl == JCAxis.MIN) yl = JCAxis.MAX;
	    else if (yl == JCAxis.MAX) yl = JCAxis.MIN;
	}
	if (ya.getIsReversed()) {
	    if (xl == JCAxis.MIN) xl = JCAxis.MAX;
	    else if (xl == JCAxis.MAX) xl = JCAxis.MIN;
	}

	if (xa.isShowing)
	    xa.preDrawCalc();
	if (ya.isShowing)
	    ya.preDrawCalc();

	if (deltaX >= 0 && deltaY < 0) {
	    if (yl == JCAxis.MIN || yl == JCAxis.MAX || xl == JCAxis.MIN || xl == JCAxis.MAX) {
		boolean yFirst = yl == JCAxis.MIN ||
		    (yl != JCAxis.MAX && (vertical ? xl != JCAxis.MIN : xl == JCAxis.MAX));
		if (yFirst) {
		    if (ya.isShowing)
			ya.preDraw(g, true, false);
		    if (xa.isShowing)
			xa.preDraw(g, true, false);
		} else {
		    if (xa.isShowing)
			xa.preDraw(g, true, false);
		    if (ya.isShowing)
			ya.preDraw(g, true, false);
		}
	    } else {
		// With neither placement at MIN or MAX, the Y axis is drawn in two passes around the X axis.
		if (ya.isShowing)
		    ya.preDraw(g, false, true);
		if (xa.isShowing)
		    xa.preDraw(g, true, false);
		if (ya.isShowing)
		    ya.preDraw(g, false, false);
	    }
	} else if (deltaX < 0 && deltaY >= 0) {
	    if (yl == JCAxis.MIN || yl == JCAxis.MAX || xl == JCAxis.MIN || xl == JCAxis.MAX) {
		boolean yFirst = yl != JCAxis.MIN &&
		    (yl == JCAxis.MAX || (vertical ? xl == JCAxis.MIN : xl != JCAxis.MAX));
		if (yFirst) {
		    if (ya.isShowing)
			ya.preDraw(g, true, false);
		    if (xa.isShowing)
			xa.preDraw(g, true, false);
		} else {
		    if (xa.isShowing)
			xa.preDraw(g, true, false);
		    if (ya.isShowing)
			ya.preDraw(g, true, false);
		}
	    } else {
		if (xa.isShowing)
		    xa.preDraw(g, false, false);
		if (ya.isShowing)
		    ya.preDraw(g, true, false);
		if (xa.isShowing)
		    xa.preDraw(g, false, true);
	    }
	} else {
	    if (xa.isShowing)
		xa.preDraw(g, true, false);
	    if (ya.isShowing)
		ya.preDraw(g, true, false);
	}
    }

    private void preDrawGrids(Graphics g, JCVector axes) {
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++) {
	    JCAxis axis = (JCAxis) axes.elementAt(i);
	    if (axis.isShowing)
		axis.drawGrid(g);
	}
    }

    /**
     * The first pass grows each axis to fit its annotations and totals the thickness per side. In
     * 3D, axes on one side overlap, so the largest is taken; flat, they stack. Left widths 30 and
     * 40 give 40 in 3D and 70 flat.
     */
    private void adjustPlotRectForAxes(JCVector axes) {

	if (axes == null) return;
	
	JCAxis axis;
	int leftWidth = 0, rightWidth = 0, topHeight = 0, bottomHeight = 0;

	for (int i = 0; i < axes.size(); i++) {
	    axis = (JCAxis) axes.elementAt(i);
	    if (!axis.isShowing) continue;

	    if (axis.isVertical) {
	        if (axis.annoHandler.extents.ortho > axis.getWidth()) {
		    axis.resize(axis.annoHandler.extents.ortho, axis.getHeight());
		}
		if (axis.isLeftSide()) {
		    if (draw3D)
			leftWidth = Math.max(leftWidth, axis.getWidth());
		    else
			leftWidth += axis.getWidth();
		} else if (axis.isRightSide()) {
		    if (draw3D)
			rightWidth = Math.max(rightWidth, axis.getWidth());
		    else
			rightWidth += axis.getWidth();
		}
 	    } else {
		if (axis.annoHandler.extents.ortho > axis.getHeight()) {
		    axis.resize(axis.getWidth(), axis.annoHandler.extents.ortho);
		}
		if (axis.isTopSide()) {
		    if (draw3D)
			topHeight = Math.max(topHeight, axis.getHeight());
		    else
			topHeight += axis.getHeight();
		} else if (axis.isBottomSide()) {
		    if (draw3D)
			bottomHeight = Math.max(bottomHeight, axis.getHeight());
		    else
			bottomHeight += axis.getHeight();
		}
	    }
	
	}

	// Explicit margins pin the plot edge, and axes are placed outside it.
	if (!getPlotArea().getLeftIsDefault()) {
	    plotRect.x = getPlotArea().getLeft();
	}
	if (!getPlotArea().getTopIsDefault()) {
	    plotRect.y = getPlotArea().getTop();
	}

	int leftPos = plotRect.x;
	int rightPos = !getPlotArea().getRightIsDefault() ?
	  	      chartAreaRect.width - getPlotArea().getRight() :
	              plotRect.x + plotRect.width;
	int topPos = plotRect.y;
	int bottomPos = !getPlotArea().getBottomIsDefault() ?
		      chartAreaRect.height - getPlotArea().getBottom() :
		      plotRect.y + plotRect.height;

	for (int i = 0; i < axes.size(); i++) {
            axis = (JCAxis) axes.elementAt(i);
            if (!axis.isShowing) continue;

            if (axis.isVertical) {
		if (axis.isLeftSide()) {
		    if (getPlotArea().getLeftIsDefault())
		        if (draw3D) {
			    axis.move(leftPos + leftWidth - axis.getWidth(), axis.getTop());
		        } else {
			    axis.move(leftPos, axis.getTop());
			    leftPos 	+= axis.getWidth();
			}
		    else {
			if (draw3D) {
			    axis.move(leftPos - axis.getWidth(), axis.getTop());
			} else {
			    axis.move(leftPos - leftWidth, axis.getTop());
			    leftPos += axis.getWidth();
			}
		    }
		} else if (axis.isRightSide()) {
		    if (getPlotArea().getRightIsDefault())
			if (draw3D) {
			    axis.move(rightPos - rightWidth, axis.getTop());
			} else {
			    axis.move(rightPos - rightWidth, axis.getTop());
			    rightPos += axis.getWidth();
			}
		    else {
			if (draw3D) {
			    axis.move(rightPos, axis.getTop());
			} else {
			    axis.move(rightPos, axis.getTop());
			    rightPos += axis.getWidth();
			}
		    }
		}
            } else {
		if (axis.isTopSide()) {
		    if (getPlotArea().getTopIsDefault())
			if (draw3D) {
			    axis.move(axis.getLeft(), topPos + topHeight - axis.getHeight());
			} else {
			    axis.move(axis.getLeft(), topPos);
			    topPos += axis.getHeight();
			}
		    else {
			if (draw3D) {
			    axis.move(axis.getLeft(), topPos - axis.getHeight());
			} else {
			    axis.move(axis.getLeft(), topPos - topHeight);
			    topPos += axis.getHeight();
			}
		    }
		} else if (axis.isBottomSide()) {
		    if (getPlotArea().getBottomIsDefault())
			if (draw3D) {
			    axis.move(axis.getLeft(), bottomPos - bottomHeight);
			} else {
			    axis.move(axis.getLeft(), bottomPos - bottomHeight);
			    bottomPos += axis.getHeight();
			}
		    else {
			if (draw3D) {
			    axis.move(axis.getLeft(), bottomPos);
			} else {
			    axis.move(axis.getLeft(), bottomPos);
			    bottomPos += axis.getHeight();
			}
		    }
		}
	    }
	}

	// Only sides with default margins shrink the plot rectangle.
	if (getPlotArea().getLeftIsDefault()) {
	    plotRect.x += leftWidth;
	    plotRect.width -= leftWidth;
	}
	if (getPlotArea().getRightIsDefault())
	    plotRect.width -= rightWidth;
	if (getPlotArea().getTopIsDefault()) {
	    plotRect.y += topHeight;
	    plotRect.height -= topHeight;
	}
	if (getPlotArea().getBottomIsDefault()) 
	    plotRect.height -= bottomHeight;


    }

    private void layoutAxes(JCVector axes, boolean withOrtho) {
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++) {
	    ((JCAxis) axes.elementAt(i)).layoutAxis(withOrtho);
	}
    }

    private void layoutOrigins(JCVector axes) {
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++) {
	    ((JCAxis) axes.elementAt(i)).layoutOrigin();
	}
    }

    void checkAnnotations(JCVector axes) {
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++) {
 	    ((JCAxis) axes.elementAt(i)).checkAnnotations();
	}//checkAnnotations
    }
  
    /**
     * Brings the table in line with the showing data views. axisDrawOkay is recomputed on every
     * call and is true when any view, showing or not, has a type other than PIE.
     */
    private synchronized void ensureDrawables() {
	JCChart p = getParent();
	if (p == null) return;

	if (drawables == null)
	    drawables = new java.util.Hashtable();

	axisDrawOkay = false;
	
	for (int i = 0; i < p.data.size(); i++) {
	    ChartDataView cdv = (ChartDataView) p.data.elementAt(i);
	    if (hasMatchingDrawable(cdv) == false && cdv.getIsShowing())
		addDrawable(cdv);
	    else if (hasMatchingDrawable(cdv) && !cdv.getIsShowing())
		removeDrawable(cdv);
	    if (cdv.getChartType() != JCChart.PIE)
		axisDrawOkay = true;
	}
    }

    private void calcAxisParams(JCVector axes) {
	if (axes == null) return;
	JCAxis axis;
	boolean formulaFound = false;
	for (int i = 0; i < axes.size(); i++) {
	    axis = (JCAxis) axes.elementAt(i);
	    if (axis.formula != null) 
		formulaFound = true;
	    ((JCAxis) axes.elementAt(i)).calcAxisParams(true);
	}
	// Formulas run in a second loop, so every axis in the group has its parameters before any
	// formula computes related ones.
	if (!formulaFound) return;
	for (int i = 0; i < axes.size(); i++) {
	    axis = (JCAxis) axes.elementAt(i);
	    if (axis.formula != null) 
		axis.formula.calcRelatedParams();
	}
    }

    private void makeAnnotations(JCVector axes) {
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++)
	    ((JCAxis) axes.elementAt(i)).makeAnnotations();
    }//makeAnnotations

    private void calcAnnotationExtents(JCVector axes) {
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++)
	    ((JCAxis) axes.elementAt(i)).calcAnnotationExtents();
    }//calcAnnotationExtents

    /**
     * Expects drawables to be non-null; recalc calls ensureDrawables before this.
     */
    private synchronized void calcGraphExtents() {
	java.util.Enumeration e = drawables.keys();
	while (e.hasMoreElements()) {
	    Object key = e.nextElement();
	    ChartDraw draw = (ChartDraw) drawables.get(key);
	    draw.recalc();
	}
    }//graph calcs

    private void calcTransformation(JCVector axes) {
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++)
	    ((JCAxis) axes.elementAt(i)).calcTransformation();
    }

    /////// shrink the plot area so the axis extents fit in the chart area ///////
    private void adjustForExtents(JCVector horiz, JCVector vert) {

	Extents horiz_extents = new Extents();
	Extents vert_extents = new Extents();

	findMaxExtents(horiz, horiz_extents);
	findMaxExtents(vert, vert_extents);

	/* left */
	int offset = horiz_extents.minor - plotRect.x;
	if (offset > 0 && plotArea.left.isDefault) {
	    plotRect.width -= offset;
	    plotRect.x += offset;
	    adjust(horiz, offset, 0, -offset, 0);
	    adjust(vert, offset, 0, 0, 0, 1);
	}

	/* right */
	offset = horiz_extents.major - 
	    (chartAreaRect.width - plotRect.x - plotRect.width);
	if (offset > 0 && plotArea.right.isDefault) {
	    plotRect.width -= offset;
	    adjust(horiz, 0, 0, -offset, 0);
	    adjust(vert, -offset, 0, 0, 0, 2);
	}

	/* bottom */
	offset = vert_extents.major - 
	    (chartAreaRect.height - 
	     plotRect.y - plotRect.height);
	if (offset > 0 && plotArea.bottom.isDefault) {
	    plotRect.height -= offset;
	    adjust(vert, 0, 0, 0, -offset);
	    adjust(horiz, 0, -offset, 0, 0, 1);
	}

	/* top */
	offset = vert_extents.minor - plotRect.y;
	if (offset > 0 && plotArea.top.isDefault) {
	    plotRect.y += offset;
	    plotRect.height -= offset;
	    adjust(vert, 0, offset, 0, -offset);
	    adjust(horiz, 0, offset, 0, 0, 2);
	}

    }

    /* plot rect adjustment for the non-moving orthogonal axes */
    private void adjustForOrthoExtents(JCVector horiz, JCVector vert) {
	Rectangle old_rect = new Rectangle(plotRect.x, plotRect.y, 
					   plotRect.width, plotRect.height);

	for (int i = 0; i < horiz.size(); i++) {
	    ((JCAxis) horiz.elementAt(i)).adjustForOrthoExtent();
	}
	for (int i = 0; i < vert.size(); i++) {
	    ((JCAxis) vert.elementAt(i)).adjustForOrthoExtent();
	}

	if (plotRect.equals(old_rect)) return;

	adjust(vert, 0, plotRect.y - old_rect.y, 0, 
	       plotRect.height - old_rect.height);
	adjust(horiz, plotRect.x - old_rect.x, 0, 
	       plotRect.width - old_rect.width, 0);
	layoutOrigins(horiz);
	layoutOrigins(vert);
    }

    /* util to find the max extents of an axis group */
    private void findMaxExtents(JCVector axes, Extents extents) {
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++) {
	    Extents ext = ((JCAxis) axes.elementAt(i)).getExtents();
	    if (ext == null) continue;
	    if (ext.major > extents.major)
		extents.major = ext.major;
	    if (ext.minor > extents.minor) 
		extents.minor = ext.minor;
	    if (ext.ortho > extents.ortho)
		extents.ortho = ext.ortho;
	}
    }

    /*
     * util to adjust the UL & width and height of an axis group
     * by particular amounts.
     * if trimPlacement is non-zero, only the axes whose adjusted
     * placement equals it are adjusted.
     */
    private void adjust(JCVector axes, int x, int y, int w, int h) 
    {
	adjust(axes, x, y, w, h, 0);
    }
    /**
     * A non-zero trimPlacement limits the change to axes whose adjusted placement equals it. An
     * all-zero change returns at once.
     */
    private void adjust(JCVector axes, int x, int y, int w, int h, int trimPlacement) 
    {
	if (axes == null) return;
	if (x == 0 && y == 0 && w == 0 && h == 0) return;
	JCAxis axis;
	for (int i = 0; i < axes.size(); i++) {
	    axis = (JCAxis) axes.elementAt(i);
	    if (trimPlacement != 0 && 
		trimPlacement != axis.getAdjustedRealPlacement()) 
		continue;
	    axis.reshape(axis.getLeft() + x, axis.getTop() + y, 
			axis.getWidth() + w, axis.getHeight() + h);
	}
    }

    /**
     * Angles are always converted from degrees. For width 400, depth 50, rotation 30 and elevation
     * 20: scale = 400 / (1 + 0.5 * 0.9397 * 0.5) * 0.5 ≈ 161.9, deltaX = 76 and deltaY = -55.
     * Positive elevation gives negative deltaY.
     */
    private void calc3D() {
	double theta = rotation;
	theta = JCChartUtil.degToRad(theta);
	double phi = elevation;
	phi = JCChartUtil.degToRad(phi);

	double sinTheta = Math.sin(theta);
	double sinPhi = Math.sin(phi);
	double cosPhi = Math.cos(phi);
	double depth3D = depth/100.;

	// A width below 1 is treated as 1.
	double scale = JCChartUtil.max(1.0, size().width) / (1. + JCChartUtil.abs(sinTheta) * cosPhi * depth3D) * depth3D;

	deltaX = (int) (scale * sinTheta * cosPhi);
	deltaY = (int) (-scale * sinPhi);
	checkDeltaValues();
	// flat when every data view has one of these chart types
	boolean flat = true;
	JCChart p = getParent();
	if (p != null) {
	    ChartDataView[] views = p.getDataView();
	    if (views != null) {
		for (int i = 0; i < views.length; i++) {
		    if (!(views[i].getChartType() == JCChart.PLOT ||
			views[i].getChartType() == JCChart.SCATTER_PLOT ||
			views[i].getChartType() == JCChart.AREA ||
			views[i].getChartType() == JCChart.HILO ||
			views[i].getChartType() == JCChart.HILO_OPEN_CLOSE ||
			views[i].getChartType() == JCChart.CANDLE)) {
			flat = false;
			break;
		    }
		}
	    }
	}
	hasBar = !flat;
	// 3D drawing needs a non-flat chart type and at least one non-zero offset; polar charts
	// have no 3D view (Key122).
	draw3D = !flat && !(deltaX == 0 && deltaY == 0) && !isPolar();
    }

    /**
     * With a plot width of 60, deltaX -76 becomes -60. Returns true when either offset was
     * clamped. A non-positive plot size leaves both offsets unchanged.
     */
    private boolean checkDeltaValues() {// clamps the 3D offsets to the plot rect size
	boolean changed = false;
	if (plotRect.width > 0 && plotRect.height > 0) {
	    int width = plotRect.width;
	    if (Math.abs(deltaX) > width) {
		deltaX = deltaX < 0 ? -width : width;
		changed = true;
	    }
	    int height = plotRect.height;
	    if (Math.abs(deltaY) > height) {
		deltaY = deltaY < 0 ? -height : height;
		changed = true;
	    }
	}
	return changed;
    }
    
    //************ Clipping routines ********************************

    private Graphics clipToEntirePlotRect(Graphics g)
    {
	Graphics clipped = g.create();
	int x, y, w, h;

	// With a bounding box, the clip is inset by one pixel so data does not cover the outline.
	// Otherwise it grows by one to take in the right and bottom edge pixels that drawRect touches.
	if (axisBoundingBox) {
	    x = plotRect.x+1;
	    y = plotRect.y+1;
	    w = plotRect.width - 1;
	    h = plotRect.height - 1;
	} else {
	    x = plotRect.x;
	    y = plotRect.y;
	    w = plotRect.width + 1;
	    h = plotRect.height + 1;
	}
 	// The clip is kept inside the chart area.
 	x = Math.max(0, x);
 	y = Math.max(0, y);
	w = Math.min(w, chartAreaRect.width - x);
	h = Math.min(h, chartAreaRect.height - y);
	clipped.clipRect(x, y, w, h);

	return clipped;
    }

    Graphics clipForDrawing(Graphics g) 
    {
	Graphics clipped = g.create();
	// Plot rect (40,20,300,200) gives a clip at (37,17) of up to 307 by 207, cut to the chart
	// area.
	int ks = 3; 
	int ksp = ks * 2;
	int x = Math.max(0, plotRect.x - ks);
	int y = Math.max(0, plotRect.y - ks);
	clipped.clipRect(x, y, 
		     Math.min(plotRect.width + 1 + ksp, chartAreaRect.width - x), 
		     Math.min(plotRect.height + 1 + ksp, chartAreaRect.height - y));
	return clipped;
    }

    //*********** Private methods

    private void resetPlotArea() 
    {
	// Explicit margins are kept; default ones restart at 0 for the next layout.
	chartAreaRect = getDrawingArea();
	
	if (plotArea.top.isDefault)
	    plotArea.top.value = 0;
	if (plotArea.left.isDefault)
	    plotArea.left.value = 0;
	if (plotArea.bottom.isDefault)
	    plotArea.bottom.value = 0;
	if (plotArea.right.isDefault)
	    plotArea.right.value = 0;

    }

    /**
      * @param prefix A string prepended to the param names.
      * @param driver Driver object which can be used to save param data into HTML file.
      */
    public void saveParams(String prefix, HTMLSaveDriver driver) {
	int i;
	// Maps axis names to the parameter prefixes written here, for use while saving.
	axisHashtable = new java.util.Hashtable();
	super.saveParams(prefix, driver);

	// A freshly built chart area supplies the default value passed to each writeParam.
	JCChartArea def = new JCChartArea();
	driver.writeParam(prefix + ".axisBoundingBox", 
			   def.getAxisBoundingBox(), this.getAxisBoundingBox());
	driver.writeParam(prefix + ".depth", def.getDepth(), this.getDepth());
	driver.writeParam(prefix + ".elevation", def.getElevation(), this.getElevation());
	driver.writeParam(prefix + ".rotation", def.getRotation(), this.getRotation());
	driver.writeParam(prefix + ".angleUnit", 
			   JCUtilConverter.fromEnum(def.angleUnit, 
			   angleUnit_strings, angleUnit_values), 
			   JCUtilConverter.fromEnum(this.angleUnit, 
			   angleUnit_strings, angleUnit_values));
	driver.writeParam(prefix + ".fastAction", def.getFastAction(), getFastAction());
	driver.writeParam(prefix + ".groupingUsed", 
			  def.getGroupingUsed(), getGroupingUsed());
   
	getPlotArea().saveParams(prefix + ".plotArea", driver); 

	/* Axes info */
	axisHashtable.put(JCChartBundle.string("jclass.chart.Key28"), "xaxis");
	axisHashtable.put(JCChartBundle.string("jclass.chart.Key29"), "yaxis");

	// The first axes always use the fixed prefixes "xaxis" and "yaxis". Each further axis gets
	// prefix "xaxisN" or "yaxisN" and a matching ".xaxisNameN" or ".yaxisNameN" entry, with N
	// starting at 1.
	getXAxis(0).saveParams("xaxis", driver);
	getYAxis(0).saveParams("yaxis", driver);

	for (i = 1; i < xaxes.size(); i++) {
	    driver.writeParam(prefix + ".xaxisName" + i, "xaxis" + i);
	    axisHashtable.put(getXAxis(i).getName(), "xaxis" + i);
	    getXAxis(i).saveParams("xaxis" + i, driver);
	}
	for (i = 1; i < yaxes.size(); i++) {
	    driver.writeParam(prefix + ".yaxisName" + i, "yaxis" + i);
	    axisHashtable.put(getYAxis(i).getName(), "yaxis" + i);
	    getYAxis(i).saveParams("yaxis" + i, driver);
	}
	driver.writeParam(prefix + ".horizActionAxis",
			  def.getHorizActionAxis(),
			  getHorizActionAxis());
	driver.writeParam(prefix + ".vertActionAxis",
			  def.getVertActionAxis(),
			  getVertActionAxis());
    }

    public void loadParams(String prefix, JCChart chart) {
	String key, name;
	super.loadParams(prefix, chart);

	// Maps each axis prefix to its axis object, and is filled before the action axes are read.
	axisHashtable = new java.util.Hashtable();
	
	setAxisBoundingBox(
	    JCChart.getConverter().toBoolean(
		chart.getParam(prefix + ".axisBoundingBox"), getAxisBoundingBox()));
	setDepth(JCChart.getConverter().toInt(
	    chart.getParam(prefix + ".depth"), getDepth()));
	setElevation(JCChart.getConverter().toInt(
	    chart.getParam(prefix + ".elevation"), getElevation()));
	setRotation(JCChart.getConverter().toInt(
	    chart.getParam(prefix + ".rotation"), getRotation()));

	// The angle unit is set only when the parameter is present.
	if ((chart.getParam(prefix + ".angleUnit")) != null)
	    setAngleUnit(JCChart.getConverter().toEnum(
		chart.getParam(prefix + ".angleUnit"), 
		prefix + " angle unit", angleUnit_strings, 
		angleUnit_values, getAngleUnit()));
	setFastAction(
	    JCChart.getConverter().toBoolean(
		chart.getParam(prefix + ".fastAction"), getFastAction()));
	setGroupingUsed(
	    JCChart.getConverter().toBoolean(
		chart.getParam(prefix + ".groupingUsed"), getGroupingUsed()));

	getPlotArea().loadParams(prefix + ".plotArea", chart);

	/* Axes info */
	axisHashtable.put("xaxis",getXAxis(0));
	axisHashtable.put("yaxis",getYAxis(0));
	getXAxis(0).loadParams("xaxis", chart);
	getYAxis(0).loadParams("yaxis", chart);
	// Indices 1 to 99 are each probed on their own, so gaps are allowed. Loaded axes are appended
	// after the existing ones, and the value of the name parameter becomes the axis prefix.
	for (int i = 1; i < 100; i++) {
	    if ((name = chart.getParam(prefix + ".xaxisName" + i)) != null) {
		JCAxis axis = new JCAxis(this, false, JCAxis.AUTOMATIC);
		addAxis(xaxes.size(), xaxes, axis);
		axisHashtable.put(name,axis);
		axis.loadParams(name, chart);
	    }
	    if ((name = chart.getParam(prefix + ".yaxisName" + i)) != null) {
		JCAxis axis = new JCAxis(this, true, JCAxis.AUTOMATIC);
		addAxis(yaxes.size(), yaxes, axis);
		axisHashtable.put(name,axis);
		axis.loadParams(name, chart);
	    }
	}

	// Action axes are resolved last, because the setters accept only axes already held in xaxes or
	// yaxes.
	JCChartConverter converter = new JCChartConverter();
	if ((key = chart.getParam(prefix + ".horizActionAxis")) != null)
	    setHorizActionAxis(converter.toAxis(chart, key,
		getHorizActionAxis()));
	if ((key = chart.getParam(prefix + ".vertActionAxis")) != null)
	    setVertActionAxis(converter.toAxis(chart, key,
		getVertActionAxis()));
    }
}//JCChartArea
