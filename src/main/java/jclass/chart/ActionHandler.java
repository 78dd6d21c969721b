package jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Carries out a mouse action (an EventTrigger action: rotate, zoom, translate, edit, pick, depth
 * or customize) on the chart area while the mouse is dragged: start at the press, animate at
 * each move, end at the release, and reanimate to redraw the feedback after a repaint.
 *
 * <P>The points are those the chart passes to JCChartArea.startAction, showAction and endAction:
 * in the chart's drawing area, where the chart area draws its rubber band.
 */
abstract class ActionHandler {

    /** The chart area the action works on. */
    JCChartArea area;

    ActionHandler(JCChartArea area) {
	this.area = area;
    }

    /**
     * Returns the handler of an EventTrigger action for the chart area, or null when there is
     * none for that action: rotate and depth need a chart drawn in 3D (bar, stacking bar or pie),
     * zoom and translate a horizontal and a vertical action axis.
     */
    static ActionHandler makeHandler(int action, JCChartArea area) {
	switch (action) {
	case EventTrigger.ZOOM:
	case EventTrigger.TRANSLATE:
	    JCAxis h = area.horizActionAxis, v = area.vertActionAxis;
	    // A null axis passes this test, and ZoomHandler.zoom and TranslateHandler.move skip a null
	    // axis. Only two set axes facing the same way are refused, with a message and no handler.
	    if (h != null && v != null && h.isVertical == v.isVertical) {
		System.out.println(JCChartBundle.string("jclass.chart.Key45"));
		return null;
	    }
	    if (action == EventTrigger.ZOOM)
		return new ZoomHandler(area);
	    return new TranslateHandler(area);
	case EventTrigger.ROTATE:
	case EventTrigger.DEPTH:
	    // Only a chart area with hasBar set gets a rotate or depth handler; any other gets none.
	    if (!area.hasBar) return null;
	    return new View3DHandler(area, action == EventTrigger.DEPTH);
	case EventTrigger.EDIT:
	    return new EditHandler(area);
	case EventTrigger.PICK:
	    return new PickHandler(area);
	case EventTrigger.CUSTOMIZE:
	    return new CustomizeHandler(area);
	}
	return null;
    }

    /** Starts the action at the point where the mouse was pressed. */
    abstract void start(int x, int y);

    /** Follows the mouse to a new point. */
    void animate(int x, int y) {
    }

    /** Ends the action at the point where the mouse was released. */
    void end(int x, int y) {
    }

    /** Draws the action's feedback again at the last point, after the chart area was painted. */
    void reanimate(int x, int y) {
    }

    /**
     * Returns a point of the action in the chart's coordinates, those of the parts' bounds, of
     * picking and of the drawing classes' edits.
     */
    Point chartPoint(int x, int y) {
	Rectangle r = area.getParent().getDrawingArea();
	// Example: with the chart's drawing area at (10, 20), an action point of (5, 5) becomes (15,
	// 25).
	return new Point(x + r.x, y + r.y);
    }

    /**
     * Returns the pixel along an axis of a point of the action, as JCAxis.toData takes it (in
     * the chart area's drawing area).
     */
    int axisPixel(JCAxis axis, int x, int y) {
	Point p = chartPoint(x, y);
	Rectangle r = area.getDrawingArea();
	// Both areas are taken off, so the result counts from the chart area's drawing area along the
	// axis's own direction.
	return axis.isVertical ? p.y - r.y : p.x - r.x;
    }

    /**
     * Zoom: the rectangle dragged is drawn as a rubber band; on release the horizontal and
     * vertical action axes take its range.
     */
    static class ZoomHandler extends ActionHandler {
	Point start, now;

	ZoomHandler(JCChartArea area) {
	    super(area);
	}

	void start(int x, int y) {
	    start = new Point(x, y);
	    now = start;
	    // inAction is set only once the action has really started.
	    area.inAction = true;
	}

	void animate(int x, int y) {
	    // the band is drawn in XOR, so drawing the last one again erases it
	    area.drawRubberBand(start, now);
	    now = new Point(x, y);
	    area.drawRubberBand(start, now);
	}

	void reanimate(int x, int y) {
	    // rbGC draws in the chart's coordinates, the band is in its drawing area
	    Graphics g = area.rbGC;
	    Rectangle r = area.getParent().getDrawingArea();
	    // g may be null, so both translations are guarded, and the second undoes the first to
	    // leave rbGC as it was.
	    if (g != null) g.translate(r.x, r.y);
	    area.drawRubberBand(start, now);
	    if (g != null) g.translate(-r.x, -r.y);
	}

	void end(int x, int y) {
	    // Erases the last band before the axes change and the chart area is drawn again.
	    area.drawRubberBand(start, now);
	    JCChart chart = area.getParent();
	    boolean prev = chart.getIsBatched();
	    // The batch gathers both axes' changes into one repaint. The previous state is put back,
	    // so a batch already held by the caller is not released.
	    chart.setIsBatched(true);
	    // a click, or a band of no width or height, zooms nothing
	    if (x != start.x && y != start.y) {
		zoom(area.horizActionAxis, x, y);
		zoom(area.vertActionAxis, x, y);
	    }
	    area.cancel();
	    chart.setIsBatched(prev);
	}

	/** Sets the range of an axis to the values at the band's two edges across it. */
	void zoom(JCAxis axis, int x, int y) {
	    if (axis == null) return;
	    double d1 = axis.toData(axisPixel(axis, start.x, start.y), !axis.backPlane);
	    double d2 = axis.toData(axisPixel(axis, x, y), !axis.backPlane);
	    // The band can be dragged either way, so the two edge values are sorted into min and max.
	    axis.setMin(Math.min(d1, d2));
	    axis.setMax(Math.max(d1, d2));
	    area.getParent().sendEvent(axis);
	}
    }

    /**
     * Translate: the ranges of the horizontal and vertical action axes follow the mouse.
     */
    static class TranslateHandler extends ActionHandler {
	Point last;

	TranslateHandler(JCChartArea area) {
	    super(area);
	}

	void start(int x, int y) {
	    last = new Point(x, y);
	    area.inAction = true;
	}

	void animate(int x, int y) {
	    JCChart chart = area.getParent();
	    boolean prev = chart.getIsBatched();
	    chart.setIsBatched(true);
	    move(area.horizActionAxis, x, y);
	    move(area.vertActionAxis, x, y);
	    // last moves only after both axes, since move measures each axis from it.
	    last = new Point(x, y);
	    chart.setIsBatched(prev);
	}

	/**
	 * Moves the range of an axis by the data the mouse moved over along it, so that the data
	 * under the mouse moves with it.
	 */
	void move(JCAxis axis, int x, int y) {
	    // An axis without an annotation handler is not moved.
	    if (axis == null || axis.annoHandler == null) return;
	    int along = axisPixel(axis, x, y) - axisPixel(axis, last.x, last.y);
	    if (along == 0) return;
	    // pixels count down the screen, vertical axes up
	    if (axis.isVertical) along = -along;
	    AxisHandler h = axis.annoHandler;
	    // Example: range 100 over 200 pixels with the mouse 20 pixels along gives translate(-10).
	    // Math.max keeps a zero-length axis from dividing by zero.
	    h.translate(-along * h.range() / Math.max(1, axis.pixelLength()));
	    // Both bounds are marked as set, so a later recalculation keeps the moved range and does
	    // not restore the default.
	    axis.min.isDefault = false;
	    axis.max.isDefault = false;
	    axis.setChanged(true, 2);
	}

	void end(int x, int y) {
	    // The last move is applied before the action ends and the axes' events are sent.
	    animate(x, y);
	    area.cancel();
	    JCChart chart = area.getParent();
	    if (area.horizActionAxis != null) chart.sendEvent(area.horizActionAxis);
	    if (area.vertActionAxis != null) chart.sendEvent(area.vertActionAxis);
	}
    }

    /**
     * Rotate and depth: dragging right turns the chart area (rotation) and up raises it
     * (elevation), a degree a pixel; or, for depth, dragging right or up deepens it.
     */
    static class View3DHandler extends ActionHandler {
	boolean depth;
	Point last;

	View3DHandler(JCChartArea area, boolean depth) {
	    super(area);
	    this.depth = depth;
	}

	void start(int x, int y) {
	    last = new Point(x, y);
	    area.inAction = true;
	}

	void animate(int x, int y) {
	    // Only the change since the last point is added, so each move turns the chart by that step
	    // alone.
	    int dx = x - last.x, dy = y - last.y;
	    last = new Point(x, y);
	    JCChart chart = area.getParent();
	    boolean prev = chart.getIsBatched();
	    chart.setIsBatched(true);
	    if (depth) {
		// Example: 5 pixels right and 3 up gives dx 5, dy -3, so the depth grows by 8.
		area.setDepth(area.depth + dx - dy);
	    } else {
		area.setRotation(area.rotation + dx);
		// Screen y grows downward, so dragging up raises the elevation.
		area.setElevation(area.elevation - dy);
	    }
	    chart.setIsBatched(prev);
	}

	void end(int x, int y) {
	    animate(x, y);
	    area.cancel();
	    // The cast selects the JCAxis overload of sendEvent.
	    area.getParent().sendEvent((JCAxis) null);
	}
    }

    /**
     * Edit: the data point nearest the press follows the mouse along its view's y axis (the
     * drawing class draws the feedback); on release the series takes the value there.
     */
    static class EditHandler extends ActionHandler {
	JCDataIndex index;
	ChartDraw draw;
	/** The press; a click, let go where it was pressed, changes no value. */
	Point start;

	EditHandler(JCChartArea area) {
	    super(area);
	}

	void start(int x, int y) {
	    index = area.pick(chartPoint(x, y), null, -1);
	    // Only a pick that hit a point of a series looks for a drawing class.
	    if (index != null && index.series != null && index.point >= 0)
		draw = area.getDrawable(index.dataView);
	    if (draw == null) {
		// With index cleared, animate and end do nothing.
		index = null;
		return;
	    }
	    start = new Point(x, y);
	    area.inAction = true;
	    draw.startEdit(index);
	}

	void animate(int x, int y) {
	    if (index == null) return;
	    Point p = chartPoint(x, y);
	    draw.showEdit(index, p.x, p.y);
	}

	void end(int x, int y) {
	    if (index == null) return;
	    Point p = chartPoint(x, y);
	    // the pixel along the y axis where the point was let go; -1 when the type edits nothing
	    int pixel = draw.endEdit(index, p.x, p.y);
	    area.cancel();
	    // The edit is always ended and the action cancelled, even when no value is set.
	    if ((x == start.x && y == start.y) || pixel == -1) return;
	    index.series.editPoint(index.point, index.dataView.yaxis.toData(pixel, draw.drawFront));
	}
    }

    /**
     * Pick: the chart's listeners are told what was picked at the press (JCChart.pick).
     */
    static class PickHandler extends ActionHandler {

	PickHandler(JCChartArea area) {
	    super(area);
	}

	void start(int x, int y) {
	    JCChart chart = area.getParent();
	    JCDataIndex index = chart.pick(chartPoint(x, y), null);
	    // No event is sent when nothing was picked.
	    if (index != null)
		chart.sendEvent(index);
	}
    }

    /**
     * Customize: opens the chart customizer on the chart. It is loaded by name, so that the
     * chart does not need the customizer package.
     */
    static class CustomizeHandler extends ActionHandler {

	CustomizeHandler(JCChartArea area) {
	    super(area);
	}

	void start(int x, int y) {
	    try {
		JCCustomizerPage page = (JCCustomizerPage)
		    Class.forName("jclass.chart.customizer.JCChartCustomizer").newInstance();
		page.init();
		page.setObject(area.getParent());
		page.launch();
	    } catch (Exception e) {
		JCCustomizerPage.showError(JCChartBundle.string("jclass.chart.Key20") + "\n" + e);
	    }
	}
    }
}
