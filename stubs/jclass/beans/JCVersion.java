/*
 * Stand-in: replaces the version class of the maker's jclass.beans library, which cannot be had.
 * jclass.chart.JCVersion.checkVersion looks it up by name to see that the package is present;
 * that is all it is for, so it holds nothing.
 */
package jclass.beans;

/**
 * The version class of the jclass.beans stand-in.
 */
public class JCVersion {
}
