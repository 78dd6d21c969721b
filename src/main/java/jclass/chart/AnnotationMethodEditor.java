package jclass.chart;

import jclass.beans.EnumEditor;

/**
 * Property editor that lists the JCAxis annotation method choices by name.
 */
public class AnnotationMethodEditor extends EnumEditor {

    public AnnotationMethodEditor() {
	// Passes JCAxis's annotation method names and values with its prefix.
	super(JCAxis.annotationMethod_strings, JCAxis.annotationMethod_values,
	      "jclass.chart.JCAxis.");
    }
}
