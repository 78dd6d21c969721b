package jclass.chart;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * A data source read from a stream in the chart's data text format, as ChartDataView writes it:
 * <pre>
 * ARRAY 'name' series points      GENERAL 'name' series points
 * 'point label' ...               'point label' ...
 * x values                        'series name' count
 * 'series name' y values          x values
 * ...                             y values
 *                                 ...
 * </pre>
 * Each row of values is one line. The name, the point label line and the series names may be
 * left out (a name before the x row of the array layout is skipped); HOLE stands for a missing
 * value and '#' starts a comment. Blank and comment lines are skipped.
 */
public class InputStreamDataSource extends VectorDataSource {

    /** A token of the text: a Double, a String (word) or a Label (quoted text). */
    static class Label {
	String text;
	Label(String text) {
	    this.text = text;
	}
	public String toString() {
	    return "'" + text + "'";
	}
    }

    /** The lines of tokens still to read, with their line numbers (from 1). */
    private transient Vector lines;
    private transient Vector lineNumbers;
    private transient int next;

    protected InputStreamDataSource() {
    }

    /**
     * Reads the data from a stream.
     * @exception IOException when the stream cannot be read or is not in the data format
     */
    public InputStreamDataSource(InputStream in) throws IOException {
	read(in);
    }

    /**
     * Reads the data from a stream, replacing the data held.
     */
    protected void read(InputStream in) throws IOException {
	tokenize(in);
	// Text with only blank or comment lines has no header and fails here.
	if (next >= lines.size())
	    throw new IOException(JCChartBundle.string("jclass.chart.Key23"));
	Vector head = nextLine();
	Object first = head.elementAt(0);
	// A header starting with a number or quoted text gives "", which fails the check below.
	String kind = first instanceof String ? ((String) first).toUpperCase() : "";
	if (!kind.equals("ARRAY") && !kind.equals("GENERAL"))
	    throw new IOException(JCChartBundle.string("jclass.chart.Key24") + first);
	int interp = kind.equals("ARRAY") ? ARRAY : GENERAL;
	String newName = null;
	int h = 1;
	if (h < head.size() && head.elementAt(h) instanceof Label)
	    newName = ((Label) head.elementAt(h++)).text;
	// Exactly two counts must follow the optional name, e.g. GENERAL 'sales' 2 5.
	if (head.size() != h + 2)
	    throw formatError(lineOf(next - 1), null);
	int nSeries = count(head, h, lineOf(next - 1));
	// The point count must still be a whole number, 0 or more.
	count(head, h + 1, lineOf(next - 1));

	// a line of quoted texts holds the point labels: it starts with two of them, or is one
	String[] newPointLabels = null;
	if (next < lines.size()) {
	    Vector l = (Vector) lines.elementAt(next);
	    // A single label alone counts as point labels, while one label followed by numbers is a
	    // named row.
	    if (l.elementAt(0) instanceof Label
		&& (l.size() == 1 || l.elementAt(1) instanceof Label)) {
		nextLine();
		newPointLabels = new String[l.size()];
		for (int i = 0; i < l.size(); i++) {
		    // Once a line starts with two labels, every item on it must be a label.
		    if (!(l.elementAt(i) instanceof Label))
			throw formatError(lineOf(next - 1), JCChartBundle.string("jclass.chart.Key37")
					  + l.elementAt(i));
		    newPointLabels[i] = ((Label) l.elementAt(i)).text;
		}
	    }
	}

	String[] names = new String[nSeries];
	double[][] rows;
	if (interp == ARRAY) {
	    // Row 0 holds the x values; series s goes in row s + 1. A name before the x row is
	    // dropped.
	    rows = new double[nSeries + 1][];
	    rows[0] = values(nextRow(), -1, null, 0);
	    for (int s = 0; s < nSeries; s++)
		rows[s + 1] = values(nextRow(), -1, names, s);
	} else {
	    rows = new double[2 * nSeries][];
	    for (int s = 0; s < nSeries; s++) {
		Vector l = nextRow();
		int c = 0;
		// The series line holds an optional name, then the count that both following rows must
		// match.
		if (l.elementAt(0) instanceof Label)
		    names[s] = ((Label) l.elementAt(c++)).text;
		if (l.size() != c + 1)
		    throw formatError(lineOf(next - 1), null);
		int n = count(l, c, lineOf(next - 1));
		// Series s takes rows 2s (x) and 2s + 1 (y).
		rows[2 * s] = values(nextRow(), n, null, 0);
		rows[2 * s + 1] = values(nextRow(), n, null, 0);
	    }
	}
	// Lines past the last expected row are an error, reported at the first extra one.
	if (next < lines.size())
	    throw formatError(lineOf(next), null);
	// The fields change only after the whole text has been read, so a failed read keeps the old
	// data.
	lines = lineNumbers = null;

	dataInterpretation = interp;
	name = newName;
	pointLabels = newPointLabels;
	seriesLabels = names;
	data = rows;
	updateChart(14, 0, 0);
    }

    /** The next line of tokens; it is a format error when there is none left. */
    private Vector nextRow() throws IOException {
	// The error names the line after the last one read, where the missing row was expected.
	if (next >= lines.size())
	    throw formatError(lineOf(next - 1) + 1, null);
	return nextLine();
    }

    private Vector nextLine() {
	return (Vector) lines.elementAt(next++);
    }

    /**
     * Reads a row of values, after a leading name (kept in names[s] when names is given); n is
     * the number of values required, -1 for any.
     */
    private double[] values(Vector l, int n, String[] names, int s) throws IOException {
	int line = lineOf(next - 1);
	int c = 0;
	if (l.elementAt(0) instanceof Label) {
	    if (names != null)
		names[s] = ((Label) l.elementAt(0)).text;
	    c = 1;
	}
	if (n >= 0 && l.size() - c != n)
	    throw formatError(line, JCChartBundle.string("jclass.chart.Key117") + (l.size() - c));
	double[] d = new double[l.size() - c];
	for (int i = 0; i < d.length; i++) {
	    Object o = l.elementAt(c + i);
	    if (o instanceof Double)
		d[i] = ((Double) o).doubleValue();
	    else if (o instanceof String && ((String) o).equalsIgnoreCase("HOLE"))
		d[i] = Double.MAX_VALUE;
	    else
		throw formatError(line, JCChartBundle.string("jclass.chart.Key38") + o);
	}
	return d;
    }

    /** Reads a count (a whole number, 0 or more) from a line of tokens. */
    private int count(Vector tokens, int i, int line) throws IOException {
	Object o = tokens.elementAt(i);
	if (!(o instanceof Double))
	    throw formatError(line, JCChartBundle.string("jclass.chart.Key38") + o);
	double d = ((Double) o).doubleValue();
	// Rejects negatives, fractions and NaN, so 2.5 and -1 fail and 3.0 gives 3. Infinity passes
	// and casts to Integer.MAX_VALUE.
	if (d < 0 || d != Math.floor(d))
	    throw formatError(line, null);
	return (int) d;
    }

    /** The error for a line that does not fit the format, with what was wrong when known. */
    private static IOException formatError(int line, String detail) {
	String s = JCChartBundle.string("jclass.chart.Key32")
	    + JCChartBundle.string("jclass.chart.Key34") + line;
	return new IOException(detail == null ? s : s + ": " + detail);
    }

    /** The line number of a line of tokens. */
    private int lineOf(int index) {
	// index counts token lines, not text lines; the result is the line of the text.
	return ((Integer) lineNumbers.elementAt(index)).intValue();
    }

    /**
     * Splits the text into lines of tokens, leaving out lines without any: quoted texts become
     * Labels, numbers Doubles and other words Strings; '#' starts a comment that runs to the end
     * of the line.
     */
    private void tokenize(InputStream in) throws IOException {
	// InputStreamReader without a charset uses the platform default.
	BufferedReader r = new BufferedReader(new InputStreamReader(in));
	lines = new Vector();
	lineNumbers = new Vector();
	next = 0;
	String text;
	int number = 0;
	while ((text = r.readLine()) != null) {
	    number++;
	    Vector line = new Vector();
	    int i = 0, n = text.length();
	    while (i < n) {
		char c = text.charAt(i);
		if (c == '#') break;
		if (Character.isWhitespace(c)) {
		    i++;
		} else if (c == '\'' || c == '"') {
		    // An unclosed quote runs to the end of the line, and '#' inside quotes is kept as
		    // text.
		    int end = text.indexOf(c, i + 1);
		    if (end < 0) end = n;
		    line.addElement(new Label(text.substring(i + 1, end)));
		    i = end + 1;
		} else {
		    int end = i;
		    // A word stops at '#', so 3#note reads as 3 followed by a comment.
		    while (end < n && !Character.isWhitespace(text.charAt(end))
			   && text.charAt(end) != '#')
			end++;
		    String word = text.substring(i, end);
		    try {
			// Double.valueOf also takes forms such as NaN, Infinity and 1e3, so these read as
			// numbers.
			line.addElement(Double.valueOf(word));
		    } catch (NumberFormatException e) {
			line.addElement(word);
		    }
		    i = end;
		}
	    }
	    // Empty lines are dropped but still counted, so reported line numbers match the text.
	    if (line.size() > 0) {
		lines.addElement(line);
		lineNumbers.addElement(new Integer(number));
	    }
	}
    }
}
