/*
 * Pairs an input modifier mask with a chart action code such as rotate, zoom or pick. Masks given
 * to setModifiers or the two-argument constructor pass through adjustModifier, so they name at
 * least one mouse button. The string and value tables let actions be shown or chosen by name.
 */
package jclass.chart;

import java.awt.event.InputEvent;
import java.io.Serializable;

public class EventTrigger implements Serializable
{
    // modifier mask that must be set for this action to be triggered
    int		modifiers;
    // action that is triggered
    int		action;
    

  /**
   * Rotate
   */
    public static final int ROTATE    = 0;
    
    /**
   * Zoom
   */
    public static final int ZOOM	= 1;
    /**
   * Translate
   */
    public static final int TRANSLATE	= 2;
    /**
   * Edit
   */
    public static final int EDIT		= 3;
    /**
   * Pick
   */
    public static final int PICK		= 4;
    /**
   * Depth
   */
    public static final int DEPTH		= 5;
    /**
   * Customize
   */
    public static final int CUSTOMIZE  = 6;


    /**
     * trigger_strings and trigger_values align by index; index 0 pairs "None" with -1, which
     * matches no action constant.
     */
    public static final String[] trigger_strings = {"None", "Rotate", "Zoom",
						 "Translate", "Edit", "Pick", "Depth", "Customize"
						     };
    public final static int []trigger_values = { -1, ROTATE, ZOOM, TRANSLATE,EDIT,PICK,DEPTH,CUSTOMIZE }; 
    

    EventTrigger() {
    }

    public EventTrigger(int modifiers, int action) {
    	setModifiers(modifiers);
    	this.action = action;
    }

    public int getModifiers() {
    
    	return modifiers;
    }
    
    public void setModifiers(int mods) {
        synchronized (this) {
            modifiers = adjustModifier(mods);
        }
    }

    /**
     * With no button bit present, button 1 is added: SHIFT_MASK alone becomes
     * SHIFT_MASK|BUTTON1_MASK, while a mask already holding BUTTON3_MASK is returned unchanged.
     */
    static int adjustModifier(int mod)
    {
	// default to left mouse button
	if ((mod & InputEvent.BUTTON1_MASK) == 0 &&
	    (mod & InputEvent.BUTTON2_MASK) == 0 &&
	    (mod & InputEvent.BUTTON3_MASK) == 0)
	{
	    mod |= InputEvent.BUTTON1_MASK;
	}
	return mod;
    }
    
    
    public int getAction() 
    {
    
    	return action;
    }
    
    /**
     * Setting the current value returns silently; any other value outside ROTATE..CUSTOMIZE,
     * including -1, throws. The two-argument constructor assigns action without this check.
     */
    public void setAction(int action) 
    {
    	synchronized (this) {
    	    if (action != this.action) {
    
    		switch (action)
    		{
    		case ROTATE:
    		case ZOOM:
    		case TRANSLATE:
    		case EDIT:
    		case PICK:
    		case DEPTH:
    		case CUSTOMIZE:
    		    this.action = action;
    		    break;
    		default:
    		    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key46"));
    		}
    
    	    }
    	}
    }
}
