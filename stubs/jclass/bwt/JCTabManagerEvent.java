/*
 * Stand-in: replaces the maker's jclass.bwt.JCTabManagerEvent, which cannot be had. Written from what the
 * customizer calls, on the JDK.
 */
package jclass.bwt;

import java.awt.Component;
import java.util.EventObject;

/**
 * A tab manager is changing to another tab; the source is the tab manager.
 */
public class JCTabManagerEvent extends EventObject {

    JCTabButton nextTab;
    Component nextPage;

    /**
     * @param source the tab manager
     * @param nextTab the tab about to be shown
     */
    public JCTabManagerEvent(Object source, JCTabButton nextTab) {
        super(source);
        this.nextTab = nextTab;
        nextPage = nextTab.getPage();
    }

    /**
     * Returns the tab about to be shown.
     */
    public JCTabButton getNextTab() {
        return nextTab;
    }

    /**
     * Returns the page that will be shown: the next tab's page unless a listener set another.
     */
    public Component getNextPage() {
        return nextPage;
    }

    /**
     * Sets the page to show for the next tab (for a page made only when its tab is chosen).
     */
    public void setNextPage(Component page) {
        nextPage = page;
    }
}
