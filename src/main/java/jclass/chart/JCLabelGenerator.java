package jclass.chart;

/**
 * Makes the annotation labels of an axis in place of its own number formatting.
 */
public interface JCLabelGenerator {

    /**
     * Makes the label of a value.
     * @param value the value annotated
     * @param precision the number of digits after the decimal point the axis uses
     * @return a String (which may hold markup), a jclass.util.JCString or a ChartText
     */
    public Object makeLabel(double value, int precision);
}
