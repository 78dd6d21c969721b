package jclass.chart;

import java.io.Serializable;

/**
 * A pair of doubles, such as the tick and grid spacing computed for an axis.
 */
class DoubleCoord implements Serializable {

    double x;
    double y;

    DoubleCoord(double x, double y) {
	this.x = x;
	this.y = y;
    }
}
