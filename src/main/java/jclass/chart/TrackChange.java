package jclass.chart;

import java.io.Serializable;

/**
 * Base class of the chart objects that record what changed since they were last recalculated and
 * drawn. A change is a set of flag bits: 1 asks for a repaint, 2 for a recalculation (layout), 8
 * for a move, 16 for a style change, 32 for a legend change and 128 for a change of the data
 * range. Setting a change ORs its flags in; clearing it (mode false) resets them.
 *
 * <P>A new object counts as changed in every respect, since nothing has been computed for it yet.
 */
public class TrackChange implements Serializable {

    /** Whether anything changed since the last recalculation or draw. */
    boolean changed = true;

    /** The flags of the changes recorded since then. */
    int changedFlag = 0xFFFF;

    /**
     * Records a change (mode true, flags ORed in) or clears the changes (mode false, the flags are
     * set to the given value, usually 0). Subclasses override this to pass the change on.
     * @param mode true to record a change, false to clear
     * @param flags the flags of the change
     */
    public void setChanged(boolean mode, int flags) {
	// This goes straight to record, so an override that calls super does not loop back through the
	// three-argument form.
	record(mode, flags);
    }

    /**
     * Records a change in this object. When notify is true the change goes through
     * setChanged(boolean, int) and so is passed on as that form passes it; otherwise it is only
     * recorded here.
     * @param mode true to record a change, false to clear
     * @param flags the flags of the change
     * @param notify whether to pass the change on
     */
    public void setChanged(boolean mode, int flags, boolean notify) {
	// Only with notify does the change go through the overridable form, which lets a subclass pass
	// it on.
	if (notify)
	    setChanged(mode, flags);
	else
	    record(mode, flags);
    }

    /**
     * Clearing replaces the flags instead of masking them. Clearing with 0 and then recording 2
     * leaves changed true and changedFlag 2.
     */
    private void record(boolean mode, int flags) {
	changed = mode;
	if (mode)
	    changedFlag |= flags;
	else
	    changedFlag = flags;
    }

    /**
     * Returns whether anything changed since the changes were last cleared.
     */
    public boolean getChanged() {
	return changed;
    }

    /**
     * Returns whether every one of the given flags is recorded as changed.
     * @param flags the flags to test
     */
    public boolean getChanged(int flags) {
	// Every asked flag must be present: with changedFlag 3, a test for 3 is true and a test for 5
	// is false. Once cleared, the answer is false whatever flags remain.
	return changed && (changedFlag & flags) == flags;
    }

    /**
     * Same as getChanged(), through which subclasses add changes of their parts.
     */
    public boolean isChanged() {
	return getChanged();
    }

    /**
     * Returns whether any of the given flags is recorded as changed.
     * @param flags the flags to test
     */
    public boolean isChanged(int flags) {
	// Any one asked flag is enough: with changedFlag 3, a test for 5 is true.
	return changed && (changedFlag & flags) != 0;
    }
}
