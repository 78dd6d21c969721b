/*
 * Shows the axis attachment pages listed in axisAttachPages as tabs. On each setObject it selects
 * the tab that matches how the axis is attached now, using the same priority as AxisAttachPage: a
 * formula originator, then a placement axis, otherwise the view.
 */
package jclass.chart.customizer;

import jclass.bwt.JCTabManagerListener;
import jclass.chart.JCChart;

/**
 * Encapsulates all the axis attachment pages and allows them to be
 * displayed in a tabbed view.
 */
public class AxisAttachTabs extends AxisTabs implements JCTabManagerListener {
    JCChart chart;
    
    public String[][] getPages() {
        return axisAttachPages;
    }
    
    /**
     * The inherited setObject runs first, and the inherited target is tested after it. A non-axis
     * object, or a null target, leaves the current tab alone.
     */
    public void setObject(Object o) {
        super.setObject(o);
        if ( target != null ) {
            // tabs: 0 = view, 1 = axis relationship, 2 = placement
            if ( target.getFormula().getOriginator() != null ) {
                tabMgr.setCurrentTab(1,true);
            } else
            if ( target.getPlacementAxis() != null ) {
                tabMgr.setCurrentTab(2,true);
            } else {
	    	tabMgr.setCurrentTab(0,true);
            }
        }
    }
    
    
    /**
     * Runs the tab set on its own in a launched frame and passes it a new empty chart.
     */
    public static void main(String args[]) {
        String pageName = getPageName();
        
        JCPropertyPage page = JCPropertyPage.getPage(pageName);
        page.init();
        page.launch();
        JCPropertyPage.getFrame(page).setTitle(getPageTitle());
        
        JCChart chart = new JCChart();
        page.setObject(chart);

    }
    
    static public String getPageTitle() {
        return "Axis Attachment Pages";
    }
    
    
    static public String getPageName() {
        return "AxisAttachTabs";
    }
    
}
