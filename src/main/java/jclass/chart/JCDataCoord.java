package jclass.chart;

import java.io.Serializable;

/**
 * A position in data coordinates: an x and a y value on the axes of a data view.
 */
public class JCDataCoord implements Serializable {

    /**
     * No setters exist here, so only package code can change these fields directly.
     */
    double x;
    double y;

    /**
     * Creates a data coordinate.
     * @param x the x value
     * @param y the y value
     */
    public JCDataCoord(double x, double y) {
	this.x = x;
	this.y = y;
    }

    /**
     * Returns the x value.
     */
    public double getX() {
	return x;
    }

    /**
     * Returns the y value.
     */
    public double getY() {
	return y;
    }
}
