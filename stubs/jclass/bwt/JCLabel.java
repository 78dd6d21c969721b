/*
 * Stand-in: replaces the maker's jclass.bwt.JCLabel, which cannot be had. Written from what the
 * customizer calls, on AWT.
 */
package jclass.bwt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Vector;

import jclass.util.JCString;

/**
 * A label showing text (several lines if it holds newlines), a rich-text JCString or an image,
 * placed in the label by its alignment, with an optional 3D shadow frame.
 */
public class JCLabel extends JCComponent {

    /**
     * Alignment: vertical position (0 top, 1 middle, 2 bottom) times three plus horizontal
     * position (0 left, 1 centre, 2 right); the two that this code names.
     */
    public static final int MIDDLELEFT = 3;
    public static final int MIDDLECENTER = 4;

    /** Shadow type: no frame, a plain line, raised; any other value (3) is sunken. */
    public static final int SHADOW_NONE = 0;
    public static final int SHADOW_PLAIN = 1;
    public static final int SHADOW_OUT = 2;

    Object label;
    int alignment = MIDDLELEFT;
    int shadowType = SHADOW_NONE;
    int shadowThickness = 2;

    /**
     * A label showing text; a newline starts another line.
     */
    public JCLabel(String text) {
        label = text;
        insets = new Insets(2, 2, 2, 2);
    }

    /**
     * A label showing a rich-text string.
     */
    public JCLabel(JCString text) {
        label = text;
        insets = new Insets(2, 2, 2, 2);
    }

    /**
     * Sets what the label shows: a String, a JCString or an Image.
     */
    public void setLabel(Object label) {
        this.label = label;
        invalidate();
        repaint();
        Object p = getParent();
        if (p instanceof java.awt.Container) ((java.awt.Container) p).validate();
    }

    /**
     * Shows the text.
     */
    public void setText(String text) {
        setLabel(text);
    }

    /**
     * Returns the text shown ("" for an image).
     */
    public String getText() {
        if (label instanceof String) return (String) label;
        if (label instanceof JCString) return ((JCString) label).getString();
        return "";
    }

    /**
     * Sets where the contents go: 0 (top left) ... 8 (bottom right), as MIDDLELEFT is numbered.
     */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
        repaint();
    }

    /**
     * Sets the frame: SHADOW_NONE, SHADOW_PLAIN, SHADOW_OUT (raised) or 3 (sunken).
     */
    public void setShadowType(int type) {
        shadowType = type;
        invalidate();
        repaint();
    }

    /**
     * Sets the width of the frame in pixels.
     */
    public void setShadowThickness(int thickness) {
        shadowThickness = Math.max(0, thickness);
        invalidate();
        repaint();
    }

    int shadow() {
        return shadowType == SHADOW_NONE ? 0 : shadowThickness;
    }

    String[] lines(String s) {
        Vector v = new Vector();
        int start = 0, i;
        while ((i = s.indexOf('\n', start)) >= 0) {
            v.addElement(s.substring(start, i));
            start = i + 1;
        }
        v.addElement(s.substring(start));
        String[] a = new String[v.size()];
        v.copyInto(a);
        return a;
    }

    /** The size of the contents alone. */
    Dimension contentSize() {
        if (label instanceof Image) {
            Image im = (Image) label;
            return new Dimension(Math.max(0, im.getWidth(this)), Math.max(0, im.getHeight(this)));
        }
        if (label instanceof JCString) {
            return ((JCString) label).getSize(this, getFont());
        }
        if (label instanceof String) {
            FontMetrics fm = getFontMetrics(getFont());
            String[] l = lines((String) label);
            int w = 0;
            for (int i = 0; i < l.length; i++) w = Math.max(w, fm.stringWidth(l[i]));
            return new Dimension(w, l.length * fm.getHeight());
        }
        return new Dimension(0, 0);
    }

    Dimension computeSize() {
        Dimension c = contentSize();
        Insets in = getInsets();
        int s = shadow();
        return new Dimension(c.width + in.left + in.right + 2 * s,
                             c.height + in.top + in.bottom + 2 * s);
    }

    /** Draws the frame; a button draws it sunken while pressed. */
    void drawFrame(Graphics g, int x, int y, int w, int h) {
        int s = shadow();
        if (s == 0) return;
        if (shadowType == SHADOW_PLAIN) {
            g.setColor(getForeground());
            for (int i = 0; i < s; i++) g.drawRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i);
        } else {
            drawShadow(g, x, y, w, h, s, shadowType == SHADOW_OUT, getBackground());
        }
    }

    void draw(Graphics g) {
        Dimension d = size();
        int hl = highlightThickness;
        drawFrame(g, hl, hl, d.width - 2 * hl, d.height - 2 * hl);
        Insets in = getInsets();
        int s = shadow();
        Rectangle r = new Rectangle(in.left + s, in.top + s,
                                    d.width - in.left - in.right - 2 * s,
                                    d.height - in.top - in.bottom - 2 * s);
        Dimension c = contentSize();
        int col = alignment % 3;
        int row = alignment / 3;
        int y = r.y;
        if (row == 1) y = r.y + (r.height - c.height) / 2;
        else if (row == 2) y = r.y + r.height - c.height;
        g.setColor(isEnabled() ? getForeground() : Color.gray);
        g.setFont(getFont());
        if (label instanceof Image) {
            int x = r.x;
            if (col == 1) x = r.x + (r.width - c.width) / 2;
            else if (col == 2) x = r.x + r.width - c.width;
            g.drawImage((Image) label, x, y, this);
        } else if (label instanceof JCString) {
            ((JCString) label).draw(this, g, new Rectangle(r.x, y, r.width, c.height), col);
        } else if (label instanceof String) {
            FontMetrics fm = g.getFontMetrics();
            String[] l = lines((String) label);
            for (int i = 0; i < l.length; i++) {
                int w = fm.stringWidth(l[i]);
                int x = r.x;
                if (col == 1) x = r.x + (r.width - w) / 2;
                else if (col == 2) x = r.x + r.width - w;
                g.drawString(l[i], x, y + i * fm.getHeight() + fm.getAscent());
            }
        }
    }

    /**
     * Lays the label out again once an image's size is known.
     */
    public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h) {
        if ((flags & (WIDTH | HEIGHT | ALLBITS)) != 0) invalidate();
        return super.imageUpdate(img, flags, x, y, w, h);
    }
}
