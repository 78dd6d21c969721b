/*
 * Edits the open/close display options of a high-low-open-close chart through three checkboxes.
 * init must run first, since it creates the checkboxes that setObject and itemStateChanged use.
 * setObject picks the data view to edit and loads its HLOC format flags into the boxes, and
 * itemStateChanged writes each box change back to that same format object.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

import jclass.bwt.JCCheckbox;
import jclass.bwt.JCGridLayout;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;
import jclass.chart.ChartDataView;
import jclass.chart.JCChart;
import jclass.chart.JCHLOCChartFormat;

public class HiLoChartPage extends JCPropertyPage implements JCItemListener {

    JCCheckbox isShowingOpen;
    JCCheckbox isShowingClose;
    JCCheckbox isOpenCloseFullWidth;

    /**
     * View being edited; it stays null until setObject gets a chart or a data view, and change
     * events are ignored while it is null.
     */
    ChartDataView view;

    public void init() {
	setLayout(new JCGridLayout(3, 1));
	isShowingOpen = new JCCheckbox("isShowingOpen");
	isShowingOpen.addItemListener(this);
	add(isShowingOpen);
	isShowingClose = new JCCheckbox("isShowingClose");
	isShowingClose.addItemListener(this);
	add(isShowingClose);
	isOpenCloseFullWidth = new JCCheckbox("isOpenCloseFullWidth");
	isOpenCloseFullWidth.addItemListener(this);
	add(isOpenCloseFullWidth);
    }

    public void setObject(Object target) {
	if (target instanceof JCChart) {
	    JCChart chart = (JCChart)target;
	    // A whole chart is edited through its first data view, index 0.
	    view = chart.getDataView(0);
	} else if (target instanceof ChartDataView) {
	    view = (ChartDataView)target;
	}
	// Boxes are enabled only for the HILO_OPEN_CLOSE chart type; any other type, or no view at
	// all, disables them. A target of any other class keeps the previous view.
	if (view != null && view.getChartType() == JCChart.HILO_OPEN_CLOSE) {
	    JCHLOCChartFormat cf = view.getHLOCChartFormat();
	    if (cf != null) {
		isShowingOpen.setState(cf.getIsShowingOpen() ? JCCheckbox.ON : JCCheckbox.OFF);
		isShowingOpen.enable();
		isShowingClose.setState(cf.getIsShowingClose() ? JCCheckbox.ON : JCCheckbox.OFF);
		isShowingClose.enable();
		isOpenCloseFullWidth.setState(cf.getIsOpenCloseFullWidth() ? JCCheckbox.ON : JCCheckbox.OFF);
		isOpenCloseFullWidth.enable();
	    }
	}
	else {
	    isShowingOpen.disable();
	    isShowingClose.disable();
	    isOpenCloseFullWidth.disable();
	}

    }

    public void itemStateChanged(JCItemEvent evt) {
	if (evt.getSource() instanceof JCCheckbox) {
	    JCCheckbox cbox = (JCCheckbox)evt.getSource();
	    if (cbox == null || view == null) {
		return;
	    }
	    // Any state other than OFF counts as true.
	    boolean newVal = cbox.getState() == JCCheckbox.OFF ? false : true;
	    if (cbox == isShowingOpen) {
		view.getHLOCChartFormat().setIsShowingOpen(newVal);
	    } else if (cbox == isShowingClose) {
		view.getHLOCChartFormat().setIsShowingClose(newVal);
	    }
	    if (cbox == isOpenCloseFullWidth) {
		view.getHLOCChartFormat().setIsOpenCloseFullWidth(newVal);
	    }
	}
    }

    public static void main(String args[]) {
	Frame frame;
	try {
	    // Tries a custom frame class by name and falls back to a plain Frame on any exception,
	    // such as the class not being found.
	    Class c = Class.forName("jclass.customizer.MyCustomFrame");
	    frame = (Frame)c.newInstance();
	}
	catch (Exception e) {
	    frame = new Frame();
	}
	frame.setTitle("Bar Chart Specific Property Page");
	HiLoChartPage panel = new HiLoChartPage();
	panel.setBackground(Color.lightGray);
	panel.init();
	frame.add(panel);
	frame.pack();
	Dimension d = panel.preferredSize();
	// Pads the frame past the panel's preferred size, e.g. a 300x90 panel gives a 310x120 frame.
	frame.resize(d.width + 10, d.height + 30);
	frame.show();
    }
}
