/*
 * Edits the border type and width of either the whole chart or a single chart region. setObject
 * stores whichever target it is given and loads both editors from it. propertyChanged writes edits
 * to the region when one has been set, and otherwise to the chart. Neither stored field is ever
 * cleared, so once a region is set it takes priority in both getObject and propertyChanged.
 */
package jclass.chart.customizer;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCLabel;
import jclass.chart.ChartRegion;
import jclass.chart.JCChart;

public class ChartBorderPage extends JCPropertyPage {
    JCEnumEditor borderTypeEditor;
    JCIntegerEditor borderWidthEditor;

    ChartRegion region;
    JCChart chart;
    
    public void init() {
	setLayout(new JCAlignerLayout(2, 1, 3));
	
	add(new JCLabel("Type:"));
	// The type editor pairs display strings with the border constants, so its value reaches
	// propertyChanged as an Integer taken from ChartRegion.border_values.
	borderTypeEditor = 
	    new JCEnumEditor(ChartRegion.border_strings, 
			     ChartRegion.border_values,
			     "borderTypeEditor");
	borderTypeEditor.getTextField().setColumns(8);
	borderTypeEditor.getTextField().setBackground(JCPropertyPage.textBG);
	borderTypeEditor.getList().setBackground(JCPropertyPage.textBG);
	borderTypeEditor.addPropertyChangeListener(this);
	add(borderTypeEditor);

	add(new JCLabel("Width:"));
	// Like the type editor, this editor delivers its value to propertyChanged as an Integer.
	borderWidthEditor = new JCIntegerEditor(2);
	borderWidthEditor.setBackground(JCPropertyPage.textBG);
	borderWidthEditor.addPropertyChangeListener(this);
	add(borderWidthEditor);
    }

    public void setObject(Object object) {
	if ( object instanceof JCChart) {
	    chart = (JCChart)object;
	    borderTypeEditor.setValue(new Integer(chart.getBorderType()));
	    borderWidthEditor.setValue(new Integer(chart.getBorderWidth()));
	}
	else if ( object instanceof ChartRegion ) {
	    region = (ChartRegion)object;
	    borderTypeEditor.setValue(new Integer(region.getBorderType()));
	    borderWidthEditor.setValue(new Integer(region.getBorderWidth()));
	}    
    }

    public Object getObject() {
	if ( region != null )
	    return region;
	return chart;
    }

    public void propertyChanged(Object src, Object data) {
	// A null value is ignored here instead of being cast and unboxed.
	if ( data == null )
	    return;

	if ( region != null ) {
	    if ( src == borderTypeEditor)
		region.setBorderType(((Integer)data).intValue());
	    else if ( src == borderWidthEditor )
		region.setBorderWidth(((Integer)data).intValue());
	}
	else if ( chart != null ) {
	    if ( src == borderTypeEditor)
		chart.setBorderType(((Integer)data).intValue());
	    else if ( src == borderWidthEditor )
		chart.setBorderWidth(((Integer)data).intValue());
	}
    }
    
    public static void main(String argv[]) {
	JCPropertyPage page = JCPropertyPage.getPage(getPageName());
	page.init();
	page.launch();
	JCPropertyPage.getFrame(page).setTitle(getPageTitle());
	page.setObject(new JCChart());
    }

    public static String getPageTitle() {
	return "Chart Region Border Property Page";
    }

    public static String getPageName() {
	return "ChartBorderPage";
    }
}
