/*
 * Shows an axis's min, max, origin, placement location, and formula multiplier and constant as
 * numeric editors, with isDefault checkboxes for the first three. setObject loads every value from
 * the target axis and enables or disables each field. propertyChanged writes a numeric edit into
 * the matching axis property, and itemStateChanged sets a default flag and then reloads the whole
 * page. Only a JCAxis is accepted as the target; any other object is ignored and the previous
 * target kept.
 */
package jclass.chart.customizer;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCCheckbox;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCLabel;
import jclass.chart.JCAxis;

public class AxisScalePage extends JCPropertyPage implements JCItemListener {

    JCDoubleEditor   axisMinField;
    JCCheckbox       axisMinDefault;

    JCDoubleEditor   axisMaxField;
    JCCheckbox       axisMaxDefault;

    JCDoubleEditor   originField;
    JCCheckbox       originDefault;

    JCDoubleEditor   placementField;

    JCDoubleEditor   multiplierField;
    JCDoubleEditor   constantField;

    JCAxis           target;

// methods
    public void init() {
	// Each row has three columns: label, editor and checkbox. Rows without a checkbox get an empty
	// label in the third cell to keep the grid aligned.
	setLayout( new JCAlignerLayout(3, 2, 0));

	add(new JCLabel("Axis Min:"));
	axisMinField = new JCDoubleEditor(8);
	axisMinField.addPropertyChangeListener(this);
	axisMinField.setBackground(textBG);
	add(axisMinField);
	axisMinDefault = new JCCheckbox("isDefault");
	axisMinDefault.addItemListener(this);
	add(axisMinDefault);

	add(new JCLabel("Axis Max:"));
	axisMaxField = new JCDoubleEditor(8);
	axisMaxField.addPropertyChangeListener(this);
	axisMaxField.setBackground(textBG);
	add(axisMaxField);
	axisMaxDefault = new JCCheckbox("isDefault");
	axisMaxDefault.addItemListener(this);
	add(axisMaxDefault);

	add(new JCLabel("Origin:"));
	originField = new JCDoubleEditor(8);
	originField.addPropertyChangeListener(this);
	originField.setBackground(textBG);
	add(originField);
	originDefault = new JCCheckbox("isDefault");
	originDefault.addItemListener(this);
	add(originDefault);

	add(new JCLabel("Placement:"));
	placementField = new JCDoubleEditor(8);
	placementField.addPropertyChangeListener(this);
	placementField.setBackground(textBG);
	add(placementField);
	add(new JCLabel(""));

	add(new JCLabel("Multiplier:"));
	multiplierField = new JCDoubleEditor(8);
	multiplierField.addPropertyChangeListener(this);
	multiplierField.setBackground(textBG);
	add(multiplierField);
	add(new JCLabel(""));

	add(new JCLabel("Constant:"));
	constantField = new JCDoubleEditor(8);
	constantField.addPropertyChangeListener(this);
	constantField.setBackground(textBG);
	add(constantField);
	add(new JCLabel(""));

    }

    public Object getObject() {
	return target;
    }

    public void setObject(Object obj) {
	if (!(obj instanceof JCAxis))
	    return;

	target = (JCAxis)obj;
	Double object;

	// The field always shows the axis's current value; the default flag only decides whether the
	// user may edit it.
	object = new Double(target.getMin());
	axisMinField.setValue(object);
	boolean isDefault = target.getMinIsDefault();
	axisMinDefault.setState( (isDefault) ? JCCheckbox.ON : JCCheckbox.OFF);
	if (isDefault)
	    axisMinField.disable();
	else
	    axisMinField.enable();

	object = new Double(target.getMax());
	axisMaxField.setValue(object);
	isDefault = target.getMaxIsDefault();
	axisMaxDefault.setState( (isDefault) ? JCCheckbox.ON : JCCheckbox.OFF);
	if (isDefault)
	    axisMaxField.disable();
	else
	    axisMaxField.enable();

	object = new Double(target.getOrigin());
	originField.setValue(object);
	isDefault = target.getOriginIsDefault();
	originDefault.setState( (isDefault) ? JCCheckbox.ON : JCCheckbox.OFF);
	if (isDefault)
	    originField.disable();
	else
	    originField.enable();

	// The placement location is editable only when the axis is anchored to another axis. Otherwise
	// the field is cleared with setText rather than given a value.
	if (target.getPlacementAxis() != null) {
	    object = new Double(target.getPlacementLocation());
	    placementField.setValue(object);
	    placementField.enable();
	} else {
	    placementField.setText("");
	    placementField.disable();
	}

	// The multiplier and constant apply only when the formula has an originator axis; without one,
	// both fields are blanked and disabled.
	JCAxis originator = target.getFormula().getOriginator();
	if (originator != null) {
	    object = new Double(target.getFormula().getMultiplier());
	    multiplierField.setValue(object);
	    multiplierField.enable();
	    object = new Double(target.getFormula().getConstant());
	    constantField.setValue(object);
	    constantField.enable();
	} else {
	    multiplierField.setText("");
	    multiplierField.disable();
	    constantField.setText("");
	    constantField.disable();
	}

    }

    public void propertyChanged(Object obj, Object newValue) {
	if (target == null)
	    return;

	// Only Double values are applied, and any other value type is ignored without a reload. A
	// Double from an editor not listed below changes nothing but still reaches the setObject()
	// call.
	if (newValue instanceof Double) {
	    if (obj == axisMinField) {
		target.setMin(((Double)newValue).doubleValue());
	    } else if (obj == axisMaxField) {
		target.setMax(((Double)newValue).doubleValue());
	    } else if (obj == originField) {
		target.setOrigin(((Double)newValue).doubleValue());
	    } else if (obj == placementField) {
		target.setPlacementLocation(((Double)newValue).doubleValue());
	    } else if (obj == multiplierField) {
		target.getFormula().setMultiplier(((Double)newValue).doubleValue());
	    } else if (obj == constantField) {
		target.getFormula().setConstant(((Double)newValue).doubleValue());
	    }
	    setObject();
	}
    }


    /**
     * After setting the flag, setObject(target) reloads every field. A field whose flag was just
     * cleared therefore becomes editable and shows the axis's current value.
     */
    public void itemStateChanged(JCItemEvent evt) {
	if (!(evt.getSource() instanceof JCCheckbox))
	    return;
	JCCheckbox obj = (JCCheckbox)evt.getSource();
	if ((obj == null) || (target == null)) {
	    return;
	}
	// Any checkbox state other than OFF counts as checked.
	boolean isDefault = (obj.getState() != JCCheckbox.OFF) ? true : false;
	if (obj == axisMinDefault) {
	    target.setMinIsDefault(isDefault);
	} else if (obj == axisMaxDefault) {
	    target.setMaxIsDefault(isDefault);
	} else if (obj == originDefault) {
	    target.setOriginIsDefault(isDefault);
	} else {
	    // An unrecognised checkbox is reported on standard output and the axis is left unchanged,
	    // but the page is still reloaded below.
	    System.out.println("Unknown Checkbox: " +
			       obj.getText() +
			       ": " + isDefault);
	}
	setObject(target);
    }


    public static String getPageTitle() {
	return "Axis Scale Property Page";
    }

    public static String getPageName() {
	return "AxisScalePage";
    }

    public static void main(String[] argv) {
	JCPropertyPage page;

	page = JCPropertyPage.getPage(AxisScalePage.getPageName());
	page.init();
	page.launch();
	JCPropertyPage.getFrame(page).setTitle(AxisScalePage.getPageTitle());
	page.setObject(new TestChart());
    }
}
