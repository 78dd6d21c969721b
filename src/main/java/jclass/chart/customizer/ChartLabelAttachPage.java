/*
 * Edits where a chart label is attached. Each of three checkboxes picks a method: pixel
 * coordinate, data coordinate, or data index. Each method has its own value fields, all held in
 * one checkbox group. setObject reads the label's current method, marks that checkbox, fills its
 * fields, enables them and disables the rest. propertyChanged writes a field edit back as a
 * complete point, coordinate or index by reading the companion field from its editor. Ticking a
 * checkbox switches the label's method. Every change ends with a page refresh.
 */
package jclass.chart.customizer;

import java.awt.Insets;
import java.awt.Point;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCCheckboxGroup;
import jclass.bwt.JCGridLayout;
import jclass.bwt.JCLabel;
import jclass.chart.ChartDataView;
import jclass.chart.ChartDataViewSeries;
import jclass.chart.JCChartLabel;
import jclass.chart.JCDataCoord;
import jclass.chart.JCDataIndex;

/**
 * Edits how a chart label is attached: ATTACH_COORD uses pixel coordinates, ATTACH_DATACOORD
 * uses data coordinates and ATTACH_DATAINDEX uses a series/point index. Only the fields of the
 * current method are enabled.
 */
public class ChartLabelAttachPage extends JCPropertyPage {
    JCCheckboxGroup attachTo;
    JCBooleanEditor coordCheck;
    JCBooleanEditor dataCoordCheck;
    JCBooleanEditor indexCheck;
    JCIntegerEditor pixelX;
    JCIntegerEditor pixelY;
    JCIntegerEditor series;
    JCIntegerEditor point;
    JCDoubleEditor attachXDouble;
    JCDoubleEditor attachYDouble;
    JCChartLabel target;

    public ChartLabelAttachPage() {
    }

    public void init() {
        super.init();
        setLayout(new JCGridLayout(1, 1));

        // attach to
        attachTo = new JCCheckboxGroup("Attach to");
        // The group's layout places components in the order they are added. The empty JCLabels
        // below act only as spacers, so adding or removing any component shifts every cell after
        // it.
        attachTo.setInsets(new Insets(3, 3, 1, 1));
        attachTo.setLayout(new JCAlignerLayout(6, 1, 3));

        // Coordinate
        coordCheck = new JCBooleanEditor("Coordinate");
        coordCheck.addPropertyChangeListener(this);
        attachTo.add("coord", coordCheck);
        // Each method checkbox is added under a key and passed to manage; setObject later marks
        // one of these three as current with setCurrent.
        attachTo.manage(coordCheck);

        // Pixel X
        attachTo.add(new JCLabel("Pixel X:"));
        pixelX = new JCIntegerEditor(4);
        // A minimum of -9999 allows negative pixel offsets for the label position.
        pixelX.setMinimum(-9999);
        pixelX.setBackground(textBG);
        pixelX.addPropertyChangeListener(this);
        attachTo.add(pixelX);

        // DataIndex
        indexCheck = new JCBooleanEditor("DataIndex");
        indexCheck.addPropertyChangeListener(this);
        attachTo.add("dataIndex", indexCheck);
        attachTo.manage(indexCheck);

        // Series
        attachTo.add(new JCLabel("Series:"));
        // No limits are set here for the series and point editors; setObject sets their maximums
        // from the label's data index.
        series = new JCIntegerEditor(4);
        series.setBackground(textBG);
        series.addPropertyChangeListener(this);
        attachTo.add(series);
        attachTo.add(new JCLabel(""));

        // Pixel Y
        attachTo.add(new JCLabel("Pixel Y:"));
        pixelY = new JCIntegerEditor(4);
        pixelY.setMinimum(-9999);
        pixelY.setBackground(textBG);
        pixelY.addPropertyChangeListener(this);
        attachTo.add(pixelY);
        attachTo.add(new JCLabel(""));

        // Point
        attachTo.add(new JCLabel("Point:"));
        point = new JCIntegerEditor(4);
        point.setBackground(textBG);
        point.addPropertyChangeListener(this);
        attachTo.add(point);

        // DataCoord
        dataCoordCheck = new JCBooleanEditor("DataCoord");
        dataCoordCheck.addPropertyChangeListener(this);
        attachTo.add("dataCoord", dataCoordCheck);
        attachTo.manage(dataCoordCheck);

        // X value
        attachTo.add(new JCLabel("X Value:"));
        attachXDouble = new JCDoubleEditor(6);
        attachXDouble.setBackground(textBG);
        attachXDouble.addPropertyChangeListener(this);
        attachTo.add(attachXDouble);
        attachTo.add(new JCLabel(""));
        attachTo.add(new JCLabel(""));

        // Y value
        attachTo.add(new JCLabel(""));
        attachTo.add(new JCLabel(""));
        attachTo.add(new JCLabel("Y Value:"));
        attachYDouble = new JCDoubleEditor(6);
        attachYDouble.setBackground(textBG);
        attachYDouble.addPropertyChangeListener(this);
        attachTo.add(attachYDouble);
        attachTo.add(new JCLabel(""));
        attachTo.add(new JCLabel(""));
        attachTo.add(new JCLabel(""));

        add(attachTo);
    }

    public Object getObject() {
        return target;
    }

    /**
     * Any attach method other than ATTACH_COORD, ATTACH_DATACOORD or ATTACH_DATAINDEX leaves the
     * fields as they were.
     */
    public void setObject(Object obj) {
        if(obj instanceof JCChartLabel) {
            target = (JCChartLabel)obj;

            int method = target.getAttachMethod();
            // Only the three known methods change the fields; for any other value the editors keep
            // whatever they last showed.
            if(method == JCChartLabel.ATTACH_COORD) {
                // current attach method: pixel coordinate
                attachTo.setCurrent(coordCheck);

                // pixel coord
                Point coord = target.getCoord();
                // Pixel values come from the label's Point, and only these two editors stay
                // enabled.
                pixelX.setValue(new Integer(coord.x));
                pixelY.setValue(new Integer(coord.y));
                pixelX.enable();
                pixelY.enable();
                attachXDouble.disable();
                attachYDouble.disable();
                series.disable();
                point.disable();
            }
            else if(method == JCChartLabel.ATTACH_DATACOORD) {
                // current attach method: data coordinate
                attachTo.setCurrent(dataCoordCheck);

                // data coord
                JCDataCoord coord = target.getDataCoord();
                // Data coordinates are shown as doubles, and only the X and Y value editors stay
                // enabled.
                attachXDouble.setValue(new Double(coord.getX()));
                attachYDouble.setValue(new Double(coord.getY()));
                pixelX.disable();
                pixelY.disable();
                attachXDouble.enable();
                attachYDouble.enable();
                series.disable();
                point.disable();
            }
            else if(method == JCChartLabel.ATTACH_DATAINDEX) {
                // current attach method: data index
                attachTo.setCurrent(indexCheck);

                JCDataIndex index = target.getDataIndex();
                // With no index yet, both fields show 0 and keep their previous maximums.
                if(index == null) {
                    series.setValue(new Integer(0));
                    point.setValue(new Integer(0));
                }
                else {
                    series.setValue(new Integer(index.getSeriesIndex()));
                    point.setValue(new Integer(index.getPoint()));

                    ChartDataView view = index.getDataView();
                    // For example, a view with 4 series limits the series field to 3, the last
                    // valid zero-based index.
                    series.setMaximum(view.getNumSeries() - 1);
                    ChartDataViewSeries vs = index.getSeries();
                    // The point field is capped at the last point of the series the index refers
                    // to.
                    point.setMaximum(vs.getLastPoint());
                }
                pixelX.disable();
                pixelY.disable();
                attachXDouble.disable();
                attachYDouble.disable();
                series.enable();
                point.enable();
            }
        }
    }

    public void propertyChanged(Object source, Object value) {
        if(target == null) return;

        // updating coord
        if(source == pixelX || source == pixelY) {
            // update both values
            int xValue;
            int yValue;
            if(source == pixelX) {
                xValue = ((Integer)value).intValue();
                yValue = ((Integer)pixelY.getValue()).intValue();
            } else {
                xValue = ((Integer)pixelX.getValue()).intValue();
                yValue = ((Integer)value).intValue();
            }
            // Any exception the label raises is discarded, so a rejected coordinate leaves the
            // label as it was with no message.
            try {
                Point coord = new Point(xValue, yValue);
                target.setCoord(coord);
            } catch(Exception e) {}
        }

        // update data coord
        else if(source == attachXDouble || source == attachYDouble) {
            // update both values
            double xValue;
            double yValue;
            // Same pairing as for pixels, but using the double editors for data coordinates.
            if(source == attachXDouble) {
                xValue = ((Double)value).doubleValue();
                yValue = ((Double)attachYDouble.getValue()).doubleValue();
            } else {
                xValue = ((Double)attachXDouble.getValue()).doubleValue();
                yValue = ((Double)value).doubleValue();
            }
            try {
                JCDataCoord coord = new JCDataCoord(xValue, yValue);
                target.setDataCoord(coord);
            } catch(Exception e) {}
        }

        // update index
        else if(source == series || source == point) {
            // update both values
            int seriesIndex;
            int pointIndex;
            if(source == series) {
                seriesIndex = ((Integer)value).intValue();
                pointIndex = ((Integer)point.getValue()).intValue();
            } else {
                seriesIndex = ((Integer)series.getValue()).intValue();
                pointIndex = ((Integer)value).intValue();
            }
            try {
                JCDataIndex index = target.getDataIndex();
                // The new index is built from the point number and the series at that position in
                // the label's own data view. Any exception from this lookup or from setDataIndex
                // is discarded.
                index = new JCDataIndex(pointIndex, target.getDataView().getSeries(seriesIndex));
                target.setDataIndex(index);
            } catch(Exception e) {}
        }

        // checkboxes change attach method
        else if((value instanceof Boolean)) {
            // The numeric editors are handled by the branches above, so a Boolean here comes from
            // one of the three method checkboxes.
            boolean flag = ((Boolean)value).booleanValue();
            if(source == coordCheck) {
                if(flag) {
                    // Ticking a checkbox switches the method and enables its fields. Unticking
                    // only disables those fields and leaves the attach method unchanged.
                    target.setAttachMethod(JCChartLabel.ATTACH_COORD);
                    pixelX.enable();
                    pixelY.enable();
                } else {
                    pixelX.disable();
                    pixelY.disable();
                }
            }
            else if(source == dataCoordCheck) {
                // Ticking this one switches the label to data-coordinate attachment.
                if(flag) {
                    target.setAttachMethod(JCChartLabel.ATTACH_DATACOORD);
                    attachXDouble.enable();
                    attachYDouble.enable();
                } else {
                    attachXDouble.disable();
                    attachYDouble.disable();
                }
            }
            else if(source == indexCheck) {
                // Ticking this one switches the label to data-index attachment.
                if(flag) {
                    target.setAttachMethod(JCChartLabel.ATTACH_DATAINDEX);
                    series.enable();
                    point.enable();
                } else {
                    series.disable();
                    point.disable();
                }
            }
        }

        // update page
        setObject();
    }


}
