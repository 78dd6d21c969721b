/*
 * Stand-in: replaces the maker's jclass.bwt.JCSpinBoxEvent, which cannot be had. Written from what the
 * customizer calls, on the JDK.
 */
package jclass.bwt;

import java.util.EventObject;

/**
 * A spin box is changing its value; the source is the spin box. A listener told of the
 * beginning of the change can refuse it with setAllowChange(false).
 */
public class JCSpinBoxEvent extends EventObject {

    Object value;
    boolean allowChange = true;

    /**
     * @param source the spin box
     * @param value the new value: an Integer, or a String for a JCSpinBoxString
     */
    public JCSpinBoxEvent(Object source, Object value) {
        super(source);
        this.value = value;
    }

    /**
     * Returns the new value: an Integer, or a String for a JCSpinBoxString.
     */
    public Object getValue() {
        return value;
    }

    /**
     * false keeps the spin box from making the change (before the change only).
     */
    public void setAllowChange(boolean allow) {
        allowChange = allow;
    }

    /**
     * Returns false if a listener refused the change.
     */
    public boolean getAllowChange() {
        return allowChange;
    }
}
