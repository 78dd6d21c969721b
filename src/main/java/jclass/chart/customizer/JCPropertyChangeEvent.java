package jclass.chart.customizer;

import java.beans.PropertyChangeEvent;

/**
 * The property-change event that the customizer's editors fire and its pages handle
 * (through JCPropertyPage.propertyChange). The customizer's own editors pass a null name.
 */
public class JCPropertyChangeEvent extends PropertyChangeEvent {

    /**
     * Creates an event from source, carrying the old and new value by reference.
     */
    public JCPropertyChangeEvent(Object source, String name, Object oldValue, Object newValue) {
	// The source must not be null: PropertyChangeEvent, an EventObject, throws
	// IllegalArgumentException for a null source.
	super(source, name, oldValue, newValue);
    }
}
