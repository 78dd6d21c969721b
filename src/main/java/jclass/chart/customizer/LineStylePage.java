/*
 * Edits the line colour, width and pattern of a chart style. init creates the three editors and
 * listens to each one. setObject loads them from a JCChartStyle, and propertyChanged writes
 * whichever editor changed back to that style, casting the value to the type that editor reports.
 */
package jclass.chart.customizer;

import java.awt.Color;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCLabel;
import jclass.chart.JCChartStyle;
import jclass.chart.JCLineStyle;

/**
 * LineStylePage class - a <code>JCPropertyPage</code> to define the color,
 * width and pattern of the lines of a chart style
 */
public class LineStylePage extends JCPropertyPage
{
    //-----------------------------------------------------------------------
    //   Instance Variables
    //-----------------------------------------------------------------------

    JCColorEditor		lineColor;
    JCIntegerEditor		lineWidth;
    JCEnumEditor		linePattern;

    /**
     * Style being edited; it is null until setObject gets a JCChartStyle, and other objects leave
     * it unchanged.
     */
    JCChartStyle		chartStyle;

    //-----------------------------------------------------------------------
    //   Public methods
    //-----------------------------------------------------------------------

    public void
    init()
    {
	// use an aligner to keep all of the properties lined up
	// on their base lines
	setLayout(new JCAlignerLayout(2, 0, 3));

	add(new JCLabel("Color:"));
	lineColor = new JCColorEditor();
	lineColor.setBackground(JCPropertyPage.textBG);
	lineColor.addPropertyChangeListener(this);
	add(lineColor);

	add(new JCLabel("Width:"));
	lineWidth = new JCIntegerEditor();
	lineWidth.setBackground(JCPropertyPage.textBG);
	lineWidth.addPropertyChangeListener(this);
	add(lineWidth);

	add(new JCLabel("Style:"));
	// Pattern choices come from JCLineStyle's paired display strings and values, so edits arrive
	// as an Integer.
	linePattern =
	    new JCEnumEditor(JCLineStyle.linePattern_strings,
		JCLineStyle.linePattern_values, "lineStyleEditor");
	linePattern.getTextField().setColumns(10);
	linePattern.getTextField().setBackground(JCPropertyPage.textBG);
	linePattern.addPropertyChangeListener(this);
	add(linePattern);
    }


    public void
    setObject(Object obj)
    {
	if (obj instanceof JCChartStyle)
	{
	    chartStyle = (JCChartStyle)obj;
	    lineColor.setValue(chartStyle.getLineColor());
	    // Width and pattern are wrapped in Integer to match the value type their editors report.
	    lineWidth.setValue(new Integer(chartStyle.getLineWidth()));
	    linePattern.setValue(new Integer(chartStyle.getLinePattern()));
	}
    }


    public
    Object getObject()
    {
	return chartStyle;
    }


    public void
    propertyChanged(Object src, Object value)
    {
	// A null value from any editor is ignored.
	if (value == null)
	    return;
	if (src == lineColor)
	{
	    // Each setter runs only once a style has been given; before that, an edit changes only the
	    // editor.
	    if (chartStyle != null)
		chartStyle.setLineColor((Color)value);
	}
	else if (src == lineWidth)
	{
	    if (chartStyle != null)
		chartStyle.setLineWidth(((Integer)value).intValue());
	}
	else if (src == linePattern)
	{
	    if (chartStyle != null)
		chartStyle.setLinePattern(((Integer)value).intValue());
	}
    }

    //-----------------------------------------------------------------------
    //   Test Methods
    //-----------------------------------------------------------------------

    public static void
    main(String args[])
    {
	final String
	    name = getPageName(),
	    title = getPageTitle();

	// No object is set, so edits on this test page reach no style.
	JCPropertyPage page = getPage(name);
	page.init();
	page.launch();
	getFrame(page).setTitle(title);
    }


    public static String getPageTitle() { return "Chart Line Style Page"; }
    public static String getPageName() { return "LineStylePage"; }
}
