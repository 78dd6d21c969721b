/*
 * Add/remove dialog for one chart axis, which puts an AxisAttachPage above the inherited axis
 * editor. setObject hands the axis to both pages and setModel hands the model to the attach page,
 * so init must run first to create it. addAction fires a change only when attachAxis returns
 * non-null.
 */
package jclass.chart.customizer;

import jclass.bwt.JCActionListener;
import jclass.chart.JCAxis;

/**
 * The add and remove dialog of an axis.  getValue returns the
 * edited axis.
 */
public class JCAxisDialog extends JCAddRemoveDialog
			  implements JCActionListener {

    // the axis to attach to the container
    AxisAttachPage attach;
    JCAxis axis;

    public void init() {
        super.init();
	attach = new AxisAttachPage();
	attach.init();
	controls.add("North", attach);
    }

    public void setObject(Object object) {
	// Objects other than a JCAxis are ignored, keeping the previous axis.
	if (object == null) return;
	if (object instanceof JCAxis) {
	    axis = (JCAxis)object;
	    attach.setObject(object);
	    editor.setObject(object);
	}
    }

    public void setModel(Object model) {
	if (model == null) return;
	this.model = model;
	attach.setModel(model);
    }

    public Object getValue() {
	return axis;
    }

    public void addAction() {
	if (attach.attachAxis() != null) {
	    firePropertyChange(null, null, getValue());
	}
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
	return "JCAxisDialog";
    }

}
