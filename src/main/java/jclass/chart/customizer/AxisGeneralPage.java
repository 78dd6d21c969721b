/*
 * Edits an axis's five boolean flags, shown in a column on the left, with the attachment tabs
 * filling the centre. setObject copies the flags from the axis into the editors and always
 * forwards the object to the attachment tabs. propertyChanged writes an edited flag back to the
 * axis and then calls the inherited no-argument setObject.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;

import jclass.bwt.JCContainer;
import jclass.bwt.JCGridLayout;
import jclass.chart.JCAxis;

/**
 * Basic/common/simple attributes of an axis.
 */
public class AxisGeneralPage extends JCPropertyPage {

    /**
     * Created in this order in init, one per row of a five-row grid.
     */
    JCBooleanEditor
    isShowingCheck,
    isLogarithmicCheck,
    isReversedCheck,
    isEditableCheck,
    isVerticalCheck;
    
    AxisAttachTabs axisAttachTabs;
    
    JCAxis target;

    
    public void init() {
        super.init();
        setLayout(new BorderLayout(5,5));
        
        JCContainer cont = new JCContainer();
        cont.setLayout( new JCGridLayout(5,1) ); 
        
	isShowingCheck = new JCBooleanEditor("isShowing");
	isShowingCheck.addPropertyChangeListener(this);
	cont.add( isShowingCheck);

	isEditableCheck = new JCBooleanEditor("isEditable");
	isEditableCheck.addPropertyChangeListener(this);
	cont.add( isEditableCheck);
        
        isLogarithmicCheck = new JCBooleanEditor("isLogarithmic");
	isLogarithmicCheck.addPropertyChangeListener(this);
	cont.add( isLogarithmicCheck);
        
        isReversedCheck = new JCBooleanEditor("isReversed");
	isReversedCheck.addPropertyChangeListener(this);
	cont.add( isReversedCheck);
        
        isVerticalCheck = new JCBooleanEditor("isVertical");
        // Disabled and given no listener, so orientation is shown here but is changed only by the
        // attachment pages.
        isVerticalCheck.disable();
	cont.add( isVerticalCheck);
        
        add("West",cont);
        
        axisAttachTabs = new AxisAttachTabs();
        axisAttachTabs.init();
        add("Center",axisAttachTabs);
    }


    public Object getObject() { return target; }

    /**
     * A non-axis object leaves the flags untouched but is still passed on to the attachment tabs.
     */
    public void setObject(Object object) {
        if ( object instanceof JCAxis ) {
            target = (JCAxis) object;
            
            isShowingCheck.setValue(new Boolean(target.getIsShowing()));
            isVerticalCheck.setValue(new Boolean(target.getIsVertical()));
            isLogarithmicCheck.setValue(new Boolean(target.getIsLogarithmic()));
            isReversedCheck.setValue(new Boolean(target.getIsReversed()));
            isEditableCheck.setValue(new Boolean(target.getIsEditable()));
            
        }
        axisAttachTabs.setObject(object);
    }


	/**
	 * Nothing happens until an axis is set or when the value is null, and non-Boolean values are
	 * ignored. The refresh at the end runs after any Boolean change, even one from a source that
	 * matches no branch.
	 */
	public void propertyChanged(Object source, Object value) {
		if ( target == null || value == null ) return;
		boolean b = false;
		if ( value instanceof Boolean ) {
			b = ((Boolean)value).booleanValue();
			if ( source == isVerticalCheck ) {
			    target.setIsVertical(b);
			} else
			if ( source == isLogarithmicCheck ) {
			    target.setIsLogarithmic(b);
			} else
			if ( source == isReversedCheck ) {
			    target.setIsReversed(b);
			} else
			if ( source == isEditableCheck ) {
			    target.setIsEditable(b);
			} else
			if ( source == isShowingCheck ) {
			    target.setIsShowing(b);
			} 
                        setObject();
		}
	}


    public static void main(String args[]) {
        
        String pageName = getPageName();
        
        JCPropertyPage page = JCPropertyPage.getPage(pageName);
        page.init();
        page.launch();
        JCPropertyPage.getFrame(page).setTitle(getPageTitle());
    }
    
    static public String getPageTitle() {
        return "Chart Axis Property Pages";
    }
    
    
    static public String getPageName() {
        return "AxisGeneralPage";
    }
    
}
