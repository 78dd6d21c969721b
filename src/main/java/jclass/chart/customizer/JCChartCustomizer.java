package jclass.chart.customizer;

import java.beans.Customizer;

/**
 * This is a property sheet for changing the properties of the chart itself.
 */

public class JCChartCustomizer extends ChartCustomizer
                               implements Customizer {

    /**
     * Bean customizer for the chart. All its behaviour comes from ChartCustomizer.
     */
    public JCChartCustomizer() {
    }

    public void setObject(Object bean) {
	super.setObject(bean);
    }
}
