/*
 * Edits a file path as two text fields, one for the directory and one for the name, plus Load and
 * Save buttons that open file dialogs. The path is held in the directory and filename fields:
 * getValue joins them, and setValue splits a path at its last '/'. Typing in a field reaches
 * propertyChanged, and a dialog choice reaches actionPerformed. Both update the stored parts and
 * then send the joined path to registered listeners through firePropertyChange. init must run
 * before setValue or any button press, because it creates the fields that those methods use.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.io.FilenameFilter;
import java.util.Vector;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCButton;
import jclass.util.JCImageCreator;
import jclass.util.JCString;

public class JCFileNameEditor extends JCPropertyPage 
    implements JCActionListener, PropertyEditor {

    public JCFieldEditor dirField;
    public JCFieldEditor nameField;
    public JCButton loadButton;
    public JCButton saveButton;
    private FilenameFilter filter;
    protected FileDialog loadDialog;
    protected FileDialog saveDialog;
    /**
     * Directory part of the path. It is set by setValue, a directory-field edit or a dialog
     * choice, and it stays null until one of these happens.
     */
    String directory;
    /**
     * Name part of the path. It is joined after directory in getValue.
     */
    String filename;

    public JCFileNameEditor() {
	super();
    }

    public void init() {
	super.init();
	
	// Left-aligned flow with 2-pixel gaps, so the four components sit on one row in the order they
	// are added.
	setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));

	dirField = new JCFieldEditor("", 12);
	dirField.setBackground(textBG);
	dirField.addPropertyChangeListener(this);
	
	nameField = new JCFieldEditor("", 12);
	nameField.setBackground(textBG);
	nameField.addPropertyChangeListener(this);
	// The name field is added before the directory field, so the name appears to the left of the
	// directory.
	add(nameField);
	add(dirField);

	// The button label is a JCString holding the icon followed by the text.
	JCString loadLabel = new JCString("");
        loadLabel.add(makeLoadImage(this));
        loadLabel.add("Load...");
	loadButton = new JCButton(loadLabel);
	loadButton.setInsets(new Insets(0, 2, 0, 0));
	loadButton.addActionListener(this);
	add(loadButton);

	JCString saveLabel = new JCString("");
        saveLabel.add(makeSaveImage(this));
        saveLabel.add("Save...");
	saveButton = new JCButton(saveLabel);
	saveButton.setInsets(new Insets(0, 2, 0, 0));
	saveButton.addActionListener(this);
	add(saveButton);
    }

    public String getDirectory() {
 	return directory;
    }

    public String getFile() {
 	return filename;
    }
 
    /**
     * Prepares a dialog from the name-field text. Null or empty text gives "*". Text containing
     * '*' becomes the dialog's file as it is. Otherwise a name such as "sales.dat" installs an
     * EndsWithFilter on ".dat". A name with neither '*' nor '.' leaves the dialog untouched.
     */
    private void setDialogFile(FileDialog dlg, String file) {

	// no name given: show all files
	if (file == null || file.equals("")) {
	    dlg.setFile("*");
	    return;
	}
	int i;
	if ((i = file.indexOf('*')) >= 0) {
	    dlg.setFile(file);
	} else if ((i = file.lastIndexOf('.')) >= 0) {
	    String suffix = file.substring(i);
	    dlg.setFilenameFilter(new EndsWithFilter(suffix));
	}
    }

    /**
     * Called by the two field editors this page listens to. A directory edit counts only when it
     * differs from the stored directory; a null stored directory always counts. A name edit always
     * counts. The field is passed as the event source when it is a Component.
     */
    public void propertyChanged(Object source, Object value) {
	boolean event = false;
	if (source == dirField) {
	    if (!((String)value).equals(directory)) {
		directory = (String)value;
		event = true;
	    }
	} else if (source == nameField) {
	    filename = (String)value;
	    event = true;
	}
	if (event) {
	    if (source instanceof Component) {
		firePropertyChange((Component) source, null, getValue());
	    } else {
		firePropertyChange((String) null, null, getValue());
	    }
	}
    }

    /**
     * Skips notifying only when last is non-null and equals current. Every caller in this class
     * passes null for last, so those calls always reach the listeners.
     */
    public void firePropertyChange(Component source, Object last, Object current) {

        // Don't report if the value hasn't changed
        if (last != null && last.equals(current)) {
            return;
	}

	Vector clone;
	synchronized(this) {
	    if (listeners == null) {
		return;
	    }
	    // The listener Vector is copied under the lock, so listeners can be added or removed while
	    // this event is delivered without disturbing the loop.
	    clone = (Vector)listeners.clone();
	}
	JCPropertyChangeEvent pce = new JCPropertyChangeEvent(source, null, 
			      last, current);
	for (int i = 0; i < clone.size(); i++) {
	    ((PropertyChangeListener)clone.elementAt(i)).propertyChange(pce);
	}
    }

    
    /**
     * Both buttons follow the same steps. The dialog is created on first use and reused after
     * that. It is primed by setDialogFile, then shown; FileDialog is modal, so show returns only
     * after it closes. The result is copied into the stored parts and mirrored into the fields.
     */
    public void actionPerformed(JCActionEvent e) {
	if (e.getSource() instanceof JCButton) {
	    JCButton source = (JCButton)e.getSource();
	    boolean event = false;
	    if (source == loadButton) {
		if (loadDialog == null) {
		   loadDialog = new FileDialog(getDialogFrame(), "Load Data", FileDialog.LOAD);
		}
		setDialogFile(loadDialog, nameField.getText());
		loadDialog.show();
		// A cancelled dialog gives no file: the stored directory and name stay as they were.
		if (loadDialog.getFile() == null) {
		    return;
		}
		// The stored parts are overwritten from the dialog even when neither field text changes
		// below. In that case the new value is kept but no event is sent.
		directory = loadDialog.getDirectory();
		filename = loadDialog.getFile();
	    
		// A field is rewritten only with non-empty text that differs from its current text. For
		// example, picking "/data/" and "sales.dat" while the fields already show both sends no
		// event.
		if (!(directory == null || directory.equals(""))) {
		    if (!dirField.getText().equals(directory)) {
			dirField.setText(directory);
			event = true;
		    }
		}
		if (!(filename == null || filename.equals(""))) {
		    if (!nameField.getText().equals(filename)) {
			nameField.setText(filename);
			event = true;
		    }
		}
		if (event) {
		    firePropertyChange(loadButton, null, getValue());
		}
	    } else if (source == saveButton) {
		if (saveDialog == null) {
		    // The save dialog is created once. On creation only, a name containing '*' is also set
		    // as its file before setDialogFile runs.
		    saveDialog = new FileDialog(getDialogFrame(), "Save Data", FileDialog.SAVE);
		    String f = nameField.getText();
		    if (f.indexOf('*') >= 0) {
			saveDialog.setFile(f);
		    }
		}
		setDialogFile(saveDialog, nameField.getText());
		saveDialog.show();
		// A cancelled dialog gives no file: the stored directory and name stay as they were.
		if (saveDialog.getFile() == null) {
		    return;
		}
		directory = saveDialog.getDirectory();
		filename = saveDialog.getFile();
		if (!(directory == null || directory.equals(""))) {
		    if (!dirField.getText().equals(directory)) {
			dirField.setText(directory);
			event = true;
		    }
		}
		if (!(filename == null || filename.equals(""))) {
		    if (!nameField.getText().equals(filename)) {
			nameField.setText(filename);
			event = true;
		    }
		}
		if (event) {
		    firePropertyChange(saveButton, null, getValue());
		}
	    }
	}

    }
    
    // PropertyEditor methods
    public void setValue(Object value) {
	// Splits after the last '/': "/data/sales.dat" gives directory "/data/" and name "sales.dat",
	// which getValue joins back. With no '/' (p is -1) the whole string is the name and the
	// directory is left as it was.
	if (value instanceof String) {
	    String f = (String)value;
	    int p = f.lastIndexOf('/');
	    if (p >= 0) {
		directory = f.substring(0, p+1);
		dirField.setValue(directory);
	    }
	    filename = f.substring(p+1);
	    nameField.setValue(filename);
	}
    }

    /**
     * Joins the stored parts by plain concatenation, for example "/data/" + "sales.dat" gives
     * "/data/sales.dat".
     */
    public Object getValue() {
	return directory+filename;
    }

    /**
     * No painted view is offered, so paintValue below draws nothing.
     */
    public boolean isPaintable() {
	return false;
    }
 
    public void paintValue(Graphics g, Rectangle r) {
    }

    /**
     * Returns the same joined path text that getAsText gives.
     */
    public String getJavaInitializationString() {
	return getAsText();
    }
 
    public String getAsText() {
	return (String) getValue();
    }
 
    public void setAsText(String val) throws IllegalArgumentException {
	setValue(val);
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

    // set colors
    public void setBackground(Color c) {
	if (dirField != null) dirField.setBackground(c);
	if (nameField != null) nameField.setBackground(c);
    }

	/**
	 * One string per pixel row, 16 rows of 20 characters. makeLoadImage takes the width from the
	 * first row and the height from the row count, and colours each character by the map it sets.
	 */
	static private String[] loadPixels = {			"                    ",
															"           ddd      ",
															"          d   d d   ",
															"               dd   ",
															"   ...        ddd   ",
															"  .ccc.......       ",
															"  .ggggggggg.       ",
															"  .ggggggggg.       ",
															"  .gggg...........  ",
															"  .ggg.bbbbbbbbb.   ",
															"  .gg.bbbbbbbbb.    ",
															"  .g.bbbbbbbbb.     ",
															"  ..bbbbbbbbb.      ",
															"  ...........       ",
															"                    ",
															"                    "};

	/**
	 * Same layout as loadPixels, 18 rows of 20 characters, read by makeSaveImage.
	 */
	static private String[] savePixels = {		"                    ",
															"  dddrrrrrrrrrrddd  ",
															"  dcdrrrrrrrrrrdcd  ",
															"  dddccccccccccddd  ",
															"  dddcc.c..c.ccddd  ",
															"  dddccccccccccddd  ",
															"  dddcc...c..ccddd  ",
															"  dddccccccccccddd  ",
															"  dddcc..c.c.ccddd  ",
															"  ddddccccccccdddd  ",
															"  dddddddddddddddd  ",
															"  ddddaaaaaaaadddd  ",
															"  dddda..aaaaadddd  ",
															"  dddda..aaaaadddd  ",
															"  dddda..aaaaadddd  ",
															"   ddda..aaaaadddd  ",
															"    dddddddddddddd  ",
															"                    "};

	/**
	 * Maps each pixel character to a colour, then builds the image for component c at the table's
	 * size.
	 */
	static Image makeLoadImage(Component c) {
		JCImageCreator imgCreator = new JCImageCreator(c, loadPixels[0].length(), loadPixels.length);
		imgCreator.setColor('.', new Color(0x000000));
		imgCreator.setColor('g', new Color(0x00ff00));
		imgCreator.setColor('b', new Color(0x848400));
		imgCreator.setColor('c', new Color(0xffffff));
		imgCreator.setColor('d', new Color(0x0000ff));
		imgCreator.setPixels(loadPixels);
		return(imgCreator.create());
	}

	/**
	 * Uses the same mapping as the load image, without the 'g' entry.
	 */
	static Image makeSaveImage(Component c) {
		JCImageCreator imgCreator = new JCImageCreator(c, savePixels[0].length(), savePixels.length);
		imgCreator.setColor('.', new Color(0x000000));
		imgCreator.setColor('b', new Color(0x848400));
		imgCreator.setColor('c', new Color(0xffffff));
		imgCreator.setColor('d', new Color(0x0000ff));
		imgCreator.setPixels(savePixels);
		return(imgCreator.create());
	}

    /**
     * This main is for testing only.
     *
     * @param argv command line arguments
     */
    public static void main(String[] argv) {
	JCPropertyPage  page;
	page = JCPropertyPage.getPage(getPageName());
	// init is called here because the constructor does not build the fields.
	page.init();
	page.launch();
	
	JCPropertyPage.getFrame(page).setTitle(getPageTitle());
    }


    /**
     * Return the HelpPage title.
     */
    public static String getPageTitle() {
	return ("JClass File Name Editor");
    }
    /**
     * Return the HelpPage name.
     */
    public static String getPageName() {
	return ("JCFileNameEditor");
    }
}
