/*
 * Tab container for the chart title customizer pages; getPages hands the inherited titlePages
 * table to JCChartTabs, which builds the tabs from it. main shows the tab set on its own for
 * testing.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

import jclass.bwt.JCTabManagerListener;

//--------------------------------------
// CLASS TitleTabs
//--------------------------------------

/*************************************
        Show the chart title
        customizer tabs               ***/
/***/ public class TitleTabs
    /***/ extends JCChartTabs
	/***/ implements JCTabManagerListener
/*************************************/{
    //--------------------------------------
    // JCTabManager 
    //--------------------------------------
    
    /*****/ public String[][] getPages() /*****/ {
        // Returns the titlePages reference itself rather than a copy.
        return titlePages;
    }
    
    //---------------------------------------------------------------------------------
    // Reserved For Testing Purposes 
    //---------------------------------------------------------------------------------
    
    /*****/ public static void main(String[] args) /*****/ {
        Frame frame;
        try {
            // Loads a custom frame class by name when it is available; on any failure a plain
            // Frame is used.
            frame = (Frame) (Class.forName("jclass.customizer.MyCustomFrame").newInstance());
        } catch (Exception e) {
            frame = new Frame();
        }
        frame.setTitle("Chart Titles Property Pages");
		TitleTabs tab = new TitleTabs();
        tab.setBackground(Color.lightGray);
		tab.init();
    	frame.add(tab);
        frame.pack();
        Dimension dimension = tab. preferredSize();
        // The frame is sized 10 pixels wider and 30 taller than the tab set's preferred size.
        frame.resize(dimension.width + 10, dimension.height + 30);
        frame.show();
    }
}
