/*
 * Edits the four plot-area margins, each shown as an integer editor next to an isDefault flag.
 * setObject resolves a JCChart, JCChartArea or PlotArea to the target plot area and copies every
 * margin and flag into the controls. A margin editor is disabled while its flag is set.
 * propertyChanged writes one edit back to the target and then calls the inherited no-argument
 * setObject.
 */
package jclass.chart.customizer;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCLabel;
import jclass.chart.JCChart;
import jclass.chart.JCChartArea;
import jclass.chart.PlotArea;

public class PlotAreaMarginPage extends JCPropertyPage {

    JCIntegerEditor marginTop; JCBooleanEditor topIsDefault;
    JCIntegerEditor marginLeft; JCBooleanEditor leftIsDefault;
    JCIntegerEditor marginBottom; JCBooleanEditor bottomIsDefault;
    JCIntegerEditor marginRight; JCBooleanEditor rightIsDefault;

    PlotArea target;

  /////////////////////////////////////////////////////////////////////////
  // overridden methods
  /////////////////////////////////////////////////////////////////////////

    public void init() {
	// Three components per row: label, margin value, isDefault flag.
	setLayout(new JCAlignerLayout(3, 0, 3));

	add(new JCLabel("Top:"));
	marginTop = new JCIntegerEditor(4);
	marginTop.setBackground(textBG);
	marginTop.addPropertyChangeListener(this);
	// Lowering the floor to Integer.MIN_VALUE lets negative margins be entered.
	marginTop.setMinimum(Integer.MIN_VALUE);
	add(marginTop);
	topIsDefault = new JCBooleanEditor("isDefault");
	topIsDefault.addPropertyChangeListener(this);
	add(topIsDefault);

	add(new JCLabel("Left:"));
	marginLeft = new JCIntegerEditor(4);
	marginLeft.addPropertyChangeListener(this);
	marginLeft.setBackground(textBG);
	marginLeft.setMinimum(Integer.MIN_VALUE);
	add(marginLeft);
	leftIsDefault = new JCBooleanEditor("isDefault");
	leftIsDefault.addPropertyChangeListener(this);
	add(leftIsDefault);

	add(new JCLabel("Bottom:"));
	marginBottom = new JCIntegerEditor(4);
	marginBottom.addPropertyChangeListener(this);
	marginBottom.setBackground(textBG);
	marginBottom.setMinimum(Integer.MIN_VALUE);
	add(marginBottom);
	bottomIsDefault = new JCBooleanEditor("isDefault");
	bottomIsDefault.addPropertyChangeListener(this);
	add(bottomIsDefault);

	add(new JCLabel("Right:"));
	marginRight = new JCIntegerEditor(4);
	marginRight.addPropertyChangeListener(this);
	marginRight.setBackground(textBG);
	marginRight.setMinimum(Integer.MIN_VALUE);
	add(marginRight);
	rightIsDefault = new JCBooleanEditor("isDefault");
	rightIsDefault.addPropertyChangeListener(this);
	add(rightIsDefault);
    }

    public void setObject(Object obj) {
	if (obj instanceof JCChart)
	    target = ((JCChart) obj).getChartArea().getPlotArea();
	else if (obj instanceof JCChartArea)
	    target = ((JCChartArea) obj).getPlotArea();
	else if (obj instanceof PlotArea)
	    target = (PlotArea) obj;
	// Unrecognised arguments keep the previous target, which is then reloaded into the controls.
	if (target != null) {
	    Integer intValue = new Integer(target.getTop());
	    marginTop.setValue(intValue);
	    topIsDefault.setValue(new Boolean(target.getTopIsDefault()));
	    // A margin left on its default cannot be typed into, and clearing the flag re-enables it.
	    if (target.getTopIsDefault())
		marginTop.disable();
	    else
		marginTop.enable();
	    intValue = new Integer(target.getLeft());
	    marginLeft.setValue(intValue);
	    leftIsDefault.setValue(new Boolean(target.getLeftIsDefault()));
	    if (target.getLeftIsDefault())
		marginLeft.disable();
	    else
		marginLeft.enable();
	    intValue = new Integer(target.getBottom());
	    marginBottom.setValue(intValue);
	    bottomIsDefault.setValue(new Boolean(target.getBottomIsDefault()));
	    if (target.getBottomIsDefault())
		marginBottom.disable();
	    else
		marginBottom.enable();
	    intValue = new Integer(target.getRight());
	    marginRight.setValue(intValue);
	    rightIsDefault.setValue(new Boolean(target.getRightIsDefault()));
	    if (target.getRightIsDefault())
		marginRight.disable();
	    else
		marginRight.enable();
	}
    }

    public void propertyChanged(Object obj, Object value) {
	if (target == null)
	    return;
	// Integer values come from the margin editors and Boolean values from the flag editors.
	// Margins are read back from the editor itself rather than taken from value.
	if (value instanceof Integer) {
	    if (obj == marginTop) {
		Integer intValue = (Integer) marginTop.getValue();
		target.setTop(intValue.intValue());
	    } else if (obj == marginLeft) {
		Integer intValue = (Integer) marginLeft.getValue();
		target.setLeft(intValue.intValue());
	    } else if (obj == marginBottom) {
		Integer intValue = (Integer) marginBottom.getValue();
		target.setBottom(intValue.intValue());
	    } else if (obj == marginRight) {
		Integer intValue = (Integer) marginRight.getValue();
		target.setRight(intValue.intValue());
	    }
	} else if (value instanceof Boolean) {
	    boolean boolValue = ((Boolean) value).booleanValue();
	    if (obj == leftIsDefault)
		target.setLeftIsDefault(boolValue);
	    else if (obj == topIsDefault)
		target.setTopIsDefault(boolValue);
	    else if (obj == bottomIsDefault)
		target.setBottomIsDefault(boolValue);
	    else if (obj == rightIsDefault)
		target.setRightIsDefault(boolValue);
	}
	// Runs after every accepted edit, including ones whose source matched no control.
	setObject();
    }
}
