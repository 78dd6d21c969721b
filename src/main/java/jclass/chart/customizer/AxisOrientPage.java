/*
 * Edits the orientation of a chart data view. It offers an inverted flag, a group of image
 * checkboxes whose values encode which axes are reversed, and two buttons that open an axis dialog
 * on the view's X or Y axis. setObject loads the inverted flag and calls setViewOrient, which
 * selects the checkbox that matches the view and enables one box in each pair according to the
 * inversion. Every change goes through the listeners to the view and is then re-read through
 * setObject.
 */
package jclass.chart.customizer;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCButton;
import jclass.bwt.JCCheckbox;
import jclass.bwt.JCCheckboxGroup;
import jclass.bwt.JCContainer;
import jclass.bwt.JCGridLayout;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCLabel;
import jclass.chart.AxesOrientationImages;
import jclass.chart.ChartDataView;
import jclass.chart.JCCustomizerPage;
import jclass.util.JCString;

/**
 * Axes orientation page.
 *
 */
public class AxisOrientPage extends JCPropertyPage 
	implements JCActionListener, JCItemListener {

	JCBooleanEditor isInvertedCheck;
	JCCheckboxGroup orientBox;
        JCButton xAxisButton, yAxisButton;
        /**
         * Created on the first button press and then reused for both axes.
         */
        JCAddRemoveDialog dialog;
        
	ChartDataView target;
	
	

    public void init() {
        super.init();

        JCContainer container = new JCContainer();
        container.setLayout(new JCGridLayout(1,2));
        
        JCContainer orientCont = new JCContainer();
        orientCont.setLayout(new JCGridLayout(2,1));
	
	JCContainer g = new JCContainer();
	g.setLayout(new GridLayout(1,2));
	g.add(new JCLabel(""));
	isInvertedCheck = new JCBooleanEditor("Inverted");
	isInvertedCheck.addPropertyChangeListener(this);
	g.add(isInvertedCheck);
	orientCont.add(g);
        
        // One checkbox is made per orientation image, and each checkbox's value is its own index.
        int count = AxesOrientationImages.getOrientationImageLength();
        Object[] lbls = new Object[count];
        int[] vals = new int[count];
        for(int i=0; i < count; i++) {
            JCString lbl = new JCString("");
            Image img = AxesOrientationImages.getOrientationImage(this, i, AxesOrientationImages.ENABLED);
            lbl.add(img);
            lbls[i] = lbl;
            vals[i] = i;
        }
        orientBox = JCCheckbox.makeGroup(lbls, vals, true);
        orientBox.setTitle("Axis Direction");
	// Two columns, so each even/odd pair that setViewOrient handles sits in one row.
	orientBox.setLayout(new GridLayout(4,2));
        orientBox.addItemListener(this);
        orientCont.add(orientBox);
        
        container.add(orientCont);
        
        JCContainer edit = new JCContainer();
        edit.setInsets(new Insets(30,5,5,2));
        edit.setLayout(new JCGridLayout(2,1));
        xAxisButton = new JCButton("Edit X Axis...");
        xAxisButton.addActionListener(this);
        edit.add(xAxisButton);
        yAxisButton = new JCButton("Edit Y Axis...");
        yAxisButton.addActionListener(this);
        edit.add(yAxisButton);
        container.add(edit);
        
        add(container);
    }



    public Object getObject() { return target; }

    public void setObject(Object object) {
        if ( object instanceof ChartDataView ) {
            target = (ChartDataView) object;

            boolean b = target.getIsInverted();
            isInvertedCheck.setValue(new Boolean(b));
            
            setViewOrient(target);
        }
    }
    
    
    /**
     * Walks the boxes two at a time and enables the box at i+inv in each pair. For an inverted
     * view (inv 1), boxes 1, 3, 5 and so on get the enabled image, while 0, 2, 4 and so on get the
     * disabled image and are disabled. A view that is not inverted gets the opposite.
     */
    void setViewOrient(ChartDataView cv) {
        
        orientBox.setValue(AxesOrientationImages.viewToValue(cv));
        
        // checkboxes come in pairs; only the one matching the inversion is enabled
        int inv = cv.getIsInverted() ? 1 : 0;
        for(int i=0; i < orientBox.numCheckboxes(); i++, i++) for ( int k = 0; k<2; k++) {
            JCCheckbox check = orientBox.getCheckbox(i+k);
            if ( inv == k ) {
                check.setLabel(AxesOrientationImages.getOrientationImage(this, i+k, AxesOrientationImages.ENABLED));
                check.enable();
            } else {
                check.setLabel(AxesOrientationImages.getOrientationImage(this, i+k, AxesOrientationImages.DISABLED));
                check.disable();
            }
        }
        
    }
    
    /**
     * Shorthand for the enabled image, looked up by index or by view.
     */
    static Image getEnabledOrientationImage(Component resizeComp, int idx) {       
        return AxesOrientationImages.getOrientationImage(resizeComp, idx, AxesOrientationImages.ENABLED);
    }
    
    static Image getEnabledOrientationImage(Component resizeComp, ChartDataView cdv) { 
        return AxesOrientationImages.getOrientationImage(resizeComp, cdv, AxesOrientationImages.ENABLED);
    }

    /**
     * Does nothing until a view is set. An inverted change is written to the view and then
     * re-read, which swaps which box of each pair is enabled. Any property change from the dialog
     * hides the dialog's frame.
     */
    public void propertyChanged(Object source, Object value) {
	if ( target == null || value == null ) return;
        boolean b;
        if ( source == isInvertedCheck ) {
            b = ((Boolean)value).booleanValue();
            target.setIsInverted(b);
            setObject();
        } else
        if ( source == dialog ) {
            JCPropertyPage.getFrame(dialog).hide();
        }
    }

	

	public void itemStateChanged(JCItemEvent e) {
		if ( e.getSource() instanceof JCCheckbox ) {
			JCCheckbox check = (JCCheckbox) e.getSource();
			if ( check == null || target == null) return;
                        
                        boolean b = (check.getState() != JCCheckbox.OFF);
                        if ( !(b) ) return;
			
                        // The box value is decoded as bits: 1 selects which axis bit 4 applies to,
                        // and bit 2 goes to the other axis. For example, 5 reverses X but not Y,
                        // and 6 reverses both. The local inv is bit 4, not the view's inversion.
                        if ( check.getCheckboxGroup() == orientBox ) {
                            int val = check.getUserDataInt();
                            boolean xy = (val & 1) == 1;
                            boolean inv = ((val & 4) == 4);
                            boolean rev = ((val & 2) == 2);
                            
                            ChartDataView cv = target;
                            // The two reversal changes are made between setIsBatched(true) and
                            // setIsBatched(false).
                            cv.setIsBatched(true);
                            if ( xy ) {
                                cv.getXAxis().setIsReversed(inv);
                                cv.getYAxis().setIsReversed(rev);
                            } else {
                                cv.getYAxis().setIsReversed(inv);
                                cv.getXAxis().setIsReversed(rev);
                            }
                            cv.setIsBatched(false);
                            // Re-reads the view so the selected box and the enabled pairs match
                            // the new reversal.
                            setObject();
                            return;
                        }
                        System.out.println("Unknown Checkbox: " +
			check.getText() + ": " + b);
		}
	}

        
    /**
     * On the first press the "JCAxisDialog" page is looked up. If it is missing or fails, an error
     * is shown and only the pressed button is disabled, and the next press tries again. If it
     * loads, its add button is relabelled "Attach" and this page listens to it.
     */
    public void actionPerformed(JCActionEvent e) {
        if ( target == null ) return;
        
        if ( e.getSource() instanceof JCButton ) {
            JCButton cb = (JCButton)e.getSource();
            if ( dialog == null ) {
                try {
                    dialog = (JCAddRemoveDialog) getFramedPage("JCAxisDialog");
                } catch (Throwable t) {
                    dialog = null;
                }
                if ( dialog == null ) {   
                    JCCustomizerPage.showError("JCAxisDialog not implemented.");
                    cb.disable();
                } else {
                    dialog.addButton.setText("Attach");
                    dialog.addPropertyChangeListener(this);
                }
            }
            
            if ( dialog != null ) {
                Frame f = JCPropertyPage.getFrame(dialog);
                // The one dialog is pointed at the view's X or Y axis, retitled, shown and brought
                // to the front.
                if ( cb == xAxisButton ) {
		    dialog.setObject(target.getXAxis());
                    f.setTitle("Edit View X Axis");
                } else
                if ( cb == yAxisButton ) {
                    dialog.setObject(target.getYAxis()); 
                    f.setTitle("Edit View Y Axis");
                }
                f.show();
                f.toFront();
            }
        }
    }
    
	


	/**
	 * Looks the page up by name, initialises and launches it with a title, and then passes it a
	 * test chart.
	 */
	public static void main(String args[]) {
		
		String pageName = getPageName();
		
		JCPropertyPage page = JCPropertyPage.getPage(pageName);
		page.init();
		page.launch();
		JCPropertyPage.getFrame(page).setTitle(getPageTitle());
		
                TestChart chart = new TestChart();
                page.setObject(chart);
	}
	
	static public String getPageTitle() {
		return "Chart Axis Orientation Property Pages";
	}
	
	
	static public String getPageName() {
		return "AxisOrientPage";
	}

}
