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
	chart = ChartFixture.chart(DATA);
	EventQueue.invokeAndWait(new Runnable() {
	    public void run() {
		chart.setTrigger(0, new EventTrigger(0, EventTrigger.ZOOM));
		chart.setTrigger(1, new EventTrigger(Event.SHIFT_MASK, EventTrigger.TRANSLATE));
		chart.setTrigger(2, new EventTrigger(Event.CTRL_MASK, EventTrigger.EDIT));
		chart.setTrigger(3, new EventTrigger(InputEvent.BUTTON3_MASK, EventTrigger.PICK));
		chart.setAllowUserChanges(true);
	    }
	});
	frame = ChartFixture.show(chart, "ActionTest", 500, 400);
	paint();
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
	int mask = modifiers | InputEvent.getMaskForButton(button);
	Point mid = new Point((from.x + to.x) / 2, (from.y + to.y) / 2);
	dispatch(new MouseEvent(chart, MouseEvent.MOUSE_PRESSED, 0, mask, from.x, from.y, 1,
				false, button));
	dispatch(new MouseEvent(chart, MouseEvent.MOUSE_DRAGGED, 0, mask, mid.x, mid.y, 0,
				false, button));
	dispatch(new MouseEvent(chart, MouseEvent.MOUSE_DRAGGED, 0, mask, to.x, to.y, 0,
				false, button));
	dispatch(new MouseEvent(chart, MouseEvent.MOUSE_RELEASED, 0, modifiers, to.x, to.y, 1,
				false, button));
	paint();
    }

    void pressR() throws Exception {
	dispatch(new KeyEvent(chart, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_R, 'r'));
	paint();
    }

    void dispatch(final java.awt.AWTEvent e) throws Exception {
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
	return (a.getMax() - a.getMin()) / a.pixelLength();
    }

    @Test
    void dragZoomsTheActionAxesToTheRectangleAndRUndoesIt() throws Exception {
	show();
	assertEquals(0, x.getMin());
	assertEquals(60, x.getMax());
	double px = pixel(x), py = pixel(y);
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
	assertEquals(-40 * px, x.getMin(), px);
	assertEquals(60, x.getMax() - x.getMin(), 1e-9, "same span");
	assertEquals(-2 - 30 * py, y.getMin(), py);
	assertEquals(12, y.getMax() - y.getMin(), 1e-9);
    }

    @Test
    void controlDragEditsTheValueOfThePointPressed() throws Exception {
	show();
	ChartDataViewSeries s = chart.getDataView(0).getSeries(0);
	double py = pixel(y);
	drag(InputEvent.CTRL_DOWN_MASK, MouseEvent.BUTTON1, at(20, 1), at(20, 5));
	assertEquals(5, s.getY(2), py);
	assertEquals(1.5, s.getY(3), "its neighbour kept");
	// a click changes nothing
	drag(InputEvent.CTRL_DOWN_MASK, MouseEvent.BUTTON1, at(30, 1.5), at(30, 1.5));
	assertEquals(1.5, s.getY(3));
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
	drag(0, MouseEvent.BUTTON3, p, p);
	assertEquals(1, heard.size());
	JCDataIndex di = (JCDataIndex) heard.elementAt(0);
	assertNotNull(di);
	assertSame(chart.getDataView(0).getSeries(2), di.getSeries());
	assertEquals(5, di.getPoint());
    }

    @Test
    void nothingChangesWhileUserChangesAreNotAllowed() throws Exception {
	show();
	x.setMax(50);
	paint();
	chart.setAllowUserChanges(false);
	drag(0, MouseEvent.BUTTON1, at(40, 6), at(10, 0));
	drag(InputEvent.CTRL_DOWN_MASK, MouseEvent.BUTTON1, at(20, 1), at(20, 5));
	pressR();
	assertEquals(0, x.getMin());
	assertEquals(50, x.getMax());
	assertTrue(y.getMinIsDefault() && y.getMaxIsDefault());
	assertEquals(1, chart.getDataView(0).getSeries(0).getY(2));
    }
}
