package jclass.chart;

import java.io.Serializable;

/**
 * A text region of the chart: the header and the footer, and the base of chart labels. It is
 * hidden until shown, and centres its text by default.
 */
public class JCTitle extends ChartText implements Serializable, HTMLHandler {

    /**
     * Creates a hidden title with no text.
     */
    public JCTitle() {
	// A title starts hidden, and saveParams writes isShowing against false to match.
	isShowing = false;
    }

    /**
     * Creates a hidden title of a chart, with a border of the chart regions' width.
     */
    public JCTitle(JCChart chart) {
	this();
	// The border is 3 pixels wide.
	setBorderWidth(3);
	setParent(chart);
    }

    /**
     * Returns the text part of the title (the title itself).
     */
    public ChartText getLabel() {
	return this;
    }

    public void saveParams(String prefix, HTMLSaveDriver driver) {
	super.saveParams(prefix, driver);
	// The default of false matches the constructor.
	driver.writeParam(prefix + ".isShowing", false, isShowing);
    }

    public void loadParams(String prefix, JCChart chart) {
	super.loadParams(prefix, chart);
	// The current value is the fallback when the parameter is absent.
	setIsShowing(JCChart.getConverter().toBoolean(chart.getParam(prefix + ".isShowing"),
						      getIsShowing()));
    }
}
