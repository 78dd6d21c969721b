/*
 * Tabbed property page for chart labels whose tabs come from chartLabelPages; main opens it on its
 * own in a frame titled from getPageTitle.
 */
package jclass.chart.customizer;

import jclass.bwt.JCTabManagerListener;

public class ChartLabelTabs extends JCTitleTabs implements JCTabManagerListener {

public String[][] getPages() {
    return chartLabelPages;
}

public static void main( String[] args ) {
  JCPropertyPage page = JCPropertyPage.getPage(getPageName());
  page.init();
  page.launch();
  JCPropertyPage.getFrame(page).setTitle(getPageTitle());
}

public static String getPageTitle() {
  return "Chart Label Tabbed Property Page";
}

public static String getPageName() {
  return "ChartLabelTabs";
}

}
