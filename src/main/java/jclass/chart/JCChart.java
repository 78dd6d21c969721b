package jclass.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

import jclass.base.TransientComponent;
import jclass.util.JCUtilConverter;
import jclass.util.JCVector;

/**
 * The chart component. It holds the data views (ChartDataView) and lays out, in its drawing
 * area, a header at the top, a footer at the bottom, a legend at its anchor and the chart area
 * (the axes and the plot) in the rest, then paints them.
 *
 * <P>A change to any part marks it changed; the chart recalculates what changed and repaints,
 * unless it is batched (setIsBatched(true)), which holds repaints until batching ends.
 */
public class JCChart extends TransientComponent implements HTMLHandler {

    /** Chart types, as numbered by ChartDataView.setChartType. */
    public static final int PLOT = 0;
    public static final int SCATTER_PLOT = 1;
    public static final int POLAR = 2;
    public static final int RADAR = 3;
    public static final int AREA_RADAR = 4;
    public static final int HILO = 5;
    public static final int HILO_OPEN_CLOSE = 6;
    public static final int CANDLE = 7;
    public static final int AREA = 8;
    public static final int BAR = 9;
    public static final int STACKING_BAR = 10;
    public static final int PIE = 11;

    /** Modifier keys of the event triggers, parallel to eventMod_values. */
    public static final String[] eventMod_strings = {"None", "Shift", "Control", "Meta", "Alt"};
    /**
     * This array runs parallel to eventMod_strings, and the saved names depend on that order.
     */
    public static final int[] eventMod_values = {
	0, Event.SHIFT_MASK, Event.CTRL_MASK, Event.META_MASK, Event.ALT_MASK
    };

    /** Pixels between the header, footer, legend and chart area. */
    static final int SPACING = 5;

    /** How near (pixels) the mouse must be to a dwell label's point to show the label. */
    static final int DWELL_DISTANCE = 5;

    /**
     * The converter is static, so it is shared by every chart.
     */
    static JCChartConverter converter = new JCChartConverter();

    /** The data views, as ChartDataView. */
    JCVector data = new JCVector();
    JCChartArea chartArea;
    JCTitle header;
    JCTitle footer;
    JCLegend legend;
    /** Chart labels (JCChartLabel), and those of them that are dwell labels. */
    JCVector chartLabels = new JCVector();
    JCVector dwellLabels = new JCVector();
    /** The event triggers (EventTrigger) of the mouse actions. */
    JCVector triggers = new JCVector();
    transient Vector listeners;

    /** Next entries of the default colours and shapes given to new series styles. */
    int lineColorIndex = 0;
    int symbolColorIndex = 0;
    int symbolShapeIndex = 1;

    boolean isBatched = false;
    boolean allowUserChanges = false;
    int leftMargin = SPACING;
    int rightMargin = SPACING;
    int topMargin = SPACING;
    int bottomMargin = SPACING;

    /** Parameters loaded from a file by loadParams(String), by name. */
    transient Hashtable params;
    /** Whether the regions must be laid out again before the chart is painted. */
    transient boolean layoutNeeded = true;
    transient OutputStream saveParamStream;
    /** Counts the mouse moves, so a delayed dwell label shows only if the mouse rested. */
    transient int dwellMove;
    /** Whether layoutRegions made the header or footer smaller than its text. */
    transient boolean titlesClipped;
    /** The offscreen image as last drawn; shown again, not redrawn, while batched. */
    transient Image drawnImage;

    /**
     * Creates a chart with one empty data view, drawn as a plot.
     */
    public JCChart() {
	// With no layout manager, the chart places its regions itself in layoutRegions.
	setLayout(null);
	chartArea = new JCChartArea();
	chartArea.setBorderWidth(0);
	chartArea.setParent(this);
	header = new JCTitle(this);
	footer = new JCTitle(this);
	legend = new JCGridLegend();
	legend.setBorderWidth(3);
	legend.setParent(this);
	// A new chart always starts with one view, so getDataView(0) works until that view is removed.
	data.addElement(new ChartDataView(this));
    }

    /**
     * Creates a chart from a file: a chart saved as a serialized object (as a bean editor saves
     * it), or else a file of parameter lines, loaded into a new chart.
     */
    public static JCChart makeChart(String fileName) {
	try {
	    FileInputStream in = new FileInputStream(fileName);
	    int b0 = in.read(), b1 = in.read();
	    in.close();
	    // 0xAC 0xED are the first two bytes of every Java object serialization stream. Anything
	    // else, including a file shorter than two bytes (read gives -1), is loaded as parameter
	    // text.
	    if (b0 == 0xAC && b1 == 0xED) {
		ObjectInputStream oin = new ObjectInputStream(new FileInputStream(fileName));
		try {
		    return (JCChart) oin.readObject();
		} finally {
		    oin.close();
		}
	    }
	} catch (Exception e) {
	    // Any failure, a missing file included, is printed, and the file is then tried as
	    // parameters. makeChart still returns a new chart rather than throwing.
	    System.out.println(e);
	}
	JCChart chart = new JCChart();
	chart.loadParams(fileName);
	return chart;
    }

    /**
     * Reads a serialized chart; its parts, whose drawing state was not saved, are recalculated
     * and laid out again before it is next painted.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	in.defaultReadObject();
	// The drawing state is transient, so every part is marked changed, and layout is forced before
	// the next paint.
	ChartRegion[] parts = {chartArea, header, footer, legend};
	for (int i = 0; i < parts.length; i++)
	    parts[i].setChanged(true, 2, false);
	for (int i = 0; i < chartLabels.size(); i++)
	    ((ChartRegion) chartLabels.elementAt(i)).setChanged(true, 2, false);
	layoutNeeded = true;
    }

    /**
     * Returns the converter of parameter values.
     */
    public static JCChartConverter getConverter() {
	return converter;
    }

// ----------------------------------------------------------------
// Parts
// ----------------------------------------------------------------

    public JCChartArea getChartArea() {
	return chartArea;
    }

    public JCTitle getHeader() {
	return header;
    }

    public JCTitle getFooter() {
	return footer;
    }

    public JCLegend getLegend() {
	return legend;
    }

// ----------------------------------------------------------------
// Data views
// ----------------------------------------------------------------

    /**
     * Returns the data views, or null when there are none.
     */
    public ChartDataView[] getDataView() {
	// This returns null rather than an empty array when there are no views.
	if (data.size() == 0) return null;
	ChartDataView[] a = new ChartDataView[data.size()];
	data.copyInto(a);
	return a;
    }

    /**
     * Returns the data view at an index.
     */
    public ChartDataView getDataView(int i) {
	if (i < 0 || i >= data.size())
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key56"));
	return (ChartDataView) data.elementAt(i);
    }

    /**
     * Sets the data view at an index: it replaces the view there, or is added when the index is
     * the number of views.
     */
    public void setDataView(int i, ChartDataView view) {
	// The index may equal the number of views, which appends, but never goes beyond it. Views
	// therefore stay numbered without gaps.
	if (view == null || i < 0 || i > data.size())
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key56"));
	synchronized (getAWTLock()) {
	    if (i < data.size()) {
		ChartDataView old = (ChartDataView) data.elementAt(i);
		// The replaced view is taken out of the chart area's drawables before the new one takes
		// its slot.
		chartArea.removeDrawable(old);
		data.setElementAt(view, i);
	    } else
		data.addElement(view);
	    view.setChart(this);
	}
	// The view is marked changed after the AWT lock is released.
	view.setChanged(true, 162);
	relayout();
    }

    /**
     * Removes the data view at an index.
     */
    public void removeDataView(int i) {
	if (i < 0 || i >= data.size())
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key56"));
	synchronized (getAWTLock()) {
	    ChartDataView old = (ChartDataView) data.elementAt(i);
	    chartArea.removeDrawable(old);
	    data.removeElementAt(i);
	}
	chartArea.setChanged(true, 2);
	relayout();
    }

    /** Next line colour index of new series styles. */
    int getLineColorIndex() {
	return lineColorIndex;
    }

    /** Next symbol colour index of new series styles. */
    int getSymbolColorIndex() {
	return symbolColorIndex;
    }

    /** Next symbol shape of new series styles. */
    int getSymbolShapeIndex() {
	return symbolShapeIndex;
    }

// ----------------------------------------------------------------
// Chart labels
// ----------------------------------------------------------------

    /**
     * Adds a chart label, drawn over the chart; a dwell label is shown only while the mouse
     * rests on the point it is attached to.
     */
    public void addChartLabel(JCChartLabel label) {
	// A null label is ignored.
	if (label == null) return;
	label.setParent(this);
	synchronized (getAWTLock()) {
	    // Adding a label twice keeps one entry. The dwell list is checked separately because a
	    // label sits in both lists.
	    if (!chartLabels.contains(label))
		chartLabels.addElement(label);
	    if (label.getIsDwellLabel())
		addToDwellLabels(label);
	}
	refresh();
    }

    /**
     * Removes a chart label.
     */
    public void removeChartLabel(JCChartLabel label) {
	synchronized (getAWTLock()) {
	    chartLabels.removeElement(label);
	    // A label is removed from both lists. Removing a label that is absent does nothing.
	    dwellLabels.removeElement(label);
	}
	refresh();
    }

    /**
     * Returns the chart labels, or null when there are none.
     */
    public JCChartLabel[] getChartLabels() {
	if (chartLabels.size() == 0) return null;
	JCChartLabel[] a = new JCChartLabel[chartLabels.size()];
	chartLabels.copyInto(a);
	return a;
    }

    /**
     * Registers a dwell label (JCChartLabel.setIsDwellLabel): it is hidden until the mouse rests
     * on its point.
     */
    void addToDwellLabels(JCChartLabel label) {
	if (!dwellLabels.contains(label))
	    dwellLabels.addElement(label);
    }

    void removeFromDwellLabels(JCChartLabel label) {
	dwellLabels.removeElement(label);
    }

    /**
     * Moves the chart labels attached to data to where their data is now drawn.
     */
    void updateChartLabels() {
	for (int i = 0; i < chartLabels.size(); i++)
	    ((JCChartLabel) chartLabels.elementAt(i)).recalc();
    }

// ----------------------------------------------------------------
// Properties
// ----------------------------------------------------------------

    /**
     * Returns the chart's font, or a plain 12 point font when none is set or inherited.
     */
    public Font getFont() {
	Font f = super.getFont();
	return f != null ? f : new Font("Dialog", Font.PLAIN, 12);
    }

    /**
     * Returns the chart's foreground, or black when none is set or inherited.
     */
    public Color getForeground() {
	Color c = super.getForeground();
	return c != null ? c : Color.black;
    }

    /**
     * Returns the chart's background, or white when none is set or inherited.
     */
    public Color getBackground() {
	Color c = super.getBackground();
	return c != null ? c : Color.white;
    }

    public boolean getIsBatched() {
	return isBatched;
    }

    /**
     * Holds (true) or releases (false) recalculation and repaints; releasing them brings the
     * chart up to date with the changes made meanwhile.
     */
    public void setIsBatched(boolean batched) {
	boolean release;
	synchronized (this) {
	    // Only a change from batched to not batched brings the chart up to date. Turning batching
	    // on, or off when it is already off, does nothing more.
	    release = isBatched && !batched;
	    isBatched = batched;
	}
	if (release)
	    relayout();
    }

    public boolean getAllowUserChanges() {
	return allowUserChanges;
    }

    /**
     * Sets whether the user may change the chart with the mouse actions of the event triggers.
     */
    public void setAllowUserChanges(boolean on) {
	// This only affects mouse and key handling, so no relayout is needed.
	allowUserChanges = on;
    }

    public int getLeftMargin() {
	return leftMargin;
    }

    /**
     * Margins are not range-checked. layoutRegions keeps the resulting width and height at zero or
     * more.
     */
    public void setLeftMargin(int m) {
	leftMargin = m;
	relayout();
    }

    public int getRightMargin() {
	return rightMargin;
    }

    public void setRightMargin(int m) {
	rightMargin = m;
	relayout();
    }

    public int getTopMargin() {
	return topMargin;
    }

    public void setTopMargin(int m) {
	topMargin = m;
	relayout();
    }

    public int getBottomMargin() {
	return bottomMargin;
    }

    public void setBottomMargin(int m) {
	bottomMargin = m;
	relayout();
    }

    /**
     * Sets the border type of the chart, as JCBorderStyle types (NONE ... CONTROL_OUT).
     */
    public void setBorderType(int t) {
	if (t < JCBorderStyle.NONE || t > JCBorderStyle.CONTROL_OUT)
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key53"));
	super.setBorderType(t);
    }

    public void setBorderWidth(int w) {
	if (w < 0)
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key10"));
	super.setBorderWidth(w);
	relayout();
    }

// ----------------------------------------------------------------
// Event triggers and listeners
// ----------------------------------------------------------------

    public int getNumTriggers() {
	return triggers.size();
    }

    /**
     * Returns the event trigger at an index, or null.
     */
    public EventTrigger getTrigger(int i) {
	if (i < 0 || i >= triggers.size()) return null;
	return (EventTrigger) triggers.elementAt(i);
    }

    /**
     * Sets the event trigger at an index: it replaces the one there, or is added when the index
     * is the number of triggers.
     */
    public void setTrigger(int i, EventTrigger t) {
	// As with views, the index may equal the count (append) but may not leave a gap.
	if (i < 0 || i > triggers.size() || t == null)
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key61"));
	if (i < triggers.size())
	    triggers.setElementAt(t, i);
	else
	    triggers.addElement(t);
    }

    public void removeTrigger(int i) {
	if (i < 0 || i >= triggers.size())
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key61"));
	triggers.removeElementAt(i);
    }

    public synchronized void addChartListener(JCChartListener l) {
	// The list is created on first use, and a listener already present is not added again.
	if (listeners == null) listeners = new Vector();
	if (!listeners.contains(l)) listeners.addElement(l);
    }

    public synchronized void removeChartListener(JCChartListener l) {
	if (listeners != null) listeners.removeElement(l);
    }

    private synchronized Vector listenerCopy() {
	// Events are sent to a copy, so a listener may add or remove listeners while the events are
	// delivered.
	return listeners == null ? null : (Vector) listeners.clone();
    }

    /**
     * Tells the listeners that the chart changed through a mouse action or a reset; JCChartArea
     * calls it for each axis it changes.
     */
    void sendEvent(JCAxis axis) {
	Vector v = listenerCopy();
	if (v == null) return;
	JCChartEvent e = new JCChartEvent(this, axis);
	for (int i = 0; i < v.size(); i++)
	    ((JCChartListener) v.elementAt(i)).changeChart(e);
    }

    /**
     * Tells the listeners what a pick action picked (JCChartEvent.getDataIndex).
     */
    void sendEvent(JCDataIndex index) {
	Vector v = listenerCopy();
	if (v == null) return;
	JCChartEvent e = new JCChartEvent(this, index);
	for (int i = 0; i < v.size(); i++)
	    ((JCChartListener) v.elementAt(i)).changeChart(e);
    }

    /**
     * Returns the trigger whose modifier keys are those of an event, or null.
     */
    EventTrigger findTrigger(Event evt) {
	// The first trigger whose modifiers match wins, so a second trigger with the same modifiers is
	// never used.
	int mods = EventTrigger.adjustModifier(evt.modifiers);
	for (int i = 0; i < triggers.size(); i++) {
	    EventTrigger t = (EventTrigger) triggers.elementAt(i);
	    if (t.getModifiers() == mods)
		return t;
	}
	return null;
    }

    /**
     * Starts the mouse action of the trigger whose modifiers match the press, when the user may
     * change the chart. The action handler gets the point in the chart's drawing area (the
     * coordinates of chart labels and of the chart area's rubber band).
     */
    public boolean mouseDown(Event evt, int x, int y) {
	// Returning false leaves the event unconsumed when user changes are off or no trigger matches.
	if (!allowUserChanges) return false;
	// the keys of the actions (reset) go to the chart once it is clicked
	requestFocus();
	EventTrigger t = findTrigger(evt);
	if (t == null) return false;
	Rectangle r = getDrawingArea();
	// Coordinates are relative to the drawing area, the space chart labels and the rubber band
	// use.
	chartArea.startAction(t, x - r.x, y - r.y);
	return true;
    }

    /**
     * Follows the mouse with the action started by mouseDown.
     */
    public boolean mouseDrag(Event evt, int x, int y) {
	// Drag and release matter only while the chart area has an action handler.
	if (chartArea.handler == null) return false;
	Rectangle r = getDrawingArea();
	chartArea.showAction(x - r.x, y - r.y);
	return true;
    }

    /**
     * Ends the action started by mouseDown.
     */
    public boolean mouseUp(Event evt, int x, int y) {
	if (chartArea.handler == null) return false;
	Rectangle r = getDrawingArea();
	chartArea.endAction(x - r.x, y - r.y);
	return true;
    }

    /**
     * 'r' resets the axes that the mouse actions change to their computed ranges, when the user
     * may change the chart.
     */
    public boolean keyDown(Event evt, int key) {
	if (!allowUserChanges) return false;
	if (key == 'r' || key == 'R') {
	    chartArea.reset();
	    return true;
	}
	return false;
    }

    /**
     * Shows the dwell labels attached to the point under the mouse, hides the others.
     */
    public boolean mouseMove(Event evt, int x, int y) {
	// With no dwell labels nothing is picked. The event is never consumed.
	if (dwellLabels.size() > 0)
	    showDwellLabels(new Point(x, y));
	return false;
    }

    /**
     * Hides the dwell labels when the mouse leaves the chart.
     */
    public boolean mouseExit(Event evt, int x, int y) {
	if (dwellLabels.size() > 0)
	    showDwellLabels(null);
	return false;
    }

    /**
     * Shows each dwell label whose attached point is within DWELL_DISTANCE pixels of a point
     * (after the label's dwell delay, if the mouse has not moved meanwhile) and hides the others.
     * @param p the mouse, in the chart's coordinates, or null to hide every dwell label
     */
    void showDwellLabels(Point p) {
	final int move;
	synchronized (this) {
	    // Every move or exit bumps the counter. A timer shows its label only if no later move came
	    // during its delay. With a 500 ms delay, a move after 200 ms changes dwellMove, and the
	    // first timer then does nothing.
	    move = ++dwellMove;
	}
	// The loop runs on a copy, so labels can be added or removed meanwhile.
	JCVector labels = (JCVector) dwellLabels.clone();
	for (int i = 0; i < labels.size(); i++) {
	    final JCChartLabel label = (JCChartLabel) labels.elementAt(i);
	    JCDataIndex index = null;
	    // Picking happens only inside the chart area and under the AWT lock. A point outside it
	    // hides the label.
	    if (p != null && label.getDataView() != null && bounds(chartArea).inside(p.x, p.y))
		synchronized (getAWTLock()) {
		    index = chartArea.pick(p, label.getDataView(), 0);
		}
	    if (index == null || index.distance > DWELL_DISTANCE || !label.shouldPopupHere(index))
		label.setIsShowing(false);
	    else if (label.getDwellDelay() <= 0)
		label.setIsShowing(true);
	    else if (!label.getIsShowing()) {
		final int delay = label.getDwellDelay();
		Thread timer = new Thread() {
		    public void run() {
			try {
			    sleep(delay);
			} catch (InterruptedException e) {
			    return;
			}
			if (move == dwellMove)
			    label.setIsShowing(true);
		    }
		};
		// A daemon thread, so a pending timer does not keep the JVM running.
		timer.setDaemon(true);
		timer.start();
	    }
	}
    }

    /**
     * Returns what is drawn at a point of the chart: in the chart area, the data point drawn
     * nearest it (an index with no point when there is none); in the legend, the item there;
     * in the header or footer, an index of that region with no point. The region is the index's
     * object (getObject). Returns null when the point is in none of them.
     * @param p the point, in the chart's coordinates
     * @param view the only data view to search, or null for all
     */
    public JCDataIndex pick(Point p, ChartDataView view) {
	synchronized (getAWTLock()) {
	    // Regions are tried in this order: legend, chart area, header, footer. The first that
	    // contains the point wins.
	    if (legend != null && legend.getIsShowing() && legend.legendItems != null
		&& bounds(legend).inside(p.x, p.y))
		return legend.pick(new Point(p.x, p.y), view);
	    if (chartArea.getIsShowing() && bounds(chartArea).inside(p.x, p.y)) {
		JCDataIndex index = chartArea.pick(p, view, -1);
		// A point in the chart area with no data near it still returns an index, with the chart
		// area as its object.
		if (index == null) {
		    index = new JCDataIndex();
		    index.obj = chartArea;
		}
		return index;
	    }
	    ChartRegion[] titles = {header, footer};
	    for (int i = 0; i < titles.length; i++) {
		if (titles[i] != null && titles[i].getIsShowing()
		    && bounds(titles[i]).inside(p.x, p.y)) {
		    JCDataIndex index = new JCDataIndex();
		    index.obj = titles[i];
		    return index;
		}
	    }
	    return null;
	}
    }

    /** The bounds of a region, in the chart's coordinates. */
    private static Rectangle bounds(ChartRegion region) {
	return new Rectangle(region.getLeft(), region.getTop(), region.getWidth(),
			     region.getHeight());
    }

// ----------------------------------------------------------------
// Layout and painting
// ----------------------------------------------------------------

    /**
     * Lays the regions out again and repaints, unless batched.
     */
    void relayout() {
	invalidate();
	// Layout is always marked as needed. Validation and the repaint are skipped while batched or
	// before the chart has a peer, so the layout happens at the next paint.
	if (isBatched || getPeer() == null) return;
	validate();
	repaint();
    }

    /**
     * Repaints, unless batched.
     */
    void refresh() {
	if (isBatched || getPeer() == null) return;
	repaint();
    }

    /**
     * Marks the regions for layout; they are laid out when the chart is next painted, under the
     * chart's lock (AWT calls this holding its tree lock, which a region that changes may be
     * waiting for while it holds the chart's lock).
     */
    public void doLayout() {
	layoutNeeded = true;
    }

    public void invalidate() {
	layoutNeeded = true;
	super.invalidate();
    }

    /**
     * Lays out, in the drawing area less the margins, the header at the top, the footer at the
     * bottom, the legend at its anchor and the chart area in the space left, SPACING pixels
     * apart. A part larger than the space left is cut to it.
     */
    void layoutRegions() {
	// The flag is cleared first. A change made during this layout marks it again.
	layoutNeeded = false;
	Rectangle r = getDrawingArea();
	r.x += leftMargin;
	r.y += topMargin;
	// A width or height left after the margins is kept at zero or more, and the same holds after
	// each region below.
	r.width = Math.max(0, r.width - leftMargin - rightMargin);
	r.height = Math.max(0, r.height - topMargin - bottomMargin);

	// a title cut last time is measured again, since its size is now the cut one
	if (titlesClipped) {
	    header.recalc(true);
	    footer.recalc(true);
	    titlesClipped = false;
	}
	if (header != null && header.getIsShowing()) {
	    Dimension d = fit(header.preferredSize(), r);
	    // The header is centred. In a 400-pixel width, a 100-pixel header starts 150 pixels in.
	    header.reshape(r.x + (r.width - d.width) / 2, r.y, d.width, d.height);
	    r.y += d.height + SPACING;
	    r.height = Math.max(0, r.height - d.height - SPACING);
	}
	if (footer != null && footer.getIsShowing()) {
	    Dimension d = fit(footer.preferredSize(), r);
	    footer.reshape(r.x + (r.width - d.width) / 2, r.y + r.height - d.height,
			   d.width, d.height);
	    // The footer sits at the bottom, so only the height shrinks and r.y stays.
	    r.height = Math.max(0, r.height - d.height - SPACING);
	}
	if (legend != null && legend.getIsShowing()) {
	    // the legend reads data the chart area's drawing classes keep (pie slices), so those
	    // are brought up to date first
	    chartArea.recalc();
	    if (legend instanceof JCGridLegend) {
		// a grid legend wraps its items to the room it has, so it is laid out again
		// when the room changes
		JCGridLegend grid = (JCGridLegend) legend;
		Dimension room = new Dimension(r.width, r.height);
		if (!room.equals(grid.room)) {
		    grid.room = room;
		    grid.setChanged(true, 2, false);
		}
	    }
	    Dimension d = legend.preferredSize();
	    d.width = Math.min(d.width, r.width);
	    d.height = Math.min(d.height, r.height);
	    int anchor = legend.getAnchor();
	    int ns = anchor & JCLegend.NORTHSOUTH_MASK;
	    int ew = anchor & JCLegend.EASTWEST_MASK;
	    // An EAST or WEST part of the anchor puts the legend at the side, with NORTH, SOUTH or
	    // neither choosing its top, bottom or middle. Otherwise it goes on top for NORTH and at
	    // the bottom for anything else.
	    if (ew != 0) {
		// With r 400 wide and the legend 100 wide, EAST puts it at r.x + 300. The chart area is
		// then left 400 - 100 - 5 = 295 pixels.
		int x = (ew == JCLegend.EAST) ? r.x + r.width - d.width : r.x;
		int y = (ns == JCLegend.NORTH) ? r.y
		    : (ns == JCLegend.SOUTH) ? r.y + r.height - d.height
		    : r.y + (r.height - d.height) / 2;
		legend.reshape(x, y, d.width, d.height);
		if (ew == JCLegend.WEST)
		    r.x += d.width + SPACING;
		r.width = Math.max(0, r.width - d.width - SPACING);
	    } else {
		int y = (ns == JCLegend.NORTH) ? r.y : r.y + r.height - d.height;
		legend.reshape(r.x + (r.width - d.width) / 2, y, d.width, d.height);
		if (ns == JCLegend.NORTH)
		    r.y += d.height + SPACING;
		r.height = Math.max(0, r.height - d.height - SPACING);
	    }
	}
	// The chart area takes whatever is left, possibly nothing.
	chartArea.reshape(r.x, r.y, r.width, r.height);
    }

    /** A title's size cut to a rectangle; notes the cut. */
    private Dimension fit(Dimension d, Rectangle r) {
	// d is changed in place and returned. The cut is noted so that the next layout measures the
	// titles afresh.
	if (d.width > r.width || d.height > r.height) {
	    titlesClipped = true;
	    d.width = Math.min(d.width, r.width);
	    d.height = Math.min(d.height, r.height);
	}
	return d;
    }

    public Dimension getPreferredSize() {
	// The preferred size is fixed, whatever the content.
	return new Dimension(400, 300);
    }

    public Dimension getMinimumSize() {
	return new Dimension(100, 100);
    }

    /**
     * Paints without clearing first: the chart paints its whole area.
     */
    public void update(Graphics g) {
	// drawChart fills the whole component with the background itself, so no clearing is needed
	// first.
	paint(g);
    }

    /**
     * Paints the chart under its AWT lock, laying it out first when needed, through the
     * offscreen image when double buffering; then tells the listeners. While batched, a chart
     * already drawn into the offscreen image is shown as it was.
     */
    public void paint(Graphics g) {
	if (g == null) return;
	synchronized (getAWTLock()) {
	    Image image = getDoubleBufferImage();
	    // The old drawing is reused only if it is the same image. A replaced buffer, after a
	    // resize for instance, is drawn in full even while batched.
	    if (isBatched && image != null && image == drawnImage) {
		// batched: the chart as it was last drawn
		g.drawImage(image, 0, 0, null);
		return;
	    }
	    // Layout runs here, under the AWT lock, rather than in doLayout.
	    if (layoutNeeded)
		layoutRegions();
	    Graphics dg = image == null ? g : image.getGraphics();
	    drawChart(dg);
	    if (image != null) {
		dg.dispose();
		g.drawImage(image, 0, 0, null);
	    }
	    // Without double buffering this is null, so batched paints then draw in full.
	    drawnImage = image;
	}
	// Listeners are told after every paint that draws, outside the AWT lock.
	Vector v = listenerCopy();
	if (v != null)
	    for (int i = 0; i < v.size(); i++)
		((JCChartListener) v.elementAt(i)).paintChart(this);
    }

    /**
     * Draws every part of the chart, recalculating those that changed.
     */
    void drawChart(Graphics g) {
	Dimension size = getSize();
	g.setColor(getBackground());
	g.fillRect(0, 0, size.width, size.height);
	if (getBorderType() != JCBorderStyle.NONE && getBorderWidth() > 0) {
	    // The border has no parent, so setting its fields tells no region. The fields are set
	    // directly, so the setters' checks are not applied.
	    JCBorderStyle border = new JCBorderStyle(null);
	    border.type = getBorderType();
	    border.width = getBorderWidth();
	    border.draw(g, 0, 0, size.width, size.height, getBackground(), getForeground());
	}
	// The chart area is recalculated before it is drawn. The header and footer are only drawn
	// here.
	chartArea.recalc();
	chartArea.draw(g);
	if (header != null) header.draw(g);
	if (footer != null) footer.draw(g);
	if (legend != null) {
	    legend.recalc();
	    legend.draw(g);
	}
	if (chartLabels.size() > 0) {
	    Rectangle r = getDrawingArea();
	    // Labels are drawn last, over everything else, in drawing-area coordinates through the
	    // translated copy.
	    Graphics lg = g.create();
	    lg.translate(r.x, r.y);
	    for (int i = 0; i < chartLabels.size(); i++)
		((JCChartLabel) chartLabels.elementAt(i)).draw(lg);
	    lg.dispose();
	}
    }

// ----------------------------------------------------------------
// Parameters
// ----------------------------------------------------------------

    /**
     * Returns a parameter: one loaded by loadParams(String), or else one of the applet holding
     * the chart; null when there is none.
     */
    public String getParam(String name) {
	// Parameters loaded from a file take precedence over the applet's.
	if (params != null) {
	    Object v = params.get(name);
	    if (v != null) return (String) v;
	}
	java.applet.Applet a = getApplet();
	if (a == null) return null;
	// Any exception from the applet counts as no parameter.
	try {
	    return a.getParameter(name);
	} catch (Exception e) {
	    return null;
	}
    }

    /**
     * Sets the stream saveParams(String) writes to.
     */
    public void setSaveParamStream(OutputStream out) {
	saveParamStream = out;
    }

    /**
     * Writes the whole chart, data included, as parameter lines to the stream set by
     * setSaveParamStream (standard output when none is set); loadParams(String) reads them back.
     * @param name the name of the chart, saved as the parameter "name"
     */
    public void saveParams(String name) {
	HTMLSaveDriver driver = new HTMLSaveDriver(saveParamStream == null ? System.out
						   : saveParamStream);
	if (name != null)
	    driver.writeParam("name", name);
	saveParams(name, driver);
    }

    /**
     * Writes the chart's own properties and the parameters of its parts: header, footer, legend,
     * chart area, data views ("data", "data2" ...), chart labels ("chartLabel1" ...) and event
     * triggers ("trigger1" ...). The names do not depend on the prefix.
     */
    public void saveParams(String prefix, HTMLSaveDriver driver) {
	if (isFontSet())
	    driver.writeParam("font", getFont());
	if (isForegroundSet())
	    driver.writeParam("foreground", getForeground());
	if (isBackgroundSet())
	    driver.writeParam("background", getBackground());
	// The default border type is NONE, against which the current one is compared.
	driver.writeParam("borderType",
	    JCUtilConverter.fromEnum(JCBorderStyle.NONE, ChartRegion.border_strings,
				     ChartRegion.border_values),
	    JCUtilConverter.fromEnum(getBorderType(), ChartRegion.border_strings,
				     ChartRegion.border_values));
	driver.writeParam("borderWidth", 0, getBorderWidth());
	driver.writeParam("doubleBuffer", true, getDoubleBuffer());
	driver.writeParam("allowUserChanges", false, allowUserChanges);
	driver.writeParam("leftMargin", SPACING, leftMargin);
	driver.writeParam("rightMargin", SPACING, rightMargin);
	driver.writeParam("topMargin", SPACING, topMargin);
	driver.writeParam("bottomMargin", SPACING, bottomMargin);

	header.saveParams("header", driver);
	footer.saveParams("footer", driver);
	legend.saveParams("legend", driver);
	chartArea.saveParams("chartArea", driver);
	for (int i = 0; i < data.size(); i++)
	    getDataView(i).saveParams(JCChartConverter.dataViewPrefix(i), driver);
	for (int i = 0; i < chartLabels.size(); i++)
	    ((JCChartLabel) chartLabels.elementAt(i)).saveParams("chartLabel" + (i + 1), driver);
	for (int i = 0; i < triggers.size(); i++) {
	    EventTrigger t = (EventTrigger) triggers.elementAt(i);
	    // Triggers are numbered from 1 in the saved names.
	    driver.writeParam("trigger" + (i + 1) + ".modifiers", t.getModifiers());
	    driver.writeParam("trigger" + (i + 1) + ".action",
		JCUtilConverter.fromEnum(t.getAction(), EventTrigger.trigger_strings,
					 EventTrigger.trigger_values));
	}
    }

    /**
     * Reads the parameter lines (&lt;PARAM NAME=... VALUE=...&gt;) of a file and loads the
     * chart from them.
     */
    public void loadParams(String fileName) {
	Hashtable table = new Hashtable();
	try {
	    // If the file cannot be read, nothing is loaded and the earlier parameter table stays.
	    readParams(readText(fileName), table);
	} catch (IOException e) {
	    System.out.println(e);
	    return;
	}
	// outside an applet, a view's data file ("dataFile", "data2File" ...) is read here, from
	// the directory of the page, as if its text were given inline
	File dir = new File(fileName).getAbsoluteFile().getParentFile();
	// Data files are read only outside an applet. The loop ends at the first view with neither a
	// data file nor inline data, so views must be numbered without gaps. Inline data wins over a
	// file.
	for (int i = 0; getApplet() == null; i++) {
	    String v = JCChartConverter.dataViewPrefix(i);
	    String file = (String) table.get(v + "File");
	    if (file == null && table.get(v) == null)
		break;
	    if (file == null || table.get(v) != null)
		continue;
	    File f = new File(file);
	    try {
		// A relative path is resolved against the directory of the page file.
		table.put(v, readText((f.isAbsolute() ? f : new File(dir, file)).getPath()));
	    } catch (IOException e) {
		// An unreadable data file is reported and skipped, and loading goes on.
		System.out.println(JCChartBundle.string("jclass.chart.Key36") + ": " + e);
	    }
	}
	// This table replaces any one from an earlier load.
	params = table;
	boolean prev = getIsBatched();
	// Batching holds the relayout each setter would cause. Restoring the earlier state gives one
	// relayout when the chart was not batched.
	setIsBatched(true);
	try {
	    // Parameter names are absolute, so the prefix is empty.
	    loadParams("", this);
	} catch (IllegalArgumentException e) {
	    // a value out of its property's range stops the loading there
	    System.out.println(e.getMessage());
	} finally {
	    setIsBatched(prev);
	}
    }

    /** The text of a file, its lines ended by newlines. */
    static String readText(String fileName) throws IOException {
	BufferedReader in = new BufferedReader(new FileReader(fileName));
	StringBuffer text = new StringBuffer();
	String line;
	// Lines end in '\n' whatever the file's own line ends.
	while ((line = in.readLine()) != null)
	    text.append(line).append('\n');
	in.close();
	return text.toString();
    }

    /**
     * Reads the parameter lines of a text into a table of values by name; the entities that
     * HTMLSaveDriver writes (&amp;quot; and &amp;amp;) are turned back into their characters.
     */
    static void readParams(String text, Hashtable table) {
	int pos = 0;
	// The format is exact: the name runs from "NAME=" to ` VALUE="` and is trimmed, so quotes
	// around a name stay in it. The value ends at `">`. The first tag lacking either stops the
	// reading.
	while ((pos = text.indexOf("<PARAM NAME=", pos)) >= 0) {
	    int nameStart = pos + "<PARAM NAME=".length();
	    int nameEnd = text.indexOf(" VALUE=\"", nameStart);
	    if (nameEnd < 0) break;
	    int valueStart = nameEnd + " VALUE=\"".length();
	    int valueEnd = text.indexOf("\">", valueStart);
	    if (valueEnd < 0) break;
	    String value = text.substring(valueStart, valueEnd);
	    int q = 0;
	    while ((q = value.indexOf('&', q)) >= 0) {
		if (value.startsWith("&quot;", q))
		    value = value.substring(0, q) + '"' + value.substring(q + 6);
		else if (value.startsWith("&amp;", q))
		    value = value.substring(0, q) + '&' + value.substring(q + 5);
		// After a replacement q moves past the single new character. "&amp;quot;" therefore
		// becomes "&quot;", not a quote.
		q++;
	    }
	    // A name given twice keeps its last value.
	    table.put(text.substring(nameStart, nameEnd).trim(), value);
	    pos = valueEnd;
	}
    }

    /**
     * Loads the chart's own properties and its parts, as saveParams wrote them. A view, chart
     * label or trigger that the chart lacks is added; a missing or unreadable parameter leaves
     * its property as it is.
     */
    public void loadParams(String prefix, JCChart chart) {
	JCChartConverter c = getConverter();
	String p;
	if ((p = chart.getParam("name")) != null)
	    setName(p);
	// An unreadable font or colour leaves the current one.
	if ((p = chart.getParam("font")) != null && c.toFont(p) != null)
	    setFont(c.toFont(p));
	if ((p = chart.getParam("foreground")) != null && c.toColor(p) != null)
	    setForeground(c.toColor(p));
	if ((p = chart.getParam("background")) != null && c.toColor(p) != null)
	    setBackground(c.toColor(p));
	// An out-of-range border type or a negative width throws here. loadParams(String) catches that
	// and stops the load.
	setBorderType(c.toEnum(chart.getParam("borderType"), "border type",
			       ChartRegion.border_strings, ChartRegion.border_values,
			       getBorderType()));
	setBorderWidth(c.toInt(chart.getParam("borderWidth"), getBorderWidth()));
	setDoubleBuffer(c.toBoolean(chart.getParam("doubleBuffer"), getDoubleBuffer()));
	setAllowUserChanges(c.toBoolean(chart.getParam("allowUserChanges"), allowUserChanges));
	setLeftMargin(c.toInt(chart.getParam("leftMargin"), leftMargin));
	setRightMargin(c.toInt(chart.getParam("rightMargin"), rightMargin));
	setTopMargin(c.toInt(chart.getParam("topMargin"), topMargin));
	setBottomMargin(c.toInt(chart.getParam("bottomMargin"), bottomMargin));

	header.loadParams("header", chart);
	footer.loadParams("footer", chart);
	legend.loadParams("legend", chart);
	chartArea.loadParams("chartArea", chart);
	// a view beyond the chart's is added when the parameters give its data
	for (int i = 0; ; i++) {
	    String v = JCChartConverter.dataViewPrefix(i);
	    if (i >= data.size()) {
		if (chart.getParam(v) == null && chart.getParam(v + "File") == null)
		    break;
		setDataView(i, new ChartDataView(this));
	    }
	    getDataView(i).loadParams(v, chart);
	}
	// labels after the views, which the labels attached to data name
	for (int i = 1; chart.getParam("chartLabel" + i + ".attachMethod") != null; i++) {
	    JCChartLabel label;
	    if (i <= chartLabels.size())
		label = (JCChartLabel) chartLabels.elementAt(i - 1);
	    else {
		label = new JCChartLabel();
		addChartLabel(label);
	    }
	    label.loadParams("chartLabel" + i, chart);
	}
	for (int i = 1; (p = chart.getParam("trigger" + i + ".action")) != null; i++) {
	    int action = c.toEnum(p, "trigger action", EventTrigger.trigger_strings,
				  EventTrigger.trigger_values, -1);
	    // An unreadable action is skipped. So is an index that would leave a gap, since setTrigger
	    // only appends. On a chart with no triggers, an unreadable trigger1 therefore makes
	    // trigger2, at index 1 against a count of 0, skipped too.
	    if (action < 0 || i - 1 > triggers.size()) continue;
	    // Missing modifiers mean none (0).
	    int mods = c.toInt(chart.getParam("trigger" + i + ".modifiers"), 0);
	    setTrigger(i - 1, new EventTrigger(mods, action));
	}
    }
}
