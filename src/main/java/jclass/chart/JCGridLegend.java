package jclass.chart;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;

import jclass.util.JCVector;

/**
 * The legend of the chart: the items of each data view (its title, then one item per series with
 * the series symbol and label) laid out in a grid of equal cells. Vertically, a view's title
 * takes a row and its items fill columns downwards, starting a new column when the room the
 * chart leaves for the legend is full; horizontally, the title starts the view's row and the
 * items follow it side by side, wrapping to a new row when the room is full. The columns (rows)
 * take at most half the room; items beyond that are cut by the chart.
 */
public class JCGridLegend extends JCLegend {

    /** Pixels between a symbol and its text. */
    static final int SYMBOL_GAP = 4;
    /** Pixels between rows. */
    static final int ROW_GAP = 2;
    /** Pixels between items placed side by side. */
    static final int COLUMN_GAP = 10;

    /**
     * The room the chart leaves for the legend (its size with border and insets), set by the
     * chart before it asks for the legend's size; null for no limit.
     */
    transient Dimension room;

    public JCGridLegend() {
    }

    /**
     * Lays the items out from the top left of the drawing area.
     * @return the size the items take
     */
    public Dimension layoutLegend(JCVector legendItems, boolean vertical, Font font) {
	int width = 0, height = 0;
	if (legendItems == null) return new Dimension(0, 0);
	Dimension inner = null;
	if (room != null) {
	    // The border is counted on both sides, and the insets are taken off as well, to leave the
	    // room for the items themselves.
	    int b = 2 * getBorderWidth();
	    inner = new Dimension(room.width - b - insets.left - insets.right,
				  room.height - b - insets.top - insets.bottom);
	}
	for (int v = 0; v < legendItems.size(); v++) {
	    JCVector items = (JCVector) legendItems.elementAt(v);
	    // A view with no items takes no room at all, not even a gap.
	    if (items.size() == 0) continue;

	    // the view's title: a row of its own, or the start of the view's row
	    int start = 0, titleWidth = 0, titleHeight = 0;
	    JCLegendItem first = (JCLegendItem) items.elementAt(0);
	    if (isTitleItem(first)) {
		Dimension d = size(first);
		// The title is placed at its own size, not at the cell size shared by the items.
		place(first, 0, height, d);
		start = 1;
		width = Math.max(width, d.width);
		if (vertical) {
		    height += d.height + ROW_GAP;
		} else {
		    titleWidth = d.width + COLUMN_GAP;
		    titleHeight = d.height;
		}
	    }

	    // the cell: as large as the largest item
	    int n = items.size() - start;
	    Dimension cell = new Dimension(0, 0);
	    for (int i = start; i < items.size(); i++) {
		Dimension d = size((JCLegendItem) items.elementAt(i));
		cell.width = Math.max(cell.width, d.width);
		cell.height = Math.max(cell.height, d.height);
	    }

	    // how many cells a column (vertical) or a row (horizontal) holds: as many as fit, but
	    // the columns (rows) take at most half the room, the rest being the chart area's
	    int perLine = n;
	    if (inner != null && n > 0) {
		int maxLines;
		if (vertical) {
		    // n cells with gaps between them take n * (h + gap) - gap, so the gap is added to the
		    // room before dividing. With 100 pixels left, cells 20 high and a gap of 2, (100 + 2)
		    // / 22 gives 4 cells, which take 86 pixels.
		    perLine = (inner.height - height + ROW_GAP) / (cell.height + ROW_GAP);
		    // Only half the width is allowed for the columns.
		    maxLines = (inner.width / 2 + COLUMN_GAP) / (cell.width + COLUMN_GAP);
		} else {
		    perLine = (inner.width - titleWidth + COLUMN_GAP) / (cell.width + COLUMN_GAP);
		    // The height already used by earlier views counts against the half of the height
		    // allowed.
		    maxLines = (inner.height / 2 - height + ROW_GAP) / (cell.height + ROW_GAP);
		}
		maxLines = Math.max(1, maxLines);
		// When n cells will not fit in maxLines lines, each line is made longer instead. For 10
		// items and 2 lines, that gives 5 per line; the chart cuts whatever overflows.
		perLine = Math.max(perLine, (n + maxLines - 1) / maxLines);
		// This keeps perLine between 1 and n even when the room is zero or negative, so the
		// divisions below never divide by zero.
		perLine = Math.max(1, Math.min(n, perLine));
	    }
	    int lines = n == 0 ? 0 : (n + perLine - 1) / perLine;
	    for (int k = 0; k < n; k++) {
		// Vertically the items run down a column and then move to the next one; horizontally they
		// run along a row and then wrap.
		int col = vertical ? k / perLine : k % perLine;
		int row = vertical ? k % perLine : k / perLine;
		place((JCLegendItem) items.elementAt(start + k),
		      titleWidth + col * (cell.width + COLUMN_GAP),
		      height + row * (cell.height + ROW_GAP), cell);
	    }
	    int cols = vertical ? lines : Math.min(n, perLine);
	    int rows = vertical ? Math.min(n, perLine) : lines;
	    if (n > 0)
		width = Math.max(width, titleWidth + cols * (cell.width + COLUMN_GAP) - COLUMN_GAP);
	    int itemsHeight = rows == 0 ? 0 : rows * (cell.height + ROW_GAP) - ROW_GAP;
	    // Horizontally the title sits beside the items, so the row is as high as the taller of the
	    // two.
	    height += Math.max(titleHeight, itemsHeight) + ROW_GAP;
	}
	// This drops the gap left after the last view.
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

    /** Places an item in a cell, with its symbol and text centred in the cell's height. */
    private static void place(JCLegendItem item, int x, int y, Dimension cell) {
	item.pos = new Point(x, y);
	item.dim = new Dimension(cell);
	item.pickRectangle = null;
	int textHeight = item.textDim == null ? 0 : item.textDim.height;
	if (item.symbolDim == null) {
	    item.textPos = new Point(0, (cell.height - textHeight) / 2);
	} else {
	    item.symbolPos = new Point(0, (cell.height - item.symbolDim.height) / 2);
	    item.textPos = new Point(item.symbolDim.width + SYMBOL_GAP,
				     (cell.height - textHeight) / 2);
	}
    }
}
