/*
 * Text field editor for Double values: the text is parsed each time getValue is called, and
 * pressing Enter either fires the parsed Double to listeners or beeps when the text is not a
 * number.
 */
package jclass.chart.customizer;

import java.beans.PropertyEditor;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;

/**
 * An editor to edit all the Double properties.
 */
public class JCDoubleEditor extends JCFieldEditor
					implements JCActionListener, PropertyEditor{

	public JCDoubleEditor(int cols) {
		super("", cols);
	}
	public String getJavaInitializationString() {
		Object val = getValue();
		if (val != null)
			return val.toString();
		return null;
	}
	/**
	 * Null and other types leave the current text as it is.
	 */
	public void setValue(java.lang.Object val) {
		if (val instanceof String) {
			setText((String)val);
		} else if (val instanceof Double) 
			setText(((Double)val).toString());
	}
	public java.lang.Object getValue() {
		try {
			// Unparsable text such as "abc" gives null, which actionPerformed treats as an error.
			return Double.valueOf(getText());
		}
		catch(Exception e){
			return null;
		}
	}
	/**
	 * Handle action events.
	 */
	public void actionPerformed(JCActionEvent evt) {
		Object the_value = getValue();
		if (the_value == null)
			beep();
		else {
			firePropertyChange(null, null, the_value);
		}
	}
}
