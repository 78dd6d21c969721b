package jclass.chart;

import java.io.Serializable;

/**
 * How far an axis's annotations reach beyond the axis, in pixels: past its left or top end
 * (minor), past its right or bottom end (major), and across the axis (ortho).
 */
class Extents implements Serializable {

    /**
     * All zero until set, so a new Extents reaches nowhere.
     */
    int major;
    int minor;
    int ortho;

    Extents() {
    }
}
