/*
 * Property page that edits where a chart label sits and how large it is: attach method, anchor,
 * offset, attach coordinates, and width and height with their default toggles. init builds every
 * editor and registers the page as a listener on each, so it must run before setObject, which
 * writes into them. setObject copies the label's values into the editors, then relabels and
 * enables the attach fields to suit the attach method. propertyChanged writes one edit back to the
 * shared target, combining paired fields with the sibling's current value, and ignores all edits
 * until setObject has stored a label.
 */
package jclass.chart.customizer;

import java.awt.Point;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCContainer;
import jclass.bwt.JCGridLayout;
import jclass.bwt.JCLabel;
import jclass.chart.JCChartLabel;
import jclass.chart.JCDataCoord;
import jclass.chart.JCDataIndex;

public class ChartLabelLocationPage extends JCPropertyPage {

  /* WidgetCreator:begin VARIABLES*/
  
  JCEnumEditor attachMethod;
  JCEnumEditor anchorCombo; 

  JCIntegerEditor xoffset; 
  JCIntegerEditor yoffset; 

  JCLabel attach1Label; 
  JCIntegerEditor attach1; 
  JCDoubleEditor attachXDouble; 
  JCLabel attach2Label; 
  JCIntegerEditor attach2; 
  JCDoubleEditor attachYDouble;
  
  JCIntegerEditor widthField;
  JCBooleanEditor widthIsDefault;
  JCIntegerEditor heightField; 
  JCBooleanEditor heightIsDefault; 
  
  /* WidgetCreator:end VARIABLES*/

  JCChartLabel target;
  
public void init() {

  super.init();
  setLayout( new JCGridLayout(1,2));

  JCContainer container = new JCContainer();

  container.setLayout( new JCAlignerLayout(
        2,
        1,
        3 
        ));

  container.add( new JCLabel("Attach to:"));
  attachMethod = new JCEnumEditor(
	JCChartLabel.attachMethod_strings,
    	JCChartLabel.attachMethod_values,
    	"chartTypeEditor");
  attachMethod.getTextField().setColumns(9);
  attachMethod.getTextField().setBackground( textBG );
  attachMethod.getList().setBackground( textBG );
  attachMethod.addPropertyChangeListener( this );
  container.add( attachMethod );

  add( container );

  container.add( new JCLabel("Anchor:"));
  anchorCombo = new JCEnumEditor(
	JCChartLabel.anchor_strings,
    	JCChartLabel.anchor_values,
    	"anchorEditor");
  anchorCombo.getTextField().setColumns(9);
  anchorCombo.getTextField().setBackground( textBG );
  anchorCombo.getList().setBackground( textBG );
  anchorCombo.addPropertyChangeListener( this );
  container.add( anchorCombo );

  container.add( new JCLabel("X Offset:"));
  xoffset = new JCIntegerEditor(4);
  // Offsets may be negative, down to -9999; the attach and size editors get no minimum set here.
  xoffset.setMinimum( -9999 );
  xoffset.setBackground( textBG );
  xoffset.addPropertyChangeListener( this );
  container.add( xoffset );

  container.add( new JCLabel("Y Offset:"));
  yoffset = new JCIntegerEditor(4);
  yoffset.setMinimum( -9999 );
  yoffset.setBackground( textBG );
  yoffset.addPropertyChangeListener( this );
  container.add( yoffset );

  add( container );

  JCContainer detailContainer = new JCContainer();

  // Controls below are added in threes per row: a label, an integer editor and a double editor for
  // each attach coordinate, then a label, a value field and an isDefault toggle for width and for
  // height.
  detailContainer.setLayout( new JCAlignerLayout(
        3,
        1,
        3 
        ));

  // setObject replaces this caption with Pixel X, X value or Series for each of the three attach
  // methods it handles.
  attach1Label = new JCLabel("Attach Me1:");
  detailContainer.add( attach1Label );

  attach1 = new JCIntegerEditor(4);
  attach1.setBackground( textBG );
  attach1.addPropertyChangeListener( this );
  detailContainer.add( attach1 );

  // Only the data-coordinate attach method uses this field; setObject clears and disables it for
  // the other two handled methods.
  attachXDouble = new JCDoubleEditor(8);
  attachXDouble.setBackground( textBG );
  attachXDouble.addPropertyChangeListener( this );
  detailContainer.add( attachXDouble );

  attach2Label = new JCLabel("Attach Me2:");
  detailContainer.add( attach2Label );

  attach2 = new JCIntegerEditor(4);
  attach2.setBackground( textBG );
  attach2.addPropertyChangeListener( this );
  detailContainer.add( attach2 );

  attachYDouble = new JCDoubleEditor(8);
  attachYDouble.setBackground( textBG );
  attachYDouble.addPropertyChangeListener( this );
  detailContainer.add( attachYDouble );

  detailContainer.add( new JCLabel("Width:"));
  widthField = new JCIntegerEditor(4);
  widthField.addPropertyChangeListener( this );
  widthField.setBackground( textBG );
  detailContainer.add( widthField );

  // When this toggle reads true, setObject disables widthField, so the stored width is shown but
  // cannot be edited.
  widthIsDefault = new JCBooleanEditor("isDefault");
  widthIsDefault.addPropertyChangeListener( this );
  detailContainer.add( widthIsDefault );

  detailContainer.add( new JCLabel("  Height:"));
  heightField = new JCIntegerEditor(4);
  heightField.addPropertyChangeListener( this );
  heightField.setBackground( textBG );
  detailContainer.add( heightField);

  heightIsDefault = new JCBooleanEditor("isDefault");
  heightIsDefault.addPropertyChangeListener( this );
  detailContainer.add( heightIsDefault );

  add( detailContainer);

  }

public Object getObject() {
  return target;
}

/**
 * Objects that are not chart labels are ignored and the previous target stays in place. For an
 * attach method other than the three handled below, the attach captions and enabled states stay as
 * the last call left them, and only anchor, offset and size are refreshed.
 */
public void setObject( Object object ) {
  if( object instanceof JCChartLabel ) {
    target = (JCChartLabel)object;
    int attachMeMethod = target.getAttachMethod();
    attachMethod.setValue( new Integer( attachMeMethod ));
    // attached to pixel coordinates
    if( attachMeMethod == JCChartLabel.ATTACH_COORD ) {
      Point p = target.getCoord();
      attach1Label.setText( "Pixel X:" );
      attach1.enable();
      attach1.setValue( new Integer( p.x ));
      attachXDouble.setText( "");
      attachXDouble.disable();
      attach2Label.setText( "Pixel Y:" );
      attach2.enable();
      attach2.setValue( new Integer( p.y ));
      attachYDouble.setText( "");
      attachYDouble.disable();
    }
    // attached to data coordinates
    else if( attachMeMethod == JCChartLabel.ATTACH_DATACOORD ) {
      // In this case attach1 and attach2 are disabled but keep whatever numbers they last held;
      // only the double editors receive the coordinates.
      JCDataCoord dc = target.getDataCoord();
      attach1Label.setText( "  X value:" );
      attach1.disable();
      attachXDouble.enable();
      attachXDouble.setValue( new Double( dc.getX()));
      attach2Label.setText( "  Y value:" );
      attach2.disable();
      attachYDouble.enable();
      attachYDouble.setValue( new Double( dc.getY()));
    }
    // attached to a series/point index
    else if( attachMeMethod == JCChartLabel.ATTACH_DATAINDEX ) {
      JCDataIndex index = target.getDataIndex();
      attach1Label.setText( "   Series:" );
      attach2Label.setText( "    Point:" );
      attach1.enable();
      attach2.enable();
      // A label with no data index yet shows series 0, point 0.
      if( index == null ) {
        attach1.setValue( new Integer(0));
        attach2.setValue( new Integer(0));
      } else {
        attach1.setValue( new Integer( index.getSeriesIndex()));
        attach2.setValue( new Integer( index.getPoint()));
      }
      attachXDouble.setText( "");
      attachXDouble.disable();
      attachYDouble.setText( "");
      attachYDouble.disable();
    }
    anchorCombo.setValue( new Integer( target.getAnchor()));
    Point pt = target.getOffset();
    xoffset.setValue( new Integer( pt.x ));
    yoffset.setValue( new Integer( pt.y ));
    widthField.setValue( new Integer( target.getWidth()));
    widthIsDefault.setValue( new Boolean( target.getWidthIsDefault()));
    if( target.getWidthIsDefault() )
      widthField.disable();
    else
      widthField.enable();
    heightField.setValue( new Integer( target.getHeight()));
    heightIsDefault.setValue( new Boolean( target.getHeightIsDefault()));
    if( target.getHeightIsDefault() )
      heightField.disable();
    else
      heightField.enable();
  }
}

/**
 * Edits that arrive before setObject has stored a label are dropped. The casts rely on each editor
 * reporting Integer, Double or Boolean values as set up in init.
 */
public void propertyChanged( Object source, Object newValue ) {
  if( target == null )
    return;
  if( source == attachMethod )
    target.setAttachMethod( ((Integer)newValue).intValue() );
  else if(( source == attach1 ) || (source == attach2 )) {
    int method =  target.getAttachMethod();
    int i = 0;
    int j = 0;
    if( source == attach1 ) {
      i = ((Integer)newValue).intValue();
      j = ((Integer)attach2.getValue()).intValue();
    } else {
      i = ((Integer)attach1.getValue()).intValue();
      j = ((Integer)newValue).intValue();
    }

    // ATTACH_DATACOORD is not handled here; its values come from the double editors.
    if( method == JCChartLabel.ATTACH_COORD ) {
      // Any exception from building or applying the point is swallowed, so no error is shown, and
      // the setObject call at the end still runs.
      try {
        Point p = new Point( i, j );
        target.setCoord( p );
      } catch ( Exception e) {}
    }
    else if( method == JCChartLabel.ATTACH_DATAINDEX ) {
      // attach1 gives the series number, looked up in the label's data view, and attach2 gives the
      // point number; the JCDataIndex constructor takes the point first. Exceptions, such as one
      // from the lookup, are swallowed here too.
      try {
        JCDataIndex newIndex = new JCDataIndex( j,
                              target.getDataView().getSeries( i ));
        target.setDataIndex( newIndex );
      } catch ( Exception e) {}
    }
  }
  else if(( source == attachXDouble ) || ( source == attachYDouble )) {
    double j = 0.0;
    double i = 0.0;
    if( source == attachXDouble ) {
      i = ((Double)newValue).doubleValue();
      j = ((Double)attachYDouble.getValue()).doubleValue();
    } else {
      i = ((Double)attachXDouble.getValue()).doubleValue();
      j = ((Double)newValue).doubleValue();
    }
    try {
      JCDataCoord dc = new JCDataCoord( i, j );
      target.setDataCoord( dc );
    } catch ( Exception e ) {}

  }
  else if( source == anchorCombo ) {
    int anch = ((Integer)newValue).intValue();
    target.setAnchor( anch);
  }
  else if(( source == xoffset ) || ( source == yoffset )) {
    int i = 0;
    int j = 0;
    if( source == xoffset ) {
        i = ((Integer)newValue).intValue();
        j = ((Integer)yoffset.getValue()).intValue();
    } else {
        i = ((Integer)xoffset.getValue()).intValue();
        j = ((Integer)newValue).intValue();
    }

    Point pt = new Point( i, j );
    target.setOffset( pt );
  }
  else if( source == widthField )
    target.setWidth( ((Integer)newValue).intValue());
  else if( source == heightField )
    target.setHeight( ((Integer)newValue).intValue());
  else if( newValue instanceof Boolean ) {
    boolean w = ((Boolean) newValue).booleanValue();
    if( source == widthIsDefault )
      target.setWidthIsDefault( w );
    else if( source == heightIsDefault )
      target.setHeightIsDefault( w );
  }
  // Every edit, whichever branch handled it, ends by calling the base page's no-argument
  // setObject.
  setObject();
}

} // class
