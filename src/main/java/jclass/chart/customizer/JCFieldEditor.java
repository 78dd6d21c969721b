/*
 * Text field that serves as a PropertyEditor whose value is its own text: setValue and setAsText
 * write the text, getValue and getAsText read it back, and pressing Enter in the field sends a
 * property change carrying the text to registered listeners.
 */
package jclass.chart.customizer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Vector;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCTextField;

/**
 * An editor to edit all the string, int, double properties.
 * The value is kept as a String.
 */
public class JCFieldEditor extends JCTextField
					implements JCActionListener, PropertyEditor {
	private Vector listeners;

	/**
	 * Constructor
	 */
	public JCFieldEditor() {
		this("", 8);
	}
	public JCFieldEditor(String val, int cols) {
		super(val, cols);
		// The field listens to its own action events, so Enter reaches actionPerformed here or an
		// override in a subclass such as JCDoubleEditor.
		addActionListener(this);
	}
	//--------------------------------------------------------------------------
	// PropertyEditor methods
	//--------------------------------------------------------------------------
	public void setValue(java.lang.Object val) {
		// Null clears the field; a value that is not a String is ignored and the text stays.
		if (val == null) 
			setText("");
		else if (val instanceof String) {
			setText((String)val);
		}
	}
	public java.lang.Object getValue() {
		return getText();
	}
	public boolean isPaintable() {
		return false;
	}
	public void paintValue(Graphics gfx, Rectangle box) {
	}
	public String getJavaInitializationString() {
		// The raw text is returned with no quotes or escaping.
		return getAsText();
	}
	public String getAsText() {
		return getText();
	}
	public void setAsText(java.lang.String text) throws java.lang.IllegalArgumentException {
		setValue(text);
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
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		if ( listeners == null ){
		    // Created on the first add; until then firePropertyChange returns without notifying.
		    listeners = new java.util.Vector();
		}
		listeners.addElement(listener);
	}
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		if ( listeners == null ){
		    return;
		}
		listeners.removeElement(listener);
	}
	public void firePropertyChange(String attr, Object oldVal, Object newVal)  {
		// An old value of null, as actionPerformed passes, always fires.
		if ( oldVal != null && oldVal.equals(newVal) ){
		    return;
		}

		java.util.Vector targets;
		// Listeners are copied under the lock so that one changing the list while it is being
		// called does not disturb the loop.
		synchronized(this){
		    if ( listeners == null )
			return;
		    targets = (java.util.Vector)listeners.clone();
		}
		JCPropertyChangeEvent evt = new JCPropertyChangeEvent(this, attr, oldVal, newVal);
		for ( int i=0; i < targets.size(); i++ ){
		    ((PropertyChangeListener)targets.elementAt(i)).propertyChange(evt);
		}
	}
	/**
	 * Handle action events.
	 */
	public void actionPerformed(JCActionEvent evt) {
		// Enter sends the current text as the new value, with null as the old value.
		firePropertyChange(null, null, getValue());
	}
}
