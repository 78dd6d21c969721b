/*
 * Builds a demonstration chart in its constructor with two X axes, two Y axes, a header, a footer,
 * a label placed at a fixed point and three mouse triggers. The second Y axis derives its values
 * from the first through a linear formula, so Fahrenheit appears beside Celsius. The second X axis
 * derives its values from the first and is annotated with named value labels. main places the
 * chart alone in a frame.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.util.Date;

import jclass.chart.EventTrigger;
import jclass.chart.JCAxis;
import jclass.chart.JCAxisTitle;
import jclass.chart.JCBorderStyle;
import jclass.chart.JCChart;
import jclass.chart.JCChartEvent;
import jclass.chart.JCChartLabel;
import jclass.chart.JCChartListener;
import jclass.chart.JCDataIndex;
import jclass.chart.JCValueLabel;

public class TestChart extends JCChart
        implements JCChartListener {
    public TestChart() {
        Font font;

        /*
         * X Axis (time values at location 0)
         */
        xaxis.setTimeUnit(JCAxis.SECONDS);
        // xaxis is already set here, because field initializers run after the JCChart constructor
        // but before this constructor body. With the time base at the epoch and the unit set to
        // seconds, the time labels read x values as seconds counted from that base.
        xaxis.setTimeBase(new Date(0L));
        xaxis.setAnnotationMethod(JCAxis.TIME_LABELS);
        xaxis.setGridIsShowing(true);
        xaxis.setTitle(new JCAxisTitle("Elapsed Time", false));

        /*
         * Y Axis (Temperatures in Celsius at location 0)
         */
        yaxis = getChartArea().getYAxis(0);
        yaxis.setGridIsShowing(true);

        yaxis.setTitle(new JCAxisTitle("Temperature (\u00B0C)", false));
        yaxis.getTitle().setPlacement(JCAxisTitle.WEST);
        yaxis.getTitle().setRotation(JCAxisTitle.DEG_90);

        yaxis2 = new JCAxis();
        yaxis2.setIsVertical(true);  // Vertical orientation
        // yaxis2 takes its values from yaxis through the formula set below, not from data of its
        // own.
        yaxis2.getFormula().setOriginator(yaxis);
        // Y_2 = 1.8 * Y_1 + 32
        yaxis2.getFormula().setMultiplier(1.8);
        // For example, 0 °C maps to 32 °F, and 100 °C maps to 1.8 × 100 + 32 = 212 °F.
        yaxis2.getFormula().setConstant(32.0);
        yaxis2.setPlacement(JCAxis.MAX);
        // Slot 1 makes this the second Y axis; slot 0 holds yaxis.
        getChartArea().setYAxis(1, yaxis2);
        yaxis2.getTitle().setText("\u00B0F (related)");

        /*
         * X Axis 2 - progress value labels with color annotations
         */
        xaxis2 = new JCAxis();
        xaxis2.setPlacement(JCAxis.MAX);
        xaxis2.setTitle(new JCAxisTitle("Progress", false));
        // xaxis2 takes its values from xaxis with a multiplier of 1.0; no constant is set here.
        xaxis2.getFormula().setOriginator(xaxis);
        xaxis2.getFormula().setMultiplier(1.0);

        font = new Font("timesroman", Font.BOLD, 13);
        xaxis2.setFont(font);

        // The axis is annotated with the value labels added below, at values 1, 22, 36, 47 and 55.
        // The bracketed prefixes in some of the texts are markup that sets the label color.
        xaxis2.setAnnotationMethod(JCAxis.VALUE_LABELS);

        // adding value labels
        xaxis2.addValueLabel(new JCValueLabel(1.0, "[COLOR=0-100-0]Start"));
        xaxis2.addValueLabel(new JCValueLabel(22.0, "Contact"));
        xaxis2.addValueLabel(new JCValueLabel(36.0, "[COLOR=blue]Bonding"));
        xaxis2.addValueLabel(new JCValueLabel(47.0, "[COLOR=red]Unity"));
        xaxis2.addValueLabel(new JCValueLabel(55.0, "Assimilation"));

        // foreground color of xaxis2
        xaxis2.setForeground(Color.blue);
        // position number 1 means 2nd set of axis
        getChartArea().setXAxis(1, xaxis2);

        getChartArea().setDepth(10);
        getChartArea().setElevation(22);
        getChartArea().setRotation(18);

        Color cl = new Color(232, 232, 232);

        setBackground(Color.lightGray);
        // background color of entire chart area
        getChartArea().setBackground(cl);
        // background color of plottable area
        getChartArea().getPlotArea().setBackground(Color.white);

        yaxis.getGridStyle().getLineStyle().setColor(Color.lightGray);
        xaxis.getGridStyle().getLineStyle().setColor(Color.lightGray);

        getChartArea().setAxisBoundingBox(true);

        /*
         * Chart Header and Footer
         */
        getHeader().setIsShowing(true);
        getHeader().setText("Test Chart");
        getHeader().setBorderType(JCBorderStyle.OUT);

        getFooter().setIsShowing(true);
        getFooter().getLabel().setText(
                        "[FONT=Helvetica-plain-10]Drag mouse over Plot area to zoom; press 'r ' to reset", true);


        JCChartLabel l = new JCChartLabel("Point(300, 150)", false);
        // The label is placed at the point (300, 150) with an EAST anchor, and its text repeats
        // that point.
        l.setCoord(new Point(300,150));
        l.setBorderType(JCBorderStyle.PLAIN);
        l.setBorderWidth(1);
        l.setAnchor(JCChartLabel.EAST);
        addChartLabel(l);

        // User changes are enabled, and triggers 0 to 2 bind an unmodified mouse action to zoom, a
        // Shift action to translate and a Ctrl action to edit.
        setAllowUserChanges(true);
        setTrigger(0,
                   new EventTrigger(0, EventTrigger.ZOOM));
        setTrigger(1,
                   new EventTrigger(Event.SHIFT_MASK, EventTrigger.TRANSLATE));
        setTrigger(2,
                   new EventTrigger(Event.CTRL_MASK, EventTrigger.EDIT));
    }

    /**
     * Initialized as a field so it is ready before the constructor body, which uses it on its
     * first line.
     */
    JCAxis xaxis = getChartArea().getXAxis(0);
    JCAxis xaxis2;
    JCAxis yaxis;
    JCAxis yaxis2;

    /*
     * JCChartListener interface
     */
    public void paintChart(JCChart source) {
    }

    public void changeChart(JCChartEvent event) {
    }

    public boolean mouseDown(Event evt, int x, int y) {
        // The superclass handler runs first, so the chart's own mouse handling still takes place.
        super.mouseDown(evt, x, y);

        // pick finds what lies under the press point for data view 0. The block below runs only
        // when the hit is the chart area itself.
        JCDataIndex di = pick(new Point(x, y), getDataView(0));

        if (di != null && di.getObject() == getChartArea()) {

            double left = getChartArea().getLeft();
            double width = getChartArea().getWidth();
            double right = left + width - getRightMargin();
            double top = getChartArea().getTop();
            double height = getChartArea().getHeight();
            double bottom = top + height - getBottomMargin();

        }

        // Returning false reports the event as not handled under the AWT 1.0 event model, so it
        // can pass on to the container.
        return false;
    }

    public static void main(String args[]) {
        MyCustomFrame f = new MyCustomFrame("Test Chart");
        // A one-cell grid makes the chart fill the 450 by 350 frame.
        f.setLayout(new GridLayout(1, 1));
        f.add(new TestChart());
        f.resize(450, 350);
        f.show();
    }
}
