/*
 * Stand-in: replaces the maker's jclass.bwt.JCCheckboxGroup (a titled group of check boxes),
 * which cannot be had. Written from what the customizer calls, on AWT.
 */
package jclass.bwt;

import java.awt.CheckboxGroup;
import java.awt.Component;
import java.util.Vector;

/**
 * A titled box (JCGroupBox) of check boxes and any other components. Every JCCheckbox added to
 * it, or given to manage(), belongs to the group. In a radio group (the default) only one box is
 * on at a time and the boxes are drawn round.
 * <p>
 * The group's item listeners are told of every change of its boxes (source: the box).
 * setCurrent and setValue tell nobody.
 */
public class JCCheckboxGroup extends JCGroupBox {

    boolean radio = true;
    Vector boxes = new Vector();
    CheckboxGroup awtGroup = new CheckboxGroup();
    JCCheckbox current;
    Vector itemListeners = new Vector();

    /**
     * @param title the title of the box (null or "": none)
     */
    public JCCheckboxGroup(String title) {
        super(title);
    }

    protected void addImpl(Component comp, Object constraints, int index) {
        super.addImpl(comp, constraints, index);
        if (comp instanceof JCCheckbox) manage((JCCheckbox) comp);
    }

    /**
     * Makes the box belong to the group (added boxes belong to it already).
     */
    public void manage(JCCheckbox cb) {
        if (boxes.contains(cb)) return;
        boxes.addElement(cb);
        cb.group = this;
        if (radio) {
            if (cb.getState() != JCCheckbox.OFF) {
                if (current != null) current.box.setState(false);
                current = cb;
            }
            cb.box.setCheckboxGroup(awtGroup);
        }
    }

    /**
     * Returns the number of boxes in the group.
     */
    public int numCheckboxes() {
        return boxes.size();
    }

    /**
     * Returns the box at this index (in the order they joined).
     */
    public JCCheckbox getCheckbox(int index) {
        return (JCCheckbox) boxes.elementAt(index);
    }

    /**
     * Turns this box on (in a radio group the others go off).
     */
    public void setCurrent(JCCheckbox cb) {
        cb.setState(JCCheckbox.ON, false);
    }

    /**
     * Turns on the box whose getUserDataInt is this value, if there is one.
     */
    public void setValue(int value) {
        for (int i = 0; i < boxes.size(); i++) {
            if (getCheckbox(i).getUserDataInt() == value) {
                setCurrent(getCheckbox(i));
                return;
            }
        }
    }

    /**
     * Adds a listener told of every change of the group's boxes.
     */
    public void addItemListener(JCItemListener l) {
        if (!itemListeners.contains(l)) itemListeners.addElement(l);
    }

    void fireItem(JCItemEvent ev) {
        ev.sendTo(itemListeners);
    }
}
