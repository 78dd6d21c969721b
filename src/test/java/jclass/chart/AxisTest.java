/*
 * Shows a chart in a frame, applies each test's axis settings on the event thread, then checks
 * ranges, pixel mapping, annotations and layout after a paint. show waits for a laid-out plot and
 * then paints once through change. change runs a test's edit and the paint in the same
 * event-thread task. roundTrip is the shared check that values go to pixels and back within one
 * pixel's worth of data. close disposes the frame and any error dialog a test opened.
 */
package jclass.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import jclass.chart.customizer.ArrayData;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The axes of a shown chart: scale (linear, logarithmic, reversed, 3D planes), default range and
 * numbering, related axes, time labels, value labels and the logarithmic handler's errors.
 * Needs a display (CI runs the tests under xvfb-run).
 */
class AxisTest {

    /**
     * Set by show and read by change and close.
     */
    JCChart chart;
    Frame frame;

    /** Shows a chart of some data in a frame; setup runs on the event thread first. */
    JCAxis[] show(final double[][] data, final Runnable setup) throws Exception {
	chart = ChartFixture.chart(data);
	if (setup != null)
	    EventQueue.invokeAndWait(setup);
	frame = ChartFixture.show(chart, "AxisTest", 500, 400);
	// Polls up to 100 times at 50 ms (about 5 seconds) until the chart is showing with a plot
	// rectangle of positive width; after that it carries on regardless.
	for (int i = 0; i < 100 && (!chart.isShowing() || chart.getChartArea().plotRect.width <= 0); i++)
	    Thread.sleep(50);
	// This first paint computes the axes, so the returned axes already hold their ranges and
	// annotations.
	change(null);
	ChartDataView v = chart.getDataView(0);
	return new JCAxis[] {v.getXAxis(), v.getYAxis()};
    }

    /**
     * Runs a change on the event thread, then paints the chart into an image (recalculating
     * what changed), as AWT does.
     * @return the image
     */
    BufferedImage change(final Runnable r) throws Exception {
	// A one-element array carries the image out of the anonymous Runnable, which cannot assign a
	// local variable.
	final BufferedImage[] image = new BufferedImage[1];
	EventQueue.invokeAndWait(new Runnable() {
	    public void run() {
		if (r != null)
		    r.run();
		// Painting in the same event-thread task as the change means no other event runs between
		// the edit and the recalculation.
		image[0] = ChartFixture.image(chart);
	    }
	});
	return image[0];
    }

    @AfterEach
    void close() throws Exception {
	EventQueue.invokeAndWait(new Runnable() {
	    public void run() {
		if (frame != null)
		    frame.dispose();
		// The dialog is static and is opened by the logarithmic-minimum test, so it is disposed
		// here as well as the frame.
		if (ErrorDialog.dialog != null)
		    ErrorDialog.dialog.dispose();
	    }
	});
    }

    /** Checks that pixels map back to values and that min and max sit at the given pixels. */
    void roundTrip(JCAxis a, int minPixel, int maxPixel, boolean front) {
	assertEquals(minPixel, a.toPixel(a.getMin(), front), a.getName() + " min");
	assertEquals(maxPixel, a.toPixel(a.getMax(), front), a.getName() + " max");
	for (int i = 0; i <= 10; i++) {
	    // Eleven samples from min to max: geometric on a log axis, linear otherwise. For 0.1 to
	    // 10000 and i = 5, that gives 0.1 * 10^2.5, about 31.6.
	    double v = a.isLogarithmic
		? a.getMin() * Math.pow(a.getMax() / a.getMin(), i / 10.0)
		: a.getMin() + (a.getMax() - a.getMin()) * i / 10.0;
	    int p = a.toPixel(v, front);
	    double back = a.toData(p, front);
	    // The tolerance is the data covered by one pixel. On a log axis of 5 decades over 250
	    // pixels, the ratio per pixel is 10^(5/250), about 1.047, so the tolerance is about 4.7%
	    // of the value.
	    double pixelSize = a.isLogarithmic ? back * (Math.pow(a.getMax() / a.getMin(),
							 1.0 / Math.abs(maxPixel - minPixel)) - 1)
		: (a.getMax() - a.getMin()) / Math.abs(maxPixel - minPixel);
	    assertEquals(v, back, pixelSize, a.getName() + " value " + v);
	    // The value read back must map to the same pixel again, so repeated conversions do not
	    // drift.
	    assertEquals(p, a.toPixel(back, front), a.getName() + " pixel of " + v);
	}
    }

    @Test
    void dataViewOnLogarithmicReversedPointLabelledAxes() throws Exception {
	final double[][] data = {{1, 2, 3, 4, 5, 6}, {0.5, 3, 40, 200, 1500, 9000}};
	JCAxis[] a = show(data, new Runnable() {
	    public void run() {
		ChartDataView v = chart.getDataView(0);
		v.setPointLabels(new String[] {"Jan", "Feb", "Mar", "Apr", "May", "Jun"});
		v.getXAxis().setAnnotationMethod(JCAxis.POINT_LABELS);
		v.getXAxis().setIsReversed(true);
		v.getYAxis().setIsLogarithmic(true);
	    }
	});
	JCAxis x = a[0], y = a[1];
	Rectangle plot = chart.getChartArea().plotRect;
	// reversed: the minimum is at the right end
	roundTrip(x, plot.x + plot.width, plot.x, true);
	roundTrip(y, plot.y + plot.height, plot.y, true);
	// The y data spans 0.5 to 9000, so the default range widens to the decades 0.1 and 10000.
	assertEquals(0.1, y.getMin(), 1e-12, "whole decades below the data");
	assertEquals(10000, y.getMax(), 1e-9, "whole decades above the data");
	// Equal pixel spans for 1 to 10 and 100 to 1000 show that every decade gets the same length,
	// within one pixel of rounding.
	assertEquals(y.toPixel(1, true) - y.toPixel(10, true),
		     y.toPixel(100, true) - y.toPixel(1000, true), 1, "decades evenly spaced");
	// the point labels annotate the x values, and the y axis goes to the x minimum (right)
	assertEquals(6, x.annotations.length);
	for (int i = 0; i < 6; i++) {
	    assertEquals(data[0][i], x.annotations[i].getValue());
	    assertEquals(chart.getDataView(0).getPointLabel(i), x.annotations[i].getText());
	}
	// The y axis stands at the x minimum, which reversal puts at the right edge.
	assertTrue(y.isRightSide(), "y axis at the reversed x axis's minimum");
	assertEquals(plot.x + plot.width, y.linePosition());
	// a data point is drawn where the axes map it
	Rectangle area = chart.getChartArea().getDrawingArea();
	// Axis pixels are relative to the drawing area, so its origin is added before comparing with
	// dataCoordToCoord.
	assertEquals(new java.awt.Point(area.x + x.toPixel(4, true), area.y + y.toPixel(200, true)),
		     chart.getDataView(0).dataCoordToCoord(4, 200));
    }

    @Test
    void barAxesOnTheFrontPlaneAndOtherAxesOnTheBackPlaneIn3D() throws Exception {
	final JCAxis[] y2 = new JCAxis[1];
	JCAxis[] a = show(new double[][] {{1, 2, 3, 4, 5}, {20, -15, 35, 10, 25}},
			  new Runnable() {
	    public void run() {
		chart.getDataView(0).setChartType(9);
		chart.getChartArea().setDepth(15);
		chart.getChartArea().setElevation(20);
		chart.getChartArea().setRotation(25);
		y2[0] = new JCAxis();
		y2[0].setIsVertical(true);
		y2[0].setPlacement(JCAxis.MAX);
		chart.getChartArea().setYAxis(1, y2[0]);
	    }
	});
	JCChartArea area = chart.getChartArea();
	// A positive deltaX and a negative deltaY put the back plane up and to the right of the front
	// plane.
	assertTrue(area.draw3D && area.deltaX > 0 && area.deltaY < 0, "3D with depth up right");
	Rectangle front = a[1].frontPlane();
	roundTrip(a[0], front.x, front.x + front.width, true);
	roundTrip(a[1], front.y + front.height, front.y, true);
	// On the back plane (front false), the same range is shifted up by deltaY.
	roundTrip(a[1], front.y + front.height + area.deltaY, front.y + area.deltaY, false);
	// the second y axis is no bar axis: it stands at the back plane's right edge
	JCAxis b = y2[0];
	// The second y axis maps onto the back plane the same way as the first, and onto the front
	// plane as well.
	roundTrip(b, front.y + front.height + area.deltaY, front.y + area.deltaY, false);
	roundTrip(b, front.y + front.height, front.y, true);
	// Its line sits at the back plane's right edge, the front's right edge moved by deltaX.
	assertEquals(front.x + front.width + area.deltaX, b.linePosition());
	assertEquals(front.y + area.deltaY, b.getTop());
    }

    @Test
    void defaultRangeAndNumberingFromTheDataLimits() throws Exception {
	JCAxis[] a = show(new double[][] {{1, 2, 3, 4, 5}, {3, 41, 97, 12, 58}}, new Runnable() {
	    public void run() {
		chart.getDataView(0).setChartType(9);
	    }
	});
	JCAxis x = a[0], y = a[1];
	// s is the numbering step; the range and every annotation are checked against it.
	double s = y.getNumSpacing();
	assertTrue(y.getMinIsDefault() && y.getNumSpacingIsDefault());
	assertTrue(y.getMin() <= 0 && y.getMax() >= 97 && s > 0, "covers the data and origin 0");
	assertEquals(0.0, y.getOrigin());
	// The maximum is at most one step beyond the largest value, 97.
	assertTrue(y.getMax() - s < 97, "no more than a step past the data");
	// A remainder of zero means the maximum is a whole multiple of the step.
	assertEquals(0.0, Math.IEEEremainder(y.getMax(), s), 1e-9, "max on the numbering");
	for (int i = 0; i < y.annotations.length; i++) {
	    assertEquals(0.0, Math.IEEEremainder(y.annotations[i].getValue(), s), 1e-9);
	    // Each annotation's text is its value formatted at the axis precision.
	    assertEquals(JCChartUtil.format(y.annotations[i].getValue(), y.getPrecision()),
			 y.annotations[i].getText());
	}
	assertEquals(y.getMin(), y.annotations[0].getValue(), 1e-9);
	assertEquals(y.getMax(), y.annotations[y.annotations.length - 1].getValue(), 1e-9);
	// the bar chart's x axis reaches half a step past the data but is numbered at the bars
	assertEquals(0.5, x.getMin(), 1e-9);
	assertEquals(5.5, x.getMax(), 1e-9);
	assertEquals(5, x.annotations.length);
	for (int i = 0; i < 5; i++)
	    assertEquals(i + 1.0, x.annotations[i].getValue(), 1e-9);
	// a set minimum is kept and the numbering starts at or after it
	final JCAxis yy = y;
	change(new Runnable() {
	    public void run() {
		yy.setMin(10);
	    }
	});
	assertEquals(10.0, y.getMin());
	// The set minimum stays, and no annotation falls below it.
	assertTrue(!y.getMinIsDefault() && y.annotations[0].getValue() >= 10);
    }

    @Test
    void relatedAxisFollowsItsOriginatorByTheFormula() throws Exception {
	final JCAxis[] f = new JCAxis[2];
	JCAxis[] a = show(new double[][] {{0, 1, 2, 3}, {0, 37, 64, 100}}, new Runnable() {
	    public void run() {
		JCAxis c = chart.getChartArea().getYAxis(0);
		// The originator is fixed at 0 to 100 with step 20, so the derived ranges can be checked
		// exactly.
		c.setMax(100);
		c.setNumSpacing(20);
		for (int i = 0; i < 2; i++) {
		    f[i] = new JCAxis();
		    f[i].setIsVertical(true);
		    f[i].setPlacement(JCAxis.MAX);
		    f[i].getFormula().setOriginator(c);
		    chart.getChartArea().setYAxis(i + 1, f[i]);
		}
		// The axis value is 1.8v + 32, so 0 to 100 becomes 32 to 212.
		f[0].getFormula().setMultiplier(1.8);
		f[0].getFormula().setConstant(32);
		// With a multiplier of -2 the range becomes 0 to -200, reported as min -200 and max 0.
		f[1].getFormula().setMultiplier(-2);
	    }
	});
	JCAxis c = a[1], fahrenheit = f[0], negative = f[1];
	assertEquals(32, fahrenheit.getMin(), 1e-9);
	assertEquals(212, fahrenheit.getMax(), 1e-9);
	assertEquals(-200, negative.getMin(), 1e-9);
	assertEquals(0, negative.getMax(), 1e-9);
	for (int i = 0; i < c.annotations.length; i++) {
	    double v = c.annotations[i].getValue();
	    // Matching values on the originator and on a related axis fall on the same pixel.
	    assertEquals(c.toPixel(v, true), fahrenheit.toPixel(1.8 * v + 32, true));
	    assertEquals(c.toPixel(v, true), negative.toPixel(-2 * v, true));
	    // numbered beside the originator's numbers
	    assertEquals(1.8 * v + 32, fahrenheit.annotations[i].getValue(), 1e-9);
	}
	JCValueLabel last = fahrenheit.annotations[fahrenheit.annotations.length - 1];
	assertEquals("212", last.getText());
	assertEquals(c.toPixel(100, true), fahrenheit.toPixel(last.getValue(), true));
	// toData on the related axis applies the formula to the originator's value at that pixel.
	assertEquals(c.toData(c.toPixel(40, true), true) * 1.8 + 32,
		     fahrenheit.toData(c.toPixel(40, true), true), 1e-9);
    }

    @Test
    void timeLabelsFromTheTimeBaseAtCalendarSteps() throws Exception {
	Calendar cal = Calendar.getInstance();
	// clear() zeroes the milliseconds, so the base falls exactly on a whole second.
	cal.clear();
	cal.set(2001, Calendar.MARCH, 10, 10, 17, 23);
	final Date base = cal.getTime();
	// minutes: 0..300 from 10:17:23 is five hours; labels on whole steps of the hour
	JCAxis[] a = show(new double[][] {{0, 100, 200, 300}, {1, 2, 3, 4}}, new Runnable() {
	    public void run() {
		JCAxis x = chart.getChartArea().getXAxis(0);
		x.setAnnotationMethod(JCAxis.TIME_LABELS);
		x.setTimeBase(base);
		x.setTimeUnit(JCAxis.MINUTES);
	    }
	});
	final JCAxis x = a[0];
	assertEquals("HH:mm", x.getTimeFormat());
	checkTimeLabels(x, base, false);
	// A round step is at least 15 minutes and divides the hour evenly, such as 15, 20, 30 or 60.
	assertTrue(x.getNumSpacing() >= 15 && 60 % x.getNumSpacing() == 0, "a round step");
	// days: 0..400 from 10 March 2001 runs into 2002; labels on the first of the month
	change(new Runnable() {
	    public void run() {
		x.setTimeUnit(JCAxis.DAYS);
		// A new source with 0 to 400 days replaces the data, so the range runs past the year's
		// end.
		chart.getDataView(0).setDataSource(new ArrayData(
		    new double[][] {{0, 200, 400}, {1, 2, 3}}));
	    }
	});
	assertEquals("MMM yy", x.getTimeFormat());
	checkTimeLabels(x, base, true);
    }

    /**
     * Each time label shows base + value * unit in the time format, in range; with minute
     * steps the labels are evenly spaced on whole multiples of the step, with day units on the
     * first of following months.
     */
    void checkTimeLabels(JCAxis x, Date base, boolean months) {
	assertTrue(x.annotations.length >= 3, "labels: " + x.annotations.length);
	SimpleDateFormat format = new SimpleDateFormat(x.getTimeFormat());
	// The step is taken from the first two labels, rounded to a whole number of units.
	int step = (int) Math.round(x.annotations[1].getValue() - x.annotations[0].getValue());
	Calendar cal = Calendar.getInstance(), prev = null;
	for (int i = 0; i < x.annotations.length; i++) {
	    double v = x.annotations[i].getValue();
	    assertTrue(v >= x.getMin() && v <= x.getMax());
	    // The time unit is used as milliseconds per axis unit, added to the base's epoch
	    // milliseconds.
	    Date d = new Date(base.getTime() + Math.round(v * x.getTimeUnit()));
	    assertEquals(format.format(d), x.annotations[i].toString());
	    cal.setTime(d);
	    if (!months) {
		assertEquals(0, cal.get(Calendar.SECOND));
		// Minute of the day: 10:30 gives 630, which divides evenly by a step of 15.
		int minute = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
		assertEquals(0, minute % step, "label " + x.annotations[i].getText());
		if (i > 0)
		    assertEquals(step, v - x.annotations[i - 1].getValue(), 1e-6, "even steps");
	    } else {
		assertEquals(1, cal.get(Calendar.DAY_OF_MONTH), x.annotations[i].getText());
		if (prev != null)
		    assertTrue((cal.get(Calendar.YEAR) - prev.get(Calendar.YEAR)) * 12
			       + cal.get(Calendar.MONTH) - prev.get(Calendar.MONTH) >= 1);
		// A clone is kept because cal is reused for the next label.
		prev = (Calendar) cal.clone();
	    }
	}
    }

    @Test
    void valueLabelsAreTheAnnotations() throws Exception {
	final JCAxis[] p = new JCAxis[1];
	show(new double[][] {{0, 50, 100}, {1, 2, 3}}, new Runnable() {
	    public void run() {
		p[0] = new JCAxis();
		// MAX placement on a horizontal axis puts it on the top side, which the test checks below.
		p[0].setPlacement(JCAxis.MAX);
		p[0].getFormula().setOriginator(chart.getChartArea().getXAxis(0));
		p[0].setAnnotationMethod(JCAxis.VALUE_LABELS);
		p[0].addValueLabel(new JCValueLabel(1.0, "Start"));
		p[0].addValueLabel(new JCValueLabel(47.0, "[COLOR=red]Unity"));
		// 500 lies beyond the originator's range of 0 to 100, so this label is hidden.
		p[0].addValueLabel(new JCValueLabel(500.0, "Beyond"));
		chart.getChartArea().setXAxis(1, p[0]);
	    }
	});
	JCAxis axis = p[0];
	assertTrue(axis.isTopSide());
	JCValueLabel[] labels = axis.getValueLabels();
	assertEquals(3, axis.annotations.length);
	for (int i = 0; i < 3; i++)
	    assertTrue(labels[i] == axis.annotations[i], "the value labels themselves");
	assertTrue(axis.annotationShowing[0] && axis.annotationShowing[1]);
	assertTrue(!axis.annotationShowing[2], "out of range");
	ChartText unity = labels[1].getChartText();
	// The label's centre lies within one pixel of the pixel for its value.
	assertEquals(axis.toPixel(47.0), unity.getLeft() + unity.getWidth() / 2, 1);
	assertTrue(unity.getTop() + unity.getHeight() <= axis.linePosition(), "above the axis");
	// the markup colours the label
	BufferedImage image = change(null);
	Rectangle area = chart.getChartArea().getDrawingArea();
	int red = 0;
	// Scans the label's box, offset by the drawing-area origin, and counts pixels whose RGB,
	// ignoring alpha, is red.
	for (int j = unity.getTop(); j < unity.getTop() + unity.getHeight(); j++)
	    for (int i = unity.getLeft(); i < unity.getLeft() + unity.getWidth(); i++)
		if ((image.getRGB(area.x + i, area.y + j) & 0xFFFFFF) == (Color.red.getRGB() & 0xFFFFFF))
		    red++;
	assertTrue(red > 10, "red text: " + red);
    }

    @Test
    void titleSetOnAShownChartIsLaidOutBesideItsAxis() throws Exception {
	final JCAxis y = show(ChartFixture.DATA, null)[1];
	change(new Runnable() {
	    public void run() {
		y.getTitle().setText("Degrees", false);
	    }
	});
	Rectangle r = y.getTitle().getDrawingArea();
	assertTrue(r.width > 0 && r.height > 0, "measured: " + r);
	// The measured title lies wholly left of the axis line.
	assertTrue(r.x + r.width <= y.linePosition(), "left of the axis: " + r);
    }

    @Test
    void logarithmicAxisRejectsANonPositiveMinimum() throws Exception {
	JCAxis[] a = show(new double[][] {{1, 2, 3}, {0.02, 5, 80}}, new Runnable() {
	    public void run() {
		chart.getDataView(0).getYAxis().setIsLogarithmic(true);
	    }
	});
	final JCAxis y = a[1];
	// The smallest value, 0.02, gives a default minimum at the decade below, 0.01.
	assertEquals(0.01, y.getMin(), 1e-12);
	change(new Runnable() {
	    public void run() {
		// A negative minimum is not allowed on a logarithmic axis, so the handler reports an
		// error.
		y.setMin(-5);
	    }
	});
	assertNotNull(ErrorDialog.dialog);
	// The dialog text is the two bundle strings joined in this order.
	assertEquals(JCChartBundle.string("jclass.chart.Key106")
		     + JCChartBundle.string("jclass.chart.Key132"),
		     ErrorDialog.dialog.text.getText());
	assertTrue(y.getMinIsDefault(), "minimum back to its default");
	assertEquals(0.01, y.getMin(), 1e-12, "default minimum from the data again");
	// The largest value, 80, rounds up to the decade 100.
	assertEquals(100, y.getMax(), 1e-9);
    }
}
