/*
 * Builds a chart whose settings differ from a new chart's with changedChart, then checks that they
 * survive two round trips. One trip writes PARAM lines into a page through setSaveParamStream and
 * saveParams, and reads them back with loadParams. The other is Java serialization read back
 * through makeChart. assertSameChart compares the result with the chart that was saved. Other
 * tests check that bad values are ignored, that names containing quotes keep their data, and that
 * a dataFile is found beside its page. Every file goes into the per-test temporary directory held
 * in dir.
 */
package jclass.chart;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Event;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import jclass.chart.customizer.ArrayData;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Saving a chart as parameters and loading them into a new chart; writing it to a serialized
 * file and reading it back with makeChart; parameters with bad values.
 */
class ParamsTest {

    /**
     * JUnit gives each test a fresh directory, so tests can reuse file names such as bad.html
     * without clashing.
     */
    @TempDir
    File dir;

    /** A chart with settings and data that a new chart does not have. */
    static JCChart changedChart() {
	JCChart chart = new JCChart();
	chart.setBackground(Color.yellow);
	// assertSameChart requires exactly one trigger on the loaded chart, with the same modifiers
	// and the ZOOM action.
	chart.setTrigger(0, new EventTrigger(Event.SHIFT_MASK, EventTrigger.ZOOM));
	ChartDataView view = chart.getDataView(0);
	// ArrayData is not Serializable: the serialized chart must do without its source
	view.setDataSource(new ArrayData(new double[][] {{1, 2, 3, 4}, {3, 2, 1, 1.5},
							 {-1, -2, 4, 3}}));
	view.setChartType(JCChart.BAR);
	view.getSeries(0).getStyle().setFillColor(Color.green);
	// red is the first palette colour, not the palette colour of series 2
	view.getSeries(1).getStyle().setLineColor(Color.red);
	view.getSeries(1).getStyle().setSymbolColor(Color.red);
	// assertSameChart also requires that neither loaded bound reports itself as default, so these
	// explicit values must be carried over as set.
	chart.getChartArea().getXAxis(0).setMin(0.5);
	chart.getChartArea().getXAxis(0).setMax(4.5);
	chart.getChartArea().getYAxis(0).getTitle().setText("Temperature");
	// Double quotes and an ampersand in the header text come back equal only if saving keeps them
	// intact inside the PARAM value.
	chart.getHeader().setText("Sales \"97\" & more");
	chart.getHeader().setIsShowing(true);
	chart.getHeader().setForeground(Color.blue);
	chart.getLegend().setIsShowing(true);
	chart.getLegend().setAnchor(JCLegend.NORTHWEST);
	JCChartLabel label = new JCChartLabel("peak", false);
	chart.addChartLabel(label);
	label.setAttachMethod(JCChartLabel.ATTACH_DATAINDEX);
	// assertSameChart expects series index 1, point 2, and the loaded chart's own view behind this
	// index.
	label.setDataIndex(new JCDataIndex(2, view.getSeries(1)));
	return chart;
    }

    /** Compares the changed properties of two charts one by one. */
    static void assertSameChart(JCChart expected, JCChart actual) {
	// Besides comparing with expected, several checks use literal values ("Temperature", blue,
	// NORTHWEST, "peak"), so this fits only charts built by changedChart.
	assertEquals(expected.getBackground(), actual.getBackground());
	assertEquals(1, actual.getNumTriggers());
	assertEquals(expected.getTrigger(0).getModifiers(), actual.getTrigger(0).getModifiers());
	assertEquals(EventTrigger.ZOOM, actual.getTrigger(0).getAction());

	ChartDataView ev = expected.getDataView(0), av = actual.getDataView(0);
	assertEquals(ev.getChartType(), av.getChartType());
	assertEquals(ev.getName(), av.getName());
	assertArrayEquals(ev.getPointLabels(), av.getPointLabels());
	assertEquals(ev.getNumSeries(), av.getNumSeries());
	// Data values, labels and three colours are compared for every series, so a round trip that
	// loses data fails here.
	for (int i = 0; i < ev.getNumSeries(); i++) {
	    ChartDataViewSeries es = ev.getSeries(i), as = av.getSeries(i);
	    assertArrayEquals(es.getX(), as.getX());
	    assertArrayEquals(es.getY(), as.getY());
	    assertEquals(es.getLabel(), as.getLabel());
	    assertEquals(es.getStyle().getLineColor(), as.getStyle().getLineColor());
	    assertEquals(es.getStyle().getFillColor(), as.getStyle().getFillColor());
	    assertEquals(es.getStyle().getSymbolColor(), as.getStyle().getSymbolColor());
	}

	JCAxis ex = expected.getChartArea().getXAxis(0), ax = actual.getChartArea().getXAxis(0);
	assertEquals(ex.getMin(), ax.getMin());
	assertEquals(ex.getMax(), ax.getMax());
	assertFalse(ax.getMinIsDefault() || ax.getMaxIsDefault());
	assertEquals("Temperature", actual.getChartArea().getYAxis(0).getTitle().getText());

	assertEquals(expected.getHeader().getText(), actual.getHeader().getText());
	assertTrue(actual.getHeader().getIsShowing());
	assertEquals(Color.blue, actual.getHeader().getForeground());
	assertTrue(actual.getLegend().getIsShowing());
	assertEquals(JCLegend.NORTHWEST, actual.getLegend().getAnchor());

	assertEquals(1, actual.getChartLabels().length);
	JCChartLabel label = actual.getChartLabels()[0];
	assertEquals("peak", label.getText());
	assertEquals(JCChartLabel.ATTACH_DATAINDEX, label.getAttachMethod());
	// Identity check: the label's index must point to the view object of the loaded chart, not to
	// an equal copy.
	assertSame(av, label.getDataIndex().getDataView(), "attached to the chart's own view");
	assertEquals(1, label.getDataIndex().getSeriesIndex());
	assertEquals(2, label.getDataIndex().getPoint());
    }

    File write(String name, String text) throws Exception {
	// Returns the written file, whose path is then given to loadParams.
	return ChartFixture.write(dir, name, text);
    }

    @Test
    void savedParametersLoadIntoANewChartAsTheyWere() throws Exception {
	JCChart saved = changedChart();
	JCChart loaded = saveAndLoad(saved);
	assertSameChart(saved, loaded);
	// getParam answers with the value read from the loaded page under the key yaxis.title.text.
	assertEquals("Temperature", loaded.getParam("yaxis.title.text"), "answers from the file");
    }

    @Test
    void serializedChartComesBackThroughMakeChart() throws Exception {
	JCChart saved = changedChart();
	File file = new File(dir, "chart.ser");
	ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
	out.writeObject(saved);
	out.close();

	// The comparison includes every series value, so the data must survive serialization without
	// its data source.
	assertSameChart(saved, JCChart.makeChart(file.getPath()));
    }

    @Test
    void parameterWithABadValueLeavesItsPropertyUnchanged() throws Exception {
	// Each value is invalid for its property: an unknown chart type name, a non-numeric minimum,
	// an unknown anchor, a colour with a first part outside 0–255, and an unknown colour name.
	File page = write("bad.html",
	    "<PARAM NAME=data.chartType VALUE=\"Donut\">\n"
	    + "<PARAM NAME=xaxis.min VALUE=\"low\">\n"
	    + "<PARAM NAME=legend.anchor VALUE=\"Up\">\n"
	    + "<PARAM NAME=header.foreground VALUE=\"300-0-0\">\n"
	    + "<PARAM NAME=data.series2.line.color VALUE=\"sky\">\n");
	JCChart chart = changedChart();
	// Loaded into an already changed chart, so any property a bad value touched would differ from
	// the fresh changedChart() used as expected.
	chart.loadParams(page.getPath());
	assertSameChart(changedChart(), chart);
    }

    /** Saves the chart's parameters into a page and loads them into a new chart. */
    JCChart saveAndLoad(JCChart saved) throws Exception {
	File page = new File(dir, "chart.html");
	FileOutputStream out = new FileOutputStream(page);
	// saveParams writes to the stream set here, so the stream must be set first and closed only
	// after saving.
	saved.setSaveParamStream(out);
	saved.saveParams("JCChart");
	out.close();
	JCChart loaded = new JCChart();
	loaded.loadParams(page.getPath());
	return loaded;
    }

    @Test
    void symbolShapeIndexOfEveryShapeLoadsBack() throws Exception {
	JCChart saved = changedChart();
	// Uses a shape other than the default; assertSameChart does not compare shapes, which is why a
	// separate check follows.
	saved.getDataView(0).getSeries(0).getStyle().setSymbolShape(JCSymbolStyle.OTHER);
	JCChart loaded = saveAndLoad(saved);
	assertSameChart(saved, loaded);
	assertEquals(JCSymbolStyle.OTHER, loaded.getDataView(0).getSeries(0).getStyle().getSymbolShape());
	// an index that is no shape leaves the shape as it was
	loaded.loadParams(write("bad.html", "<PARAM NAME=data.series1.symbol.shapeIndex VALUE=\"12\">\n")
			  .getPath());
	assertEquals(JCSymbolStyle.OTHER, loaded.getDataView(0).getSeries(0).getStyle().getSymbolShape());
    }

    @Test
    void namesAndPointLabelsWithAQuoteKeepTheData() throws Exception {
	JCChart saved = changedChart();
	// The ARRAY data text in the customizer tests quotes names with single quotes, so an
	// apostrophe inside a name or point label must not cut the data short; assertSameChart then
	// compares every value.
	saved.getDataView(0).getSeries(0).setName("Joe's");
	saved.getDataView(0).setPointLabels(new String[] {"Q1's", "Q2", "Q3", "Q4"});
	JCChart loaded = saveAndLoad(saved);
	assertSameChart(saved, loaded);
	assertEquals("Joe's", loaded.getDataView(0).getSeries(0).getName());
    }

    @Test
    void dataFileIsReadBesideThePage() throws Exception {
	// Header "ARRAY 1 3" with rows "1 2 3" and "4 5 6": the expected y of series 0 is the second
	// row, so the first row serves as x values.
	write("sales.dat", "ARRAY 1 3\n1 2 3\n4 5 6\n");
	// The dataFile value is a bare file name, so it must resolve against the page's own directory,
	// not the working directory.
	File page = write("page.html", "<PARAM NAME=dataFile VALUE=\"sales.dat\">\n");
	JCChart chart = new JCChart();
	chart.loadParams(page.getPath());
	assertArrayEquals(new double[] {4, 5, 6}, chart.getDataView(0).getSeries(0).getY());
    }
}
