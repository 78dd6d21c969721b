package jclass.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Polygon;
import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

/**
 * Polar and radar charts, laid out in a frame: where the drawing classes put the points. The y
 * axis runs from 0 at the centre of the circle to 10 at its edge. Needs a display (CI runs the
 * tests under xvfb-run).
 */
class PolarTest {

    static final double HOLE = Double.MAX_VALUE;

    JCChart chart;
    Frame frame;

    /**
     * Shows and paints a chart of a type over the data, with the y axis from 0 to 10; returns
     * its drawing.
     */
    ChartDraw show(final double[][] data, final int type, final int angleUnit) throws Exception {
	chart = ChartFixture.chart(data);
	EventQueue.invokeAndWait(new Runnable() {
	    public void run() {
		chart.getDataView(0).setChartType(type);
		chart.getChartArea().setAngleUnit(angleUnit);
		chart.getDataView(0).getYAxis().setMin(0);
		chart.getDataView(0).getYAxis().setMax(10);
	    }
	});
	frame = ChartFixture.show(chart, "PolarTest", 500, 400);
	ChartFixture.paint(chart);
	return chart.getChartArea().getDrawable(chart.getDataView(0));
    }

    void close() throws Exception {
	ChartFixture.close(frame);
    }

    /** Asserts that a pixel lies, within one pixel, at a distance and direction from the centre. */
    void assertAt(int x, int y, double r, double degrees, String what) {
	Rectangle c = chart.getChartArea().polarRect;
	double R = c.width / 2.0;
	double cx = c.x + R, cy = c.y + R, a = Math.toRadians(degrees);
	double ex = cx + R * r * Math.cos(a), ey = cy - R * r * Math.sin(a);
	assertTrue(Math.abs(x - ex) <= 1.5 && Math.abs(y - ey) <= 1.5,
		   what + " at (" + x + "," + y + "), expected (" + ex + "," + ey + ")");
    }

    @Test
    void radarPolygonsHaveAVertexOnEachSpokeButAtHoles() throws Exception {
	try {
	    RadarChartDraw draw = (RadarChartDraw) show(new double[][] {
		{1, 2, 3, 4},
		{10, 5, HOLE, 2.5},
		{0, 10, 10, 10}}, 3, JCChartUtil.DEGREES);
	    assertTrue(chart.getChartArea().polarRect.width > 200, "circle laid out");
	    // four spokes, the first up, the others clockwise: up, right, down, left
	    Polygon p = draw.polygon(draw.seriesList[0]);
	    assertEquals(3, p.npoints, "the hole leaves its point out");
	    assertAt(p.xpoints[0], p.ypoints[0], 1.0, 90, "10 on spoke 1");
	    assertAt(p.xpoints[1], p.ypoints[1], 0.5, 0, "5 on spoke 2");
	    assertAt(p.xpoints[2], p.ypoints[2], 0.25, 180, "2.5 on spoke 4");
	    p = draw.polygon(draw.seriesList[1]);
	    assertEquals(4, p.npoints);
	    assertAt(p.xpoints[0], p.ypoints[0], 0, 0, "0 at the centre");
	    assertAt(p.xpoints[2], p.ypoints[2], 1.0, 270, "10 on spoke 3");
	    assertAt(p.xpoints[3], p.ypoints[3], 1.0, 180, "10 on spoke 4");
	} finally {
	    close();
	}
    }

    @Test
    void polarPointsLieAtTheirAngleAndRadius() throws Exception {
	try {
	    // x in radians: the angles are 0, 90, 180 and 225 degrees
	    PolarChartDraw draw = (PolarChartDraw) show(new double[][] {
		{0, Math.PI / 2, Math.PI, 1.25 * Math.PI},
		{10, 5, 2.5, 8}}, 2, JCChartUtil.RADIANS);
	    assertTrue(chart.getChartArea().polarRect.width > 200, "circle laid out");
	    PlotPoint[] pts = draw.pts[0][0];
	    double[] r = {1.0, 0.5, 0.25, 0.8};
	    double[] deg = {0, 90, 180, 225};
	    for (int i = 0; i < 4; i++) {
		assertEquals(i, pts[i].point);
		assertAt(pts[i].px, pts[i].py, r[i], deg[i], "point " + i);
	    }
	} finally {
	    close();
	}
    }
}
