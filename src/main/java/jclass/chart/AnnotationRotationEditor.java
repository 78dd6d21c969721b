package jclass.chart;

import jclass.beans.EnumEditor;

/**
 * Property editor that lists the JCAxis annotation rotation choices by name.
 */
public class AnnotationRotationEditor extends EnumEditor {

    public AnnotationRotationEditor() {
	// Passes JCAxis's annotation rotation names and values with its prefix.
	super(JCAxis.annRotation_strings, JCAxis.annRotation_values,
	      "jclass.chart.JCAxis.");
    }
}
