package jclass.chart.customizer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;

import jclass.bwt.BWTUtil;
import jclass.chart.ChartDataView;
import jclass.chart.Chartable;
import jclass.chart.InputStreamDataSource;
import jclass.chart.JCCustomizerPage;
import jclass.chart.URLDataSource;

// Editor for datasource property
// Turns the selected file name into a jclass.chart.URLDataSource relative to
// the applet's document base or, failing that, into a data source read from
// the local file.
public class DataSourceEditor extends JCPropertyPage
                              implements PropertyEditor {
    // variables
    JCFileNameEditor fileSelector;
    /**
     * fileSource and URLSource record which load path last succeeded; lastSource holds that most
     * recent one and stays null until a load succeeds, which getAsText relies on.
     */
    String fileSource, URLSource, lastSource;
    Chartable lastDataSource;
    ChartDataView lastView;

    // operations
    // sets up the property page
    public void init() {
	super.init();
	fileSelector = new JCFileNameEditor();
	fileSelector.init();
	fileSelector.nameField.setText("*.dat");
	fileSelector.addPropertyChangeListener(this);
	add(fileSelector);
    }

    // ChartDataView methods     
    // save the data in a file
    private void saveData(String dir, String file) {
	// Without a view from setValue there is nothing to write, so saving does nothing.
	if (lastView == null) {
	    return;
	}
	System.out.println("saveData to File: " + file);

	String filename = "";
	try {
	    // save the data from the ChartDataView to the specified file
	    if (dir != null) {
		// The directory and file name are joined with no separator added; a null directory means
		// the file name is used as given.
		filename = new String(dir + file);
	    }
	    else {
		filename = new String(file);
	    }
	    FileOutputStream outFile = new FileOutputStream(filename);
	    try {
		lastView.outputData(outFile);
	    } finally {
		outFile.close();
	    }
	} catch (Exception e) {
	    JCCustomizerPage.showError("Error saving data:\n" + e);
	}
    }

    // load the data from the file
    private void loadData(String dir, String file) {
	Chartable loadSource = null;
	FileInputStream inStream = null;
	String filename = "";

	try {
	    // try to load it via a URL connection first
	    URL base = BWTUtil.getApplet(this).getDocumentBase();
	    // The URL route is tried first; any exception raised anywhere in this block falls back to
	    // reading the local file.
	    loadSource = new URLDataSource(base, file);
	    // The URL text is the base's string form followed directly by the file name.
	    URLSource =  base+file;
	    lastSource = URLSource;
	} catch (Exception f) {
	    try {
		if (dir != null) {
		    filename = new String(dir + file);
		}
		else {
		    filename = new String(file);
		}
		inStream = new FileInputStream(filename);
		try {
		    loadSource = new InputStreamDataSource(inStream);
		} finally {
		    inStream.close();
		}
		fileSource = filename;
		lastSource = fileSource;
	    } catch (Exception g) {
		// If InputStreamDataSource rejects the file, it is reopened and read as a grid. Only the
		// failure of this last attempt is reported.
		try {
		    // try InputStreamDataSource having a 2D grid of data
		    inStream = new FileInputStream(filename);
		    try {
			loadSource = new GridInputStreamDataSource(inStream);
		    } finally {
			inStream.close();
		    }
		    fileSource = filename;
		    lastSource = fileSource;
		} catch (Exception h) {
		    JCCustomizerPage.showError("Error reading data:\n" + h);
		}
	    }
	}

	// Listeners hear only about a successful load; after a failure lastDataSource keeps the
	// previous source.
	if (loadSource != null) {
	    lastDataSource = loadSource;
	    // The new value is the loaded Chartable, which DataViewGeneralPage installs into its view.
	    firePropertyChange(null, null, getValue());
	}
    }

    public void propertyChanged(Object o, Object value) {
	String dir = fileSelector.getDirectory();
	String file = fileSelector.getFile();
	// With no file chosen, neither load nor save happens.
	if (file == null) {
	    return;
	}

	if (o == fileSelector.nameField || o == fileSelector.loadButton) { 
	    // load the data from the file
	    loadData(dir, file);
	} else if (o == fileSelector.saveButton) {
	    saveData(dir, file);
	}
    }

    // PropertyEditor methods
    // sets the current value from the property editor with a new value
    public void setValue(Object value) {
	// Strings, including those passed through setAsText, are ignored; only a ChartDataView changes
	// state here.
	if (value instanceof String) {
	    return;
	}
	if (value instanceof ChartDataView) {
	    if (lastView != (ChartDataView)value) { // a new ChartDataView
		// The file field is cleared only when switching away from an earlier view, not when the
		// first view arrives.
		if (lastView != null) {
		    fileSelector.setValue("");
		}
		lastView = (ChartDataView)value;
	    }
	    return;
	}
    }

    // returns the last loaded data source
    public Object getValue() {
	return lastDataSource;
    }

    // whether the object can paint the value
    public boolean isPaintable() {
	return false;
    }

    // paints the value
    public void paintValue(Graphics g, Rectangle box) {
    }

    // returns a String to use as a Java expression to initialize the value
    public String getJavaInitializationString() {
 	return getAsText();
    }

    //*** PropertyEditor methods relating to Strings
    // returns the current value as an editable string for an editor
    public String getAsText() {
	// "NULL" is returned only until something has been loaded, and null after that.
	// getJavaInitializationString passes this result on unchanged.
	if (lastSource == null) {
	    return "NULL";
	}
	else {
	    return null;
	}
    }

    // sets the current value from the property editor using a string
    public void setAsText(String text) throws IllegalArgumentException {
	setValue(text);
	return;
    }

    // returns an array of text strings representing values for a value set
    public String[] getTags() {
	return null;
    }

    // returns a custom editor
    public Component getCustomEditor() {
	return null;
    }

    // whether the object provides a custom editor
    public boolean supportsCustomEditor() {
	return false;
    }

    // the test app
    public static void main(String args[]) {    
        JCPropertyPage p = JCPropertyPage.getPage(getPageName());
        p.init();
	p.launch();
	JCPropertyPage.getFrame(p).setTitle(getPageTitle());
    }

    public static String getPageTitle() {
	return "JClass Chart DataSource Editor";
    }

    public static String getPageName() {
	return "DataSourceEditor";
    }
}
