package jclass.chart;

import java.awt.Color;

/**
 * Base class of the line, symbol and fill styles. It holds the palette that default styles take
 * their colours from, and passes every change of a style on to the object that owns it (a
 * JCChartStyle, which tells its data view or axis). JCChartStyle, the three together, is one too.
 */
public class JCStyle extends TrackChange {

    /**
     * The colours given in turn to the styles of new series. The chart keeps one counter for line
     * colours and one for symbol colours, so the n-th series gets colour n of each.
     */
    public static final Color[] defaultColors = {
	Color.red, Color.blue, Color.green, Color.magenta, Color.orange, Color.cyan,
	Color.pink, Color.darkGray, new Color(0, 100, 0), new Color(72, 61, 139),
	new Color(139, 69, 19), Color.black, Color.gray
    };

    /** The object told of changes to this style, or null. */
    TrackChange owner;

    /**
     * Sets the object that is told when this style changes.
     * @param owner the owner of this style
     */
    void setOwner(TrackChange owner) {
	this.owner = owner;
    }

    /**
     * Records the change and passes it on to the owner.
     */
    public void setChanged(boolean mode, int flags) {
	// The change is recorded here first. Only a change being set, and not one being cleared, is
	// passed on to the owner, so a chain of styles such as symbol style, chart style, view is
	// notified at every step.
	super.setChanged(mode, flags);
	if (mode && owner != null)
	    owner.setChanged(mode, flags);
    }
}
