package jclass.chart;

import java.awt.Graphics;

/**
 * An object of the chart that recalculates its layout and draws itself.
 */
public interface Drawable {

    /**
     * Recalculates what drawing needs, after a change.
     */
    public void recalc();

    /**
     * Draws the object.
     * @param g the graphics context to draw into
     */
    public void draw(Graphics g);
}
