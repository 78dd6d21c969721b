/*
 * Stand-in: replaces the maker's jclass.bwt.JCAlignerLayout (labels and fields in aligned
 * columns), which cannot be had. Written from what the customizer calls, on AWT.
 */
package jclass.bwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays components out row by row in a fixed number of columns (usually two: a label and its
 * field). Each column is as wide as its widest component and each row as high as its highest;
 * the last column takes any width left over. A component fills the width of its cell and keeps
 * its preferred height, centred in the row.
 */
public class JCAlignerLayout implements LayoutManager {

    int numColumns;
    int hgap;
    int vgap;

    /**
     * @param numColumns components per row
     * @param hgap space between columns
     * @param vgap space between rows
     */
    public JCAlignerLayout(int numColumns, int hgap, int vgap) {
        this.numColumns = Math.max(1, numColumns);
        this.hgap = hgap;
        this.vgap = vgap;
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    /** Column widths followed by row heights. */
    int[][] measure(Container parent) {
        int n = parent.getComponentCount();
        int rows = (n + numColumns - 1) / numColumns;
        int[] widths = new int[numColumns];
        int[] heights = new int[rows];
        for (int i = 0; i < n; i++) {
            Component c = parent.getComponent(i);
            if (!c.isVisible()) continue;
            Dimension d = c.preferredSize();
            widths[i % numColumns] = Math.max(widths[i % numColumns], d.width);
            heights[i / numColumns] = Math.max(heights[i / numColumns], d.height);
        }
        return new int[][] { widths, heights };
    }

    public Dimension preferredLayoutSize(Container parent) {
        int[][] m = measure(parent);
        Insets in = parent.getInsets();
        int w = in.left + in.right + hgap * (numColumns - 1);
        for (int i = 0; i < m[0].length; i++) w += m[0][i];
        int h = in.top + in.bottom + (m[1].length > 0 ? vgap * (m[1].length - 1) : 0);
        for (int i = 0; i < m[1].length; i++) h += m[1][i];
        return new Dimension(w, h);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        int[][] m = measure(parent);
        int[] widths = m[0];
        int[] heights = m[1];
        Insets in = parent.getInsets();
        int used = in.left + in.right + hgap * (numColumns - 1);
        for (int i = 0; i < widths.length; i++) used += widths[i];
        int extra = parent.size().width - used;
        if (extra > 0) widths[numColumns - 1] += extra;
        int n = parent.getComponentCount();
        int y = in.top;
        for (int r = 0; r < heights.length; r++) {
            int x = in.left;
            for (int col = 0; col < numColumns; col++) {
                int i = r * numColumns + col;
                if (i >= n) break;
                Component c = parent.getComponent(i);
                int h = Math.min(c.preferredSize().height, heights[r]);
                c.reshape(x, y + (heights[r] - h) / 2, Math.max(0, widths[col]), h);
                x += widths[col] + hgap;
            }
            y += heights[r] + vgap;
        }
    }
}
