/*
 * Fills a diamond centred on the given point, its corners half the size away up, right, down and
 * left; resize sets the size that later draws use.
 */
package jclass.chart;

import java.awt.Graphics;
import java.io.Serializable;

/**
 * A filled diamond symbol.
 */
public class Diamond implements JCShape, Serializable {

    int size = 6;
    int[] xp = new int[4];
    int[] yp = new int[4];

    public void resize(int size) {
	this.size = size;
    }

    public void draw(Graphics g, int x, int y) {
	// Integer division drops an odd pixel: a size of 7 gives half 3, so the diamond spans 6 pixels
	// across.
	int half = size / 2;
	xp[0] = x;         yp[0] = y - half;
	xp[1] = x + half;  yp[1] = y;
	xp[2] = x;         yp[2] = y + half;
	xp[3] = x - half;  yp[3] = y;
	g.fillPolygon(xp, yp, 4);
    }
}
