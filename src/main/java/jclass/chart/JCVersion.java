package jclass.chart;

/**  
 * Defines the version of the current JCChart API.
 *
 */
public class JCVersion {
    public static final int major = 2;
    public static final int minor = 1;
    public static final int release = 0;

    // if true, denotes a beta or development release
    public static final boolean transitional = false;

    /**
     * The strings are built lazily on first use. Because the fields are not synchronized, two
     * threads might each build one, but both results are the same.
     */
    static String vStr = null;
    private static String version = null;

    /**
     * Returns the version of the chart
     */
    public static final String getVersionString() {
        if ( vStr == null ) {
            vStr = new StringBuffer( "JClass Chart " ).append( major ).append( "." ).append( minor ).append( "." ).
                   append( release ).toString();
        }

        return vStr;
    }

    // Version without the message part.
    public static final String getVersionNumber() {
        if ( version == null ) {
            // No separators are added, so version 2.1.0 gives "210".
            version = new StringBuffer().append( major ).append( minor ).append( release ).toString();
        }
        return version;
    }

    public static final void main( String args[] ) {
        System.out.println( getVersionString() );
        checkVersion();
    }

    // Reports each required JClass package that cannot be found
    public static final void checkVersion() {
        // util package check
        try {
            // Only Exception is caught here, while the other checks below catch Throwable, so a
            // linkage Error while loading this class will propagate.
            Class.forName( "jclass.util.JCVersion" );
        }
        catch ( Exception ex ) {
            System.out.println( JCChartBundle.string( "jclass.chart.Key97" ) );
        }
        // base package check
        try {
            Class.forName( "jclass.base.JCVersion" );
        }
        catch ( Throwable e ) {
            System.out.println( JCChartBundle.string( "jclass.chart.Key93" ) );
        }
        // beans package check
        try {
            Class.forName( "jclass.beans.JCVersion" );
        }
        catch ( Throwable e ) {
            System.out.println( JCChartBundle.string( "jclass.chart.Key91" ) );
        }
    }
}
