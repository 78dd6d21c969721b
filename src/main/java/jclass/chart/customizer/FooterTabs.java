/*
 * Reuses the header's tabbed title pages for a chart footer. setObject takes a JCTitle directly,
 * or the footer of a JCChart, stores it as the edited title and refreshes the current page;
 * anything else is ignored.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

import jclass.bwt.JCTabManagerListener;
import jclass.chart.JCChart;
import jclass.chart.JCTitle;

/**
 * This class is Tabbed Property Page of the JCPropertyPage object for Footer
 * This is a wrapper class.
 */
public class FooterTabs extends HeaderTabs implements JCTabManagerListener
{
  public FooterTabs()
  { super();
  }

public void setObject(Object object)
{
  if(object instanceof JCTitle)
  {
    JCTitle footer = (JCTitle) object;
     title = footer;
     updateCurrentPage();
  }
  else if(object instanceof JCChart)
  {
    JCTitle footer = ((JCChart)object).getFooter();
     title = footer;
     updateCurrentPage();
  }
}

 public static void main(String args[])
  {  //a sample self browser window
     Frame hostFrame = null;
     // Tries to build a custom frame class by name, and falls back to a plain Frame if that fails
     // for any reason.
     try {hostFrame = (Frame)  Class.forName("jclass.customizer.MyCustomFrame").newInstance(); }
     catch (Exception e)
     { hostFrame = new Frame();
     }
     hostFrame.setTitle("JClass Title Property Pages");

     FooterTabs app = new FooterTabs();

     app.setBackground(Color.lightGray);
     app.init();
     hostFrame.add(app);
     hostFrame.pack();
     Dimension d = app.preferredSize();
     hostFrame.resize(d.width+10, d.height+ 30 );//fudge
     hostFrame.show();
  }

} // FooterTabs
