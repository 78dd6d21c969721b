/*
 * Stand-in: replaces the maker's jclass.bwt.JCGroupBox (a titled box), which cannot be had.
 * Written from what the customizer calls, on AWT.
 */
package jclass.bwt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * A container drawn with an etched frame and a title in its top edge. Its insets (setInsets)
 * are the space inside the frame.
 */
public class JCGroupBox extends JCContainer {

    String title;

    /**
     * @param title the title (null or "": none)
     */
    public JCGroupBox(String title) {
        this.title = title;
        insets = new Insets(2, 2, 2, 2);
    }

    /**
     * Sets the title shown in the top edge of the frame.
     */
    public void setTitle(String title) {
        this.title = title;
        invalidate();
        repaint();
    }

    int titleHeight() {
        if (title == null || title.length() == 0) return 2;
        return getFontMetrics(getFont()).getHeight();
    }

    /**
     * The frame (2 pixels, the title's height at the top) plus the inside space.
     */
    public Insets getInsets() {
        Insets in = super.getInsets();
        return new Insets(in.top + titleHeight() + 2, in.left + 4, in.bottom + 4, in.right + 4);
    }

    void draw(Graphics g) {
        Dimension d = size();
        int hl = highlightThickness;
        int th = titleHeight();
        int top = hl + th / 2;
        drawEtched(g, hl + 1, top, d.width - 2 * hl - 1, d.height - top - hl, getBackground());
        if (title != null && title.length() > 0) {
            FontMetrics fm = g.getFontMetrics();
            int x = hl + 8;
            int w = fm.stringWidth(title);
            g.setColor(getBackground() != null ? getBackground() : Color.lightGray);
            g.fillRect(x - 2, hl, w + 4, th);
            g.setColor(getForeground());
            g.drawString(title, x, hl + fm.getAscent());
        }
    }
}
