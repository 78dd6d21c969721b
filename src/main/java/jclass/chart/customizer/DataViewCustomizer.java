package jclass.chart.customizer;

import jclass.bwt.JCTabManagerListener;
import jclass.chart.JCChart;

// tabbed property pages for a chart data view
public class DataViewCustomizer extends DataViewTabs implements JCTabManagerListener {
    // returns the label pages used
    public String[][] getPages() {
	// Apart from this page list, all behaviour comes from DataViewTabs. The test app below hands
	// it a whole chart.
	return dataViewPages;
    }

    // the test application
    public static void main(String [] args) {
	JCPropertyPage p = JCPropertyPage.getPage(getPageName());
	p.init();
	p.launch();
	JCPropertyPage.getFrame(p).setTitle(getPageTitle());
	p.setObject(new JCChart());
    }
    
    public static String getPageTitle() {
	return "Chart Data View Property Pages";
    }
    
    public static String getPageName() {
	return "DataViewCustomizer";
    }
}
