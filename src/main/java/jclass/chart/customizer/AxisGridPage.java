/*
 * Edits an axis's grid: a show-grid toggle, a spacing field with an isDefault toggle, and a
 * LineStylePage for the grid's line style. setObject copies the axis state into every control.
 * Both listeners write an edit back to the axis and then call setObject on the same axis, so the
 * controls and the field's enabled state follow the stored values. Both listeners do nothing until
 * an axis has been set.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCCheckbox;
import jclass.bwt.JCContainer;
import jclass.bwt.JCGridLayout;
import jclass.bwt.JCGroupBox;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCLabel;
import jclass.bwt.JCTextField;
import jclass.chart.JCAxis;

/**
 * Main axis grid customizer property page.
 *
 */
public class AxisGridPage extends JCPropertyPage 
	implements JCActionListener, JCItemListener {
	
	JCCheckbox showGridCheck;
	JCTextField gridField;
	JCCheckbox gridDefault;

	LineStylePage stylePage;
	
	JCAxis target;
	
	
	public void init() {
		super.init();
		
		setLayout(new JCGridLayout(2,1));
		
		// grid stuff
		JCContainer row = new JCContainer();		
		// Each row adds three components: a label, a control and a third cell.
		row.setLayout(new JCAlignerLayout(3, 1, 1));
		
		row.add( new JCLabel("Show Grid:") );
		showGridCheck = new JCCheckbox("");
		showGridCheck.addItemListener(this);
		row.add(showGridCheck);
		// Empty label that fills the third column, so the isDefault checkbox in the spacing row
		// lines up.
		row.add( new JCLabel("") );
		
		row.add(new JCLabel("Grid Spacing:"));
		gridField = new JCTextField("", 9);
		gridField.addActionListener(this);
		gridField.setBackground(JCPropertyPage.textBG);
		row.add(gridField);
		gridDefault = new JCCheckbox("isDefault");
		gridDefault.addItemListener(this);
		row.add(gridDefault);
		add( row );
		
		row = new JCContainer();
		
		JCGroupBox box = new JCGroupBox("Grid Style");
		box.setLayout( new JCGridLayout(1,1) );
		
		stylePage = new LineStylePage();
		stylePage.init();
		box.add( stylePage );

		row.add( box );
		add( row );
		
	}
	
	
	
	public void setObject(Object object) {
		if ( object instanceof JCAxis ) {
			target = (JCAxis) object;
	
			boolean b = target.getGridIsShowing();
			showGridCheck.setState(b ? JCCheckbox.ON: JCCheckbox.OFF);
			
			// The spacing is shown through Double.toString, so a spacing of 5 appears as "5.0".
			Double d = new Double(target.getGridSpacing());
			gridField.setText(d.toString());
			
			b = target.getGridSpacingIsDefault();
			gridDefault.setState(b ? JCCheckbox.ON : JCCheckbox.OFF);			
			// While the spacing is the default the field is disabled, so only an explicit spacing
			// can be typed in.
			if ( b ) gridField.disable(); else gridField.enable();
		
			stylePage.setObject( target.getGridStyle() );
		}		
	}
	
	
	public void actionPerformed(JCActionEvent e) {
		if ( target == null ) return;
		
		if ( e.getSource() instanceof JCTextField ) {
			JCTextField tf = (JCTextField) e.getSource();
			if ( tf == gridField ) {
				// Text that is not a number is refused: the spacing is left unchanged and the
				// field shows it again.
				try {
					// Parsed with the Double constructor, so "2.5" is accepted and "abc" throws.
					Double d = new Double(tf.getText());
					target.setGridSpacing(d.doubleValue());
				} catch (NumberFormatException ex) {
					setObject(target);
				}
			} else System.out.println("Unknown Field: " + tf);
		}
	}
	

	public void itemStateChanged(JCItemEvent e) {
		if ( target == null ) return;

		if ( e.getSource() instanceof JCCheckbox ) {
			JCCheckbox check = (JCCheckbox) e.getSource();
			if ( check == null ) return;
			
			boolean b = (check.getState() != JCCheckbox.OFF);
			
			if ( check == showGridCheck ) {
				target.setGridIsShowing(b);
			} else if ( check == gridDefault ) {
				// Turning isDefault off lets the field be edited again through the refresh below.
				target.setGridSpacingIsDefault(b);
			} else System.out.println("Unknown Checkbox: " + 
				check.getText() + ": " + b);
			
			// Re-reads the axis so that the text and the enabled state of the spacing field match
			// the new flags.
			setObject(target);
		}
	}

	


    	/**
    	 * Tries to create a demo frame class by reflection and falls back to a plain Frame if that
    	 * fails. It sizes the frame to the page's preferred size plus 10 by 30. No axis is set, so
    	 * the controls start empty.
    	 */
    	public static void main(String args[]) {
		Frame f;
		try {
			f = (Frame)Class.forName("jclass.chart.demos.DemoFrame").newInstance();
		}catch (Exception e) {	f = new Frame(); }
			f.setTitle("Chart Axis Property Page");
			AxisGridPage page = new AxisGridPage();
			page.setBackground(Color.lightGray);
			page.init();
			f.add(page);
		
		f.pack();
		Dimension d = page.preferredSize();
		f.resize(d.width+10,d.height+30);
		f.show();
    }


}
