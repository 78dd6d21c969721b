package jclass.chart.customizer;

import jclass.bwt.JCTabManagerListener;
import jclass.chart.ChartDataView;
import jclass.chart.ChartDataViewSeries;
import jclass.chart.JCChart;
import jclass.chart.JCChartStyle;

// Tabbed property pages for a chart style.
public class DataStyleTabs extends DataViewTabs implements JCTabManagerListener {
    // variables
    JCChartStyle style;
    
    // DataSeries methods
    // returns the label pages used
    public String[][] getPages() {
        return dataStylePages;
    }
    
    // returns the style used as the object
    public Object getObject() {
        return style;    
    } 
    
    // sets the current style, or picks the tab matching the view's chart type
    public void setObject(Object o) {
        // A series contributes only its style; the current view is left unchanged.
        if (o instanceof ChartDataViewSeries) {
            style = ((ChartDataViewSeries)o).getStyle();
            updateCurrentPage();
        }
        else if (o instanceof JCChartStyle) {
            style = (JCChartStyle)o;
            updateCurrentPage();
        }
        else if (o instanceof ChartDataView) {
            // A data view leaves the style alone and only picks a tab. The grouped types select
            // tab 1 (line style), SCATTER_PLOT selects tab 2 (symbol style), and every other type
            // selects tab 0 (fill style).
            view = (ChartDataView)o;
            switch (view.getChartType()) {
            case JCChart.PLOT :
            case JCChart.POLAR :
            case JCChart.RADAR :
            case JCChart.HILO :
            case JCChart.HILO_OPEN_CLOSE :
                tabMgr.setCurrentTab(1, true);
                break;
            case JCChart.SCATTER_PLOT :
                tabMgr.setCurrentTab(2, true);
                break;
            default:
                tabMgr.setCurrentTab(0, true);
                break;
            }
        }
    }

    // the test application
    public static void main(String[] args) {
        JCPropertyPage p = JCPropertyPage.getPage(getPageName());
        p.init();
        p.launch();
        JCPropertyPage.getFrame(p).setTitle(getPageTitle());
    }

    public static String getPageTitle() {
        return "Chart Style Tabbed Property Page";
    }

    public static String getPageName() {
        return "DataStyleTabs";
    }
}
