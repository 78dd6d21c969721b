/*
 * Enum editor over JCAxis's origin-placement strings and values, with a JCAxis prefix.
 */
package jclass.chart;

import jclass.beans.EnumEditor;

public class OriginPlacementEditor extends EnumEditor {

    public OriginPlacementEditor() {
	super(JCAxis.originPlacement_strings, JCAxis.originPlacement_values,
	      "jclass.chart.JCAxis.");
    }
}
