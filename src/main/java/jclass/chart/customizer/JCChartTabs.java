/*
 * Tabbed property page for a whole chart, with its layout and tabs from TabbedPropertyPage.
 * setObject stores only a JCChart, ignoring other objects and keeping the previous chart, then
 * refreshes the visible page; getObject returns that chart, or null before one is set.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

import jclass.bwt.JCTabManagerListener;
import jclass.chart.JCChart;

/**
 *
 * The tabbed property page for editing a chart.
 *
 */
public class JCChartTabs extends TabbedPropertyPage
                         implements JCTabManagerListener {

    JCChart chart;
    
    // init() is inherited from TabbedPropertyPage
    
    public void setObject(Object object) {
        if (object instanceof JCChart) {
            chart = (JCChart)object;
            updateCurrentPage();
        }
    }
    
    public Object getObject() {
        return chart;
    }
    
    public static void main(String args[]) {
        Frame frame;
        try {
            // Runs the page standalone in a custom frame looked up by name, falling back to a
            // plain Frame if it cannot be created.
            Class c = Class.forName("jclass.customizer.MyCustomFrame");
            frame = (Frame)c.newInstance();
        }
        catch (Exception e) {
            frame = new Frame();
        }
        frame.setTitle("JClass Chart Property Pages");
        JCChartTabs panel = new JCChartTabs();
        panel.setBackground(Color.lightGray);
        panel.init();
        frame.add(panel);
        frame.pack();
        Dimension d = panel.preferredSize();
        frame.resize(d.width + 10, d.height + 30);
        frame.show();
    }
}
