/*
 * Outliner page listing the data series of a ChartDataView, with one node per series followed by
 * an empty add/remove node. A JCChart passed in is replaced by its first data view. After the tree
 * is rebuilt, the editor first receives the view and then the selected node's data, if any.
 */
package jclass.chart.customizer;

import java.awt.Frame;

import jclass.bwt.JCActionListener;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCOutlinerFolderNode;
import jclass.chart.ChartDataView;
import jclass.chart.ChartDataViewSeries;
import jclass.chart.JCChart;

/**
 * Customizer page for a data list.
 */
public class ChartDataList extends OutlinedPropertyPage implements JCItemListener, JCActionListener {

    // target object
    ChartDataView view;

    public ChartDataList() {
    }

    public String[] getOutlineDesc() {
        return seriesOutline;
    }

    public void init() {
        super.init();
    }

    public Object getObject() {
        return view;
    }

    public void setObject(Object obj) {
        // For a chart, the method recurses with data view 0, so the view branch builds the tree
        // and the editor step runs on the way back as well.
        if(obj instanceof JCChart)
            setObject(((JCChart)obj).getDataView(0));
        else if(obj instanceof ChartDataView) {
            view = (ChartDataView)obj;
            if(view == null) return;

            int size = view.getNumSeries();
            // For example, a view with 3 series gets the title "3 Series:".
            title.setText(new StringBuffer().append(size).append(" Series:").toString());

            JCOutlinerFolderNode root = (JCOutlinerFolderNode)outliner.getRootNode();

            // add a folder for each data series
            int i = 0;
            for(i=0; i<size; i++) {
                ChartDataViewSeries series = view.getSeries(i);
                String name = series.getName();
                // A missing or empty name falls back to the index, so unnamed series 2 is shown as
                // "Series2".
                if(name == null || name.equals(""))
                    name = new StringBuffer().append("Series").append(i).toString();
                // Each node stores its series index i and the series object itself.
                setNode(root, name, i, series);
            }

            // add +, -
            setNode(root, null, i, null);

            // select first node (if any)
            initSelection();

            // update tree
            outliner.folderChanged(root);
        }
        // This step runs for any argument. The editor ends up holding the selected node's data
        // when there is one, and otherwise the whole view.
        if(view != null && editor != null) {
            editor.setObject(view);
            Object value = getSelectedData();
            if(value != null) editor.setObject(value);
        }
    }

    /**
     * Standalone demo that opens the page in its own frame and loads a TestChart.
     */
    public static void main(String arg[]) {
        JCPropertyPage page = JCPropertyPage.getPage(getPageName());
        page.init();
        page.launch();
        Frame frame = JCPropertyPage.getFrame(page);
        frame.setTitle(getPageTitle());
        page.setObject(new TestChart());
    }

    public static String getPageTitle() {
        return "ChartDataView Data Property Page";
    }
    public static String getPageName() {
        return "ChartDataList";
    }

}
