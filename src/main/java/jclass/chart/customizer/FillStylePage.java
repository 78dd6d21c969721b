/*
 * Edits the fill color, fill image and fill pattern of either a JCChartStyle or a JCFillStyle,
 * plus the outline color of the enclosing ChartDataView through a nested ViewOutlinePage. Each
 * edit goes to the fill style if one has been set, otherwise to the chart style. Once set,
 * fillStyle is never cleared here, so it keeps that precedence and is also what getObject returns.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Image;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCLabel;
import jclass.chart.ChartDataView;
import jclass.chart.JCChartStyle;
import jclass.chart.JCFillStyle;
import jclass.util.JCUtilConverter;

/**
 * This class is the fill style Property Page.
*/
public class FillStylePage extends JCPropertyPage
{
  JCColorEditor fillColor;
  JCFileNameEditor fillImage;
  JCEnumEditor fillPattern;
  ViewOutlinePage outlineColor;//component responsible for view outline color.

  JCChartStyle chartStyle;
  JCFillStyle  fillStyle;

public FillStylePage() {
  super();                      
}

//----
public void init() {
  setLayout( new JCAlignerLayout(2,0,3) );

  // Fill Color
  add(new JCLabel("Fill Color:"));
  fillColor = new JCColorEditor();
  fillColor.setBackground(textBG);
  fillColor.addPropertyChangeListener(this);
  add(fillColor);

  // Fill Image
  add(new JCLabel("Fill Image:"));
  fillImage = new JCFileNameEditor();
  fillImage.init(); //build it
  // Only loading a file name is offered; saving is disabled.
  fillImage.saveButton.disable() ;
  fillImage.addPropertyChangeListener(this);
  add(fillImage);

  // Fill Pattern
  add(new JCLabel("Fill Pattern:"));
  // The editor shows the pattern names from fillPattern_strings alongside fillPattern_values, and
  // propertyChanged reads the value it reports as an Integer.
  fillPattern = new JCEnumEditor(JCFillStyle.fillPattern_strings,
                  JCFillStyle.fillPattern_values, "fillPatternEditor");
  fillPattern.getTextField().setColumns(12);//slight size increase.
  fillPattern.getTextField().setBackground(textBG);
  fillPattern.addPropertyChangeListener(this);
  add(fillPattern);

  //empty
  add(new JCLabel(""));

  // Outline Color
  outlineColor = new ViewOutlinePage();
  // The outline page is built here but gets its view only in setObject.
  outlineColor.init();
  add(outlineColor);
}

public void setObject(Object object)
{
  if(object instanceof JCChartStyle)
  {
    JCChartStyle cs = (JCChartStyle) object;
    chartStyle = cs;  //remember for later!
    fillColor.setValue(cs.getFillColor());
    // The image editor is reset to the *.gif pattern only when there is no image; when there is
    // one, the editor keeps its previous text.
    if( cs.getFillImage() == null)
    {
      fillImage.setValue("*.gif") ; //blank for a default..
    }
  }// end of JCChartStyle
  else if(object instanceof JCFillStyle)
  { fillStyle = (JCFillStyle)object;
    fillColor.setValue(fillStyle.getColor());
    Object im = fillStyle.getImage();
    if(im == null)
    {
      fillImage.setValue("*.gif") ; //blank for a default..
    }
  }//

   // The outline color belongs to the view, which is looked up by class name; if none is found the
   // outline page is left as it was.
   ChartDataView view = (ChartDataView) JCPropertyPage.getObjectByClass(this,
                                                    "jclass.chart.ChartDataView");

   if(view != null)
   {
     outlineColor.setObject(view);
   }
} //

public Object getObject()
{ if(fillStyle != null)
    return fillStyle;
  else
    return chartStyle;
}
//----

public void propertyChanged(Object source, Object object)
{
    if(object == null)
      return;
    else if(source == fillColor)
    {//consider cases.
      if(fillStyle != null)
         fillStyle.setColor((Color) object);
      else if(chartStyle != null)
         chartStyle.setFillColor((Color)object);
    }
    else if(source == fillImage && object != null)  //String
    {
      // The chosen file is turned into an Image; when that gives null, no style is changed.
      Image im = JCUtilConverter.toImage(this,fillImage.getFile());
      if(im != null)
        if(fillStyle != null)
          fillStyle.setImage(im);
        else if(chartStyle != null)
          chartStyle.setFillImage(im);

      System.out.println("JCFileEditor fillImage= '"+ object+"'");
    }
    else if(source == fillPattern)
    {
      if(fillStyle != null)
         fillStyle.setPattern( ((Integer) object).intValue() );
      else if(chartStyle != null)
         chartStyle.setFillPattern( ((Integer) object).intValue() );
    }
} // propertyChanged

/**
 * The following main can run the test.
 */
 public static void main(String[] args)
 { JCPropertyPage ds = JCPropertyPage.getPage(getPageName());
   // Unlike the other test mains, this one hands no object to the page.
   ds.init();
   ds.launch();
   JCPropertyPage.getFrame(ds).setTitle(getPageTitle());
 }// end of main
//----
 public static String getPageTitle()
 { return "Chart Fill Style Page";
 }
//----
 public static String getPageName()
 { return "FillStylePage";
 }

} // FillStylePage
