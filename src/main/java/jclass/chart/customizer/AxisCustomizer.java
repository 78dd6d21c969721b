package jclass.chart.customizer;

import jclass.bwt.JCTabManagerListener;

/**
 *	This page basically encapsulates all the axis pages and allows
 *	them to be displayed in a tabbed view.
 */
public class AxisCustomizer extends AxisTabs
	implements JCTabManagerListener {

	/**
	 * The tabs come from the axisPages table. AxisAttachTabs uses axisAttachPages instead.
	 */
	public String[][] getPages() {
		return axisPages;
	}




	// main method for the axis property pages
	public static void main(String args[]) {
	
		// The page is looked up by the name getPageName returns.
		String pageName = getPageName();

		JCPropertyPage page = JCPropertyPage.getPage(pageName);
		page.init();
		page.launch();
		JCPropertyPage.getFrame(page).setTitle(getPageTitle());
	}

	static public String getPageTitle() {
		return "Axis Customizer";
	}


	static public String getPageName() {
		return "AxisCustomizer";
	}
}
