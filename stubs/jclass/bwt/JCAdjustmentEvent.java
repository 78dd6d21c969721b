/*
 * Stand-in: replaces the maker's jclass.bwt.JCAdjustmentEvent, which cannot be had. Written from what the
 * customizer calls, on the JDK.
 */
package jclass.bwt;

import java.util.EventObject;

/**
 * The value of a slider changed; the source is the slider.
 */
public class JCAdjustmentEvent extends EventObject {

    /**
     * @param source the slider (its getValue gives the new value)
     */
    public JCAdjustmentEvent(Object source) {
        super(source);
    }
}
