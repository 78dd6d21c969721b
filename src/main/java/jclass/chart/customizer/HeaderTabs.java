/*
 * Tabbed title pages for a chart header: getPages supplies headerPages as the tab set. setObject
 * takes a JCTitle directly or a JCChart's header, stores it in title and refreshes the current
 * page. Any other object is ignored and the previous title stays.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

import jclass.bwt.JCTabManagerListener;
import jclass.chart.JCChart;
import jclass.chart.JCTitle;

/**
 * This class is Tabbed Property Page of the JCPropertyPage object for Header
 * This is a wrapper class.
 */
public class HeaderTabs extends JCTitleTabs implements JCTabManagerListener

{
 public HeaderTabs()
  { super();
  }

 /**
  * FooterTabs inherits this, so footers show the same pages as headers.
  */
 public String[][] getPages()
 { return headerPages;
 }

 public void setObject(Object object)
 {
   if (object instanceof JCTitle)
    {
      JCTitle header = (JCTitle) object;
      title = header;
      updateCurrentPage();
     return;
    } //JCSimpleHeader+Footer

    if ( object instanceof JCChart)
    {
      JCTitle header = ((JCChart) object).getHeader();
      title = header;
      updateCurrentPage();
     return;
    }//JCChart
 } //----------------------------------------

 public static void main(String args[])
  {  //a sample self browser window
     Frame hostFrame = null;
     try {hostFrame = (Frame)  Class.forName("jclass.customizer.MyCustomFrame").newInstance(); }
     catch (Exception e)
     { hostFrame = new Frame();
     }

     hostFrame.setTitle("JClass Title Property Pages");

     HeaderTabs app = new HeaderTabs();

     app.setBackground(Color.lightGray);
     app.init();

     hostFrame.add(app);
     hostFrame.pack();

     Dimension d = app.preferredSize();
     // The frame is made 10 wider and 30 taller than the page's preferred size.
     hostFrame.resize(d.width+10, d.height+ 30 );//fudge
     hostFrame.show();
  }

} // HeaderTabs
