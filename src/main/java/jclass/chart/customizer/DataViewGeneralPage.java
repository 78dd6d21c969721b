/*
 * Edits the settings of a chart data view: chart type, name, showing, legend, fast-update and
 * buffering flags, and the data source, with chart-type tabs in the center. setObject takes a
 * chart's first data view or a view directly, fills the editors, and hands the view to the
 * DataSourceEditor and to ChartTypeTabs. Edits return through propertyChanged, which writes them
 * into the view; a chart type change always re-syncs the tabs, a rename refreshes a page four
 * container levels up, and a newly loaded data source is applied and the page re-read.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Panel;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCLabel;
import jclass.chart.ChartDataView;
import jclass.chart.Chartable;
import jclass.chart.JCChart;
import jclass.chart.JCCustomizerPage;

// DataView page.
public class DataViewGeneralPage extends JCPropertyPage {
    // variables
    JCEnumEditor chartTypeCombo;
    JCFieldEditor viewNameField;
    JCBooleanEditor isShowingCheck;
    JCBooleanEditor isShowingLegendCheck;
    JCBooleanEditor isInvertedCheck;
    JCBooleanEditor fastUpdateCheck;
    JCBooleanEditor bufferDataCheck;

    ChartTypeTabs chartTypeTabs;
    DataSourceEditor dataSource;

    ChartDataView view;


    // constructor helpers
    // sets up the page layout
    public void init() {
	setLayout(new BorderLayout(5, 5));

	// setup the left panel for ChartDataView properties
	Container viewGroup = new Panel();
	viewGroup.setLayout(new JCAlignerLayout(2, 3, 3));
	viewGroup.add(new JCLabel("Chart Type:"));
	// The combo pairs the display strings with the chart type integers, so its value arrives in
	// propertyChanged as an Integer.
	chartTypeCombo = new JCEnumEditor(ChartDataView.chartType_strings,
  		                          ChartDataView.chartType_values,
				          "chartTypeEditor");
	chartTypeCombo.getTextField().setColumns(12);
	chartTypeCombo.getTextField().setBackground(JCPropertyPage.textBG);
	chartTypeCombo.getList().setBackground(JCPropertyPage.textBG);
	chartTypeCombo.addPropertyChangeListener(this);
	viewGroup.add(chartTypeCombo);

	viewGroup.add(new JCLabel("View Name:"));
	viewNameField = new JCFieldEditor("", 14);
	viewNameField.setBackground(JCPropertyPage.textBG);
	viewNameField.addPropertyChangeListener(this);
	viewGroup.add(viewNameField);
	
	viewGroup.add(new JCLabel(""));
	isShowingCheck = new JCBooleanEditor("isShowing");
	isShowingCheck.addPropertyChangeListener(this);
	viewGroup.add(isShowingCheck);

	viewGroup.add(new JCLabel(""));
	isShowingLegendCheck = new JCBooleanEditor("isShowingInLegend");
	isShowingLegendCheck.addPropertyChangeListener(this);
	viewGroup.add(isShowingLegendCheck);

	viewGroup.add(new JCLabel(""));
	fastUpdateCheck = new JCBooleanEditor("FastUpdate");
	fastUpdateCheck.addPropertyChangeListener(this);
	viewGroup.add(fastUpdateCheck);

	viewGroup.add(new JCLabel(""));
	bufferDataCheck = new JCBooleanEditor("BufferPlotData");
	bufferDataCheck.addPropertyChangeListener(this);
	viewGroup.add(bufferDataCheck);


	add("West", viewGroup);

	// setup data type tabs
	chartTypeTabs = new ChartTypeTabs();
	add("Center", chartTypeTabs);
	chartTypeTabs.init();

	Container toolbox = new Panel();
	toolbox.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
	toolbox.add(new JCLabel(" Datasource:"));
	// The data source editor fires a property change whose value is the Chartable it loaded; the
	// last branch of propertyChanged applies it to the view.
	dataSource = new DataSourceEditor();
	dataSource.init();
	dataSource.addPropertyChangeListener(this);
	toolbox.add(dataSource);
	
	add("South", toolbox);
    }

    // operations
    // returns the current ChartDataView used
    public Object getObject() {
	return view;
    }

    // sets the current ChartDataView used and updates the chart type list
    public void setObject(Object o) {
	// Any other argument leaves view unchanged, so the editors are refilled from the current view.
	if (o instanceof JCChart) {
	    view = ((JCChart)o).getDataView(0);
	}
	else if (o instanceof ChartDataView) {
	    view = (ChartDataView)o;
	}
	if (view != null) {
	    // view values
	    chartTypeCombo.setValue(new Integer(view.getChartType()));
	    String name = view.getName();
	    // A view with no name is shown as "noName"; that text reaches the view only if the field
	    // is then edited.
	    if (name == null) {
	        name = "noName";
	    }
	    viewNameField.setValue(name);
	    isShowingCheck.setValue(new Boolean(view.getIsShowing()));
	    isShowingLegendCheck.setValue(new Boolean(view.getIsShowingInLegend()));
	    fastUpdateCheck.setValue(new Boolean(view.getFastUpdate()));
	    bufferDataCheck.setValue(new Boolean(view.getBufferPlotData()));

	    // Giving the view to the data source editor lets it save that view's data; handing it a
	    // different view than before clears its file field.
	    dataSource.setValue(view);
	}

	// update the properties in each tab
	chartTypeTabs.setObject(view);
    }

    // property change listener
    // the main one is for chart type since it needs to change the tabs
    public void propertyChanged(Object o, Object value) {
	if (view == null || value == null) {
	    return;
	}
	if (o == chartTypeCombo) {
	    Integer chartType = (Integer)value;
	    // If the view rejects the new type, the error is shown and the page is refilled so the
	    // combo shows the type the view still has; the finally block re-syncs the tabs in both
	    // cases.
	    try {
		view.setChartType(chartType.intValue());
	    } catch (Exception e) {
		JCCustomizerPage.showError("Can't change Chart Type:\n"+e);
		setObject();
	    } finally {
		chartTypeTabs.setObject(view);
	    }
	} else if (o == viewNameField) {
	    String name = (String)value;
	    view.setName(name);
	    // refresh the enclosing property page four levels up
	    if (getParent() != null &&
	        getParent().getParent() != null &&
		getParent().getParent().getParent() != null) {
	        Container p = getParent().getParent().getParent().getParent();
	        if (p instanceof JCPropertyPage) {
		    ((JCPropertyPage)p).setObject();
	        }
	    }
	} else if (o == isShowingCheck) {
	    boolean isShowing = ((Boolean)value).booleanValue();
	    view.setIsShowing(isShowing);
	} else if (o == isShowingLegendCheck) {
	    boolean isShowing = ((Boolean)value).booleanValue();
	    view.setIsShowingInLegend(isShowing);
	} else if (o == isInvertedCheck) {
	    boolean isInverted = ((Boolean)value).booleanValue();
	    view.setIsInverted(isInverted);
	} else if (o == fastUpdateCheck) {
	    boolean fastUpdate = ((Boolean)value).booleanValue();
	    view.setFastUpdate(fastUpdate);
	} else if (o == bufferDataCheck) {
	    boolean bufferData = ((Boolean)value).booleanValue();
	    view.setBufferPlotData(bufferData);
	} else if (o == dataSource && value instanceof Chartable) {
	    view.setDataSource((Chartable)value);
	    // The page is re-read so its fields show the view's state after the new data is set.
	    setObject();
	}
    }

    // the test application
    public static void main(String[] args) {
	JCPropertyPage p = JCPropertyPage.getPage(getPageName());
	p.init();
	p.launch();
	JCPropertyPage.getFrame(p).setTitle(getPageTitle());
	p.setObject(new TestChart());
    }
    
    public static String getPageTitle() {
	return "Chart Data View General Property Page";
    }
    public static String getPageName() {
	return "DataViewGeneralPage";
    }
}
