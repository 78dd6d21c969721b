/*
 * Each test hands a data source (a text stream in array, general or grid layout, a URL, an
 * in-memory table, a JDBC result set or a vector) to the first data view of a new chart through
 * show. It then checks the series, names, labels and bounds that reach the view. Many tests go on
 * to paint, which lays out and draws the chart into the image field. After that, plot, strip and
 * colours pick a region and the colours of a series, and count tallies matching pixels. show must
 * come first, since paint and the pixel helpers use the chart, view and image it leaves behind.
 */
package jclass.chart;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import jclass.chart.customizer.ArrayData;
import jclass.chart.customizer.GridInputStreamDataSource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Data from each kind of source reaches a data view's series through setDataSource and is drawn.
 * The charts are painted into images; needs a display (xvfb-run).
 */
class DataSourceTest {

    /**
     * The y value a HOLE token reads as, and the value tables use to leave out a point;
     * assertArrayEquals compares it exactly.
     */
    static final double HOLE = Double.MAX_VALUE;

    /**
     * JUnit supplies a fresh temporary directory; write puts the data files there, and the URL
     * test resolves against it.
     */
    @TempDir
    File dir;

    JCChart chart;
    ChartDataView view;
    BufferedImage image;

    @Test
    void arrayFileGivesSeriesWithSharedXLabelsAndAGapAtTheHole() throws Exception {
	// Array layout: a header with view name, series count 2 and point count 5, then a label row,
	// one shared x row, and a named y row per series; text after # is skipped.
	File f = write("array.dat",
		       "# sales per quarter\n"
		       + "ARRAY 'Sales' 2 5\n"
		       + "'Q1' 'Q2' 'Q3' 'Q4' 'Q5'\n"
		       + "1 2 3 4 5   # x values\n"
		       + "'North' 2 4 HOLE 3 5\n"
		       + "'South' 1 1.5 2 2.5 3\n");
	InputStream in = new FileInputStream(f);
	InputStreamDataSource src = new InputStreamDataSource(in);
	// The stream is closed before any data is checked, so the source must have read everything
	// while it was built.
	in.close();
	show(src, true);

	assertEquals("Sales", view.getName());
	assertEquals(2, view.getNumSeries());
	assertArrayEquals(new String[] {"Q1", "Q2", "Q3", "Q4", "Q5"}, view.getPointLabels());
	ChartDataViewSeries north = view.getSeries(0), south = view.getSeries(1);
	assertEquals("North", north.getName());
	assertEquals("North", north.getLabel());
	assertEquals("South", south.getLabel());
	assertArrayEquals(new double[] {1, 2, 3, 4, 5}, north.getX());
	// Checks identity, not contents: both series hold the same x array.
	assertTrue(north.getX() == south.getX(), "array layout: the x row is shared");
	assertArrayEquals(new double[] {2, 4, HOLE, 3, 5}, north.getY());
	assertArrayEquals(new double[] {1, 1.5, 2, 2.5, 3}, south.getY());
	assertEquals(4, north.getLastPoint());
	MinMax xmm = new MinMax(), ymm = new MinMax();
	view.getDataBounds(xmm, ymm);
	// The bounds stop at 5 even though the hole is stored as Double.MAX_VALUE.
	assertEquals(5, ymm.max, "the hole is left out of the bounds");

	paint();
	Rectangle plot = plot();
	Color[] c = colours(0);
	// the line of North runs from x=1 to x=2, but nothing of it is drawn around the hole at x=3
	assertTrue(count(c, strip(1.5, 3, plot)) > 0, "North drawn between its first points");
	assertEquals(0, count(c, strip(3, 10, plot)), "no North pixels around the hole");
	assertTrue(count(colours(1), strip(3, 10, plot)) > 0, "South drawn at x=3");

	// an edited point is stored in the source, so reading it again keeps it
	north.editPoint(2, 6);
	// After the source pushes an update to the view, the edited value 6 is still there, and the
	// view still holds the same series object.
	src.updateChart(14, 0, 0);
	assertEquals(6, view.getSeries(0).getY(2));
	assertTrue(view.getSeries(0) == north);
    }

    @Test
    void generalFileGivesEachSeriesItsOwnXValues() throws Exception {
	// General layout: a header with series count and longest point count, then for each series a
	// name and its own point count, followed by its x row and y row; blank lines and trailing
	// comments are skipped.
	File f = write("general.dat",
		       "GENERAL 2 4\n"
		       + "'Up' 3\n"
		       + "0 1 2\n"
		       + "1 2 3\n"
		       + "\n"
		       + "'Down' 4  # count\n"
		       + "0.5 1.5 2.5 3.5\n"
		       + "4 3 2 1\n");
	InputStream in = new FileInputStream(f);
	show(new InputStreamDataSource(in), false);
	in.close();

	assertEquals(2, view.getNumSeries());
	// With no label row in the data, the view has no point labels even with auto-labelling off.
	assertEquals(null, view.getPointLabels());
	ChartDataViewSeries up = view.getSeries(0), down = view.getSeries(1);
	assertEquals("Up", up.getName());
	assertEquals("Down", down.getName());
	assertArrayEquals(new double[] {0, 1, 2}, up.getX());
	assertArrayEquals(new double[] {1, 2, 3}, up.getY());
	assertArrayEquals(new double[] {0.5, 1.5, 2.5, 3.5}, down.getX());
	assertArrayEquals(new double[] {4, 3, 2, 1}, down.getY());
	// getLastPoint is an index: 3 points give 2, 4 give 3.
	assertEquals(2, up.getLastPoint());
	assertEquals(3, down.getLastPoint());

	paint();
	assertDrawn();
	// Up ends at x=2: nothing of it right of x=2.5, Down goes on to x=3.5
	Rectangle plot = plot();
	assertEquals(0, count(colours(0), strip(3.25, 10, plot)));
	assertTrue(count(colours(1), strip(3.25, 10, plot)) > 0);
    }

    @Test
    void urlSourceReadsAFileRelativeToABase() throws Exception {
	write("url.dat", "ARRAY 1 3\n10 20 30\n'Only' 7 8 9\n");
	// The file name is resolved against the directory's file URL; this array header has no view
	// name.
	show(new URLDataSource(dir.toURI().toURL(), "url.dat"), false);

	assertEquals(1, view.getNumSeries());
	assertEquals("Only", view.getSeries(0).getName());
	assertArrayEquals(new double[] {10, 20, 30}, view.getSeries(0).getX());
	assertArrayEquals(new double[] {7, 8, 9}, view.getSeries(0).getY());
	paint();
	assertDrawn();
    }

    @Test
    void gridFileGivesARowOfXValuesAndPaddedSeries() throws Exception {
	// Grid layout: the first line is the x values and each later line is a series; the short row
	// "1 2" is padded with zeros to 4 points.
	File f = write("grid.dat", "0 1 2 3\n# comment\n5 6 7 8\n1 2\n");
	InputStream in = new FileInputStream(f);
	show(new GridInputStreamDataSource(in), false);
	in.close();

	assertEquals(2, view.getNumSeries());
	assertArrayEquals(new double[] {0, 1, 2, 3}, view.getSeries(0).getX());
	assertArrayEquals(new double[] {5, 6, 7, 8}, view.getSeries(0).getY());
	assertArrayEquals(new double[] {1, 2, 0, 0}, view.getSeries(1).getY());
	assertEquals(3, view.getSeries(1).getLastPoint());
	paint();
	assertDrawn();
    }

    @Test
    void arrayDataServesItsTableAndAHoleValueHidesEqualPoints() throws Exception {
	// Row 0 of the table is x and each later row a series; the view name, series names and point
	// labels asserted below are the defaults it gets.
	double[][] table = {{0, 1, 2, 3}, {4, 5, 6, 7}, {-1, -2, -3, -4}};
	show(new ArrayData(table), true);

	assertEquals(2, view.getNumSeries());
	assertEquals("TimeData", view.getName());
	assertEquals("Set0", view.getSeries(0).getName());
	assertEquals("Set1", view.getSeries(1).getLabel());
	assertArrayEquals(new String[] {"Point0", "Point1", "Point2", "Point3"},
			  view.getPointLabels());
	assertArrayEquals(new double[] {0, 1, 2, 3}, view.getSeries(1).getX());
	assertArrayEquals(new double[] {-1, -2, -3, -4}, view.getSeries(1).getY());

	// Series 0 ends with 7, so making 7 the hole value drops that point and the y maximum falls
	// from 7 to 6.
	view.setHoleValue(7);
	MinMax xmm = new MinMax(), ymm = new MinMax();
	view.getDataBounds(xmm, ymm);
	assertEquals(6, ymm.max, "a point equal to the hole value is left out");
	paint();
	assertDrawn();
    }

    @Test
    void resultSetGivesLabelsFromTheFirstColumnAndUpdatesTheChart() throws Exception {
	// Each test names its own in-memory H2 database so the two tests never share a table; the
	// database lives while the connection is open.
	Connection con = DriverManager.getConnection("jdbc:h2:mem:datasourcetest");
	try {
	    Statement st = con.createStatement();
	    st.execute("CREATE TABLE sales (period VARCHAR(10), x DOUBLE PRECISION,"
		       + " north DOUBLE PRECISION, south DOUBLE PRECISION)");
	    PreparedStatement ins = con.prepareStatement("INSERT INTO sales VALUES (?, ?, ?, ?)");
	    Object[][] rows = {{"Jan", 1, 10, 20}, {"Feb", 2, 15, 18}, {"Mar", 3, 12, 25}};
	    for (int i = 0; i < rows.length; i++) {
		for (int j = 0; j < 4; j++)
		    ins.setObject(j + 1, rows[i][j]);
		ins.executeUpdate();
	    }
	    String query = "SELECT period, x, north, south FROM sales ORDER BY x";
	    // In array layout the first column gives point labels, the second x, and each remaining
	    // column a series; H2 stores unquoted column names in upper case, hence NORTH and SOUTH.
	    JDBCDataSource src = new JDBCDataSource(st.executeQuery(query), Chartable.ARRAY, false);
	    show(src, true);

	    assertEquals(2, view.getNumSeries());
	    assertArrayEquals(new String[] {"Jan", "Feb", "Mar"}, view.getPointLabels());
	    assertEquals("NORTH", view.getSeries(0).getLabel());
	    assertEquals("SOUTH", view.getSeries(1).getName());
	    assertArrayEquals(new double[] {1, 2, 3}, view.getSeries(0).getX());
	    assertArrayEquals(new double[] {10, 15, 12}, view.getSeries(0).getY());
	    assertArrayEquals(new double[] {20, 18, 25}, view.getSeries(1).getY());
	    paint();
	    assertDrawn();

	    // new data given to the source reaches the view and the next drawing
	    ins.setObject(1, "Apr");
	    ins.setObject(2, 4);
	    ins.setObject(3, 40);
	    ins.setObject(4, 30);
	    ins.executeUpdate();
	    // Handing the source a fresh result set is enough to refresh the view; setDataSource is
	    // not called again.
	    src.setData(st.executeQuery(query));
	    assertArrayEquals(new double[] {10, 15, 12, 40}, view.getSeries(0).getY());
	    assertEquals("Apr", view.getPointLabels()[3]);
	    paint();
	    assertTrue(view.getYAxis().getMax() >= 40, "y axis grown to the new data");
	    // A 7 by 7 box centred on the pixel of the new point (4, 40) must hold North's colours.
	    Point at = view.dataCoordToCoord(4, 40);
	    assertTrue(count(colours(0), new Rectangle(at.x - 3, at.y - 3, 7, 7)) > 0,
		       "new point drawn at " + at);
	} finally {
	    con.close();
	}
    }

    @Test
    void aNullInTheLabelColumnGivesAnEmptyLabelAndKeepsTheRow() throws Exception {
	Connection con = DriverManager.getConnection("jdbc:h2:mem:datasourcenull");
	try {
	    Statement st = con.createStatement();
	    st.execute("CREATE TABLE sales (period VARCHAR(10), x DOUBLE PRECISION, north DOUBLE PRECISION)");
	    st.execute("INSERT INTO sales VALUES ('Jan', 1, 10), (NULL, 2, 15), ('Mar', 3, 12)");
	    ResultSet rs = st.executeQuery("SELECT period, x, north FROM sales ORDER BY x");
	    show(new JDBCDataSource(rs, Chartable.ARRAY, false), true);

	    // The NULL label becomes an empty string; the row's y value 15 is still read.
	    assertArrayEquals(new String[] {"Jan", "", "Mar"}, view.getPointLabels());
	    assertArrayEquals(new double[] {10, 15, 12}, view.getSeries(0).getY());
	} finally {
	    con.close();
	}
    }

    @Test
    void aBadFirstWordIsRefusedWithTheBundleMessage() throws Exception {
	// The first line is a comment and is skipped, so LIST is the first word, and the message is
	// the bundle text followed by that word.
	IOException e = assertThrows(IOException.class, new org.junit.jupiter.api.function.Executable() {
		public void execute() throws Throwable {
		    read("# data\nLIST 2 3\n1 2 3\n");
		}
	    });
	assertEquals(JCChartBundle.string("jclass.chart.Key24") + "LIST", e.getMessage());
	e = assertThrows(IOException.class, new org.junit.jupiter.api.function.Executable() {
		public void execute() throws Throwable {
		    read("# nothing\n\n");
		}
	    });
	// Text with only a comment and a blank line has no first word and gets the bundle message
	// alone.
	assertEquals(JCChartBundle.string("jclass.chart.Key23"), e.getMessage());
	// a value that is neither a number nor HOLE is a format error naming its line
	e = assertThrows(IOException.class, new org.junit.jupiter.api.function.Executable() {
		public void execute() throws Throwable {
		    read("ARRAY 1 3\n1 2 3\n\n4 five 6\n");
		}
	    });
	assertEquals(JCChartBundle.string("jclass.chart.Key32")
		     + JCChartBundle.string("jclass.chart.Key34") + "4: "
		     + JCChartBundle.string("jclass.chart.Key38") + "five", e.getMessage());
    }

    @Test
    void outputDataIsReadBackAsTheSameData() throws Exception {
	// The first table is in array layout (an x row and two y rows); the second is in general
	// layout, with x and y rows per series of lengths 2 and 3. Both contain a HOLE.
	double[][][] tables = {
	    {{1, 2, 3}, {4, HOLE, 6}, {7, 8, 9}},
	    {{1, 2}, {3, HOLE}, {0, 5, 10}, {2, 4, 8}}
	};
	int[] layouts = {Chartable.ARRAY, Chartable.GENERAL};
	for (int t = 0; t < 2; t++) {
	    ChartDataView out = new ChartDataView();
	    VectorDataSource src = new VectorDataSource(tables[t], layouts[t]);
	    // The label "b c" holds a space, so the written format must keep it as one label.
	    src.setPointLabels(new String[] {"a", "b c", "d"});
	    out.setDataSource(src);
	    out.setName("Saved data");
	    out.getSeries(0).setName("first");
	    out.getSeries(1).setName("second");
	    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	    out.outputData(bytes);

	    ChartDataView back = new ChartDataView();
	    back.setDataSource(new InputStreamDataSource(new ByteArrayInputStream(bytes.toByteArray())));
	    assertEquals("Saved data", back.getName());
	    assertArrayEquals(out.getPointLabels(), back.getPointLabels());
	    assertEquals(out.getNumSeries(), back.getNumSeries());
	    for (int s = 0; s < out.getNumSeries(); s++) {
		assertEquals(out.getSeries(s).getName(), back.getSeries(s).getName());
		// The written text is the failure message, so a mismatch shows what was written.
		assertArrayEquals(out.getSeries(s).getX(), back.getSeries(s).getX(), bytes.toString());
		assertArrayEquals(out.getSeries(s).getY(), back.getSeries(s).getY(), bytes.toString());
	    }
	}
    }

// ----------------------------------------------------------------

    static InputStreamDataSource read(String text) throws IOException {
	// The constructor parses the text, so format errors surface as IOException from this call.
	return new InputStreamDataSource(new ByteArrayInputStream(text.getBytes()));
    }

    File write(String name, String text) throws IOException {
	return ChartFixture.write(dir, name, text);
    }

    /** Makes a chart whose first view reads the source. */
    void show(final Chartable src, final boolean autoLabel) throws Exception {
	// Building the chart and attaching the source happen on the AWT event thread; invokeAndWait
	// returns only after both are done.
	EventQueue.invokeAndWait(new Runnable() {
		public void run() {
		    chart = new JCChart();
		    view = chart.getDataView(0);
		    view.setAutoLabel(autoLabel);
		    view.setDataSource(src);
		}
	    });
    }

    /** Shows the chart in a frame and paints it into the image. */
    void paint() throws Exception {
	// The frame is closed even if painting fails; the image stays in the field for counting.
	Frame frame = ChartFixture.show(chart, "DataSourceTest", 500, 400);
	try {
	    image = ChartFixture.paint(chart);
	} finally {
	    ChartFixture.close(frame);
	}
    }

    /** The plot rectangle in the image. */
    Rectangle plot() {
	Rectangle area = chart.getChartArea().getDrawingArea();
	Rectangle p = chart.getChartArea().plotRect;
	// plotRect is relative to the drawing area, so it is shifted by the area's origin into image
	// coordinates.
	return new Rectangle(area.x + p.x, area.y + p.y, p.width, p.height);
    }

    /** The line and symbol colours of a series. */
    Color[] colours(int series) {
	JCChartStyle s = view.getChartStyle(series);
	// A plot series draws both lines and symbols, so a pixel of either colour counts as the
	// series.
	return new Color[] {s.getLineColor(), s.getSymbolColor()};
    }

    /** A column of the plot, width pixels wide, centred on an x value. */
    Rectangle strip(double x, int width, Rectangle plot) {
	// Only the pixel x of the value matters; the column spans the plot height, staying one pixel
	// inside its top and bottom edges. For width 3, it starts one pixel left of the point.
	Point at = view.dataCoordToCoord(x, view.getYAxis().getMin());
	return new Rectangle(at.x - width / 2, plot.y + 1, width, plot.height - 2);
    }

    /** Each series is drawn inside the plot in its colours. */
    void assertDrawn() {
	Rectangle plot = plot();
	for (int s = 0; s < view.getNumSeries(); s++)
	    assertTrue(count(colours(s), plot) > 50, "series " + s + " drawn");
    }

    /** Counts the pixels of any of the colours in a rectangle of the image. */
    int count(Color[] colours, Rectangle r) {
	int n = 0;
	// The loops are clamped to the image so a strip reaching past an edge never makes getRGB go
	// out of range.
	for (int j = Math.max(0, r.y); j < Math.min(image.getHeight(), r.y + r.height); j++)
	    for (int i = Math.max(0, r.x); i < Math.min(image.getWidth(), r.x + r.width); i++)
		for (int c = 0; c < colours.length; c++)
		    if ((image.getRGB(i, j) & 0xFFFFFF) == (colours[c].getRGB() & 0xFFFFFF)) {
			n++;
			// A pixel matching more than one colour, such as a line and symbol of the same colour,
			// is counted once.
			break;
		    }
	return n;
    }
}
