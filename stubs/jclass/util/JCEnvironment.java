/*
 * Stand-in: replaces the maker's jclass.util.JCEnvironment (what program hosts a component),
 * which cannot be had. Written from what the chart code calls, on AWT and the JDK.
 */
package jclass.util;

import java.applet.Applet;
import java.awt.Component;

/**
 * Tells in what a component runs: an application, the applet viewer or another applet host
 * (a browser).
 */
public class JCEnvironment {

    /** not inside an applet (an application), or the host cannot be told */
    public static final int BROWSER_UNKNOWN = 0;
    /** inside the JDK's applet viewer */
    public static final int BROWSER_APPLETVIEWER = 1;
    /** inside another applet host, such as a web browser */
    public static final int BROWSER_OTHER = 2;

    public JCEnvironment() {
    }

    /**
     * Returns the host of the applet that holds the component (or is the component).
     * @param comp the component; may be null
     * @return BROWSER_UNKNOWN, BROWSER_APPLETVIEWER or BROWSER_OTHER
     */
    public int getBrowser(Component comp) {
        Component c = comp;
        while (c != null && !(c instanceof Applet)) {
            c = c.getParent();
        }
        if (c == null) return BROWSER_UNKNOWN;
        Object context;
        try {
            context = ((Applet) c).getAppletContext();
        }
        catch (Exception e) {
            return BROWSER_UNKNOWN;
        }
        if (context == null) return BROWSER_UNKNOWN;
        if (context.getClass().getName().startsWith("sun.applet.")) return BROWSER_APPLETVIEWER;
        return BROWSER_OTHER;
    }
}
