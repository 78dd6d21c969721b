package jclass.chart;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;

/**
This is the base class for all customizer pages that are used in the JCChart
customizer. If you plan on extending the supported customizers or plan on
developing your own, this is the base class to extend customizer pages from.
*/

public abstract class JCCustomizerPage extends Panel {
    Object target;

    /**
    * Initializes the page; does nothing by default.
    */
    public void init() { }

    /**
    * Returns the object that this JCCustomizerPage is currently customizing
    */
    public Object getObject() {
	return target;
    }

    /**
    * Tells this JCCustomizerPage to customize the specified object
    */
    public void setObject(Object theObj) {
	target = theObj;
    }

    /**
     * Updates the target object base on changes from the CustomizerPage
     */
    public void setObject() {
      setObject(getObject());
    }
 
    /**
    * Shows an error message 
    */
    public static void showError(String msg) {
        ErrorDialog.raise(msg);
    }

    /**
    * Retrieve the Frame to use for launch
    */
    public Frame getPropertyFrame() {
	return new Frame();
    }

    /**
    * Launches a frame containing the customizer page
    */
    public void launch() {
	Frame prop;

	// Reuse the frame that already holds this page; only a page not yet in a frame gets a new one.
	prop = getFrame(this);
	if (prop == null) {
	    try {
		prop = getPropertyFrame();
		prop.setTitle(JCChartBundle.string("jclass.chart.Key90")); 
		prop.setLayout(new GridLayout(1,1));
		prop.add(this);
		prop.pack();

		Dimension dim = preferredSize();
		// Pages smaller than 400x200 get a fixed 600x360 frame; larger ones get their size plus
		// room for borders.
		if (dim.width < 400 || dim.height < 200)
		    prop.resize(600, 360);
		else
		    prop.resize(dim.width+10, dim.height+50);
	    } catch (Throwable t) {
                showError(JCChartBundle.string("jclass.chart.Key87")
		    + "\n" + t);
		prop = null;
	    }
	}
	if (prop != null) {
	    prop.show();
	}
    }

    /**
    * Returns the frame that contains the specified comp, otherwise null
    */
    public static Frame getFrame(Component comp) {
	Component c = comp, c2 = comp;

	// c2 trails c by one step, so the loop stops at the first Frame among the component and its
	// ancestors, or returns null when the chain ends first.
	while (c2 != null && !(c2 instanceof Frame)) {
	    c2 = c;
	    if (!(c == null)) 
		c = c.getParent();
	    else
		return null;
	}
	return (Frame)c2;
    }
}
