package jclass.chart;

import java.awt.Color;
import java.io.Serializable;

/**
 * A marker of the chart area: a line drawn across the plot at a value of an axis.
 */
public class JCMarker implements Serializable {

    JCAxis axis;
    double value;
    JCLineStyle lineStyle = new JCLineStyle(1, Color.black, JCLineStyle.SOLID);

    public JCMarker() {
    }

    /**
     * @param axis the axis the value is on
     * @param value where the marker is
     */
    public JCMarker(JCAxis axis, double value) {
	this.axis = axis;
	this.value = value;
    }

    public JCAxis getAxis() {
	return axis;
    }

    public void setAxis(JCAxis axis) {
	this.axis = axis;
	changed();
    }

    public double getValue() {
	return value;
    }

    public void setValue(double value) {
	this.value = value;
	changed();
    }

    public JCLineStyle getLineStyle() {
	return lineStyle;
    }

    public void setLineStyle(JCLineStyle style) {
	if (style != null)
	    lineStyle = style;
	changed();
    }

    private void changed() {
	if (axis != null)
	    axis.setChanged(true, 1);
    }
}
