package jclass.chart;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * One entry of the legend: a data view's title, or a series with its symbol and text. Positions
 * are in the legend's drawing area; symbolPos and textPos are relative to pos.
 */
public class JCLegendItem implements Serializable {
    /** The text: a String or a JCString. */
    Object contents;
    /** An image drawn as the symbol, or null. */
    transient Object symbol;
    ChartDataView view;
    /** The series shown, or null for a title item or the "other" slice of a pie. */
    ChartDataViewSeries series;
    /**
     * This stays -1 until a series index is set.
     */
    int seriesIndex = -1;
    /**
     * pos and dim are set by the legend layout. dim is the size of the whole cell, which can be
     * larger than the item's own symbol and text.
     */
    Point pos;
    Dimension dim;
    Point symbolPos;
    Dimension symbolDim;
    Point textPos;
    Dimension textDim;
    /** The area that picks this item, or null to use pos and dim. */
    Rectangle pickRectangle;
}
