/*
 * Add/remove dialog for a ChartDataView that can show a live preview. setModel records the chart
 * whose 3D view angles the preview should copy. showPreview creates the preview chart once, in the
 * centre, and setObject keeps the preview's first data view in step with the edited view.
 */
package jclass.chart.customizer;

import java.awt.Frame;

import jclass.bwt.JCActionListener;
import jclass.chart.ChartDataView;
import jclass.chart.JCChart;

/**
 * Dialog to add or remove a chart data view object.
 */
public class ChartDataViewDialog extends JCAddRemoveDialog implements JCActionListener {

    JCChart preview;

    // the chart whose chart area settings the preview copies
    JCChart chart;

    // the data view being edited
    ChartDataView view;

    public ChartDataViewDialog() {
    }

    public void setObject(Object obj) {
        // A null argument leaves the view, editor and preview as they were.
        if(obj == null) return;

        if(obj instanceof ChartDataView) {
            view = (ChartDataView)obj;
            editor.setObject(obj);
            // The preview exists only after showPreview has run, so before that only the editor is
            // updated.
            if(preview != null) preview.setDataView(0, view);
        }
    }

    public void setModel(Object obj) {
        // Any argument that is not a chart leaves the previously recorded chart in place.
        if(obj instanceof JCChart)
            chart = (JCChart)obj;
    }

    public Object getValue() {
        return view;
    }

    public boolean hasPreview() {
        return true;
    }

    public void showPreview() {
        if(preview == null) {
            preview = new JCChart();
            // Without a model chart, the preview keeps JCChart's default depth, rotation and
            // elevation.
            if(chart != null) {
                preview.getChartArea().setDepth(chart.getChartArea().getDepth());
                preview.getChartArea().setRotation(chart.getChartArea().getRotation());
                preview.getChartArea().setElevation(chart.getChartArea().getElevation());
            }

            // add in center
            add("Center", preview);

            // resize frame
            JCPropertyPage.resizeFrame(this);
        }

        // Runs on every call, so the preview always shows the current view as data view 0.
        preview.setDataView(0, view);
    }

    public static void main(String arg[]) {
        JCPropertyPage page = JCPropertyPage.getPage(getPageName());
        page.init();
        page.launch();
        // This JCChart is not a ChartDataView, so setObject leaves the dialog empty.
        page.setObject(new JCChart());
        Frame frame = JCPropertyPage.getFrame(page);
        frame.setTitle(getPageTitle());
    }

    public static String getPageTitle() {
        return "ChartDataView Property Page";
    }
    public static String getPageName() {
        return "ChartDataViewDialog";
    }

}
