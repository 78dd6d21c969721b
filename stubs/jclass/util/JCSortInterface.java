/*
 * Stand-in: replaces the maker's jclass.util.JCSortInterface (the comparison used by JCqsort),
 * which cannot be had. Written from what the chart code calls, on the JDK.
 */
package jclass.util;

/**
 * Orders the keys that JCqsort sorts by.
 */
public interface JCSortInterface {

    /**
     * Compares two keys.
     * @return a negative number if a goes before b, 0 if they are equal, a positive number if a
     * goes after b
     */
    public int compare(Object a, Object b);
}
