package jclass.chart.customizer;

import jclass.bwt.JCActionListener;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCOutlinerFolderNode;
import jclass.chart.ChartDataView;
import jclass.chart.JCChart;
import jclass.chart.JCChartStyle;

// frame allowing data style list page as well as style attribute editor
public class DataStyleList
    extends OutlinedPropertyPage
    implements JCItemListener, JCActionListener {

    // variables
    ChartDataView view;

    // operations
    // returns style names
    public String[] getOutlineDesc() {
        return dataStyleOutline;
    }

    // DataView methods
    // returns the current DataView
    public Object getObject() {
        return view;
    }

    // sets the current DataView used and updates the chart type list
    public void setObject(Object o) {
        // A chart is narrowed to its first data view and handled by the recursive call.
        if (o instanceof JCChart) { // get the first dataview
            o = ((JCChart)o).getDataView(0);
            setObject(o);
            return;
        }
        if (o instanceof ChartDataView) {
            view = (ChartDataView)o;

            // get the styles in the plot and set them in the list
            JCChartStyle styles[] = view.getChartStyle();
            // For example, 1 style gives "1 Style:", 3 gives "3 Styles:", and 0 gives "0 Styles:".
            String styleTitle = styles.length+" Style"+
                ((styles.length == 1) ? ":" : "s:");
            title.setText(styleTitle);
            JCOutlinerFolderNode lastNode = (JCOutlinerFolderNode)
                                            outliner.getRootNode();
            String name;
            int i;
            // Node index matches style index. After the loop i equals styles.length, so the next
            // node lands just past the last style.
            for (i = 0; i < styles.length; i++) {
                JCChartStyle style = styles[i]; 
                name = "Style "+i;
                setNode(lastNode, name, i, style);
            }
	    
	    // pie charts have an extra style for the "Other" slice
	    if (view.getChartType() == JCChart.PIE) {
		setNode(lastNode, "Other", i, 
		    view.getPieChartFormat().getOtherStyle());
		// i moves past "Other" so the closing null node does not overwrite it.
		i += 1;
	    }
	    
            // end of the style list
            setNode(lastNode, null, i, null);

            // Selection and folder refresh run only after every node is set; the editor then gets
            // the view itself.
            initSelection();    
            outliner.folderChanged(lastNode);
            editor.setObject(o);
        }
    }

    // the test app
    public static void main(String[] args) {
        JCPropertyPage p = JCPropertyPage.getPage(getPageName());
        p.init();
        p.launch();
        JCPropertyPage.getFrame(p).setTitle(getPageTitle());
        p.setObject(new JCChart());
    }
    
    public static String getPageTitle() {
        return "Chart Styles Property Page";
    }
    
    public static String getPageName() {
        return "DataStyleList";
    }
}
