package jclass.chart;

import static jclass.chart.ChartFixture.DATA;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import jclass.chart.customizer.ArrayData;

/**
 * A chart with an ArrayData source, shown in a frame and painted into an image, draws its series
 * inside the plot area. Needs a display (CI runs the tests under xvfb-run).
 */
class ChartPaintTest {

    /**
     * Fields rather than locals, so the Runnable in aPlotBesideAPieIsDrawnIn3D can reach the
     * chart.
     */
    JCChart chart;
    Frame frame;
    BufferedImage image;

    @Test
    void paintsEachSeriesInItsColourInsideThePlotArea() throws Exception {
	try {
	    chart = ChartFixture.chart(DATA);
	    frame = ChartFixture.show(chart, "ChartPaintTest", 500, 400);
	    image = ChartFixture.paint(chart);

	    ChartDataView view = chart.getDataView(0);
	    assertEquals(3, view.getNumSeries());
	    JCAxis x = view.getXAxis(), y = view.getYAxis();
	    assertTrue(x.getMin() <= 0 && x.getMax() >= 60, "x axis covers the x values");
	    assertTrue(y.getMin() <= -2 && y.getMax() >= 9, "y axis covers the y values");

	    Rectangle area = chart.getChartArea().getDrawingArea();
	    Rectangle p = chart.getChartArea().plotRect;
	    // plotRect is relative to the chart area's drawing area. For example, an area at (10, 40)
	    // and a plotRect at (50, 5) put the plot at (60, 45) in the image.
	    Rectangle plot = new Rectangle(area.x + p.x, area.y + p.y, p.width, p.height);
	    assertTrue(plot.width > 200 && plot.height > 150, "plot area laid out: " + plot);

	    for (int s = 0; s < view.getNumSeries(); s++) {
		Color c = view.getChartStyle(s).getLineColor();
		assertNotNull(c);
		// Inset by a pixel on each side, so the plot's edge pixels are not counted.
		int n = count(c, new Rectangle(plot.x + 1, plot.y + 1, plot.width - 2, plot.height - 2));
		assertTrue(n > 100, "series " + s + " drawn in its colour inside the plot: " + n);
		assertEquals(0, count(c, new Rectangle(0, 0, image.getWidth(), plot.y - 4)),
			     "nothing of series " + s + " above the plot");

		// the symbol of point 3 sits where the axes map its data coordinates
		Point at = view.dataCoordToCoord(DATA[0][3], DATA[s + 1][3]);
		assertTrue(plot.contains(at), "point inside the plot: " + at);
		// A 3×3 square around the mapped point tolerates a one-pixel offset of the symbol.
		assertTrue(count(view.getChartStyle(s).getSymbolColor(),
				 new Rectangle(at.x - 1, at.y - 1, 3, 3)) > 0,
			   "symbol of series " + s + " drawn at " + at);
	    }
	} finally {
	    // Closes the frame even when an assertion fails. The frame is still null if show failed,
	    // and close accepts null.
	    ChartFixture.close(frame);
	}
    }

    @Test
    void aPlotBesideAPieIsDrawnIn3D() throws Exception {
	try {
	    chart = ChartFixture.chart(DATA);
	    // The pie view and the 3D settings are changed on the event thread, before the frame is
	    // shown.
	    EventQueue.invokeAndWait(new Runnable() {
		public void run() {
		    ChartDataView pie = new ChartDataView();
		    pie.setDataSource(new ArrayData(DATA));
		    pie.setChartType(JCChart.PIE);
		    chart.setDataView(1, pie);
		    chart.getChartArea().setDepth(20);
		    chart.getChartArea().setElevation(20);
		    chart.getChartArea().setRotation(20);
		}
	    });
	    frame = ChartFixture.show(chart, "ChartPaintTest", 500, 400);
	    image = ChartFixture.paint(chart);
	    // no bar view supplies the axes of the 3D walls: the rest is drawn all the same
	    ChartDataView view = chart.getDataView(0);
	    for (int s = 0; s < view.getNumSeries(); s++) {
		int n = count(view.getChartStyle(s).getLineColor(),
			      new Rectangle(0, 0, image.getWidth(), image.getHeight()));
		assertTrue(n > 100, "series " + s + " of the plot drawn: " + n);
	    }
	} finally {
	    ChartFixture.close(frame);
	}
    }

    /** Counts the pixels of a colour in a rectangle of the image. */
    int count(Color c, Rectangle r) {
	return ChartFixture.count(image, c, r);
    }
}
