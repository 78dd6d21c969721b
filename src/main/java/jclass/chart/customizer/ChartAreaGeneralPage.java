/*
 * Edits the chart area's visibility, fast-action flag and font through three property editors laid
 * out as label and editor pairs. setObject takes a chart's area, or an area passed directly, and
 * loads the editors from it. Each editor reports changes to propertyChanged, which matches the
 * source editor and writes the new value to the stored area.
 */
package jclass.chart.customizer;

import java.awt.Font;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCLabel;
import jclass.chart.JCChart;
import jclass.chart.JCChartArea;

public class ChartAreaGeneralPage extends JCPropertyPage {
    private JCBooleanEditor isShowingCheck, fastActionCheck;
    private JCFontEditor areaFont;
    
    JCChartArea chartArea;
    
    public void init() {
	setLayout(new JCAlignerLayout(2, 1, 1));
	add(new JCLabel("isShowing:"));
	isShowingCheck = new JCBooleanEditor("");
	isShowingCheck.addPropertyChangeListener(this);
	add(isShowingCheck);

	add(new JCLabel("FastAction:"));
	fastActionCheck = new JCBooleanEditor("");
	fastActionCheck.addPropertyChangeListener(this);
	add(fastActionCheck);

	add(new JCLabel("Font:"));
	areaFont = new JCFontEditor();
	areaFont.setBackground(JCPropertyPage.textBG);
	areaFont.addPropertyChangeListener(this);
	add(areaFont);
    }
    
    public Object getObject() {
	return chartArea;
    }
    
    /**
     * Any other type leaves the stored area unchanged, and the editors are then reloaded from it.
     */
    public void setObject(Object object) {
	if ( object instanceof JCChart)
	    chartArea = ((JCChart)object).getChartArea();
	else if ( object instanceof JCChartArea )
	    chartArea = (JCChartArea)object;

	if ( chartArea != null ) {
	    isShowingCheck.setValue(new Boolean(chartArea.getIsShowing()));
	    fastActionCheck.setValue(new Boolean(chartArea.getFastAction()));
	    areaFont.setValue(chartArea.getFont());
	}
    }
    
    public void propertyChanged(Object src, Object data) {
	if ( chartArea == null || data == null )
	    return;

	// Boolean data is routed to one of the two flag editors by its source. Any other data is
	// applied only if it came from the font editor.
	if ( data instanceof Boolean ) {
	    boolean b = ((Boolean)data).booleanValue();
	    if ( src == isShowingCheck )
		chartArea.setIsShowing(b);
	    else if ( src == fastActionCheck )
		chartArea.setFastAction(b);
	}
	else {
	    if ( src == areaFont )
		chartArea.setFont((Font)data);
	}
    }
    
    public static void main(String argv[]) {
	// Looks up the page by name and shows it in its frame. It then loads a fresh chart so the
	// editors show that chart's area settings.
	JCPropertyPage page = JCPropertyPage.getPage(getPageName());
	page.init();
	page.launch();
	JCPropertyPage.getFrame(page).setTitle(getPageTitle());
	page.setObject(new JCChart());
    }

    public static String getPageTitle() {
	return "Chart Area General Property Page";
    }

    public static String getPageName() {
	return "ChartAreaGeneralPage";
    }
}
