/*
 * Edits one chart data view's hole value and one series' name, point range, visibility flags and a
 * single point's Y value in a two-column form. setObject fills the fields from a chart (its first
 * data view), a data view (hole value only) or a series (every other field). Edits flow back
 * through propertyChanged for the editor widgets and actionPerformed for the plain text fields;
 * both write straight into the series or view, and the text-field path then refills the form with
 * setObject(series). currentPoint holds the inspected point index, chosen with the spin box, and a
 * series must be set before any series edit has an effect.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.Insets;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCContainer;
import jclass.bwt.JCGridLayout;
import jclass.bwt.JCLabel;
import jclass.bwt.JCSpinBox;
import jclass.bwt.JCSpinBoxEvent;
import jclass.bwt.JCSpinBoxListener;
import jclass.bwt.JCTextComponent;
import jclass.bwt.JCTextField;
import jclass.chart.ChartDataView;
import jclass.chart.ChartDataViewSeries;
import jclass.chart.JCChart;

// Datapoints page.
public class DataViewDataPage extends JCPropertyPage
			    implements JCActionListener, JCSpinBoxListener {
    // variables
    JCFieldEditor seriesNameField;
    JCTextField firstPointField;
    JCTextField lastPointField;
    JCSpinBox numPointsSpin;
    JCTextField numPointsField;
    JCTextField dataHoleField;
    JCBooleanEditor isIncludedCheck;
    JCBooleanEditor isShowingCheck;
    JCBooleanEditor isShowingLegendCheck;
    JCDoubleEditor xValueField;
    JCDoubleEditor yValueField;

    ChartDataView view;
    ChartDataViewSeries series;

    int currentSeries;
    /**
     * Index of the point shown in the X and Y fields; it starts at 0 and is kept when another
     * series is set, so the new series shows the same index.
     */
    int currentPoint;

    // lifecycle
    // initializes the dataView
    public void init() {
	super.init();
	// The left column holds the series settings and the right column the point inspector.
	setLayout(new JCGridLayout(1, 2));

	// data series information
	JCContainer seriesTypes;
	seriesTypes = new JCContainer();
	seriesTypes.setInsets(new Insets(0, 0, 0, 0));
	seriesTypes.setLayout(new BorderLayout(1, 0));

	// series name
	JCContainer data = new JCContainer();
	data.setLayout(new JCAlignerLayout(2, 1, 3));
	data.add(new JCLabel("Name:"));
	seriesNameField = new JCFieldEditor("", 12);
	seriesNameField.setBackground(textBG);
	seriesNameField.addPropertyChangeListener(this);
	data.add(seriesNameField);
	seriesTypes.add("North", data);

	// data series ranges
	data = new JCContainer();
	data.setLayout(new JCAlignerLayout(2, 1, 1));
	data.add(new JCLabel("First:"));
	firstPointField = new JCTextField("", 4);
	firstPointField.addActionListener(this);
	firstPointField.setBackground(textBG);
	data.add(firstPointField);
	data.add(new JCLabel("Last:"));
	lastPointField = new JCTextField("", 4);
	lastPointField.addActionListener(this);
	lastPointField.setBackground(textBG);
	data.add(lastPointField);
	data.add(new JCLabel("Hole:"));
	dataHoleField = new JCTextField("", 8);
	dataHoleField.addActionListener(this);
	dataHoleField.setBackground(textBG);
	data.add(dataHoleField);
	seriesTypes.add("Center", data);

	// series flags
	data = new JCContainer();
	data.setLayout(new JCGridLayout(3, 1));
	isIncludedCheck = new JCBooleanEditor("isIncluded");
	isIncludedCheck.addPropertyChangeListener(this);
	data.add(isIncludedCheck);
	isShowingCheck = new JCBooleanEditor("isShowing");
	isShowingCheck.addPropertyChangeListener(this);
	data.add(isShowingCheck);
	isShowingLegendCheck = new JCBooleanEditor("isShowingInLegend");
	isShowingLegendCheck.addPropertyChangeListener(this);
	data.add(isShowingLegendCheck);
	seriesTypes.add("South", data);

	add(seriesTypes);

	// series displays and point inspectors
	data = new JCContainer();
	data.setLayout(new JCAlignerLayout(2, 1, 3));

	// current data point
	data.add(new JCLabel(""));
	data.add(new JCLabel(""));
	data.add(new JCLabel("Point:"));
	numPointsSpin = new JCSpinBox(4);
	numPointsSpin.addSpinBoxListener(this);
	numPointsField = numPointsSpin.getTextField();
	numPointsField.setBackground(textBG);
	// The spin box's own text field also reports to actionPerformed, so typing an index and
	// pressing enter selects a point just as spinning does.
	numPointsField.addActionListener(this);
	data.add(numPointsSpin);
	data.add(new JCLabel("X Value:"));
	xValueField = new JCDoubleEditor(8);
	// X is display-only; only Y is written back, through editPoint.
	xValueField.setEditable(false);
	xValueField.setBackground(textBG);
	data.add(xValueField);
	data.add(new JCLabel("Y Value:"));
	yValueField = new JCDoubleEditor(8);
	yValueField.addPropertyChangeListener(this);
	yValueField.setBackground(textBG);
	data.add(yValueField);
	add(data);
    }

    // operations
    // DataView methods
    // sets the current DataView used
    public void setObject(Object o) {
	if (o instanceof JCChart) {
	    // A chart is reduced to its first data view, which fills only the hole field; the series
	    // fields keep their contents.
	    view = ((JCChart)o).getDataView(0);
	    setObject(view);
	    return;
	}
	else if (o instanceof ChartDataView) {
	    view = (ChartDataView)o;
	    if (view != null) {
		// Double.MAX_VALUE is shown as the token "Double.MAX", which actionPerformed turns back
		// into MAX_VALUE because the text contains "MAX".
		if (view.getHoleValue() == Double.MAX_VALUE) {
		    dataHoleField.setText("Double.MAX");
		}
		else {
                    Double holeDouble = new Double(view.getHoleValue());
                    dataHoleField.setText(holeDouble.toString());
		}
	    }
	}
	else if (o instanceof ChartDataViewSeries) {
	    series = (ChartDataViewSeries)o;
	    
	    // set the data point and series information
	    seriesNameField.setValue(series.getName());
	    int n = series.getFirstPoint();
	    firstPointField.setText(String.valueOf(n));
	    n = series.getLastPoint();
	    lastPointField.setText(String.valueOf(n));
	    isIncludedCheck.setValue(new Boolean(series.getIsIncluded()));
	    isShowingCheck.setValue(new Boolean(series.getIsShowing()));
	    isShowingLegendCheck.setValue(new Boolean(series.getIsShowingInLegend()));
	    // set the values of the current data point
	    numPointsSpin.setIntValue(currentPoint);
	    // The spin range's upper bound follows the series' last point, so a last point of 9 lets
	    // the spin reach index 9.
	    numPointsSpin.setMaximum(series.getLastPoint());
	    // If reading the point throws, for example for an index the series has no data for, the
	    // field is blanked instead of the exception leaving setObject.
	    try {
		double x = series.getX(currentPoint);
		xValueField.setValue(new Double(x));
	    } catch (Exception e) {
		xValueField.setText("");
	    }
	    try {
		double y = series.getY(currentPoint);
		yValueField.setValue(new Double(y));
	    } catch (Exception e) {
		yValueField.setText("");
	    }
	}
    }

    // property change listener
    public void propertyChanged(Object o, Object value) {
	// Nothing is written until a series is set, and null values from the editors are dropped.
	if (series == null || value == null) {
	    return;
	}
	if (o == isIncludedCheck) {
	    Boolean isIncluded = (Boolean)value;
	    series.setIsIncluded(isIncluded.booleanValue());
	} else if (o == isShowingCheck) {
	    Boolean isShowing = (Boolean)value;
	    series.setIsShowing(isShowing.booleanValue());
	} else if (o == isShowingLegendCheck) {
	    Boolean isShowingInLegend = (Boolean)value;
	    series.setIsShowingInLegend(isShowingInLegend.booleanValue());
	} else if (o == seriesNameField) {
	    String name = (String)value;
	    series.setName(name);
	    // After a rename the enclosing property page is told to re-read its object so it can show
	    // the new name.
	    if (getParent() instanceof JCPropertyPage) {
		((JCPropertyPage)getParent()).setObject();
	    }
	} else if (o == yValueField) {
	    // The Y edit goes to the index shown in the spin box; setObject sets the spin to
	    // currentPoint, so the two agree.
	    int n = numPointsSpin.getIntValue();
	    series.editPoint(n, ((Double)value).doubleValue());
	}
    }

    // action listener
    public void actionPerformed(JCActionEvent e) {
	// Only text fields are handled here; the name field is a JCFieldEditor and reports through
	// propertyChanged.
	if (!(e.getSource() instanceof JCTextField)) {
	    return;
	}
	JCTextComponent field = (JCTextField)e.getSource();
	if (view != null && field == dataHoleField) {
	    String s = field.getText();
	    double d;
	    // Any text containing "MAX" means Double.MAX_VALUE; other text is parsed as a double, so
	    // "-1" gives -1.0, and text that is not a number throws NumberFormatException out of this
	    // method.
	    if (s.indexOf("MAX") >= 0) {
		d = Double.MAX_VALUE;
	    }
	    else {
		 d = new Double(s).doubleValue();
	    }
	    view.setHoleValue(d);
	    // The hole value needs only a view, so it is applied even when no series is set.
	    return;
	}
	if (series == null) {
	    return;
	}
	if (field == firstPointField) {
	    Integer n = new Integer(field.getText());
	    series.setFirstPoint(n.intValue());
	} else if (field == lastPointField) {
	    Integer n = new Integer(field.getText());
	    series.setLastPoint(n.intValue());
	} else if (field == numPointsField) {
	    // Entering "5" sets currentPoint to 5; the setObject call below then shows point 5's X and
	    // Y.
	    currentPoint = new Integer(field.getText()).intValue();
	}
	// Every handled edit refills the series form, so the fields show what the series actually
	// stored.
	setObject(series);
    }

    // spin box listener
    public void spinBoxChangeBegin(JCSpinBoxEvent e) {
	if (series == null) {
	    return;
	}
	if (e.getSource() == numPointsSpin) {
	    // The spin's proposed value becomes currentPoint, but the spin's own change is vetoed;
	    // setObject then sets the spin to currentPoint itself, so moving from 3 to 4 shows point
	    // 4.
	    currentPoint = new Integer(e.getValue().toString()).intValue();
	    e.setAllowChange(false);
	    setObject(series);
	}
    }

    public void spinBoxChangeEnd(JCSpinBoxEvent e) {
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
	return "ChartDataView Data Property Page";
    }

    public static String getPageName() {
	return "DataViewDataPage";
    }
}
