package jclass.chart;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * One bar of a bar chart: its data values and, in pixels, its front rectangle and, in 3D, the
 * relative points of its top and side faces.
 */
class BarPoint {
    double x;
    double y;
    Rectangle front;
    /**
     * Points of the 3D faces, relative as the class describes; null outside 3D.
     */
    Point[] top;
    Point[] side;
}
