/*
 * Customizer page for a JCAxis that covers annotation method, axis placement, annotation rotation,
 * origin placement and annotation font. init builds one labelled control per row, setObject loads
 * the axis into those controls, and propertyChanged writes a changed control back to the axis
 * before calling the inherited no-argument setObject. Axis placement and origin placement each
 * pair an enum editor with an isDefault flag, and that enum editor is disabled while its flag is
 * set. main shows the page on its own in a frame.
 */
package jclass.chart.customizer;

import java.awt.Container;
import java.awt.Font;
import java.awt.Panel;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCGridLayout;
import jclass.bwt.JCLabel;
import jclass.chart.JCAxis;
import jclass.chart.JCCustomizerPage;

// Property Editor page for the JCAxis class
public class AxisAnnoPage extends JCPropertyPage {
    private JCEnumEditor	aMethodCombo, aPlaceCombo;
    private JCEnumEditor	aRotCombo, oPlaceCombo; 
    private JCBooleanEditor	aPlaceDefault, oPlaceDefault;
    private JCFontEditor	annoFontCombo;
    JCAxis target;
    
    public AxisAnnoPage() {
	super();
    }
    public void init() {
	setLayout(new JCAlignerLayout(2, 3, 3));

	add(new JCLabel("Anno Method:"));
	// Each enum editor is built from the matching JCAxis strings and values arrays, so the Integer
	// it reports is one of that axis constant's values.
	aMethodCombo = new JCEnumEditor(JCAxis.annotationMethod_strings,
	    JCAxis.annotationMethod_values, "annoMethodCombo");
	// The text field is made non-editable, so a value can only be picked, not typed.
	aMethodCombo.getTextField().setEditable(false);
	aMethodCombo.getTextField().setColumns(10);
	aMethodCombo.getTextField().setBackground(textBG);
	aMethodCombo.addPropertyChangeListener(this);
	add(aMethodCombo);
	
	add(new JCLabel("Axis Placement:"));
	// The placement editor and its flag share a one-row, two-cell panel, so this row still adds
	// just a label and a single component to the aligner layout.
	Container aPanel = new Panel();
	aPanel.setLayout(new JCGridLayout(1,2));
	aPlaceCombo = new JCEnumEditor(JCAxis.placement_strings,
	    JCAxis.placement_values, "annoPlacementCombo");
	aPlaceCombo.getTextField().setEditable(false); 
	aPlaceCombo.getTextField().setColumns(10);
	aPlaceCombo.getTextField().setBackground(textBG);
	aPlaceCombo.addPropertyChangeListener(this);
	aPanel.add(aPlaceCombo);
        aPlaceDefault = new JCBooleanEditor("isDefault");
	aPlaceDefault.addPropertyChangeListener(this);
	aPanel.add(aPlaceDefault);
	add(aPanel);

	add(new JCLabel("Anno Rotation:"));
	aRotCombo = new JCEnumEditor(JCAxis.annRotation_strings,
		JCAxis.annRotation_values, "annoRotationCombo");
	aRotCombo.getTextField().setEditable(false);
	aRotCombo.getTextField().setColumns(10);
	aRotCombo.getTextField().setBackground(textBG);
	aRotCombo.addPropertyChangeListener(this);
	add(aRotCombo);
	
	add(new JCLabel("Origin Placement:"));
	Container oPanel = new Panel();
	oPanel.setLayout(new JCGridLayout(1,2));
	oPlaceCombo = new JCEnumEditor(JCAxis.originPlacement_strings,
	    JCAxis.originPlacement_values, "originPlacementCombo");
	oPlaceCombo.getTextField().setEditable(false);
	oPlaceCombo.getTextField().setColumns(10);
	oPlaceCombo.getTextField().setBackground(textBG);
	oPlaceCombo.addPropertyChangeListener(this);
	oPanel.add(oPlaceCombo);
	oPlaceDefault = new JCBooleanEditor("isDefault");
	oPlaceDefault.addPropertyChangeListener(this);
	oPanel.add(oPlaceDefault);
	add(oPanel);

	
	add(new JCLabel("Annotation Font:"));
	
	annoFontCombo = new JCFontEditor();
	annoFontCombo.setBackground(textBG);
	annoFontCombo.addPropertyChangeListener(this);
	add(annoFontCombo);
    }
    public Object getObject() {
	return target;
    }
    /**
     * An object that is not a JCAxis is ignored and the previous target stays in place.
     */
    public void setObject(Object o) {
	if (o instanceof JCAxis) {
	    target = (JCAxis)o;
	    int value = target.getAnnotationMethod();
	    aMethodCombo.setValue(new Integer(value));
	    value = target.getPlacement();
	    aPlaceCombo.setValue(new Integer(value));
	    boolean isDefault = target.getPlacementIsDefault();
	    aPlaceDefault.setValue(new Boolean(isDefault));
	    if (isDefault) {
	        aPlaceCombo.disable();
	    } else 
		aPlaceCombo.enable();
	    value = target.getAnnotationRotation();
	    aRotCombo.setValue(new Integer(value));
	    value = target.getOriginPlacement();
	    oPlaceCombo.setValue(new Integer(value));
	    isDefault = target.getOriginPlacementIsDefault();
	    oPlaceDefault.setValue(new Boolean(isDefault));
	    if (isDefault) {
	        oPlaceCombo.disable();
	    } else
		oPlaceCombo.enable();
	    annoFontCombo.setValue(target.getFont());
	}
    }
    /**
     * Sources are tested by identity in a fixed order: first the font editor, then the four enum
     * editors, whose values are cast to Integer, and only after those the Boolean flags. Every
     * path that passes the null-target check ends in setObject.
     */
    public void propertyChanged(Object source, Object value) {
	if (target==null) return;
	
	if (source==annoFontCombo) {
	    target.setFont((Font)value);
	} else if (source==aMethodCombo) {
	    // If the annotation method is rejected, the error is shown and the axis falls back to the
	    // VALUE method.
	    try {
	        target.setAnnotationMethod(((Integer)value).intValue());
	    } catch (Exception e) {
	        JCCustomizerPage.showError("AnnotationMethod error: \n"+e);
	        target.setAnnotationMethod(JCAxis.VALUE);
	    }
	} else if (source==aPlaceCombo) {
	    target.setPlacement(((Integer)value).intValue());
	} else if (source==aRotCombo) {
	    target.setAnnotationRotation(((Integer)value).intValue());
	} else if (source==oPlaceCombo) {
	    target.setOriginPlacement(((Integer)value).intValue());
	} else if (value instanceof Boolean) {
	    boolean isDefault = ((Boolean)value).booleanValue();
	    if (source==aPlaceDefault) {
	        target.setPlacementIsDefault(isDefault);
	    } else if (source==oPlaceDefault) {
	        target.setOriginPlacementIsDefault(isDefault);
	    }
	}
	
	setObject();
    }
    /**
     * Default main for the Customizer to allow testing
     * of the page in a standalone manner.
    */
    public static void main(String args[]) {
	// The page is looked up by name through the inherited getPage, initialised and launched, and
	// then its enclosing frame from getFrame receives the title.
	JCPropertyPage cp = getPage(getPageName());
	cp.init();
	cp.launch();
	getFrame(cp).setTitle(getPageTitle());
    }
    public static String getPageTitle() {
	return "Chart Axis Annotation Property Page";
    }
    public static String getPageName() {
	return "AxisAnnoPage";
    }
}
