package jclass.chart;

import jclass.util.JCSortInterface;

/**
 * Orders pie values from the largest to the smallest.
 */
class PieSortDescending implements JCSortInterface {

    public int compare(Object a, Object b) {
	double ya = ((PieSortPoint) a).y, yb = ((PieSortPoint) b).y;
	// The comparisons are reversed from PieSortAscending, and equal values still compare as 0.
	return ya > yb ? -1 : (ya < yb ? 1 : 0);
    }
}
