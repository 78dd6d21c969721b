/*
 * Stand-in: replaces the maker's jclass.bwt.JCTextField, which cannot be had. Written from what
 * the customizer calls, on AWT.
 */
package jclass.bwt;

import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * A one-line text field (a java.awt.TextField does the editing). Typing Enter tells its action
 * listeners, with this field as the source.
 */
public class JCTextField extends JCTextComponent {

    Vector actionListeners = new Vector();

    /**
     * @param text the starting text
     * @param columns the width in characters
     */
    public JCTextField(String text, int columns) {
        TextField t = new TextField(text == null ? "" : text, columns);
        t.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireAction();
            }
        });
        setTextWidget(t);
    }

    /**
     * Sets the width in characters.
     */
    public void setColumns(int columns) {
        ((TextField) text).setColumns(columns);
        invalidate();
    }

    /**
     * Adds a listener told when Enter is typed.
     */
    public void addActionListener(JCActionListener l) {
        if (!actionListeners.contains(l)) actionListeners.addElement(l);
    }

    /** Tells the action listeners, with this field as the source. */
    void fireAction() {
        JCActionEvent ev = new JCActionEvent(this);
        ev.sendTo(actionListeners);
    }
}
