package jclass.chart;

import java.io.Serializable;

/**
 * A String property whose value is computed by the chart while isDefault is true, and kept as set
 * once a setter clears isDefault.
 */
class DerivedString implements Serializable {

    String value;
    /**
     * While true, the chart may overwrite value when it recalculates.
     */
    boolean isDefault;

    DerivedString(String value, boolean isDefault) {
	this.value = value;
	this.isDefault = isDefault;
    }
}
