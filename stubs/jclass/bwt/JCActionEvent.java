/*
 * Stand-in: replaces the maker's jclass.bwt.JCActionEvent, which cannot be had. Written from what the
 * customizer calls, on the JDK.
 */
package jclass.bwt;

import java.util.EventObject;
import java.util.Vector;

/**
 * An action on a widget (button pressed, Enter typed, row double-clicked); the source is the
 * widget.
 */
public class JCActionEvent extends EventObject {

    /**
     * @param source the widget
     */
    public JCActionEvent(Object source) {
        super(source);
    }

    /**
     * Tells each listener of a widget's list of JCActionListeners, in the order they were added; a
     * listener added or removed meanwhile does not change who is told this time.
     */
    void sendTo(Vector listeners) {
        Vector v = (Vector) listeners.clone();
        for (int i = 0; i < v.size(); i++)
            ((JCActionListener) v.elementAt(i)).actionPerformed(this);
    }
}
