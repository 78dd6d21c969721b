package jclass.chart;

import java.io.Serializable;

/**
 * A double property whose value is computed by the chart while isDefault is true, and kept as set
 * once a setter clears isDefault.
 */
class DerivedDouble implements Serializable {

    double value;
    /**
     * While true, the chart may overwrite value when it recalculates.
     */
    boolean isDefault;

    DerivedDouble(double value, boolean isDefault) {
	this.value = value;
	this.isDefault = isDefault;
    }
}
