package jclass.chart;

import java.awt.BorderLayout;
import java.awt.Panel;

/**
 * A bean that holds a chart, its source, and shows it filling the bean. A bean tool edits the
 * source with JCChartEditor (see CustomChartBeanInfo).
 */
public class CustomChart extends Panel {

    JCChart source;

    /**
     * Creates the bean with a new chart as its source.
     */
    public CustomChart() {
	setLayout(new BorderLayout());
	setSource(new JCChart());
    }

    /**
     * Returns the chart shown.
     */
    public JCChart getSource() {
	return source;
    }

    /**
     * Shows a chart in place of the one shown before.
     */
    public void setSource(JCChart chart) {
	// Removing the old chart first keeps only one chart in the panel's center.
	if (source != null)
	    remove(source);
	source = chart;
	if (chart != null)
	    add("Center", chart);
	// validate lays out the new chart, so the swap shows without waiting for another layout.
	validate();
    }
}
