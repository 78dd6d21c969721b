/*
 * Stand-in: replaces the maker's jclass.bwt.JCActionEvent, which cannot be had. Written from what the
 * customizer calls, on the JDK.
 */
package jclass.bwt;

import java.util.EventObject;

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
}
