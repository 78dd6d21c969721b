/*
 * Stand-in: replaces the maker's jclass.bwt.BWTUtil, which cannot be had. Written from what the
 * customizer calls, on AWT.
 */
package jclass.bwt;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;

/**
 * Helpers for components and colours.
 */
public class BWTUtil {

    /**
     * Returns the Frame that holds the component (or is it), or null.
     */
    public static Frame getFrame(Component comp) {
        for (Component c = comp; c != null; c = c.getParent()) {
            if (c instanceof Frame) return (Frame) c;
        }
        return null;
    }

    /**
     * Returns the Applet that holds the component (or is it), or null.
     */
    public static Applet getApplet(Component comp) {
        for (Component c = comp; c != null; c = c.getParent()) {
            if (c instanceof Applet) return (Applet) c;
        }
        return null;
    }

    /**
     * Returns a lighter version of the colour.
     */
    public static Color brighter(Color c) {
        return c.brighter();
    }

    /**
     * Returns a darker version of the colour.
     */
    public static Color darker(Color c) {
        return c.darker();
    }
}
