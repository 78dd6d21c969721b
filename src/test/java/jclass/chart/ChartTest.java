/*
 * Most tests begin with show, which builds a chart of DATA with a header, a two-line footer and a
 * legend, shows it in a frame and paints it once, then check one behaviour of the chart; close
 * disposes the frame after each test. paint renders the chart into a discarded image on the event
 * thread and raises painting meanwhile, so a listener can tell the test's paints from those AWT
 * makes on its own. bounds and checkLayout turn the parts into rectangles and require each to be
 * non-empty, inside the drawing area, apart from the others, and stacked header, chart area,
 * footer. Several tests call chart methods straight from the test thread after the first paint.
 */
package jclass.chart;

import static jclass.chart.ChartFixture.DATA;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The chart component: layout of its parts, chart labels on data, picking, listeners and dwell
 * labels. Needs a display (CI runs the tests under xvfb-run).
 */
class ChartTest {

    /**
     * Set by show or by the test itself; a test that opens no frame leaves frame null, which close
     * accepts.
     */
    JCChart chart;
    Frame frame;
    /** Set while the test itself paints the chart. */
    boolean painting;

    /** Shows a chart of DATA with header, footer and legend in a frame of a size. */
    void show(final int width, final int height) throws Exception {
	// The chart is made on the event thread with DATA's three series.
	chart = ChartFixture.chart(DATA);
	EventQueue.invokeAndWait(new Runnable() {
	    public void run() {
		chart.getHeader().setText("Header");
		chart.getHeader().setBorderType(JCBorderStyle.OUT);
		chart.getFooter().setText("[COLOR=blue]Footer[NEWLINE]second line", true);
		chart.getLegend().setIsShowing(true);
	    }
	});
	frame = ChartFixture.show(chart, "ChartTest", width, height);
	// As the layout test does after each change, the chart is painted before any bounds are read.
	paint();
    }

    /** Paints the chart (on the event thread, as AWT does). */
    void paint() throws Exception {
	EventQueue.invokeAndWait(new Runnable() {
	    public void run() {
		// The image is thrown away: only the side effects of painting, such as layout and
		// paintChart events, matter here.
		painting = true;
		ChartFixture.image(chart);
		painting = false;
	    }
	});
    }

    @AfterEach
    void close() throws Exception {
	// ChartFixture.close skips a null frame, so tests that never show a chart end quietly.
	ChartFixture.close(frame);
    }

    /**
     * Left, top, width and height become a Rectangle so contains and intersects can compare parts.
     */
    static Rectangle bounds(ChartRegion r) {
	return new Rectangle(r.getLeft(), r.getTop(), r.getWidth(), r.getHeight());
    }

    @Test
    void layoutPutsThePartsApartInsideTheDrawingArea() throws Exception {
	show(500, 400);
	// Set after the first paint; the paint in the loop lays the longer header out.
	chart.getHeader().setText("A header longer than the small chart is wide");
	int[] anchors = {JCLegend.EAST, JCLegend.NORTHWEST, JCLegend.SOUTH, JCLegend.NORTH};
	for (int a = 0; a < anchors.length; a++) {
	    chart.getLegend().setAnchor(anchors[a]);
	    // North and south anchors get a horizontal legend, east and north-west a vertical one.
	    chart.getLegend().setOrientation(anchors[a] == JCLegend.SOUTH
					     || anchors[a] == JCLegend.NORTH
					     ? JCLegend.HORIZONTAL : JCLegend.VERTICAL);
	    paint();
	    checkLayout("anchor " + anchors[a]);
	}
	// too narrow for the legend's row: its items wrap to a second row
	EventQueue.invokeAndWait(new Runnable() {
	    public void run() {
		chart.getLegend().setAnchor(JCLegend.SOUTH);
		chart.getLegend().setOrientation(JCLegend.HORIZONTAL);
		// validate gives the chart its new size before the next paint lays it out.
		frame.setSize(260, 400);
		frame.validate();
	    }
	});
	paint();
	checkLayout("narrow chart");
	JCLegend legend = chart.getLegend();
	// At 260 pixels wide the legend keeps its preferred width, so its items wrap to a second row
	// instead of being cut.
	assertEquals(legend.preferredSize().width, legend.getWidth(), "legend not cut");
	Rectangle inside = new Rectangle(legend.getDrawingArea().getSize());
	Vector items = (Vector) legend.legendItems.elementAt(0);
	// The last item's y is compared with item 1's; a greater y means it went down to a row below.
	int top = ((JCLegendItem) items.elementAt(1)).pos.y;
	JCLegendItem last = (JCLegendItem) items.lastElement();
	assertTrue(last.pos.y > top, "last item on a row of its own");
	for (int i = 0; i < items.size(); i++) {
	    JCLegendItem item = (JCLegendItem) items.elementAt(i);
	    // Item positions are relative to the legend's drawing area, so they are checked against a
	    // rectangle of that size at the origin.
	    assertTrue(inside.contains(new Rectangle(item.pos, item.dim)), "item " + i + " inside");
	}

	// too small for the legend: every part is cut to fit
	EventQueue.invokeAndWait(new Runnable() {
	    public void run() {
		chart.getLegend().setAnchor(JCLegend.EAST);
		chart.getLegend().setOrientation(JCLegend.VERTICAL);
		frame.setSize(160, 110);
		frame.validate();
	    }
	});
	paint();
	checkLayout("small chart");
	// and grows back: the header gets its whole width again
	int cut = chart.getHeader().getWidth();
	EventQueue.invokeAndWait(new Runnable() {
	    public void run() {
		frame.setSize(600, 400);
		frame.validate();
	    }
	});
	paint();
	checkLayout("grown chart");
	// Exceeding both the cut width and 160 shows the header was measured again, not left at its
	// cut size.
	assertTrue(chart.getHeader().getWidth() > Math.max(cut, 160),
		   "header measured again: " + chart.getHeader().getWidth());
    }

    void checkLayout(String what) {
	Rectangle area = chart.getDrawingArea();
	ChartRegion[] parts = {chart.getHeader(), chart.getLegend(), chart.getChartArea(),
			       chart.getFooter()};
	for (int i = 0; i < parts.length; i++) {
	    Rectangle r = bounds(parts[i]);
	    assertTrue(r.width > 0 && r.height > 0, what + ": part " + i + " laid out: " + r);
	    assertTrue(area.contains(r), what + ": part " + i + " " + r + " inside " + area);
	    // Each part is checked against every earlier one, so the four parts give six pairs.
	    for (int j = 0; j < i; j++)
		assertFalse(r.intersects(bounds(parts[j])),
			    what + ": parts " + j + " and " + i + " apart");
	}
	Rectangle h = bounds(chart.getHeader()), f = bounds(chart.getFooter()),
	    c = bounds(chart.getChartArea());
	// Header bottom at or above the chart area's top, chart area bottom at or above the footer's
	// top.
	assertTrue(h.y + h.height <= c.y && c.y + c.height <= f.y,
		   what + ": header above the chart area, footer below");
    }

    @Test
    void chartLabelOnADataPointMovesWithIt() throws Exception {
	show(500, 400);
	final ChartDataView view = chart.getDataView(0);
	// Point 3 of the third series, the row DATA[3].
	final JCDataIndex index = new JCDataIndex(3, view.getSeries(2));
	final JCChartLabel label = new JCChartLabel("here", false);
	label.setAttachMethod(JCChartLabel.ATTACH_DATAINDEX);
	label.setAnchor(JCChartLabel.NORTHEAST);
	label.setDataIndex(index);
	chart.addChartLabel(label);
	paint();
	// dataIndexToCoord gives chart coordinates, while the label's left and top are relative to the
	// drawing area, hence the subtraction of d.x and d.y.
	Point at = view.dataIndexToCoord(index);
	Rectangle d = chart.getDrawingArea();
	// north-east of the point: the label's lower left corner is on it (to a pixel, as the
	// label centres itself on half its size first)
	assertEquals(at.x - d.x, label.getLeft());
	// A delta of 1 allows the pixel lost to rounding.
	assertEquals(at.y - d.y, label.getTop() + label.getHeight(), 1);

	EventQueue.invokeAndWait(new Runnable() {
	    public void run() {
		// Raising the y maximum to 20, well above the data's 9, squeezes the scale, so the same
		// value maps lower.
		view.getYAxis().setMax(20);
	    }
	});
	paint();
	Point moved = view.dataIndexToCoord(index);
	assertTrue(moved.y > at.y + 20, "point moved down: " + at + " -> " + moved);
	assertEquals(moved.x - d.x, label.getLeft());
	assertEquals(moved.y - d.y, label.getTop() + label.getHeight(), 1);
    }

    @Test
    void pickFindsThePointUnderAPixelAndNothingOutsideTheParts() throws Exception {
	show(500, 400);
	ChartDataView view = chart.getDataView(0);
	for (int s = 0; s < view.getNumSeries(); s++) {
	    Point at = view.dataCoordToCoord(DATA[0][4], DATA[s + 1][4]);
	    // One pixel right and one up from point 4, so the pick has to tolerate a near miss; its
	    // distance must be at most 2.
	    JCDataIndex di = chart.pick(new Point(at.x + 1, at.y - 1), null);
	    assertNotNull(di);
	    assertSame(chart.getChartArea(), di.getObject());
	    assertSame(view, di.getDataView());
	    assertEquals(s, di.getSeriesIndex());
	    assertEquals(4, di.getPoint());
	    assertTrue(di.getDistance() <= 2, "distance " + di.getDistance());
	}
	// a legend item picks its series
	JCLegend legend = chart.getLegend();
	// The third item of the legend's first row; adding r.x and r.y turns its position into chart
	// coordinates, and the extra 2 lands just inside it.
	JCLegendItem item = (JCLegendItem) ((Vector) legend.legendItems.elementAt(0)).elementAt(2);
	Rectangle r = legend.getDrawingArea();
	JCDataIndex di = chart.pick(new Point(r.x + item.pos.x + 2, r.y + item.pos.y + 2), null);
	assertSame(legend, di.getObject());
	assertSame(item.series, di.getSeries());
	// the header is a region of its own
	Rectangle h = bounds(chart.getHeader());
	assertSame(chart.getHeader(),
		   chart.pick(new Point(h.x + h.width / 2, h.y + h.height / 2), null).getObject());
	// in the margin, far from every part
	assertNull(chart.pick(new Point(1, 1), null));
	assertNull(chart.pick(new Point(chart.getWidth() - 2, chart.getHeight() / 2), null));
    }

    @Test
    void listenersHearChangesAndPaintsButNoPaintWhileBatched() throws Exception {
	show(500, 400);
	final Vector heard = new Vector();
	chart.addChartListener(new JCChartListener() {
	    public void changeChart(JCChartEvent e) {
		heard.addElement(e.getAxis());
	    }
	    public void paintChart(JCChart source) {
		// only the paints of the test, not those AWT makes meanwhile
		if (painting)
		    heard.addElement(source);
	    }
	});
	JCAxis x = chart.getChartArea().getHorizActionAxis();
	// The changed maximum and reset must send two change events, the horizontal action axis first
	// and then the vertical.
	x.setMax(30);
	chart.getChartArea().reset();
	assertSame(x, heard.elementAt(0));
	assertSame(chart.getChartArea().getVertActionAxis(), heard.elementAt(1));
	assertTrue(x.getMaxIsDefault(), "reset gives the axis its computed range again");

	heard.removeAllElements();
	// One paint by the test gives exactly one paintChart event.
	paint();
	assertEquals(1, heard.size());
	assertSame(chart, heard.elementAt(0));

	chart.setIsBatched(true);
	chart.getHeader().setText("Changed while batched");
	paint();
	// While batched, the paint adds no event; after unbatching, the next paint adds one, bringing
	// the count to 2.
	assertEquals(1, heard.size(), "not painted again while batched");
	chart.setIsBatched(false);
	paint();
	assertEquals(2, heard.size());
    }

    @Test
    void dwellLabelShowsOnlyWhileTheMouseRestsOnItsPoint() throws Exception {
	show(500, 400);
	ChartDataView view = chart.getDataView(0);
	JCDataIndex index = new JCDataIndex(2, view.getSeries(1));
	JCChartLabel label = new JCChartLabel("dwell", false);
	label.setAttachMethod(JCChartLabel.ATTACH_DATAINDEX);
	label.setDataIndex(index);
	label.setIsDwellLabel(true);
	chart.addChartLabel(label);
	// A dwell label stays hidden until the mouse rests on its point.
	assertFalse(label.getIsShowing());

	Point at = view.dataIndexToCoord(index);
	// Two pixels right and one down from the point still counts as over it.
	chart.mouseMove(new Event(chart, Event.MOUSE_MOVE, null), at.x + 2, at.y + 1);
	assertTrue(label.getIsShowing(), "shown over its point");
	Point other = view.dataIndexToCoord(new JCDataIndex(5, view.getSeries(1)));
	chart.mouseMove(new Event(chart, Event.MOUSE_MOVE, null), other.x, other.y);
	assertFalse(label.getIsShowing(), "hidden over another point");

	label.setDwellDelay(200);
	// With a delay of 200 ms the label does not show at once; the loop below waits up to 40 × 50
	// ms = 2 s.
	chart.mouseMove(new Event(chart, Event.MOUSE_MOVE, null), at.x, at.y);
	assertFalse(label.getIsShowing(), "not yet: the delay has not passed");
	for (int i = 0; i < 40 && !label.getIsShowing(); i++)
	    Thread.sleep(50);
	assertTrue(label.getIsShowing(), "shown after the delay");
	// Leaving the chart hides the label whatever the delay.
	chart.mouseExit(new Event(chart, Event.MOUSE_EXIT, null), -1, -1);
	assertFalse(label.getIsShowing(), "hidden when the mouse leaves the chart");
    }

    @Test
    void makeChartReadsASerializedChartBackToBeDrawnAfresh() throws Exception {
	JCChart saved = new JCChart();
	saved.getHeader().setText("Saved");
	saved.getLegend().setIsShowing(true);
	saved.addChartLabel(new JCChartLabel("label", false));
	// The legend's changed state is cleared before writing; the chart that is read back must
	// report isChanged(2) again.
	saved.getLegend().setChanged(false, 0);
	File file = File.createTempFile("chart", ".ser");
	// The file is deleted when the JVM exits.
	file.deleteOnExit();
	ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
	out.writeObject(saved);
	out.close();

	JCChart read = JCChart.makeChart(file.getPath());
	assertEquals("Saved", read.getHeader().getText());
	assertEquals(1, read.getChartLabels().length);
	// The chart that is read back must lay itself out again before it is drawn.
	assertTrue(read.layoutNeeded, "laid out again");
	assertTrue(read.getLegend().isChanged(2), "legend, whose drawing state was not saved, recalculated");
    }

    /** Where a chart label is, in the chart's coordinates. */
    Rectangle shown(JCChartLabel label) {
	// The label's bounds are moved into chart coordinates by adding the drawing area's origin.
	Rectangle d = chart.getDrawingArea();
	return new Rectangle(d.x + label.getLeft(), d.y + label.getTop(), label.getWidth(),
			     label.getHeight());
    }

    @Test
    void chartLabelShowsOnAChartWithoutDataViews() throws Exception {
	show(500, 400);
	final JCChartLabel label = new JCChartLabel("no data", false);
	label.setAttachMethod(JCChartLabel.ATTACH_COORD);
	// Attached to a fixed pixel, the label does not need a data view.
	label.setCoord(new Point(200, 150));
	label.setBackground(Color.magenta);
	EventQueue.invokeAndWait(new Runnable() {
	    public void run() {
		// The only data view is removed on the event thread, with the label added in the same
		// step.
		chart.removeDataView(0);
		chart.addChartLabel(label);
	    }
	});
	BufferedImage image = ChartFixture.paint(chart);
	assertTrue(ChartFixture.count(image, Color.magenta, shown(label)) > 20, "label drawn");
    }

    @Test
    void chartLabelOnAPointAtThePlotEdgeShowsInABorderedChart() throws Exception {
	chart = ChartFixture.chart(DATA);
	// The border is set before the frame is shown, so the first layout already includes it.
	chart.setBorderWidth(20);
	frame = ChartFixture.show(chart, "ChartTest", 500, 400);
	paint();
	ChartDataView view = chart.getDataView(0);
	JCDataIndex index = new JCDataIndex(0, view.getSeries(0));
	JCChartLabel label = new JCChartLabel("edge", false);
	label.setAttachMethod(JCChartLabel.ATTACH_DATAINDEX);
	label.setDataIndex(index);
	label.setBackground(Color.magenta);
	chart.addChartLabel(label);
	BufferedImage image = ChartFixture.paint(chart);
	Rectangle a = chart.getChartArea().getDrawingArea(), p = chart.getChartArea().plotRect;
	Point at = view.dataIndexToCoord(index);
	// Point 0 has x = 0, the axis minimum, so it lies on the left edge of the plot, where the
	// label must still be drawn.
	assertEquals(a.x + p.x, at.x, "the point is on the left edge of the plot");
	assertTrue(ChartFixture.count(image, Color.magenta, shown(label)) > 20,
		   "label on a point inside the plot drawn");
    }

    @Test
    void sizeChangedReportsABoundSetSinceTheLastUpdateOnce() throws Exception {
	show(500, 400);
	JCLegend legend = chart.getLegend();
	// The first call takes away whatever change is pending from show, so only the setLeft move is
	// reported after it.
	legend.sizeChanged();
	legend.setLeft(legend.getLeft() + 10);
	assertTrue(legend.sizeChanged(), "moved by setLeft");
	assertFalse(legend.sizeChanged(), "no change since");
    }

    @Test
    void aFrameDisposedTwiceIsCountedOnce() throws Exception {
	Field instances = ChartFrame.class.getDeclaredField("instances");
	instances.setAccessible(true);
	ChartFrame twice = new ChartFrame("closed twice");
	// counted as if two more frames were open, so the count does not reach 0, which would end
	// the process; the frames of other tests are closed later, so the count is put back
	int open = instances.getInt(null) + 2;
	instances.setInt(null, open);
	try {
	    twice.dispose();
	    twice.dispose();
	    assertEquals(open - 1, instances.getInt(null));
	} finally {
	    instances.setInt(null, open - 3);
	}
    }
}
