/*
 * A bean property editor that shows a titled group of image-only radio buttons in a rows-by-cols
 * grid and keeps the chosen integer in selectedValue. The seven-argument init must run before
 * anything else: it stores the images, labels, values and prefix and builds orientBox, which
 * setValue needs. A value arrives either from setValue, which pushes it into the group, or from
 * itemStateChanged, which reads it from a newly checked button. Both paths end in
 * setSelectedValue, which notifies listeners.
 */
package jclass.chart;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import jclass.bwt.JCCheckbox;
import jclass.bwt.JCCheckboxGroup;
import jclass.bwt.JCContainer;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;
import jclass.util.JCString;
import jclass.util.JCUtilConverter;

/**
* The RadioButtonImageEditor class allows the user to specify images to
* display in radio buttons. Attributes that use this property editor:
* <ul><li>OrientationStyle</li></ul>
*/
public class RadioButtonImageEditor extends JCContainer implements PropertyEditor, JCItemListener {
	int selectedValue;
	transient Image[] images;
	String[] strings;
	int[] values;
	String prepend = "";
	int rows;
	int cols;
	int numImages;
	boolean upperCaseEnum = true;
	JCCheckboxGroup orientBox;
	protected PropertyChangeSupport support = new PropertyChangeSupport(this);

	public void init(int _numImages, String[] _strings, int[] _values, Image[] _images, int _rows, int _cols, String _prepend) {
		numImages = _numImages;
		strings = _strings;
		values = _values;
		images = _images;
		rows = _rows;
		cols = _cols;
		prepend = _prepend;
		init();
	}
	protected void init() {
		setLayout(new GridLayout(1,1));
		setInsets(new Insets(2,4,2,2));
		// Each item has empty text plus one image, so images must hold at least numImages entries.
		Object[] imageItems = new Object[numImages];
		for ( int i = 0; i < numImages; i++ ) {
			JCString item = new JCString("");
			item.add(images[i]);
			imageItems[i] = item;
		}
		orientBox = JCCheckbox.makeGroup(imageItems, values, true);
		orientBox.setTitle("Axis Orientation");
		orientBox.setLayout(new GridLayout(rows, cols));
		orientBox.addItemListener(this);
		add(orientBox);
	}

	public void setValue(Object value) {
		// The value must be a Number; any other type throws ClassCastException.
		setSelectedValue(((Number)value).intValue(), true);
	}
	/**
	 * set is false when the group itself reported the change, so the value is not written back
	 * into it. Firing with null old and new values always notifies listeners, even when the value
	 * is unchanged.
	 */
	protected void setSelectedValue(int value, boolean set) {
		selectedValue = value;
		if (set) {
			orientBox.setValue(value);
		}
		support.firePropertyChange("", null, null);
	}

	public Object getValue() {
		return new Integer(selectedValue);
	}

	/**
	 * Text editing is not offered, so tools must use the custom editor.
	 */
	public void setAsText(String aString) throws IllegalArgumentException {
	}

	public String getAsText() {
		return null;
	}

	public String[] getTags() {
		return null;
	}

	protected String getValueAsText() {
		return JCUtilConverter.fromEnum(selectedValue, strings, values);
	}

	public String getJavaInitializationString() {
		if (getValue() == null) {
			return "NULL";
		} else if (upperCaseEnum) {
			// For example, with prepend "X." the label of selectedValue is uppercased and
			// appended, giving "X." plus that label.
			return prepend + getValueAsText().toUpperCase();
		} else {
			return prepend + getValueAsText();
		}
	}

	public boolean isPaintable() {
		return true;
	}

	public void paintValue(Graphics gfx, Rectangle box) {
		String valueString = JCChartBundle.string("jclass.chart.Key163");
		if (valueString == null) {
			valueString = new String("");
		}
		FontMetrics fm = gfx.getFontMetrics();
		// Centres the ascent in the box: a height of 20 and an ascent of 12 give padding 4 and a
		// baseline at box.y + 16.
		int yPadding = (box.height - fm.getAscent()) / 2;
		gfx.drawString(valueString, box.x, box.y + box.height - yPadding);
	}

	public Component getCustomEditor() {
		return this;
	}

	public boolean supportsCustomEditor() {
		return true;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}

	public void itemStateChanged(JCItemEvent evt) {
		JCCheckbox cbx;
		if (evt.getSource() instanceof JCCheckbox) {
			cbx = (JCCheckbox)evt.getSource();
		} else {
			return;
		}
		if (cbx == null) {
			return;
		}
		// A button being switched off is ignored, so only the newly checked one is recorded.
		boolean state = (cbx.getState() == JCCheckbox.OFF ? false : true);
		if (!state) {
			return;
		}
		if (cbx.getCheckboxGroup() == orientBox) {
			setSelectedValue(((JCCheckbox)evt.getSource()).getUserDataInt(), false);
		}
	}
}
