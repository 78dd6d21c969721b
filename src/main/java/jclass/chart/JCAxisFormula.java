package jclass.chart;

import java.io.Serializable;

/**
 * Relates an axis to another one, its originator: the axis shows value = multiplier * x +
 * constant for each value x of the originator, so its range, origin and spacing follow the
 * originator's (a Fahrenheit axis beside a Celsius one, for instance).
 */
public class JCAxisFormula implements Serializable {

    /** The axis this formula belongs to. */
    JCAxis parent;
    JCAxis originator;
    double multiplier = 1.0;
    double constant = 0.0;

    JCAxisFormula(JCAxis parent) {
	this.parent = parent;
    }

    public JCAxis getOriginator() {
	return originator;
    }

    /**
     * Sets the axis this one follows; null to follow none.
     */
    public void setOriginator(JCAxis axis) {
	// An axis cannot follow itself; null is allowed and stops the following.
	if (axis == parent && axis != null)
	    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key86"));
	originator = axis;
	changed();
    }

    public double getMultiplier() {
	return multiplier;
    }

    public void setMultiplier(double m) {
	multiplier = m;
	changed();
    }

    public double getConstant() {
	return constant;
    }

    public void setConstant(double c) {
	constant = c;
	changed();
    }

    private void changed() {
	if (parent != null)
	    parent.setChanged(true, 2);
    }

    /**
     * Sets the default range, origin, spacing and precision of the axis from its originator's,
     * so that each value x of the originator lies level with multiplier * x + constant on this
     * axis and this axis is numbered beside the originator's numbers (212 beside 100 for
     * Fahrenheit against Celsius).
     */
    void calcRelatedParams() {
	// Without an originator, or with no axis to set, the axis keeps the defaults it computes
	// itself.
	if (originator == null || parent == null) return;
	JCAxis o = originator;
	// Both ends are mapped and then ordered, since a negative multiplier swaps them. Celsius 0 to
	// 100 with multiplier 1.8 and constant 32 gives 32 to 212; with multiplier -1 and constant 0
	// it gives -100 to 0.
	double a = multiplier * o.min.value + constant;
	double b = multiplier * o.max.value + constant;
	if (parent.min.isDefault) parent.min.value = Math.min(a, b);
	if (parent.max.isDefault) parent.max.value = Math.max(a, b);
	if (parent.origin.isDefault)
	    parent.origin.value = multiplier * o.origin.value + constant;
	// Spacings are distances, so only the size of the multiplier is used and they stay positive.
	double m = Math.abs(multiplier);
	if (parent.numSpacing.isDefault) parent.numSpacing.value = m * o.numSpacing.value;
	if (parent.tickSpacing.isDefault) parent.tickSpacing.value = m * o.tickSpacing.value;
	if (parent.gridSpacing.isDefault) parent.gridSpacing.value = m * o.gridSpacing.value;
	// This must come after numSpacing and origin, because it reads the values just set there.
	if (parent.precision.isDefault)
	    parent.precision.value = Math.max(decimals(parent.numSpacing.value),
					      decimals(parent.origin.value));
    }

    /**
     * Returns how many digits after the decimal point a value needs (at most 6).
     */
    static int decimals(double v) {
	for (int p = 0; p < 6; p++)
	    if (Math.abs(JCChartUtil.precCorrect(p, v) - v) <= 1e-9 * Math.max(1.0, Math.abs(v)))
		return p;
	return 6;
    }
}
