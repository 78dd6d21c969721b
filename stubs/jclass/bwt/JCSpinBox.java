/*
 * Stand-in: replaces the maker's jclass.bwt.JCSpinBox, which cannot be had. Written from what the
 * customizer calls, on AWT.
 */
package jclass.bwt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.Vector;

/**
 * A text field holding an integer, with arrows that step it by one between a minimum (0 unless
 * set) and a maximum. An arrow first tells the spin box listeners of the new value
 * (spinBoxChangeBegin); unless one of them refuses (JCSpinBoxEvent.setAllowChange(false)) the
 * value is then shown and they are told again (spinBoxChangeEnd). The field can also be typed
 * in; its own action listeners hear Enter.
 */
public class JCSpinBox extends JCComponent {

    JCTextField textField;
    JCButton incrementArrow;
    JCButton decrementArrow;
    int value;
    int minimum = 0;
    int maximum = Integer.MAX_VALUE;
    Vector spinBoxListeners = new Vector();

    /**
     * @param columns the width of the field in characters
     */
    public JCSpinBox(int columns) {
        setLayout(new BorderLayout());
        textField = new JCTextField("", columns);
        add("Center", textField);
        JCContainer arrows = new JCContainer();
        arrows.setLayout(new GridLayout(2, 1));
        incrementArrow = new ArrowButton(true);
        incrementArrow.addActionListener(new JCActionListener() {
            public void actionPerformed(JCActionEvent e) {
                spin(1);
            }
        });
        arrows.add(incrementArrow);
        decrementArrow = new ArrowButton(false);
        decrementArrow.addActionListener(new JCActionListener() {
            public void actionPerformed(JCActionEvent e) {
                spin(-1);
            }
        });
        arrows.add(decrementArrow);
        add("East", arrows);
        showValue();
    }

    /** Shows the value in the field. */
    void showValue() {
        textField.setText(String.valueOf(value));
    }

    /**
     * Returns the number in the field, which becomes the value (the last value, if the text is
     * not a number).
     */
    public int getIntValue() {
        try {
            return value = Integer.parseInt(textField.getText().trim());
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * Sets the value and shows it.
     */
    public void setIntValue(int value) {
        this.value = value;
        showValue();
    }

    /**
     * Sets the smallest value the arrows reach.
     */
    public void setMinimum(int min) {
        minimum = min;
    }

    /**
     * Sets the largest value the arrows reach.
     */
    public void setMaximum(int max) {
        maximum = max;
    }

    /**
     * Returns the text of the field.
     */
    public String getText() {
        return textField.getText();
    }

    /**
     * Puts text into the field.
     */
    public void setText(String s) {
        textField.setText(s);
    }

    public JCTextField getTextField() {
        return textField;
    }

    /**
     * Returns the arrow that steps up.
     */
    public Component getIncrementArrow() {
        return incrementArrow;
    }

    /**
     * Returns the arrow that steps down.
     */
    public Component getDecrementArrow() {
        return decrementArrow;
    }

    /**
     * Adds a listener told before and after an arrow changes the value.
     */
    public void addSpinBoxListener(JCSpinBoxListener l) {
        if (!spinBoxListeners.contains(l)) spinBoxListeners.addElement(l);
    }

    /**
     * The value one step up (1) or down (-1) from the shown one, or null at the end.
     */
    Object nextValue(int step) {
        int cur = getIntValue();
        int next = Math.max(minimum, Math.min(maximum, cur + step));
        return next == cur ? null : new Integer(next);
    }

    /** Takes a value given by nextValue. */
    void takeValue(Object v) {
        setIntValue(((Integer) v).intValue());
    }

    /** An arrow was pressed. */
    void spin(int step) {
        Object v = nextValue(step);
        if (v == null) return;
        JCSpinBoxEvent ev = new JCSpinBoxEvent(this, v);
        Vector l = (Vector) spinBoxListeners.clone();
        for (int i = 0; i < l.size(); i++)
            ((JCSpinBoxListener) l.elementAt(i)).spinBoxChangeBegin(ev);
        if (!ev.getAllowChange()) return;
        takeValue(v);
        for (int i = 0; i < l.size(); i++)
            ((JCSpinBoxListener) l.elementAt(i)).spinBoxChangeEnd(ev);
    }
}
