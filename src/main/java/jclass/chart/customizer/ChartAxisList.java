package jclass.chart.customizer;

import java.util.Vector;

import jclass.bwt.JCActionListener;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCOutlinerFolderNode;
import jclass.bwt.JCOutlinerNode;
import jclass.chart.ChartDataView;
import jclass.chart.JCAxis;
import jclass.chart.JCChart;
import jclass.chart.JCChartArea;
import jclass.util.JCVector;

/** 
 * This class displays a list of all of the axes in a chart
 * and lets the user add and remove axes.
 **/

public class ChartAxisList extends OutlinedPropertyPage implements JCItemListener, JCActionListener {
    JCChart chart;

    public String[] getOutlineDesc() {
	return axesOutline;
    }

    public void init() {
	super.init();
	title.setText("Axes:");
    }

    public Object getObject() {return chart;}

    /**
     * Rebuilds the axis tree from a chart, chart area or data view, then calls itself again with
     * the first axis to select it; a JCAxis argument only focuses that axis or adds it.
     */
    public void setObject(Object object) {
	int j = 0;
	JCAxis axes[];
	ChartDataView views[];
	JCChartArea chartArea;
	Object o = null;

	JCOutlinerFolderNode root = (JCOutlinerFolderNode)outliner.getRootNode();

	if ( object instanceof JCChart ) {
	    chart = (JCChart)object;
	    views = chart.getDataView();

	    // Only the chart branch clears the tree first; the chart area and data view branches add
	    // nodes to the existing children.
	    root.removeChildren();
	    int xCount = 0;
	    int yCount = 0;
	    for (int i = 0; i < views.length; i++) {
		ChartDataView dv = views[i];
		JCOutlinerFolderNode viewNode = 
		    new  JCOutlinerFolderNode(dv.getName(), root);
		viewNode.setUserData(dv);
		JCAxis xa = dv.getXAxis();

		// Determine if this X-axis has already been created
		JCOutlinerNode node = findNode(root, xa);

		if (node==null) {
		    setNode(viewNode, "X" + xCount, 0, xa);
		    xCount++;
		} else {
		    setNode(viewNode, node.toString(), 0, xa);
		}

		JCAxis ya = dv.getYAxis();

		// Determine if this Y-axis has already been created
		node = findNode(root, ya);

		if (node==null) {
		    setNode(viewNode, "Y" + yCount, 1, ya);
		    yCount++;
		} else {
		    setNode(viewNode, node.toString(), 1, ya);
		}

		// Each view folder ends with an empty slot at index 2, after the X and Y axis entries.
		setNode(viewNode, null, 2, null);
	    }

	    // Display all the X axes.
	    chartArea = chart.getChartArea();
	    axes = chartArea.getXAxis();
	    if (axes != null) {
		for (int i = 0; i < axes.length; i++) {
		    JCAxis a = axes[i];

		    // Check if this X-axis has already been created
		    JCOutlinerNode node = findNode(root, a);

		    if (node==null) {
			// An axis derived by formula from another axis is listed next to its originator, with
			// its label showing multiplier and constant, for example " X2 (2.0x+5.0)".
			JCAxis origin = a.getFormula().getOriginator();

			if (origin!=null) {
			    // Create a sibling based on this origin.
			    JCOutlinerNode onode = findNode(root, origin);

			    // A derived axis whose originator has no node is not added to the tree.
			    if (onode!=null) {
				// Create the node.

				// Generate the name.
				String name = " X" + xCount + " (" +
				    a.getFormula().getMultiplier() + "x+" + 
				    a.getFormula().getConstant() + ")";
				JCOutlinerNode nnode = new JCOutlinerNode(name);
				xCount++;

				// Append to the folder for this parent.
				onode.getParent().addNode(nnode);
				nnode.setStyle(default_style);
				nnode.setUserData(a);
			    }
			} else {
			    setNode(root, "X" + xCount, xCount, a);
			    xCount++;
			}
		    }
		}
	    }

	    // Display all the Y axes.
	    axes = chartArea.getYAxis();
	    if (axes != null) {
		for (int i = 0; i < axes.length; i++) {
		    JCAxis a = axes[i];

		    // Check if this Y-axis has already been created
		    JCOutlinerNode node = findNode(root, a);

		    if (node==null) {
			JCAxis origin = a.getFormula().getOriginator();

			if (origin!=null) {
			    // Create a sibling based on this origin.
			    JCOutlinerNode onode = findNode(root, origin);

			    if (onode!=null) {
				// Create the node.

				// Generate the name.
				String name = " Y" + yCount + " (" +
				    a.getFormula().getMultiplier() + "x+" + 
				    a.getFormula().getConstant() + ")";
				JCOutlinerNode nnode = new JCOutlinerNode(name);
				yCount++;

				// Append to the folder for this parent.
				onode.getParent().addNode(nnode);
				nnode.setStyle(default_style);
				nnode.setUserData(a);
			    }
			} else {
			    setNode(root, "Y" + yCount, yCount, a);
			    yCount++;
			}
		    }
		}
	    }

	    // select first one
	    axes = chartArea.getXAxis();
	    if (axes==null) {
		axes = chartArea.getYAxis();

		if (axes==null) {
		    // With no axes at all, the null argument matches no branch, so nothing is selected.
		    setObject(null);
		} else {
		    setObject (axes[0]);
		}
	    } else {
		setObject (axes[0]);
	    }
	}
	else if ( object instanceof JCChartArea ) {
	    chartArea = (JCChartArea)object;

	    axes = chartArea.getXAxis();
	    if ( axes != null ) {
		// j runs on past the X axes, so Y axes take the indices that follow; for two X and one Y
		// the slots are 0, 1 and 2, with the empty slot at 3.
		for (j = 0; j < axes.length; j++) {
		    setNode(root, "X" + j, j, axes[j]);
		}
	    }
	    axes = chartArea.getYAxis();
	    if ( axes != null ) {
		for (int i = 0; i < axes.length; i++) {
		    setNode(root, "Y" + i, j++, axes[i]);
		}
	    }
	    setNode(root, null, j++, null);

	    // select first one
	    axes = chartArea.getXAxis();
	    if (axes==null) {
		axes = chartArea.getYAxis();
		if (axes==null) o = null;
		else
		    o = axes[0];
	    } else {
		o = axes[0];
	    }
	    setObject(o);
	}
	else if ( object instanceof ChartDataView ) {
	    ChartDataView view = (ChartDataView)object;

	    JCAxis a = view.getXAxis();
	    if ( a != null ) {
		setNode(root, "X", j++, a);
	    }
	    a = view.getYAxis();
	    if ( a != null ) {
		setNode(root, "Y", j++, a);
	    }
	    setNode(root, null, j++, null);

	    // select first one
	    a = view.getXAxis();
	    if (a==null) {
		a = view.getYAxis();
	    } 
	    setObject(a);
	    // A data view always has exactly one X and one Y axis here, so adding and removing are
	    // turned off.
	    addButton.disable();
	    removeButton.disable();
	}
	else if (object instanceof JCAxis) {
	    JCAxis a = (JCAxis)object;
	    JCOutlinerNode node = findNode(root, a);
	    if (node==null) {
		node = new JCOutlinerNode(String.valueOf(a.getTitle().getText()));
		node.setUserData(a);
		root.addNode(node);

		// Give the new node focus.
		outliner.setFocusNode(node, null);
	    } else {

		// Give focus to this node
		outliner.setFocusNode(node, null);

		editor.setObject(a);
	    }

	    outliner.folderChanged(root);
	}

    }

    // Recursively searches the tree for the node carrying the given user data.
    private JCOutlinerNode findNode(JCOutlinerFolderNode nroot, Object o) {
	Vector children;
	JCOutlinerNode child = null;
	JCOutlinerFolderNode folder = null;

	children = nroot.getChildren(); // It can return null.

	if (children==null) return null;
	for (int i = 0; i < children.size(); i++) {
	    child = (JCOutlinerNode) children.elementAt(i);
	    // Matching is by identity, not equals, so each entry links to one particular axis object.
	    if (child.getUserData()!=null && child.getUserData()==o) return child;
	    // This will work for leaf nodes.
	    if (child instanceof JCOutlinerFolderNode) {
		// Check folder children.
		folder = (JCOutlinerFolderNode) child;
		JCOutlinerNode match = findNode(folder, o);

		if (match!=null) return match;
	    }
	}
	return null;
    }

    public void propertyChanged(Object prop, Object data) {
	if ( chart == null )
	    return;
	if (prop == dialog) {
	    JCAxis a = (JCAxis)data;

	    /** 
	     * See if it is a remove type event.
	     **/
	    if (dialog.getMode()==JCAddRemoveDialog.MODE_REMOVE) {
		boolean found = false;
		int ii = 0;

		// Looks through the X axes first (i = 0) and then the Y axes; the first match is removed
		// and the array is written back to the side where it was found.
		for (int i = 0; i < 2; i++) {
		    Vector vr;
		    if (i==0) {
			// Search x axes.
			vr = new JCVector(chart.getChartArea().getXAxis());
		    } else {
			vr = new JCVector(chart.getChartArea().getYAxis());
		    }

		    if (vr!=null) {
			for (ii = 0; ii < vr.size(); ii++) {
			    if (vr.elementAt(ii) == a) {
				found = true;
				break;
			    }
			}
		    }

		    if (found==true) {
			// Remove this element.
			vr.removeElementAt(ii);

			// Assign it back.
			JCAxis ar[] = new JCAxis[vr.size()];
			vr.copyInto(ar);

			if (i==0) {
			    // Put back as XAxis
			    chart.getChartArea().setXAxis(ar);
			} else {
			    chart.getChartArea().setYAxis(ar);
			}

			JCPropertyPage.getFrame(dialog).hide();
			break;
		    }

		}

	    } else if (dialog.getMode()==JCAddRemoveDialog.MODE_ADD) {
		// Add this axis (based on the end of the axes list)
		JCAxis ax[] = chart.getChartArea().getXAxis();

		// A new axis joins the X list only if its orientation matches the first X axis; otherwise,
		// or when there are no X axes, it is appended to the Y list.
		if (ax==null || (ax[0].getIsVertical())!=(a.getIsVertical())) {
		    JCAxis ay[] = chart.getChartArea().getYAxis();
		    int index = 0;

		    if (ay==null) {
			index = 0;
		    } else {
			index = ay.length;
		    }

		    chart.getChartArea().setYAxis(index, a);
		} else {
		    chart.getChartArea().setXAxis(ax.length, a);
		}

		// Hide the dialog
		JCPropertyPage.getFrame(dialog).hide();
	    }
	    // Called after every dialog event to rebuild the tree so it shows the new axis set.
	    setObject();
	}
    }

    public static void main(String argv[]) {
      JCPropertyPage page = JCPropertyPage.getPage(getPageName());
	page.init();
	page.launch();
	JCPropertyPage.getFrame(page).setTitle(getPageTitle());
	page.setObject(new TestChart());
    }

    public static String getPageTitle() {
	return "Chart Axes Property Pages";
    }

    public static String getPageName() {
	return "ChartAxisList";
    }
}
