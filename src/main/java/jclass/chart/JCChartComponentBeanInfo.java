/*
 * Supplies JavaBeans introspection data for the chart component: a property table with optional
 * editor class names, event and listener tables, a bean descriptor pairing the component class
 * with its customizer, and palette icons. The constructor passes the bean class name and the
 * property table to GeneralBeanInfo. The component and customizer Class objects are resolved once,
 * during static initialization, through classForName. If either class is absent, loading this
 * BeanInfo fails with NoClassDefFoundError.
 */
package jclass.chart;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;

import jclass.beans.GeneralBeanInfo;

/**
 * BeanInfo for the ChartComponent. This class lists the ChartComponent's
 * properties and events. It also provides a BeanDescriptor and
 * icons (in gif format) for use in a BeanBox palette or 'Toolbox'.
 * 
 * @see jclass.beans.GeneralBeanInfo
 */

public class JCChartComponentBeanInfo extends GeneralBeanInfo
{

    /**
     * Each row pairs a bean property name with the class name of a property editor for it, or an
     * empty string where the row names no editor. The x1 and y1 axis blocks list the same
     * properties in the same order, so a property added to one axis is usually mirrored in the
     * other.
     */
    static final String names[][] = {
        {"about", ""},
        {"isBatched", ""},
        {"allowUserChanges", ""},
        {"foreground", ""},
        {"background", ""},
        {"font", ""},
        
        {"topMargin", ""},
        {"leftMargin", ""},
        {"rightMargin", ""},
        {"bottomMargin", ""},

        {"dataView1", ""},
        {"dataView1ChartType", "jclass.chart.ChartTypeEditor"},
        {"dataView2", ""},
        {"dataView2ChartType", "jclass.chart.ChartTypeEditor"},
        {"dataViewIsInverted", ""},
        {"axisBoundingBox", ""},
        {"fastAction", ""},
        {"depth", ""},
        {"elevation", ""},
        {"rotation", ""},

        {"version", ""},

        {"x1AxisIsLogarithmic", ""},
        {"x1AxisIsReversed", ""},
        {"x1AxisIsShowing", ""},
        {"x1AxisAnnotationRotation", "jclass.chart.AnnotationRotationEditor"},
        {"x1AxisPlacement", "jclass.chart.PlacementEditor"},
        {"x1AxisAnnotationMethod", "jclass.chart.AnnotationMethodEditor"},
        {"x1AxisPrecision", ""},
        {"x1AxisPrecisionIsDefault", ""},
        {"x1AxisNumSpacing", ""},
        {"x1AxisNumSpacingIsDefault", ""},
        {"x1AxisTickSpacing", ""},
        {"x1AxisTickSpacingIsDefault", ""},
        {"x1AxisGridSpacing", ""},
        {"x1AxisGridSpacingIsDefault", ""},
        {"x1AxisGridIsShowing", ""},
        {"x1AxisTimeUnit", "jclass.chart.CompTimeUnitEditor"},
        {"x1AxisTimeFormat", ""},
        {"x1AxisTimeFormatIsDefault", ""},
        {"x1AxisMin", ""},
        {"x1AxisMinIsDefault", ""},
        {"x1AxisMax", ""},
        {"x1AxisMaxIsDefault", ""},
        {"x1AxisOrigin", ""},
        {"x1AxisOriginIsDefault", ""},
        {"x1AxisOriginPlacement", "jclass.chart.OriginPlacementEditor"},
        {"x1AxisTitleText", ""},
        {"x1AxisTitleIsShowing", ""},

        {"y1AxisIsLogarithmic", ""},
        {"y1AxisIsReversed", ""},
        {"y1AxisIsShowing", ""},
        {"y1AxisAnnotationRotation", "jclass.chart.AnnotationRotationEditor"},
        {"y1AxisPlacement", "jclass.chart.PlacementEditor"},
        {"y1AxisAnnotationMethod", "jclass.chart.AnnotationMethodEditor"},
        {"y1AxisPrecision", ""},
        {"y1AxisPrecisionIsDefault", ""},
        {"y1AxisNumSpacing", ""},
        {"y1AxisNumSpacingIsDefault", ""},
        {"y1AxisTickSpacing", ""},
        {"y1AxisTickSpacingIsDefault", ""},
        {"y1AxisGridSpacing", ""},
        {"y1AxisGridSpacingIsDefault", ""},
        {"y1AxisGridIsShowing", ""},
        {"y1AxisTimeUnit", "jclass.chart.CompTimeUnitEditor"},
        {"y1AxisTimeFormat", ""},
        {"y1AxisTimeFormatIsDefault", ""},
        {"y1AxisMin", ""},
        {"y1AxisMinIsDefault", ""},
        {"y1AxisMax", ""},
        {"y1AxisMaxIsDefault", ""},
        {"y1AxisOrigin", ""},
        {"y1AxisOriginIsDefault", ""},
        {"y1AxisOriginPlacement", "jclass.chart.OriginPlacementEditor"},
        {"y1AxisTitleText", ""},
        {"y1AxisTitleIsShowing", ""},

        {"headerText", ""},
        {"headerIsShowing", ""},
        {"footerText", ""},
        {"footerIsShowing", ""},
        {"legendIsShowing", ""},
        {"legendAnchor", "jclass.chart.AnchorEditor"},
        {"legendOrientation", "jclass.chart.OrientationEditor"},
    };
        
    /**
     * The row holds the event set name, the listener interface, and the names of the add and
     * remove methods on the bean.
     */
    static final String events[][] = {
        {"chart", "JCChartListener", "addChartListener", "removeChartListener"},
    };
        
    /**
     * Listener method names for the chart event set declared above.
     */
    static final String listeners[][] = {
        {"changeChart", "paintChart"},
    };
    
    //
    // the target bean class
    //
    
    private static final Class beanClass = (JCChartComponentBeanInfo.chartComponentClass != null) ? JCChartComponentBeanInfo.chartComponentClass :
        ( JCChartComponentBeanInfo.chartComponentClass = classForName("jclass.chart.JCChartComponent") );
        
    //
    // default Customizer
    //

    private static final Class customizerClass = (JCChartComponentBeanInfo.chartCustomizerClass != null) ? JCChartComponentBeanInfo.chartCustomizerClass : 
        (JCChartComponentBeanInfo.chartCustomizerClass = classForName("jclass.chart.customizer.JCChartCustomizer"));

    /**
     * These caches are filled by the initializers of beanClass and customizerClass, which run
     * first because they come earlier in the source. The caches have no initializers of their own,
     * so static initialization does not reset the values stored there.
     */
    static Class chartComponentClass;
    static Class chartCustomizerClass;
    
    public JCChartComponentBeanInfo() {
        // The two null arguments take the place of the events and listeners tables.
        super("jclass.chart.JCChartComponent", names, null, null);
        useSuperBeanInfo = false;
    }
               
    /**
     * Returns a BeanDescriptor for this Bean. Returns a BeanDescriptor class 
     * with the targetClass set to the JCChartComponent class and the
     * JCChartCustomizer as its Customizer.
     *
     * @return The BeanDescriptor for this Bean.
     */
    public BeanDescriptor getBeanDescriptor() {
        // Both classes were loaded during static initialization, so this call only wraps them,
        // returning a new descriptor on each call.
        return new BeanDescriptor(beanClass, customizerClass);
    }

    /**
     * Returns the 16x16 or 32x32 icon for this bean, or null for any
     * other icon kind.
     *
     * @return The icon.
     */
    public java.awt.Image getIcon(int iconKind) {
        // Colour and mono requests of the same size share one image. For example, ICON_MONO_16x16
        // returns JCChartIcon16.gif.
        if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16)
            return loadImage("JCChartIcon16.gif");
        if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32)
            return loadImage("JCChartIcon32.gif");
        // Any other icon kind yields null, which per the BeanInfo contract means no icon is
        // available.
        return null;
    }

    /**
     * Static field initializers cannot throw checked exceptions, so ClassNotFoundException is
     * converted to an Error here. Because it is already an Error, the JVM rethrows it from static
     * initialization without wrapping it.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch(java.lang.ClassNotFoundException e) {
            // Keeps the failed lookup's message, which carries the class name.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    } 
}
