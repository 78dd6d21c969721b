/*
 * Checks that the version string and number come from the version fields, and that the chart's
 * string bundle picks its text by the default locale at the time of each lookup.
 */
package jclass.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;
import org.junit.jupiter.api.Test;

class JCVersionTest {

    @Test
    void versionStringAndNumberComeFromTheVersionFields() {
        assertEquals( "JClass Chart 2.1.0", JCVersion.getVersionString() );
        assertEquals( "210", JCVersion.getVersionNumber() );
    }

    @Test
    void bundleFollowsTheDefaultLocale() {
        // The default locale is shared by the whole JVM, so it is saved here and put back in the
        // finally block whatever the assertions do.
        Locale old = Locale.getDefault();
        try {
            Locale.setDefault( Locale.GERMAN );
            assertEquals( "Data must start with ARRAY or GENERAL_de",
                          JCChartBundle.string( "jclass.chart.Key23" ) );
            Locale.setDefault( Locale.ENGLISH );
            assertEquals( "Data must start with ARRAY or GENERAL", JCChartBundle.string( "jclass.chart.Key23" ) );
        }
        finally {
            Locale.setDefault( old );
        }
    }
}
