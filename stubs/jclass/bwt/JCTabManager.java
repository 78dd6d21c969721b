/*
 * Stand-in: replaces the maker's jclass.bwt.JCTabManager (pages under tabs), which cannot be
 * had. Written from what the customizer calls, on AWT.
 */
package jclass.bwt;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.Vector;

/**
 * A row of tabs over a stack of pages (a CardLayout shows one at a time). Choosing a tab, or
 * setCurrentTab(index, true), first tells the tab manager listeners (tabManagerChangeBegin: a
 * listener may give the tab its page then, with JCTabManagerEvent.setNextPage), shows the page
 * and tells them again (tabManagerChangeEnd).
 * <p>
 * The first tab becomes current when the tab manager is first shown or its current page is
 * first asked for, so that its listeners can make that page.
 */
public class JCTabManager extends JCComponent {

    Vector tabs = new Vector();
    JCContainer cards = new JCContainer();
    CardLayout cardLayout = new CardLayout();
    int current = -1;
    boolean tabStretch;
    Vector tabListeners = new Vector();

    public JCTabManager() {
        setLayout(null);
        cards.setLayout(cardLayout);
        add(cards);
    }

    /**
     * Adds a tab showing this page and returns its index.
     * @param label the text on the tab
     * @param page the page (null: given later, by setPage on the tab or by a listener)
     */
    public int addPage(String label, Component page) {
        JCTabButton tab = new JCTabButton(label);
        tab.setPage(page);
        final int index = tabs.size();
        tab.addActionListener(new JCActionListener() {
            public void actionPerformed(JCActionEvent e) {
                setCurrentTab(index, true);
            }
        });
        tabs.addElement(tab);
        add(tab);
        return index;
    }

    /**
     * Returns the tab at this index, or null.
     */
    public JCTabButton getTab(int index) {
        return index >= 0 && index < tabs.size() ? (JCTabButton) tabs.elementAt(index) : null;
    }

    /**
     * Returns the page shown, or null.
     */
    public Component getCurrentPage() {
        firstTab();
        return current >= 0 ? getTab(current).getPage() : null;
    }

    /** Makes the first tab current if none is yet. */
    void firstTab() {
        if (current < 0 && tabs.size() > 0) setCurrentTab(0, true);
    }

    /**
     * Shows the page of the tab at this index.
     * @param notify true: the listeners are told before and after
     */
    public void setCurrentTab(int index, boolean notify) {
        JCTabButton next = getTab(index);
        if (next == null || index == current) return;
        JCTabManagerEvent ev = new JCTabManagerEvent(this, next);
        Vector l = (Vector) tabListeners.clone();
        if (notify) {
            for (int i = 0; i < l.size(); i++)
                ((JCTabManagerListener) l.elementAt(i)).tabManagerChangeBegin(ev);
        }
        Component page = ev.getNextPage();
        next.setPage(page);
        if (next.shownPage != page) {
            if (next.shownPage != null) cards.remove(next.shownPage);
            next.shownPage = page;
            if (page != null) cards.add("tab" + index, page);
        }
        JCTabButton old = getTab(current);
        if (old != null) old.current = false;
        next.current = true;
        current = index;
        if (page != null) cardLayout.show(cards, "tab" + index);
        invalidate();
        validate();
        repaint();
        if (notify) {
            for (int i = 0; i < l.size(); i++)
                ((JCTabManagerListener) l.elementAt(i)).tabManagerChangeEnd(ev);
        }
    }

    /**
     * true: the tabs share the whole width of the tab manager.
     */
    public void setTabStretch(boolean stretch) {
        tabStretch = stretch;
        invalidate();
    }

    /**
     * Adds a listener told before and after the current tab changes.
     */
    public void addTabManagerListener(JCTabManagerListener l) {
        if (!tabListeners.contains(l)) tabListeners.addElement(l);
    }

    public void addNotify() {
        super.addNotify();
        firstTab();
    }

    int tabHeight() {
        int h = 0;
        for (int i = 0; i < tabs.size(); i++)
            h = Math.max(h, getTab(i).preferredSize().height);
        return h;
    }

    Dimension computeSize() {
        Insets in = getInsets();
        int w = 0;
        for (int i = 0; i < tabs.size(); i++) w += getTab(i).preferredSize().width;
        Dimension p = cards.preferredSize();
        return new Dimension(Math.max(w, p.width + 4) + in.left + in.right,
                             tabHeight() + p.height + 4 + in.top + in.bottom);
    }

    public void doLayout() {
        Insets in = getInsets();
        Dimension d = size();
        int width = d.width - in.left - in.right;
        int th = tabHeight();
        int n = tabs.size();
        int sum = 0;
        for (int i = 0; i < n; i++) sum += getTab(i).preferredSize().width;
        int extra = tabStretch && n > 0 && width > sum ? width - sum : 0;
        int x = in.left;
        for (int i = 0; i < n; i++) {
            JCTabButton tab = getTab(i);
            int w = tab.preferredSize().width + extra / n + (i == n - 1 ? extra % n : 0);
            if (tab.current) tab.reshape(x, in.top, w, th + 2);
            else tab.reshape(x, in.top + 2, w, th - 2);
            x += w;
        }
        cards.reshape(in.left + 2, in.top + th + 2, width - 4, d.height - in.top - in.bottom - th - 4);
        cards.validate();
    }

    void draw(Graphics g) {
        Insets in = getInsets();
        Dimension d = size();
        int th = tabHeight();
        drawShadow(g, in.left, in.top + th, d.width - in.left - in.right,
                   d.height - in.top - in.bottom - th, 2, true, getBackground());
    }
}
