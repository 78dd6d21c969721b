/*
 * A tabbed set of property pages for the chart's plot area. getPages returns the plotAreaPages
 * table, and setObject resolves a JCChart, JCChartArea or PlotArea to the plot area before
 * refreshing the current tab.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

import jclass.bwt.JCTabManagerListener;
import jclass.chart.JCChart;
import jclass.chart.JCChartArea;
import jclass.chart.PlotArea;

// a tabbed (notebook) property page for the chart's plot area
public class PlotAreaTabs extends JCChartTabs implements JCTabManagerListener {

    // the plot area being edited
    PlotArea plotArea;

    /////////////////////////////////////////////////////////////////////////
    // overridden methods
  
    public String[][] getPages() { return plotAreaPages; }

    public void setObject(Object obj) {
	if (obj instanceof JCChart)
	    plotArea = ((JCChart) obj).getChartArea().getPlotArea();
	else if (obj instanceof JCChartArea)
	    plotArea = ((JCChartArea) obj).getPlotArea();
	else if (obj instanceof PlotArea)
	    plotArea = (PlotArea) obj;
	// Other argument types keep the previous plot area; the page is refreshed only once a plot
	// area is known.
	if (plotArea != null)
	    updateCurrentPage();
    }

    public Object getObject() { return plotArea; }
	
    /////////////////////////////////////////////////////////////////////////
    // main method

    public static void main(String[] args) {
	Frame f;
	try {
	    // Uses a Frame subclass loaded by name when one is available, and falls back to a plain
	    // Frame on any failure.
	    f = (Frame) Class.forName("jclass.customizer.MyCustomFrame").newInstance();
	} catch (Exception e) {
	    f = new Frame();
	}
	f.setTitle("Chart Area Property Pages");
	PlotAreaTabs demo = new PlotAreaTabs();
	demo.setBackground(Color.lightGray);
	demo.init();
	f.add(demo);
	f.pack();
	Dimension d = demo.preferredSize();
	// The frame is sized slightly larger than the page's preferred size.
	f.resize(d.width + 10, d.height + 30);
	f.show();
    }
}
