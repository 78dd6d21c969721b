package jclass.chart;

/**
 * Carries out a mouse action (an EventTrigger action: rotate, zoom, translate, edit, pick, depth
 * or customize) on the chart area while the mouse is dragged: start at the press, animate at
 * each move, end at the release, and reanimate to redraw the feedback after a repaint.
 */
abstract class ActionHandler {

    /** The chart area the action works on. */
    JCChartArea area;

    ActionHandler(JCChartArea area) {
	this.area = area;
    }

    /**
     * Returns the handler of an EventTrigger action for the chart area, or null when there is
     * none for that action.
     */
    static ActionHandler makeHandler(int action, JCChartArea area) {
	// [actions] handlers of the rotate, zoom, translate, edit, pick, depth and customize actions
	return null;
    }

    /** Starts the action at the point where the mouse was pressed. */
    abstract void start(int x, int y);

    /** Follows the mouse to a new point. */
    abstract void animate(int x, int y);

    /** Ends the action at the point where the mouse was released. */
    abstract void end(int x, int y);

    /** Draws the action's feedback again at the last point, after the chart area was painted. */
    abstract void reanimate(int x, int y);
}
