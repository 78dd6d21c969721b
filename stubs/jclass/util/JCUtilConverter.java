/*
 * Stand-in: replaces the maker's jclass.util.JCUtilConverter (text to and from values), which
 * cannot be had. Written from what the chart code calls, on AWT and the JDK.
 */
package jclass.util;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Converts text (applet parameters, markup, editor fields) to values and back. Each conversion
 * that takes a default returns it for missing (null) or unreadable text.
 */
public class JCUtilConverter {

    /** colour names read by toColor (case is ignored), parallel to color_values */
    public static final String[] color_strings = {
        "black", "blue", "cyan", "darkGray", "gray", "green", "lightGray", "lightBlue",
        "magenta", "orange", "pink", "red", "white", "yellow"
    };
    /** colours of color_strings */
    public static final Color[] color_values = {
        Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green,
        Color.lightGray, new Color(173, 216, 230), Color.magenta, Color.orange, Color.pink,
        Color.red, Color.white, Color.yellow
    };

    /** font style names used in "family-style-size", parallel to fontStyle_values */
    public static final String[] fontStyle_strings = { "plain", "bold", "italic", "bolditalic" };
    /** font styles of fontStyle_strings */
    public static final int[] fontStyle_values = {
        Font.PLAIN, Font.BOLD, Font.ITALIC, Font.BOLD | Font.ITALIC
    };

    public JCUtilConverter() {
    }

    /**
     * Returns the string of an enumerated value.
     * @param value the value
     * @param strings the names, parallel to values
     * @param values the values
     * @return the name of the value, or null if it is not in values
     */
    public static String fromEnum(int value, String[] strings, int[] values) {
        for (int i = 0; i < values.length && i < strings.length; i++) {
            if (values[i] == value) return strings[i];
        }
        return null;
    }

    /**
     * Returns the value of an enumerated name (case and surrounding spaces are ignored).
     * @param s the name
     * @param strings the names, parallel to values
     * @param values the values
     * @param def returned when s is null or not one of the names
     */
    public static int toEnum(String s, String[] strings, int[] values, int def) {
        if (s == null) return def;
        s = s.trim();
        for (int i = 0; i < strings.length && i < values.length; i++) {
            if (strings[i].equalsIgnoreCase(s)) return values[i];
        }
        return def;
    }

    /**
     * Returns the value of an enumerated name, as toEnum(s, strings, values, def); a name that is
     * not known is reported with the name of what was being read.
     * @param what what is being read, for the report
     */
    public static int toEnum(String s, String what, String[] strings, int[] values, int def) {
        if (s == null) return def;
        for (int i = 0; i < strings.length && i < values.length; i++) {
            if (strings[i].equalsIgnoreCase(s.trim())) return values[i];
        }
        report(what, s);
        return def;
    }

    private static void report(String what, String s) {
        System.out.println("Invalid " + what + ": \"" + s + "\"");
    }

    /**
     * Reads "true" or "false" (case ignored).
     * @param def returned for null or other text
     */
    public static boolean toBoolean(String s, boolean def) {
        if (s == null) return def;
        s = s.trim();
        if (s.equalsIgnoreCase("true")) return true;
        if (s.equalsIgnoreCase("false")) return false;
        return def;
    }

    /**
     * Reads a whole number.
     * @param def returned for null or text that is not a number
     */
    public static int toInt(String s, int def) {
        if (s == null) return def;
        try {
            return Integer.parseInt(s.trim());
        }
        catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Reads a number.
     * @param def returned for null or text that is not a number
     */
    public static double toDouble(String s, double def) {
        if (s == null) return def;
        try {
            return Double.valueOf(s.trim()).doubleValue();
        }
        catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Reads a colour: a name such as "blue" or "lightGray" (case ignored) or "r-g-b" with each
     * part 0..255.
     * @return the colour, or null for null or unreadable text
     */
    public static Color toColor(String s) {
        if (s == null) return null;
        s = s.trim();
        for (int i = 0; i < color_strings.length; i++) {
            if (color_strings[i].equalsIgnoreCase(s)) return color_values[i];
        }
        StringTokenizer st = new StringTokenizer(s, "-");
        if (st.countTokens() != 3) return null;
        int[] rgb = new int[3];
        for (int i = 0; i < 3; i++) {
            rgb[i] = toInt(st.nextToken(), -1);
            if (rgb[i] < 0 || rgb[i] > 255) return null;
        }
        return new Color(rgb[0], rgb[1], rgb[2]);
    }

    /**
     * Reads a colour as toColor(s).
     * @param def returned for null or unreadable text
     */
    public static Color toColor(String s, Color def) {
        Color c = toColor(s);
        return c == null ? def : c;
    }

    /**
     * Writes a colour as toColor reads it: its name if it has one, else "r-g-b".
     */
    public static String fromColor(Color c) {
        if (c == null) return null;
        for (int i = 0; i < color_values.length; i++) {
            if (color_values[i].equals(c)) return color_strings[i];
        }
        return c.getRed() + "-" + c.getGreen() + "-" + c.getBlue();
    }

    /**
     * Reads a font as "family-style-size", such as "Helvetica-bold-12"; style is plain, bold,
     * italic or bolditalic. A missing style is plain, a missing size 12.
     * @return the font, or null for null or unreadable text
     */
    public static Font toFont(String s) {
        if (s == null) return null;
        StringTokenizer st = new StringTokenizer(s.trim(), "-");
        if (!st.hasMoreTokens()) return null;
        String family = st.nextToken().trim();
        int style = Font.PLAIN;
        int size = 12;
        if (st.hasMoreTokens()) {
            String ss = st.nextToken().trim();
            style = toEnum(ss, fontStyle_strings, fontStyle_values, -1);
            if (style == -1) return null;
        }
        if (st.hasMoreTokens()) {
            size = toInt(st.nextToken(), -1);
            if (size <= 0) return null;
        }
        if (st.hasMoreTokens()) return null;
        return new Font(family, style, size);
    }

    /**
     * Writes a font as toFont reads it: "family-style-size".
     */
    public static String fromFont(Font f) {
        if (f == null) return null;
        return f.getName() + "-" + fromEnum(f.getStyle(), fontStyle_strings, fontStyle_values)
            + "-" + f.getSize();
    }

    /**
     * Reads insets as "top,left,bottom,right".
     * @param def returned for null or unreadable text
     */
    public static Insets toInsets(String s, Insets def) {
        if (s == null) return def;
        StringTokenizer st = new StringTokenizer(s, ", ");
        if (st.countTokens() != 4) return def;
        int[] v = new int[4];
        for (int i = 0; i < 4; i++) {
            try {
                v[i] = Integer.parseInt(st.nextToken());
            }
            catch (NumberFormatException e) {
                return def;
            }
        }
        return new Insets(v[0], v[1], v[2], v[3]);
    }

    /**
     * Writes insets as toInsets reads them: "top,left,bottom,right".
     */
    public static String fromInsets(Insets i) {
        if (i == null) return null;
        return i.top + "," + i.left + "," + i.bottom + "," + i.right;
    }

    /**
     * Reads a list of strings. Items in single or double quotes are taken whole; other items
     * are separated by commas (and trimmed).
     * @return the items, or null for null text
     */
    public static String[] toStringList(String s) {
        if (s == null) return null;
        Vector list = new Vector();
        int pos = 0;
        int len = s.length();
        while (pos < len) {
            char c = s.charAt(pos);
            if (c == ' ' || c == '\t' || c == '\r' || c == '\n' || c == ',') {
                pos++;
            }
            else if (c == '\'' || c == '"') {
                int end = s.indexOf(c, pos + 1);
                if (end == -1) end = len;
                list.addElement(s.substring(pos + 1, end));
                pos = end + 1;
            }
            else {
                int end = s.indexOf(',', pos);
                if (end == -1) end = len;
                list.addElement(s.substring(pos, end).trim());
                pos = end + 1;
            }
        }
        String[] result = new String[list.size()];
        list.copyInto(result);
        return result;
    }

    /**
     * Loads an image from a file name or URL and waits until it is loaded.
     * @param comp the component the image is for; may be null
     * @param name a file name, or a URL (with "://")
     * @return the image, or null if the name is null or the image cannot be loaded
     */
    public static Image toImage(Component comp, String name) {
        if (name == null || name.length() == 0) return null;
        Toolkit tk = comp != null ? comp.getToolkit() : Toolkit.getDefaultToolkit();
        Image image = null;
        try {
            if (name.indexOf("://") != -1) {
                image = tk.getImage(new URL(name));
            }
            else {
                if (!new File(name).exists()) return null;
                image = tk.getImage(name);
            }
        }
        catch (Exception e) {
            return null;
        }
        if (!waitForImage(comp, image)) return null;
        return image;
    }

    /**
     * Waits until an image is fully loaded (or produced).
     * @param comp the component the image is for; may be null
     * @param image the image
     * @return true if the image loaded without error
     */
    public static boolean waitForImage(Component comp, Image image) {
        if (image == null) return false;
        MediaTracker tracker = new MediaTracker(comp != null ? comp : new Canvas());
        tracker.addImage(image, 0);
        try {
            tracker.waitForID(0);
        }
        catch (InterruptedException e) {
            return false;
        }
        return !tracker.isErrorID(0);
    }
}
