/*
 * Color property editor made of a text field, a swatch label and a button that opens a larger
 * color editor. The swatch background holds the edited value: null stands for inherit and shows
 * that word in the field, and a color shows as its name or red-green-blue text. Typing in the
 * field and choices from the pop-up editor both update the swatch and fire a property change.
 * getValue, getAsText and getJavaInitializationString all read the value back from the swatch.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyEditor;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCButton;
import jclass.bwt.JCContainer;
import jclass.bwt.JCLabel;
import jclass.bwt.JCTextField;
import jclass.util.JCImageCreator;
import jclass.util.JCUtilConverter;

public class JCColorEditor extends JCPropertyPage
			   implements JCActionListener,
					 PropertyEditor {

    /**
     * Text shown and accepted for a null, inherited color.
     */
    public static String INHERIT_STRING = "inherit";

    private JCTextField field;
    private JCLabel swatch;
    private JCButton editTrigger;

    public JCColorEditor() {
	setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
	
	field = new JCTextField("", 10);
	field.addActionListener(this);
	add(field);
	
	JCContainer container = new JCContainer();
	swatch = new JCLabel("  ");
	swatch.setInsets(new Insets(0, 0, 0, 0));
	swatch.setShadowType(3);
	swatch.setShadowThickness(1);
	container.add(swatch);
	add(container);
	
	editTrigger = new JCButton(rainbowImage(this));
	editTrigger.setInsets(new Insets(0, 0, 0, 0));
	editTrigger.addActionListener(this);
	add(editTrigger);
    }

    public void setValue(Object object) {
	if (object == null) {
	    field.setText(INHERIT_STRING);
	    swatch.setBackground(null);
	} else if (object instanceof Color) {
	    Color c = (Color)object;
	    String str = getColorName(c);
	    field.setText(str);
	    swatch.setBackground(c);
	} else if (object instanceof String) {
	    String str = (String)object;
	    Color c = JCUtilConverter.toColor(str);
	    // Text that toColor cannot read leaves both the field and the swatch unchanged.
	    if (c != null) {
		field.setText(str);
		swatch.setBackground(c);
	    }
	}
    }

    public Object getValue() {
	// An unset swatch background would answer its parent's colour.
	return swatch.isBackgroundSet() ? swatch.getBackground() : null;
    }

    public boolean isPaintable() {
	return true;
    }

    public void paintValue(Graphics g, Rectangle rectangle) {
	g.setColor((Color)getValue());
	g.fillRect(rectangle.x, rectangle.y,
			rectangle.width, rectangle.height);
    }

    public String getJavaInitializationString() {
	// An inherit value (null) is written as null.
	Color c = (Color)getValue();
	if (c == null)
	    return "null";
	// Only red, green and blue are written, e.g. Color(255, 200, 0) gives "new Color(255, 200,
	// 0)"; alpha is dropped.
	return "new Color(" + c.getRed() + ", "
			    + c.getGreen() + ", "
			    + c.getBlue() + ")";
    }

    public String getAsText() {
	// The name or "r-g-b" text that setAsText reads back; null for inherit, which setAsText
	// (setValue(null)) takes back as inherit.
	Color c = (Color)getValue();
	return c == null ? null : getColorName(c);
    }

    public void setAsText(String string) throws IllegalArgumentException {
        setValue(string);
    }

    public String[] getTags() {
        return null;
    }

    public Component getCustomEditor() {
        return new JCDeluxColorEditor();
    }

    public boolean supportsCustomEditor() {
        return true;
    }

    public void actionPerformed(JCActionEvent evt) {
	if (evt.getSource() == field) {
	    String str = field.getText();
	    Color c = JCUtilConverter.toColor(str);
	    // Unreadable text, "null" in any case, or text containing the inherit word all reset to
	    // inherit and fire a null value; readable text stays in the field as typed.
	    if (c == null || str.equalsIgnoreCase("null") ||
		str.indexOf(INHERIT_STRING) >= 0) {
		field.setText(INHERIT_STRING);
		swatch.setBackground(null);
		firePropertyChange(null, null, null);
	    } else {
		swatch.setBackground(c);
		firePropertyChange(null, null, getValue());
	    }
	} else if (evt.getSource() == editTrigger) {
	    // The pop-up frame and its editor are static, built once on the first click and then
	    // shared by every JCColorEditor.
	    if (colorFrame == null) {
		colorFrame = new Frame("JClass Color Editor");
		colorFrame.setLayout(new GridLayout(1, 1));
		colorFrame.setBackground(Color.lightGray);
		delux = (JCDeluxColorEditor)getCustomEditor();
		delux.setBackground(textBG);
		colorFrame.add(delux);
		colorFrame.pack();
		resizeFrame(delux);
	    }
	    // Before each showing the shared editor gets this instance as listener and is seeded with
	    // the current value, so its choice comes back to this editor.
	    delux.removePropertyChangeListener(null);
	    delux.addPropertyChangeListener(this);
	    delux.setValue(getValue());

	    colorFrame.show();
	}
    }

    private static Frame colorFrame = null;
    private static JCDeluxColorEditor delux = null;

    public void propertyChanged(Object source, Object obj) {
	// The value is expected to be a Color; after updating, only a change coming from the shared
	// pop-up closes it.
	setValue((Color)obj);
	firePropertyChange(null, null, obj);
	if (source == delux) {
	    colorFrame.hide();
	}
    }

    /**
     * Sets the background color of the text field.
     *
     * @param c	The new background color.
     */
    public void setBackground(Color c) {
	// Only the text field is recolored; this method does not set the panel's own background.
	field.setBackground(c);
    }

    private String getColorName(Color c) {
	if (c == null)
	    return INHERIT_STRING;
	else if (c.equals(Color.black))
	    return "Black";
	else if (c.equals(Color.blue))
	    return "Blue";
	else if (c.equals(Color.cyan))
	    return "Cyan";
	else if (c.equals(Color.darkGray))
	    return "darkGray";
	else if (c.equals(Color.gray))
	    return "Gray";
	else if (c.equals(Color.green))
	    return "Green";
	else if (c.equals(Color.lightGray))
	    return "lightGray";
	else if (c.equals(Color.magenta))
	    return "Magenta";
	else if (c.equals(Color.orange))
	    return "Orange";
	else if (c.equals(Color.pink))
	    return "Pink";
	else if (c.equals(Color.red))
	    return "Red";
	else if (c.equals(Color.white))
	    return "White";
	else if (c.equals(Color.yellow))
	    return "Yellow";
	else {
	    // Colors other than the thirteen named AWT constants become dash-separated components,
	    // e.g. Color(10, 20, 30) gives "10-20-30".
	    return "" + c.getRed() + "-" + c.getGreen() + "-" + c.getBlue()
		;
	}
    }

    /**
     * Character map for the button icon, 14 pixels wide and 13 high, each character choosing a
     * pixel color set in rainbowImage.
     */
    private static String [] rainbow = {
	"rrrr gggg bbbb",
	"rrrr gggg bbbb",
	"rrrr gggg bbbb",
	"rrrr gggg bbbb",
	"rrrr gggg bbbb",
	"rrrr gggg bbbb",
	"rrrr gggg bbbb",
	"rrrr gggg bbbb",
	"              ",
	"              ",
	"              ",
	"  ..  ..  ..  ",
	"  ..  ..  ..  "
    };

    static Image rainbowImage(Component c) {
	// Width comes from the first row, so every row must be as long as it.
	JCImageCreator ic = new JCImageCreator(c, rainbow[0].length(), rainbow.length);
	ic.setColor('.', new Color(0));
	ic.setColor('r', new Color(0xff0000));
	ic.setColor('g', new Color(0x00ff00));
	ic.setColor('b', new Color(0x0000ff));
	ic.setPixels(rainbow);
	return ic.create();
    }
}
