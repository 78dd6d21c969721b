package jclass.chart;

import java.io.Serializable;

/**
 * An int property whose value is computed by the chart while isDefault is true, and kept as set
 * once a setter clears isDefault.
 */
class DerivedInt implements Serializable {

    int value;
    /**
     * While true, the chart may overwrite value when it recalculates.
     */
    boolean isDefault;

    DerivedInt(int value, boolean isDefault) {
	this.value = value;
	this.isDefault = isDefault;
    }
}
