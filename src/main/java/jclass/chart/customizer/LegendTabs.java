/*
 * Groups the legend property pages in tabs, and getPages supplies the legendPages table that lists
 * them. setObject accepts a chart, taking its legend, or a legend directly. It refreshes the shown
 * tab only while a legend is held, and getObject returns that legend.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

import jclass.bwt.JCTabManagerListener;
import jclass.chart.JCChart;
import jclass.chart.JCLegend;

/**
 * LegendTabs class - a set of Legend property pages
 */
public class LegendTabs extends JCChartTabs
    implements JCTabManagerListener
{
    //-----------------------------------------------------------------------
    //   Instance Variables
    //-----------------------------------------------------------------------

    JCLegend	legend;

    //-----------------------------------------------------------------------
    //   Public Methods
    //-----------------------------------------------------------------------

    public String [][]
    getPages()
    {
	return legendPages;
    }


    public Object
    getObject()
    {
	return legend;
    }


    public void
    setObject(Object target)
    {
	// Other object types keep the previous legend, and the refresh below still runs if one was
	// held.
	if (target instanceof JCChart)
	{
	    JCChart	chart = (JCChart)target;
	    legend = chart.getLegend();
	}
	else if (target instanceof JCLegend)
	    legend = (JCLegend)target;

	if (legend != null)
	    updateCurrentPage();
    }

    //-----------------------------------------------------------------------
    //   Test Methods
    //-----------------------------------------------------------------------

    public static void
    main(String args[])
    {
	Frame		frame;

	try
	{
	    // Tries a frame class by name; any failure falls back to a plain Frame.
	    Class	frameClass = Class.forName("jclass.customizer.MyCustomFrame");
	    frame = (Frame)frameClass.newInstance();

	} catch (Exception ex) {
	    frame = new Frame();
	}
	frame.setTitle("Chart Area Property Pages");

	// No object is set, so the tabs open with no legend.
	LegendTabs tabs = new LegendTabs();
	tabs.setBackground(Color.lightGray);
	tabs.init();
	frame.add(tabs);
	frame.pack();

	Dimension dim = tabs.preferredSize();
	frame.resize(dim.width+10, dim.height+30);
	frame.show();
    }
}
