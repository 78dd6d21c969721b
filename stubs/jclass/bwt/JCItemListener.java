/*
 * Stand-in: replaces the maker's jclass.bwt.JCItemListener, which cannot be had. Written from what the
 * customizer calls, on the JDK.
 */
package jclass.bwt;

import java.util.EventListener;

/**
 * Told when an item of a widget is selected or deselected (check box, list, combo box,
 * outliner).
 */
public interface JCItemListener extends EventListener {

    /**
     * Called with the event; its source is the widget.
     */
    public void itemStateChanged(JCItemEvent e);
}
