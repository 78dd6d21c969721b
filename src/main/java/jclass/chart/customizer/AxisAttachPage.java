/*
 * Lets the user choose how an axis is attached: to a data view, through a formula relation to
 * another axis, or by placement on another axis. Three toggles each bring up a matching card,
 * backed by its own sub-page, in a CardLayout. setObject chooses the toggle from the axis's
 * current state. The item listener swaps cards and hands the sub-page the axis and then the chart.
 * attachAxis reads the selected card's inputs and applies them to the target axis. init must run
 * before setObject, because setObject drives toggles that init creates.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridLayout;

import jclass.bwt.JCCheckbox;
import jclass.bwt.JCCheckboxGroup;
import jclass.bwt.JCContainer;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;
import jclass.chart.ChartDataView;
import jclass.chart.JCAxis;
import jclass.chart.JCChart;
import jclass.chart.JCCustomizerPage;

/**
 * This page is where you attach an axis, which includes the exposed
 * members of a Formula (originator, multiplier, constant) and
 * the Placement members (placementAxis, placementValue).
 */
public class AxisAttachPage extends JCPropertyPage implements JCItemListener {
    
    /**
     * Titled box that holds the three attach toggles side by side in one row of three.
     */
    private JCCheckboxGroup attachGroup;
    private JCContainer attachCards;
    private JCCheckbox attachViewToggle;
    private JCCheckbox attachAxisToggle;
    private JCCheckbox attachValueToggle;
    
    private ViewAxisPage viewGroup;
    private AxisRelationPage relationGroup;
    private AxisPlacementPage placementGroup;
    
    /**
     * Kept so itemStateChanged can flip cards by the names "View", "Relation" and "Placement"
     * registered in init.
     */
    private CardLayout cardLayout;
    
    /**
     * Set only through setModel, and passed to whichever sub-page is shown, after the target axis.
     */
    JCChart chart;
    /**
     * Axis being edited, set only by setObject; attachAxis returns null while it is unset.
     */
    JCAxis target;
    
    
    public void init() {
        setLayout(new BorderLayout());
        
        //  create the attaching checkbox group
        attachGroup = new JCCheckboxGroup("Attach Axis to");
        attachGroup.setLayout(new GridLayout(1,3));
        
        attachViewToggle = new JCCheckbox("View");
        attachViewToggle.addItemListener(this);
        attachGroup.add(attachViewToggle);
        
        attachAxisToggle = new JCCheckbox("Axis Relationship");
        attachAxisToggle.addItemListener(this);
        attachGroup.add(attachAxisToggle);
        
        attachValueToggle = new JCCheckbox("Axis Placement");
        attachValueToggle.addItemListener(this);
        attachGroup.add(attachValueToggle);
        add("North",attachGroup);
        
        // cards of attaching property pages
        attachCards = new JCContainer();
        add(attachCards);
        // The card names added below must match the strings that itemStateChanged passes to
        // cardLayout.show.
        attachCards.setLayout( cardLayout = new CardLayout() );
        
        // Each sub-page is initialised before it is added as a card, so its widgets exist when
        // itemStateChanged feeds it objects.
        viewGroup = new ViewAxisPage();
        viewGroup.init();
        
        relationGroup = new AxisRelationPage();
        relationGroup.init();
        
        placementGroup = new AxisPlacementPage();
        placementGroup.init();
        
        attachCards.add("View", viewGroup);
        attachCards.add("Relation", relationGroup);
        attachCards.add("Placement", placementGroup);
        
        add("Center",attachCards);
    }
    
    /**
     * Return the axis that has been attached, null if the attachment
     * attempt failed.
     */
    public JCAxis attachAxis() {
        // The toggles are tested in order (view, relation, placement), so only the first one that
        // is on is acted upon.
        JCAxis axis = (JCAxis) getObject();
        if ( axis == null ) return null;
	
        // Any state above OFF counts as selected.
        if ( attachViewToggle.getState() > JCCheckbox.OFF ) {
            ChartDataView cv = (ChartDataView) viewGroup.viewCombo.getValue();
            if ( cv != null ) {
                // If both X and Y are checked, X wins; if neither is, the branch falls through to
                // return null with no message.
                if ( viewGroup.xCheck.getState() > JCCheckbox.OFF ) {
                    // The new axis takes the orientation of the axis it replaces before it is
                    // installed in the view.
                    axis.setIsVertical(cv.getXAxis().getIsVertical());
                    cv.setXAxis(axis);
                    return axis;
                } else
                if ( viewGroup.yCheck.getState() > JCCheckbox.OFF ) {
                    axis.setIsVertical(cv.getYAxis().getIsVertical());
                    cv.setYAxis(axis);
                    return axis;
                }
            } else JCCustomizerPage.showError("No DataView to attach axis to.");
        } else
        if ( attachAxisToggle.getState() > JCCheckbox.OFF ) {
            // All three inputs must be present. For example, a chosen axis with multiplier 2.0 and
            // constant 10.0 become the formula's originator, multiplier and constant.
            JCAxis dep = (JCAxis) relationGroup.axisRelCombo.getValue();
            Double multiplier = (Double) relationGroup.multiplierField.getValue();
            Double constant = (Double) relationGroup.constantField.getValue();
            if ( dep == null  || multiplier == null || constant == null) {
                JCCustomizerPage.showError("Axis relationship not specifed.");
            } else {
        	// The related axis copies the orientation of the axis it is defined from.
        	axis.setIsVertical(dep.getIsVertical());
                axis.getFormula().setOriginator(dep);
                axis.getFormula().setMultiplier(multiplier);
                axis.getFormula().setConstant(constant);
                return axis;
            }
        } else
	if ( attachValueToggle.getState() > JCCheckbox.OFF ) {
            Object plv = placementGroup.placementField.getValue();
            Object pax = placementGroup.axisValCombo.getValue(); 
            // The instanceof tests also turn away null values from an empty field or combo.
            if ( !(pax instanceof JCAxis) || !(plv instanceof Double) ) {
                JCCustomizerPage.showError("Axis Placement and value not specifed.");
            } else {
            	// The placed axis takes the opposite orientation of the axis it sits on, so
            	// placing it on a vertical axis makes it horizontal.
            	axis.setIsVertical(!(((JCAxis)pax).getIsVertical()));
               	axis.setPlacement((JCAxis)pax, ((Double)plv).doubleValue());
               	return axis;
            }
        } 
        // Reached when no toggle is on, when the view branch has no X or Y checked, or after an
        // error has been shown.
        return null;
    }
    
    
    public Object getObject() { return target; }
    
    
    /**
     * Only a JCChart is accepted; null or any other type leaves the previous chart in place.
     */
    public void setModel(Object model) {
        if ( model == null ) return;
        if ( model instanceof JCChart ) chart = (JCChart) model;
    }
    
    
    /**
     * Objects that are not axes are ignored. The toggle follows a fixed priority: a formula
     * originator first, then a placement axis, otherwise the view.
     */
    public void setObject(Object object) {
        if ( object == null ) return;
        if ( object instanceof JCAxis ) {
            target = (JCAxis) object;
            
            if ( target.getFormula().getOriginator() != null ) {
                attachAxisToggle.setState(JCCheckbox.ON, true);
                return;
            }
            if ( target.getPlacementAxis() != null  ) {
                attachValueToggle.setState(JCCheckbox.ON, true);
                return;
            }
	    attachViewToggle.setState(JCCheckbox.ON, true);
            return;
        }
    }
    
    
    /**
     * Only a toggle turning on is acted upon; a toggle turning off is ignored. Each branch shows
     * its card and then gives the sub-page the axis and the chart in that order.
     */
    public void itemStateChanged(JCItemEvent e) {
        if ( e.getSource() instanceof JCCheckbox ) {
            JCCheckbox check = (JCCheckbox) e.getSource();
            if ( check == null ) return;
            
            boolean b = (check.getState() != JCCheckbox.OFF);
            if ( !(b) ) return;
            
            if ( check == attachValueToggle ) {
	    	cardLayout.show(attachCards, "Placement");
                placementGroup.setObject(target);
                placementGroup.setObject(chart);
            } else
            if ( check == attachAxisToggle ) {
            	cardLayout.show(attachCards, "Relation");
                relationGroup.setObject(target);
                relationGroup.setObject(chart);
            } else {
                // axis to view
                cardLayout.show(attachCards, "View");
                viewGroup.setObject(target);
                viewGroup.setObject(chart);
            }
        }
    }
    
    
    /**
     * Looks the page up by name, initialises it, launches it in a frame titled by getPageTitle,
     * and then passes it a test chart.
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
        return "Chart Axis Attachment Property Page";
    }
    
    
    /**
     * The name that main uses to look the page up through JCPropertyPage.getPage.
     */
    static public String getPageName() {
        return "AxisAttachPage";
    }
    
}
