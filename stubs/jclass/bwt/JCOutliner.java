/*
 * Stand-in: replaces the maker's jclass.bwt.JCOutliner (a tree shown as a list), which cannot be
 * had. Written from what the customizer calls, on AWT.
 */
package jclass.bwt;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import jclass.util.JCString;

/**
 * A tree of nodes shown as an indented list, one row per node, with a scrollbar. A folder has a
 * box showing + (closed) or - (open); clicking the box, or double-clicking the folder, closes or
 * opens it.
 * <p>
 * Clicking a row selects its node and tells the item listeners (SELECTED, the node);
 * selectNode does the same. Double-clicking a row tells the action listeners. setFocusNode
 * selects a node and tells nobody. The source of the events is the outliner.
 */
public class JCOutliner extends JCComponent {

    static final int INDENT = 16;
    static final int BOX = 9;

    JCOutlinerNode root;
    boolean rootVisible = true;
    JCOutlinerNode selected;
    JCOutlinerNodeStyle defaultStyle = new JCOutlinerNodeStyle();
    Area area;
    Scrollbar scrollbar;
    int top;
    Vector itemListeners = new Vector();
    Vector actionListeners = new Vector();

    /** The area drawing the rows. */
    class Area extends JCComponent {

        Area() {
            enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        }

        Dimension computeSize() {
            Vector rows = getRows();
            FontMetrics fm = getFontMetrics(getFont());
            int w = 0;
            for (int i = 0; i < rows.size(); i++) {
                JCOutlinerNode n = (JCOutlinerNode) rows.elementAt(i);
                w = Math.max(w, textX(n) + labelWidth(n, fm) + 4);
            }
            Insets in = getInsets();
            return new Dimension(w + in.left + in.right,
                                 Math.max(5, rows.size()) * rowHeight() + in.top + in.bottom);
        }

        void draw(Graphics g) {
            drawRows(g);
        }

        protected void processMouseEvent(MouseEvent e) {
            if (e.getID() == MouseEvent.MOUSE_PRESSED && isEnabled()) {
                clicked(e);
            }
            super.processMouseEvent(e);
        }
    }

    /**
     * @param root the root node (usually a JCOutlinerFolderNode)
     * @param applet the applet it is in (not needed by this stand-in; may be null)
     * @param name the component name (may be null)
     */
    public JCOutliner(JCOutlinerNode root, Applet applet, String name) {
        this.root = root;
        if (name != null) setName(name);
        setLayout(new BorderLayout());
        area = new Area();
        add("Center", area);
        scrollbar = new Scrollbar(Scrollbar.VERTICAL);
        scrollbar.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                top = scrollbar.getValue();
                area.repaint();
            }
        });
        add("East", scrollbar);
    }

    /**
     * Returns the root node.
     */
    public JCOutlinerNode getRootNode() {
        return root;
    }

    /**
     * false: the root's row is not shown, its children are the top rows.
     */
    public void setRootVisible(boolean visible) {
        rootVisible = visible;
        folderChanged(null);
    }

    /**
     * Returns the component that draws the rows (for its insets, colours and highlight).
     */
    public JCComponent getOutliner() {
        return area;
    }

    /**
     * Returns the selected node, or null.
     */
    public JCOutlinerNode getSelectedNode() {
        return selected;
    }

    /**
     * Returns the row of the selected node among the rows shown, or -1.
     */
    public int getSelectedIndex() {
        return selected == null ? -1 : getRows().indexOf(selected);
    }

    /**
     * Selects the node (opening the folders above it) and tells the item listeners.
     * @param node the node
     * @param ev the event that made the selection (may be null)
     */
    public void selectNode(JCOutlinerNode node, AWTEvent ev) {
        setFocusNode(node, ev);
        if (node != null)
            fireItem(new JCItemEvent(this, node, JCItemEvent.SELECTED));
    }

    /**
     * Selects the node (opening the folders above it) and scrolls to it, telling nobody.
     * @param node the node
     * @param ev the event that moved the focus (may be null)
     */
    public void setFocusNode(JCOutlinerNode node, AWTEvent ev) {
        selected = node;
        for (JCOutlinerFolderNode f = node != null ? node.parent : null; f != null; f = f.parent)
            f.open = true;
        int row = getSelectedIndex();
        int visible = visibleRows();
        if (row >= 0 && (row < top || row >= top + visible)) top = Math.max(0, row - visible + 1);
        folderChanged(null);
    }

    /**
     * Shows the tree again after nodes of this folder were added, removed or relabelled. A
     * selected node no longer in the tree is no longer selected.
     */
    public void folderChanged(JCOutlinerFolderNode folder) {
        if (selected != null && !inTree(selected)) selected = null;
        updateScrollbar();
        area.invalidate();
        area.repaint();
        validate();
    }

    /**
     * Adds a listener told when a node is selected.
     */
    public void addItemListener(JCItemListener l) {
        if (!itemListeners.contains(l)) itemListeners.addElement(l);
    }

    /**
     * Adds a listener told when a row is double-clicked.
     */
    public void addActionListener(JCActionListener l) {
        if (!actionListeners.contains(l)) actionListeners.addElement(l);
    }

    void fireItem(JCItemEvent ev) {
        ev.sendTo(itemListeners);
    }

    void fireAction() {
        JCActionEvent ev = new JCActionEvent(this);
        ev.sendTo(actionListeners);
    }

    boolean inTree(JCOutlinerNode n) {
        while (n.parent != null) n = n.parent;
        return n == root;
    }

    /** The nodes shown, top to bottom. */
    Vector getRows() {
        Vector rows = new Vector();
        if (root != null) {
            if (rootVisible) addRows(rows, root);
            else addChildren(rows, root);
        }
        return rows;
    }

    void addRows(Vector rows, JCOutlinerNode n) {
        rows.addElement(n);
        addChildren(rows, n);
    }

    void addChildren(Vector rows, JCOutlinerNode n) {
        if (!(n instanceof JCOutlinerFolderNode)) return;
        JCOutlinerFolderNode f = (JCOutlinerFolderNode) n;
        if (!f.open || f.children == null) return;
        for (int i = 0; i < f.children.size(); i++) addRows(rows, (JCOutlinerNode) f.children.elementAt(i));
    }

    int level(JCOutlinerNode n) {
        int level = 0;
        for (JCOutlinerFolderNode f = n.parent; f != null; f = f.parent) level++;
        return rootVisible ? level : level - 1;
    }

    JCOutlinerNodeStyle style(JCOutlinerNode n) {
        return n.style != null ? n.style : defaultStyle;
    }

    int rowHeight() {
        return area.getFontMetrics(area.getFont()).getHeight() + 2;
    }

    int visibleRows() {
        Insets in = area.getInsets();
        return Math.max(1, (area.size().height - in.top - in.bottom) / rowHeight());
    }

    /** Where the node's icon or label starts. */
    int textX(JCOutlinerNode n) {
        return area.getInsets().left + 2 + level(n) * INDENT + BOX + 5;
    }

    int labelWidth(JCOutlinerNode n, FontMetrics fm) {
        Image icon = style(n).itemIcon;
        int w = icon != null ? Math.max(0, icon.getWidth(area)) + 3 : 0;
        if (n.label instanceof JCString) return w + ((JCString) n.label).getWidth(area, area.getFont());
        return w + fm.stringWidth(n.toString());
    }

    void updateScrollbar() {
        int visible = visibleRows();
        int count = getRows().size();
        top = Math.max(0, Math.min(top, count - visible));
        scrollbar.setValues(top, visible, 0, Math.max(visible, count));
    }

    public void doLayout() {
        super.doLayout();
        updateScrollbar();
    }

    void drawRows(Graphics g) {
        Vector rows = getRows();
        FontMetrics fm = g.getFontMetrics();
        Insets in = area.getInsets();
        int rh = rowHeight();
        Dimension d = area.size();
        for (int i = top; i < rows.size(); i++) {
            int y = in.top + (i - top) * rh;
            if (y > d.height) break;
            JCOutlinerNode n = (JCOutlinerNode) rows.elementAt(i);
            JCOutlinerNodeStyle st = style(n);
            int x = textX(n);
            if (n instanceof JCOutlinerFolderNode) {
                int bx = x - BOX - 5;
                int by = y + (rh - BOX) / 2;
                g.setColor(area.isEnabled() ? area.getForeground() : Color.gray);
                g.drawRect(bx, by, BOX - 1, BOX - 1);
                g.drawLine(bx + 2, by + BOX / 2, bx + BOX - 3, by + BOX / 2);
                if (!((JCOutlinerFolderNode) n).open)
                    g.drawLine(bx + BOX / 2, by + 2, bx + BOX / 2, by + BOX - 3);
            }
            int w = labelWidth(n, fm);
            if (n == selected) {
                g.setColor(st.backgroundSelected);
                g.fillRect(x - 1, y, w + 2, rh);
                g.setColor(st.foregroundSelected);
            } else {
                g.setColor(area.isEnabled() ? area.getForeground() : Color.gray);
            }
            if (st.itemIcon != null) {
                g.drawImage(st.itemIcon, x, y + (rh - Math.max(0, st.itemIcon.getHeight(area))) / 2, area);
                x += Math.max(0, st.itemIcon.getWidth(area)) + 3;
            }
            if (n.label instanceof JCString) {
                ((JCString) n.label).draw(area, g, new Rectangle(x, y + 1, w, rh), 0);
            } else {
                g.drawString(n.toString(), x, y + 1 + fm.getAscent());
            }
        }
    }

    /** A mouse press on the rows. */
    void clicked(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
        int clicks = e.getClickCount();
        Vector rows = getRows();
        int row = top + (y - area.getInsets().top) / rowHeight();
        if (y < area.getInsets().top || row >= rows.size()) return;
        JCOutlinerNode n = (JCOutlinerNode) rows.elementAt(row);
        int tx = textX(n);
        if (n instanceof JCOutlinerFolderNode
            && (clicks == 2 || (x >= tx - BOX - 5 && x < tx - 3))) {
            JCOutlinerFolderNode f = (JCOutlinerFolderNode) n;
            f.open = !f.open;
            folderChanged(f);
            if (clicks != 2) return;
        }
        if (clicks == 2) {
            fireAction();
        } else {
            selectNode(n, e);
        }
    }
}
