package jclass.chart.customizer;

import jclass.bwt.JCTabManagerListener;
import jclass.chart.JCChart;

public class ChartTypeTabs extends DataViewTabs implements JCTabManagerListener {

public String[][] getPages() {
    return typeSpecificPages;
}

/**
 * After the base class loads the view, opens the tab for its chart type. Types other than BAR,
 * PIE, CANDLE, HILO and POLAR leave the current tab as it is.
 */
public void setObject( Object object ) {
  super.setObject( object );
  if( view != null ) {
    // show the tab matching the view's chart type
    int chartType = view.getChartType();
    if( chartType == JCChart.BAR )
      tabMgr.setCurrentTab( 0, true );
    else if( chartType == JCChart.PIE )
      tabMgr.setCurrentTab( 1, true );
    else if( chartType == JCChart.CANDLE )
      tabMgr.setCurrentTab( 2, true );
    else if( chartType == JCChart.HILO )
      tabMgr.setCurrentTab( 3, true );
    else if( chartType == JCChart.POLAR )
      tabMgr.setCurrentTab( 4, true );
  }
}

public static void main( String[] args ) {
  JCPropertyPage page = JCPropertyPage.getPage(getPageName());
  page.init();
  page.launch();
  JCPropertyPage.getFrame(page).setTitle(getPageTitle());
  page.setObject( new JCChart() );
}

public static String getPageTitle() {
  return "JClass Chart-Type Specific Pages";
}

public static String getPageName() {
  return "ChartTypeTabs";
}

}
