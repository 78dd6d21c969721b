package jclass.chart;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.io.Serializable;

import jclass.util.JCString;
import jclass.util.JCUtilConverter;

/**
 * A generic labelling object for the JClass Chart.
 *
 * This class subclasses ChartRegion in order to access margins, borders and 
 * backgrounds.
 */
public class ChartText extends ChartRegion implements Serializable,
						      HTMLHandler
{
    /**
    The text is placed at the left edge.
    @see #setAdjust
    */
    public static final int LEFT    = 0;    // text to be placed at left edge
    /**
    The text is placed in the center of the text area.
    @see #setAdjust
    */
    public static final int CENTER  = 1;    // text to be placed in center
    /**
    The text is placed at the right edge.
    @see #setAdjust
    */
    public static final int RIGHT   = 2;    // text to be placed at right edge
    int adjust = CENTER;
    
    /**
    Zero degree rotation.
    @see #setRotation
    */
    public static final int DEG_0   = 0;	// text with baseline at 0
    /**
    90-degree rotation.
    @see #setRotation
    */
    public static final int DEG_90  = 1;	// text with baseline at 90
    /**
    180-degree rotation.
    @see #setRotation
    */
    public static final int DEG_180 = 2;	// text with baseline at 180
    /**
    270-degree rotation.
    @see #setRotation
    */
    public static final int DEG_270 = 3;	// text with baseline at 270
    int rotation;

    /**
     * Parallel arrays used to save and load the adjust property as text; index i of the strings
     * matches index i of the values.
     */
    public static final String[] adjust_strings = {"Left", "Center", "Right"};
    public static final int[] adjust_values = {LEFT, CENTER, RIGHT};
    
    /**
     * Parallel arrays mapping rotation names to the DEG_ constants for saving and loading
     * parameters.
     */
    public static final String[] rotation_strings = {"0", "90", "180", "270"};
    public static final int[] rotation_values = {DEG_0, DEG_90, DEG_180, DEG_270};
    
// ------------------------ protected members

    /** raw text that is the label --- may be the JCString source */
    String      text;
    
    /** is true if the label is JCString markup */
    boolean jcstring = false;
    /**
     * Parsed markup form of the text; when non-null it is drawn in place of the plain text.
     */
    JCString   realContents;
    /**
     * Rotated rendering of the label, rebuilt by createContentImage; transient, so it is
     * regenerated after deserialization.
     */
    transient Image     buffer;

    /** the enclosing Axis, or null if we are not part of an Axis */
    JCAxis       parentAxis;
    
// ------------------------ methods


// --------------------------------- Constructors


    /**
    Construct an empty ChartText object.
    The ChartText component can be customized appropriately (e.g. the
    <code>setText</code> method can be invoked) and then can be added
    to the <code>JCAxis</code> or the <code>JCChart</code> object.
    */
    public ChartText()
    {
    }

    void setParentAxis(JCAxis parent)
    {
	parentAxis=parent;
    }

    /**
    Paint the ChartText.
    A ChartText is painted by checking that it should be drawn first,
    drawing the background and border, using the setting from ChartRegion,
    and then painting the text at the position established by the <code>adjust</code>
    property.
    */
    public void draw(Graphics g)
    {
    	if (!isShowing) return;
    	if (g == null) return;
    	if (parent == null) return;
	
        // Unrotated text is drawn directly; rotated text is drawn from the prebuilt buffer image.
        if (rotation == DEG_0) 
    	{
    	    boolean force_draw_background=false;
        	// Temporarily clear transparency so ChartRegion paints the background when one is set;
        	// it is restored right after.
        	if (transparent && (background!=null))
        	{
        	    force_draw_background = true;
        	    transparent = false;
        	}
    
    		super.draw(g);
    	    
    	    // restore the transparency setting
    	    if (force_draw_background)
    		transparent = true;
    	    
    	    Rectangle r=getDrawingArea();
    	    
    	    g.setColor(getForeground());
    	    g.setFont(getFont());
    	    
    	    if (realContents!=null) {
    		try {		
    		    // draw it line sized...
    		    switch (adjust) {
    			case LEFT:
    			    // any other adjust value falls back to centered
    			    realContents.draw(parent, g, r, LEFT);
    			    break;
    			case RIGHT:
    			    realContents.draw(parent, g, r, RIGHT);
    			    break;
    			default:
    			    realContents.draw(parent, g, r, CENTER);
    		    }
    		}
    		catch (Exception e)
    		{
    		    e.printStackTrace(System.out);
    		}

    	    }
    	    else if (text!=null) {
    
    		FontMetrics fm=null;
            	try
            	{
            		fm=Toolkit.getDefaultToolkit().getFontMetrics(getFont());
            	}
            	catch (Exception e) {};

                // drawString takes the baseline, so the ascent is added to place the top of the
                // text at r.y.
                if (fm!=null) g.drawString(text,r.x,r.y+fm.getAscent());
    	    }
    	    
    	}
    	else
        {
	    // The buffer already contains background, border and insets, so it is placed at the
	    // region's outer corner.
	    if (buffer!=null) g.drawImage(buffer, left.value, top.value, parent);
	    
        }

        // Clears the change flags once painting has caught up with the settings.
        setChanged(false, 0);
    }

    /**
    Specify the rotation of the text.
    
    @param d
    Rotation of the text.
    The following settings are valid:
    <br><dl>
    <dt><code>DEG_0</code><dd>
    Do not rotate the text.
    <dt><code>DEG_90</code><dd>
    Rotate the text 90 degrees counter-clockwise (text will be vertical).
    <dt><code>DEG_180</code><dd>
    Rotate the text 180 degrees (text will point<br>
    upside-down).
    <dt><code>DEG_270</code><dd>
    Rotate the text 270 degrees counter-clockwise<br> 
    (text will be vertical).
    </dl>

    @see #getRotation
    */
    public void setRotation(int d)
    {
    	// Validation happens under the lock, but setChanged runs outside it; an unchanged value
    	// returns without marking a change.
    	synchronized(this)		// BEANS: only locking this instance
	{
    
	    if (d != rotation)
    	    {
		switch(d)
		{
		case DEG_0:
		case DEG_90:
		case DEG_180:
		case DEG_270:
		    rotation = d;
		    break;
		default:
		    // Only the four DEG_ constants are accepted; anything else throws and leaves rotation
		    // unchanged.
		    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key76"));
		}
	    }
	    else return;
    
	}
    
	// Level 2 marks a size change, so recalc will remeasure and, if rotated, rebuild the image.
	setChanged(true, 2);
    }

    
    /**
    Get the rotation of the text.
    Get the value set by <code>setRotation</code>.
    @see #setRotation
    */
    public int getRotation()
    {
	return rotation;
    }
    
    /**
    Get the text drawing adjustment.
    Get the value set by <code>setAdjust</code>.
    @see #setAdjust
    */
    public int getAdjust()
    {
	return adjust;
    }
    
    /**
    Set the text drawing adjustment.
    Control if the text is aligned left, right, or centered within its label
    text rectangle.
    @param a
    Controls the text drawing adjustment. 
    The following values are valid settings:
    <br><dl>
    <dt><code>LEFT</code><dd>(0) Aligned left. Draw the text starting near left
    edge.
    <dt><code>CENTER</code><dd>(1) Centered. Text is equally spaced around the
    center of the text label rectangle.
    <dt><code>RIGHT</code><dd>(2) Aligned right. Draw the text starting near the
    right edge.
    </dl>
    @see #getAdjust()
    */
    public void setAdjust(int a)
    {
	synchronized(this)		// BEANS: only locking this instance
	{
	    if (a != adjust)
	    {
    		switch(a)
    		{
    		case LEFT:
    		case CENTER:
    		case RIGHT:
    		    adjust = a;
    		    break;
    		default:
    		    // Only LEFT, CENTER or RIGHT are accepted; anything else throws and leaves adjust
    		    // unchanged.
    		    throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key47"));
    		}
	    }
	    else return;
	}
	
	// Level 1 marks a repaint-only change, since alignment does not alter the label size.
	setChanged(true, 1);
    }

    /**
    Get the label text.
    Get the text currently used for this label.
    @see #setText
    */
    public String getText()
    {
        return text;
    }
    
    /**
    Get the label text contents.
    Get the processed contents of this label.
    If the text from <code>getText</code> is formatted due to markup,
    then the formatted version is returned by this method.
    @see #setText
    */
    JCString getRealContents()
    {
        return realContents;
    }
    
    public void setText(String s) {
    	setText(s, false);
    }
    
    public void setText(String s, boolean mu) {
    	setText(s, mu, true);
    }
    
    /**
    Set the text to be displayed.
    Set text (or label, the two terms are used interchangeably) to be displayed
    for this label.
    The text may be in JClass ChartLabel markup format or supplied as a
    string literal.
    
    @param s  
    The value of the text (or label).
    @param mu  
        Indicates that a string has markup present, and therefore
                     have to do some work figuring out how to draw it
    				 a value of true indicates text has markup.
    				 False otherwise.
    @param refresh
        If true, the label is made visible.
    */
    public void setText(String s,boolean mu, boolean refresh)
    {
    	// BEANS: only locking this instance
	synchronized(this)
	{
	    // Axis labels are localized with the axis precision; other labels use the default
	    // localization.
	    if (parentAxis!=null)
		text = JCChartNumberFormat.localize(s, parentAxis.getPrecision());
	    else
		text = JCChartNumberFormat.localize(s);
	    // Drop any previous markup parse; it is rebuilt only when a parent chart exists to parse
	    // against.
	    realContents = null;
	    jcstring = mu;
    
	    if (refresh) isShowing = true;
    
	    // Without a parent no markup is parsed and no change is signalled; setParent later
	    // performs both.
	    if (parent == null) return;
    
	    makeRealContents();
	}
		
	setChanged(true, 2);
    }
    
    public ChartText(JCChart p, String s, boolean mu,JCAxis a)
    {
        // The axis is set first, so the text is localized with its precision; the text is set
        // before the parent, so markup parsing is deferred until setParent runs.
	setParentAxis(a);
        setText(s,mu);
        setParent(p);
    }

    /** set the text info in the object and prepare to draw it */
    public ChartText(JCChart p, JCString s)
    {
        super(p);

        realContents = s;

    }

    public ChartText(ChartRegion p, JCString s)
    {
        super(p);

        realContents = s;
    }
    
    void recalc(boolean force) 
    {
        boolean newsize = false;

	// A pending size change always forces remeasuring; otherwise work is done only when force is
	// true.
	if (isChanged(2)) newsize = true;
        else if (!force) return;
	
	// Sizing needs font metrics and images from a peered component, so it waits until the chart
	// has a peer.
	if ((parent != null) && (parent.getPeer() == null)) return;
	// A rotated label is drawn into an image that only the chart can make.
	if ((parent == null) && (rotation != DEG_0)) return;

    
        if (rotation == DEG_0) {
            Dimension size = calcSize();
            // The border is counted on both sides, e.g. text 40x12 with a border of 2 resizes to
            // 44x16.
            int b = (borderStyle == null) ? 0 : borderStyle.width;
            resize(size.width+(2*b),size.height+(2*b));
        } else {
            createContentImage();
            // The rotated image already includes border and insets, so its size is the region
            // size.
            reshape(left.value, top.value, buffer.getWidth(parent), buffer.getHeight(parent));
        }

        // Change flags are cleared only when a size change triggered the recalc, not when it was
        // forced.
        if (newsize) setChanged(false, 0);
    }


    public void recalc()
    {
        recalc(false);
    }
    
    /**
     * Renders the label into an off-screen image, then rotates it when rotation is not DEG_0.
     */
    synchronized private void createContentImage()
    {
        try {
            Dimension size = calcSize();

            int b = (borderStyle == null) ? 0 : borderStyle.width;
    
            int x = b+insets.left;
            int y = b+insets.top;
    
            // Image size covers the text, the border on both sides and the insets, e.g. 40 + 2*2 +
            // 3 + 3 = 50 wide.
            int w = size.width+(2*b) + insets.left + insets.right;
            int h= size.height+(2*b) + insets.top + insets.bottom;

            buffer = parent.createImage(w,h);
    
            Graphics g = buffer.getGraphics();

            // THIS DRAWING IS DONE WITH THE BUFFER
            boolean old_transparent = transparent;
            // The buffer is drawn onto an opaque image, so the background is painted regardless of
            // the transparency setting.
            transparent = false;

            // move to buffer space while drawing the background and border
            int old_left = left.value;
            int old_top = top.value;
            int old_width = width.value;
            int old_height = height.value;
            
            // ChartRegion draws at the region's own position; moving it to the origin temporarily
            // makes it paint inside the image.
            left.value = 0;
            top.value = 0;
            width.value = w;
            height.value = h;
	    
	    g.setFont(getFont());

            super.draw(g);
	    

            // view changed to original state
            transparent = old_transparent;

            // reset to original values
            left.value = old_left;
            top.value = old_top;
            width.value = old_width;
            height.value = old_height;
    
            Rectangle r = new Rectangle(x,y,size.width,size.height);
    
            g.setColor(getForeground());
    
            if (realContents == null) {
	    
    		FontMetrics fm=null;
            	try
            	{
            	    fm=Toolkit.getDefaultToolkit().getFontMetrics(getFont());
            	}
            	catch (Exception e) {};

		if (text != null && fm != null)
		    g.drawString(text,r.x,r.y+r.height-(size.height-fm.getAscent()));
            }
            else {
                // draw it line sized...
                
                try {
                    switch (adjust) {
                        case LEFT:
                            realContents.draw(parent, g, r, LEFT);
                            break;
                        case RIGHT:
                            realContents.draw(parent, g, r, RIGHT);
                            break;
                        default:
                            realContents.draw(parent, g, r, CENTER);
                    }
                }
                catch (Exception e) {e.printStackTrace(System.out);}
            }
            g.dispose();
            
            if (rotation == DEG_0) {
		// the buffer is valid;
            } else {
                RotateFilter rf = new RotateFilter(rotation);
    
                FilteredImageSource fis =
                    new FilteredImageSource(buffer.getSource(), rf);
    
                Image newbuf = parent.createImage(fis);
    	    
	    	// Waits for the filtered image to finish producing, since its width and height are
	    	// read right after in recalc.
	    	JCUtilConverter.waitForImage(parent, newbuf);

		// Releases the unrotated image's resources before replacing it.
		buffer.flush();
		buffer=null;
    
                buffer = newbuf;
            }
        }
        catch (Exception e) {
        e.printStackTrace();
    
    		// On failure the size-change flag is set again so a later recalc retries.
    		setChanged(true, 2);
        }
    }


    /** update for new length and/or contents */
    public void setParent(JCChart cht)
    {
	super.setParent(cht);
        
        // Markup can only be parsed once a parent chart exists, so it is rebuilt here.
        makeRealContents();
        setChanged(true, 2, false);
        recalc();
    }
    
    private synchronized void makeRealContents()
    {
        // With null text any existing parsed contents, such as those given to the JCString
        // constructors, are kept.
        if (text == null) return;

	realContents=null;

        if (jcstring && parent!=null)
	{
            realContents=JCString.parse(parent,text);
	}
    }

    Dimension calcSize()
    {
        if (realContents == null) 
        {
            // Without a font from this label, its axis or its chart, the label measures as empty.
            if (getFont()==null) return new Dimension(0,0);
	    
	    FontMetrics fm = null;
	    try
	    {
        	fm=Toolkit.getDefaultToolkit().getFontMetrics(getFont());
	    }
	    catch (Exception e) {};

	    if (fm!=null)
	    {
        	synchronized (this)
        	{
    	    	    if (text != null) {
    			return new Dimension(fm.stringWidth(text),fm.getHeight());
    	    	    } else
        		        return new Dimension(0,fm.getHeight());
        	} 
	    }
	    else return new Dimension(0,0); 
        }
        else {
            return realContents.getSize(parent, getFont());
        }
    }

    public java.awt.Color getForeground()
    {
	// Unset colours and fonts are inherited from the axis first, then the chart, and are null if
	// neither exists.
	if (foreground==null) return (parentAxis==null) ? (parent==null?null:parent.getForeground()) : parentAxis.getForeground();
	else return foreground;
    }
    
    public java.awt.Color getBackground()
    {
	if (background==null) return (parentAxis==null) ? (parent==null?null:parent.getBackground()) : parentAxis.getBackground();
	else return background;
    }
    
    public java.awt.Font getFont()
    {
	if (font==null) return (parentAxis==null) ? (parent==null?null:parent.getFont()) : parentAxis.getFont();
	else return font;
    }

    public java.awt.Dimension preferredSize()
    {
	recalc();
	return size();
    }
    
    // HTMLHandler implementation
    public void saveParams(String param, HTMLSaveDriver driver) {
    	// A fresh instance supplies default values, so the driver can compare each property
    	// against its default.
    	ChartText stdval = new ChartText();
    	
    	super.saveParams(param, driver);
    	
    	String saved = text;
    	if (saved != null) {
		//  strip any newlines from the saved string.
		int n;
		// Each newline is replaced by a [NEWLINE] marker so the saved parameter stays on one line.
		while ((n = saved.indexOf('\n')) != -1) {
			saved =	saved.substring(0, n) + "[NEWLINE]" +
				saved.substring(n + 1);
		}
	}
        driver.writeParam(param+".text", stdval.text, saved);
	driver.writeParam(param+".rotation",
		JCUtilConverter.fromEnum(stdval.rotation, rotation_strings, rotation_values),
		JCUtilConverter.fromEnum(rotation, rotation_strings, rotation_values));
	driver.writeParam(param+".adjust",
		JCUtilConverter.fromEnum(stdval.adjust, adjust_strings, adjust_values),
		JCUtilConverter.fromEnum(adjust, adjust_strings, adjust_values));
    }
    
    public void loadParams(String param, JCChart caller) {
    	super.loadParams(param, caller);
    	if (caller.getParam(param+".text") != null)
    		setText(caller.getParam(param+".text"), true);
        // A missing or unknown parameter keeps the current rotation, passed as the fallback value.
        setRotation(JCChart.getConverter().toEnum(caller.getParam(param+".rotation"),
	    	param+" title rotation", rotation_strings, rotation_values, getRotation()));
        setAdjust(JCChart.getConverter().toEnum(caller.getParam(param+".adjust"),
	    	param+" title adjust", adjust_strings, adjust_values, getAdjust()));
    }
}
