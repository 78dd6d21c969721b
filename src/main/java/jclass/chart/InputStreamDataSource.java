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
 * x values                        'series label' count
 * 'series label' y values         x values
 * ...                             y values
 *                                 ...
 * </pre>
 * The name, the point label line and the series labels may be left out; HOLE stands for a
 * missing value and '#' starts a comment.
 */
public class InputStreamDataSource extends VectorDataSource {

    /** A token of the text: a Double, a String (word) or a Label (quoted text). */
    static class Label {
	String text;
	Label(String text) {
	    this.text = text;
	}
    }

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
	Vector lines = tokenize(in);
	int line = 0;
	while (line < lines.size() && ((Vector) lines.elementAt(line)).size() == 0)
	    line++;
	if (line >= lines.size())
	    throw new IOException(JCChartBundle.string("jclass.chart.Key23"));
	Vector head = (Vector) lines.elementAt(line++);
	Object first = head.elementAt(0);
	String kind = first instanceof String ? ((String) first).toUpperCase() : "";
	if (!kind.equals("ARRAY") && !kind.equals("GENERAL"))
	    throw new IOException(JCChartBundle.string("jclass.chart.Key24") + first);
	dataInterpretation = kind.equals("ARRAY") ? ARRAY : GENERAL;
	int h = 1;
	if (h < head.size() && head.elementAt(h) instanceof Label)
	    name = ((Label) head.elementAt(h++)).text;
	int nSeries = (int) number(head, h++, line);
	int nPoints = (int) number(head, h, line);

	// a line of quoted texts only holds the point labels
	if (line < lines.size()) {
	    Vector l = (Vector) lines.elementAt(line);
	    boolean labelsOnly = l.size() > 0;
	    for (int i = 0; i < l.size(); i++)
		if (!(l.elementAt(i) instanceof Label)) labelsOnly = false;
	    if (labelsOnly) {
		pointLabels = new String[l.size()];
		for (int i = 0; i < l.size(); i++)
		    pointLabels[i] = ((Label) l.elementAt(i)).text;
		line++;
	    }
	}

	// the rest is a stream of values, with labels before some of them
	Vector values = new Vector();
	Vector labels = new Vector();
	for (; line < lines.size(); line++) {
	    Vector l = (Vector) lines.elementAt(line);
	    for (int i = 0; i < l.size(); i++) {
		Object o = l.elementAt(i);
		if (o instanceof Label) {
		    labels.setSize(values.size() + 1);
		    labels.setElementAt(((Label) o).text, values.size());
		} else if (o instanceof Double)
		    values.addElement(o);
		else if (((String) o).equalsIgnoreCase("HOLE"))
		    values.addElement(new Double(Double.MAX_VALUE));
		else
		    throw new IOException(JCChartBundle.string("jclass.chart.Key38") + o);
	    }
	}
	labels.setSize(values.size() + 1);

	int pos = 0;
	seriesLabels = new String[nSeries];
	if (dataInterpretation == ARRAY) {
	    data = new double[nSeries + 1][];
	    for (int r = 0; r <= nSeries; r++) {
		if (r > 0)
		    seriesLabels[r - 1] = (String) labels.elementAt(pos);
		data[r] = take(values, pos, nPoints);
		pos += nPoints;
	    }
	} else {
	    data = new double[2 * nSeries][];
	    for (int s = 0; s < nSeries; s++) {
		seriesLabels[s] = (String) labels.elementAt(pos);
		int count = (int) take(values, pos++, 1)[0];
		data[2 * s] = take(values, pos, count);
		pos += count;
		data[2 * s + 1] = take(values, pos, count);
		pos += count;
	    }
	}
	updateChart(14, 0, 0);
    }

    /** Takes n values from a position of the value stream. */
    private static double[] take(Vector values, int pos, int n) throws IOException {
	if (pos + n > values.size())
	    throw new IOException(JCChartBundle.string("jclass.chart.Key32")
				  + JCChartBundle.string("jclass.chart.Key117") + values.size());
	double[] d = new double[n];
	for (int i = 0; i < n; i++)
	    d[i] = ((Double) values.elementAt(pos + i)).doubleValue();
	return d;
    }

    private static double number(Vector tokens, int i, int line) throws IOException {
	if (i >= tokens.size() || !(tokens.elementAt(i) instanceof Double))
	    throw new IOException(JCChartBundle.string("jclass.chart.Key34") + line);
	return ((Double) tokens.elementAt(i)).doubleValue();
    }

    /**
     * Splits the text into lines of tokens: quoted texts become Labels, numbers Doubles and
     * other words Strings; '#' starts a comment that runs to the end of the line.
     */
    static Vector tokenize(InputStream in) throws IOException {
	BufferedReader r = new BufferedReader(new InputStreamReader(in));
	Vector lines = new Vector();
	String text;
	while ((text = r.readLine()) != null) {
	    Vector line = new Vector();
	    int i = 0, n = text.length();
	    while (i < n) {
		char c = text.charAt(i);
		if (c == '#') break;
		if (Character.isWhitespace(c)) {
		    i++;
		} else if (c == '\'' || c == '"') {
		    int end = text.indexOf(c, i + 1);
		    if (end < 0) end = n;
		    line.addElement(new Label(text.substring(i + 1, end)));
		    i = end + 1;
		} else {
		    int end = i;
		    while (end < n && !Character.isWhitespace(text.charAt(end))
			   && text.charAt(end) != '#')
			end++;
		    String word = text.substring(i, end);
		    try {
			line.addElement(Double.valueOf(word));
		    } catch (NumberFormatException e) {
			line.addElement(word);
		    }
		    i = end;
		}
	    }
	    lines.addElement(line);
	}
	return lines;
    }
}
