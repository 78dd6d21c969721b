/*
 * Stand-in: replaces the maker's jclass.beans.EnumEditor (a property editor for int properties
 * with named values), which cannot be had. Written from what the chart code calls, on the JDK.
 */
package jclass.beans;

import java.beans.PropertyEditorSupport;

/**
 * A property editor for an int property whose values have names: the names and the values are
 * parallel arrays (the x_strings/x_values of the chart classes), and the Java code for a value
 * is the prefix followed by its name in capitals (such as "jclass.chart.JCLegend.HORIZONTAL").
 */
public class EnumEditor extends PropertyEditorSupport {

    protected String[] strings;
    protected int[] values;
    protected String prefix;

    /**
     * @param strings the names of the values
     * @param values the values, parallel to strings
     * @param prefix put before a name in capitals to make the Java code of a value
     */
    public EnumEditor(String[] strings, int[] values, String prefix) {
        this.strings = strings;
        this.values = values;
        this.prefix = prefix == null ? "" : prefix;
        setValue(new Integer(values.length > 0 ? values[0] : 0));
    }

    /** Returns the names of the values. */
    public String[] getTags() {
        return strings;
    }

    /** Returns the name of the current value, or null if it has none. */
    public String getAsText() {
        Object v = getValue();
        if (!(v instanceof Number)) return null;
        int n = ((Number) v).intValue();
        for (int i = 0; i < values.length && i < strings.length; i++) {
            if (values[i] == n) return strings[i];
        }
        return null;
    }

    /**
     * Sets the value named by the text (case is ignored).
     * @throws IllegalArgumentException if the text names no value
     */
    public void setAsText(String text) throws IllegalArgumentException {
        if (text != null) {
            for (int i = 0; i < strings.length && i < values.length; i++) {
                if (strings[i].equalsIgnoreCase(text.trim())) {
                    setValue(new Integer(values[i]));
                    return;
                }
            }
        }
        throw new IllegalArgumentException(String.valueOf(text));
    }

    /**
     * Returns the Java code for the current value: the prefix and the name in capitals, or the
     * number itself when it has no name.
     */
    public String getJavaInitializationString() {
        String name = getAsText();
        if (name != null) return prefix + name.toUpperCase();
        Object v = getValue();
        return v == null ? "null" : v.toString();
    }
}
