/*
 * Shows which data view an axis belongs to and whether it serves as that view's X or Y axis, with
 * an orientation picture from AxisOrientPage. Given a JCChart, setObject fills the view list and
 * enables the controls. Given a JCAxis, it finds the view that uses the axis, or the axis its
 * formula derives from, then selects that view and side and disables both controls. Picking a view
 * in the list updates the picture and side through propertyChanged, and a checkbox click makes
 * itemStateChanged reload the axis.
 */
package jclass.chart.customizer;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCCheckbox;
import jclass.bwt.JCCheckboxGroup;
import jclass.bwt.JCGridLayout;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCLabel;
import jclass.chart.ChartDataView;
import jclass.chart.JCAxis;
import jclass.chart.JCChart;

//--------------------------------------
// CLASS ViewAxisPage
//--------------------------------------

/*************************************
        AxisOrientation Property      ***/
/***/ public class ViewAxisPage
    /***/ extends JCPropertyPage
    /***/ implements JCItemListener
/*************************************/{
    //--------------------------------------
    // VARIABLE DECLARATIONS
    //--------------------------------------
    JCOptionEditor viewCombo;
    JCLabel viewLabel;
    /**
     * Both checkboxes join this group, and setCurrent marks the side in use.
     */
    JCCheckboxGroup xyGroup;
    JCCheckbox xCheck;
    JCCheckbox yCheck;
    
    JCAxis target;
    
    //---------------------------------------------------------------------------------
    /*****/ public void init() /*****/ {
    //---------------------------------------------------------------------------------
        setLayout(new JCAlignerLayout(2, 3, 3));
        
        viewLabel = new JCLabel("");
        viewLabel.setLabel(AxisOrientPage.getEnabledOrientationImage(this, 0));
        add(viewLabel);
        
        xyGroup = new JCCheckboxGroup("");
        xyGroup.setLayout(new JCGridLayout(2, 1));
        xCheck = new JCCheckbox("X Axis", JCCheckbox.OFF, xyGroup);
        yCheck = new JCCheckbox("Y Axis", JCCheckbox.OFF, xyGroup);
        add(xyGroup);
        
        add(new JCLabel("View:"));
        viewCombo = new JCOptionEditor();
        viewCombo.getTextField().setColumns(8);
        viewCombo.getTextField().setBackground( textBG);
        viewCombo.addPropertyChangeListener(this);
        add(viewCombo);
    }
    
    //---------------------------------------------------------------------------------
    /*****/ private void setViewList(JCChart chart) /*****/ {
    //---------------------------------------------------------------------------------
        ChartDataView[] views = chart.getDataView();
        if (views != null) {
            String[] viewStrings = new String[views.length];
            for (int i = 0; i < views.length; i++) {
                ChartDataView view = views[i];
                viewStrings[i] = new String(i + ": " + view.getName());
            }
            viewCombo.setItems(viewStrings, views);
        }
    }
    
    //---------------------------------------------------------------------------------
    /*****/ public Object getObject() /*****/ {
    //---------------------------------------------------------------------------------
        return target;
    }
    
    //---------------------------------------------------------------------------------
    /*****/ public void setObject(Object object) /*****/ {
    //---------------------------------------------------------------------------------
        if (object instanceof JCChart) {
            setViewList((JCChart)object);
            viewCombo.enable();
            xyGroup.enable();
        } else if (object instanceof JCAxis) {
            target = (JCAxis)object;
            JCChart chart = target.getParent();
            // If the axis is not attached to a chart, or the chart has no views, the page is left
            // unchanged apart from the stored target.
            if (chart == null) return;
            ChartDataView[] views = chart.getDataView();
            if (views == null) return;
            // For an axis defined by a formula on another axis, the search below uses that other
            // axis.
            JCAxis formulaOriginator = target.getFormula().getOriginator();
            JCAxis originator;
            if (formulaOriginator != null) {
                originator = formulaOriginator;
            } else {
                originator = target;
            }
            setViewList(chart);
            String[] viewStrings = new String[views.length];
            int viewIdx = -1;
            // Later matches overwrite earlier ones, so the last view that uses the originator is
            // chosen; -1 means none did, and the controls are left as they were.
            for (int i = 0; i < views.length; i++) {
                ChartDataView view = views[i];
                viewStrings[i] = new String(i + ": " + view.getName());
                if (originator == view.getXAxis() ||
                    originator == view.getYAxis()) {
                    viewIdx = i;
                }
            }
            if (viewIdx >= 0) {
                viewCombo.setValue(views[viewIdx]);
                viewLabel.setLabel(AxisOrientPage.getEnabledOrientationImage(this, views[viewIdx]));
                // The side is decided by the originator: X if it is the view's X axis, otherwise
                // Y.
                if (originator == views[viewIdx].getXAxis()) {
                    xyGroup.setCurrent(xCheck);
                } else {
                    xyGroup.setCurrent(yCheck);
                }
                // The controls are disabled once the axis's view and side are known; only a later
                // setObject with a chart enables them again.
                viewCombo.disable();
                xyGroup.disable();
            }
        }
    }
    
    //---------------------------------------------------------------------------------
    /*****/ public void propertyChanged(Object source, Object newValue) /*****/ {
    //---------------------------------------------------------------------------------
        if (target == null) return;
        // Only view choices from the list arrive as ChartDataView; if the axis is neither axis of
        // the chosen view, the checkboxes keep their state.
        if (newValue instanceof ChartDataView) {
            ChartDataView view = (ChartDataView)newValue;
            viewLabel.setLabel(AxisOrientPage.getEnabledOrientationImage(this, view));
            if (target == view.getXAxis()) {
                xyGroup.setCurrent(xCheck);
            } else if (target == view.getYAxis()) {
                xyGroup.setCurrent(yCheck);
            }
        }
    }
    
    //---------------------------------------------------------------------------------
    /*****/ public void itemStateChanged(JCItemEvent event) /*****/ {
    //---------------------------------------------------------------------------------
        if (event.getSource() instanceof JCCheckbox) {
            JCCheckbox check = (JCCheckbox)event.getSource();
            if (check == null || target == null) return;
            int orientation = 0;
            if (check.getState() != JCCheckbox.OFF) {
                orientation = 1;
            }
            // Reloading from the axis puts the checkboxes back to the side found from the data
            // views.
            setObject(target);
        }
    }
        
    //---------------------------------------------------------------------------------
    // Reserved For Testing Purposes 
    //---------------------------------------------------------------------------------
    
    /*****/ public static void main(String[] args) /*****/ {
        JCPropertyPage page = getPage(getPageName());
        page.init();
        page.launch();
        getFrame(page).setTitle(getPageTitle());
        page.setObject(new TestChart());
    }

    /*****/ public static String getPageTitle() /*****/ {
        return "View Axis Property Page";
    }
    
    /*****/ public static String getPageName() /*****/ {
        return "ViewAxisPage";
    }
}
