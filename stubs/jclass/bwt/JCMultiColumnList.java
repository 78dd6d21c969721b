/*
 * Stand-in: replaces the maker's jclass.bwt.JCMultiColumnList, which cannot be had. Written from
 * what the customizer calls, on AWT.
 */
package jclass.bwt;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * A list whose rows have several columns, under a row of column buttons (their labels), with a
 * scrollbar. Each row is a Vector of cells (shown by toString). Clicking a row selects it and
 * tells the item listeners (SELECTED, the row).
 */
public class JCMultiColumnList extends JCComponent {

    int numColumns = 1;
    String[] columnLabels = new String[0];
    Vector items = new Vector();
    int selected = -1;
    int top;
    Scrollbar scrollbar;
    Rows rows;
    Vector itemListeners = new Vector();

    /** The area showing the column buttons and the rows. */
    class Rows extends JCComponent {

        Rows() {
            enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        }

        Dimension computeSize() {
            int[] w = columnWidths(0);
            int sum = 0;
            for (int i = 0; i < w.length; i++) sum += w[i];
            return new Dimension(sum, headerHeight() + 6 * rowHeight());
        }

        void draw(Graphics g) {
            drawRows(g, this);
        }

        protected void processMouseEvent(MouseEvent e) {
            if (e.getID() == MouseEvent.MOUSE_PRESSED && isEnabled()) {
                int y = e.getY() - headerHeight();
                if (y >= 0) {
                    int row = top + y / rowHeight();
                    if (row < items.size()) {
                        selected = row;
                        repaint();
                        fireItem(new JCItemEvent(JCMultiColumnList.this, items.elementAt(row),
                                                 JCItemEvent.SELECTED));
                    }
                }
            }
            super.processMouseEvent(e);
        }
    }

    public JCMultiColumnList() {
        setLayout(new BorderLayout());
        rows = new Rows();
        rows.setBackground(Color.white);
        add("Center", rows);
        scrollbar = new Scrollbar(Scrollbar.VERTICAL);
        scrollbar.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                top = scrollbar.getValue();
                rows.repaint();
            }
        });
        add("East", scrollbar);
    }

    /**
     * Sets the number of columns.
     */
    public void setNumColumns(int n) {
        numColumns = Math.max(1, n);
        invalidate();
        repaint();
    }

    /**
     * Sets the labels of the column buttons.
     */
    public void setColumnButtons(String[] labels) {
        columnLabels = labels != null ? labels : new String[0];
        invalidate();
        repaint();
    }

    /**
     * Replaces the rows (each a Vector of cells; null: none); nothing is selected afterwards.
     */
    public void setItems(Vector rows) {
        items = rows != null ? rows : new Vector();
        selected = -1;
        top = 0;
        doLayout();
        repaint();
        this.rows.repaint();
    }

    /**
     * Returns the selected row (a Vector of cells), or null.
     */
    public Object getSelectedItem() {
        return selected >= 0 && selected < items.size() ? items.elementAt(selected) : null;
    }

    /**
     * Adds a listener told when a row is selected.
     */
    public void addItemListener(JCItemListener l) {
        if (!itemListeners.contains(l)) itemListeners.addElement(l);
    }

    void fireItem(JCItemEvent ev) {
        ev.sendTo(itemListeners);
    }

    FontMetrics metrics() {
        return getFontMetrics(getFont());
    }

    int rowHeight() {
        return metrics().getHeight() + 2;
    }

    int headerHeight() {
        return metrics().getHeight() + 6;
    }

    String cell(int row, int col) {
        Object r = items.elementAt(row);
        if (r instanceof Vector) {
            Vector v = (Vector) r;
            return col < v.size() && v.elementAt(col) != null ? v.elementAt(col).toString() : "";
        }
        return col == 0 && r != null ? r.toString() : "";
    }

    /** The width of each column; the last takes what is left of the given width. */
    int[] columnWidths(int width) {
        FontMetrics fm = metrics();
        int[] w = new int[numColumns];
        int sum = 0;
        for (int c = 0; c < numColumns; c++) {
            if (c < columnLabels.length) w[c] = fm.stringWidth(columnLabels[c]) + 12;
            for (int r = 0; r < items.size(); r++)
                w[c] = Math.max(w[c], fm.stringWidth(cell(r, c)) + 8);
            w[c] = Math.max(w[c], 20);
            sum += w[c];
        }
        if (width > sum) w[numColumns - 1] += width - sum;
        return w;
    }

    void drawRows(Graphics g, Rows area) {
        Dimension d = area.size();
        FontMetrics fm = g.getFontMetrics();
        int[] w = columnWidths(d.width);
        int hh = headerHeight();
        int rh = rowHeight();
        Color bg = getBackground() != null ? getBackground() : Color.lightGray;
        int x = 0;
        for (int c = 0; c < numColumns; c++) {
            g.setColor(bg);
            g.fillRect(x, 0, w[c], hh);
            drawShadow(g, x, 0, w[c], hh, 2, true, bg);
            g.setColor(getForeground());
            if (c < columnLabels.length)
                g.drawString(columnLabels[c].trim(), x + 6, 3 + fm.getAscent());
            x += w[c];
        }
        for (int r = top; r < items.size(); r++) {
            int y = hh + (r - top) * rh;
            if (y > d.height) break;
            if (r == selected) {
                g.setColor(new Color(0, 0, 128));
                g.fillRect(0, y, d.width, rh);
            }
            g.setColor(r == selected ? Color.white : (isEnabled() ? getForeground() : Color.gray));
            x = 0;
            for (int c = 0; c < numColumns; c++) {
                g.drawString(cell(r, c), x + 4, y + 1 + fm.getAscent());
                x += w[c];
            }
        }
    }

    public void doLayout() {
        super.doLayout();
        int visible = Math.max(1, (rows.size().height - headerHeight()) / rowHeight());
        top = Math.max(0, Math.min(top, items.size() - visible));
        scrollbar.setValues(top, visible, 0, Math.max(visible, items.size()));
    }
}
