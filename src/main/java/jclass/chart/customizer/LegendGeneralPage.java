/*
 * Edits how a chart legend is drawn: whether it shows, its anchor, its orientation and its font.
 * setObject takes a chart or a legend, keeps the legend and loads its values into the four
 * editors. propertyChanged sends each edit back to the legend, picking the setter by the editor
 * the edit came from. The anchor and orientation editors are built from JCLegend's paired string
 * and value tables. A value the legend rejects is undone by reloading the editors from the legend.
 */
package jclass.chart.customizer;

import java.awt.Font;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCLabel;
import jclass.chart.JCChart;
import jclass.chart.JCLegend;

/**
 * LegendGeneralPage class - a <code>JCPropertyPage</code> to define the way
 * the legend is drawn
 */
public class LegendGeneralPage extends JCPropertyPage
{
    //-----------------------------------------------------------------------
    //   Instance Variables
    //-----------------------------------------------------------------------

    // General Tab
    private JCBooleanEditor	isShowingCheck;
    private JCEnumEditor	anchorCombo;
    private JCEnumEditor	orientCombo;
    private JCFontEditor	legendFont;

    /**
     * Legend being edited; it stays null until a chart or legend is given, and it is kept when
     * another kind of object arrives.
     */
    JCLegend			legend;

    //-----------------------------------------------------------------------
    //   Public methods
    //-----------------------------------------------------------------------

    public void
    init()
    {
	// Two columns per row: a label, then its editor.
	setLayout(new JCAlignerLayout(2, 3, 3));

	// isShowing
	add(new JCLabel("isShowing:"));
	isShowingCheck = new JCBooleanEditor("");
	isShowingCheck.addPropertyChangeListener(this);
	add(isShowingCheck);

	// anchor
	add(new JCLabel("Anchor:"));
	// Built from the legend's anchor display strings and their matching values; edits arrive as an
	// Integer.
	anchorCombo =
	    new JCEnumEditor(JCLegend.anchor_strings, JCLegend.anchor_values,
		"anchorCombo");
	anchorCombo.getTextField().setColumns(12);
	anchorCombo.getTextField().setBackground(JCPropertyPage.textBG);
	anchorCombo.getList().setBackground(JCPropertyPage.textBG);
	anchorCombo.addPropertyChangeListener(this);
	add(anchorCombo);

	// orientation
	add(new JCLabel("Orientation:"));
	orientCombo =
	    new JCEnumEditor(JCLegend.orientation_strings, JCLegend.orientation_values,
		"orientCombo");
	orientCombo.getTextField().setColumns(12);
	orientCombo.getTextField().setBackground(JCPropertyPage.textBG);
	orientCombo.getList().setBackground(JCPropertyPage.textBG);
	orientCombo.addPropertyChangeListener(this);
	add(orientCombo);

	// font
	add(new JCLabel("Font:"));
	legendFont = new JCFontEditor();
	legendFont.setBackground(JCPropertyPage.textBG);
	legendFont.addPropertyChangeListener(this);
	add(legendFont);
    }


    public
    Object getObject()
    {
	return legend;
    }


    public void
    setObject(Object obj)
    {
	if (obj instanceof JCChart)
	{
	    JCChart	chart = (JCChart)obj;
	    // A chart contributes its own legend; if that is null, the check below returns before any
	    // editor is touched.
	    legend = chart.getLegend();
	} else if (obj instanceof JCLegend)
	    legend = (JCLegend)obj;

	if (legend == null)
	    return;

	// Values are wrapped to match what the editors hand back: Boolean for the check, Integer for
	// both enums and the Font as it is.
	isShowingCheck.setValue(new Boolean(legend.getIsShowing()));
	anchorCombo.setValue(new Integer(legend.getAnchor()));
	orientCombo.setValue(new Integer(legend.getOrientation()));
	legendFont.setValue(legend.getFont());
    }


    public void
    propertyChanged(Object src, Object value)
    {
	// Edits are dropped when there is no legend or the editor reports no value.
	if (legend == null || value == null)
	    return;

	if (src == isShowingCheck)
	    legend.setIsShowing(((Boolean)value).booleanValue());
	else if (src == anchorCombo)
	{
            // If the legend rejects a value, the exception is printed and the editors are
            // refreshed to show the legend's value again.
            try {
                legend.setAnchor(((Integer)value).intValue());
            } catch (Exception ex) {
                System.out.println("Could not set Legend Anchor: " + ex.getMessage());
                setObject(legend);
            }
	}
	else if (src == orientCombo)
	{
	    // Same recovery as for the anchor: when the legend rejects an orientation, the editors
	    // reload from the legend.
	    try {
	        legend.setOrientation(((Integer)value).intValue());
	    } catch (Exception ex) {
	        System.out.println("Could not set Legend Anchor: " + ex.getMessage());
	        setObject(legend);
	    }
	}
	else if (src == legendFont)
	    legend.setFont((Font)value);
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
	JCPropertyPage	page = getPage(name);

	page.init();
	page.launch();
	getFrame(page).setTitle(title);
	// A fresh chart gives the page a legend to edit.
	page.setObject(new JCChart());
    }


    public static String getPageTitle() { return "Legend General Property Page"; }
    public static String getPageName() { return "LegendGeneralPage"; }
}
