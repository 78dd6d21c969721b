/*
 * Stand-in: replaces the maker's jclass.bwt.JCActionListener, which cannot be had. Written from what the
 * customizer calls, on the JDK.
 */
package jclass.bwt;

import java.util.EventListener;

/**
 * Told when a button is pressed, Enter is typed in a text field or an outliner row is
 * double-clicked.
 */
public interface JCActionListener extends EventListener {

    /**
     * Called with the event; its source is the widget.
     */
    public void actionPerformed(JCActionEvent e);
}
