/*
 * Stand-in: replaces the maker's jclass.base.TransientComponent (the base class of the chart
 * component), which cannot be had. Written from what the chart code calls, on AWT and the JDK.
 */
package jclass.base;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;

/**
 * A component that paints itself, with a border (its type and width; subclasses draw it) and
 * insets around its drawing area, an offscreen image for double buffering and a lock for the
 * parts that draw into it. It is a Panel (a container with a peer of its own), so it receives
 * the AWT 1.0 events (mouseDown, handleEvent ...) that its subclasses handle.
 */
public class TransientComponent extends Panel {

    /** type of the border (its meaning is the subclass's; 0 is none) */
    protected int borderType = 0;

    /** width of the border, in pixels, on each side */
    protected int borderWidth = 0;

    /** space between the border and the drawing area */
    protected Insets insets = new Insets(0, 0, 0, 0);

    /** whether drawing goes through an offscreen image */
    protected boolean doubleBuffer = true;

    /** the offscreen image, made when first asked for and remade when the size changes */
    transient Image doubleBufferImage;

    /** the lock held while parts draw into the component (an array, so it serializes) */
    private final Object awtLock = new int[0];

    /**
     * Returns a non-null value once the component is displayable (on screen, or ready to be),
     * and null before. Replaces the old AWT Component.getPeer for the "is it on screen yet" test.
     */
    public Object getPeer() {
        // This gives the component itself, not a ComponentPeer as the AWT getPeer did, so the
        // result is only good for a null test.
        return isDisplayable() ? this : null;
    }

    /**
     * Returns the area that is safe to draw in, in the component's own coordinates: the
     * component's bounds less the border and the insets on each side.
     */
    public Rectangle getDrawingArea() {
        int b = getBorderWidth();
        Insets in = getInsets();
        return new Rectangle(b + in.left, b + in.top,
                             Math.max(0, getSize().width - (2 * b + in.left + in.right)),
                             Math.max(0, getSize().height - (2 * b + in.top + in.bottom)));
    }

    /** Returns the border width. */
    public int getBorderWidth() {
        return borderWidth;
    }

    /** Sets the border width and repaints. */
    public void setBorderWidth(int w) {
        borderWidth = w;
        repaint();
    }

    /** Returns (a copy of) the insets between the border and the drawing area. */
    public Insets getInsets() {
        return (Insets) insets.clone();
    }

    /** Returns the border type. */
    public int getBorderType() {
        return borderType;
    }

    /** Sets the border type and repaints. */
    public void setBorderType(int t) {
        borderType = t;
        repaint();
    }

    /** Returns whether drawing goes through an offscreen image. */
    public boolean getDoubleBuffer() {
        return doubleBuffer;
    }

    /** Sets whether drawing goes through an offscreen image, and repaints. */
    public void setDoubleBuffer(boolean b) {
        doubleBuffer = b;
        if (!b && doubleBufferImage != null) {
            doubleBufferImage.flush();
            doubleBufferImage = null;
        }
        repaint();
    }

    /**
     * Returns the offscreen image, as large as the component, or null when double buffering is
     * off or the component is not displayable or has no size.
     */
    public Image getDoubleBufferImage() {
        int w = getSize().width;
        int h = getSize().height;
        if (!doubleBuffer || !isDisplayable() || w <= 0 || h <= 0) return null;
        if (doubleBufferImage == null || doubleBufferImage.getWidth(null) != w
            || doubleBufferImage.getHeight(null) != h) {
            if (doubleBufferImage != null) doubleBufferImage.flush();
            doubleBufferImage = createImage(w, h);
        }
        return doubleBufferImage;
    }

    /**
     * Returns a new Graphics that draws into the offscreen image, or null when there is none
     * (see getDoubleBufferImage).
     */
    public Graphics getDoubleBufferGraphics() {
        Image im = getDoubleBufferImage();
        return im == null ? null : im.getGraphics();
    }

    /** Returns the lock to hold while drawing into the component or changing what it draws. */
    public Object getAWTLock() {
        return awtLock;
    }

    /** Returns the applet that holds the component (or is it), or null if there is none. */
    public Applet getApplet() {
        Component c = this;
        while (c != null && !(c instanceof Applet)) {
            c = c.getParent();
        }
        return (Applet) c;
    }
}
