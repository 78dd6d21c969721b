/*
 * Stand-in: replaces the maker's jclass.bwt.JCItemEvent, which cannot be had. Written from what the
 * customizer calls, on the JDK.
 */
package jclass.bwt;

import java.util.EventObject;
import java.util.Vector;

/**
 * An item of a widget was selected or deselected; the source is the widget.
 */
public class JCItemEvent extends EventObject {

    /** the item was selected (as java.awt.event.ItemEvent.SELECTED) */
    public static final int SELECTED = 1;
    /** the item was deselected (as java.awt.event.ItemEvent.DESELECTED) */
    public static final int DESELECTED = 2;

    Object item;
    int stateChange;

    /**
     * @param source the widget
     * @param item the item: the check box, the list or combo box string, the outliner node
     * @param stateChange SELECTED or DESELECTED
     */
    public JCItemEvent(Object source, Object item, int stateChange) {
        super(source);
        this.item = item;
        this.stateChange = stateChange;
    }

    /**
     * Returns the item whose state changed.
     */
    public Object getItem() {
        return item;
    }

    /**
     * Returns SELECTED (1) or DESELECTED (2).
     */
    public int getStateChange() {
        return stateChange;
    }

    /**
     * Tells each listener of a widget's list of JCItemListeners, in the order they were added; a
     * listener added or removed meanwhile does not change who is told this time.
     */
    void sendTo(Vector listeners) {
        Vector v = (Vector) listeners.clone();
        for (int i = 0; i < v.size(); i++)
            ((JCItemListener) v.elementAt(i)).itemStateChanged(this);
    }
}
