/*
 * Stand-in: replaces the maker's jclass.bwt.JCComponent (the base of its widgets), which cannot
 * be had. Written from what the customizer calls, on AWT.
 */
package jclass.bwt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * A lightweight AWT container with settable insets, user data, a focus highlight and a fixed
 * preferred size. Its widgets put real AWT widgets inside it wherever one fits.
 * <p>
 * Colours and font are kept here and not handed to java.awt.Component, so setting them fires no
 * property change event: the customizer's editors, which are widgets, send their own property
 * change events to their listeners and expect only those. Children without their own colours or
 * font take these, as in AWT.
 * <p>
 * enable() and disable() (and so setEnabled) also reach the children, and so does a change of
 * the enabled state of its containers.
 */
public class JCComponent extends Container {

    /** Value for setPreferredSize meaning "the computed size". */
    public static final int NOVALUE = -999;

    Insets insets = new Insets(0, 0, 0, 0);
    Object userData;
    int highlightThickness = 0;
    int prefWidth = NOVALUE;
    int prefHeight = NOVALUE;
    Color background;
    Color foreground;
    Font font;

    /**
     * Sets the space between the edge and the contents.
     */
    public void setInsets(Insets insets) {
        this.insets = (Insets) insets.clone();
        invalidate();
        repaint();
    }

    /**
     * Returns the space between the edge and the contents, including the focus highlight.
     */
    public Insets getInsets() {
        int h = highlightThickness;
        return new Insets(insets.top + h, insets.left + h, insets.bottom + h, insets.right + h);
    }

    /**
     * Sets an object of the caller's choice carried by the widget.
     */
    public void setUserData(Object data) {
        userData = data;
    }

    /**
     * Returns the object set by setUserData, or null.
     */
    public Object getUserData() {
        return userData;
    }

    /**
     * Sets the width of the line drawn around the widget while it has the keyboard focus.
     */
    public void setHighlightThickness(int thickness) {
        highlightThickness = Math.max(0, thickness);
        invalidate();
        repaint();
    }

    /**
     * Fixes the preferred width and/or height; NOVALUE (-999) keeps the computed one.
     */
    public void setPreferredSize(int width, int height) {
        prefWidth = width;
        prefHeight = height;
        invalidate();
    }

    /**
     * The size the layout asks for; widgets that draw themselves override this.
     */
    Dimension computeSize() {
        return super.preferredSize();
    }

    public Dimension preferredSize() {
        Dimension d = computeSize();
        d = new Dimension(d.width, d.height);
        if (prefWidth != NOVALUE) d.width = prefWidth;
        if (prefHeight != NOVALUE) d.height = prefHeight;
        return d;
    }

    /**
     * A widget that draws itself cannot be smaller than it asks to be; a container uses its layout.
     */
    public Dimension minimumSize() {
        if (getLayout() == null) return preferredSize();
        return super.minimumSize();
    }

    public void setBackground(Color c) {
        background = c;
        repaint();
    }

    public Color getBackground() {
        if (background != null) return background;
        Container p = getParent();
        return p != null ? p.getBackground() : null;
    }

    public boolean isBackgroundSet() {
        return background != null;
    }

    public void setForeground(Color c) {
        foreground = c;
        repaint();
    }

    public Color getForeground() {
        if (foreground != null) return foreground;
        Container p = getParent();
        return p != null ? p.getForeground() : Color.black;
    }

    public boolean isForegroundSet() {
        return foreground != null;
    }

    public void setFont(Font f) {
        font = f;
        invalidate();
        repaint();
    }

    public Font getFont() {
        if (font != null) return font;
        Container p = getParent();
        Font f = p != null ? p.getFont() : null;
        return f != null ? f : new Font("Dialog", Font.PLAIN, 12);
    }

    public boolean isFontSet() {
        return font != null;
    }

    public void enable() {
        super.enable();
        Component[] c = getComponents();
        for (int i = 0; i < c.length; i++) c[i].setEnabled(true);
        repaint();
    }

    public void disable() {
        super.disable();
        Component[] c = getComponents();
        for (int i = 0; i < c.length; i++) c[i].setEnabled(false);
        repaint();
    }

    /** Whether the native widgets inside were last told that this and its containers are on. */
    boolean toldEnabled;

    /** Whether this widget and all its containers are enabled. */
    boolean enabledWithContainers() {
        boolean on = true;
        for (Component p = this; p != null && on; p = p.getParent()) on = p.isEnabled();
        return on;
    }

    /** The native widgets inside take the state of the native container they are shown in. */
    public void addNotify() {
        super.addNotify();
        toldEnabled = enabledWithContainers();
    }

    /**
     * AWT passes a container's enabled state on to the native widgets inside only through native
     * containers, so it stops at this lightweight one. A change of that state repaints the
     * container, and with it this widget: its native widgets are then told the state again.
     */
    void followEnabled() {
        boolean on = enabledWithContainers();
        if (on == toldEnabled) return;
        toldEnabled = on;
        Component[] c = getComponents();
        for (int i = 0; i < c.length; i++)
            if (!c[i].isLightweight() && c[i].isEnabled()) {
                c[i].setEnabled(false);
                c[i].setEnabled(true);
            }
    }

    /**
     * Fills the background if one was set, draws the widget, the focus highlight and then the
     * lightweight children.
     */
    public void paint(Graphics g) {
        followEnabled();
        Dimension d = size();
        if (background != null) {
            g.setColor(background);
            g.fillRect(0, 0, d.width, d.height);
        }
        g.setFont(getFont());
        g.setColor(getForeground());
        draw(g);
        if (highlightThickness > 0 && hasFocus()) {
            g.setColor(Color.black);
            for (int i = 0; i < highlightThickness; i++)
                g.drawRect(i, i, d.width - 1 - 2 * i, d.height - 1 - 2 * i);
        }
        super.paint(g);
    }

    public void update(Graphics g) {
        paint(g);
    }

    /**
     * Draws the widget itself; nothing here.
     */
    void draw(Graphics g) {
    }

    /**
     * Draws a 3D frame of the given thickness, raised or sunken.
     */
    static void drawShadow(Graphics g, int x, int y, int w, int h, int thickness, boolean raised,
                           Color base) {
        if (base == null) base = Color.lightGray;
        Color light = base.brighter();
        Color dark = base.darker();
        if (light.equals(base)) light = Color.white;
        for (int i = 0; i < thickness; i++) {
            g.setColor(raised ? light : dark);
            g.drawLine(x + i, y + i, x + w - 1 - i, y + i);
            g.drawLine(x + i, y + i, x + i, y + h - 1 - i);
            g.setColor(raised ? dark : light);
            g.drawLine(x + i, y + h - 1 - i, x + w - 1 - i, y + h - 1 - i);
            g.drawLine(x + w - 1 - i, y + i, x + w - 1 - i, y + h - 1 - i);
        }
    }

    /**
     * Draws an etched line frame (a groove).
     */
    static void drawEtched(Graphics g, int x, int y, int w, int h, Color base) {
        if (base == null) base = Color.lightGray;
        g.setColor(base.darker());
        g.drawRect(x, y, w - 2, h - 2);
        g.setColor(Color.white);
        g.drawRect(x + 1, y + 1, w - 2, h - 2);
    }
}
