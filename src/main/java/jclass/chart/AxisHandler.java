package jclass.chart;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.Serializable;

/**
 * The scale of an axis: linear (LinearAxisHandler) or logarithmic (LogAxisHandler). It computes
 * the axis range, precision and spacing from the data limits (calcParams), the mapping between
 * data values and pixels (calcTransformation: pixel = value * scale + shift, along the axis), and
 * draws the tick marks.
 *
 * <P>Pixels are counted from the left of the chart area's drawing area for horizontal axes; for
 * vertical axes the handlers count upward and flip the result against the axis height.
 */
abstract class AxisHandler implements Serializable {

    /** The axis this handler scales. */
    JCAxis parent;
    /** Pixels per data unit (per decade for the logarithmic handler). */
    double scale = 1.0;
    /** Pixel of the data value 0 (of 10^0 for the logarithmic handler). */
    double shift = 0.0;
    /** How far the annotations reach beyond the axis. */
    Extents extents = new Extents();

    /**
     * Returns the handler for an axis: logarithmic or linear.
     */
    static AxisHandler makeHandler(JCAxis axis) {
	// The kind is fixed when the handler is made, so a change of isLogarithmic needs a new handler
	// from makeHandler.
	AxisHandler h = axis.isLogarithmic ? new LogAxisHandler()
					   : new LinearAxisHandler();
	h.parent = axis;
	return h;
    }

    /** Returns the data value at a pixel along the axis. */
    abstract double toData(int val);

    /** Returns the pixel along the axis of a data value. */
    abstract int toPixel(double val);

    /** Computes the axis range, origin, precision and spacing from the data limits. */
    abstract void calcParams();

    /** Computes scale and shift from the axis range and its pixel length. */
    abstract void calcTransformation();

    /** Computes the default precision. */
    abstract void calcPrecision();

    /** Returns the axis range (in decades for the logarithmic handler). */
    abstract double range();

    /** Moves the axis range by a distance (in decades for the logarithmic handler). */
    abstract void translate(double val);

    /** Formats an annotation value. */
    abstract String format(double tick, int precision);

    /**
     * Checks user-set bounds: when min and max are both set and min is not below max, the max
     * goes back to its default.
     * @return whether a bound was changed, so that the parameters are computed again
     */
    boolean fixBounds() {
	// Equal bounds count as invalid too. The max goes back to its default and the min stays.
	if (!parent.min.isDefault && !parent.max.isDefault
	    && parent.min.value >= parent.max.value) {
	    ErrorDialog.raise(parent, JCChartBundle.string("jclass.chart.Key105")
			      + JCChartBundle.string("jclass.chart.Key131"));
	    parent.max.isDefault = true;
	    return true;
	}
	return false;
    }

    /**
     * Grows a size to hold the annotation of a value, turned by the axis annotation rotation.
     */
    void getAnnoExtent(Dimension d, double value, int precision) {
	FontMetrics fm = parent.getAnnoFontMetrics();
	if (fm == null) return;
	String s = format(value, precision);
	int w = fm.stringWidth(s);
	int h = fm.getHeight();
	// Only quarter turns swap width and height; any other rotation keeps the unturned size.
	if (parent.annotationRotation == ChartText.DEG_90
	    || parent.annotationRotation == ChartText.DEG_270) {
	    int t = w;
	    w = h;
	    h = t;
	}
	// The size only grows, so one Dimension passed over all annotations ends as the largest of
	// them.
	d.width = Math.max(d.width, w);
	d.height = Math.max(d.height, h);
    }

    /**
     * Draws a tick mark from the axis line outward, away from the plot.
     * @param linePos the pixel of the axis line, across the axis
     * @param pos the pixel of the tick, along the axis
     */
    void drawTick(Graphics g, int linePos, int pos) {
	int len = parent.tickLength;
	// A zero or negative tick length draws nothing.
	if (len <= 0) return;
	int dir = parent.outward();
	if (parent.isVertical)
	    g.drawLine(linePos, pos, linePos + dir * len, pos);
	else
	    g.drawLine(pos, linePos, pos, linePos + dir * len);
    }

    /**
     * Draws a tick at every annotation of the axis.
     */
    void drawTicks(Graphics g) {
	int linePos = parent.linePosition();
	JCValueLabel[] labels = parent.annotations;
	if (labels == null) return;
	for (int i = 0; i < labels.length; i++) {
	    double v = labels[i].value;
	    // Annotations outside the axis range get no tick.
	    if (v < parent.min.value || v > parent.max.value) continue;
	    drawTick(g, linePos, parent.toPixel(v));
	}
    }
}
