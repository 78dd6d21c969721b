/*
 * Enum editor over JCAxis's placement strings and values, with a JCAxis prefix.
 */
package jclass.chart;

import jclass.beans.EnumEditor;

public class PlacementEditor extends EnumEditor {

    public PlacementEditor() {
	super(JCAxis.placement_strings, JCAxis.placement_values,
	      "jclass.chart.JCAxis.");
    }
}
