/*
 * Stand-in: replaces the maker's jclass.bwt.JCCheckbox, which cannot be had. Written from what
 * the customizer calls, on AWT.
 */
package jclass.bwt;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Image;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import jclass.util.JCString;

/**
 * A check box (a java.awt.Checkbox) with a label of text, a JCString or an image beside it.
 * The state is an int: OFF (0) or ON (1). In a radio JCCheckboxGroup only one box is on and the
 * boxes are drawn round.
 * <p>
 * A change made with the mouse, or with setState(int) or setState(state, true), tells the item
 * listeners of the box and of its group (source: the box; SELECTED when it went on, DESELECTED
 * when it went off); in a radio group the box that went off is told after the one that went on.
 */
public class JCCheckbox extends JCComponent {

    /** state: off */
    public static final int OFF = 0;
    /** state: on */
    public static final int ON = 1;

    Checkbox box;
    JCLabel labelComp;
    JCCheckboxGroup group;
    int userDataInt;
    Vector itemListeners = new Vector();

    /**
     * @param label a String, a JCString or an Image
     */
    public JCCheckbox(Object label) {
        this(label, null, null);
    }

    /**
     * @param label a String, a JCString or an Image
     * @param applet the applet it is in (not needed by this stand-in; may be null)
     * @param name the component name (may be null)
     */
    public JCCheckbox(Object label, Applet applet, String name) {
        setLayout(new BorderLayout(0, 0));
        if (name != null) setName(name);
        box = new Checkbox();
        box.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                boxChanged(e.getStateChange() == ItemEvent.SELECTED);
            }
        });
        add("West", box);
        labelComp = new JCLabel("") {
            {
                enableEvents(AWTEvent.MOUSE_EVENT_MASK);
            }

            protected void processMouseEvent(MouseEvent e) {
                if (e.getID() == MouseEvent.MOUSE_CLICKED && JCCheckbox.this.isEnabled()) {
                    if (getState() == OFF || group == null || !group.radio)
                        setState(getState() == OFF ? ON : OFF, true);
                }
                super.processMouseEvent(e);
            }
        };
        labelComp.setLabel(label);
        add("Center", labelComp);
    }

    /**
     * A box with a text label, a starting state, in a group (null: none). The box is added to
     * the group.
     */
    public JCCheckbox(String label, int state, JCCheckboxGroup group) {
        this(label, null, null);
        if (group != null) group.add(this);
        setState(state, false);
    }

    /**
     * Makes a group holding one box for each label, whose getUserDataInt is the matching value.
     * @param labels Strings, JCStrings or Images
     * @param values the boxes' int user data (null: 0, 1, 2...)
     * @param radio true: only one box can be on
     */
    public static JCCheckboxGroup makeGroup(Object[] labels, int[] values, boolean radio) {
        JCCheckboxGroup g = new JCCheckboxGroup(null);
        g.radio = radio;
        for (int i = 0; i < labels.length; i++) {
            JCCheckbox cb = new JCCheckbox(labels[i]);
            cb.setUserDataInt(values != null ? values[i] : i);
            g.add(cb);
        }
        return g;
    }

    /**
     * Returns OFF (0) or ON (1).
     */
    public int getState() {
        return box.getState() ? ON : OFF;
    }

    /**
     * Sets the state and, if it changed, tells the item listeners.
     */
    public void setState(int state) {
        setState(state, true);
    }

    /**
     * Sets the state: OFF (0) or anything else for ON. If it changed and notify is true, the item
     * listeners are told. A box that is on in a radio group cannot be turned off this way: another
     * box must be turned on.
     */
    public void setState(int state, boolean notify) {
        boolean on = state != OFF;
        if (on == box.getState()) return;
        box.setState(on);
        if (box.getState() != on) return;
        changed(on, notify);
    }

    /** The AWT box was clicked. */
    void boxChanged(boolean on) {
        changed(on, true);
    }

    /**
     * The state has changed: in a radio group this box becomes the current one (the box that was
     * current has gone off); the listeners are told if notify is true: this box first, then the
     * box that went off (unless a listener has turned it on again).
     */
    void changed(boolean on, boolean notify) {
        JCCheckbox old = null;
        if (on && group != null && group.radio) {
            old = group.current;
            group.current = this;
        }
        if (notify) {
            fireItem(on ? JCItemEvent.SELECTED : JCItemEvent.DESELECTED);
            if (old != null && old != this && old.getState() == OFF)
                old.fireItem(JCItemEvent.DESELECTED);
        }
    }

    void fireItem(int stateChange) {
        JCItemEvent ev = new JCItemEvent(this, this, stateChange);
        ev.sendTo(itemListeners);
        if (group != null) group.fireItem(ev);
    }

    /**
     * Adds a listener told when the state changes.
     */
    public void addItemListener(JCItemListener l) {
        if (!itemListeners.contains(l)) itemListeners.addElement(l);
    }

    /**
     * Returns the group the box is in, or null.
     */
    public JCCheckboxGroup getCheckboxGroup() {
        return group;
    }

    /**
     * Sets an int of the caller's choice (makeGroup puts the box's value here).
     */
    public void setUserDataInt(int value) {
        userDataInt = value;
    }

    public int getUserDataInt() {
        return userDataInt;
    }

    /**
     * Sets the label: a String, a JCString or an Image.
     */
    public void setLabel(Object label) {
        labelComp.setLabel(label);
    }

    /**
     * Returns the label's text ("" for an image).
     */
    public String getText() {
        return labelComp.getText();
    }

    public void setBackground(Color c) {
        super.setBackground(c);
        box.setBackground(c);
    }
}
