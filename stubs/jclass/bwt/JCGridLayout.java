/*
 * Stand-in: replaces the maker's jclass.bwt.JCGridLayout, which cannot be had. Written from what
 * the customizer calls, on AWT.
 */
package jclass.bwt;

import java.awt.GridLayout;

/**
 * A grid of equal cells, as java.awt.GridLayout lays it out.
 */
public class JCGridLayout extends GridLayout {

    /**
     * @param rows number of rows (0: as many as needed)
     * @param cols number of columns (0: as many as needed)
     */
    public JCGridLayout(int rows, int cols) {
        super(rows, cols);
    }

    /**
     * @param rows number of rows (0: as many as needed)
     * @param cols number of columns (0: as many as needed)
     * @param hgap space between columns
     * @param vgap space between rows
     */
    public JCGridLayout(int rows, int cols, int hgap, int vgap) {
        super(rows, cols, hgap, vgap);
    }
}
