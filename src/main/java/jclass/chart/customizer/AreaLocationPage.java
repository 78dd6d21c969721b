/*
 * Customizer page that edits a ChartRegion's left, top, width and height, each paired with a flag
 * that selects the region's default instead. setObject copies the four values and four flags from
 * the region into the editors and disables every number editor whose flag is set. The page
 * registers itself as listener on all eight editors. propertyChanged writes a changed value back
 * to the region and then calls the inherited no-argument setObject.
 */
package jclass.chart.customizer;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCLabel;
import jclass.chart.ChartRegion;

public class AreaLocationPage extends JCPropertyPage {
    JCIntegerEditor	xField;
    JCBooleanEditor	xIsDefault;
    JCIntegerEditor	yField;
    JCBooleanEditor	yIsDefault;
    JCIntegerEditor	widthField;
    JCBooleanEditor	widthIsDefault;
    JCIntegerEditor	heightField;
    JCBooleanEditor	heightIsDefault;
    ChartRegion		target;
    
    /**
     * Each of the four rows adds a label, an integer editor and an isDefault flag, in x, y, width,
     * height order; the field references are what propertyChanged compares the event source
     * against.
     */
    public void init() {
        super.init();
        setLayout(new JCAlignerLayout(3, 0, 3));
        
        add(new JCLabel("X:"));
        xField = new JCIntegerEditor(4);
        xField.addPropertyChangeListener(this);
        xField.setBackground(textBG);
        add(xField);
        xIsDefault = new JCBooleanEditor("isDefault");
	xIsDefault.addPropertyChangeListener(this);
	add(xIsDefault);
	
        add(new JCLabel("Y:"));
        yField = new JCIntegerEditor(4);
        yField.addPropertyChangeListener(this);
        yField.setBackground(textBG);
        add(yField);
        yIsDefault = new JCBooleanEditor("isDefault");
	yIsDefault.addPropertyChangeListener(this);
	add(yIsDefault);

        add(new JCLabel("Width:"));
        widthField = new JCIntegerEditor(4);
        widthField.addPropertyChangeListener(this);
        widthField.setBackground(textBG);
        add(widthField);
        widthIsDefault = new JCBooleanEditor("isDefault");
	widthIsDefault.addPropertyChangeListener(this);
	add(widthIsDefault);

        add(new JCLabel("Height:"));
        heightField = new JCIntegerEditor(4);
        heightField.addPropertyChangeListener(this);
        heightField.setBackground(textBG);
        add(heightField);
        heightIsDefault = new JCBooleanEditor("isDefault");
	heightIsDefault.addPropertyChangeListener(this);
	add(heightIsDefault);
    }
    public Object getObject() {
        return target;
    }
    /**
     * An object that is not a ChartRegion is ignored, leaving the previous target and the editor
     * contents unchanged. A number is still shown when its default flag is set, but its editor is
     * disabled so only the flag can be changed.
     */
    public void setObject(Object target) {
        if (target instanceof ChartRegion) {
            this.target =  (ChartRegion) target;
            
            xField.setValue(new Integer(this.target.getLeft()));
            xIsDefault.setValue(new Boolean(this.target.getLeftIsDefault()));
            if (this.target.getLeftIsDefault()) {
        	xField.disable();
            } else {
        	xField.enable();
            }

	    yField.setValue(new Integer(this.target.getTop()));
	    yIsDefault.setValue(new Boolean(this.target.getTopIsDefault()));
	    if (this.target.getTopIsDefault()) {
		yField.disable();
	    } else {
		yField.enable();
	    }

	    widthField.setValue(new Integer(this.target.getWidth()));
	    widthIsDefault.setValue(new Boolean(this.target.getWidthIsDefault()));
	    if (this.target.getWidthIsDefault()) {
		widthField.disable();
	    } else {
		widthField.enable();
	    }

	    heightField.setValue(new Integer(this.target.getHeight()));
	    heightIsDefault.setValue(new Boolean(this.target.getHeightIsDefault()));
	    if (this.target.getHeightIsDefault()) {
		heightField.disable();
	    } else {
		heightField.enable();
	    }
	}
    }
    /**
     * Edits that arrive before a target is set are dropped. The value's type picks the branch: an
     * Integer is matched by identity against the four number editors, and a Boolean against the
     * four flag editors. An Integer or Boolean from an unmatched source still reaches setObject,
     * while any other value type does nothing.
     */
    public void propertyChanged(Object child, Object value) {
        if (target==null) {
            return;
        }
        if (value instanceof Integer) {
            if (child==xField) {
                target.setLeft(((Integer)value).intValue());
            } else if (child==yField) {
            	target.setTop(((Integer)value).intValue());
            } else if (child==widthField) {
            	target.setWidth(((Integer)value).intValue());
            } else if (child==heightField) {
            	target.setHeight(((Integer)value).intValue());
            }
	    setObject();
	    return;
	} else if (value instanceof Boolean) {
	    boolean booleanVal = ((Boolean)value).booleanValue();
	    
	    if (child==xIsDefault) {
		target.setLeftIsDefault(booleanVal);
	    } else if (child==yIsDefault) {
		target.setTopIsDefault(booleanVal);
	    } else if (child==widthIsDefault) {
		target.setWidthIsDefault(booleanVal);
	    } else if (child==heightIsDefault) {
		target.setHeightIsDefault(booleanVal);
	    }

	    setObject();
	}
    }
}
