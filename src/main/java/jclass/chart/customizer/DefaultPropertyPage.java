/*
 * Placeholder page that, when given a String naming a page, shows "Property Page:" followed by
 * that name in a bold font and "not implemented"; setObject builds the label itself if init has
 * not run.
 */
package jclass.chart.customizer;

import jclass.bwt.JCLabel;
import jclass.util.JCString;

/**
 *Default Property Page to show if something is not implemented.
 */
public class DefaultPropertyPage extends JCPropertyPage {

  JCLabel text;

public DefaultPropertyPage()
{
 super();
}
//-----
public void init()
{  text = new JCLabel("");
   add(text);
}
//-------
public void setObject(Object object)
{ if(text== null)
     init();
  if(object instanceof String)
  {
   JCString str = JCString.parse(this, new StringBuffer()
       .append("Property Page: ")
       .append("[FONT=timesroman-bold-14]")
       .append(object)
       .append("[DEFAULT_FONT] not implemented")
       .toString());
  text.setLabel(str);
  }
}
} // DefaultPropertyPage
