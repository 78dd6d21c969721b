package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.Arc2D;
import java.awt.image.BufferedImage;

import jclass.util.JCUtilConverter;

/**
 * The fill style of bars, areas and pie slices: a colour drawn solid or in a pattern, or an image
 * tiled over the area. The shadow and highlight forms draw the side and top faces of 3D shapes in
 * a darker and a brighter tone of the colour.
 */
public class JCFillStyle extends JCStyle implements HTMLHandler {

    /** Nothing is filled. */
    public static final int NONE = 0;
    /** Solid fill. */
    public static final int SOLID = 1;
    /** A quarter of the pixels are set. */
    public static final int PER_25 = 2;
    /** Half of the pixels are set, as a checkerboard. */
    public static final int PER_50 = 3;
    /** Three quarters of the pixels are set. */
    public static final int PER_75 = 4;
    /** Horizontal stripes. */
    public static final int HORIZ_STRIPE = 5;
    /** Vertical stripes. */
    public static final int VERT_STRIPE = 6;
    /** Stripes rising at 45 degrees. */
    public static final int STRIPE_45 = 7;
    /** Stripes falling at 45 degrees (135 degrees). */
    public static final int STRIPE_135 = 8;
    /** Both diagonal stripes. */
    public static final int DIAG_HATCHED = 9;
    /** Horizontal and vertical stripes. */
    public static final int CROSS_HATCHED = 10;

    /** Pattern names, parallel to fillPattern_values. */
    public static final String[] fillPattern_strings = {
	"None", "Solid", "Per_25", "Per_50", "Per_75", "Horiz_Stripe", "Vert_Stripe",
	"Stripe_45", "Stripe_135", "Diag_Hatched", "Cross_Hatched"
    };
    /** Pattern values, parallel to fillPattern_strings. */
    public static final int[] fillPattern_values = {
	NONE, SOLID, PER_25, PER_50, PER_75, HORIZ_STRIPE, VERT_STRIPE,
	STRIPE_45, STRIPE_135, DIAG_HATCHED, CROSS_HATCHED
    };

    /** Size in pixels of one repeat of a pattern. */
    static final int TILE = 8;

    Color color;
    /**
     * The colour starts null, and fill draws nothing without a colour unless an image is set.
     */
    int pattern = SOLID;
    /** Image tiled over the filled area instead of the colour; null for none. */
    transient Image image;

    /**
     * Creates a solid fill style with no colour.
     */
    public JCFillStyle() {
    }

    /**
     * Creates a fill style.
     * @param color the fill colour
     * @param pattern the fill pattern, one of NONE, SOLID, PER_25 ... CROSS_HATCHED
     */
    public JCFillStyle(Color color, int pattern) {
	// The pattern is stored without setPattern's range check. An out-of-range value draws as a
	// full tile through makeTile's default.
	this.color = color;
	this.pattern = pattern;
    }

    /**
     * Returns the fill colour.
     */
    public Color getColor() {
	return color;
    }

    /**
     * Sets the fill colour.
     */
    public void setColor(Color color) {
	// The lock covers only the compare and set, so setChanged runs with this style unlocked.
	// Colours are compared by reference, so an equal but distinct Color still counts as a change.
	synchronized (this) {
	    if (this.color == color) return;
	    this.color = color;
	}
	setChanged(true, 17);
    }

    /**
     * Returns the fill pattern.
     */
    public int getPattern() {
	return pattern;
    }

    /**
     * Sets the fill pattern, one of NONE, SOLID, PER_25, PER_50, PER_75, HORIZ_STRIPE,
     * VERT_STRIPE, STRIPE_45, STRIPE_135, DIAG_HATCHED or CROSS_HATCHED.
     */
    public void setPattern(int pattern) {
	synchronized (this) {
	    // Setting the current value returns before the range check and never throws.
	    if (this.pattern == pattern) return;
	    if (pattern < NONE || pattern > CROSS_HATCHED)
		throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key74"));
	    this.pattern = pattern;
	}
	setChanged(true, 17);
    }

    /**
     * Returns the image tiled over filled areas, or null.
     */
    public Image getImage() {
	return image;
    }

    /**
     * Sets an image to tile over filled areas instead of the colour; null to fill with the colour.
     */
    public void setImage(Image image) {
	synchronized (this) {
	    if (this.image == image) return;
	    this.image = image;
	}
	setChanged(true, 17);
    }

// ----------------------------------------------------------------
// Filling
// ----------------------------------------------------------------

    /**
     * Fills a rectangle.
     */
    public void fillRect(Graphics g, int x, int y, int w, int h) {
	fill(g, new Rectangle(x, y, w, h), color);
    }

    /**
     * Fills a rectangle and outlines it in the given colour (no outline for null).
     */
    public void fillOutlineRect(Graphics g, int x, int y, int w, int h, Color outline) {
	fillRect(g, x, y, w, h);
	if (outline != null) {
	    g.setColor(outline);
	    g.drawRect(x, y, w, h);
	}
    }

    /**
     * Fills a rectangle with the image, tiled from the base of the bar: from the bottom edge for a
     * positive bar, from the top for a negative one, and from the left or right edge when
     * inverted. Without an image the rectangle is filled with the colour.
     * @param positive whether the bar rises from its base
     * @param inverted whether the bar runs horizontally
     */
    public void fillImageRect(Graphics g, int x, int y, int w, int h, boolean positive,
			      boolean inverted) {
	// getWidth and getHeight give -1 while an image is still loading. Until both are positive, the
	// rectangle is filled with the colour instead.
	int iw = image == null ? -1 : image.getWidth(null);
	int ih = image == null ? -1 : image.getHeight(null);
	if (iw <= 0 || ih <= 0) {
	    fillRect(g, x, y, w, h);
	    return;
	}
	// The copy keeps the clip from reaching the caller's Graphics; it is disposed below.
	Graphics gc = g.create();
	gc.clipRect(x, y, w, h);
	if (inverted) {
	    for (int i = 0; i < w; i += iw) {
		// A negative horizontal bar tiles leftward from the right edge. The last tile may start
		// left of x and is clipped.
		int ix = positive ? x + i : x + w - i - iw;
		for (int j = 0; j < h; j += ih)
		    gc.drawImage(image, ix, y + j, null);
	    }
	} else {
	    for (int j = 0; j < h; j += ih) {
		// A rising bar tiles upward from the bottom edge. With h = 20 and ih = 8, rows start at y
		// + 12, y + 4 and y − 4, the last clipped.
		int iy = positive ? y + h - j - ih : y + j;
		for (int i = 0; i < w; i += iw)
		    gc.drawImage(image, x + i, iy, null);
	    }
	}
	gc.dispose();
    }

    /**
     * Fills a polygon.
     */
    public void fillPolygon(Graphics g, Polygon p) {
	fill(g, p, color);
    }

    /**
     * Fills a polygon in the darker tone used for faces in shadow.
     */
    public void fillPolygonShadow(Graphics g, Polygon p) {
	fill(g, p, shadow());
    }

    /**
     * Fills a polygon in the brighter tone used for lit faces.
     */
    public void fillPolygonHighlight(Graphics g, Polygon p) {
	fill(g, p, highlight());
    }

    /**
     * Fills a polygon in the shadow tone and outlines it (no outline for null).
     */
    public void fillOutlinePolygonShadow(Graphics g, Polygon p, Color outline) {
	fillPolygonShadow(g, p);
	outline(g, p, outline);
    }

    /**
     * Fills a polygon in the highlight tone and outlines it (no outline for null).
     */
    public void fillOutlinePolygonHighlight(Graphics g, Polygon p, Color outline) {
	fillPolygonHighlight(g, p);
	outline(g, p, outline);
    }

    /**
     * Fills a pie slice, with the arguments of Graphics.fillArc.
     */
    public void fillArc(Graphics g, int x, int y, int w, int h, int start, int sweep) {
	fill(g, new Arc2D.Double(x, y, w, h, start, sweep, Arc2D.PIE), color);
    }

    /**
     * Fills a pie slice in the shadow tone, with the arguments of Graphics.fillArc.
     */
    public void fillArcShadow(Graphics g, int x, int y, int w, int h, int start, int sweep) {
	fill(g, new Arc2D.Double(x, y, w, h, start, sweep, Arc2D.PIE), shadow());
    }

    private Color shadow() {
	return color == null ? null : JCChartUtil.darker(color);
    }

    private Color highlight() {
	return color == null ? null : JCChartUtil.brighter(color);
    }

    private void outline(Graphics g, Polygon p, Color outline) {
	if (outline == null) return;
	g.setColor(outline);
	g.drawPolygon(p);
    }

    /**
     * Fills a shape with the image, or in the given colour with the pattern.
     */
    void fill(Graphics g, Shape s, Color c) {
	if (g == null) return;
	Rectangle b = s.getBounds();
	// An image takes precedence over pattern and colour, so the shadow and highlight tones have no
	// effect on an image fill.
	if (image != null && image.getWidth(null) > 0 && image.getHeight(null) > 0) {
	    Graphics gc = g.create();
	    clip(gc, s);
	    int iw = image.getWidth(null), ih = image.getHeight(null);
	    // Tiles are laid from the bounds' top-left corner; the clip trims them to the shape.
	    for (int y = b.y; y < b.y + b.height; y += ih)
		for (int x = b.x; x < b.x + b.width; x += iw)
		    gc.drawImage(image, x, y, null);
	    gc.dispose();
	    return;
	}
	if (pattern == NONE || c == null) return;
	g.setColor(c);
	if (pattern == SOLID) {
	    // A SOLID arc needs a Graphics2D; on a plain Graphics it draws nothing.
	    if (s instanceof Rectangle)
		g.fillRect(b.x, b.y, b.width, b.height);
	    else if (s instanceof Polygon)
		g.fillPolygon((Polygon) s);
	    else if (g instanceof Graphics2D)
		((Graphics2D) g).fill(s);
	    return;
	}
	// Patterns are drawn only through a Graphics2D; a plain Graphics gets no patterned fill.
	if (g instanceof Graphics2D) {
	    // A copy, so the texture paint does not stay set on the caller's Graphics.
	    Graphics2D g2 = (Graphics2D) g.create();
	    // The anchor at (0, 0) repeats the tile from the user-space origin, so the pattern lines
	    // up across neighbouring shapes.
	    g2.setPaint(new TexturePaint(makeTile(pattern, c), new Rectangle(0, 0, TILE, TILE)));
	    g2.fill(s);
	    g2.dispose();
	}
    }

    /**
     * A plain Graphics can clip only to the bounding rectangle, so an image may cover the whole
     * bounds of a polygon or arc.
     */
    private static void clip(Graphics g, Shape s) {
	if (g instanceof Graphics2D)
	    ((Graphics2D) g).clip(s);
	else {
	    Rectangle b = s.getBounds();
	    g.clipRect(b.x, b.y, b.width, b.height);
	}
    }

    /**
     * Builds one repeat of a pattern: the pattern's pixels in the colour, the rest transparent.
     */
    static BufferedImage makeTile(int pattern, Color c) {
	BufferedImage tile = new BufferedImage(TILE, TILE, BufferedImage.TYPE_INT_ARGB);
	// The colour's alpha is replaced with full opacity. Pixels left unset keep the zeroed ARGB
	// value and stay transparent.
	int rgb = c.getRGB() | 0xFF000000;
	for (int y = 0; y < TILE; y++) {
	    for (int x = 0; x < TILE; x++) {
		boolean on;
		switch (pattern) {
		case PER_25:       on = (x % 2 == 0) && (y % 2 == 0); break;
		// Half of the 64 pixels, as a checkerboard. PER_25 sets 16 and PER_75 sets 48.
		case PER_50:       on = (x + y) % 2 == 0; break;
		case PER_75:       on = !((x % 2 == 0) && (y % 2 == 0)); break;
		case HORIZ_STRIPE: on = y % 4 == 0; break;
		case VERT_STRIPE:  on = x % 4 == 0; break;
		// TILE is a multiple of 4, so the diagonals continue unbroken across tile edges.
		case STRIPE_45:    on = (x + y) % 4 == 3; break;
		// Adding TILE keeps x − y non-negative, so % never yields a negative remainder.
		case STRIPE_135:   on = (x - y + TILE) % 4 == 0; break;
		case DIAG_HATCHED: on = (x + y) % 4 == 3 || (x - y + TILE) % 4 == 0; break;
		case CROSS_HATCHED: on = x % 4 == 0 || y % 4 == 0; break;
		// SOLID and any unknown value give a full tile.
		default:           on = true; break;
		}
		if (on)
		    tile.setRGB(x, y, rgb);
	    }
	}
	return tile;
    }

// ----------------------------------------------------------------
// Parameters
// ----------------------------------------------------------------

    public void saveParams(String prefix, HTMLSaveDriver driver) {
	// A fresh instance supplies the default pattern, SOLID, to compare against.
	JCFillStyle def = new JCFillStyle();
	driver.writeParam(prefix + ".color", color);
	driver.writeParam(prefix + ".pattern",
			  JCUtilConverter.fromEnum(def.pattern, fillPattern_strings, fillPattern_values),
			  JCUtilConverter.fromEnum(pattern, fillPattern_strings, fillPattern_values));
    }

    public void loadParams(String prefix, JCChart chart) {
	String param = chart.getParam(prefix + ".color");
	// The colour changes only when the parameter is present; toColor falls back to the current
	// colour.
	if (param != null)
	    setColor(JCChart.getConverter().toColor(param, color));
	// The current pattern is the fallback, and setPattern returns early for an equal value, so a
	// missing parameter changes nothing.
	setPattern(JCChart.getConverter().toEnum(chart.getParam(prefix + ".pattern"),
		   "fillPattern", fillPattern_strings, fillPattern_values, getPattern()));
    }
}
