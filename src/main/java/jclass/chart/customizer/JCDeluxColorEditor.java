/*
 * Edits a single Color value through several linked widgets: a sample swatch with Lighter and
 * Darker buttons, a text field, a list of color names, and rows of RGB and HSB sliders. Slider,
 * list, text and Lighter/Darker events are passed to setValue, which stores the color in theColor
 * and then writes it back to every widget, so all of them show one value. A null color stands for
 * inherit. This class fires a property change to its registered listeners only from the Apply
 * button, and Cancel hides the enclosing frame.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Vector;

import jclass.bwt.BWTUtil;
import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCAdjustmentEvent;
import jclass.bwt.JCAdjustmentListener;
import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCButton;
import jclass.bwt.JCContainer;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCLabel;
import jclass.bwt.JCList;
import jclass.bwt.JCSlider;
import jclass.bwt.JCTextField;
import jclass.chart.JCChartUtil;
import jclass.util.JCUtilConverter;

/**
 * A deluxe color editor class.
 */
public class JCDeluxColorEditor extends JCPropertyPage
				implements JCActionListener, JCAdjustmentListener, JCItemListener, PropertyEditor {
	/**
	 * Current value, where null means inherit; only setValue and the inherit branch of the text
	 * field handler assign it.
	 */
	Color theColor;
	/**
	 * Names shown in the list at startup; getColorName returns entries of this array for matching
	 * AWT constants, and a list click passes the chosen name to JCUtilConverter.toColor.
	 */
	static String[] color_names = {"Black", "Blue", "Cyan", "DarkGray", "Gray", "Green", "LightGray", "LightBlue", "Magenta", "Orange", "Pink", "Red", "White", "Yellow"};
	/**
	 * Text shown in the field for a null color; typed text that contains it resets the value to
	 * null.
	 */
	public static String INHERIT_STRING = "inherit";

	private JCLabel swatch;
	private JCButton darker;
	private JCButton brighter;
	private JCTextField field;
	private JCList colorList;
	private JCSlider red, green, blue;
	private JCSlider hue, sat, bright;
	private JCLabel redVal, greenVal, blueVal;
	private JCLabel hueVal, satVal, brightVal;
	private JCButton applyButton, cancelButton;
	/**
	 * Property change listeners; it stays null until the first add, and firePropertyChange treats
	 * null as nobody to notify.
	 */
	private Vector listeners;

	/**
	 * Constructor.
	 */
	public JCDeluxColorEditor()
	{
		super();

		// The swatch column goes West, the field and name list go Center, the slider block goes
		// East, and Apply and Cancel go along the bottom.
		setLayout(new BorderLayout());
		Container cont = new JCContainer();
		cont.setLayout(new BorderLayout());
			JCContainer left = new JCContainer();
			left.setLayout(new BorderLayout());
			left.setInsets(new Insets(2, 2, 0, 2));
				swatch = new JCLabel( " Sample ");
				swatch.setShadowType(3);
				swatch.setShadowThickness(1);
				left.add("Center", swatch);
				JCContainer swatch_controls = new JCContainer();
				swatch_controls.setLayout(new GridLayout(1, 2));
				swatch_controls.setInsets(new Insets(2, 0, 0, 0));
				brighter = new JCButton("Lighter");
				brighter.addActionListener(this);
				swatch_controls.add(brighter);
				darker = new JCButton("Darker");
				darker.addActionListener(this);
				swatch_controls.add(darker);
				left.add("South", swatch_controls);
			cont.add("West", left);
			Container middle = new JCContainer();
			middle.setLayout(new BorderLayout());
				field = new JCTextField("", 11);
				field.addActionListener(this);
				middle.add("North", field);
				colorList = new JCList(color_names, "colorList");
				colorList.addItemListener(this);
				middle.add("Center", colorList);
			cont.add("Center", middle);
		
			Container controls = new JCContainer();
			// Each slider row is added as a label, then the slider, then its value label.
			controls.setLayout(new JCAlignerLayout(3, 1, 1));
			JCLabel red_lab = new JCLabel("Red:");
			controls.add(red_lab);
			red = new JCSlider(0, 128, 0, 255);
			red.addAdjustmentListener(this);
			red.setAutoTick(false);
			red.setPreferredSize(100, JCSlider.NOVALUE);
			controls.add(red);
			// The value labels start with fixed text that setValue overwrites once a color is set.
			redVal = new JCLabel("128");
			controls.add(redVal);
			JCLabel green_lab = new JCLabel("Green:");
			controls.add(green_lab);
			green = new JCSlider(0, 128, 0, 255);
			green.addAdjustmentListener(this);
			green.setAutoTick(false);
			green.setPreferredSize(100, JCSlider.NOVALUE);
			controls.add(green);
			greenVal = new JCLabel("128");
			controls.add(greenVal);
			JCLabel blue_lab = new JCLabel("Blue:");
			controls.add(blue_lab);
			blue = new JCSlider(0, 128, 0, 255);
			blue.addAdjustmentListener(this);
			blue.setAutoTick(false);
			blue.setPreferredSize(100, JCSlider.NOVALUE);
			controls.add(blue);
			blueVal = new JCLabel("128");
			controls.add(blueVal);
			JCLabel hue_lab = new JCLabel("Hue:");
			controls.add(hue_lab);
			hue = new JCSlider(0, 128, 0, 255);
			hue.addAdjustmentListener(this);
			hue.setAutoTick(false);
			hue.setPreferredSize(100, JCSlider.NOVALUE);
			controls.add(hue);
			hueVal = new JCLabel("0.9999");
			controls.add(hueVal);
			JCLabel sat_lab = new JCLabel("Sat:");
			controls.add(sat_lab);
			sat = new JCSlider(0, 128, 0, 255);
			sat.addAdjustmentListener(this);
			sat.setAutoTick(false);
			sat.setPreferredSize(100, JCSlider.NOVALUE);
			controls.add(sat);
			satVal = new JCLabel("0.9999");
			controls.add(satVal);
			JCLabel bright_lab = new JCLabel("Bright:");
			controls.add(bright_lab);
			bright = new JCSlider(0, 128, 0, 255);
			bright.addAdjustmentListener(this);
			bright.setAutoTick(false);
			bright.setPreferredSize(100, JCSlider.NOVALUE);
			controls.add(bright);
			brightVal = new JCLabel("0.9999");
			controls.add(brightVal);
			cont.add("East", controls);
		add("Center", cont);

		// add the apply and cancel buttons
		Container bottom = new JCContainer();
		bottom.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 2));
		applyButton = new JCButton("Apply");
		applyButton.addActionListener(this);
		bottom.add(applyButton);
		cancelButton = new JCButton("Cancel");
		cancelButton.addActionListener(this);
		bottom.add(cancelButton);
		add("South", bottom);
	}

	//--------------------------------------------------------------------------
	// PropertyEditor methods
	//--------------------------------------------------------------------------
	public void setValue(java.lang.Object val) {
		// For the inherit value only theColor and the field change; the swatch, the list and the
		// sliders keep showing the previous color.
		if (val == null) {
			theColor = (Color)val;
			field.setText(INHERIT_STRING);
			return;
		}
		// A String is converted and fed back into setValue; if the converter gives null, the
		// recursive call takes the inherit branch above.
		if (val instanceof String) {
			setValue(JCUtilConverter.toColor((String)val));
			return;
		}
		if (val instanceof Color) {
			Color clr = (Color)val;
			// An unchanged color leaves every widget as it is, even a field whose typed text names
			// the same color in another form.
			if (theColor != null && theColor.equals(clr))
				return;		// no change, just go back
			theColor = clr;
			// The name for the field and list is either an AWT constant name or "r-g-b" text, e.g.
			// (10,20,30) gives "10-20-30".
			String clr_name = getColorName(theColor);
			if (!field.getText().equals(clr_name))
				field.setText(clr_name);
			if (colorList.getSelectedItem() != clr_name)
				colorList.select(clr_name);
			if (!theColor.equals(swatch.getBackground()))
				swatch.setBackground(theColor);
			// The RGB sliders and labels show the components directly, in 0 to 255.
			int[] rgb = new int[3];
			rgb[0] = theColor.getRed();
			rgb[1] = theColor.getGreen();
			rgb[2] = theColor.getBlue();
			red.setValue(rgb[0]);
			redVal.setText(Integer.toString(rgb[0]));
			green.setValue(rgb[1]);
			greenVal.setText(Integer.toString(rgb[1]));
			blue.setValue(rgb[2]);
			blueVal.setText(Integer.toString(rgb[2]));
			// RGBtoHSB gives components in 0..1, which are scaled by 255 and truncated for the
			// sliders, while the labels show the unscaled value formatted with JCChartUtil.format;
			// e.g. pure red (255,0,0) gives hue 0, sat 1 and bright 1, so the sliders are set to
			// 0, 255 and 255.
			float[] hsb = Color.RGBtoHSB(rgb[0], rgb[1], rgb[2], null);
			hue.setValue((int)(hsb[0]*255.f));
			hueVal.setText(JCChartUtil.format(hsb[0], 3));
			sat.setValue((int)(hsb[1]*255.f));
			satVal.setText(JCChartUtil.format(hsb[1], 3));
			bright.setValue((int)(hsb[2]*255.f));
			brightVal.setText(JCChartUtil.format(hsb[2], 3));
		}
	}
	public java.lang.Object getValue() {
		return theColor;
	}
	public boolean isPaintable() {
		return true;
	}
	public void paintValue(Graphics gfx, Rectangle box) {
		// Fills the whole box with the current color.
		gfx.setColor((Color)getValue());
		gfx.fillRect(box.x, box.y, box.width, box.height);
	}
	public String getJavaInitializationString() {
		// An inherit value (null) is written as null.
		Color color = (Color)getValue();
		if (color == null)
			return "null";
		// Only red, green and blue are written, e.g. (255,200,0) gives "new Color(255,200,0)".
		return new StringBuffer("new Color(").append(color.getRed())
										  .append(",").append(color.getGreen())
										  .append(",").append(color.getBlue())
										  .append(")").toString();
	}
	public String getAsText() {
		// The name or "r-g-b" text, or inherit, which setAsText reads back.
		return getColorName(theColor);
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
	/**
	 * Overridden so that a background set on this page colors only the text field, not the page or
	 * its other widgets.
	 */
	public void setBackground(Color cc) {
		field.setBackground(cc);
	}
	/**
	 * Tests the AWT constants with equals in turn and falls back to "r-g-b" text; null gives the
	 * inherit text.
	 */
	private String getColorName(Color clr) {
		if (clr == null)
			return INHERIT_STRING;
		if (clr.equals(Color.black))
			return color_names[0];
		if (clr.equals(Color.blue))
			return color_names[1];
		if (clr.equals(Color.cyan))
			return color_names[2];
		if (clr.equals(Color.darkGray))
			return "darkGray";
		if (clr.equals(Color.gray))
			return color_names[4];
		if (clr.equals(Color.green))
			return color_names[5];
		if (clr.equals(Color.lightGray))
			return "lightGray";
		if (clr.equals(Color.magenta))
			return color_names[8];
		if (clr.equals(Color.orange))
			return color_names[9];
		if (clr.equals(Color.pink))
			return color_names[10];
		if (clr.equals(Color.red))
			return color_names[11];
		if (clr.equals(Color.white))
			return color_names[12];
		if (clr.equals(Color.yellow))
			return color_names[13];
		// E.g. Color(0,128,255) gives "0-128-255".
		return new StringBuffer().append(clr.getRed()).append("-")
								.append(clr.getGreen()).append("-")
								.append(clr.getBlue()).toString();
	}
	/**
	 * Put the text into the list. If it already exists in the list, the
	 * list item will be selected, otherwise a new list item will be added.
	 */
	private void setToList(JCList list, String text) {
		if (text == null)
			return;
		boolean found_color = false;
		String[] items = list.getItemsStrings();
		for (int i = 0; i < items.length; i++) {
			// Matching ignores case, so "red" finds the "Red" entry.
			if (items[i].equalsIgnoreCase(text)) {
				// item is already there
				if (list.getSelectedIndex() != i)
					list.select(i); // select correct item
				found_color = true;
				break;
			}
		}
		// New text is inserted at the top (index 0) and selected, so applying the same text twice
		// adds it only once.
		if (!found_color) {
			list.addItem(text, 0);
			list.select(text);
		}
	}

/* listener methods ----------------------------------------------------------
 */
 	/**
 	 * Method to handle all events generated by list events
 	 */
 	public void itemStateChanged(JCItemEvent evt) {
 		// Only selections count; the chosen name is converted and applied through setValue.
 		if (evt.getStateChange() == JCItemEvent.DESELECTED) {
			// ignore deselection
 			return;
 		}

		setValue(JCUtilConverter.toColor((String)evt.getItem()));
 	}
 	/**
 	 * Method to handle all events generated by adjustable objects
 	 */
 	public void adjustmentValueChanged(JCAdjustmentEvent evt) {
		int[] rgb = new int[3];
 		// Moving any RGB slider rebuilds the color from all three RGB sliders; setValue then
 		// recomputes the HSB sliders from that color.
 		if (evt.getSource() == red || evt.getSource() == green || evt.getSource() == blue) {
			rgb[0] = red.getValue();
			rgb[1] = green.getValue();
			rgb[2] = blue.getValue();
			setValue(new Color(rgb[0], rgb[1], rgb[2]));
		} else if (evt.getSource() == hue || evt.getSource() == sat || evt.getSource() == bright) {
			rgb[0] = hue.getValue();
			rgb[1] = sat.getValue();
			rgb[2] = bright.getValue();
			// HSB slider values are divided by 255 to get the 0..1 range that getHSBColor takes,
			// e.g. 128 gives about 0.502; setValue then resets the HSB sliders from the resulting
			// RGB, so after rounding they may shift by a step.
			setValue(Color.getHSBColor((float)(rgb[0]/255.0), (float)(rgb[1]/255.0), (float)(rgb[2]/255.0))); 
		}
 	}
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// Created on the first registration.
		if ( listeners == null ){
		    listeners = new java.util.Vector();
		}
		listeners.addElement(listener);
	}
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		if ( listeners == null ){
		    return;
		}
		// A null listener removes every listener and drops the vector, so later fires return at
		// once until a listener is added again.
		if ( listener == null ){
		    for ( int i=listeners.size()-1; i >= 0; i-- ){
			listeners.removeElementAt(i);
		    }
		    listeners = null;
		} else {
		    listeners.removeElement(listener);
		}
	}
	public void firePropertyChange(String attr, Object oldVal, Object newVal)  {
		// The event is skipped when a non-null old value equals the new one; this class passes
		// null as the old value, so it always notifies.
		if ( oldVal != null && oldVal.equals(newVal) ){
		    return;
		}

		java.util.Vector targets;
		// The listener list is copied under the lock, and dispatching from the copy lets a
		// listener add or remove listeners without disturbing the loop.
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
	 * Action event handler.
	 */
 	public void actionPerformed(JCActionEvent evt) {
		// The click does nothing at white for Lighter, or at black for Darker.
		if (evt.getSource() == brighter) {
			// An inherit value (null) has nothing to lighten or darken.
			if (theColor != null && !theColor.equals(Color.white))
				setValue(BWTUtil.brighter(theColor));
		} else if (evt.getSource() == darker) {
			// BWTUtil.darker gives the new color, which is applied through setValue like any other
			// edit.
			if (theColor != null && !theColor.equals(Color.black))
				setValue(BWTUtil.darker(theColor));
		} else if (evt.getSource() == field) {
			// Commas become dashes, so "10,20,30" is read like "10-20-30".
			String clr_name = field.getText().replace(',', '-');
			// Empty text, "null" in any case, or any text containing the inherit word sets the
			// value to null directly, not through setValue, so the swatch, list and sliders keep
			// the last color.
			if (clr_name.equals("") || clr_name.equalsIgnoreCase("null") || clr_name.indexOf(INHERIT_STRING) >= 0) {
				theColor = null;
				field.setText(INHERIT_STRING);
				return;
			}
			// If the converter gives null, the field beeps and the value and typed text stay as
			// they were.
			Color clr = JCUtilConverter.toColor(clr_name);
			if (clr != null)
				setValue(clr);
			else
				field.beep();
		} else if (evt.getSource() == applyButton) {
			// Apply notifies listeners of the current value with an old value of null, so they
			// hear even when nothing changed, then records the field text in the name list.
			firePropertyChange(null, null, getValue());
			setToList(colorList, field.getText());
		} else if (evt.getSource() == cancelButton) {
			// Cancel only hides the frame that holds this page; theColor keeps any edits made so
			// far.
			JCPropertyPage.getFrame(this).hide();
		}
	}
}
