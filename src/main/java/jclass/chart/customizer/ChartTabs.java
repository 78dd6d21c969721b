/*
 * Tabbed set of chart property pages, listed by chartPages, which main shows on its own in a frame
 * sized to fit the tabs.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

import jclass.bwt.JCTabManagerListener;

public class ChartTabs extends JCChartTabs implements JCTabManagerListener {

  public String[][] getPages() {
    return chartPages;
  }

  public static void main( String[] args ) {

    Frame frame;
    // If the named frame class cannot be loaded, instantiated or cast to Frame, a plain Frame is
    // used instead.
    try {
      Class cls = Class.forName( "jclass.customizer.MyCustomFrame" );
      frame = (Frame)cls.newInstance();
    } catch ( Exception e ) {
      frame = new Frame();
    }
    frame.setTitle( "Chart Component Property Pages" );

    ChartTabs tab = new ChartTabs();
    tab.setBackground( Color.lightGray );
    tab.init();

    frame.add( tab );
    frame.pack();

    Dimension sz = tab.preferredSize();
    // For example, a preferred size of 400 by 300 gives a 410 by 330 frame.
    frame.resize( sz.width + 10, sz.height + 30 );
    frame.show();
  }
}
