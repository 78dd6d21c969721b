/*
 * Boolean bean property editor drawn as a checkbox. setValue and setAsText accept a Boolean, an
 * int state or text and move the box to that state. Each toggle reaches itemStateChanged, which
 * fires a change event to the listeners kept by add/removePropertyChangeListener. The text forms
 * come from getJavaInitializationString.
 */
package jclass.chart.customizer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Vector;

import jclass.bwt.JCCheckbox;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;

/**
 * A checkbox that is also a bean PropertyEditor for booleans. State OFF is false, and any other
 * state is true.
 */
public class JCBooleanEditor extends JCCheckbox implements JCItemListener,
							   PropertyEditor {
    public JCBooleanEditor() {
        this(new String(""));
    }
    public JCBooleanEditor(Object label) {
        super(label, null, null);
	addItemListener(this);
    }

    public void setValue(Object object) {
        if (object instanceof Boolean) {
	    Boolean b = (Boolean)object;
	    int state = b.booleanValue() ? ON : OFF;
	    if (state != getState()) {
		setState(state);
	    }
	}
        else if (object instanceof Integer) {
	    Integer i = (Integer)object;
	    // An Integer is used as the raw checkbox state, with no range check.
	    int state = i.intValue();
	    if (state != getState()) {
		setState(state);
	    }
	}
        else if (object instanceof String) {
	    String string = (String)object;
	    int state;
	    // Matching is by substring and "true" or "1" is tested first: "true" and "10" give ON,
	    // "false" and "0" give OFF, and text with none of the four, such as "yes", leaves the
	    // state unchanged.
	    if (string.indexOf("true") < 0 && string.indexOf("1") < 0) {
		if (string.indexOf("false") < 0 && string.indexOf("0") < 0) {
		    return;
		}
		state = OFF;
	    } else {
		state = ON;
	    }
	    if (state != getState()) {
		setState(state);
	    }
	}
    }

    public Object getValue() {
        return new Boolean(getState() == OFF ? false : true);
    }

    public boolean isPaintable() {
        return false;
    }

    public void paintValue(Graphics object, Rectangle rectangle) {
    }

    public String getJavaInitializationString() {
        return getState() == OFF ? "false" : "true";
    }

    public String getAsText() {
        return getJavaInitializationString();
    }

    public void setAsText(String string) throws IllegalArgumentException {
        setValue(string);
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


    private Vector listeners;
    public void addPropertyChangeListener(PropertyChangeListener listener) {
	if (listeners == null) {
	    listeners = new Vector();
	}
	listeners.addElement(listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
	if (listeners == null) {
	    return;
	}
        listeners.removeElement(listener);
    }
    
    
    public void firePropertyChange(String propertyName, Object oldVal, Object newVal) {
	// A non-null old value equal to the new one suppresses the event.
	if (oldVal != null && oldVal.equals(newVal))
	    return;
	
	Vector targets;
	synchronized (this) {
	    if (listeners == null) {
		return;
	    }
	    // Listeners are copied under the lock so a listener may add or remove listeners while
	    // being notified without disturbing this loop.
	    targets = (Vector)listeners.clone();
	}
	
	JCPropertyChangeEvent evt = new JCPropertyChangeEvent(this, propertyName, oldVal, newVal);
	
	for (int i = 0; i < targets.size(); i++) {
	    PropertyChangeListener target = (PropertyChangeListener)targets.elementAt(i);
	    target.propertyChange(evt);
	}
    }
    public void itemStateChanged(JCItemEvent evt) {
	boolean val = ((JCCheckbox)evt.getSource()).getState() == OFF ? false : true;
	// The old value is taken as the opposite of the new state, e.g. a box turned ON reports false
	// to true.
	firePropertyChange(null, new Boolean(!val), new Boolean(val));
    }
}
