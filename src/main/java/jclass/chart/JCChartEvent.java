package jclass.chart;

import java.util.EventObject;

/**
 * Tells a JCChartListener that a mouse action changed an axis of the chart, or what a pick
 * action picked.
 */
public class JCChartEvent extends EventObject {

    /**
     * Each constructor sets one of these two fields, so the other stays null.
     */
    JCAxis axis;
    JCDataIndex dataIndex;

    /**
     * @param source the chart
     * @param axis the axis that changed, or null
     */
    public JCChartEvent(JCChart source, JCAxis axis) {
	super(source);
	this.axis = axis;
    }

    /**
     * @param source the chart
     * @param index what a pick action picked
     */
    public JCChartEvent(JCChart source, JCDataIndex index) {
	super(source);
	this.dataIndex = index;
    }

    /**
     * Returns the axis that changed, or null.
     */
    public JCAxis getAxis() {
	return axis;
    }

    /**
     * Returns what a pick action picked, or null.
     */
    public JCDataIndex getDataIndex() {
	return dataIndex;
    }
}
