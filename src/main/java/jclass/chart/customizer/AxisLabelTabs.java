package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

import jclass.bwt.JCTabManagerListener;
import jclass.chart.JCAxis;

/**
 * Encapsulates all the axislabel pages and allows them to be
 * displayed in a tabbed view.
 */
public class AxisLabelTabs extends AxisTabs 
	implements JCTabManagerListener {
    
	public String[][] getPages() {
		return TabbedPropertyPage.axisLabelPages;
	}

        public void setObject(Object o) {
            super.setObject(o);
            // target may be something other than an axis. Only an axis selects a tab.
            if ( target instanceof JCAxis ) {
                // select the tab matching the axis annotation method
                int method = target.getAnnotationMethod();
                // The tabs are not in the order of the method values: VALUE selects tab 0,
                // TIME_LABELS tab 1 and VALUE_LABELS tab 2. Any other method leaves the current
                // tab.
                if ( method == JCAxis.VALUE ) {
                    tabMgr.setCurrentTab(0,true);
                } else
                if ( method == JCAxis.TIME_LABELS ) {
                    tabMgr.setCurrentTab(1,true);
                } else
                if ( method == JCAxis.VALUE_LABELS ) {
                    tabMgr.setCurrentTab(2,true);
                }
            }
        }

    
	// main method for the axis label property pages
	public static void main(String args[]) {
		
		Frame f;
		try {
			// MyCustomFrame is used if it loads. Otherwise a plain Frame is used.
			f = (Frame)Class.forName("jclass.customizer.MyCustomFrame").newInstance();
		}catch (Exception e) {	f = new Frame(); }
		f.setTitle("Chart AxisLabel Property Pages");
		AxisLabelTabs alt = new AxisLabelTabs();
		alt.setBackground(Color.lightGray);
		alt.init();
		f.add(alt);
		
		f.pack();
		Dimension d = alt.preferredSize();
		f.resize(d.width+10,d.height+30);
		f.show();
		
	}
	
	
}
