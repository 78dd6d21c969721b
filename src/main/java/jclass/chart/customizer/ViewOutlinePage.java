/*
 * Edits the outline color of a ChartDataView through one color editor inside a group box.
 * setObject loads the view's color into the editor and remembers the view. A color change then
 * goes straight back to the view through propertyChanged.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Insets;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCGridLayout;
import jclass.bwt.JCGroupBox;
import jclass.bwt.JCLabel;
import jclass.chart.ChartDataView;

//--------------------------------------
// CLASS ViewOutlinePage
//--------------------------------------

/*************************************
        customize a ChartDataView outline ***/
/***/ public class ViewOutlinePage  
    /***/ extends JCPropertyPage
/*****************************************************/{
    //--------------------------------------
    // VARIABLE DECLARATIONS
    //--------------------------------------
    JCColorEditor outlineColor;

    /**
     * View being edited; null until setObject receives a ChartDataView, and color changes are
     * dropped while it is null.
     */
    ChartDataView view;
    
    //---------------------------------------------------------------------------------
    /*****/ public void init() /*****/ {
    //---------------------------------------------------------------------------------
        super.init();
        setLayout(new JCGridLayout(1, 1));
        JCGroupBox group = new JCGroupBox("View ");
        group.setInsets(new Insets(3,3,1,1));
        group.setLayout(new JCAlignerLayout(2, 1, 3));
        
        group.add(new JCLabel("Outline Color:"));
        outlineColor = new JCColorEditor();
        outlineColor.setBackground( textBG);
        outlineColor.addPropertyChangeListener(this);
        group.add(outlineColor);
        add(group);
    }
    
    //---------------------------------------------------------------------------------
    // JCPropertyPage
    /*****/ public void setObject(Object object) /*****/ {
    //---------------------------------------------------------------------------------
        if (object instanceof ChartDataView) {
            view = (ChartDataView)object;
        }
        if (view != null) {
            outlineColor.setValue(view.getOutlineColor());
        }
    }
    
    //---------------------------------------------------------------------------------
    /*****/ public void propertyChanged(Object source, Object newValue) /*****/ {
    //---------------------------------------------------------------------------------
        if (view == null) return;
        if (source == outlineColor) {
            // The color editor's value is a Color, and the cast relies on that.
            view.setOutlineColor((Color)newValue);
        }
    }
    
    //---------------------------------------------------------------------------------
    // Reserved For Testing Purposes 
    //---------------------------------------------------------------------------------
    
    /*****/ public static void main(String[] args) /*****/ {
        // The page is looked up by the name from getPageName, and its frame gets the title from
        // getPageTitle.
        JCPropertyPage page = getPage(getPageName());
        page.init();
        page.launch();
        getFrame(page).setTitle(getPageTitle());
    }

    /*****/ public static String getPageTitle() /*****/ {
        return "ChartDataView Outline Color Editor";
    }
    
    /*****/ public static String getPageName() /*****/ {
        return "ViewOutlinePage";
    }
}
