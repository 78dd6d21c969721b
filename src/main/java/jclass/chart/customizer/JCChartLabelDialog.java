/*
 * Add/remove dialog for a chart label; by the parent's class-name table its editor page is
 * ChartLabelTabs. setObject keeps only a JCChartLabel and passes it to that editor, and getValue
 * returns it, or null before one is set.
 */
package jclass.chart.customizer;

import jclass.bwt.JCActionListener;
import jclass.chart.JCChartLabel;

/**
 * The add and remove dialog of a chart label.
 */
public class JCChartLabelDialog extends JCAddRemoveDialog
			  implements JCActionListener {

    // the label to attach to the container
    JCChartLabel label;

    public void setObject(Object object) {
	if (object == null) return;
	if (object instanceof JCChartLabel) {
	    label = (JCChartLabel)object;
	    editor.setObject(object);
	}
    }

    public Object getValue() {
	return label;
    }

    public static void main(String args[]) {
	JCPropertyPage pp = JCPropertyPage.getPage(getPageName());
	pp.init();
        pp.launch();
	JCPropertyPage.getFrame(pp).setTitle(getPageTitle());
    }

    public static String getPageTitle() {
	return "Add or Remove Chart Axis";
    }

    public static String getPageName() {
	return "JCChartLabelDialog";
    }

}
