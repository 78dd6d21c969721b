package jclass.chart;

import java.awt.Color;
import java.io.Serializable;

import jclass.util.JCVector;

/**
 * Settings of the candle chart type. A simple candle is drawn in the series style; a complex
 * candle has styles of its own, per data item (group of four series): one for rising and one for
 * falling candles, and one for the candle's outline.
 */
public class JCCandleChartFormat implements Serializable, HTMLHandler {

    boolean isComplex = false;
    /** Per data item: JCChartStyle of rising candles. */
    JCVector risingStyles = new JCVector();
    /** Per data item: JCChartStyle of falling candles. */
    JCVector fallingStyles = new JCVector();
    /** Per data item: JCChartStyle of the candle outlines. */
    JCVector outlineStyles = new JCVector();
    /** The data view told of changes, or null. */
    ChartDataView parent;

    public JCCandleChartFormat(ChartDataView parent) {
	this.parent = parent;
    }

    public boolean getIsComplex() {
	return isComplex;
    }

    public void setIsComplex(boolean on) {
	if (on == isComplex) return;
	isComplex = on;
	if (parent != null)
	    parent.setChanged(true, 34);
    }

    /**
     * Returns the style of rising complex candles of a data item: a white fill by default.
     */
    public JCChartStyle getRisingCandleStyle(int index) {
	return style(risingStyles, index, Color.white);
    }

    /**
     * Returns the style of falling complex candles of a data item: a black fill by default.
     */
    public JCChartStyle getFallingCandleStyle(int index) {
	return style(fallingStyles, index, Color.black);
    }

    /**
     * Returns the style of the outlines of complex candles of a data item: black by default.
     */
    public JCChartStyle getCandleOutlineStyle(int index) {
	return style(outlineStyles, index, Color.black);
    }

    /**
     * Synchronized because the list grows here. Asking for index 3 of an empty list creates
     * default styles for indexes 0 to 3. There is no upper bound on the index.
     */
    private synchronized JCChartStyle style(JCVector list, int index, Color color) {
	if (index < 0)
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key13"));
	while (list.size() <= index) {
	    JCChartStyle s = new JCChartStyle(new JCLineStyle(1, color, JCLineStyle.SOLID),
					      new JCSymbolStyle(JCSymbolStyle.NONE, color, 6),
					      new JCFillStyle(color, JCFillStyle.SOLID));
	    // The owner is set so that changes to the style reach the view.
	    s.setOwner(parent);
	    list.addElement(s);
	}
	return (JCChartStyle) list.elementAt(index);
    }

    /**
     * Writes isComplex and the complex candle styles of each data item ("rising1",
     * "falling1", "outline1", "rising2" ...).
     */
    public void saveParams(String prefix, HTMLSaveDriver driver) {
	driver.writeParam(prefix + ".isComplex", false, isComplex);
	// Getters called with i below the size never grow the lists. Saved names count from 1, so
	// index 0 is "rising1".
	for (int i = 0; i < risingStyles.size(); i++)
	    getRisingCandleStyle(i).saveParams(prefix + ".rising" + (i + 1), driver);
	for (int i = 0; i < fallingStyles.size(); i++)
	    getFallingCandleStyle(i).saveParams(prefix + ".falling" + (i + 1), driver);
	for (int i = 0; i < outlineStyles.size(); i++)
	    getCandleOutlineStyle(i).saveParams(prefix + ".outline" + (i + 1), driver);
    }

    /**
     * Reads isComplex and the candle styles of the data items (groups of four series) of the
     * view.
     */
    public void loadParams(String prefix, JCChart chart) {
	setIsComplex(JCChart.getConverter().toBoolean(chart.getParam(prefix + ".isComplex"),
						      getIsComplex()));
	// Four series make one data item, so 10 series give 2 items and the last 2 series have no
	// candle styles. With no view nothing is read. Styles up to n are created even when no
	// parameter names them.
	int n = parent == null ? 0 : parent.getNumSeries() / 4;
	for (int i = 0; i < n; i++) {
	    getRisingCandleStyle(i).loadParams(prefix + ".rising" + (i + 1), chart);
	    getFallingCandleStyle(i).loadParams(prefix + ".falling" + (i + 1), chart);
	    getCandleOutlineStyle(i).loadParams(prefix + ".outline" + (i + 1), chart);
	}
    }
}
