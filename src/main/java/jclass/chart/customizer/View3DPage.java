/*
 * Edits the 3-D view of a JCChartArea: its depth, elevation and rotation, each in an integer
 * editor. setObject copies the area's three values into the editors and keeps the area. Each later
 * editor change goes back to the area through propertyChanged. Elevation and rotation are limited
 * to -45 through 45; no limit is set here for depth.
 */
package jclass.chart.customizer;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCLabel;
import jclass.chart.JCChartArea;

//--------------------------------------------------------------------------------
/*****/ public class View3DPage extends JCPropertyPage /*****/ {
//--------------------------------------------------------------------------------
    //--------------------------------------
    // VARIABLE DECLARATIONS
    //--------------------------------------
	JCIntegerEditor  depthField;
	JCIntegerEditor  elevationField;
	JCIntegerEditor  rotationField;

	/**
	 * Chart area being edited; changes are ignored until setObject has set it.
	 */
	JCChartArea target;

//--------------------------------------------------------------------------------
/*****/ public void init() /*****/ {
//--------------------------------------------------------------------------------
        setLayout(new JCAlignerLayout(2, 0, 3));
            
		add(new JCLabel("Depth:"));
   		depthField = new JCIntegerEditor(2);
        depthField.setBackground( textBG);
		depthField.addPropertyChangeListener(this);
		add(depthField);
            
        add(new JCLabel("Elevation:"));
        elevationField = new JCIntegerEditor(2);
        // The bounds are applied by the editor, so the area only ever receives values this editor
        // accepts.
        elevationField.setMinimum(-45);
        elevationField.setMaximum(45);
		elevationField.addPropertyChangeListener(this);
        elevationField.setBackground( textBG);
        add(elevationField);
            
        add(new JCLabel("Rotation:"));
        rotationField = new JCIntegerEditor(2);
        rotationField.setMinimum(-45);
        rotationField.setMaximum(45);
		rotationField.addPropertyChangeListener(this);
        rotationField.setBackground( textBG);
        add(rotationField);
    }
        
//--------------------------------------------------------------------------------
// JCPropertyPage
/*****/ public void setObject(Object object) /*****/ {
//--------------------------------------------------------------------------------
    if (object instanceof JCChartArea) {
			target = (JCChartArea)object;
        // Values are boxed because the editors hold Integer objects, which propertyChanged unboxes
        // again.
        Integer depth = new Integer(target.getDepth());
			depthField.setValue(depth);

			Integer elevation = new Integer(target.getElevation());
			elevationField.setValue(elevation);

			Integer rotation = new Integer(target.getRotation());
			rotationField.setValue(rotation);
        }
    }

//--------------------------------------------------------------------------------
/*****/ public void propertyChanged(Object source, Object newValue) /*****/ {
//--------------------------------------------------------------------------------
	if (target == null) return;
	// Reads the editor's own current value instead of newValue; each branch writes only the
	// property that its editor controls.
	if (source == depthField) {
		target.setDepth(((Integer)depthField.getValue()).intValue());
	} else if (source == elevationField) {
		target.setElevation(((Integer)elevationField.getValue()).intValue());
	} else if (source == rotationField) {
		target.setRotation(((Integer)rotationField.getValue()).intValue());
	}
}
}
