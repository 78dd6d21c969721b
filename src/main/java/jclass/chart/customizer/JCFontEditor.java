/*
 * Edits a Font with a family combo, a style combo, a size spin box and a "Use this Font" button.
 * getEditFont reads the three inputs back into a Font, and setEditFont pushes a Font into them.
 * Each change to an input runs fontChanged, which redraws the button's label in the chosen font as
 * a preview. Listeners are notified only when the button is pressed, through firePropertyChange
 * with the current font. The constructor calls init, so the controls exist as soon as the object
 * is built.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditor;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCButton;
import jclass.bwt.JCComboBox;
import jclass.bwt.JCGridLayout;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCSpinBox;
import jclass.bwt.JCSpinBoxEvent;
import jclass.bwt.JCSpinBoxListener;
import jclass.bwt.JCTextField;
import jclass.chart.JCCustomizerPage;
import jclass.util.JCUtilConverter;

public class JCFontEditor extends JCPropertyPage 
    implements JCActionListener, JCItemListener, JCSpinBoxListener, PropertyEditor {

    protected JCComboBox fontNameCombo;
    protected JCComboBox fontStyleCombo;
    protected JCSpinBox	 fontSizeCombo;
    protected JCTextField fontSizeField;
    protected JCButton   	 useFontButton;
    /**
     * Parallel to font_style_names, entry for entry. getEditFont maps the style combo's selected
     * index through this array, so both orders must match the combo's items.
     */
    static int[] font_style_values = { Font.PLAIN, Font.BOLD, Font.ITALIC,
                                         (Font.BOLD | Font.ITALIC) };
    static String[] font_style_names = { "Plain", "Bold", "Italic", "BoldItalic" };

    public JCFontEditor() {
	super();
	init();
    }

    /**
     * fontChanged shows this padded label for sizes up to 14 points and short_label above that.
     */
    String long_label  = "      Use this Font      ";
    String short_label = " Use this Font ";	

    public void init() {
	setLayout(new JCGridLayout(1, 4, 0, 0));

	// font family
	String font_names[] = getToolkit().getFontList();
	fontNameCombo = new JCComboBox(font_names, "fontNameCombo");
	fontNameCombo.getTextField().setColumns(9);
	// use true if you like to type font name into combo box
	// or use false otherwise
	fontNameCombo.getTextField().setEditable(false);
	fontNameCombo.addItemListener(this);
	add(fontNameCombo);

	// font style (plain, bold...)
	fontStyleCombo = new JCComboBox(font_style_names, "fontStyleCombo");
	fontStyleCombo.getTextField().setColumns(5);
	fontStyleCombo.getTextField().setEditable(false);
	// Shows all four styles without scrolling.
	fontStyleCombo.setVisibleRows(font_style_names.length);
	fontStyleCombo.getTextField().setShowCursorPosition(false);
	fontStyleCombo.addItemListener(this);
	add(fontStyleCombo);

	// font size
	fontSizeCombo = new JCSpinBox(2);
	fontSizeCombo.setMinimum(8);
	fontSizeCombo.setMaximum(36);
	fontSizeField = fontSizeCombo.getTextField();
	fontSizeField.addActionListener(this);
	fontSizeCombo.addSpinBoxListener(this);
	add(fontSizeCombo);

	// "Let me use this font"
	useFontButton = new JCButton(long_label);
	useFontButton.addActionListener(this);
	add(useFontButton);
    }

    // property editor implementation
    public void setValue(Object value) {
	if (value instanceof Font) {
	    setEditFont((Font)value);
	}
    }

    public Object getValue() {
	return getEditFont();
    }

    public boolean isPaintable() {
	return false;
    }

    public void paintValue(Graphics g, Rectangle r) {
    }

    /**
     * Builds a constructor expression. For example, bold 12-point "Dialog" gives new
     * Font("Dialog", Font.BOLD, 12). Style 0 falls to the default case, and a null font gives
     * "null".
     */
    public String getJavaInitializationString() {
	Font f = getEditFont();
	if (f == null)
	    return "null";
	String style;
	switch (f.getStyle()) {
	    case Font.BOLD:
	    style="Font.BOLD";
	    break;
	
	    case Font.ITALIC:
	    style="Font.ITALIC";
	    break;

	    case (Font.BOLD | Font.ITALIC):
	    style="Font.BOLD + Font.ITALIC";
	    break;

	    default:
	    style="Font.PLAIN";
	    break;
	}
	return "new Font(\""+f.getName()+"\", "+style+", "+f.getSize() +")";
    }

    /**
     * The font as "family-style-size", as setAsText reads it; null while the editor holds no font.
     */
    public String getAsText() {
	return JCUtilConverter.fromFont(getEditFont());
    }

    public void setAsText(String val) throws IllegalArgumentException {
	Font f = JCUtilConverter.toFont(val);
	// The text is rejected when the converter cannot produce a Font from it.
	if (f == null)
	    throw new IllegalArgumentException("not a font: " + val);
	setValue(f);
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

    // font
    public Font getEditFont() {
	// Reads each control in turn. A selected index outside 0 to 3, or size text that is not an
	// integer, throws; the exception is caught and null is returned.
	Font f = null;
	try {
	    String name = fontNameCombo.getTextField().getText();
	    int style = fontStyleCombo.getSelectedIndex();
	    style = font_style_values[style];
	    int size = Integer.parseInt(fontSizeField.getText());
            f = new Font(name, style, size);
	} catch (Exception e) {
	}
	return f;
    }

    /**
     * f must not be null. setValue guards this with its instanceof check.
     */
    public void setEditFont(Font f) {
	// font
	String name = f.getName();
	String[] fs = fontNameCombo.getItems();
	boolean found = false;
	int i;
	// Family names are matched ignoring case. The loop does not stop at a match, so if several
	// items match, the last one ends up selected.
	for (i=0; i<fs.length; i++) {
	    if (name.equalsIgnoreCase(fs[i])) {
		found = true;
		if (fontNameCombo.getSelectedIndex() != i) {
		    fontNameCombo.select(i);
		}
	    }
	}
	// An unknown family is appended to the combo and selected. If that fails, a message is printed
	// and the selection stays as it was.
	if (!found) {
	    try {
		fontNameCombo.add(name);
		fontNameCombo.select(name);
	    } catch (Exception e) {
		System.out.println("Unknown font: "+name);
	    }
	}

	// style
	int style = f.getStyle();
	// A style missing from font_style_values leaves the style combo unchanged.
	for (i=0; i<font_style_values.length; i++) {
	    if (style == font_style_values[i]) {
		if (fontStyleCombo.getSelectedIndex() != i) {
		    fontStyleCombo.select(i);
		}
		break;
	    }
	}

	// size
	int size = f.getSize();
	fontSizeCombo.setIntValue(size);
	// Refreshes the button preview to show the font just loaded.
	fontChanged();
    }

    private void fontChanged() {
	try {
	    String name = fontNameCombo.getSelectedItem();
	    String styleName = fontStyleCombo.getSelectedItem();
	    String size = fontSizeField.getText();
	    if (name == "" || styleName == "" || size == "")
		return;
	    // The style name is mapped back through the parallel arrays, with Font.PLAIN when the name
	    // is not found.
	    int style = JCUtilConverter.toEnum(styleName,
					       font_style_names,
					       font_style_values,
					       Font.PLAIN);
	    int pointsize = new Integer(size).intValue();
	    Font f = new Font(name, style, pointsize);
	    // For example, size 18 takes short_label and size 12 takes long_label.
	    if (pointsize > 14) {
		useFontButton.setText(short_label);
	    } else {
		useFontButton.setText(long_label);
	    }
	    useFontButton.setFont(f);
	} catch (Exception e) {
	    System.out.println("Bad Font: "+e.getMessage());
	}
    }

    private void comboChanged(JCItemEvent event) {
	// The preview is refreshed only for the newly selected item, not for the one being deselected.
	if (event.getStateChange() == JCItemEvent.DESELECTED) {
	    return;
	}
	JCComboBox combo = (JCComboBox)(event.getSource());
	if (combo == fontNameCombo || combo == fontStyleCombo) {
	    fontChanged();
	    // Scrolls the combo text back to its start after the change.
	    combo.getTextField().showPosition(0);
	}
    }

    private void textChanged(JCActionEvent event) {
	JCTextField field = (JCTextField)event.getSource();
	// Only Enter in the size field refreshes the preview.
	if (field == fontSizeField) {
	    fontChanged();
	}
    }

    public void itemStateChanged(JCItemEvent e) {
	if (e.getSource() instanceof JCComboBox) {
	    comboChanged(e);
	}
    }

    public void actionPerformed(JCActionEvent e) {
	if (e.getSource() instanceof JCTextField) {
	    try {
		textChanged(e);
	    } catch (Exception ex) {
		System.out.println("Text: "+ex.getMessage());
	    }
	} else if (e.getSource() instanceof JCButton) {
            // Pressing the button is the only place this editor notifies listeners. It sends the
            // current font, or null if the inputs cannot form one.
            firePropertyChange(null, null, getValue());
          
	}
    }

    public void spinBoxChangeBegin(JCSpinBoxEvent event) {
    }

    /**
     * The preview is refreshed once a spin finishes; the begin event is ignored.
     */
    public void spinBoxChangeEnd(JCSpinBoxEvent event) {
	fontChanged();
    }

    // set colors
    public void setBackground(Color c) {
	// Only the three text fields are recoloured.
	fontNameCombo.getTextField().setBackground(c);
	fontStyleCombo.getTextField().setBackground(c);
	fontSizeField.setBackground(c);
    }


    /**
     * This main is for testing only.
     *
     * @param argv command line arguments
     */
    public static void main(String[] argv) {
	JCCustomizerPage  page;
	page = JCPropertyPage.getPage(getPageName());

	page.launch();
	
	JCPropertyPage.getFrame(page).setTitle(getPageTitle());
    }


    /**
     * Return the HelpPage title.
     */
    public static String getPageTitle() {
	return ("JClass Font Editor");
    }
    /**
     * Return the HelpPage name.
     */
    public static String getPageName() {
	return ("JCFontEditor");
    }
}
