/*
 * Stand-in: replaces the maker's jclass.util.JCqsort (quicksort of a table of rows), which
 * cannot be had. Written from what the chart code calls, on the JDK.
 */
package jclass.util;

import java.util.Vector;

/**
 * Sorts, in place, a Vector of rows by one column, with a quicksort. Each row is a Vector whose
 * element at the sort column is the key; a row that is not a Vector is its own key. The keys
 * are ordered by a JCSortInterface.
 */
public class JCqsort {

    Vector rows;
    JCSortInterface sorter;

    /**
     * @param rows the rows to sort (sorted in place)
     * @param sorter the order of the keys
     */
    public JCqsort(Vector rows, JCSortInterface sorter) {
        this.rows = rows;
        this.sorter = sorter;
    }

    /**
     * Sorts the rows by the key in the given column.
     * @param column the index of the key within each row
     */
    public void sort(int column) {
        if (rows == null || sorter == null) return;
        quicksort(0, rows.size() - 1, column);
    }

    private Object key(int i, int column) {
        Object row = rows.elementAt(i);
        if (row instanceof Vector) return ((Vector) row).elementAt(column);
        return row;
    }

    private void quicksort(int lo, int hi, int column) {
        while (lo < hi) {
            Object pivot = key((lo + hi) >>> 1, column);
            int i = lo;
            int j = hi;
            while (i <= j) {
                while (sorter.compare(key(i, column), pivot) < 0) i++;
                while (sorter.compare(key(j, column), pivot) > 0) j--;
                if (i <= j) {
                    Object t = rows.elementAt(i);
                    rows.setElementAt(rows.elementAt(j), i);
                    rows.setElementAt(t, j);
                    i++;
                    j--;
                }
            }
            // recurse into the smaller part, loop on the larger
            if (j - lo < hi - i) {
                quicksort(lo, j, column);
                lo = i;
            } else {
                quicksort(i, hi, column);
                hi = j;
            }
        }
    }
}
