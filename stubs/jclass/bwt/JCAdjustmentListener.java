/*
 * Stand-in: replaces the maker's jclass.bwt.JCAdjustmentListener, which cannot be had. Written from what the
 * customizer calls, on the JDK.
 */
package jclass.bwt;

import java.util.EventListener;

/**
 * Told when the value of a slider changes.
 */
public interface JCAdjustmentListener extends EventListener {

    /**
     * Called with the event; its source is the slider.
     */
    public void adjustmentValueChanged(JCAdjustmentEvent e);
}
