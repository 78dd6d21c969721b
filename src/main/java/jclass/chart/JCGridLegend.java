package jclass.chart;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;

import jclass.util.JCVector;

/**
 * The legend of the chart: the items of each data view (its title, then one item per series with
 * the series symbol and label) laid out in a grid. Vertically, every item takes a row and the
 * views follow one another; horizontally, each view takes a row with its items side by side.
 */
public class JCGridLegend extends JCLegend {

    /** Pixels between a symbol and its text. */
    static final int SYMBOL_GAP = 4;
    /** Pixels between rows. */
    static final int ROW_GAP = 2;
    /** Pixels between items placed side by side. */
    static final int COLUMN_GAP = 10;

    public JCGridLegend() {
    }

    /**
     * Lays the items out from the top left of the drawing area.
     * @return the size the items take
     */
    public Dimension layoutLegend(JCVector legendItems, boolean vertical, Font font) {
	int width = 0, height = 0;
	if (legendItems == null) return new Dimension(0, 0);
	for (int v = 0; v < legendItems.size(); v++) {
	    JCVector items = (JCVector) legendItems.elementAt(v);
	    if (items.size() == 0) continue;
	    int x = 0, rowHeight = 0;
	    for (int i = 0; i < items.size(); i++) {
		JCLegendItem item = (JCLegendItem) items.elementAt(i);
		Dimension d = size(item);
		if (vertical) {
		    place(item, 0, height, d);
		    height += d.height + ROW_GAP;
		    width = Math.max(width, d.width);
		} else {
		    place(item, x, height, d);
		    x += d.width + COLUMN_GAP;
		    rowHeight = Math.max(rowHeight, d.height);
		}
	    }
	    if (!vertical) {
		width = Math.max(width, x - COLUMN_GAP);
		height += rowHeight + ROW_GAP;
	    }
	}
	if (height > 0)
	    height -= ROW_GAP;
	return new Dimension(width, height);
    }

    /** The size of an item: its symbol beside its text. */
    private static Dimension size(JCLegendItem item) {
	Dimension t = item.textDim == null ? new Dimension(0, 0) : item.textDim;
	if (item.symbolDim == null)
	    return new Dimension(t.width, t.height);
	return new Dimension(item.symbolDim.width + SYMBOL_GAP + t.width,
			     Math.max(item.symbolDim.height, t.height));
    }

    /** Places an item with its symbol and text centred in its row. */
    private static void place(JCLegendItem item, int x, int y, Dimension d) {
	item.pos = new Point(x, y);
	item.dim = d;
	item.pickRectangle = null;
	int textHeight = item.textDim == null ? 0 : item.textDim.height;
	if (item.symbolDim == null) {
	    item.textPos = new Point(0, (d.height - textHeight) / 2);
	} else {
	    item.symbolPos = new Point(0, (d.height - item.symbolDim.height) / 2);
	    item.textPos = new Point(item.symbolDim.width + SYMBOL_GAP, (d.height - textHeight) / 2);
	}
    }
}
