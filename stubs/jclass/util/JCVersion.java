/*
 * Stand-in: replaces the version class of the maker's jclass.util library, which cannot be had.
 * jclass.chart.JCVersion.checkVersion looks it up by name to see that the package is present;
 * that is all it is for, so it holds nothing.
 */
package jclass.util;

/**
 * The version class of the jclass.util stand-in.
 */
public class JCVersion {
}
