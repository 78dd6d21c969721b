package jclass.chart;

import java.util.Vector;

/**
 * A data source holding its data in an array of rows (data[row][column]), with labels for the
 * series and the points. The data may be stored in rows (each row of the array is a row of the
 * chart data) or in columns (each column is one); with autoX the x values are not stored but
 * numbered 0, 1, 2 ...
 *
 * <P>The data views that read this source are reloaded through updateChart when it changes.
 */
public class VectorDataSource implements Chartable, java.io.Serializable {

    /** The stored numbers; Double.MAX_VALUE (the default hole value) marks a hole. */
    double[][] data;

    /** Whether each row of data is a row of the chart data (otherwise each column is). */
    boolean dataInRows = true;

    /** Chartable.ARRAY or Chartable.GENERAL. */
    int dataInterpretation = ARRAY;

    /** Whether the x values are generated (0, 1, 2 ...) instead of stored. */
    boolean autoX = false;

    String name;
    String[] pointLabels;
    String[] seriesLabels;

    /** The data views that read this source. */
    transient Vector views;

    public VectorDataSource() {
    }

    /**
     * Creates a source over the given data, in rows.
     * @param data the rows of numbers
     * @param dataInterpretation Chartable.ARRAY or Chartable.GENERAL
     */
    public VectorDataSource(double[][] data, int dataInterpretation) {
	this.data = data;
	this.dataInterpretation = dataInterpretation;
    }

    public int getDataInterpretation() {
	return dataInterpretation;
    }

    public String getName() {
	return name;
    }

    public String[] getPointLabels() {
	return pointLabels;
    }

    void setPointLabels(String[] labels) {
	pointLabels = labels;
    }

    public String getSeriesName(int series) {
	return getSeriesLabel(series);
    }

    public String getSeriesLabel(int series) {
	if (seriesLabels == null || series < 0 || series >= seriesLabels.length)
	    return null;
	return seriesLabels[series];
    }

    void setSeriesLabels(String[] labels) {
	seriesLabels = labels;
    }

    /**
     * Returns whether the stored row (or column, for data in columns) at index holds x values.
     */
    boolean isXRow(int index) {
	// With ARRAY, only stored row 0 holds x values, shared by every series. With GENERAL, rows
	// alternate x and y, so rows 0, 2 and 4 hold x values.
	if (autoX)
	    return false;
	if (dataInterpretation == ARRAY)
	    return index == 0;
	return index % 2 == 0;
    }

    /** Number of stored rows of chart data. */
    int storedRows() {
	if (data == null) return 0;
	if (dataInRows) return data.length;
	// With data in columns, the first column's length sets the row count. A shorter column reads
	// as holes in stored().
	return data.length == 0 ? 0 : data[0].length;
    }

    /** Number of values in the longest stored row of chart data. */
    int storedColumns() {
	if (data == null || data.length == 0) return 0;
	if (!dataInRows) return data.length;
	int n = 0;
	for (int i = 0; i < data.length; i++)
	    if (data[i] != null) n = Math.max(n, data[i].length);
	return n;
    }

    /** The stored value at a row and column of the chart data. */
    double stored(int row, int column) {
	if (dataInRows) {
	    double[] r = data[row];
	    // A place past the end of a short row, or in a null row, reads as a hole.
	    return r != null && column < r.length ? r[column] : Double.MAX_VALUE;
	}
	return row < data[column].length ? data[column][row] : Double.MAX_VALUE;
    }

    /**
     * Stores a value (Double.MAX_VALUE for a hole) at a row and column of the chart data, as
     * ChartDataView.editPoint does for an edited point. Generated x values and places outside
     * the stored data cannot take one.
     */
    synchronized void setDataItem(int row, int column, double value) {
	// The bounds are in chart rows, and chart rows include generated x rows.
	if (row < 0 || row >= getNumRows() || column < 0 || column >= storedColumns())
	    return;
	if (autoX) {
	    // Generated x values are not stored, so a write to them is dropped.
	    if (dataInterpretation == ARRAY ? row == 0 : row % 2 == 0)
		return;
	    // Chart row 3 maps to stored row 2 under ARRAY. Chart row 5 also maps to stored row 2
	    // under GENERAL, because chart row 4 is its generated x row.
	    row = dataInterpretation == ARRAY ? row - 1 : row / 2;
	}
	if (dataInRows) {
	    if (data[row] == null || column >= data[row].length)
		return;
	    data[row][column] = value;
	} else {
	    if (row >= data[column].length)
		return;
	    data[column][row] = value;
	}
    }

    public int getNumRows() {
	int rows = storedRows();
	// Three stored rows give 4 chart rows under ARRAY and 6 under GENERAL.
	if (!autoX || rows == 0)
	    return rows;
	// a generated x row goes before the data (ARRAY) or before each y row (GENERAL)
	return dataInterpretation == ARRAY ? rows + 1 : 2 * rows;
    }

    public Object getDataItem(int row, int column) {
	if (row < 0 || row >= getNumRows() || column < 0 || column >= storedColumns())
	    return null;
	if (autoX) {
	    boolean xRow = dataInterpretation == ARRAY ? row == 0 : row % 2 == 0;
	    if (xRow)
		return new Double(column);
	    row = dataInterpretation == ARRAY ? row - 1 : row / 2;
	}
	double v = stored(row, column);
	// The hole value reads back as null.
	return v == Double.MAX_VALUE ? null : new Double(v);
    }

    public Vector getRow(int row) {
	if (row < 0 || row >= getNumRows())
	    return null;
	int n = storedColumns();
	// With data in columns, every row gets storedColumns values, and short columns fill theirs
	// with nulls.
	if (dataInRows) {
	    // a row stored in rows keeps its own length; a generated x row takes its y row's
	    int r = row;
	    if (autoX)
		r = dataInterpretation == ARRAY ? (row == 0 ? 0 : row - 1) : row / 2;
	    // The shared generated x row of ARRAY keeps the longest length, n, because it serves every
	    // y row.
	    if (data[r] != null && !(autoX && dataInterpretation == ARRAY && row == 0))
		n = data[r].length;
	}
	Vector v = new Vector(n);
	for (int i = 0; i < n; i++)
	    v.addElement(getDataItem(row, i));
	return v;
    }

    /**
     * Registers a data view that reads this source.
     */
    synchronized void addView(ChartDataView view) {
	if (views == null) views = new Vector();
	// A view registered twice is notified only once.
	if (!views.contains(view)) views.addElement(view);
    }

    /**
     * Unregisters a data view.
     */
    synchronized void removeView(ChartDataView view) {
	if (views != null) views.removeElement(view);
    }

    /**
     * Tells the data views reading this source that its data changed, so they read it again.
     * @param type the kind of change (14: everything); every kind reloads the whole view
     * @param row the row that changed, for kinds that name one
     * @param column the column that changed, for kinds that name one
     */
    void updateChart(int type, int row, int column) {
	Vector copy;
	synchronized (this) {
	    if (views == null) return;
	    // The views are notified from a copy, outside the lock, so dataChanged can add or remove
	    // views without changing the list being walked.
	    copy = (Vector) views.clone();
	}
	for (int i = 0; i < copy.size(); i++)
	    ((ChartDataView) copy.elementAt(i)).dataChanged(this);
    }
}
