/*
 * Builds a property page that pairs an outline tree of items with an editor page for the selected
 * item, plus Add and Remove buttons that open an add/remove dialog. A two-entry descriptor from
 * getOutlineDesc drives it: slot EDITOR_NAME names the editor page class, which init loads by
 * reflection from CUSTOM_PACKAGE, and slot DIALOG_NAME names the dialog, which is loaded lazily on
 * the first button press. setNode fills the tree and stores each item as node user data. Selecting
 * or activating a node passes that data to the editor's setObject. init must run first, since it
 * creates the outliner, buttons and editor that the other methods use.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Vector;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCButton;
import jclass.bwt.JCContainer;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCLabel;
import jclass.bwt.JCOutliner;
import jclass.bwt.JCOutlinerFolderNode;
import jclass.bwt.JCOutlinerNode;
import jclass.bwt.JCOutlinerNodeStyle;
import jclass.chart.JCChart;
import jclass.chart.JCCustomizerPage;

// outliner property page for chart
public class OutlinedPropertyPage extends JCPropertyPage 
	implements JCItemListener, JCActionListener {

    JCLabel title;
    JCOutliner outliner;
    JCButton addButton, removeButton;
    JCAddRemoveDialog dialog;
    JCPropertyPage editor;		// for editing node properties
    /**
     * Every descriptor array below is indexed by these two slots: 0 holds the editor page class
     * name, and 1 holds the dialog class name or null.
     */
    static int EDITOR_NAME = 0;		// indexes into the outlineDesc array
    static int DIALOG_NAME = 1;
    /**
     * A null dialog slot makes init disable both the Add and the Remove button.
     */
    static String[] outlineDesc = {	"PropertyPage", null};
    static String[] labelOutline = {	"ChartLabelTabs", "JCChartLabelDialog"};
    static String[] axesOutline = {	"AxisCustomizer", "JCAxisDialog"};
    static String[] viewsOutline = {	"DataViewCustomizer", "ChartDataViewDialog"};
    static String[] seriesOutline = {	"DataViewDataPage", null};
    static String[] dataStyleOutline = {"DataStyleTabs", null};

    // default style for the nodes
    static JCOutlinerNodeStyle default_style = new JCOutlinerNodeStyle(); 
    static {
	// The shared node style shows no item icon and uses impactFG, inherited from JCPropertyPage,
	// as the selected foreground; setNode applies it to every node it creates or relabels.
	default_style.setItemIcon(null);
	default_style.setForegroundSelected(impactFG);
    }

  /////////////////////////////////////////////////////////////////////////
  // overridden methods
  /////////////////////////////////////////////////////////////////////////

    public String[] getOutlineDesc() {
	return outlineDesc;
    }

    public void init() {
	super.init();	
	setLayout(new BorderLayout());

	// The outliner stays null when getOutlineDesc returns null.
	outliner = null;
	// The local copy shadows the static field, so an override of getOutlineDesc decides which
	// descriptor this page uses.
	String[] outlineDesc = getOutlineDesc();
	if (outlineDesc != null) {
	    JCOutlinerFolderNode root = new JCOutlinerFolderNode(null, "root");
	    outliner = new CustomOutliner(root);
	    // The hidden root makes its children display as a flat top-level list.
	    outliner.setRootVisible(false);
	    outliner.getOutliner().setInsets(new Insets(3, 1, 1, 0));
	    outliner.getOutliner().setHighlightThickness(0);
	    outliner.getOutliner().setBackground(Color.white);

	    outliner.addActionListener(this);
	    outliner.addItemListener(this);
	}

	JCContainer cont = new JCContainer();
	cont.setInsets(new Insets(0, 4, 2, 2));
	cont.setLayout(new BorderLayout());

	title = new JCLabel("Series:");
	title.setAlignment(6);
	title.setFont(new Font("TimesRoman", Font.BOLD, 14));
	title.setInsets(new Insets(0, 3, 0, 2));
	title.setForeground(Color.darkGray);

	cont.add("North", title);
	cont.add("Center", outliner);

	JCContainer butnCont = new JCContainer();
	butnCont.setLayout(new GridLayout(2, 1));

	addButton = new JCButton("Add");
	// Each button carries the dialog class name as user data, and actionPerformed reads it back to
	// load the dialog.
	addButton.setUserData(outlineDesc[DIALOG_NAME]);
	addButton.addActionListener(this);
	butnCont.add(addButton); 

	removeButton = new JCButton("Remove");
	removeButton.setUserData(outlineDesc[DIALOG_NAME]);
	removeButton.addActionListener(this);
	butnCont.add(removeButton);

	cont.add("South", butnCont);
	if (outlineDesc[DIALOG_NAME] == null) {
	    addButton.disable(); 
	    removeButton.disable();
	}
	add("West", cont);

	editor = null;
	// The editor class is found by name: "DataStyleTabs" becomes CUSTOM_PACKAGE +
	// ".DataStyleTabs". Any exception, such as a missing class, a wrong type or a failed
	// construction, drops to DefaultPropertyPage, which is given the class name string as its
	// object.
	try {
	    editor = (JCPropertyPage)
		Class.forName(CUSTOM_PACKAGE + "." + 
			outlineDesc[EDITOR_NAME]).newInstance();
	    editor.init();
	} catch(Exception e) {
	    // must not be on classpath, try to use default
	    editor = new DefaultPropertyPage();
	    editor.init();	
	    editor.setObject(outlineDesc[EDITOR_NAME]);
	} finally {
	    // This sits in finally, so the centre receives whichever editor was assigned, whether it
	    // was loaded or the default.
	    add("Center", editor);	
	}
    }

    /**
     * Ignores its argument in this class.
     */
    public void setObject(Object obj)  { }

  /////////////////////////////////////////////////////////////////////////
  // overridable methods that add nodes to the tree
  /////////////////////////////////////////////////////////////////////////

    public void setNode(JCOutlinerFolderNode root, String name,	int index, Object ud) {
	// With a name, the child at index is relabelled, or a new node is appended at the end when
	// index is at or past the child count; labels are padded with one space on each side. With a
	// null name, every child from index onward is removed, working backward so the remaining
	// positions stay valid. For example, with 5 children, setNode(root, null, 2, x) removes
	// children 4, 3 and 2.
	JCOutlinerNode node = null;
	Vector nodes = root.getChildren();
	if (name != null) {
	    if (nodes != null && index < nodes.size()) {
		node = (JCOutlinerNode) nodes.elementAt(index);
		node.setLabel(" " + name + " ");
	    } else {
		node = new JCOutlinerNode(" " + name + " ");
		root.addNode(node);
	    }
	    node.setStyle(default_style);
	    node.setUserData(ud);
	} else if (nodes != null) {	
	    for (int i = nodes.size()-1; i > index-1; i--)
		root.removeChild((JCOutlinerNode) nodes.elementAt(i));
	}
    }

    /**
     * Returns the user data that setNode stored on the selected node, or null when nothing is
     * selected.
     */
    public Object getSelectedData() {
	Object ud = null;
	JCOutlinerNode selectedNode = outliner.getSelectedNode();
	if (selectedNode != null)
	    ud = selectedNode.getUserData();
	return ud;
    }

    /**
     * Selects the first child when children exist and the selected index is -1 or 0.
     */
    public void initSelection() {
	JCOutlinerFolderNode root = (JCOutlinerFolderNode) outliner.getRootNode();
	Vector nodes = root.getChildren();
	if ((nodes != null) && 
		(nodes.size() > 0) &&
		(outliner.getSelectedIndex() <= 0)) { 
	    JCOutlinerNode node = (JCOutlinerNode) nodes.elementAt(0);
	    outliner.selectNode(node, null);
	}
    }

    /**
     * Returns the simple class name of the editor's current object: jclass.chart.ChartDataView
     * becomes ChartDataView. For an unqualified name, lastIndexOf gives -1, so the whole name is
     * kept.
     */
    public String getItemName() {
	Object obj = editor.getObject();
	if (obj == null) return null;
	String name = obj.getClass().getName();
	if (name == null) return null;
	else return name.substring(name.lastIndexOf(".") + 1);
    }
    
  /////////////////////////////////////////////////////////////////////////
  // event listener methods
  /////////////////////////////////////////////////////////////////////////

    public void actionPerformed(JCActionEvent evt) {
	Object data;
	// Outliner actions push the selected node's data into the editor; button presses open the
	// add/remove dialog.
	if (evt.getSource() instanceof JCOutliner) {
	    data = getSelectedData();
	    if (data != null && editor != null)
		editor.setObject(data);
	} else if (evt.getSource() instanceof JCButton) {
	    JCButton button = (JCButton) evt.getSource();
	    // The dialog is built once, on the first press, and then reused. If it fails to load, an
	    // error is shown and only the pressed button is disabled.
	    if (dialog == null) {
		String dName = (String) button.getUserData();
		if (dName == null) return;
		try {
		    dialog = (JCAddRemoveDialog) getFramedPage(dName);
		} catch(Throwable e) {
		    dialog = null;
		}
		if (dialog == null) {
		    JCCustomizerPage.showError(dName + " not implemented.");
		    button.disable();
		} else {
		    // The page listens to the dialog so that propertyChanged runs after the dialog reports
		    // a change.
		    dialog.addPropertyChangeListener(this);
		}
	    }
	    if (dialog != null) {
		// On every press, the dialog gets the page's current object as its model.
		dialog.setModel(getObject());
		Frame frame = getFrame(dialog);
		if (button == removeButton) {
		    // Remove acts on the data of the currently selected node.
		    dialog.setObject(getSelectedData());
		    frame.setTitle("Remove " + getItemName());
		    dialog.setMode(dialog.MODE_REMOVE);
		} else if (button == addButton) {
		    try {
			// Add works on a fresh instance of the editor object's class, made with its
			// no-argument constructor. If that fails, the frame still opens, titled "Could not
			// create ...".
			Object obj = editor.getObject().getClass().newInstance();
			dialog.setObject(obj);
			frame.setTitle("Add " + getItemName());
			dialog.setMode(dialog.MODE_ADD);
		    } catch(Throwable e) {
			frame.setTitle("Could not create " + getItemName());
		    }
		}
		frame.show();
	    }
	}
    }

    public void propertyChanged(Object obj, Object value) {
	// Only changes from this page's own dialog are handled, and each one ends with the inherited
	// no-argument setObject.
	if (obj == dialog) {
	    if (dialog.getMode() == dialog.MODE_REMOVE) {
		// should we remove node from tree?
	    } else if (dialog.getMode() == dialog.MODE_ADD) {
		// should we add node to tree?
	    }
	    setObject();
	}
    }

    public void itemStateChanged(JCItemEvent evt) {
	if (evt.getSource() instanceof JCOutliner) {
	  // Only SELECTED changes reach the editor, so a deselection leaves it showing the last item.
	  if (evt.getStateChange() == JCItemEvent.SELECTED) {
	    Object data = getSelectedData();
	    if (data != null && editor != null)
		editor.setObject(data);
	  }
	}
    }

  /////////////////////////////////////////////////////////////////////////
  // main method
  /////////////////////////////////////////////////////////////////////////

    public static void main(String[] args) {
	// Runs the page standalone: it builds the page by name, opens it in a frame, and hands it a
	// new JCChart.
	JCPropertyPage pg = getPage(getPageName());
	pg.init();
	pg.launch();
	getFrame(pg).setTitle(getPageTitle());
	pg.setObject(new JCChart());
    }

    public static String getPageTitle() { return "Series View"; }
    public static String getPageName() 	{ return "OutlinedPropertyPage"; }
}
