/*
 * Edits the symbol color, size and shape of one JCChartStyle through three property editors. init
 * must run first to build the editors and register the page as their listener. setObject then
 * loads the style's current values into them, and each later edit arrives at propertyChanged,
 * which writes it back to the same style.
 */
package jclass.chart.customizer;

import java.awt.Color;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCLabel;
import jclass.chart.JCChartStyle;
import jclass.chart.JCSymbolStyle;

public class SymbolStylePage extends JCPropertyPage
{

    JCColorEditor pointColor;
    JCIntegerEditor pointWidth;
    JCEnumEditor symbolShape;
    JCChartStyle chartStyle;

    public void init()
    {
        super.init();
        // Each label is added just before its editor, so the aligner layout receives label/editor
        // pairs in color, size, shape order.
        setLayout(new JCAlignerLayout(2, 0, 3));
        add(new JCLabel("Color:"));
        pointColor = new JCColorEditor();
        pointColor.setBackground(textBG);
        pointColor.addPropertyChangeListener(this);
        add(pointColor);
        add(new JCLabel("Size:"));
        pointWidth = new JCIntegerEditor();
        pointWidth.setBackground(textBG);
        pointWidth.addPropertyChangeListener(this);
        add(pointWidth);
        add(new JCLabel("Shape:"));
        // The shape editor pairs each display string with the integer at the same index, so it
        // reports and accepts Integer shape codes.
        symbolShape = new JCEnumEditor(JCSymbolStyle.shape_strings, JCSymbolStyle.shape_values, "pointStyleEditor");
        symbolShape.getTextField().setColumns(10);
        symbolShape.getTextField().setBackground(textBG);
        symbolShape.addPropertyChangeListener(this);
        add(symbolShape);
    }

    public void setObject(Object obj)
    {
        // Any other kind of object is ignored, leaving the previously bound style and the editor
        // contents unchanged.
        if(obj instanceof JCChartStyle)
        {
            chartStyle = (JCChartStyle)obj;
            pointColor.setValue(chartStyle.getSymbolColor());
            // Size and shape are boxed to Integer because the editors exchange values as objects;
            // propertyChanged unboxes them again before writing to the style.
            pointWidth.setValue(new Integer(chartStyle.getSymbolSize()));
            symbolShape.setValue(new Integer(chartStyle.getSymbolShape()));
        }
    }

    public Object getObject()
    {
        return chartStyle;
    }

    public void propertyChanged(Object source, Object value)
    {
        // Null values are dropped, and so are edits made before any style is bound, so nothing is
        // written until setObject has received a JCChartStyle.
        if(value == null)
            return;
        if(source == pointColor)
        {
            if(chartStyle != null)
                chartStyle.setSymbolColor((Color)value);
        } else
        if(source == pointWidth)
        {
            if(chartStyle != null)
                chartStyle.setSymbolSize(((Integer)value).intValue());
        } else
        if(source == symbolShape && chartStyle != null)
            chartStyle.setSymbolShape(((Integer)value).intValue());
    }

    public static String getPageTitle()
    {
        return "Chart Symbol Style Page";
    }

    public static String getPageName()
    {
        return "SymbolStylePage";
    }

    public static void main(String args[])
    {
        JCPropertyPage p = getPage(getPageName());
        p.init();
        p.launch();
        getFrame(p).setTitle(getPageTitle());
    }
}
