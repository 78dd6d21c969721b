/*
 * Bean info for jclass.chart.CustomChart that passes GeneralBeanInfo a names table pairing
 * "source" with jclass.chart.JCChartEditor, and turns off use of the superclass bean info.
 */
package jclass.chart;

import java.beans.BeanDescriptor;

import jclass.beans.GeneralBeanInfo;

public class CustomChartBeanInfo extends GeneralBeanInfo {
    static final String[][] names = {
    	{"source", "jclass.chart.JCChartEditor"},
    };

    static Class customChartClass;

    /**
     * customChartClass has no initializer, so it is still null when this runs; classForName then
     * loads the class once and the result is cached in both fields. A missing class surfaces as
     * NoClassDefFoundError during class initialization.
     */
    private static final Class beanClass =
    	(customChartClass != null) ? customChartClass
				    : (customChartClass = classForName("jclass.chart.CustomChart"));
    private static final Class customizerClass = null;
    
    public CustomChartBeanInfo() {
    	super("jclass.chart.CustomChart", names, null, null);
    	useSuperBeanInfo = false;
    }
    public BeanDescriptor getBeanDescriptor() {
    	return new BeanDescriptor(beanClass, null);
    }
    static Class classForName(String s) {
    	try {
    	    return Class.forName(s);
    	} catch (ClassNotFoundException cnfe) {
    	    throw new NoClassDefFoundError(cnfe.getMessage());
    	}
    }
}
