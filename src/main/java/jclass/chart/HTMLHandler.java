package jclass.chart;

/**
 * A part of the chart that saves its properties as applet parameters and loads them back.
 */
public interface HTMLHandler {

    /**
     * Writes the properties through the driver, each named prefix + "." + property.
     * @param prefix the prefix of the parameter names
     * @param driver the driver that writes the parameters
     */
    public void saveParams(String prefix, HTMLSaveDriver driver);

    /**
     * Reads the properties back from the chart's parameters.
     * @param prefix the prefix of the parameter names
     * @param chart the chart whose getParam gives the values
     */
    public void loadParams(String prefix, JCChart chart);
}
