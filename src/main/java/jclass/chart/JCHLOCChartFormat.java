package jclass.chart;

import java.io.Serializable;

/**
 * Settings of the hi-lo and hi-lo-open-close chart types: whether the open and close ticks are
 * shown, whether they cross the whole bar, and how long they are.
 */
public class JCHLOCChartFormat implements Serializable, HTMLHandler {

    /** Default length of the open and close ticks, in pixels. */
    public static final int DEFAULT_TICK_SIZE = 5;

    boolean isShowingOpen = true;
    boolean isShowingClose = true;
    boolean isOpenCloseFullWidth = false;
    /** Tick length of each data item (group of series); items beyond the array use tickSize. */
    int[] tickSizes;
    int tickSize = DEFAULT_TICK_SIZE;
    /** The data view told of changes, or null. */
    ChartDataView parent;

    public JCHLOCChartFormat() {
    }

    public JCHLOCChartFormat(ChartDataView parent) {
	this.parent = parent;
    }

    /**
     * Only a format that belongs to a data view reports changes.
     */
    private void changed() {
	if (parent != null)
	    parent.setChanged(true, 34);
    }

    public boolean getIsShowingOpen() {
	return isShowingOpen;
    }

    public void setIsShowingOpen(boolean on) {
	// Setting the same value again does not report a change.
	if (on == isShowingOpen) return;
	isShowingOpen = on;
	changed();
    }

    public boolean getIsShowingClose() {
	return isShowingClose;
    }

    public void setIsShowingClose(boolean on) {
	if (on == isShowingClose) return;
	isShowingClose = on;
	changed();
    }

    public boolean getIsOpenCloseFullWidth() {
	return isOpenCloseFullWidth;
    }

    public void setIsOpenCloseFullWidth(boolean on) {
	if (on == isOpenCloseFullWidth) return;
	isOpenCloseFullWidth = on;
	changed();
    }

    /**
     * Returns the tick length, in pixels, of a data item.
     * @param index the index of the data item (its group of series)
     */
    public int getTickSize(int index) {
	// A negative index, or one beyond the array, gets the shared tickSize.
	if (tickSizes != null && index >= 0 && index < tickSizes.length)
	    return tickSizes[index];
	return tickSize;
    }

    /**
     * Sets the tick length, in pixels, of a data item.
     */
    public void setTickSize(int index, int size) {
	// A negative index is ignored, and no change is reported.
	if (index < 0) return;
	if (tickSizes == null || tickSizes.length <= index) {
	    // The array grows to index + 1, and new slots take the shared tickSize. For example, with
	    // a length of 2, setTickSize(4, 8) makes 5 slots, and slots 2 and 3 take tickSize.
	    int[] t = new int[index + 1];
	    for (int i = 0; i < t.length; i++)
		t[i] = (tickSizes != null && i < tickSizes.length) ? tickSizes[i] : tickSize;
	    tickSizes = t;
	}
	tickSizes[index] = size;
	changed();
    }

    public void saveParams(String prefix, HTMLSaveDriver driver) {
	// A fresh instance supplies the default that each value is written against.
	JCHLOCChartFormat def = new JCHLOCChartFormat();
	driver.writeParam(prefix + ".isShowingOpen", def.isShowingOpen, isShowingOpen);
	driver.writeParam(prefix + ".isShowingClose", def.isShowingClose, isShowingClose);
	driver.writeParam(prefix + ".isOpenCloseFullWidth", def.isOpenCloseFullWidth,
			  isOpenCloseFullWidth);
	for (int i = 0; tickSizes != null && i < tickSizes.length; i++)
	    driver.writeParam(prefix + ".tickSize" + (i + 1), tickSize, tickSizes[i]);
    }

    public void loadParams(String prefix, JCChart chart) {
	setIsShowingOpen(JCChart.getConverter().toBoolean(chart.getParam(prefix + ".isShowingOpen"),
							  getIsShowingOpen()));
	setIsShowingClose(JCChart.getConverter().toBoolean(chart.getParam(prefix + ".isShowingClose"),
							   getIsShowingClose()));
	setIsOpenCloseFullWidth(JCChart.getConverter().toBoolean(
	    chart.getParam(prefix + ".isOpenCloseFullWidth"), getIsOpenCloseFullWidth()));
	// one tick size per data item, so no more than there are series
	int n = parent == null ? 0 : parent.getNumSeries();
	for (int i = 0; i < n; i++) {
	    String p = chart.getParam(prefix + ".tickSize" + (i + 1));
	    if (p != null)
		setTickSize(i, JCChart.getConverter().toInt(p, getTickSize(i)));
	}
    }
}
