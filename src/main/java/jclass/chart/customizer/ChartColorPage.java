/*
 * Edits the background and foreground colours of a chart, a chart region or a plot area through
 * two colour editors. setObject records the target by its type and loads both editors from it.
 * propertyChanged sends each colour to the most specific stored target: plot area first, then
 * region, then chart. Targets from earlier setObject calls stay set, so a plot area or region
 * given once keeps priority over a chart given later.
 */
package jclass.chart.customizer;

import java.awt.Color;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCLabel;
import jclass.chart.ChartRegion;
import jclass.chart.JCChart;
import jclass.chart.PlotArea;

public class ChartColorPage extends JCPropertyPage {
    JCColorEditor backgroundColor;
    JCColorEditor foregroundColor;
    
    JCChart chart;
    ChartRegion region;
    PlotArea plotArea;
    
    public void init() {
	setLayout(new JCAlignerLayout(2, 1, 3));
	add(new JCLabel("Background:"));
	backgroundColor = new JCColorEditor();
	backgroundColor.setBackground(JCPropertyPage.textBG);
	backgroundColor.addPropertyChangeListener(this);
	add(backgroundColor);
	
	add(new JCLabel("Foreground:"));
	foregroundColor = new JCColorEditor();
	foregroundColor.setBackground(JCPropertyPage.textBG);
	foregroundColor.addPropertyChangeListener(this);
	add(foregroundColor);
    }
    
    public void setObject(Object object) {
	if ( object instanceof JCChart) {
	    chart = (JCChart)object;
	    backgroundColor.setValue(chart.getBackground());
	    foregroundColor.setValue(chart.getForeground());
	}
	else if ( object instanceof ChartRegion ) {
	    region = (ChartRegion)object;
	    backgroundColor.setValue(region.getBackground());
	    foregroundColor.setValue(region.getForeground());
	}
	else if ( object instanceof PlotArea ) {
	    plotArea = (PlotArea)object;
	    backgroundColor.setValue(plotArea.getBackground());
	    foregroundColor.setValue(plotArea.getForeground());
	}
    }
    
    /**
     * Returns the same target that propertyChanged writes to: the plot area, else the region, else
     * the chart.
     */
    public Object getObject() {
	if ( plotArea == null )
	    if ( region == null )
		return chart;
	    else return region;
	else return plotArea;
    }
    
    public void propertyChanged(Object src, Object data) {
	// The data is cast straight to Color, so a null value is passed on to the setter as it is.
	if ( src == backgroundColor ) {
	    if ( plotArea != null )
		plotArea.setBackground((Color)data);
	    else if ( region != null )
		region.setBackground((Color)data);
	    else if ( chart != null )
		chart.setBackground((Color)data);
	}
	else if ( src == foregroundColor ) {
	    if ( plotArea != null )
		plotArea.setForeground((Color)data);
	    else if ( region != null )
		region.setForeground((Color)data);
	    else if ( chart != null )
		chart.setForeground((Color)data);
	}
    }

    public static void main(String argv[]) {
	// Launches the page in its own frame and loads a TestChart so the editors start from its
	// colours.
	JCPropertyPage page = JCPropertyPage.getPage(getPageName());
	page.init();
	page.launch();
	JCPropertyPage.getFrame(page).setTitle(getPageTitle());
	page.setObject(new TestChart());
    }

    public static String getPageTitle() {
	return "Chart Region Color Property Page";
    }

    public static String getPageName() {
	return "ChartColorPage";
    }
    
}
