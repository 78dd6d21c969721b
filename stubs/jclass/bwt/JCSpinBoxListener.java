/*
 * Stand-in: replaces the maker's jclass.bwt.JCSpinBoxListener, which cannot be had. Written from what the
 * customizer calls, on the JDK.
 */
package jclass.bwt;

import java.util.EventListener;

/**
 * Told when an arrow of a spin box is about to change its value, and after it has.
 */
public interface JCSpinBoxListener extends EventListener {

    /**
     * Called before the change; the event holds the new value and can refuse the change.
     */
    public void spinBoxChangeBegin(JCSpinBoxEvent e);

    /**
     * Called after the change was made.
     */
    public void spinBoxChangeEnd(JCSpinBoxEvent e);
}
