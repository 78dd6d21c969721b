/*
 * A tabbed set of property pages for a chart area, drawn from the chartAreaPages table. setObject
 * stores the area, either a chart's own or one passed directly, and refreshes only the current
 * tab. main shows the tabs in a frame 10 pixels wider and 30 taller than their preferred size.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

import jclass.bwt.JCTabManagerListener;
import jclass.chart.JCChart;
import jclass.chart.JCChartArea;

public class ChartAreaTabs extends JCChartTabs implements JCTabManagerListener {
    JCChartArea chartArea;
    
    public String[][] getPages() {
	return chartAreaPages;
    }

    public void setObject(Object object) {
	// Other types keep the previously stored area, which is still refreshed if present.
	if ( object instanceof JCChart)
	    chartArea = ((JCChart)object).getChartArea();
	else if ( object instanceof JCChartArea)
	    chartArea = (JCChartArea)object;

	if ( chartArea != null ) { // refresh the current tab
	    updateCurrentPage();
	}
    }
    
    public Object getObject() {return chartArea;}

    public static void main(String args[]) {
	Frame top;
	try {
	    top = (Frame)Class.forName("jclass.customizer.MyCustomFrame").newInstance();
	} catch (Exception e) { 
	    top = new Frame();
	}

	top.setTitle("Chart Area Property Pages");
	ChartAreaTabs p = new ChartAreaTabs();
	p.setBackground(Color.lightGray);
	p.init();
	top.add(p);
	top.pack();
	Dimension d = p.preferredSize();
	top.resize(d.width+10, d.height+30);
	top.show();
    }

}
