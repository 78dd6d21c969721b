/*
 * Edits the chart area's AxisBoundingBox flag through a boolean editor. setObject accepts a
 * JCChart, a JCChartArea, or a PlotArea, whose parent is taken as the chart area. propertyChanged
 * writes each toggle back to that chart area.
 */
package jclass.chart.customizer;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCLabel;
import jclass.chart.JCChart;
import jclass.chart.JCChartArea;
import jclass.chart.PlotArea;

public class PlotAreaBorderPage extends JCPropertyPage {

    JCBooleanEditor axisBBox;

    JCChartArea chartarea;
    PlotArea region;

    public void init()	{
	super.init();
	setLayout(new JCAlignerLayout(2, 1, 3));

	add(new JCLabel("AxisBoundingBox:"));
	axisBBox = new JCBooleanEditor("");
	axisBBox.addPropertyChangeListener(this);
	add(axisBBox);
    }

    public void setObject(Object obj) {
	if (obj instanceof JCChart) {
	    chartarea = ((JCChart) obj).getChartArea();
	    region = chartarea.getPlotArea();
	}
	// A JCChart matches neither of the following tests, so the first block's result stands.
	if (obj instanceof JCChartArea) {
	    chartarea = (JCChartArea) obj;
	    region = chartarea.getPlotArea();
	} else if (obj instanceof PlotArea) {
	    region = (PlotArea) obj;
	    chartarea = (JCChartArea) region.getParent();
	}
	// Any other argument keeps the previous chart area, and the box is refreshed from it.
	if (chartarea != null)
	    axisBBox.setValue(new Boolean(chartarea.getAxisBoundingBox()));
    }

    public Object getObject() { 
	// Prefers the plot area and returns the chart area only when no plot area is known.
	if (region == null)
	    return chartarea;
	else
	    return region; 
    }

    public void propertyChanged(Object obj, Object value) {
	// Null values are ignored, and a toggle has no effect until a chart area is known.
	if (value == null) return;
	if (obj == axisBBox) {
	    if (chartarea != null) {
		boolean b = ((Boolean) value).booleanValue();
		chartarea.setAxisBoundingBox(b);
	    }
	}
    }

  /////////////////////////////////////////////////////////////////////////
  // main method
  /////////////////////////////////////////////////////////////////////////

    public static void main(String[] args) {
	JCPropertyPage pg = getPage(getPageName());
	pg.init();
	pg.launch();
	getFrame(pg).setTitle(getPageTitle());
	pg.setObject(new JCChart());
    }

    public static String getPageTitle() { return "Chart PlotArea Border Page"; }
    public static String getPageName() 	{ return "PlotAreaBorderPage"; }
}
