/*
 * Drop-down combo box used as a PropertyEditor for an int enumeration: strings holds the item
 * labels and enumValues the int at the same position, so the two arrays are read as parallel.
 * setValue turns an Integer or a label into an index and selects it, and getValue turns the
 * selected index back into its int. Selecting an item notifies registered listeners with that int,
 * and getJavaInitializationString writes the selected label after an optional prefix.
 */
package jclass.chart.customizer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Vector;

import jclass.bwt.JCComboBox;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;

/**
 * An editor to edit enumeration property restrictions.
 */
public class JCEnumEditor extends JCComboBox
					implements JCItemListener, PropertyEditor {
	/**
	 * The labels are read by the same position as enumValues; indexOf(String) loops over
	 * enumValues.length but compares with the combo items.
	 */
	String[] strings;
	int[] enumValues;
	/**
	 * Prefix for getJavaInitializationString, e.g. "Symbol." with the label "Box" selected gives
	 * "Symbol.Box".
	 */
	String prepend = "";
	private Vector listeners;

	/**
	 * Constructor
	 * @param strings String[] of descriptions.
	 * @param enumValues int[] of corresponding values.
	 * @param name String name of component.
	 * @param prepend String to prepend (e.g. "Symbol.").
	 */
	public JCEnumEditor(String[] strings, int[] enumValues, String name, String prepend) {
		this(strings, enumValues, name);
		this.prepend = prepend;
	}
	/**
	 * Constructor
	 */
	public JCEnumEditor(String[] enums, int[] values, String name) {
		super(enums, name);
		strings = enums;
		enumValues = values;
		addItemListener(this);
		setStyle(DROPDOWN_LIST);
		// At most four rows are shown; with no strings, one.
		if (strings == null)
			setVisibleRows(1);
		else
			setVisibleRows(Math.min(strings.length, 4));
		getButton().setInsets(new Insets(0,2,0,2));
		getTextField().setInsets(new Insets(2,2,2,0));
	}
	/**
	 * Constructor
	 */
	public JCEnumEditor() {
		this(null, null, null);
	}
	//--------------------------------------------------------------------------
	// PropertyEditor methods
	//--------------------------------------------------------------------------
	public void setValue(java.lang.Object val) {
		int index;
		if (val instanceof Integer) { 
			int value = ((Integer)val).intValue();
			// An int not found in enumValues is used directly as an index, e.g. with values {10,
			// 20} both setValue(20) and setValue(1) select the second item; if select throws, the
			// field shows "Unknown:" followed by that number.
			index = indexOf(value);
			if (index < 0)
				index = value;
			if (index != getSelectedIndex()) {
				try {
					select(index);
				} catch (Exception e) {
					getTextField().setText(new StringBuffer("Unknown:").append(index).toString());
				}
			}
		} else if (val instanceof String) {
			// Labels match regardless of case; an unknown label leaves the selection unchanged.
			index = indexOf((String)val);
			int old_index = getSelectedIndex();
			if (index >= 0 && index != old_index)
				select(index);
		}
		getTextField().showPosition(0);
	}
	public java.lang.Object getValue() {
		try {
			// With no selection (index -1), a null enumValues or an index past its end, the
			// exception is caught and null is returned.
			int index = getSelectedIndex();
			int enum_int = enumValues[index];
			return new Integer(enum_int);
		}
		catch(Exception e){
			return null;
		}
	}
	public boolean isPaintable() {
		return false;
	}
	public void paintValue(Graphics gfx, Rectangle box) {
	}
	public String getJavaInitializationString() {
		// Gives "NULL" whenever getValue finds no value.
		if (getValue() == null) {
			return "NULL";
		}
		return new StringBuffer(String.valueOf(prepend)).append(getAsText()).toString();
	}
	public String getAsText() {
		return getSelectedItem();
	}
	public void setAsText(java.lang.String text) throws java.lang.IllegalArgumentException {
		setValue(text);
	}
	public String[] getTags() {
		return getItems();
	}
	public Component getCustomEditor() {
		return null;
	}
	public boolean supportsCustomEditor() {
		return false;
	}
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		if ( listeners == null ){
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
		// An old value of null, as itemStateChanged passes, always fires.
		if ( oldVal != null && oldVal.equals(newVal) ){
		    return;
		}

		java.util.Vector targets;
		synchronized(this){
		    if ( listeners == null )
			return;
		    // The listener list is copied under the lock so that a listener changing it during
		    // dispatch does not disturb the loop.
		    targets = (java.util.Vector)listeners.clone();
		}
		JCPropertyChangeEvent evt = new JCPropertyChangeEvent(this, attr, oldVal, newVal);
		for ( int i=0; i < targets.size(); i++ ){
		    ((PropertyChangeListener)targets.elementAt(i)).propertyChange(evt);
		}
	}
	/**
	 * Item changed event.
	 */
	public void itemStateChanged(JCItemEvent evt) {
		if (evt.getStateChange() == JCItemEvent.DESELECTED) {
			// ignore deselection
			return;
		}
		// Each selection notifies listeners with the selected int as the new value.
		firePropertyChange(null, null, getValue());
	}
	/**
	 * Return the index of the string at the specified value.
	 */
	public int indexOf(int value) {
		// Returns the first matching position, or -1 when the value is absent or there is no
		// values array.
		if (enumValues != null) {
			for (int i = 0; i < enumValues.length; i++) {
				if (enumValues[i] == value)
					return i;
			}
			return -1;
		}
		return -1;
	}
	/**
	 * Return the index of the string.
	 */
	public int indexOf(String str) {
		if (enumValues != null) {
			for (int i = 0; i < enumValues.length; i++) {
				// The case-insensitive comparison is against the combo item at position i, not
				// against the strings field.
				if (str.equalsIgnoreCase((String)getItem(i)))
					return i;
			}
			return -1;
		}
		return -1;
	}
}
