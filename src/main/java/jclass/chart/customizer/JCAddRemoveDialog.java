package jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCButton;
import jclass.bwt.JCContainer;
import jclass.bwt.JCLabel;

/**
 * This is a generic property page which is essentilaly a frame
 * to edit some other PropertyPage.  If you need to know in you code
 * (on an event) where the hit might have come from, use getMode()
 * to query to see if you are in MODE_ADD or MODE_REMOVE.  See the
 * JCAxisDialog and the JCChartLabelDialog for examples.
 */
public class JCAddRemoveDialog extends JCPropertyPage
			       implements JCActionListener {

    // The property page to be edited is the editor
    JCLabel title;
    JCPropertyPage editor;

    // Buttons at the bottom of the property page
    JCContainer controls;
    JCButton addButton;
    JCButton previewButton;
    JCButton removeButton;
    JCButton cancelButton;

    // decides what kind of editing you may/may not do
    public static int MODE_ADD = 1;
    public static int MODE_REMOVE = 3;
    int currentMode;

    // If you put this generic object into a container
    Object container;
    // the object you want to edit
    Object target;
    // (probably ChartDataModel or ChartDataView) associated with this object
    Object model;

    // maps a dialog class name to the editor page it shows
    // {dialog name, editor name}
    static String editorDialogs[][] = {
	{"ChartDataViewDialog", "DataViewCustomizer"},
	{"JCAxisDialog", "AxisCustomizer"},
	{"JCChartLabelDialog", "ChartLabelTabs"},
    };

    static String dataViewDialog = "ChartDataViewDialog";
    static String axisDialog = "JCAxisDialog";

    // Buuild up the entire property page
    public void init() {
	super.init();
	setLayout(new BorderLayout());

	// a container (controls) allows you to resize the editor to suit it
	controls = new JCContainer();
	controls.setLayout(new BorderLayout());
	// The editor is picked by this dialog's runtime class name, so a subclass gets its own editor
	// page without overriding init.
	editor = JCPropertyPage.getPage(getEditorName());
	editor.init();
	controls.add("Center", editor);
	
	// now the controls
	JCContainer buttons = new JCContainer();
	buttons.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 2));
	addButton = new JCButton("Add");
	addButton.addActionListener(this);
	buttons.add(addButton);

	// if there is a preview, add a button
	if (hasPreview()) {
	    previewButton = new JCButton("Preview");
	    previewButton.addActionListener(this);
	    buttons.add(previewButton);
	}

	removeButton = new JCButton("Remove");
	removeButton.addActionListener(this);
	buttons.add(removeButton);
	cancelButton = new JCButton("Cancel");
	cancelButton.addActionListener(this);
	buttons.add(cancelButton);
      	controls.add("South", buttons);
	add("South", controls);
	// currentMode starts at 0, so this first call is never skipped by setMode's early return and
	// always sets the button states.
	setMode(MODE_ADD);
    }

    // If there is another button called preview,
    // side effects of showing that may occur
    public boolean hasPreview() {
	return false;
    }

    public void showPreview() {
    }

    /**
     * Only MODE_ADD and MODE_REMOVE change the buttons. Any other value is stored but leaves both
     * buttons as they were.
     */
    public void setMode(int mode) {
	if (mode == currentMode) return;
	currentMode = mode;
	if (currentMode == MODE_ADD) {
	    addButton.enable();
	    removeButton.disable();
	}
	else if (currentMode == MODE_REMOVE) {
	    addButton.disable();
	    removeButton.enable();
	}
    }

    public int getMode() {
	return currentMode;
    }

    public void setObject(Object object) {
	// Null is ignored, so the previous target stays.
	if (object == null) {
	    return;
	}
	target = object;
    }

    public void setModel(Object model) {
	if (model == null) return;
	this.model = model;
    }

    public void setValue(Object object) {
	setObject(object);
    }

    public Object getValue() {
	return target;
    }

    // Do my side effects, and notify my listener of changes from what
    // they had set
    public void cancelAction() {
	getFrame(this).hide();
    }

    public void previewAction() {
	showPreview();
    }

    public void removeAction() {
	// Remove and add fire the same event with the current value. Listeners tell them apart only
	// through getMode().
	firePropertyChange(null, null, getValue());
    }

    public void addAction() {
	firePropertyChange(null, null, getValue());
    }

    public void actionPerformed(JCActionEvent evt) {
	if (evt.getSource() == cancelButton) {
	    cancelAction();
	}
	else if (evt.getSource() == previewButton) {
	    previewAction();
	}
	else if (evt.getSource() == removeButton) {
	    removeAction();
	}
	else {
	    addAction();
	}
     }

    // Looks up the editor page for this dialog by its class name
    // in editorDialogs; falls back to JCFieldEditor.
    public String getEditorName() {
	String className = getClass().getName();
	// remove package name
	className = className.substring(className.lastIndexOf(".") + 1);
	for (int i = 0; i < editorDialogs.length; i++) {
	    if (editorDialogs[i][0].equals(className)) {
		return editorDialogs[i][1];
	    }
	}
	// default
        return "JCFieldEditor";
    }

    public static void main(String args[]) {
	JCPropertyPage pp = JCPropertyPage.getPage(getPageName());
	pp.init();
        pp.launch();
	JCPropertyPage.getFrame(pp).setTitle(getPageTitle());
    }

    public static String getPageTitle() {
	return "Add or Remove Object";
    }

    public static String getPageName() {
	return "JCAddRemoveDialog";
    }

}
