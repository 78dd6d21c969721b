/*
 * Enum editor built from JCLegend's orientation strings and values, with a JCLegend prefix.
 */
package jclass.chart;

import jclass.beans.EnumEditor;

public class OrientationEditor extends EnumEditor {

    public OrientationEditor() {
	super(JCLegend.orientation_strings, JCLegend.orientation_values,
	      "jclass.chart.JCLegend.");
    }
}
