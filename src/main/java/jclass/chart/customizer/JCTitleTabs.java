/*
 * Groups the title property pages in tabs and points them at a JCTitle. setObject stores the title
 * and refreshes the current tab, and getObject hands that same title back.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

import jclass.bwt.JCTabManagerListener;
import jclass.chart.JCTitle;

/**
 * JCTitleTabs class - a set of Title property pages
 */
public class JCTitleTabs extends TabbedPropertyPage
    implements JCTabManagerListener
{
    //-----------------------------------------------------------------------
    //   Instance Variables
    //-----------------------------------------------------------------------

    JCTitle	title;

    //-----------------------------------------------------------------------
    //   Public Methods
    //-----------------------------------------------------------------------

    public void
    setObject(Object target)
    {
	// Anything other than a JCTitle is ignored, and the previously held title stays in place.
	if (target instanceof JCTitle)
	{
	    title = (JCTitle)target;
	    updateCurrentPage();
	}
    }


    public Object
    getObject()
    {
	return title;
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
	    // Tries a frame class by name; any failure, including a missing class or one that is not a
	    // Frame, falls back to a plain Frame.
	    Class frameClass = Class.forName("jclass.customizer.MyCustomFrame");
	    frame = (Frame)frameClass.newInstance();

	} catch (Exception ex) {
	    frame = new Frame();
	}
	frame.setTitle("JClass Title Property Pages");

	JCTitleTabs tabs = new JCTitleTabs();
	tabs.setBackground(Color.lightGray);
	// No title is passed to setObject here, so the tabs open without a target.
	tabs.init();
	frame.add(tabs);
	frame.pack();

	Dimension dim = tabs.preferredSize();
	// Pads the preferred size by 10 and 30 for the window.
	frame.resize(dim.width+10, dim.height+30);
	frame.show();
    }
}
