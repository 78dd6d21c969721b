/*
 * Stand-in: replaces the maker's jclass.util.JCVector (a Vector that can be built from an
 * array), which cannot be had. Written from what the chart code calls, on the JDK.
 */
package jclass.util;

import java.util.Vector;

/**
 * A Vector that can also be made from the elements of an array, and whose
 * setElementAt(index, element) grows it when the index is past the end.
 */
public class JCVector extends Vector {

    /** Makes an empty vector. */
    public JCVector() {
        super();
    }

    /**
     * Makes a vector holding the elements of the array, in order.
     * @param array the elements; null makes an empty vector
     */
    public JCVector(Object[] array) {
        super(array == null ? 10 : Math.max(array.length, 1));
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                addElement(array[i]);
            }
        }
    }

    /**
     * Sets the element at the index (note the order: index first), growing the vector with
     * nulls when the index is past its end.
     * @param index where to put the element
     * @param obj the element; may be null
     */
    public void setElementAt(int index, Object obj) {
        if (index >= size()) setSize(index + 1);
        setElementAt(obj, index);
    }
}
