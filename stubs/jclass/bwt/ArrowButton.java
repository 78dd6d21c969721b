/*
 * Stand-in part: the arrow button of the stand-in JCComboBox and JCSpinBox (the maker's widget
 * library cannot be had). Written on AWT.
 */
package jclass.bwt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * A JCButton that shows a small triangle pointing up or down.
 */
class ArrowButton extends JCButton {

    boolean up;

    ArrowButton(boolean up) {
        super("");
        this.up = up;
        insets = new Insets(1, 1, 1, 1);
    }

    Dimension computeSize() {
        Insets in = getInsets();
        int s = shadow();
        return new Dimension(9 + in.left + in.right + 2 * s, 5 + in.top + in.bottom + 2 * s);
    }

    void draw(Graphics g) {
        super.draw(g);
        Dimension d = size();
        int w = Math.max(3, Math.min(d.width, d.height * 2) / 2 - 1) | 1;
        int h = (w + 1) / 2;
        int x = (d.width - w) / 2;
        int y = (d.height - h) / 2;
        if (armed) {
            x++;
            y++;
        }
        int[] xs = { x, x + w, x + w / 2 };
        int[] ys = up ? new int[] { y + h, y + h, y } : new int[] { y, y, y + h };
        g.setColor(isEnabled() ? getForeground() : Color.gray);
        g.fillPolygon(xs, ys, 3);
    }
}
