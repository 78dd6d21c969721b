/*
 * Edits the labels of one ChartDataView. Series labels and point labels are each shown one per
 * line in a text area and written back when that column's Apply button is pressed. The AutoLabel
 * checkbox writes straight through propertyChanged, and the other-slice label field applies only
 * to pie charts. setObject copies the view's current values into the controls, and each apply
 * handler calls setObject() again afterwards. All handlers do nothing until a ChartDataView has
 * been given to setObject.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Vector;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCButton;
import jclass.bwt.JCContainer;
import jclass.bwt.JCLabel;
import jclass.bwt.JCTextArea;
import jclass.chart.ChartDataView;
import jclass.chart.ChartDataViewSeries;
import jclass.chart.JCChart;
import jclass.util.JCVector;

/**
 * Property Page defined for DataView settings
 */
public class DataViewLabelPage extends JCPropertyPage implements JCActionListener
{
  JCTextArea pointLabelArea;
  JCButton applyPointLabels;
  JCTextArea setLabelArea;
  JCButton applySetLabels;
  JCBooleanEditor autoLabelCheck;
  JCFieldEditor otherSliceLabel;
  JCLabel otherSliceLabelLabel;
  
  /**
   * The view being edited; only setObject changes it, and only when handed a ChartDataView, so any
   * other object leaves the previous view in place.
   */
  ChartDataView view;


public void init()
{
  super.init();

  // One row of three equal columns: series labels, point labels, then the auto-label and
  // other-slice controls.
  setLayout(new GridLayout(1,3,2,1));

  Container c =  new JCContainer();
  c.setLayout(new BorderLayout(2,2));
  c.add("North", new JCLabel("Series Labels:"));
  setLabelArea = new JCTextArea(null, 6, 20);
  setLabelArea.getTextComponent().setBackground(JCPropertyPage.textBG);
  setLabelArea.setScrollbarDisplay(0);
  c.add("Center", setLabelArea);
  applySetLabels = new JCButton("Apply");
  // Both Apply buttons report to this page, and actionPerformed tells them apart by identity.
  applySetLabels.addActionListener(this);
  c.add("South", applySetLabels);
  add(c);

  c = new JCContainer();
  c.setLayout(new BorderLayout(2,2));
  c.add("North", new JCLabel("Point Labels:"));
  pointLabelArea = new JCTextArea(null, 6, 20);
  pointLabelArea.getTextComponent().setBackground(JCPropertyPage.textBG);
  pointLabelArea.setScrollbarDisplay(0);
  c.add("Center", pointLabelArea);
  applyPointLabels = new JCButton("Apply");
  applyPointLabels.addActionListener(this);
  c.add("South", applyPointLabels);
  add(c);

  JCContainer cc = new JCContainer();
  GridBagLayout gb = new GridBagLayout();
  GridBagConstraints gc = new GridBagConstraints();
  cc.setLayout(gb);

  autoLabelCheck = new JCBooleanEditor("AutoLabel Data");
  // The top inset of 30 moves the checkbox down from the top of its column.
  autoLabelCheck.setInsets(new Insets(30,2,0,0));
  autoLabelCheck.addPropertyChangeListener(this);

  gc.fill = GridBagConstraints.HORIZONTAL;
  // REMAINDER puts every component added to cc on its own row; the same gc is reused below with
  // only fill and anchor changed, which works because GridBagLayout.setConstraints stores a copy.
  gc.gridwidth = GridBagConstraints.REMAINDER;
  gc.weightx = 1.0;
  gc.weighty = 1.0;
  gc.anchor = GridBagConstraints.NORTHEAST;
  gb.setConstraints(autoLabelCheck, gc);
  cc.add(autoLabelCheck);

  otherSliceLabelLabel = new JCLabel("Other Slice Label:");
  gc.anchor = GridBagConstraints.SOUTHWEST;
  gc.fill = GridBagConstraints.NONE;
  gb.setConstraints(otherSliceLabelLabel, gc);
  cc.add(otherSliceLabelLabel);
  otherSliceLabel = new JCFieldEditor("",25);
  gc.fill = GridBagConstraints.HORIZONTAL;
  gc.anchor = GridBagConstraints.NORTHEAST;
  gb.setConstraints(otherSliceLabel, gc);
  otherSliceLabel.setBackground(JCPropertyPage.textBG);
  // Action events from this field are handled in actionPerformed, which writes its text as the pie
  // chart's other label.
  otherSliceLabel.addActionListener(this);
  cc.add(otherSliceLabel);

  add(cc);
}

/**
 * Every name, the last one included, is followed by a newline, so text built here reads back
 * unchanged through the Apply handlers. A null or empty array gives null, not "".
 */
private String arrayToText(String names[])
{
  StringBuffer s = new StringBuffer();
  if(names == null || names.length == 0)
    return null;
  for(int i = 0; i < names.length; i++)
  {
    s.append(names[i]); s.append("\n");
  }
  return s.toString();
}

public void setObject(Object object)
{
  if(object instanceof ChartDataView)
  {
     view = (ChartDataView) object;
  }

  if(view != null)
  {
     ChartDataViewSeries[] seriesArray = view.getSeries();
     // The array is sized from getNumSeries and filled from getSeries by index; for three series
     // labelled A, B and C the area shows A, B and C each on its own line.
     String seriesLabels[] = new String[view.getNumSeries()];
     for(int i = 0; i < view.getNumSeries(); i++)
     {
        seriesLabels[i] = seriesArray[i].getLabel();
     }

     setLabelArea.setText(arrayToText(seriesLabels));
     setLabelArea.showPosition(0);

     pointLabelArea.setText(arrayToText(view.getPointLabels()));
     pointLabelArea.showPosition(0);

     // The editor takes an object value, so the flag is wrapped in a Boolean.
     autoLabelCheck.setValue(new Boolean(view.getAutoLabel()));
     
     // The other-slice label belongs to the pie format, so for other chart types the field is
     // blanked and both it and its caption are disabled.
     if (view.getChartType() == JCChart.PIE) {
       otherSliceLabel.enable();
       otherSliceLabelLabel.enable();
       otherSliceLabel.setValue(view.getPieChartFormat().getOtherLabel());
     } else {
       otherSliceLabel.setValue("");
       otherSliceLabel.disable();
       otherSliceLabelLabel.disable();
     }
  } // view != null
}

  public void propertyChanged(Object source, Object object)
  {
    // Nothing is written before a view is set or when the editor sends null.
    if (view == null || object == null) return;
    if(source == autoLabelCheck)
    {
      view.setAutoLabel(((Boolean) object).booleanValue());
    }
  }

public void actionPerformed(JCActionEvent evt) 
{
  int i = 0;

  if(view == null)
    return;

  if(evt.getSource() instanceof JCButton)
    {
      JCButton b = (JCButton) evt.getSource();

      if(b == applyPointLabels)
      {
        // A newline is added so that a last line typed without one is read too.
        String text = pointLabelArea.getText() + "\n";
        int current = 0;
        int eol = 0;
        Vector stringList = new JCVector();
        // current stays on the newline just found, so the next pass sees eol == current and steps
        // past it; blank lines are skipped the same way. Example: "a\n\nb\nc" gives
        // {"a", "b", "c"}.
        while((eol = text.indexOf('\n', current)) >= 0)
        {
          if(eol > current)
          {
            stringList.addElement(text.substring(current, eol));
            current = eol;
          }
          else
            ++current;
        }
        // The array passed to setPointLabels has one entry per non-blank line, in the order typed.
        String labels[] = new String[stringList.size()];
        for(i = 0; i < stringList.size(); i++)
        {
          labels[i] = (String) stringList.elementAt(i);
        }
        view.setPointLabels(labels);
        setObject();
      } // pointLabels
      else if(b == applySetLabels)
      {
        String text = setLabelArea.getText() + "\n";
        int current = 0;
        int eol = 0;
        // Lines are assigned to series 0, 1, 2 and so on in order. Series past the last line keep
        // their old labels; lines past the last series are ignored.
        int seriesIndex = 0;
        // seriesIndex is tested first, so scanning stops as soon as the last series has a label.
        // Example with two series and the lines x, blank, y, z: series 0 gets x, the blank line is
        // stepped over, series 1 gets y, and z is never read.
        while(seriesIndex < view.getNumSeries() && (eol = text.indexOf('\n', current)) >= 0)
        {
          if(eol > current)
          {
            ChartDataViewSeries series = view.getSeries(seriesIndex);
            series.setLabel(text.substring(current, eol));
            current = eol;
            ++seriesIndex;
          }
          else
            ++current;
        }
        setObject();
      } // seriesLabels
    }
    
    // This is a separate if, not an else, and here the source is the other-slice field. For
    // non-pie views the text is not written, but setObject() still runs.
    if(evt.getSource() instanceof JCFieldEditor)
    {
    	JCFieldEditor fe = (JCFieldEditor) evt.getSource();
    	if (view.getChartType() == JCChart.PIE) {
    		view.getPieChartFormat().setOtherLabel (fe.getText());
    	}
    	
        setObject();
    }
}

/**
 * The following main can run the test.
 */
public static void main(String[] args)
{ JCPropertyPage ds = JCPropertyPage.getPage(getPageName());
  // Standalone test: looks the page up by name, builds and shows it, then hands it a TestChart.
  ds.init();
  ds.launch();
  JCPropertyPage.getFrame(ds).setTitle(getPageTitle());
  ds.setObject(new TestChart());
}// end of main

public static String getPageTitle()
{ return "ChartDataView Labels Page";
}

/**
 * This name is what main passes to JCPropertyPage.getPage.
 */
public static String getPageName()
{ return "DataViewLabelPage";
}


} // DataViewLabelPage
