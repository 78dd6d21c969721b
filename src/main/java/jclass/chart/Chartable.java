package jclass.chart;

import java.util.Vector;

/**
 * A source of chart data: a table of rows of numbers, read by a ChartDataView.
 *
 * <P>With the ARRAY interpretation, row 0 holds the x values shared by every series and each
 * further row holds the y values of one series. With the GENERAL interpretation, the rows come in
 * pairs: the x values of a series, then its y values. A null or non-numeric item is a hole.
 */
public interface Chartable {

    /** Row 0 holds the x values of all series; each further row holds one series' y values. */
    public static final int ARRAY = 0;

    /** Rows come in pairs: x values, then y values, one pair per series. */
    public static final int GENERAL = 1;

    /**
     * Returns how the rows are to be read: ARRAY or GENERAL.
     */
    public int getDataInterpretation();

    /**
     * Returns the number of rows.
     */
    public int getNumRows();

    /**
     * Returns the item at a row and column, usually a Number; null if there is none.
     */
    public Object getDataItem(int row, int column);

    /**
     * Returns the items of one row, or null if there is no such row.
     */
    public Vector getRow(int row);

    /**
     * Returns the labels of the points, or null.
     */
    public String[] getPointLabels();

    /**
     * Returns the name of a series, or null.
     * @param series the index of the series (not of its row)
     */
    public String getSeriesName(int series);

    /**
     * Returns the label of a series, shown in the legend, or null.
     * @param series the index of the series (not of its row)
     */
    public String getSeriesLabel(int series);

    /**
     * Returns the name of the data, or null.
     */
    public String getName();
}
