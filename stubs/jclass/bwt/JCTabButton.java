/*
 * Stand-in: replaces the maker's jclass.bwt.JCTabButton (a tab of a JCTabManager), which cannot
 * be had. Written from what the customizer calls, on AWT.
 */
package jclass.bwt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * A tab of a JCTabManager: a button drawn as a tab, holding the page it shows.
 */
public class JCTabButton extends JCButton {

    Component page;
    /** the page this tab has put into the tab manager's card container */
    Component shownPage;
    /** whether this is the tab manager's current tab */
    boolean current;

    /**
     * @param label the text on the tab
     */
    public JCTabButton(String label) {
        super(label);
        shadowType = SHADOW_NONE;
        insets = new Insets(3, 6, 2, 6);
    }

    /**
     * Sets the page shown when this tab is chosen.
     */
    public void setPage(Component page) {
        this.page = page;
    }

    /**
     * Returns the page shown when this tab is chosen, or null.
     */
    public Component getPage() {
        return page;
    }

    Dimension computeSize() {
        Dimension d = super.computeSize();
        return new Dimension(d.width + 4, d.height + 4);
    }

    void draw(Graphics g) {
        Dimension d = size();
        Color bg = getBackground();
        if (bg == null) bg = Color.lightGray;
        g.setColor(bg);
        g.fillRect(0, 0, d.width, d.height);
        int bottom = current ? d.height : d.height - 1;
        g.setColor(Color.white);
        g.drawLine(0, bottom, 0, 2);
        g.drawLine(1, 1, 1, 1);
        g.drawLine(2, 0, d.width - 3, 0);
        g.setColor(bg.darker());
        g.drawLine(d.width - 2, 1, d.width - 2, 1);
        g.drawLine(d.width - 1, 2, d.width - 1, bottom);
        g.setColor(getForeground());
        super.draw(g);
    }
}
