/*
 * Stand-in: replaces the maker's jclass.bwt.JCOutlinerFolderNode (a folder of an outliner), which
 * cannot be had. Written from what the customizer calls, on AWT.
 */
package jclass.bwt;

import java.util.Vector;

/**
 * A node of a JCOutliner that holds other nodes. It starts open (its children show); clicking
 * its box, or double-clicking it, in the outliner closes or opens it. After changing the
 * children call JCOutliner.folderChanged.
 */
public class JCOutlinerFolderNode extends JCOutlinerNode {

    Vector children;
    boolean open = true;

    /**
     * A folder added to another folder.
     * @param label a String or a JCString
     * @param parent the folder (null: none)
     */
    public JCOutlinerFolderNode(Object label, JCOutlinerFolderNode parent) {
        super(label, parent);
    }

    /**
     * A folder carrying user data.
     * @param userData an object of the caller's choice (may be null)
     * @param label the label
     */
    public JCOutlinerFolderNode(Object userData, String label) {
        super(label);
        setUserData(userData);
    }

    /**
     * Adds a node at the end (taking it out of the folder it was in).
     */
    public void addNode(JCOutlinerNode node) {
        if (node.parent != null) node.parent.removeChild(node);
        if (children == null) children = new Vector();
        children.addElement(node);
        node.parent = this;
    }

    /**
     * Takes a node out of the folder.
     */
    public void removeChild(JCOutlinerNode node) {
        if (children == null || !children.removeElement(node)) return;
        node.parent = null;
        if (children.size() == 0) children = null;
    }

    /**
     * Takes all nodes out of the folder.
     */
    public void removeChildren() {
        if (children == null) return;
        for (int i = 0; i < children.size(); i++)
            ((JCOutlinerNode) children.elementAt(i)).parent = null;
        children = null;
    }

    /**
     * Returns the nodes of the folder, or null when it has none.
     */
    public Vector getChildren() {
        return children;
    }

}
