package jclass.chart;

import java.util.ResourceBundle;

/**
 * Gives the user-visible texts of the chart, read from the
 * jclass.chart.resources.LocaleInfo bundles for the default locale.
 */
public class JCChartBundle {

    static final String BUNDLE = "jclass.chart.resources.LocaleInfo";

    /**
     * Returns the text for a key such as "jclass.chart.Key23".
     */
    public static String string( String key ) {
        // Looks the bundle up on every call; a missing bundle or key throws
        // MissingResourceException.
        return ResourceBundle.getBundle( BUNDLE ).getString( key );
    }
}
