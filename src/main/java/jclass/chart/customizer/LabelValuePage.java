/*
 * Edits three axis label settings: number spacing, tick spacing and precision, each paired with an
 * isDefault checkbox. setObject copies the axis values and default flags into the widgets and
 * disables any field whose flag is set. The listeners write the user's edits back to the axis and
 * then call setObject again. That reload makes the widgets show what the axis kept rather than
 * what was typed. Each listener that writes returns early while no axis is held.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCCheckbox;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCLabel;
import jclass.bwt.JCSpinBox;
import jclass.bwt.JCSpinBoxEvent;
import jclass.bwt.JCSpinBoxListener;
import jclass.bwt.JCTextComponent;
import jclass.bwt.JCTextField;
import jclass.chart.JCAxis;

/**
 * LabelValuePage class - a <code>JCPropertyPage</code> editing a chart
 * axis number and tick spacing customizer page
 */
public class LabelValuePage extends JCPropertyPage
    implements JCActionListener, JCItemListener, JCSpinBoxListener
{
    //-----------------------------------------------------------------------
    //   Instance variables
    //-----------------------------------------------------------------------

    JCTextField		numField;
    JCCheckbox		numDefault;
    JCTextField		tickField;
    JCCheckbox		tickDefault;
    JCSpinBox		precisionField;
    JCCheckbox		precisionDefault;

    /**
     * Axis being edited; it stays null until setObject receives a JCAxis.
     */
    JCAxis		target;

    //-----------------------------------------------------------------------
    //   Public methods
    //-----------------------------------------------------------------------

    public void
    init()
    {
	// Each row has three columns: a label, a value widget and an isDefault checkbox.
	setLayout(new JCAlignerLayout(3, 2, 2));

	add(new JCLabel("Num Spacing:"));
	numField = new JCTextField("", 4);
	numField.addActionListener(this);
	numField.setBackground(JCPropertyPage.textBG);
	add(numField);
	numDefault = new JCCheckbox("isDefault");	
	numDefault.addItemListener(this);
	add(numDefault);

	add(new JCLabel("Tick Spacing:"));
	tickField = new JCTextField("", 4);
	tickField.addActionListener(this);
	tickField.setBackground(JCPropertyPage.textBG);
	add(tickField);
	tickDefault = new JCCheckbox("isDefault");	
	tickDefault.addItemListener(this);
	add(tickDefault);

	add(new JCLabel("Precision:"));
	precisionField = new JCSpinBox(4);
	// The spin box limits precision to the range -6 through 6.
	precisionField.setMinimum(-6);
	precisionField.setMaximum(6);
	precisionField.addSpinBoxListener(this);
	precisionField.getTextField().setBackground(JCPropertyPage.textBG);
	// Pressing Enter in the spin box's text field also reaches actionPerformed, which reads the
	// spin box's integer value.
	precisionField.getTextField().addActionListener(this);
	add(precisionField);
	precisionDefault = new JCCheckbox("isDefault");	
	precisionDefault.addItemListener(this);
	add(precisionDefault);
    }


    public void
    setObject(Object target)
    {
	// Objects that are not axes leave the page and its current target unchanged.
	if (target instanceof JCAxis)
	{
	    this.target = (JCAxis)target;
	
	    // update the numSpacing fields
	    String numText = String.valueOf(this.target.getNumSpacing());
	    if (numText != numField.getText())
		numField.setText(numText);
	    boolean numSpacingIsDefault = this.target.getNumSpacingIsDefault();
	    numDefault.setState(numSpacingIsDefault ? JCCheckbox.ON : JCCheckbox.OFF);
	    // While the default flag is on the field is disabled, so only the checkbox can change that
	    // setting.
	    if (numSpacingIsDefault)
		numField.disable();
	    else
		numField.enable();

	    // update the tickSpacing fields
	    String tickText = String.valueOf(this.target.getTickSpacing());
	    if (tickText != tickField.getText())
		tickField.setText(tickText);
	    boolean tickSpacingIsDefault = this.target.getTickSpacingIsDefault();
	    tickDefault.setState(tickSpacingIsDefault ? JCCheckbox.ON : JCCheckbox.OFF);
	    if (tickSpacingIsDefault)
		tickField.disable();
	    else
		tickField.enable();

	    // update the precision field
	    int precision = this.target.getPrecision();
	    // The spin box is rewritten only when its value differs from the axis.
	    if (precision != precisionField.getIntValue())
		precisionField.setIntValue(precision);
	    boolean precisionIsDefault = this.target.getPrecisionIsDefault();
	    precisionDefault.setState(precisionIsDefault ? JCCheckbox.ON : JCCheckbox.OFF);
	    if (precisionIsDefault)
	    {
		// The arrows are disabled along with the field, so the value cannot be stepped either.
		precisionField.disable();
		precisionField.getIncrementArrow().disable();
		precisionField.getDecrementArrow().disable();
	    }
	    else
	    {
		precisionField.enable();
		precisionField.getIncrementArrow().enable();
		precisionField.getDecrementArrow().enable();
	    }
	}
    }


    public void
    actionPerformed(JCActionEvent e)
    {
	// Edits are dropped until an axis is given.
	if (target == null)
	    return;

	if (e.getSource() instanceof JCTextField)
	{
	    JCTextComponent f = (JCTextField)e.getSource();

	    try {
		if (f == numField)
		{
		    // The text is parsed as a number, so "2.5" sets a spacing of 2.5, while "abc" throws
		    // NumberFormatException, which is handled below.
		    Double	d = new Double(f.getText());
		    target.setNumSpacing(d);

		} else if (f == tickField) {
		    Double	d = new Double(f.getText());
		    target.setTickSpacing(d);

		} else if (precisionField != null && f == precisionField.getTextField()) {
		    // For precision, the spin box's own integer value is used instead of the raw text.
		    int		i = precisionField.getIntValue();
		    target.setPrecision(i);
		}
	    } catch (NumberFormatException ex) {
		// Text that is not a number is refused; the axis keeps its value.
	    }
	    // Reloads the fields from the axis, so the display shows the values and default flags the
	    // axis actually kept (and a refused entry is replaced by the axis's value).
	    setObject(target);
	}
    }


    public void
    itemStateChanged(JCItemEvent e)
    {
	if (target == null)
	    return;

	if (e.getSource() instanceof JCCheckbox)
	{
	    JCCheckbox	cb = (JCCheckbox)e.getSource();
	    if (cb == null) return;

	    // Any state other than OFF counts as checked.
	    boolean	val = cb.getState() != JCCheckbox.OFF;
	    // Each checkbox drives its own default flag, and the reload afterwards enables or disables
	    // the matching field.
	    if (cb == numDefault)
		target.setNumSpacingIsDefault(val);
	    else if (cb == tickDefault)
		target.setTickSpacingIsDefault(val);
	    else if (cb == precisionDefault)
		target.setPrecisionIsDefault(val);
	    else
		System.out.println("Unknown Checkbox: " + cb.getText() +
		    ": " + val);
	    setObject(target);
	}
    }


    public void
    spinBoxChangeBegin(JCSpinBoxEvent ev)
    {
	if (target == null)
	    return;

	if (ev.getSource() == precisionField)
	{
	    // The new value is parsed from its string form as the change begins: a value of 3 becomes
	    // "3" and then setPrecision(3).
	    Integer	i = new Integer(ev.getValue().toString());
	    target.setPrecision(i);
	}
    }


    public void
    spinBoxChangeEnd(JCSpinBoxEvent ev)
    {
	// Reloads after a spin; with no axis, setObject(null) fails its instanceof test and does
	// nothing.
	setObject(target);
    }

    //-----------------------------------------------------------------------
    //   Test Methods
    //-----------------------------------------------------------------------

    public static void
    main(String args[])
    {
	Frame		frame;

	try
	{
	    // Tries this frame class by name and falls back to a plain Frame on any failure.
	    String className = "jclass.chart.demos.DemoFrame";
	    Class frameClass = Class.forName(className);
	    frame = (Frame)frameClass.newInstance();
	} catch (Exception ex) {
	    frame = new Frame();
	}
	frame.setTitle("Chart Axis Property Page");

	// No axis is set here, so the fields stay blank and edits are ignored.
	LabelValuePage page = new LabelValuePage();
	page.setBackground(Color.lightGray);
	page.init();
	frame.add(page);
	frame.pack();

	Dimension dim = page.preferredSize();
	frame.resize(dim.width+10, dim.height+30);
	frame.show();
    }
}
