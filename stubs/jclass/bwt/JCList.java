/*
 * Stand-in: replaces the maker's jclass.bwt.JCList, which cannot be had. Written from what the
 * customizer calls, on AWT.
 */
package jclass.bwt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.List;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * A list of strings with one selected (a java.awt.List does the work). Choosing an item with the
 * mouse tells the item listeners (SELECTED, the item string); select() does not.
 */
public class JCList extends JCComponent {

    List list;
    Vector items = new Vector();
    Vector itemListeners = new Vector();

    /**
     * @param items the strings (null: none)
     * @param name the component name (may be null)
     */
    public JCList(String[] items, String name) {
        setLayout(new BorderLayout());
        if (name != null) setName(name);
        list = new List(4, false);
        list.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    fireItem(new JCItemEvent(JCList.this, getSelectedItem(), JCItemEvent.SELECTED));
                }
            }
        });
        add("Center", list);
        setItems(items);
    }

    /** Replaces the items; nothing is selected afterwards. */
    void setItems(String[] strings) {
        items.removeAllElements();
        list.removeAll();
        if (strings != null) {
            for (int i = 0; i < strings.length; i++) {
                items.addElement(strings[i]);
                list.add(strings[i]);
            }
        }
    }

    /**
     * Inserts an item at this position (-1 or past the end: at the end).
     */
    public void addItem(String item, int pos) {
        if (pos < 0 || pos > items.size()) pos = items.size();
        items.insertElementAt(item, pos);
        list.add(item, pos);
    }

    /**
     * Returns the items.
     */
    public String[] getItemsStrings() {
        String[] a = new String[items.size()];
        items.copyInto(a);
        return a;
    }

    /**
     * Returns the index of the selected item, or -1.
     */
    public int getSelectedIndex() {
        return list.getSelectedIndex();
    }

    /**
     * Returns the selected item (the string given), or null.
     */
    public String getSelectedItem() {
        int i = list.getSelectedIndex();
        return i >= 0 && i < items.size() ? (String) items.elementAt(i) : null;
    }

    /**
     * Selects the item at this index and scrolls to it; -1 clears the selection.
     */
    public void select(int index) {
        if (index < 0) {
            int i = list.getSelectedIndex();
            if (i >= 0) list.deselect(i);
            return;
        }
        list.select(index);
        list.makeVisible(index);
    }

    /**
     * Selects the first item equal to the string, ignoring case; does nothing if there is none.
     */
    public void select(String item) {
        for (int i = 0; i < items.size(); i++) {
            if (((String) items.elementAt(i)).equalsIgnoreCase(item)) {
                select(i);
                return;
            }
        }
    }

    /**
     * Adds a listener told when an item is chosen.
     */
    public void addItemListener(JCItemListener l) {
        if (!itemListeners.contains(l)) itemListeners.addElement(l);
    }

    void fireItem(JCItemEvent ev) {
        ev.sendTo(itemListeners);
    }

    public void setBackground(Color c) {
        super.setBackground(c);
        list.setBackground(c);
    }

    public void setForeground(Color c) {
        super.setForeground(c);
        list.setForeground(c);
    }

    public void setFont(Font f) {
        super.setFont(f);
        list.setFont(f);
    }
}
