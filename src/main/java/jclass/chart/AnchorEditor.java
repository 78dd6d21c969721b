package jclass.chart;

import jclass.beans.EnumEditor;

/**
 * Property editor that lists the JCLegend anchor choices by name.
 */
public class AnchorEditor extends EnumEditor {

    public AnchorEditor() {
	// Passes JCLegend's name and value lists with the JCLegend name prefix.
	super(JCLegend.anchor_strings, JCLegend.anchor_values,
	      "jclass.chart.JCLegend.");
    }
}
