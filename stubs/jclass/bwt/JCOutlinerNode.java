/*
 * Stand-in: replaces the maker's jclass.bwt.JCOutlinerNode (a node of an outliner), which
 * cannot be had. Written from what the customizer calls, on AWT.
 */
package jclass.bwt;

import jclass.util.JCString;

/**
 * A node of a JCOutliner's tree: a label (a String or a JCString), user data and a style.
 */
public class JCOutlinerNode {

    Object label;
    JCOutlinerFolderNode parent;
    Object userData;
    JCOutlinerNodeStyle style;

    /**
     * @param label a String or a JCString
     */
    public JCOutlinerNode(Object label) {
        this.label = label;
    }

    /**
     * A node added to a folder.
     * @param label a String or a JCString
     * @param parent the folder (null: none)
     */
    public JCOutlinerNode(Object label, JCOutlinerFolderNode parent) {
        this.label = label;
        if (parent != null) parent.addNode(this);
    }

    /**
     * Sets the label: a String or a JCString. The outliner shows it after folderChanged or a
     * repaint.
     */
    public void setLabel(Object label) {
        this.label = label;
    }

    /**
     * Returns the folder holding the node, or null.
     */
    public JCOutlinerFolderNode getParent() {
        return parent;
    }

    /**
     * Sets an object of the caller's choice carried by the node.
     */
    public void setUserData(Object data) {
        userData = data;
    }

    public Object getUserData() {
        return userData;
    }

    /**
     * Sets how the node is drawn (null: the outliner's default style).
     */
    public void setStyle(JCOutlinerNodeStyle style) {
        this.style = style;
    }

    /**
     * Returns the label as text.
     */
    public String toString() {
        if (label instanceof JCString) return ((JCString) label).getString();
        return String.valueOf(label);
    }
}
