/*
 * Edits the value labels of a JCAxis, each a number paired with the text drawn at it. The left
 * list shows one row per label, with the value as text and then the label text; selecting a row
 * copies both into the edit fields. Add parses the value field and adds a label, and Remove drops
 * the first label with that value. Both end by calling setObject, so the list is rebuilt from the
 * axis and the fields are cleared. setObject must receive a JCAxis before the buttons do anything.
 */
package jclass.chart.customizer;

import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Vector;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCButton;
import jclass.bwt.JCComponent;
import jclass.bwt.JCContainer;
import jclass.bwt.JCGridLayout;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCLabel;
import jclass.bwt.JCMultiColumnList;
import jclass.bwt.JCTextField;
import jclass.chart.JCAxis;
import jclass.chart.JCValueLabel;
import jclass.util.JCVector;

//--------------------------------------
// CLASS ValueLabelPage
//--------------------------------------

/*************************************
        customize a JCAxis component ***/
/***/ public class ValueLabelPage
    /***/ extends JCPropertyPage
    /***/ implements JCActionListener, JCItemListener
/*************************************/{
    //--------------------------------------
    // VARIABLE DECLARATIONS
    //--------------------------------------
    JCMultiColumnList valueLabelList;
    JCTextField labelValueField;
    JCTextField labelTextField;
    JCButton addValueLabelButton;
    JCButton removeValueLabelButton;
    
    /**
     * Axis being edited; the button handler ignores clicks until setObject has set it.
     */
    JCAxis target;
    
    //---------------------------------------------------------------------------------
    //   MultiColumnList Constants
    //---------------------------------------------------------------------------------
    /**/ static final String[] valueLabel_columns = { "Value", "              Label              " };

    //---------------------------------------------------------------------------------
    /*****/ public void init() /*****/ {
    //---------------------------------------------------------------------------------
        setLayout(new GridLayout(1, 2));
        
        // Each row is a Vector of two strings, built in setObject and read back in
        // itemStateChanged.
        valueLabelList = new JCMultiColumnList();
        valueLabelList.setNumColumns(2);
        valueLabelList.setColumnButtons(valueLabel_columns);
        valueLabelList.addItemListener(this);
        valueLabelList.setInsets(new Insets(4,4,2,5));
        add(valueLabelList);
        
        JCContainer container = new JCContainer();
        container.setLayout(new JCGridLayout(2, 1));
        container.setInsets(new Insets(4,5,2,4));
        
        JCContainer editcontainer = new JCContainer();
        editcontainer.setLayout(new JCGridLayout(2, 2));
        JCComponent valueHeading  = new JCLabel("Value");
        valueHeading.setInsets(new Insets(2,5,0,5));
        editcontainer.add(valueHeading);
        JCComponent labelHeading = new JCLabel("Label");
        labelHeading.setInsets(new Insets(2,5,0,5));
        editcontainer.add(labelHeading);
        // Starts at "0.0" so the first Add has a number to parse; every later refresh empties it.
        labelValueField = new JCTextField("0.0", 4);
        labelValueField.setBackground( textBG);
        editcontainer.add(labelValueField);
        labelTextField = new JCTextField("", 16);
        labelTextField.setBackground( textBG);
        editcontainer.add(labelTextField);
        container.add(editcontainer);
        
        JCContainer buttoncontainer = new JCContainer();
        buttoncontainer.setLayout(new GridLayout(1, 2));
        addValueLabelButton = new JCButton("Add");
        addValueLabelButton.addActionListener(this);
        buttoncontainer.add(addValueLabelButton);
        removeValueLabelButton = new JCButton("Remove");
        removeValueLabelButton.addActionListener(this);
        buttoncontainer.add(removeValueLabelButton);
        container.add(buttoncontainer);

        add(container);
    }
    
    //---------------------------------------------------------------------------------
    // JCPropertyPage
    /*****/ public void setObject(Object object) /*****/ {
    //---------------------------------------------------------------------------------
        JCVector valueLabs = null;
        if (object instanceof JCAxis) {
            target = (JCAxis)object;
            JCValueLabel[] valueLabels = target.getValueLabels();
            if (valueLabels != null) {
                valueLabs = new JCVector();
                for (int i = 0; i < valueLabels.length; i++) {
                    Vector valueLabel = new JCVector();
                    // Double.toString gives the text that Remove later parses back; for example,
                    // 2.5 becomes "2.5".
                    valueLabel.addElement(Double.toString(valueLabels[i].getValue()));
                    valueLabel.addElement(valueLabels[i].getText());
                    valueLabs.addElement(valueLabel);
                }
            }
        }
        valueLabelList.setItems(valueLabs);
        // Because the fields are cleared after each rebuild, a Remove needs a fresh selection or a
        // typed value.
        labelValueField.setText("");
        labelTextField.setText("");
        // Edit fields are re-enabled only for the VALUE_LABELS annotation method.
        if (target.getAnnotationMethod() == JCAxis.VALUE_LABELS ) {
            labelValueField.enable();
            labelTextField.enable();
        }
    }

    //---------------------------------------------------------------------------------
    // JCActionListener
    /*****/ public void actionPerformed(JCActionEvent event) /*****/ {
    //---------------------------------------------------------------------------------
        if (target == null) return;
        if (event.getSource() instanceof JCButton) {
            JCButton source = (JCButton)event.getSource();
            if (source == addValueLabelButton) {
                try {
                    // Non-numeric value text throws here; the exception is caught below and
                    // printed, and no label is added.
                    Double newValue = new Double(labelValueField.getText());
                    target.addValueLabel(new JCValueLabel(newValue.doubleValue(), labelTextField.getText()));
                } catch (Exception error) {
                    System.out.println("Value Label Add: " + error.getMessage());
                }
            } else if (source == removeValueLabelButton) {
                try {
                    double newValue = (new Double(labelValueField.getText())).doubleValue();
                    JCValueLabel[] valueLabels = target.getValueLabels();
                    if (valueLabels != null) {
                        // The copy is one shorter because one label goes. Example: with values
                        // 1.0, 2.0, 2.0 and 2.0 typed, index 0 is copied, index 1 is skipped, and
                        // index 2 is copied because j is behind i, giving 1.0, 2.0. When no value
                        // matches, the copy runs past the end and the exception is caught below
                        // before setValueLabels; an empty label array fails the same way when the
                        // copy is created.
                        JCValueLabel[] argValueLabels = new JCValueLabel[valueLabels.length - 1];
                        for (int i = 0,j = 0; i < valueLabels.length; i++) {
                            // Exact comparison works when the field text came from a selected row,
                            // since Double.toString round-trips. Only the first match is left out
                            // (j < i once it is), so one label goes when several share the value.
                            if (j < i || valueLabels[i].getValue() != newValue) {
                                argValueLabels[j++] = valueLabels[i];
                            }
                        }
                        // Replaces the axis's label set with the shortened array.
                        target.setValueLabels(argValueLabels);
                    }
                } catch (Exception error) {
                    System.out.println("Value Label Remove: " + error.getMessage());
                }
            }
            // Runs after either button, even after a caught error, so the list is rebuilt from the
            // axis after every click.
            setObject(target);
        }
    }
    
    //---------------------------------------------------------------------------------
    // JCItemListener
    /*****/ public void itemStateChanged(JCItemEvent event) /*****/ {
    //---------------------------------------------------------------------------------
        if (!(event.getSource() instanceof JCMultiColumnList) || event.getStateChange() != JCItemEvent.SELECTED) return;
        // Row layout from setObject: element 0 is the value text and element 1 is the label text.
        Vector row = (Vector)((JCMultiColumnList)event.getSource()).getSelectedItem();
        labelValueField.setText((String)row.elementAt(0));
        labelTextField.setText((String)row.elementAt(1));
    }
        
    //---------------------------------------------------------------------------------
    // Reserved For Testing Purposes 
    //---------------------------------------------------------------------------------
    
    /*****/ public static void main(String[] args) /*****/ {
        JCPropertyPage page = getPage(getPageName());
        page.init();
        page.launch();
        getFrame(page).setTitle(getPageTitle());
    }

    /*****/ public static String getPageTitle() /*****/ {
        return "Axis Value Labels Property Page";
    }
    
    /*****/ public static String getPageName() /*****/ {
        return "ValueLabelPage";
    }
}
