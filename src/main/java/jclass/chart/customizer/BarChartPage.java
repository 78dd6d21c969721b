/*
 * Edits a data view's bar-chart format: the 100-percent flag, cluster width and cluster overlap.
 * setObject takes a chart's first data view or a view passed directly. It loads the view's bar
 * format into the editors only for bar and stacking bar chart types and disables the editors
 * otherwise. propertyChanged writes each edit back to the view's bar format and returns early only
 * when no view is set.
 */
package jclass.chart.customizer;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCLabel;
import jclass.chart.ChartDataView;
import jclass.chart.JCBarChartFormat;
import jclass.chart.JCChart;

public class BarChartPage extends JCPropertyPage {

    private JCBooleanEditor  is100PercentCheck;
    private JCIntegerEditor  clusterWidthField;
    private JCIntegerEditor  clusterOverlapField;

    ChartDataView view;

// methods
    public void init() {
	setLayout(new JCAlignerLayout(2, 1, 3));

	add(new JCLabel("100 percent:"));
	is100PercentCheck = new JCBooleanEditor("");
	is100PercentCheck.addPropertyChangeListener(this);
	add(is100PercentCheck);

	add(new JCLabel("Cluster Width:"));
	clusterWidthField = new JCIntegerEditor(4);
	clusterWidthField.addPropertyChangeListener(this);
	clusterWidthField.setBackground(textBG);
	// Width is capped at 100 with no minimum set here, while overlap below is limited to the range
	// -100 to 100.
	clusterWidthField.setMaximum(100);
	add(clusterWidthField);

	add(new JCLabel("Cluster Overlap:"));
	clusterOverlapField = new JCIntegerEditor(4);
	clusterOverlapField.addPropertyChangeListener(this);
	clusterOverlapField.setBackground(textBG);
	clusterOverlapField.setMinimum(-100);
	clusterOverlapField.setMaximum(100);
	add(clusterOverlapField);
    }

    /**
     * Any other object type keeps the previous view. A chart whose first data view is null
     * disables all three editors.
     */
    public void setObject(Object obj) {
	if (obj instanceof JCChart) {
	    view = ((JCChart)obj).getDataView(0);
	} else if (obj instanceof ChartDataView) {
	    view = (ChartDataView)obj;
	}

	// the bar format only applies to bar and stacking bar charts
	if ((view == null) ||
	    ((view.getChartType() != JCChart.BAR) &&
	     (view.getChartType() != JCChart.STACKING_BAR))) {
	    is100PercentCheck.disable();
	    clusterWidthField.disable();
	    clusterOverlapField.disable();
	} else {
	    JCBarChartFormat format = view.getBarChartFormat();
	    // With a null format, the editors keep their previous values and enabled states.
	    if (format != null) {
		is100PercentCheck.setValue(new Boolean(format.get100Percent()));
		is100PercentCheck.enable();
		clusterWidthField.setValue(new Integer(format.getClusterWidth()));
		clusterWidthField.enable();
		clusterOverlapField.setValue(new Integer(format.getClusterOverlap()));
		clusterOverlapField.enable();
	    }
	}
    }

    public void propertyChanged(Object obj, Object newValue) {
	if (view == null) {
	    return;
	}

	if (obj == is100PercentCheck) {
	    boolean boolVal = ((Boolean)newValue).booleanValue();
	    view.getBarChartFormat().set100Percent(boolVal);
	} else if (obj == clusterWidthField) {
	    Integer value = (Integer)newValue;
	    view.getBarChartFormat().setClusterWidth(value);
	} else if (obj == clusterOverlapField) {
	    Integer value = (Integer)newValue;
	    view.getBarChartFormat().setClusterOverlap(value);
	}
    }


    public static String getPageTitle() {
	return "Bar Chart Specific Property Page";
    }

    public static String getPageName() {
	return "BarChartPage";
    }

    public static void main(String[] argv) {
	JCPropertyPage page;

	page = JCPropertyPage.getPage(BarChartPage.getPageName());
	page.init();
	page.launch();
	JCPropertyPage.getFrame(page).setTitle(BarChartPage.getPageTitle());
	// A new default chart is passed, so the page shows its first view's bar settings, or disabled
	// editors if that view is not a bar chart.
	page.setObject(new JCChart());
    }
}
