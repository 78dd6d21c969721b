package jclass.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.io.OutputStream;
import java.io.PrintWriter;

import jclass.util.JCUtilConverter;

/**
 * Writes chart properties as applet parameter lines, one per property:
 * <pre>    &lt;PARAM NAME=header.text VALUE="Sales"&gt;</pre>
 * The forms that take a default value as well write nothing when the value equals the default,
 * so only what differs from a new chart is saved.
 */
public class HTMLSaveDriver {

    PrintWriter out;

    /**
     * Writes to a stream.
     */
    public HTMLSaveDriver(OutputStream stream) {
	// The true turns on flushing at each println.
	out = new PrintWriter(stream, true);
    }

    /**
     * Writes a parameter line, with '"' and '&amp;' of the value written as &amp;quot; and
     * &amp;amp;; nothing for a null value.
     */
    public void writeParam(String name, String value) {
	if (value == null) return;
	StringBuffer b = new StringBuffer(value.length() + 8);
	for (int i = 0; i < value.length(); i++) {
	    char c = value.charAt(i);
	    // Only the quote and ampersand are escaped, since the value sits in a double-quoted
	    // attribute; a"b is written a&quot;b.
	    if (c == '"')
		b.append("&quot;");
	    else if (c == '&')
		b.append("&amp;");
	    else
		b.append(c);
	}
	out.println("<PARAM NAME=" + name + " VALUE=\"" + b + "\">");
	out.flush();
    }

    /**
     * Writes the value unless it equals the default.
     */
    public void writeParam(String name, String def, String value) {
	// A null value is never written, even against a non-null default, because the two-argument
	// form skips null.
	if (value == null ? def == null : value.equals(def)) return;
	writeParam(name, value);
    }

    public void writeParam(String name, boolean value) {
	writeParam(name, String.valueOf(value));
    }

    public void writeParam(String name, boolean def, boolean value) {
	if (def != value)
	    writeParam(name, value);
    }

    public void writeParam(String name, int value) {
	writeParam(name, String.valueOf(value));
    }

    public void writeParam(String name, int def, int value) {
	if (def != value)
	    writeParam(name, value);
    }

    public void writeParam(String name, double value) {
	writeParam(name, String.valueOf(value));
    }

    public void writeParam(String name, double def, double value) {
	// The comparison is exact, so NaN against a NaN default still differs and is written.
	if (def != value)
	    writeParam(name, value);
    }

    /**
     * Writes a colour; nothing for null.
     */
    public void writeParam(String name, Color value) {
	if (value != null)
	    writeParam(name, JCUtilConverter.fromColor(value));
    }

    /**
     * Writes a colour unless it is null or equals the default.
     */
    public void writeParam(String name, Color def, Color value) {
	// A null value is never written, so a colour cleared from a non-null default is not saved.
	if (value == null || value.equals(def)) return;
	writeParam(name, value);
    }

    /**
     * Writes a font; nothing for null.
     */
    public void writeParam(String name, Font value) {
	if (value != null)
	    writeParam(name, JCUtilConverter.fromFont(value));
    }

    /**
     * Writes insets unless they are null or equal the default.
     */
    public void writeParam(String name, Insets def, Insets value) {
	if (value == null || value.equals(def)) return;
	writeParam(name, JCUtilConverter.fromInsets(value));
    }

    /**
     * Writes the parameter name of an axis (as the chart area saved it: "xaxis", "yaxis2" ...)
     * unless the axis is null or the default one.
     */
    public void writeParam(String name, JCAxis def, JCAxis value) {
	if (value == null) return;
	// Axes match by name, not identity; a default with no name never matches, so the axis is
	// written.
	if (def != null && def.getName() != null && def.getName().equals(value.getName())) return;
	String key = value.getName();
	// The chart area's table maps an axis name to the parameter prefix it was saved under; without
	// an entry the plain name is written.
	if (value.chartArea != null && value.chartArea.axisHashtable != null && key != null) {
	    Object prefix = value.chartArea.axisHashtable.get(key);
	    if (prefix instanceof String)
		key = (String) prefix;
	}
	writeParam(name, key);
    }
}
