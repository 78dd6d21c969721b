package jclass.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The geometry each chart type's drawing computes from a small data set, on a chart laid out and
 * painted at a known size (needs a display: CI runs the tests under xvfb-run).
 */
class ChartTypesTest {

    /**
     * Double.MAX_VALUE marks a hole in a series; the area test expects its point to split the fill
     * into two polygons.
     */
    static final double H = Double.MAX_VALUE;

    /** Row 0: x; then one group of four series: high, low, open, close. */
    static final double[][] HLOC = {
	{1, 2, 3, 4},
	{10, 12, 11, 14},
	{5, 6, 4, 8},
	{6, 11, 5, 13},
	{9, 7, 10, 9}
    };

    /**
     * One frame is shared by every test; paint clears it before adding each new chart.
     */
    static Frame frame;
    JCChart chart;
    ChartDataView view;
    BufferedImage image;
    Rectangle area;

    @BeforeAll
    static void showFrame() throws Exception {
	// The frame is built and shown on the event dispatch thread, like every other change to the
	// AWT components here.
	EventQueue.invokeAndWait(new Runnable() {
	    public void run() {
		frame = new Frame("ChartTypesTest");
		frame.setSize(500, 400);
		frame.setVisible(true);
	    }
	});
    }

    @AfterAll
    static void closeFrame() throws Exception {
	ChartFixture.close(frame);
    }

    /** Shows a new chart of the data as a chart type, lets setup change it, and paints it. */
    ChartDraw paint(final double[][] data, final int type, final Runnable setup) throws Exception {
	// This replaces the chart and view fields, so at, fill, xp and yp read the chart built last.
	chart = ChartFixture.chart(data);
	view = chart.getDataView(0);
	EventQueue.invokeAndWait(new Runnable() {
	    public void run() {
		// Leaves only the new chart in the shared frame.
		frame.removeAll();
		view.setChartType(type);
		if (setup != null)
		    setup.run();
		frame.add(chart);
		frame.validate();
	    }
	});
	// The image and drawing area are only read once the chart is showing and laid out.
	ChartFixture.waitUntilShowing(chart);
	repaint(null);
	// Taken after the repaint, so its geometry is that of the painted chart.
	return chart.getChartArea().getDrawable(view);
    }

    /** Lets change alter the chart, then paints it into the image. */
    void repaint(final Runnable change) throws Exception {
	EventQueue.invokeAndWait(new Runnable() {
	    public void run() {
		if (change != null)
		    change.run();
		// The image and the drawing area are read in the same task, so at() offsets match the
		// pixels.
		image = ChartFixture.image(chart);
		area = chart.getChartArea().getDrawingArea();
	    }
	});
    }

    /** The colour at a point of the drawing area. */
    Color at(int x, int y) {
	// x and y are relative to the drawing area, like plotRect and the draw objects' geometry.
	return new Color(image.getRGB(area.x + x, area.y + y));
    }

    Color fill(int series) {
	return view.getChartStyle(series).getFillColor();
    }

    int xp(double v) {
	return view.getXAxis().toPixel(v, true);
    }

    int yp(double v) {
	return view.getYAxis().toPixel(v, true);
    }

    @Test
    void oneDataSetShowsAsEachOfTheNineTypes() throws Exception {
	// Each type indexes ChartDraw.drawables, whose entry names the class the drawable must have.
	int[] types = {0, 1, 5, 6, 7, 8, 9, 10, 11};
	paint(HLOC, 0, null);
	for (int t = 0; t < types.length; t++) {
	    for (int depth = 0; depth <= 25; depth += 25) {
		final int type = types[t], d = depth;
		// Depth is only tried for types 8 and up: area, bar, stacking bar and pie.
		if (d > 0 && type < 8)
		    continue;
		repaint(new Runnable() {
		    public void run() {
			view.setChartType(type);
			// Depth, elevation and rotation go back to 0 for the flat pass of the next type.
			chart.getChartArea().setDepth(d);
			chart.getChartArea().setElevation(d);
			chart.getChartArea().setRotation(d);
		    }
		});
		ChartDraw draw = chart.getChartArea().getDrawable(view);
		assertEquals("jclass.chart." + ChartDraw.drawables[type], draw.getClass().getName());
		Rectangle p = chart.getChartArea().plotRect;
		// n counts exact fill pixels of series 0; shade counts the darker tone of any of the four
		// series.
		int n = 0, shade = 0;
		Color c = fill(0);
		for (int j = p.y; j < p.y + p.height; j++)
		    for (int i = p.x; i < p.x + p.width; i++) {
			Color a = at(i, j);
			n += a.equals(c) ? 1 : 0;
			for (int s = 0; s < 4; s++)
			    shade += a.equals(JCChartUtil.darker(fill(s))) ? 1 : 0;
		    }
		assertTrue(n > 50, "type " + type + " draws its first series: " + n);
		// bars, stacking bars and pies show their depth in the shadow tone; an area is flat
		if (d > 0 && type != 8)
		    assertTrue(shade > 50, "type " + type + " drawn in 3D: " + shade);
	    }
	}
    }

    @Test
    void barRectanglesSitInTheirClusterFromTheOrigin() throws Exception {
	// With a 50% overlap, each bar starts half a bar width after the one before.
	BarChartDraw draw = (BarChartDraw) paint(HLOC, 9, new Runnable() {
	    public void run() {
		view.getBarChartFormat().setClusterOverlap(50);
	    }
	});
	// cluster width 80% of a step of 1: four bars 0.8 / 2.5 = 0.32 wide, 0.16 apart
	double base = 0.8 / 2.5;
	int origin = yp(view.getYAxis().getOrigin());
	for (int i = 0; i < 4; i++)
	    for (int s = 0; s < 4; s++) {
		// Example for point 0, series 3: 1 - 0.4 + 3 * 0.16 = 1.08, and its right edge 1.4 is the
		// cluster's right edge.
		double left = HLOC[0][i] - 0.4 + s * base / 2;
		int top = yp(HLOC[s + 1][i]);
		// All values are above the origin, so each bar runs down from its top to the origin pixel.
		assertEquals(new Rectangle(xp(left), top, xp(left + base) - xp(left), origin - top),
			     draw.pts[i][s].front, "bar " + s + " of point " + i);
	    }
	// Series 3 overlaps series 2, so the middle of its bar must show its own fill, not that of the
	// series drawn before it.
	Rectangle last = draw.pts[0][3].front;
	assertEquals(fill(3), at(last.x + last.width / 2, last.y + last.height / 2));
    }

    @Test
    void stackingBarsSumTheirSeriesAboveAndBelowTheOrigin() throws Exception {
	double[][] data = {{1, 2}, {3, 2}, {-1, 4}, {2, -3}};
	SBarChartDraw draw = (SBarChartDraw) paint(data, 10, null);
	// point 0: 3 and 2 stack up to 3 and 5, -1 down to -1; point 1: 2 and 4 up to 2 and 6
	double[][][] ends = {{{0, 3}, {0, -1}, {3, 5}}, {{0, 2}, {2, 6}, {0, -3}}};
	for (int i = 0; i < 2; i++)
	    for (int s = 0; s < 3; s++) {
		Rectangle r = draw.pts[i][s].front;
		// Pixel y grows downward, so the smaller pixel of the two ends is the top.
		int a = yp(ends[i][s][0]), b = yp(ends[i][s][1]);
		assertEquals(Math.min(a, b), r.y, "top of series " + s + " at point " + i);
		assertEquals(Math.abs(a - b), r.height, "height of series " + s + " at point " + i);
	    }
	// as percentages of the point's total of absolute values (9 at point 1), 6 shows as 66.7
	repaint(new Runnable() {
	    public void run() {
		view.getBarChartFormat().set100Percent(true);
	    }
	});
	assertEquals(yp(600.0 / 9), draw.pts[1][1].front.y);
    }

    @Test
    void pieSlicesFollowTheValuesWithSmallOnesInOther() throws Exception {
	// One point of four series totalling 100, so each value is also its percentage.
	double[][] data = {{1}, {50}, {30}, {12}, {8}};
	PieChartDraw draw = (PieChartDraw) paint(data, 11, new Runnable() {
	    public void run() {
		JCPieChartFormat f = view.getPieChartFormat();
		f.setThresholdMethod(JCPieChartFormat.PIE_PERCENTILE);
		f.setThresholdValue(25);
		f.setMinSlices(2);
	    }
	});
	// 8 and 12 together stay within 25%, so they become one 'other' slice of 20%
	PieData pd = draw.pieInfo.data[0];
	// 50, 30 and the 'other' slice, with 'other' third.
	assertEquals(3, pd.num_slices_pie);
	assertEquals(2, pd.other_slice);
	// The 'other' entry takes index 4, one past the last series.
	int[] index = {0, 1, 4};
	double[] pct = {0.5, 0.3, 0.2};
	Color[] colour = {fill(0), fill(1), view.getPieChartFormat().getOtherStyle().getFillColor()};
	PiePosition pos = draw.pieInfo.pos[0];
	// w and h are the radii; slice 0 starts at 135 degrees.
	double w = draw.pieInfo.width / 2.0, h = draw.pieInfo.height / 2.0, start = 135;
	for (int k = 0; k < 3; k++) {
	    assertEquals(index[k], pd.percents[k].index);
	    assertEquals(pct[k], pd.percents[k].pct, 1e-9);
	    // the slices run clockwise from 135 degrees, each through its share of the circle
	    double mid = Math.toRadians(start - pct[k] * 180);
	    // Half a radius out; y is subtracted because pixel y grows downward.
	    int x = pos.cx + (int) (w / 2 * Math.cos(mid)), y = pos.cy - (int) (h / 2 * Math.sin(mid));
	    assertEquals(colour[k], at(x, y), "slice " + k);
	    // picking there finds the slice's series (-10 for 'other')
	    assertEquals(k == 2 ? -10 : k, draw.pick(new Point(area.x + x, area.y + y), 0).seriesIndex);
	    // Slice 0 ends at 135 - 180 = -45, where slice 1 starts.
	    start -= pct[k] * 360;
	}
	// the pie's left rim, at 180 degrees in the 'other' slice, is where its centre says
	assertEquals(colour[2], at(pos.cx - (int) w + 3, pos.cy));
	assertNotEquals(colour[2], at(pos.cx - (int) w - 3, pos.cy));
	// 0 degrees lies in slice 0, which runs from 135 to -45.
	JCDataIndex hit = draw.pick(new Point(area.x + pos.cx + (int) w - 3, area.y + pos.cy), 0);
	assertEquals(0, hit.seriesIndex);
	assertEquals(0, hit.distance, "inside the right rim");

	// ascending: 30 and 50 then the 'other' slice
	repaint(new Runnable() {
	    public void run() {
		view.getPieChartFormat().setSortOrder(JCPieChartFormat.ASCENDING_ORDER);
	    }
	});
	// Read again after the repaint rather than keeping the earlier reference.
	pd = draw.pieInfo.data[0];
	assertEquals(1, pd.percents[0].index);
	assertEquals(0, pd.percents[1].index);
	assertEquals(2, pd.other_slice);

	// descending with no slice small enough: four slices and no 'other'
	repaint(new Runnable() {
	    public void run() {
		view.getPieChartFormat().setSortOrder(JCPieChartFormat.DESCENDING_ORDER);
		// At 5% even the 8 is too large to join 'other'.
		view.getPieChartFormat().setThresholdValue(5);
		view.getPieChartFormat().setExplodeList(new Point[] {new Point(0, 0)});
	    }
	});
	pd = draw.pieInfo.data[0];
	assertEquals(4, pd.num_slices_pie);
	assertEquals(0, pd.other_flag);
	for (int k = 0; k < 4; k++)
	    assertEquals(k, pd.percents[k].index);
	// the exploded first slice is pulled out along its middle, 45 degrees
	Point off = draw.pieInfo.pos[0].offset[0];
	// At 45 degrees the offset is equal across and up; up is negative in pixels.
	assertEquals(7, off.x);
	assertEquals(-7, off.y);
    }

    @Test
    void explodedPiesArePickedFlatAtAnyElevation() throws Exception {
	double[][] data = {{1}, {50}, {30}, {12}, {8}};
	PieChartDraw draw = (PieChartDraw) paint(data, 11, new Runnable() {
	    public void run() {
		view.getPieChartFormat().setSortOrder(JCPieChartFormat.DESCENDING_ORDER);
		view.getPieChartFormat().setThresholdValue(5);
		view.getPieChartFormat().setExplodeList(new Point[] {new Point(0, 1)});
		// Even at 45 degrees of elevation, the pie must still be drawn and picked as a circle.
		chart.getChartArea().setElevation(45);
	    }
	});
	PiePosition pos = draw.pieInfo.pos[0];
	double w = draw.pieInfo.width / 2.0;
	assertEquals(draw.pieInfo.width, draw.pieInfo.height, "drawn flat");
	double[] pct = {0.5, 0.3, 0.12, 0.08};
	double start = 135;
	for (int k = 0; k < 4; k++) {
	    // half way out, 4 degrees before the end of each slice, picks its series
	    double a = Math.toRadians(start - pct[k] * 360 + 4);
	    int x = pos.cx + (int) (w / 2 * Math.cos(a)), y = pos.cy - (int) (w / 2 * Math.sin(a));
	    assertEquals(k, draw.pick(new Point(area.x + x, area.y + y), 0).seriesIndex, "slice " + k);
	    // and the slice's point is on the rim of the flat pie
	    Point rim = draw.unpick(0, k);
	    // The rim point may be up to 2 pixels off the radius.
	    assertEquals(w, Math.hypot(rim.x - pos.cx, rim.y - pos.cy), 2, "rim of slice " + k);
	    start -= pct[k] * 360;
	}
    }

    @Test
    void invertedPlotPointsUnpickWhereTheyAreDrawn() throws Exception {
	PlotChartDraw draw = (PlotChartDraw) paint(HLOC, 0, new Runnable() {
	    public void run() {
		// Inverted, values run across, so a point's px comes from the y axis.
		view.setIsInverted(true);
	    }
	});
	for (int j = 0; j < 4; j++) {
	    PlotPoint p = draw.pts[0][0][j];
	    assertEquals(yp(HLOC[1][j]), p.px, "value across at point " + j);
	    assertEquals(new Point(p.px, p.py), draw.unpick(j, 0), "point " + j);
	}
    }

    @Test
    void stackingBarsOutsideTheXAxisOrNotDrawnHaveNoPlace() throws Exception {
	double[][] data = {{1, 2, 3, 4, 5}, {3, 2, 4, 1, 2}, {1, 1, 1, 1, 1}};
	SBarChartDraw draw = (SBarChartDraw) paint(data, 10, new Runnable() {
	    public void run() {
		chart.getChartArea().setDepth(25);
		chart.getChartArea().setElevation(25);
		chart.getChartArea().setRotation(25);
		// Bars span x - 0.4 to x + 0.4: 0.6 to 1.4 and 3.6 to 4.4 lie wholly outside 1.5 to 3.5,
		// so only points 2 and 3 are built.
		view.getXAxis().setMin(1.5);
		view.getXAxis().setMax(3.5);
	    }
	});
	// bars 0.8 wide: those at 1, 4 and 5 lie outside the x axis and are not built
	for (int s = 0; s < 2; s++) {
	    for (int i = 0; i < 5; i++)
		if (i != 1 && i != 2)
		    assertNull(draw.pts[i][s], "bar " + s + " of point " + i);
	    // Point 2's bar starts at 2 - 0.4.
	    assertEquals(xp(1.6), draw.pts[1][s].front.x);
	    assertEquals(xp(2.6), draw.pts[2][s].front.x);
	}
	// a view without a bar format keeps its bars
	BarPoint[][] pts = draw.pts;
	// assertEquals on arrays compares references, so recalc must keep the very same array.
	view.barChartFormat = null;
	draw.recalc();
	assertEquals(pts, draw.pts);

	// on a log axis a value of 0 is not drawn, and has no place
	draw = (SBarChartDraw) paint(new double[][] {{1, 2}, {3, 0}, {2, 2}}, 10, new Runnable() {
	    public void run() {
		view.getYAxis().setIsLogarithmic(true);
	    }
	});
	// Point 1 of the first series is 0, which a log axis cannot place; the other series at that
	// point still has a place.
	assertNull(draw.pts[1][0].front);
	assertNull(draw.unpick(1, 0));
	assertEquals(xp(2), draw.unpick(1, 1).x, 1);
    }

    @Test
    void hiloOpenCloseTicksAndHiloBars() throws Exception {
	// Per point: high, low, the open tick 5 pixels left, open, close, and the close tick 5 pixels
	// right.
	HLOCChartDraw draw = (HLOCChartDraw) paint(HLOC, 6, null);
	for (int j = 0; j < 4; j++) {
	    PlotPoint[] row = draw.pts[0][j];
	    int x = xp(HLOC[0][j]);
	    int[][] want = {{x, yp(HLOC[1][j])}, {x, yp(HLOC[2][j])},
			    {x - 5, yp(HLOC[3][j])}, {x, yp(HLOC[3][j])},
			    {x, yp(HLOC[4][j])}, {x + 5, yp(HLOC[4][j])}};
	    for (int k = 0; k < 6; k++) {
		// x may be off by one pixel.
		assertTrue(Math.abs(want[k][0] - row[k].px) <= 1, "x of " + k + " at point " + j);
		assertEquals(want[k][1], row[k].py, "y of " + k + " at point " + j);
	    }
	}
	// the hi-lo type draws the bar but no open or close tick
	Color line = view.getChartStyle(0).getLineColor();
	// The open of point 0 is 6; 3 pixels left of the bar lies on its tick.
	int x = xp(1), open = yp(6);
	assertEquals(line, at(x - 3, open));
	repaint(new Runnable() {
	    public void run() {
		view.setChartType(5);
	    }
	});
	assertNotEquals(line, at(x - 3, open));
	// 8 lies between the low of 5 and the high of 10, on the bar.
	assertEquals(line, at(x, yp(8)));
    }

    @Test
    void candleBodiesRunFromOpenToClose() throws Exception {
	// Bodies are 10 pixels wide, centred on the point's x.
	CandleChartDraw draw = (CandleChartDraw) paint(HLOC, 7, null);
	for (int j = 0; j < 4; j++) {
	    int o = yp(HLOC[3][j]), c = yp(HLOC[4][j]);
	    assertEquals(new Rectangle(xp(HLOC[0][j]) - 5, Math.min(o, c), 10, Math.abs(o - c)),
			 draw.body(0, j), "body at point " + j);
	}
	// point 1 falls (11 to 7) and is filled; point 0 rises (6 to 9) and is hollow
	Rectangle fall = draw.body(0, 1), rise = draw.body(0, 0);
	// x + 5 is the middle of the body.
	assertEquals(fill(0), at(fall.x + 5, fall.y + fall.height / 2));
	assertNotEquals(fill(0), at(rise.x + 5, rise.y + rise.height / 2));
	repaint(new Runnable() {
	    public void run() {
		view.getCandleChartFormat().setIsComplex(true);
	    }
	});
	// Complex candles draw rising bodies white and falling ones black.
	assertEquals(Color.white, at(rise.x + 5, rise.y + rise.height / 2));
	assertEquals(Color.black, at(fall.x + 5, fall.y + fall.height / 2));
    }

    @Test
    void areasFillDownToTheOriginAndLeaveHolesAsGaps() throws Exception {
	double[][] data = {{1, 2, 3, 4, 5}, {10, 12, H, 14, 13}};
	AreaChartDraw draw = (AreaChartDraw) paint(data, 8, new Runnable() {
	    public void run() {
		view.getYAxis().setOrigin(0);
	    }
	});
	int base = yp(0);
	// The hole at x=3 splits the series into two areas, each closed down to the origin.
	Polygon a = draw.area(0, 0), b = draw.area(0, 1);
	assertEquals(4, a.npoints);
	assertEquals(4, b.npoints);
	// Corner order: left top, right top, right on the base, left on the base.
	int[][] want = {{xp(1), xp(2), xp(2), xp(1)}, {yp(10), yp(12), base, base},
			{xp(4), xp(5), xp(5), xp(4)}, {yp(14), yp(13), base, base}};
	for (int k = 0; k < 4; k++) {
	    assertEquals(want[0][k], a.xpoints[k]);
	    assertEquals(want[1][k], a.ypoints[k]);
	    assertEquals(want[2][k], b.xpoints[k]);
	    assertEquals(want[3][k], b.ypoints[k]);
	}
	assertNull(draw.area(0, 2));
	// x=1.5, y=2 lies in the first area; x=3 lies in the gap.
	assertEquals(fill(0), at(xp(1.5), yp(2)));
	assertNotEquals(fill(0), at(xp(3), yp(2)));
    }

    @Test
    void formatsRejectValuesOutOfRange() {
	JCBarChartFormat bar = new JCBarChartFormat();
	JCPieChartFormat pie = new JCPieChartFormat();
	// Each pair gives the bundle key of the expected message and a value the setter must refuse.
	String[][] cases = {{"Key16", "-101"}, {"Key16", "101"}, {"Key17", "-1"}, {"Key17", "101"},
			    {"Key78", "3"}, {"Key79", "2"}, {"Key134", "101"}};
	for (int i = 0; i < cases.length; i++) {
	    // Final copies for the lambda.
	    final int k = i, v = Integer.parseInt(cases[i][1]);
	    final JCBarChartFormat b = bar;
	    final JCPieChartFormat p = pie;
	    IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> {
		switch (k) {
		case 0: case 1: b.setClusterOverlap(v); break;
		case 2: case 3: b.setClusterWidth(v); break;
		case 4: p.setSortOrder(v); break;
		case 5: p.setThresholdMethod(v); break;
		// Case 6, the threshold value.
		default: p.setThresholdValue(v); break;
		}
	    });
	    assertEquals(JCChartBundle.string("jclass.chart." + cases[i][0]), e.getMessage());
	}
	// the ends of each range are accepted
	bar.setClusterOverlap(-100);
	bar.setClusterWidth(100);
	pie.setThresholdValue(100);
	assertEquals(100, bar.getClusterWidth());
    }
}
