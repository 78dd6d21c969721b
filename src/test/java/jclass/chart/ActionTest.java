package jclass.chart;

import static jclass.chart.ChartFixture.DATA;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The mouse actions of the event triggers, driven by mouse and key events dispatched to the chart
 * as AWT delivers them. Needs a display (CI runs the tests under xvfb-run).
 */
class ActionTest {

    JCChart chart;
    Frame frame;
    JCAxis x, y;

    /** Shows a chart of DATA whose drag zooms, shift-drag translates and control-drag edits. */
    void show() throws Exception {
	show(DATA);
    }

    /** Shows a chart of the data with the triggers of show(). */
    void show(double[][] data) throws Exception {
	chart = ChartFixture.chart(data);
	// The triggers are set on the event thread, where AWT components are changed.
	EventQueue.invokeAndWait(new Runnable() {
	    public void run() {
		chart.setTrigger(0, new EventTrigger(0, EventTrigger.ZOOM));
		chart.setTrigger(1, new EventTrigger(Event.SHIFT_MASK, EventTrigger.TRANSLATE));
		chart.setTrigger(2, new EventTrigger(Event.CTRL_MASK, EventTrigger.EDIT));
		// Slots 0 to 3: a plain drag zooms, a shift-drag translates, a control-drag edits, and
		// button 3 picks.
		chart.setTrigger(3, new EventTrigger(InputEvent.BUTTON3_MASK, EventTrigger.PICK));
		chart.setAllowUserChanges(true);
	    }
	});
	frame = ChartFixture.show(chart, "ActionTest", 500, 400);
	paint();
	// The action axes are read after the first paint, once the chart is laid out.
	x = chart.getChartArea().getHorizActionAxis();
	y = chart.getChartArea().getVertActionAxis();
    }

    /** Paints the chart, which brings it up to date (on the event thread, as AWT does). */
    void paint() throws Exception {
	ChartFixture.paint(chart);
    }

    @AfterEach
    void close() throws Exception {
	ChartFixture.close(frame);
    }

    /** Presses a mouse button at one point of the chart, drags to another and lets go there. */
    void drag(int modifiers, int button, Point from, Point to) throws Exception {
	// The button's down mask is added, as AWT sets it on press and drag events.
	int mask = modifiers | InputEvent.getMaskForButton(button);
	// The drag goes through a midpoint, so the action sees a move before the final position.
	Point mid = new Point((from.x + to.x) / 2, (from.y + to.y) / 2);
	dispatch(new MouseEvent(chart, MouseEvent.MOUSE_PRESSED, 0, mask, from.x, from.y, 1,
				false, button));
	dispatch(new MouseEvent(chart, MouseEvent.MOUSE_DRAGGED, 0, mask, mid.x, mid.y, 0,
				false, button));
	dispatch(new MouseEvent(chart, MouseEvent.MOUSE_DRAGGED, 0, mask, to.x, to.y, 0,
				false, button));
	// The release carries no button mask, because the button is already up.
	dispatch(new MouseEvent(chart, MouseEvent.MOUSE_RELEASED, 0, modifiers, to.x, to.y, 1,
				false, button));
	// The chart is painted so the action's result is applied before the asserts read it.
	paint();
    }

    void pressR() throws Exception {
	dispatch(new KeyEvent(chart, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_R, 'r'));
	paint();
    }

    void dispatch(final java.awt.AWTEvent e) throws Exception {
	// invokeAndWait returns only after the event is handled, so the test sees its effects.
	EventQueue.invokeAndWait(new Runnable() {
	    public void run() {
		chart.dispatchEvent(e);
	    }
	});
    }

    /** Where a value is drawn, in the chart's coordinates. */
    Point at(double xv, double yv) {
	return chart.getDataView(0).dataCoordToCoord(xv, yv);
    }

    /** The data covered by one pixel of an axis. */
    static double pixel(JCAxis a) {
	// A range of 60 over 300 pixels gives 0.2 per pixel. This is the tolerance, because the drag
	// ends fall on whole pixels.
	return (a.getMax() - a.getMin()) / a.pixelLength();
    }

    @Test
    void dragZoomsTheActionAxesToTheRectangleAndRUndoesIt() throws Exception {
	show();
	assertEquals(0, x.getMin());
	assertEquals(60, x.getMax());
	double px = pixel(x), py = pixel(y);
	// The drag runs from the top right corner to the bottom left, so the rectangle's corners need
	// not come in order.
	drag(0, MouseEvent.BUTTON1, at(40, 6), at(10, 0));
	assertEquals(10, x.getMin(), px);
	assertEquals(40, x.getMax(), px);
	assertEquals(0, y.getMin(), py);
	assertEquals(6, y.getMax(), py);

	pressR();
	assertTrue(x.getMinIsDefault() && x.getMaxIsDefault() && y.getMinIsDefault()
		   && y.getMaxIsDefault(), "automatic range again");
	assertEquals(0, x.getMin());
	assertEquals(60, x.getMax());
	assertEquals(-2, y.getMin());
	assertEquals(10, y.getMax());
    }

    @Test
    void shiftDragMovesTheRangesWithTheMouse() throws Exception {
	show();
	double px = pixel(x), py = pixel(y);
	// 40 pixels right and 30 up: the data under the mouse goes with it (within a pixel, as
	// the plot may be laid out again between the moves)
	drag(InputEvent.SHIFT_DOWN_MASK, MouseEvent.BUTTON1, new Point(200, 200),
	     new Point(240, 170));
	// Dragging 40 pixels right moves the data right, so the minimum drops by 40 pixels' worth.
	assertEquals(-40 * px, x.getMin(), px);
	assertEquals(60, x.getMax() - x.getMin(), 1e-9, "same span");
	// Dragging 30 pixels up lowers the y range by 30 pixels' worth.
	assertEquals(-2 - 30 * py, y.getMin(), py);
	assertEquals(12, y.getMax() - y.getMin(), 1e-9);
    }

    @Test
    void controlDragEditsTheValueOfThePointPressed() throws Exception {
	show();
	ChartDataViewSeries s = chart.getDataView(0).getSeries(0);
	double py = pixel(y);
	drag(InputEvent.CTRL_DOWN_MASK, MouseEvent.BUTTON1, at(20, 1), at(20, 5));
	// The point at x 20, value 1, is index 2 of series 0. It now lies within a pixel of 5.
	assertEquals(5, s.getY(2), py);
	assertEquals(1.5, s.getY(3), "its neighbour kept");
	// a click changes nothing
	drag(InputEvent.CTRL_DOWN_MASK, MouseEvent.BUTTON1, at(30, 1.5), at(30, 1.5));
	assertEquals(1.5, s.getY(3));
    }

    /** Presses the left button with control at a point: the start of an edit. */
    void pressToEdit(Point p) throws Exception {
	dispatch(new MouseEvent(chart, MouseEvent.MOUSE_PRESSED, 0,
				InputEvent.CTRL_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1,
				false, MouseEvent.BUTTON1));
    }

    @Test
    void editingAPointKeepsTheOtherSeries() throws Exception {
	show();
	PlotChartDraw draw = (PlotChartDraw) chart.getChartArea().getDrawable(chart.getDataView(0));
	// The third series' symbol colour is expected at its point (50, 4).
	int symbol = chart.getDataView(0).getChartStyle(2).getSymbolColor().getRGB();
	Point other = at(50, 4);
	// painted while a control-drag from a point of the first series is under way
	pressToEdit(at(20, 1));
	assertNotNull(draw.pts[2], "third series' points kept");
	assertEquals(symbol, ChartFixture.paint(chart).getRGB(other.x, other.y));
    }

    @Test
    void editingAHiLoOpenCloseBarKeepsTheOtherBars() throws Exception {
	// two groups of four series (high, low, open, close), the second well above the first
	show(new double[][] {
	    {1, 2, 3},
	    {10, 11, 12}, {6, 7, 8}, {7, 8, 9}, {9, 10, 11},
	    {30, 31, 32}, {26, 27, 28}, {27, 28, 29}, {29, 30, 31}});
	final ChartDataView view = chart.getDataView(0);
	EventQueue.invokeAndWait(new Runnable() {
	    public void run() {
		view.setChartType(JCChart.HILO_OPEN_CLOSE);
	    }
	});
	paint();
	HLOCChartDraw draw = (HLOCChartDraw) chart.getChartArea().getDrawable(view);
	int line = view.getChartStyle(0).getLineColor().getRGB();
	// This point lies at x 2, between the first group's open 8 and close 10.
	Point bar = at(2, 8.5);
	assertEquals(line, ChartFixture.paint(chart).getRGB(bar.x, bar.y), "first group's bar drawn");
	// painted while a control-drag from the second group's high point is under way
	pressToEdit(at(2, 31));
	assertNotNull(draw.pts[0], "first group's points kept");
	assertEquals(line, ChartFixture.paint(chart).getRGB(bar.x, bar.y), "first group's bar still drawn");
    }

    @Test
    void pickTellsTheListenersThePointPicked() throws Exception {
	show();
	final Vector heard = new Vector();
	chart.addChartListener(new JCChartListener() {
	    public void changeChart(JCChartEvent e) {
		heard.addElement(e.getDataIndex());
	    }
	    public void paintChart(JCChart source) {
	    }
	});
	Point p = at(50, 4);
	// With button 3, a press and release at one point is a pick.
	drag(0, MouseEvent.BUTTON3, p, p);
	assertEquals(1, heard.size());
	JCDataIndex di = (JCDataIndex) heard.elementAt(0);
	assertNotNull(di);
	assertSame(chart.getDataView(0).getSeries(2), di.getSeries());
	// The x values step by 10, so x 50 is point 5.
	assertEquals(5, di.getPoint());
    }

    @Test
    void nothingChangesWhileUserChangesAreNotAllowed() throws Exception {
	show();
	// An explicit maximum shows that the refused zoom leaves a set range alone.
	x.setMax(50);
	paint();
	chart.setAllowUserChanges(false);
	drag(0, MouseEvent.BUTTON1, at(40, 6), at(10, 0));
	drag(InputEvent.CTRL_DOWN_MASK, MouseEvent.BUTTON1, at(20, 1), at(20, 5));
	pressR();
	assertEquals(0, x.getMin());
	assertEquals(50, x.getMax());
	assertTrue(y.getMinIsDefault() && y.getMaxIsDefault());
	// Point 2 of series 0 keeps its value of 1 after the refused edit.
	assertEquals(1, chart.getDataView(0).getSeries(0).getY(2));
    }
}
