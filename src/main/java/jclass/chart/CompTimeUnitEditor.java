/*
 * Property editor pairing JCAxis time-unit names with JCChartComponent's integer time-unit values.
 */
package jclass.chart;

import jclass.beans.EnumEditor;

public class CompTimeUnitEditor extends EnumEditor {
    public CompTimeUnitEditor() {
    	super(JCAxis.timeUnit_strings,
	      JCChartComponent.timeUnit_intvalues,
	      "jclass.chart.JCChartComponent.");
    }
}
