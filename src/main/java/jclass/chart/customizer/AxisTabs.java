/*
 * Hosts the axis property pages on a tabbed page laid out as a single-cell grid and tracks which
 * axis they edit. setObject takes a chart's first X axis, or the axis itself, and then refreshes
 * the current tab. main shows the page in a frame.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;

import jclass.bwt.JCTabManagerListener;
import jclass.chart.JCAxis;
import jclass.chart.JCChart;

public class AxisTabs extends TabbedPropertyPage implements JCTabManagerListener {
    JCAxis target;

// methods
    public void init() {
	super.init();
	setLayout(new GridLayout(1,1));
    }

    /**
     * Any other object type leaves target unchanged, and the current page is refreshed only once a
     * target exists.
     */
    public void setObject(Object obj) {
	if (obj instanceof JCChart) {
	    target = ((JCChart)obj).getChartArea().getXAxis(0);
	} else if (obj instanceof JCAxis) {
	    target = (JCAxis)obj;
	}

	if (target != null) {
	    updateCurrentPage();
	}
    }

    public Object getObject() {
	return target;
    }

    public static void main(String[] argv) {
	Frame frame;
	// Tries to load a custom frame class by name. If loading or instantiating it fails for any
	// reason, a plain Frame is used instead.
	try {
	    frame = (Frame)Class.forName("jclass.customizer.MyCustomFrame").newInstance();
	} catch (Exception e) {
	    frame = new Frame();
	}
	frame.setTitle("Chart Axis Property Pages");
	AxisTabs cust = new AxisTabs();
	cust.setBackground(Color.lightGray);
	cust.init();
	frame.add(cust);
	frame.pack();
	Dimension preferred = cust.preferredSize();
	frame.resize(preferred.width + 10, preferred.height + 30);
	frame.show();
    }

}
