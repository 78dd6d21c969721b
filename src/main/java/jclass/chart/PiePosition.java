package jclass.chart;

import java.awt.Point;

/**
 * Where one pie and its slices are drawn: the centre (cx, cy), a point and an explode offset per
 * slice, and the series drawn in each slice slot (order).
 */
class PiePosition {
    int cx;
    int cy;
    Point[] coord;
    Point[] offset;
    short[] order;
}
