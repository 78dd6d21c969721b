package jclass.chart;

import java.awt.Graphics;

/**
 * A custom symbol shape. A symbol style sizes the shape and then draws it centred on each point,
 * in the colour already set on the graphics context.
 */
public interface JCShape {

    /**
     * Sets the size of the shape, in pixels across.
     * @param size the new size
     */
    public void resize(int size);

    /**
     * Draws the shape centred on a point.
     * @param g the graphics context, with the colour set
     * @param x the x coordinate of the centre
     * @param y the y coordinate of the centre
     */
    public void draw(Graphics g, int x, int y);
}
