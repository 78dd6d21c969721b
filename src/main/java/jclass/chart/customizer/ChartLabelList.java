/*
 * Outliner page listing a chart's labels, with one node per label followed by an empty add/remove
 * node, and a title that counts them. When the editor has nothing loaded, it is given a new hidden
 * label with empty text as a starting point. Results from the add/remove dialog add labels to the
 * chart or remove them, hide the dialog and refresh the page.
 */
package jclass.chart.customizer;

import java.awt.Frame;

import jclass.bwt.JCActionListener;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCOutlinerFolderNode;
import jclass.chart.ChartText;
import jclass.chart.JCChart;
import jclass.chart.JCChartLabel;

/**
 * Customizer page for a List of chart labels.
 */
public class ChartLabelList extends OutlinedPropertyPage implements JCItemListener, JCActionListener {

    // the chart
    JCChart target;

    public ChartLabelList() {
    }

    public String[] getOutlineDesc() {
        return labelOutline;
    }

    public Object getObject() {
        return target;
    }

    public void setObject(Object obj) {
        if(obj instanceof JCChart) {
            target = (JCChart)obj;
            JCChartLabel labels[] = target.getChartLabels();

            // add node for each label
            JCOutlinerFolderNode root = (JCOutlinerFolderNode)outliner.getRootNode();
            int i = 0;
            // When the chart has no label array, no nodes are added and i stays 0, which selects
            // the "No Chart Labels" title.
            if(labels != null) {
                for(i=0; i<labels.length; i++) {
                    ChartText label = labels[i];
                    StringBuffer buf = new StringBuffer();
                    // Node text is the index followed by the label text; for example, label 2 with
                    // text "Peak" shows as "2: Peak".
                    buf.append(i).append(": ").append(label.getText());
                    setNode(root, buf.toString(), i, label);
                }
            }

            // add +, -
            setNode(root, null, i, null);

            // The title depends on the count: 0 gives "No Chart Labels", 1 gives "1 ChartLabel:",
            // and 3 gives "3 ChartLabels:".
            if(i==0)
                title.setText("No Chart Labels");
            else {
                StringBuffer buf = new StringBuffer();
                buf.append(i).append(" ChartLabel");
                if(i == 1)
                    buf.append(":");
                else
                    buf.append("s:");
                title.setText(buf.toString());
            }
            initSelection();

            // update tree
            outliner.folderChanged(root);
        }
        // This step runs for any argument. A new label is created only when the editor holds
        // nothing, so an object already being edited is kept.
        if(editor.getObject() == null) {
            // create a new label to edit
            JCChartLabel label = new JCChartLabel();
            // The new label starts with empty text and is not showing.
            label.setText("");
            label.setIsShowing(false);
            editor.setObject(label);
        }
    }

    public void propertyChanged(Object source, Object value) {
        // Ignored until a chart is set, and also when the value is null.
        if(target == null || value == null) return;

        // dialog: add or remove label
        if(source == dialog) {
            // The cast assumes the dialog always reports a JCChartLabel.
            JCChartLabel label = (JCChartLabel)value;
            // Only the add and remove modes change the chart and hide the dialog; any other mode
            // just falls through to the refresh.
            if(dialog.getMode() == JCAddRemoveDialog.MODE_ADD) {
                target.addChartLabel(label);
                JCPropertyPage.getFrame(dialog).hide();
            }
            else if(dialog.getMode() == JCAddRemoveDialog.MODE_REMOVE) {
                target.removeChartLabel(label);
                JCPropertyPage.getFrame(dialog).hide();
            }
            // The refresh runs after every dialog event, whatever the mode.
            setObject();
        }
    }

    public static void main(String arg[]) {
        JCPropertyPage page = JCPropertyPage.getPage(getPageName());
        page.init();
        page.launch();
        Frame frame = JCPropertyPage.getFrame(page);
        frame.setTitle(getPageTitle());
        // Standalone demo that loads a TestChart into the page.
        page.setObject(new TestChart());
    }

    public static String getPageTitle() {
        return "Chart Label List Property Page";
    }
    public static String getPageName() {
        return "ChartLabelList";
    }

}
