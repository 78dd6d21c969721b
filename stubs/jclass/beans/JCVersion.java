/*
 * Stand-in: replaces the version class of the maker's jclass.beans library, which cannot be had.
 * jclass.chart.JCVersion.checkVersion looks it up by name to see that the package is present.
 */
package jclass.beans;

/**
 * The version of the jclass.beans stand-in.
 */
public class JCVersion {
    public static final int major = 2;
    public static final int minor = 1;
    public static final int release = 0;

    /**
     * Returns the version, as "jclass.beans major.minor.release (stand-in)".
     */
    public static final String getVersionString() {
        return "jclass.beans " + major + "." + minor + "." + release + " (stand-in)";
    }
}
