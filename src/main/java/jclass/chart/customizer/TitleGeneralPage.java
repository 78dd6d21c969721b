/*
 * Edits a chart title (JCTitle): whether it shows, its text, its adjust setting and its label
 * font. init builds the four rows, then setObject loads a title into them and remembers it.
 * Changes to the checkbox, the adjust setting and the font go to the title at once through
 * propertyChanged. The text area is applied only when the Update button fires actionPerformed. The
 * static name and title methods feed the test main.
 */
package jclass.chart.customizer;

import java.awt.Font;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCButton;
import jclass.bwt.JCContainer;
import jclass.bwt.JCGridLayout;
import jclass.bwt.JCLabel;
import jclass.bwt.JCTextArea;
import jclass.chart.ChartText;
import jclass.chart.JCTitle;

//--------------------------------------
// CLASS TitleGeneralPage
//--------------------------------------

/*************************************
        Show Chart Title Properties   ***/
/***/ public class TitleGeneralPage
    /***/ extends JCPropertyPage
    /***/ implements JCActionListener
/*************************************/{
    //--------------------------------------
    // VARIABLE DECLARATIONS
    //--------------------------------------
    JCBooleanEditor isShowingCheck;
    JCTextArea titleTextArea;
    JCEnumEditor adjustCombo;
    JCFontEditor titleFontCombo;
    
    /**
     * Title being edited; it stays null until setObject gets a JCTitle, and every handler returns
     * early while it is null.
     */
    JCTitle title;
    
    //---------------------------------------------------------------------------------
    /*****/ public void init() /*****/ {
    //---------------------------------------------------------------------------------
        setLayout(new JCAlignerLayout(2, 3, 3));
    
        add(new JCLabel("isShowing:"));
        isShowingCheck = new JCBooleanEditor("");
        isShowingCheck.addPropertyChangeListener(this);
        add (isShowingCheck);
        
        add (new JCLabel ("Text:"));
        JCContainer container = new JCContainer();
        container.setLayout(new JCGridLayout(1, 2));
        // The text area sits beside the Update button inside the grid container.
        titleTextArea = new JCTextArea(null, 3, 30);
        titleTextArea.getTextComponent().setBackground(textBG);
        titleTextArea.setScrollbarDisplay( 0 );
        container.add(titleTextArea);
        // Typing in the text area changes nothing on the title; only this button pushes the text,
        // through actionPerformed.
        JCButton button = new JCButton("Update\nText");
        button.addActionListener(this);
        container.add(button);
        add(container);
        
        add(new JCLabel("Adjust:"));
        adjustCombo = new JCEnumEditor(ChartText.adjust_strings, ChartText.adjust_values, "adjustEditor");
        adjustCombo.getTextField().setColumns(6);
        adjustCombo.getTextField().setBackground( textBG);
        adjustCombo.getList().setBackground( textBG);
        adjustCombo.addPropertyChangeListener(this);
        add(adjustCombo);
        
        add(new JCLabel("Font:"));
        titleFontCombo = new JCFontEditor();
        titleFontCombo.setBackground( textBG);
        titleFontCombo.addPropertyChangeListener(this);
        add(titleFontCombo);
    }
        
    //---------------------------------------------------------------------------------
    /*****/ public Object getObject() /*****/ {
    //---------------------------------------------------------------------------------
        return title;
    }
        
    //---------------------------------------------------------------------------------
    // JCPropertyPage
    /*****/ public void setObject(Object object) /*****/ {
    //---------------------------------------------------------------------------------
        if (object instanceof JCTitle) {
            title = (JCTitle)object;
        }
        if (title != null) {
            titleTextArea.setText(title.getText());
            isShowingCheck.setValue(new Boolean(title.getIsShowing()));
            adjustCombo.setValue(new Integer(title.getAdjust()));
            // The font comes from the title's label, the same object that propertyChanged sets it
            // on.
            titleFontCombo.setValue(title.getLabel().getFont());
        }
    }

    //---------------------------------------------------------------------------------
    // JCActionListener
    /*****/ public void actionPerformed(JCActionEvent event) /*****/ {
    //---------------------------------------------------------------------------------
        if (title == null) return;
        // Replaces the whole title text with the text area's current contents.
        title.setText(titleTextArea.getText());
    }
        
    //---------------------------------------------------------------------------------
    /*****/ public void propertyChanged(Object source, Object newValue) /*****/ {
    //---------------------------------------------------------------------------------
        if (title == null || newValue == null) return;
        if (source == adjustCombo) {
            // The value type depends on the editor: Integer for adjust, Boolean for showing, Font
            // for the font editor; the casts rely on that pairing.
            title.setAdjust(((Integer)newValue).intValue());
        } else if (source == isShowingCheck) {
            boolean newIsShowing = ((Boolean)newValue).booleanValue();
            title.setIsShowing(newIsShowing);
        } else if (source == titleFontCombo) {
            title.getLabel().setFont((Font)newValue);
        }
    }
    
    //---------------------------------------------------------------------------------
    // Reserved For Testing Purposes 
    //---------------------------------------------------------------------------------
    
    /*****/ public static void main(String[] args) /*****/ {
        // getPage is given this page's name, and the frame around it gets the title from
        // getPageTitle.
        JCPropertyPage page = getPage(getPageName());
        page.init();
        page.launch();
        getFrame(page).setTitle(getPageTitle());
    }

    /*****/ public static String getPageTitle() /*****/ {
        return "Chart Title General Property Page";
    }
    
    /*****/ public static String getPageName() /*****/ {
        return "TitleGeneralPage";
    }
}
