/*
 * Property editor offering the chart-type choices from ChartDataView's name and value tables.
 */
package jclass.chart;

import jclass.beans.EnumEditor;

public class ChartTypeEditor extends EnumEditor {
    public ChartTypeEditor() {
    	super(ChartDataView.chartType_strings,
	      ChartDataView.chartType_values,
	      "jclass.chart.JCChart.");
    }
}
