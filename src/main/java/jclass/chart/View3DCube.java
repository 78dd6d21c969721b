package jclass.chart;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;

/**
 * The preview of View3DEditor: a box drawn with the depth, elevation and rotation typed in the
 * editor. Dragging the mouse sets the elevation (up and down) and rotation (left and right), or
 * the depth when the editor's depth box is checked.
 */
public class View3DCube extends Canvas {

    View3DEditor editor;
    int lastX, lastY;

    public View3DCube(View3DEditor editor) {
	this.editor = editor;
    }

    public Dimension preferredSize() {
	return new Dimension(200, 150);
    }

    private static int value(jclass.bwt.JCTextField f) {
	try {
	    // Empty or non-numeric text counts as 0.
	    return Integer.parseInt(f.getText().trim());
	} catch (Exception e) {
	    return 0;
	}
    }

    /**
     * Draws the front face of the box and, offset by the 3D depth, its back face, joined at the
     * corners; the offsets are those the chart area computes for the same view.
     */
    public void paint(Graphics g) {
	Dimension d = size();
	// These are the same ranges mouseDrag keeps: depth 0 to 500, and angles -45 to 45.
	int depth = JCChartUtil.clamp(value(editor.textDepth), 0, 500);
	int elevation = JCChartUtil.clamp(value(editor.textElevation), -45, 45);
	int rotation = JCChartUtil.clamp(value(editor.textRotation), -45, 45);
	int w = d.width / 2, h = d.height / 2;
	double theta = JCChartUtil.degToRad(rotation), phi = JCChartUtil.degToRad(elevation);
	// The depth is a percentage, so 100 gives a depth3D of 1.0.
	double depth3D = depth / 100.0;
	// The face shrinks so that it fits with its offset. With w 100, depth 100, rotation 30 and
	// elevation 0: scale is 100 / 1.5 ≈ 66.7 and dx is about 33.
	double scale = w / (1.0 + Math.abs(Math.sin(theta)) * Math.cos(phi) * depth3D) * depth3D;
	// The offsets are capped at half the face so the box stays on the canvas.
	int dx = (int) JCChartUtil.clamp(scale * Math.sin(theta) * Math.cos(phi), -w / 2, w / 2);
	// Screen y grows downward, so a positive elevation lifts the back face.
	int dy = (int) JCChartUtil.clamp(-scale * Math.sin(phi), -h / 2, h / 2);
	// Shifting back by half the offset centres the front and back faces together.
	int x = (d.width - w) / 2 - dx / 2, y = (d.height - h) / 2 - dy / 2;
	// The back face and the joining edges are drawn first, so the front outline covers them.
	g.setColor(Color.gray);
	g.drawRect(x + dx, y + dy, w, h);
	g.drawLine(x, y, x + dx, y + dy);
	g.drawLine(x + w, y, x + w + dx, y + dy);
	g.drawLine(x, y + h, x + dx, y + h + dy);
	g.drawLine(x + w, y + h, x + w + dx, y + h + dy);
	g.setColor(getForeground() == null ? Color.black : getForeground());
	g.drawRect(x, y, w, h);
    }

    public boolean mouseDown(Event evt, int x, int y) {
	lastX = x;
	lastY = y;
	return true;
    }

    public boolean mouseDrag(Event evt, int x, int y) {
	// The deltas count from the last event, not from the press.
	int ddx = x - lastX, ddy = y - lastY;
	lastX = x;
	lastY = y;
	if (editor.cbDepth != null && editor.cbDepth.getState()) {
	    editor.textDepth.setText(String.valueOf(
		JCChartUtil.clamp(value(editor.textDepth) + ddx - ddy, 0, 500)));
	} else {
	    editor.textRotation.setText(String.valueOf(
		JCChartUtil.clamp(value(editor.textRotation) + ddx, -45, 45)));
	    editor.textElevation.setText(String.valueOf(
		JCChartUtil.clamp(value(editor.textElevation) - ddy, -45, 45)));
	}
	editor.setSelectedValue(true);
	return true;
    }
}
