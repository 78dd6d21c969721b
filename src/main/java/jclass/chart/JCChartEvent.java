package jclass.chart;

import java.util.EventObject;

/**
 * Tells a JCChartListener that a mouse action changed an axis of the chart.
 */
public class JCChartEvent extends EventObject {

    JCAxis axis;

    /**
     * @param source the chart
     * @param axis the axis that changed, or null
     */
    public JCChartEvent(JCChart source, JCAxis axis) {
	super(source);
	this.axis = axis;
    }

    /**
     * Returns the axis that changed, or null.
     */
    public JCAxis getAxis() {
	return axis;
    }

    /**
     * Returns the chart.
     */
    public JCChart getChart() {
	return (JCChart) getSource();
    }
}
