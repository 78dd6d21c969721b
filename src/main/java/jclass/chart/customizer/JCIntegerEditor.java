/*
 * Edits an int through a single spin box. setValue and getValue move Integers in and out of the
 * box, and the text methods pass strings straight to it. Pressing Enter in the text field, or the
 * start of a spin, reports a value to listeners through firePropertyChange. setMinimum and
 * setMaximum pass the allowed range on to the box.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyEditor;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCGridLayout;
import jclass.bwt.JCSpinBox;
import jclass.bwt.JCSpinBoxEvent;
import jclass.bwt.JCSpinBoxListener;

/**
 * Property Editor for int properties
 *
 */

public class JCIntegerEditor extends JCPropertyPage 
    implements JCActionListener, JCSpinBoxListener, PropertyEditor {

    private JCSpinBox	 box;

    public JCIntegerEditor() {
	// Defaults to a box four columns wide.
	this(4);
    }

    public JCIntegerEditor(int width) {
	super();
	setLayout(new JCGridLayout(1, 1));

	box = new JCSpinBox(width);
	box.addSpinBoxListener(this);
	box.getTextField().setInsets(new Insets(2,2,2,0));
	box.getTextField().addActionListener(this);
	add(box);
    }

    // property editor implementation
    public void setValue(Object value) {
	if (value instanceof Integer) {
	    int val = ((Integer)value).intValue();
	    // Values other than Integer are ignored, and the box is written only when its value
	    // differs.
	    if (val != box.getIntValue()) {
		box.setIntValue(val);
	    }
	}
    }

    public Object getValue() {
	return new Integer(box.getIntValue());
    }

    public boolean isPaintable() {
	return false;
    }

    public void paintValue(Graphics g, Rectangle r) {
    }

    public String getJavaInitializationString() {
	return getAsText();
    }

    public String getAsText() {
	return box.getText();
    }

    public void setAsText(String val) throws IllegalArgumentException {
	box.setText(val);
    }

    public String[] getTags() {
	return null;
    }

    public Component getCustomEditor() {
	return null;
    }

    public boolean supportsCustomEditor() {
	return false;
    }

    // Listener methods
    public void actionPerformed(JCActionEvent e) {
	// Enter in the text field reports the box's current int value.
	firePropertyChange(null, null, new Integer(box.getIntValue()));
    }

    public void spinBoxChangeBegin(JCSpinBoxEvent event) {
	// Listeners receive the value carried by the begin event; the end event below reports nothing.
	firePropertyChange(null, null, event.getValue());
    }

    public void spinBoxChangeEnd(JCSpinBoxEvent event) {
    }

    // settor methods
    public void setBackground(Color c) {
	box.getTextField().setBackground(c);
    }

    public void setMinimum(int val) {
	box.setMinimum(val);
    }

    public void setMaximum(int val) {
	box.setMaximum(val);
    }
}
