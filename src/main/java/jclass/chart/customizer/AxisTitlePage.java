/*
 * Edits an axis title: its text, rotation, placement anchor with an isDefault toggle, and font.
 * init lays out label and editor pairs in two columns, with the placement combo and the default
 * toggle sharing one row. setObject copies the title's current settings into the editors, and
 * propertyChanged writes the changed editor's value back to the title. Placement edits reload the
 * page through setObject(target) so the combo's enabled state follows the default flag; other
 * edits call the no-argument setObject instead.
 */
package jclass.chart.customizer;

import java.awt.Container;
import java.awt.Font;
import java.awt.Panel;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCGridLayout;
import jclass.bwt.JCLabel;
import jclass.chart.JCAxis;

public class AxisTitlePage extends JCPropertyPage {
    private JCFieldEditor    titleField;
    private JCEnumEditor     tRotCombo;
    private JCEnumEditor     tPlaceCombo;
    private JCFontEditor     titleFontCombo;
    private JCBooleanEditor  tPlaceDefault;

    JCAxis target;

// methods
    public void init() {
	setLayout(new JCAlignerLayout(2, 3, 3));

	add(new JCLabel("Text:"));
	titleField = new JCFieldEditor("", 30);
	titleField.setBackground(textBG);
	titleField.addPropertyChangeListener(this);
	add(titleField);

	add(new JCLabel("Rotation:"));
	// Rotation choices come from JCAxis's parallel string and value arrays. The text field is
	// read-only, so only listed values can be chosen.
	tRotCombo = new JCEnumEditor(jclass.chart.JCAxis.annRotation_strings,
				     jclass.chart.JCAxis.annRotation_values,
			 	     "titleRotationCombo");
	tRotCombo.getTextField().setEditable(false);
	tRotCombo.getTextField().setColumns(8);
	tRotCombo.getTextField().setBackground(textBG);
	tRotCombo.addPropertyChangeListener(this);
	add(tRotCombo);

	add(new JCLabel("Placement:"));
	Container p = new Panel();
	// A one-row, two-cell grid lets the placement combo and its default toggle share the second
	// column.
	p.setLayout(new JCGridLayout(1, 2));
	tPlaceCombo = new JCEnumEditor(jclass.chart.JCAxisTitle.anchor_strings,
				       jclass.chart.JCAxisTitle.anchor_values,
				       "titlePlacementCombo");
	tPlaceCombo.getTextField().setEditable(false);
	tPlaceCombo.getTextField().setColumns(8);
	tPlaceCombo.getTextField().setBackground(textBG);
	tPlaceCombo.addPropertyChangeListener(this);
	p.add(tPlaceCombo);

	tPlaceDefault = new JCBooleanEditor("isDefault");
	tPlaceDefault.addPropertyChangeListener(this);
	p.add(tPlaceDefault);
	add(p);

	add(new JCLabel("Font:"));
	titleFontCombo = new JCFontEditor();
	titleFontCombo.setBackground(textBG);
	titleFontCombo.addPropertyChangeListener(this);
	add(titleFontCombo);
    }

    public void setObject(Object obj) {
	if (obj instanceof JCAxis) {
	    Object object;
	    target = (JCAxis)obj;

	    titleField.setValue(target.getTitle().getText());
	    int titleRot = target.getTitle().getRotation();
	    object = new Integer(titleRot);
	    tRotCombo.setValue(object);

	    int titlePlace = target.getTitle().getPlacement();
	    object = new Integer(titlePlace);
	    tPlaceCombo.setValue(object);
	    // When placement is default, the combo still shows the title's current placement but is
	    // disabled.
	    boolean isDefault = target.getTitle().getPlacementIsDefault();
	    tPlaceDefault.setValue(new Boolean(isDefault));
	    if (isDefault)
		tPlaceCombo.disable();
	    else
		tPlaceCombo.enable();

	    titleFontCombo.setValue(target.getTitle().getFont());

	} // instanceof JCAxis
    }

    public void propertyChanged(Object obj, Object newValue) {
	if (target == null)
	    return;
	boolean refresh = false;

	// Each cast assumes the editor reports its own value type: String for text, Integer for the
	// enum combos, Boolean for the toggle and Font for the font editor.
	if (obj == titleField) {
	    target.getTitle().setText((String)newValue, true);
	} else if (obj == tRotCombo) {
	    target.getTitle().setRotation(((Integer)newValue).intValue());
	} else if (obj == tPlaceCombo) {
	    refresh = true;
	    // If setPlacement throws for the chosen value, placement falls back to default instead of
	    // letting the exception escape. The refresh below then shows the result.
	    try {
		target.getTitle().setPlacement(((Integer)newValue).intValue());
	    } catch (Exception e) {
		target.getTitle().setPlacementIsDefault(true);
	    }
	} else if (obj == tPlaceDefault) {
	    target.getTitle().setPlacementIsDefault(((Boolean)newValue).booleanValue());
	    refresh = true;
	} else if (obj == titleFontCombo) {
	    target.getTitle().setFont((Font)newValue);
	}

	// Only placement changes can alter which editors are enabled, so only they reload from the
	// target.
	if (refresh == true)
	    setObject(target);
	else
	    setObject();
    }


    public static String getPageTitle() {
	return "Chart Axis Title Property Page";
    }

    public static String getPageName() {
	return "AxisTitlePage";
    }

    public static void main(String[] argv) {
	JCPropertyPage page;

	page = JCPropertyPage.getPage(AxisTitlePage.getPageName());
	page.init();
	page.launch();
	JCPropertyPage.getFrame(page).setTitle(AxisTitlePage.getPageTitle());
    }
}
