package jclass.chart;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
Property editor for JCChart that wraps up the chart customizer and makes it so 
it can be edited from the BeanBox or other similar instantiation/property editing tool.
<P>
<B>Required Interface</B>
<OL>
<LI>	PropertyEditor from java.beans package
<LI>	ActionListener from java.awt.event package
</OL>
*/
public class JCChartEditor extends Panel implements PropertyEditor, ActionListener
{
  private PropertyChangeSupport support = new PropertyChangeSupport(this);
  JCCustomizerPage customizer;
  Button done;
  Object target;
  /**
   * Shared by all editors, so save file names advance across instances.
   */
  protected static int inc;
  protected String fileName;

  /**
  * Creates a new JCChartEditor object.
  */
  public JCChartEditor() {
    setLayout(new BorderLayout());
    try {
      // Any failure to load or initialize the customizer leaves it null, and the editor then shows
      // only the Save button.
      JCCustomizerPage cust = (JCCustomizerPage)Class.forName("jclass.chart.customizer.ChartCustomizer").newInstance();
      cust.init();
      customizer = cust;
    } catch (Exception e) {
      customizer = null;
    }
    if (customizer != null) {
      add("Center",customizer);
    }

    // done button
    done = new Button("Save");
    add("South",done);
    done.addActionListener(this);
  }

  /**
   *  Return preferred size of property editor
   **/
  public Dimension preferredSize() {
    return new Dimension(500,350);
  }


  /**
   *  Serializes the edited chart to a temporary file when the user saves.
   **/
  public void actionPerformed(ActionEvent evt) {
    FileOutputStream fos = null;
    try {
      // Names cycle from temp0.ser to temp999.ser in the working directory, so the 1001st save
      // overwrites the first. A failed save is shown and leaves fileName at the last whole save.
      String name = "temp" + (inc++ % 1000) + ".ser";
      fos = new FileOutputStream(name);
      ObjectOutputStream o = new ObjectOutputStream(fos);
      o.writeObject(target);
      o.close();
      fileName = name;
    } catch (Exception e) {
      JCCustomizerPage.showError("Failed to save serialized file:\n" + e);
    } finally {
      try {
        if (fos != null) fos.close();
      } catch (IOException e) {
      }
    }
  }

  public void setAsText(String s) throws IllegalArgumentException {
    // Text editing is not supported, so every string is refused.
    throw new IllegalArgumentException(s);
  }

  public String getAsText() {
    return null;
  }

  public void addPropertyChangeListener(PropertyChangeListener l) {
    support.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    support.removePropertyChangeListener(l);
  }

  public String getJavaInitializationString() {
    // Names the file from the most recent successful save. fileName stays null until one succeeds.
    return "jclass.chart.JCChart.makeChart(\"" + fileName + "\")";
  }

  public String[] getTags(){
    return null;
  }

  public Component getCustomEditor() {
    return this;
  }

  public boolean supportsCustomEditor() {
    return true;
  }

  public void setValue(Object value) {
    Object oldValue = target;
    target = value;
    if (customizer != null) {
      customizer.setObject(target);
    }
    // A null property name tells listeners the whole value may have changed.
    support.firePropertyChange(null, oldValue, target);
  }

  public Object getValue()
  {
    return target;
  }

  public boolean isPaintable(){
    return true;
  }
  
  public void paintValue(Graphics gfx, Rectangle box){}

}
