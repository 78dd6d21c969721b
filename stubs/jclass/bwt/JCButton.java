/*
 * Stand-in: replaces the maker's jclass.bwt.JCButton, which cannot be had. Written from what the
 * customizer calls, on AWT.
 */
package jclass.bwt;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.Vector;

import jclass.util.JCString;

/**
 * A push button showing text, a JCString or an image (drawn as a JCLabel with a raised frame,
 * sunken while pressed). Releasing the mouse over it tells its action listeners.
 */
public class JCButton extends JCLabel {

    Vector actionListeners = new Vector();
    boolean armed;

    public JCButton(String text) {
        super(text);
        init();
    }

    public JCButton(JCString text) {
        super(text);
        init();
    }

    public JCButton(Image image) {
        super("");
        label = image;
        init();
    }

    void init() {
        alignment = MIDDLECENTER;
        shadowType = SHADOW_OUT;
        insets = new Insets(2, 4, 2, 4);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    /**
     * Adds a listener told when the button is pressed.
     */
    public void addActionListener(JCActionListener l) {
        if (!actionListeners.contains(l)) actionListeners.addElement(l);
    }

    /** Tells the action listeners, with this button as the source. */
    void fireAction() {
        JCActionEvent ev = new JCActionEvent(this);
        ev.sendTo(actionListeners);
    }

    protected void processMouseEvent(MouseEvent e) {
        if (isEnabled()) {
            Dimension d = size();
            switch (e.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                armed = true;
                repaint();
                break;
            case MouseEvent.MOUSE_RELEASED:
                boolean fire = armed && e.getX() >= 0 && e.getY() >= 0
                    && e.getX() < d.width && e.getY() < d.height;
                armed = false;
                repaint();
                if (fire) fireAction();
                break;
            case MouseEvent.MOUSE_EXITED:
                if (armed) {
                    armed = false;
                    repaint();
                }
                break;
            }
        }
        super.processMouseEvent(e);
    }

    void drawFrame(Graphics g, int x, int y, int w, int h) {
        if (shadowType == SHADOW_OUT && armed) {
            drawShadow(g, x, y, w, h, shadow(), false, getBackground());
        } else {
            super.drawFrame(g, x, y, w, h);
        }
    }
}
