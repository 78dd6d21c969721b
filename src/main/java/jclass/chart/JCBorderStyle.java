package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.io.Serializable;

/**
 * The border drawn around a chart region: its type (none, etched, in, out, plain, frame or
 * control) and its width in pixels. The width is kept free of the region whatever the type, so
 * the drawing area of a region always lies inside it.
 */
public class JCBorderStyle implements Serializable {

    /** No border. */
    public static final int NONE = 0;
    /** A groove: the outer half sunk, the inner half raised. */
    public static final int ETCHED_IN = 1;
    /** A ridge: the outer half raised, the inner half sunk. */
    public static final int ETCHED_OUT = 2;
    /** The region appears sunk. */
    public static final int IN = 3;
    /** The region appears raised. */
    public static final int OUT = 4;
    /** A flat border in the foreground colour. */
    public static final int PLAIN = 5;
    /** A sunk edge outside and a raised edge inside, with a flat band between. */
    public static final int FRAME_IN = 6;
    /** A raised edge outside and a sunk edge inside, with a flat band between. */
    public static final int FRAME_OUT = 7;
    /** A sunk border with a dark line inside, as drawn around controls. */
    public static final int CONTROL_IN = 8;
    /** A raised border with a dark line outside, as drawn around buttons. */
    public static final int CONTROL_OUT = 9;

    int type = NONE;
    int width = 1;
    /** The region this border belongs to, told when the border changes. */
    ChartRegion parent;

    /**
     * Creates a border for a region.
     * @param parent the region, or null
     */
    public JCBorderStyle(ChartRegion parent) {
	this.parent = parent;
    }

    /**
     * Returns the border type.
     */
    public int getType() {
	return type;
    }

    /**
     * Sets the border type, one of NONE, ETCHED_IN, ETCHED_OUT, IN, OUT, PLAIN, FRAME_IN,
     * FRAME_OUT, CONTROL_IN or CONTROL_OUT.
     */
    public void setType(int type) {
	synchronized (this) {
	    // Equality is tested before the range, so setting the current type never throws.
	    if (this.type == type) return;
	    // This check relies on the types being numbered consecutively, NONE = 0 to CONTROL_OUT =
	    // 9. A new type must extend that run.
	    if (type < NONE || type > CONTROL_OUT)
		throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key70"));
	    this.type = type;
	}
	if (parent != null)
	    parent.setChanged(true, 1);
    }

    /**
     * Returns the border width in pixels.
     */
    public int getWidth() {
	return width;
    }

    /**
     * Sets the border width in pixels; it must not be negative.
     */
    public void setWidth(int width) {
	synchronized (this) {
	    if (this.width == width) return;
	    if (width < 0)
		throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key10"));
	    this.width = width;
	}
	if (parent != null)
	    parent.setChanged(true, 2);
    }

    /**
     * Draws the border inside the given rectangle.
     * @param background the colour the light and dark tones are made from
     * @param foreground the colour of a plain border
     */
    public void draw(Graphics g, int x, int y, int w, int h, Color background, Color foreground) {
	// A zero or negative width or size draws nothing.
	if (g == null || type == NONE || width <= 0 || w <= 0 || h <= 0) return;
	// The light and dark tones are made from the background, and from light gray when it is null.
	Color base = background == null ? Color.lightGray : background;
	Color light = JCChartUtil.brighter(base);
	Color dark = JCChartUtil.darker(base);
	// An etched border splits its width into an outer part of width - half and an inner part of
	// half. Width 5 gives 3 and 2. Width 1 gives 1 and 0, so the inner band draws nothing.
	int half = width / 2;
	switch (type) {
	case PLAIN:
	    band(g, x, y, w, h, width, foreground == null ? Color.black : foreground,
		 foreground == null ? Color.black : foreground);
	    break;
	case IN:
	    band(g, x, y, w, h, width, dark, light);
	    break;
	case OUT:
	    band(g, x, y, w, h, width, light, dark);
	    break;
	case ETCHED_IN:
	    band(g, x, y, w, h, width - half, dark, light);
	    // The inner rectangle is inset by the outer thickness on every side, so the two bands do
	    // not overlap.
	    band(g, x + width - half, y + width - half, w - 2 * (width - half),
		 h - 2 * (width - half), half, light, dark);
	    break;
	case ETCHED_OUT:
	    band(g, x, y, w, h, width - half, light, dark);
	    band(g, x + width - half, y + width - half, w - 2 * (width - half),
		 h - 2 * (width - half), half, dark, light);
	    break;
	case FRAME_IN:
	case FRAME_OUT:
	    boolean in = type == FRAME_IN;
	    // Only the outermost and innermost 1-pixel edges are drawn. The width - 2 pixels between
	    // them are left as the area was painted, which makes the flat band. Width 1 draws only the
	    // outer edge.
	    band(g, x, y, w, h, 1, in ? dark : light, in ? light : dark);
	    if (width > 1)
		band(g, x + width - 1, y + width - 1, w - 2 * (width - 1), h - 2 * (width - 1), 1,
		     in ? light : dark, in ? dark : light);
	    break;
	case CONTROL_IN:
	    // Width 1 makes this band 0 thick, leaving only the dark line with its base-coloured
	    // bottom and right.
	    band(g, x, y, w, h, width - 1, dark, light);
	    band(g, x + width - 1, y + width - 1, w - 2 * (width - 1), h - 2 * (width - 1), 1,
		 Color.black, base);
	    break;
	case CONTROL_OUT:
	    // The outer 1-pixel line is base at top and left and black at bottom and right. The raised
	    // band of width - 1 sits inside it.
	    band(g, x, y, w, h, 1, base, Color.black);
	    band(g, x + 1, y + 1, w - 2, h - 2, width - 1, light, dark);
	    break;
	}
    }

    /**
     * Draws a band of the given thickness around a rectangle: the top and left edges in one
     * colour, the bottom and right edges in the other.
     */
    static void band(Graphics g, int x, int y, int w, int h, int thickness,
		     Color topLeft, Color bottomRight) {
	// The loop stops once the lines from opposite sides would meet, so a thickness over half the
	// rectangle draws no crossing lines. A thickness of 0 or less draws nothing.
	for (int i = 0; i < thickness && 2 * i < w && 2 * i < h; i++) {
	    int x1 = x + i, y1 = y + i, x2 = x + w - 1 - i, y2 = y + h - 1 - i;
	    g.setColor(topLeft);
	    g.drawLine(x1, y1, x2, y1);
	    g.drawLine(x1, y1, x1, y2);
	    g.setColor(bottomRight);
	    // The bottom and right lines start one pixel in, so the top-right and bottom-left corner
	    // pixels keep the top-left colour.
	    g.drawLine(x1 + 1, y2, x2, y2);
	    g.drawLine(x2, y1 + 1, x2, y2);
	}
    }
}
