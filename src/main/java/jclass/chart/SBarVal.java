package jclass.chart;

import java.awt.Point;

/**
 * One segment of a stacking bar: the series it shows (nset_index) and, in pixels, the corner
 * points of its side and top faces.
 */
class SBarVal {
    /**
     * The corner points stay at (0, 0) until the bar's layout sets them.
     */
    int nset_index;
    Point side_point0 = new Point();
    Point side_point2 = new Point();
    Point top_point = new Point();
}
