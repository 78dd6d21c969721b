package jclass.chart;

import java.io.Serializable;

/**
 * Settings of the bar and stacking bar chart types: how much of the space between x values a
 * cluster of bars takes, how much the bars of a cluster overlap, and whether stacked bars are
 * scaled to 100 percent.
 */
public class JCBarChartFormat implements Serializable, HTMLHandler {

    /** Overlap of the bars in a cluster, in percent of a bar width (-100 to 100). */
    int clusterOverlap = 0;
    /** Width of a cluster, in percent of the space between x values (0 to 100). */
    int clusterWidth = 80;
    /** Whether stacked bars show each series as a percentage of the stack. */
    boolean is100Percent = false;
    /** The data view told of changes, or null. */
    ChartDataView parent;

    public JCBarChartFormat() {
    }

    public JCBarChartFormat(ChartDataView parent) {
	this.parent = parent;
    }

    public int getClusterOverlap() {
	return clusterOverlap;
    }

    /**
     * Sets the overlap of the bars in a cluster, in percent of a bar width: -100 to 100, where
     * negative values leave gaps between the bars.
     */
    public void setClusterOverlap(int overlap) {
	// The range is -100 to 100, and a value outside it throws. A negative overlap leaves gaps
	// between the bars of a cluster.
	if (overlap < -100 || overlap > 100)
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key16"));
	// An unchanged value signals nothing to the view.
	if (overlap == clusterOverlap) return;
	clusterOverlap = overlap;
	changed();
    }

    public int getClusterWidth() {
	return clusterWidth;
    }

    /**
     * Sets the width of a cluster, in percent of the space between x values: 0 to 100.
     */
    public void setClusterWidth(int width) {
	if (width < 0 || width > 100)
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key17"));
	if (width == clusterWidth) return;
	clusterWidth = width;
	changed();
    }

    public boolean get100Percent() {
	return is100Percent;
    }

    public void set100Percent(boolean on) {
	if (on == is100Percent) return;
	is100Percent = on;
	changed();
    }

    private void changed() {
	// A format made with no view tells nobody of its changes. The defaults instance in saveParams
	// is one such format.
	if (parent != null)
	    parent.setChanged(true, 130);
    }

    public void saveParams(String prefix, HTMLSaveDriver driver) {
	// The defaults come from a fresh instance, so they stay in step with the field initialisers.
	JCBarChartFormat def = new JCBarChartFormat();
	driver.writeParam(prefix + ".clusterOverlap", def.clusterOverlap, clusterOverlap);
	driver.writeParam(prefix + ".clusterWidth", def.clusterWidth, clusterWidth);
	driver.writeParam(prefix + ".100Percent", def.is100Percent, is100Percent);
    }

    public void loadParams(String prefix, JCChart chart) {
	// Each loaded value goes through its setter, so an out-of-range value throws
	// IllegalArgumentException. The current value is passed as the fallback.
	setClusterOverlap(JCChart.getConverter().toInt(chart.getParam(prefix + ".clusterOverlap"),
						       getClusterOverlap()));
	setClusterWidth(JCChart.getConverter().toInt(chart.getParam(prefix + ".clusterWidth"),
						     getClusterWidth()));
	set100Percent(JCChart.getConverter().toBoolean(chart.getParam(prefix + ".100Percent"),
						       get100Percent()));
    }
}
