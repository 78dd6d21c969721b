package jclass.chart;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;

import jclass.util.JCImageCreator;

/**
 * The images of the eight directions a data view's axes can take, each enabled and disabled,
 * as shown by the customizer's axis orientation pages. An image index holds three bits:
 * 1 the view is inverted (x axis vertical), 2 the horizontal axis is reversed, 4 the vertical
 * axis is reversed. Each image draws the two axes crossing, with an arrow pointing the way its
 * values grow and the axis letter beyond the arrow.
 */
public class AxesOrientationImages {

    /** Image state: drawn in colour. */
    public static final int ENABLED = 0;
    /** Image state: drawn in grey. */
    public static final int DISABLED = 1;

    static final int SIZE = 25;
    static final int NUM_IMAGES = 8;

    /**
     * Indexed [state][idx]: state must be 0 or 1 and idx 0 to 7, or the lookup throws.
     */
    static Image[][] images = new Image[2][NUM_IMAGES];

    static final String[] X_GLYPH = {
	"#   #",
	" # # ",
	"  #  ",
	" # # ",
	"#   #"
    };
    static final String[] Y_GLYPH = {
	"#   #",
	" # # ",
	"  #  ",
	"  #  ",
	"  #  "
    };

    /**
     * Returns the number of orientation images.
     */
    public static int getOrientationImageLength() {
	return NUM_IMAGES;
    }

    /**
     * Returns the image index of a view's inversion and axis reversals.
     */
    public static int viewToValue(ChartDataView view) {
	boolean inv = view.getIsInverted();
	JCAxis horiz = inv ? view.getYAxis() : view.getXAxis();
	JCAxis vert = inv ? view.getXAxis() : view.getYAxis();
	// Bit 1 inverted, bit 2 horizontal axis reversed, bit 4 vertical axis reversed. Example:
	// inverted with a reversed vertical axis gives 5.
	int value = inv ? 1 : 0;
	if (horiz != null && horiz.getIsReversed()) value |= 2;
	if (vert != null && vert.getIsReversed()) value |= 4;
	return value;
    }

    /**
     * Returns the image for a view's current orientation.
     * @param comp the component the image is shown in
     * @param state ENABLED or DISABLED
     */
    public static Image getOrientationImage(Component comp, ChartDataView view, int state) {
	return getOrientationImage(comp, viewToValue(view), state);
    }

    /**
     * Returns the image at an index (0 to getOrientationImageLength()-1), made on first use.
     * @param comp the component the image is shown in
     * @param state ENABLED or DISABLED
     */
    public static synchronized Image getOrientationImage(Component comp, int idx, int state) {
	// The method is synchronized, so each image is made once even when asked for from several
	// threads.
	if (images[state][idx] == null) {
	    JCImageCreator ic = new JCImageCreator(comp, SIZE, SIZE);
	    if (state == ENABLED) {
		ic.setColor('#', Color.black);
		ic.setColor('x', Color.blue);
		ic.setColor('y', Color.red);
	    } else {
		ic.setColor('#', Color.gray);
		ic.setColor('x', Color.gray);
		ic.setColor('y', Color.gray);
	    }
	    ic.setPixels(makePixels(idx));
	    images[state][idx] = ic.create();
	}
	return images[state][idx];
    }

    /**
     * Draws the rows of one image: axes crossing at the centre, arrowheads, letters.
     */
    static String[] makePixels(int idx) {
	char[][] grid = new char[SIZE][SIZE];
	for (int r = 0; r < SIZE; r++)
	    for (int c = 0; c < SIZE; c++)
		grid[r][c] = ' ';
	// With SIZE 25, mid is 12.
	int mid = SIZE / 2;
	boolean inv = (idx & 1) != 0;
	int hdir = (idx & 2) != 0 ? -1 : 1;	// horizontal arrow: right, or left when reversed
	int vdir = (idx & 4) != 0 ? 1 : -1;	// vertical arrow: up, or down when reversed

	// Each axis runs over pixels 7 to 17, crossing at (12, 12).
	for (int i = 7; i <= SIZE - 8; i++) {
	    grid[mid][i] = '#';
	    grid[i][mid] = '#';
	}
	// The tip is pixel 17 going forward and 7 going back. The arrowhead's arms slant three pixels
	// back from it.
	int htip = mid + hdir * (mid - 7);
	int vtip = mid + vdir * (mid - 7);
	for (int k = 1; k <= 3; k++) {
	    grid[mid - k][htip - hdir * k] = '#';
	    grid[mid + k][htip - hdir * k] = '#';
	    grid[vtip - vdir * k][mid - k] = '#';
	    grid[vtip - vdir * k][mid + k] = '#';
	}
	// the letter of each axis lies beyond its arrow
	putGlyph(grid, inv ? Y_GLYPH : X_GLYPH, inv ? 'y' : 'x', mid - 2, hdir > 0 ? SIZE - 6 : 1);
	// The vertical letter sits in rows 1 to 5 when the arrow points up, and in rows 19 to 23 when
	// it points down.
	putGlyph(grid, inv ? X_GLYPH : Y_GLYPH, inv ? 'x' : 'y', vdir < 0 ? 1 : SIZE - 6, mid - 2);

	String[] rows = new String[SIZE];
	for (int r = 0; r < SIZE; r++)
	    rows[r] = new String(grid[r]);
	return rows;
    }

    static void putGlyph(char[][] grid, String[] glyph, char c, int top, int left) {
	for (int r = 0; r < glyph.length; r++)
	    for (int k = 0; k < glyph[r].length(); k++)
		if (glyph[r].charAt(k) != ' ')
		    grid[top + r][left + k] = c;
    }
}
