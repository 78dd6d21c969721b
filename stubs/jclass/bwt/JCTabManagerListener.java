/*
 * Stand-in: replaces the maker's jclass.bwt.JCTabManagerListener, which cannot be had. Written from what the
 * customizer calls, on the JDK.
 */
package jclass.bwt;

import java.util.EventListener;

/**
 * Told before and after a tab manager shows another tab's page.
 */
public interface JCTabManagerListener extends EventListener {

    /**
     * Called before the change; the listener may give the next tab its page then
     * (JCTabManagerEvent.setNextPage).
     */
    public void tabManagerChangeBegin(JCTabManagerEvent e);

    /**
     * Called after the next tab's page is shown.
     */
    public void tabManagerChangeEnd(JCTabManagerEvent e);
}
