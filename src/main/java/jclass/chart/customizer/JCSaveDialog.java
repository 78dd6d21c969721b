/*
 * Builds a page that writes the edited object to disk, either as a chart parameter file or as a
 * Java serialized file. init lays out the widgets and registers the page as listener on both mode
 * checkboxes and on the file editor. propertyChanged then reacts to those editors. A mode change
 * swaps the file-name pattern, while a name entry or save-button press calls saveSerialized or
 * saveParams. Both writers use the object last given to setObject and report success through
 * showSaved, which updates the status label and may refresh the preview.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCButton;
import jclass.bwt.JCCheckboxGroup;
import jclass.bwt.JCContainer;
import jclass.bwt.JCGridLayout;
import jclass.bwt.JCLabel;
import jclass.chart.JCChart;
import jclass.chart.JCCustomizerPage;

/**
 * JCSaveDialog class - a property page for saving a chart to a param file
 * or a serialized file
 */
public class JCSaveDialog extends JCPropertyPage
	implements JCActionListener
{
    //-----------------------------------------------------------------------
    //   Instance Variables
    //-----------------------------------------------------------------------

    JCCheckboxGroup		modeBox;
    JCBooleanEditor		paramCheck;
    JCBooleanEditor		serialCheck;
    JCFileNameEditor		fileSelector;
    JCLabel			saveLabel;
    JCLabel			savedLabel;
    JCButton			addButton;
    JCButton			previewButton;
    JCButton			removeButton;
    JCButton			cancelButton;

    /**
     * Object currently shown in the preview area, or null; showPreview adds it to and removes it
     * from the page as a Component.
     */
    Object			preview;
    /**
     * Object to be saved, set through setObject; saveParams acts only when it is a JCChart, while
     * saveSerialized writes whatever it holds.
     */
    Object			target;

    //-----------------------------------------------------------------------
    //   Public Methods
    //-----------------------------------------------------------------------

    public
    void init()
    {
	super.init();
	setLayout(new BorderLayout());

	Container bottomPanel = new JCContainer();
	bottomPanel.setLayout(new BorderLayout());

	// layout save options panel
	JCContainer p1 = new JCContainer();
	p1.setLayout(new JCGridLayout(3, 1));
	JCContainer p1_0 = new JCContainer();
	p1_0.setLayout(new JCAlignerLayout(2, 1, 3));
	p1_0.add(new JCLabel("Save:"));
	saveLabel = new JCLabel("Nothing yet");
	saveLabel.setFont(new Font("TimesRoman", Font.BOLD, 14));
	saveLabel.setPreferredSize(290, JCLabel.NOVALUE);
	saveLabel.setAlignment(JCLabel.MIDDLELEFT);
	p1_0.add(saveLabel);
	p1.add(p1_0);

	modeBox = new JCCheckboxGroup("Save to ");
	modeBox.setInsets(new Insets(3, 3, 1, 1));
	modeBox.setLayout(new GridLayout(1, 2, 1, 3));
	paramCheck = new JCBooleanEditor("Param File");
	paramCheck.addPropertyChangeListener(this);
	modeBox.add(paramCheck);
	serialCheck = new JCBooleanEditor("Serialized File");
	serialCheck.addPropertyChangeListener(this);
	modeBox.add(serialCheck);
	p1.add(modeBox);

	JCContainer p1_2 = new JCContainer();
	p1_2.setLayout(new JCAlignerLayout(2, 1, 3));
	p1_2.add(new JCLabel("File:"));
	fileSelector = new JCFileNameEditor();
	fileSelector.init();
	// Starts with a default file name, and the load button is disabled because this page only
	// writes files.
	fileSelector.nameField.setText("test.html");
	fileSelector.loadButton.disable();
	// propertyChanged receives name entries and save-button presses through this listener and
	// tells them apart by comparing the source with the editor's own nameField and saveButton.
	fileSelector.addPropertyChangeListener(this);
	p1_2.add(fileSelector);
	p1_2.add(new JCLabel("Saved:"));
	savedLabel = new JCLabel("Nothing yet");
	savedLabel.setFont(new Font("TimesRoman", Font.BOLD, 14));
	savedLabel.setPreferredSize(290, JCLabel.NOVALUE);
	savedLabel.setAlignment(JCLabel.MIDDLELEFT);
	p1_2.add(savedLabel);
	p1.add(p1_2);
	bottomPanel.add(BorderLayout.CENTER, p1);


	// layout buttons
	JCContainer p2 = new JCContainer();
	p2.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 2));
	// The preview button exists only when hasPreview returns true; in this class it returns false,
	// so previewButton stays null.
	if (hasPreview())
	{
	    previewButton = new JCButton("Preview");
	    previewButton.disable();
	    previewButton.addActionListener(this);
	    p2.add(previewButton);
	}
	cancelButton = new JCButton("Cancel");
	cancelButton.addActionListener(this);
	p2.add(cancelButton);

	bottomPanel.add(BorderLayout.SOUTH, p2);

	add(BorderLayout.SOUTH, bottomPanel);
	// Param mode is chosen as the starting state, after both mode editors already have this page
	// as listener.
	paramCheck.setState(JCBooleanEditor.ON);
    }


    public 
    Object getObject()
    {
	return target;
    }


    public void
    setObject(Object target)
    {
	this.target = target;
	// The save label shows the object's toString, or "Nyet" when the target is cleared.
	if (target == null)
	    saveLabel.setText("Nyet");
	else
	    saveLabel.setText(target.toString());
	// The preview is redrawn only when one is already showing.
	if (hasPreview() && preview != null)
	    showPreview();
    }


    public boolean
    hasPreview()
    {
	return false;
    }


    public void
    showPreview()
    {
	// This local shadows the field but holds the same value, read through getObject.
	Object target = getObject();
	if (target == null)
	{
	    // With nothing to show, a preview already on the page is removed, the field is cleared by
	    // taking the null target, and the frame is resized to fit.
	    if (preview != null)
	    {
		remove((Component)preview);
		preview = target;
		resizeFrame(this);
	    }
	    return;
	}

	if (target instanceof JCChart)
	{
	    preview = target;
	    JCChart chart = (JCChart)preview;
	    // The chart is detached from this page before it is added to the centre area.
	    if (preview instanceof Component)
		remove((Component)preview);
	    add(BorderLayout.CENTER, chart);
	    resizeFrame(this);
	    return;
	}
	// Any target that is not a chart gets an error message and no preview.
	JCCustomizerPage.showError("Preview not available for:" + target);
    }


    public void
    showSaved(Object newTarget, String msg)
    {
	// A null result only marks the label and leaves the current preview in place.
	if (newTarget == null)
	    savedLabel.setText("Nyet");
	else
	{
	    savedLabel.setText("Chart saved to '" + msg + "'");
	    preview = newTarget;
	}
	if (hasPreview() && preview != null)
	    showPreview();
    }


    public void
    actionPerformed(JCActionEvent e)
    {
	if (e.getSource() == cancelButton)
	    getFrame(this).hide();
	else if (e.getSource() == addButton)
	{
	    // Fires a change with no property name and no old value, carrying the current object,
	    // before the window is hidden.
	    firePropertyChange(null, null, getObject());
	    getFrame(this).hide();
	}
	else if (e.getSource() == previewButton)
	    showPreview();
	else if (e.getSource() == removeButton)
	    setObject(null);
    }


    public void
    propertyChanged(Object src, Object value)
    {
	// Boolean values come from the mode checkboxes, and a mode change swaps in that mode's file
	// pattern, for example "*.ser" for the serialized choice.
	if (value instanceof Boolean)
	{
	    if (src == paramCheck)
		fileSelector.nameField.setText("*.html");
	    else if (src == serialCheck)
		fileSelector.nameField.setText("*.ser");
	}
	else if (src == fileSelector.nameField || src == fileSelector.saveButton)
	{
	    String	dir = fileSelector.getDirectory();
	    String	fname = fileSelector.getFile();
	    // The directory is joined straight onto the file name with no separator added, so "/tmp/"
	    // and "c.ser" give "/tmp/c.ser"; if either part is null, the bare file name is used.
	    if (dir != null && fname != null) fname = dir + fname;
	    // The serialized choice is tested first, so it wins if both boxes report true.
	    if (((Boolean)serialCheck.getValue()).booleanValue())
		saveSerialized(fname);
	    else if (((Boolean)paramCheck.getValue()).booleanValue())
		saveParams(fname);
	}
    }


    private void
    saveParams(String fname)
    {
	// Only a chart can write params; any other target is skipped without a message.
	if (target instanceof JCChart)
	{
	    try
	    {
		JCChart		chart = (JCChart)target;

		FileOutputStream fos = new FileOutputStream(fname);
		try
		{
		    // The chart must be pointed at this stream before saveParams runs, since that is where
		    // the parameters are written.
		    chart.setSaveParamStream(fos);

		    String name = chart.getName();
		    // A chart without a name is saved under "JCChart".
		    if (name == null)
			name = "JCChart";
		    chart.saveParams(name);
		    // Success is reported only after saveParams returns without throwing.
		    showSaved(getObject(), fname);
		}
		finally
		{
		    // closed whether the writing worked or not
		    fos.close();
		}
	    }
	    catch (Exception ex)
	    {
		// Failures in opening, writing or closing the file all land here; they are shown to the
		// user and printed.
		JCCustomizerPage.showError("Failed to save Param file:\n" + ex);
		ex.printStackTrace(System.out);
	    }
	}
    }


    private void
    saveSerialized(String fname)
    {
	// A null name skips saving entirely.
	if (fname != null)
	{
	    try {
		FileOutputStream fos = new FileOutputStream(fname);
		try {
		    ObjectOutputStream oos = new ObjectOutputStream(fos);
		    // Every object reachable from the target must be Serializable, or writeObject throws
		    // and the error is shown below.
		    oos.writeObject(getObject());
		    // the object stream holds the last bytes until it is flushed
		    oos.flush();
		    showSaved(getObject(), fname);
		} finally {
		    // closed whether the writing worked or not
		    fos.close();
		}
	    } catch (Exception ex) {
		JCCustomizerPage.showError("Failed to save serialized file:\n" + ex);
		ex.printStackTrace(System.out);
	    }
	}
    }


    public void
    launch()
    {
	// Reuses the frame the page already sits in, so a dialog frame is built only on the first
	// launch.
	Frame	frame = getFrame(this);

	if (frame == null)
	{
	    try {
		frame = getDialogFrame();
		frame.setTitle(getPageTitle());
		frame.setLayout(new GridLayout(1, 1));
		frame.add(this);
		frame.pack();

		Dimension dim = preferredSize();
		// The window is made 10 wider and 30 taller than the page's preferred size, so a page of
		// 400 by 300 gives a 410 by 330 window.
		frame.resize(dim.width+10, dim.height+30);

	    } catch (Throwable ex) {
		JCCustomizerPage.showError("JCCustomizerPage launch():\n" + ex);
		// After any failure the frame is dropped, so nothing is shown.
		frame = null;
	    }
	}

	// show page
	if (frame != null)
	    frame.show();
    }


    //-----------------------------------------------------------------------
    //   Test Methods
    //-----------------------------------------------------------------------


    public static void
    main(String args[])
    {
	final String
	    name = getPageName(),
	    title = getPageTitle();
	// Looks the page up by name, then runs init, launch and the title before handing it a test
	// chart.
	JCPropertyPage page = getPage(name);

	page.init();
	page.launch();
	getFrame(page).setTitle(title);
	page.setObject(new TestChart());
    }


    public static String getPageTitle() { return "JClass Save Dialog"; }
    public static String getPageName() { return "JCSaveDialog"; }
}
