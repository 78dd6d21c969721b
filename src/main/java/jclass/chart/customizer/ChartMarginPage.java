/*
 * Property page that edits a chart's top, left, bottom and right margins with four integer
 * editors. init creates the label and editor pairs, setObject copies the chart's margins into
 * them, and propertyChanged writes back only the margin whose editor fired, doing nothing until
 * setObject has stored a chart.
 */
package jclass.chart.customizer;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCLabel;
import jclass.chart.JCChart;

public class ChartMarginPage extends JCPropertyPage {

  /* WidgetCreator:begin VARIABLES*/

  JCIntegerEditor marginTop;
  JCIntegerEditor marginLeft;
  JCIntegerEditor marginBottom;
  JCIntegerEditor marginRight;

  /* WidgetCreator:end VARIABLES*/

  JCChart target;

public void init() {

  // Labels and editors are added alternately, so each caption comes just before its editor.
  setLayout( new JCAlignerLayout(
    	    2,
    	    0,
    	    3 ));

  add( new JCLabel( "Top:" ));
  marginTop = new JCIntegerEditor(2);
  marginTop.setBackground( textBG );
  marginTop.addPropertyChangeListener( this );
  add( marginTop );

  add( new JCLabel( "Left:" ));
  marginLeft = new JCIntegerEditor(2);
  marginLeft.addPropertyChangeListener( this );
  marginLeft.setBackground( textBG );
  add( marginLeft );

  add( new JCLabel( "Bottom:" ));
  marginBottom = new JCIntegerEditor(2);
  marginBottom.addPropertyChangeListener( this );
  marginBottom.setBackground( textBG );
  add( marginBottom );

  add( new JCLabel( "Right:" ));
  marginRight = new JCIntegerEditor(2);
  marginRight.addPropertyChangeListener( this );
  marginRight.setBackground( textBG );
  add( marginRight );
}

/**
 * Objects that are not charts are ignored, which leaves any earlier target and the displayed
 * values unchanged.
 */
public void setObject( Object object ) {
  if( object instanceof JCChart) {
    target = (JCChart)object;
    Integer integer = new Integer( target.getTopMargin());
    marginTop.setValue( integer );
    integer = new Integer( target.getLeftMargin());
    marginLeft.setValue( integer );
    integer = new Integer( target.getBottomMargin());
    marginBottom.setValue( integer );
    integer = new Integer( target.getRightMargin());
    marginRight.setValue( integer );
  }
}

/**
 * Each branch reads the value from the editor itself rather than from newValue; a source that
 * matches none of the four editors changes nothing.
 */
public void propertyChanged( Object source, Object newValue ) {
  if( target == null )
    return;
  if( source == marginTop ) {
    target.setTopMargin( ((Integer)marginTop.getValue()).intValue());
  } else if( source == marginLeft ) {
    target.setLeftMargin( ((Integer)marginLeft.getValue()).intValue());
  } else if( source == marginBottom ) {
    target.setBottomMargin( ((Integer)marginBottom.getValue()).intValue());
  } else if( source == marginRight ) {
    target.setRightMargin( ((Integer)marginRight.getValue()).intValue());
  }
}

} // class
