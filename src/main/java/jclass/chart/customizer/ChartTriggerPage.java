/*
 * Property page that shows a chart's event triggers as action and modifier rows and lets the user
 * add or remove them. setObject rebuilds the list from the chart and resets both pickers. Picking
 * a row copies its cells into the pickers. The Add and Remove buttons change the chart's triggers
 * from the pickers and then reload the page. Picker changes alone never touch the chart, and the
 * buttons do nothing until setObject has stored a chart.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Vector;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCButton;
import jclass.bwt.JCContainer;
import jclass.bwt.JCGridLayout;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCLabel;
import jclass.bwt.JCMultiColumnList;
import jclass.chart.EventTrigger;
import jclass.chart.JCChart;
import jclass.chart.JCCustomizerPage;
import jclass.util.JCVector;

public class ChartTriggerPage extends JCPropertyPage
                          implements JCActionListener, JCItemListener {

  /* WidgetCreator:begin VARIABLES*/
  
  private JCMultiColumnList triggerList;

  private JCEnumEditor actionField;
  private JCEnumEditor modifierField;

  private JCButton addTriggerButton;
  private JCButton removeTriggerButton;
  
  /* WidgetCreator:end VARIABLES*/

  JCChart target;

  /**
   * Column headings, in the order each row stores its cells: action first, modifier second.
   */
  static final String[] trigger_columns = {
      "Trigger   ",
      "Modifier       ",
    };

public void init() {

  setLayout( new JCGridLayout( 1, 2 ));

  triggerList = new JCMultiColumnList();
  triggerList.setNumColumns( 2 );
  triggerList.setColumnButtons( trigger_columns );
  triggerList.addItemListener( this );
  triggerList.setInsets( new Insets( 4, 4, 2, 5 ));
  add( triggerList );

  Container container = new JCContainer();
  container.setLayout( new BorderLayout());

  JCContainer gridPanel = new JCContainer();
  gridPanel.setLayout( new JCAlignerLayout(
    	    4,
    	    2,
    	    25 ));

  gridPanel.add( new JCLabel( "Trigger:" ));
  actionField = new JCEnumEditor(
	EventTrigger.trigger_strings,
    	EventTrigger.trigger_values,
    	"triggerActionEditor");
  actionField.getTextField().setColumns(8);
  actionField.getTextField().setBackground( textBG );
  actionField.getList().setBackground( textBG );
  actionField.addPropertyChangeListener( this );
  gridPanel.add( actionField );

  gridPanel.add( new JCLabel( "    Modifier:" ));
  modifierField = new JCEnumEditor(
	JCChart.eventMod_strings,
    	JCChart.eventMod_values,
    	"triggerTypeEditor" );
  modifierField.getTextField().setColumns(8);
  modifierField.getTextField().setBackground( textBG );
  modifierField.getList().setBackground( textBG );
  modifierField.addPropertyChangeListener( this );
  gridPanel.add( modifierField );

  container.add( "Center", gridPanel );

  JCContainer buttonPanel = new JCContainer();
  buttonPanel.setLayout( new GridLayout( 1, 4 ));
  buttonPanel.add( new JCLabel( "" ));
  addTriggerButton = new JCButton( "Add" );
  addTriggerButton.addActionListener( this );
  buttonPanel.add( addTriggerButton );
  removeTriggerButton = new JCButton( "Remove" );
  removeTriggerButton.addActionListener( this );
  buttonPanel.add( removeTriggerButton );
  buttonPanel.add( new JCLabel( "" ));
  container.add( "South", buttonPanel );

  add( container );
  }

public Object getObject() {
  return target;
}

public void setObject( Object object ) {

  // vector stays null when the object is not a chart or the chart has no triggers, and setItems
  // then receives that null.
  JCVector vector = null;

  if( object instanceof JCChart ) {
    target = (JCChart)object;

    int num = target.getNumTriggers();
    for( int i = 0; i < num; i++ ) {
      if( vector == null )
        vector = new JCVector();
      EventTrigger eventTrigger = target.getTrigger( i );
      if( eventTrigger != null ) {
        Vector row = new JCVector();
        int action = eventTrigger.getAction();
        int index;
        // A row cell holds the picker's item when the action code is one the picker lists, and the
        // raw Integer otherwise; the modifier cell works the same way.
        if(( index = actionField.indexOf( action)) >= 0)
          row.addElement( actionField.getItem( index ));
        else
          row.addElement( new Integer(action));
        int modifier = eventTrigger.getModifiers();
        if(( index = modifierField.indexOf( modifier)) >= 0)
          row.addElement( modifierField.getItem( index ));
        else
          row.addElement( new Integer(modifier));
        vector.addElement( row );
      } // if eventTrigger != null
    }
  }
  triggerList.setItems( vector );
  // reset action and modifier selections
  actionField.setValue( new Integer(-1));
  modifierField.setValue( new Integer(0));
}

/**
 * Events from anything other than a button are ignored, and so is every event while no chart is
 * stored.
 */
public void actionPerformed( JCActionEvent e ) {
  if( target == null )
    return;
  int index = 0;
  int action = 0;
  int modifier = 0;
  if( e.getSource() instanceof JCButton ) {
    JCButton button = (JCButton)e.getSource();

    if( button == addTriggerButton ) {
      try {
        action = ((Integer)actionField.getValue()).intValue();
        modifier = ((Integer)modifierField.getValue()).intValue();
        // A negative action or modifier means nothing valid is picked, so the page just reloads.
        if(( action < 0 ) || ( modifier < 0 )) {
          setObject();
          return;
        }
        int end = target.getNumTriggers();
        // A trigger with the same action but a different modifier is updated in place and the loop
        // breaks early. For example, with an existing trigger of action 2 and modifier 1, adding
        // action 2 with modifier 3 rewrites index 0 and appends nothing.
        for( index = 0; index < end; index++ ) {
          EventTrigger eventTrigger = target.getTrigger( index );
          if( eventTrigger != null ) {
            if(( eventTrigger.getAction() == action ) &&
               ( modifier != eventTrigger.getModifiers())) {
              eventTrigger.setModifiers( modifier );
              target.setTrigger( index, eventTrigger );
              break;
            }
          }
        }
        // index equals end only when the loop ran to completion, so the new trigger goes in the
        // slot just past the last one; EventTrigger takes the modifier before the action.
        if( index == end )
          target.setTrigger( index, new EventTrigger( modifier, action ));
      } catch (Exception ex) {
        JCCustomizerPage.showError( "Bad Trigger Add: " + ex);
      }
    } // add trigger button pressed
    else if( button == removeTriggerButton ) {
      try {
        action = ((Integer)actionField.getValue()).intValue();
        int end = target.getNumTriggers();
        for( index = 0; index < end; index++ ) {
          EventTrigger eventTrigger = target.getTrigger( index );
          if( eventTrigger != null ) {
            // Removal matches on action alone and drops only the first trigger that has it; the
            // modifier picker is not consulted.
            if( eventTrigger.getAction() == action ) {
              target.removeTrigger( index );
              break;
            } // if action is found
          } // if trigger exists
        }
      } catch (Exception ex) {
        JCCustomizerPage.showError( "Trigger Remove: " + ex);
      }
    } // remove trigger button pressed
    // Both buttons reload the page afterwards, whether or not a trigger matched and whether or not
    // an error was shown.
    setObject();
  } // if button source
}

public void itemStateChanged( JCItemEvent e ) {
  if(( e.getSource() instanceof JCMultiColumnList ) &&
     ( e.getStateChange() == JCItemEvent.SELECTED )) {
    JCMultiColumnList list = (JCMultiColumnList)e.getSource();
    // Each selected row is the two-element vector built in setObject, so its cells are either the
    // picker's item or a raw Integer.
    Vector item = (Vector)list.getSelectedItem();
    actionField.setValue( item.elementAt( 0 ));
    modifierField.setValue( item.elementAt( 1 ));
  }
}

/**
 * Picker edits are not applied here; they reach the chart only through Add or Remove.
 */
public void propertyChanged( Object source, Object newValue ) {
  if( newValue == null )
    return;
}

public static void main( String[] args ) {
  JCPropertyPage page = JCPropertyPage.getPage(getPageName());
  page.init();
  page.launch();
  JCPropertyPage.getFrame(page).setTitle(getPageTitle());
  // main fills the page from a new TestChart after launching it.
  page.setObject( new TestChart() );
}

public static String getPageTitle() {
  return "Chart Trigger Property Page";
}

public static String getPageName() {
  return "ChartTriggerPage";
}

}
