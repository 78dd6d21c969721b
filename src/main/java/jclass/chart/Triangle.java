/*
 * Fills an upward-pointing triangle around the given centre, with base and apex each half the size
 * away; resize affects later draws.
 */
package jclass.chart;

import java.awt.Graphics;
import java.io.Serializable;

/**
 * A filled triangle symbol, pointing up.
 */
public class Triangle implements JCShape, Serializable {

    int size = 6;
    int[] xp = new int[3];
    int[] yp = new int[3];

    public void resize(int size) {
	this.size = size;
    }

    public void draw(Graphics g, int x, int y) {
	// Integer halving: a size of 7 gives 3, so the drawn triangle spans 6 pixels.
	int half = size / 2;
	xp[0] = x - half;  yp[0] = y + half;
	xp[1] = x + half;  yp[1] = y + half;
	xp[2] = x;         yp[2] = y - half;
	g.fillPolygon(xp, yp, 3);
    }
}
