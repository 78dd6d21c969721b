/*
 * Stand-in: replaces the maker's jclass.bwt.JCSlider, which cannot be had. Written from what the
 * customizer calls, on AWT.
 */
package jclass.bwt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Vector;

/**
 * A slider between a minimum and a maximum (a java.awt.Scrollbar does the work). Moving it with
 * the mouse tells the adjustment listeners; setValue does not.
 */
public class JCSlider extends JCComponent {

    Scrollbar bar;
    Vector adjustmentListeners = new Vector();

    /**
     * @param orientation 0 horizontal, 1 vertical (as java.awt.Scrollbar's)
     * @param value the starting value
     * @param min the smallest value
     * @param max the largest value
     */
    public JCSlider(int orientation, int value, int min, int max) {
        setLayout(new BorderLayout());
        bar = new Scrollbar(orientation, value, 1, min, max + 1);
        bar.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                fireAdjustment();
            }
        });
        add("Center", bar);
    }

    public int getValue() {
        return bar.getValue();
    }

    /**
     * Moves the slider to this value (kept between the minimum and the maximum).
     */
    public void setValue(int value) {
        bar.setValue(value);
    }

    /**
     * Whether tick marks are spaced by themselves. This stand-in draws no tick marks, so it
     * ignores the setting.
     */
    public void setAutoTick(boolean autoTick) {
    }

    /**
     * Adds a listener told when the slider is moved.
     */
    public void addAdjustmentListener(JCAdjustmentListener l) {
        if (!adjustmentListeners.contains(l)) adjustmentListeners.addElement(l);
    }

    void fireAdjustment() {
        JCAdjustmentEvent ev = new JCAdjustmentEvent(this);
        Vector v = (Vector) adjustmentListeners.clone();
        for (int i = 0; i < v.size(); i++)
            ((JCAdjustmentListener) v.elementAt(i)).adjustmentValueChanged(ev);
    }

    public void setBackground(Color c) {
        super.setBackground(c);
        bar.setBackground(c);
    }
}
