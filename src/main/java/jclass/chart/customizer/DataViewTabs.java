package jclass.chart.customizer;

import jclass.bwt.JCTabManagerListener;
import jclass.chart.ChartDataView;
import jclass.chart.JCChart;

/**
 * This class is tabbed view for the DataView.
 */
public class DataViewTabs extends TabbedPropertyPage implements JCTabManagerListener
{
  ChartDataView view;

  /**
   * A chart gives its first data view. Any other type, null included, keeps the current view.
   * Pages are updated only while a view is set.
   */
  public void setObject(Object object)
{
  // if a JCChart is handed to this "by accident", try set the first DataView...
  if(object instanceof JCChart)
  { view = ((JCChart)object).getDataView(0); // will get the first data view by default..
  }
  else if(object instanceof ChartDataView)
  {
     view = (ChartDataView) object;
  }

  if(view!= null)
     updateCurrentPage();
}

public Object getObject()
{
  return view;
}

/**
 * The following main can run the test.
 */
public static void main(String[] args) {
  JCPropertyPage page = JCPropertyPage.getPage(getPageName());
  page.init();
  page.launch();

  JCPropertyPage.getFrame(page).setTitle(getPageTitle());
  page.setObject(new JCChart());
}// end of main
//----
public static String getPageTitle()
{ return "Chart DataView Tabbed Property Page";
}
//----
public static String getPageName()
{ return "DataViewTabs";
}

} // DataViewTabs
