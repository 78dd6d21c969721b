package jclass.chart;

import jclass.util.JCUtilConverter;

/**
 * Converts parameter values to chart objects and back: besides the conversions of
 * JCUtilConverter it turns parameter names into the axes, data views and data indices they
 * stand for.
 */
public class JCChartConverter extends JCUtilConverter {

    public JCChartConverter() {
    }

    /**
     * Returns the axis a parameter value names: a parameter prefix given to an axis while the
     * chart area was loaded ("xaxis", "yaxis2" ...), or an axis name.
     * @param def returned when the value is null or names no axis
     */
    public JCAxis toAxis(JCChart chart, String key, JCAxis def) {
	// A missing chart or chart area returns def; it is not an error.
	if (key == null || chart == null || chart.chartArea == null) return def;
	JCChartArea area = chart.chartArea;
	if (area.axisHashtable != null) {
	    Object o = area.axisHashtable.get(key);
	    // The same table also maps axis names to their prefixes. The instanceof test skips those
	    // String entries, so a plain axis name falls through to the search below.
	    if (o instanceof JCAxis) return (JCAxis) o;
	}
	// X axes are searched before y axes, so a name used on both returns the x axis.
	JCAxis[][] lists = {area.getXAxis(), area.getYAxis()};
	for (int l = 0; l < lists.length; l++) {
	    if (lists[l] == null) continue;
	    for (int i = 0; i < lists[l].length; i++)
		if (lists[l][i] != null && key.equals(lists[l][i].getName()))
		    return lists[l][i];
	}
	return def;
    }

    /**
     * Returns the parameter prefix under which the chart area saved the axis of a name.
     * @param def returned when the name has no prefix
     */
    public String toAxisName(JCChart chart, String axisName, String def) {
	if (axisName == null || chart == null || chart.chartArea == null
	    || chart.chartArea.axisHashtable == null)
	    return def;
	Object o = chart.chartArea.axisHashtable.get(axisName);
	// Only the String entries of the shared table are prefixes; an entry keyed by a prefix holds
	// an axis and gives def.
	return o instanceof String ? (String) o : def;
    }

    /**
     * Returns the parameter prefix of a data view: "data" for the first view, "data2", "data3"
     * ... for the others.
     * @param def returned when the chart has no view of that name
     */
    public String toDataViewName(JCChart chart, String viewName, String def) {
	if (viewName == null || chart == null) return def;
	for (int i = 0; i < chart.data.size(); i++) {
	    ChartDataView v = (ChartDataView) chart.data.elementAt(i);
	    if (viewName.equals(v.getName()))
		return dataViewPrefix(i);
	}
	return def;
    }

    /**
     * Returns the data view a parameter prefix ("data", "data2" ...) or a view name stands for.
     * @param def returned when the value is null or names no view
     */
    public ChartDataView toDataView(JCChart chart, String key, ChartDataView def) {
	if (key == null || chart == null) return def;
	for (int i = 0; i < chart.data.size(); i++) {
	    ChartDataView v = (ChartDataView) chart.data.elementAt(i);
	    // Views are tried in order, so the first view whose prefix or name matches wins.
	    if (key.equals(dataViewPrefix(i)) || key.equals(v.getName()))
		return v;
	}
	return def;
    }

    /**
     * Returns the data index saved under a parameter prefix.
     * @param def returned when the value is null
     */
    public JCDataIndex toDataIndex(JCChart chart, String key, JCDataIndex def) {
	if (key == null || chart == null) return def;
	// Once key and chart are given, a new index is always returned, never def.
	JCDataIndex index = new JCDataIndex();
	index.loadParams(key, chart);
	// series is filled in only when the loaded series index lies within the view's series.
	if (index.dataView != null && index.seriesIndex >= 0
	    && index.seriesIndex < index.dataView.getNumSeries())
	    index.series = index.dataView.getSeries(index.seriesIndex);
	return index;
    }

    /**
     * Index 0 gives "data", 1 gives "data2", 2 gives "data3"; "data1" is never produced.
     */
    static String dataViewPrefix(int i) {
	return i == 0 ? "data" : "data" + (i + 1);
    }
}
