/*
 * Shows one checkbox that mirrors and edits the complex flag of a candle chart's format. setObject
 * picks a data view (the first view of a chart, or a view passed directly), copies the flag into
 * the checkbox, and enables the checkbox only for candle views. itemStateChanged writes checkbox
 * changes back to that view's format. init must run before setObject, because setObject uses the
 * checkbox that init creates.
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
import jclass.chart.JCCandleChartFormat;
import jclass.chart.JCChart;

public class CandleChartPage extends JCPropertyPage implements JCItemListener {
    JCCheckbox isComplexCheck;
    ChartDataView view;
    
    public void init() {
	setLayout(new JCGridLayout(1, 1));
	
	isComplexCheck = new JCCheckbox("isComplexCheck");
	isComplexCheck.addItemListener(this);
	add(isComplexCheck);
    }
    
    public void setObject(Object object) {
	// An object of any other type leaves the previously stored view in place, and the checkbox is
	// then refreshed from that view.
	if ( object instanceof JCChart) {
	    view = ((JCChart)object).getDataView(0);
	}
	else if ( object instanceof ChartDataView) {
	    view = (ChartDataView)object;
	}
	
	// extract info
	if ( view != null && view.getChartType() == JCChart.CANDLE ) {
	    JCCandleChartFormat f = view.getCandleChartFormat();
	    // When the format is null, the checkbox keeps whatever enabled state and value it already
	    // had.
	    if ( f != null ) {
		isComplexCheck.setState(f.getIsComplex() ? JCCheckbox.ON : JCCheckbox.OFF);
		isComplexCheck.enable();
	    }
	}
	else {
	    isComplexCheck.disable();
	}
    }
    
    public void itemStateChanged(JCItemEvent e) {
	if ( e.getSource() instanceof JCCheckbox ) {
	    JCCheckbox cb = (JCCheckbox)e.getSource();
	    if ( cb == null || view == null )
		return;
	    
	    // Any state other than OFF counts as on.
	    boolean on = cb.getState() != JCCheckbox.OFF;
	    if ( cb == isComplexCheck )
		view.getCandleChartFormat().setIsComplex(on);
	}
    }
    
    public static void main(String args[]) {
	Frame top;
	try {
	    // Loads a custom frame class by name if it can; any failure to load or instantiate it
	    // falls back to a plain Frame.
	    top = (Frame)Class.forName("jclass.customizer.MyCustomFrame").newInstance();
	} catch (Exception e) { 
	    top = new Frame();
	}

	top.setTitle("Bar Chart Specific Property Page");
	CandleChartPage p = new CandleChartPage();
	p.setBackground(Color.lightGray);
	p.init();
	top.add(p);
	top.pack();
	Dimension d = p.preferredSize();
	top.resize(d.width+10, d.height+30);
	top.show();
    }
}
