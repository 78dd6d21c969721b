/*
 * The top-level chart customizer: a tab set built from the bigChartPages table. Its main launches
 * it in a titled frame and loads a new chart.
 */
package jclass.chart.customizer;

import jclass.chart.JCChart;

public class ChartCustomizer extends JCChartTabs {

    public void init() {super.init();}

    public String[][] getPages() {
	return bigChartPages;
    }

    public static void main(String argv[]) {
	JCPropertyPage page = JCPropertyPage.getPage(getPageName());
	page.init();
	page.launch();
	JCPropertyPage.getFrame(page).setTitle(getPageTitle());
	page.setObject(new JCChart());
    }

    public static String getPageTitle() {
	return "JClass Chart Customizer";
    }

    public static String getPageName() {
	return "ChartCustomizer";
    }
}
