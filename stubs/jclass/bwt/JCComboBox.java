/*
 * Stand-in: replaces the maker's jclass.bwt.JCComboBox, which cannot be had. Written from what
 * the customizer calls, on AWT.
 */
package jclass.bwt;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * A text field with an arrow button that drops down a list of items (a JCList in a popup
 * window). Choosing an item puts it into the field and tells the item listeners (SELECTED, the
 * item string); typing Enter in the field selects the item of that text, if any, and tells them
 * too (with the text). select() and setText() tell nobody.
 */
public class JCComboBox extends JCComponent {

    /** style: only the list's items can be chosen */
    public static final int DROPDOWN_LIST = 2;

    JCTextField textField;
    JCButton button;
    JCList list;
    Window popup;
    int selected = -1;
    int visibleRows = 4;
    Vector itemListeners = new Vector();

    /** Closes the list when the mouse is pressed outside it and the combo box. */
    AWTEventListener outsideClick = new AWTEventListener() {
        public void eventDispatched(AWTEvent e) {
            if (e.getID() != MouseEvent.MOUSE_PRESSED || !(e.getSource() instanceof Component))
                return;
            for (Component c = (Component) e.getSource(); c != null; c = c.getParent()) {
                if (c == popup || c == JCComboBox.this) return;
            }
            hidePopup();
        }
    };

    /**
     * @param items the strings to choose from (null: none)
     * @param name the component name (may be null)
     */
    public JCComboBox(String[] items, String name) {
        setLayout(new BorderLayout());
        if (name != null) setName(name);
        textField = new JCTextField("", 8);
        textField.addActionListener(new JCActionListener() {
            public void actionPerformed(JCActionEvent e) {
                textEntered();
            }
        });
        textField.text.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                if (!textField.isEditable() && isEnabled()) togglePopup();
            }
        });
        add("Center", textField);
        button = new ArrowButton(false);
        button.addActionListener(new JCActionListener() {
            public void actionPerformed(JCActionEvent e) {
                togglePopup();
            }
        });
        add("East", button);
        list = new JCList(null, null);
        list.addItemListener(new JCItemListener() {
            public void itemStateChanged(JCItemEvent e) {
                choose(list.getSelectedIndex());
            }
        });
        list.list.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                // a click on an item (not on the list's scrollbar) closes the list
                if (e.getX() < list.list.getSize().width - 20) hidePopup();
            }
        });
        setItems(items);
    }

    /**
     * Replaces the items; nothing is selected afterwards.
     */
    public void setItems(String[] items) {
        list.setItems(items);
        selected = -1;
    }

    /**
     * Adds an item at the end.
     */
    public void add(String item) {
        list.addItem(item, -1);
    }

    /**
     * Returns the items (an empty array when there are none).
     */
    public String[] getItems() {
        return list.getItemsStrings();
    }

    /**
     * Returns the item at this index.
     */
    public Object getItem(int index) {
        return list.items.elementAt(index);
    }

    public int getItemCount() {
        return list.items.size();
    }

    /**
     * Returns the index of the selected item, or -1.
     */
    public int getSelectedIndex() {
        return selected;
    }

    /**
     * Returns the selected item, or null.
     */
    public String getSelectedItem() {
        return selected >= 0 ? (String) getItem(selected) : null;
    }

    /**
     * Selects the item at this index and shows it in the field; -1 clears the selection and the
     * field.
     * @exception IllegalArgumentException if there is no such item
     */
    public void select(int index) {
        if (index >= getItemCount() || index < -1)
            throw new IllegalArgumentException("no item " + index);
        selected = index;
        list.select(index);
        textField.setText(index >= 0 ? (String) getItem(index) : "");
    }

    /**
     * Selects the first item equal to the string, ignoring case; does nothing if there is none.
     */
    public void select(String item) {
        int i = indexOfItem(item);
        if (i >= 0) select(i);
    }

    int indexOfItem(String s) {
        for (int i = 0; i < getItemCount(); i++) {
            if (((String) getItem(i)).equalsIgnoreCase(s)) return i;
        }
        return -1;
    }

    /**
     * Returns the text of the field.
     */
    public String getText() {
        return textField.getText();
    }

    /**
     * Puts text into the field; the item equal to it becomes the selection (none if none is).
     */
    public void setText(String s) {
        textField.setText(s);
        selected = -1;
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).equals(s)) selected = i;
        }
        list.select(selected);
    }

    public JCTextField getTextField() {
        return textField;
    }

    public JCButton getButton() {
        return button;
    }

    /**
     * Returns the list that drops down.
     */
    public JCList getList() {
        return list;
    }

    /**
     * Sets how many items the dropped-down list shows at once.
     */
    public void setVisibleRows(int rows) {
        visibleRows = Math.max(1, rows);
    }

    /**
     * DROPDOWN_LIST (2: only items can be chosen) or another style (text can be typed too).
     */
    public void setStyle(int style) {
        textField.setEditable(style != DROPDOWN_LIST);
    }

    /**
     * Adds a listener told when an item is chosen.
     */
    public void addItemListener(JCItemListener l) {
        if (!itemListeners.contains(l)) itemListeners.addElement(l);
    }

    void fireItem(Object item) {
        JCItemEvent ev = new JCItemEvent(this, item, JCItemEvent.SELECTED);
        ev.sendTo(itemListeners);
    }

    /** An item was chosen in the list. */
    void choose(int index) {
        hidePopup();
        if (index < 0) return;
        select(index);
        fireItem(getItem(index));
    }

    /** Enter was typed in the field. */
    void textEntered() {
        String s = textField.getText();
        selected = indexOfItem(s);
        list.select(selected);
        fireItem(s);
    }

    void togglePopup() {
        if (popup != null && popup.isVisible()) {
            hidePopup();
            return;
        }
        Frame frame = BWTUtil.getFrame(this);
        if (frame == null || !isShowing()) return;
        if (popup == null || popup.getOwner() != frame) {
            popup = new Window(frame);
            popup.setLayout(new BorderLayout());
            popup.add("Center", list);
        }
        popup.addNotify();
        Dimension d = list.list.getPreferredSize(visibleRows);
        Insets in = popup.getInsets();
        Dimension size = size();
        Point p = getLocationOnScreen();
        popup.setBounds(p.x, p.y + size.height, Math.max(size.width, d.width + in.left + in.right),
                        d.height + in.top + in.bottom);
        popup.validate();
        list.select(selected);
        popup.setVisible(true);
        Toolkit.getDefaultToolkit().addAWTEventListener(outsideClick, AWTEvent.MOUSE_EVENT_MASK);
    }

    void hidePopup() {
        Toolkit.getDefaultToolkit().removeAWTEventListener(outsideClick);
        if (popup != null) popup.setVisible(false);
    }

    public void removeNotify() {
        hidePopup();
        super.removeNotify();
    }
}
