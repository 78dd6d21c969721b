package jclass.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

import jclass.util.JCUtilConverter;

/**
Regions in the chart onto which other chart objects such as lines, bars, 
and scales may be drawn.
A region is like a sub-chart.  It may have its own bounds, drawing
characteristics, and data model.  Each region should be set to a 
unique area within the main chart. 

<P><I>Java programmers that use this class and wish to extend it for their own use,
 should keep in mind that this class can have sub-classes and plan accordingly.</I>

*/

public class ChartRegion extends TrackChange implements Drawable, Serializable,
							HTMLHandler
{
    Insets        insets	= new Insets(0,0,0,0);

// fields for location
    DerivedInt        left		= new DerivedInt(0, true);
    /**
     * Each location field starts at 0 and marked default, so layout may set it through reshape
     * until a setter pins it.
     */
    DerivedInt        top		= new DerivedInt(0, true);
    DerivedInt        width		= new DerivedInt(0, true);
    DerivedInt        height		= new DerivedInt(0, true);

// fields for border
    JCBorderStyle     borderStyle;

// Constants
    public static final String	border_strings[] =
	{"None", "Etched_In", "Etched_Out", "In", "Out", "Plain", 
	 "Frame_In", "Frame_Out", "Control_In", "Control_Out"};

    /**
     * Index-matched with border_strings. Both arrays must keep the same length and order for
     * conversion in save and load.
     */
    public static final int	border_values[] =
	{JCBorderStyle.NONE, JCBorderStyle.ETCHED_IN, JCBorderStyle.ETCHED_OUT, JCBorderStyle.IN,
	 JCBorderStyle.OUT, JCBorderStyle.PLAIN, JCBorderStyle.FRAME_IN, JCBorderStyle.FRAME_OUT,
	 JCBorderStyle.CONTROL_IN, JCBorderStyle.CONTROL_OUT};


// Other fields
    Font            font;
    String          name;
    Color           foreground;
    Color           background;
    JCChart         parent;
    ChartRegion     parentRegion;   
    boolean         isShowing=true;
    /**
     * When false, changes are still recorded but never trigger a chart update.
     */
    boolean         updateParent = true;
    boolean         dimIsDefaultChangedToTrue = false;
    /**
     * Location and size as sizeChanged last saw them, null before its first call.
     */
    transient Rectangle lastBounds;
    boolean         inUpdate = false;
    boolean         needsRepaint = true;
// If transparent is set, then the background will not be drawn as part
// of the region's algorithm.
    boolean         transparent = true;

    /**
	Constructor in place for JavaBeans
    */
    public ChartRegion() {}

    
    /**
    Constructs a region of the given chart.
    @param chart The main chart for which a region is being created.
    */
    public ChartRegion(JCChart chart) {
	setParent(chart);
	// setBorderWidth creates the border style, so regions built with this constructor always have
	// one. The no-argument constructor leaves it null until a border accessor runs.
	setBorderWidth(3);
    }

    
    /**
    Constructs a region inside the given region.
    @param parentRegion The chart region for which a region is being created.
    @see ChartDataView
    */
    public ChartRegion(ChartRegion parentRegion) {
	// The parent region is set first. The chart is then taken from it, which is null if that
	// region has none.
	setParentRegion(parentRegion);
	if (parentRegion != null)
	    setParent(parentRegion.getParent());
	setBorderWidth(3);
    }


// ----------------------------------------------------------------
//
// Parent and parentChart methods
//
// ----------------------------------------------------------------

    /**
    Associates a chart with this object.
    @param p the chart that this is a region of.
    */
    public void setParent(JCChart p) {
	synchronized (this) {
	    parent = p;
	}
    }


    /**
    Returns the chart associated with this object.
    @returns the associated chart.
    */
    public JCChart getParent() {
	return parent;
    }
    
    /*
    Get the lock associated with the region.  This can be used when
    directly manipulating a chart object.
    */
    public Object getRegionLock() {
	// The region's own monitor is the fallback when no chart is attached.
	if (parent != null) {
	    return parent.getAWTLock();
	} else
	    return this;
    }


    /**
    Set the base chart region.
    @param cdv The parent of this region.
    */
    public void setParentRegion(ChartRegion cdv) {
	parentRegion = cdv;
    }


    /**
    Gets the parent of this object.
    @return ChartRegion The parent of this object.
    */
    public ChartRegion getParentRegion() {
	return parentRegion;
    }

    
// ----------------------------------------------------------------
//
// Presentation methods
//
// ----------------------------------------------------------------

// ----------------------------------------------------------------
// Font
// ----------------------------------------------------------------
    /**
    Returns the font associated with this object.
    @return font The font that this region uses.
    */
    public Font getFont() {
	// A null font falls back to the chart's font, or null when no chart is attached. The
	// foreground and background getters follow the same rule.
	if (font == null) {
	    if (parent == null) {
		return null;
	    }
	    else {
		return parent.getFont();
	    }
	}
	return font;
    }

    
    /**
    Sets the base font for this object.
    @param font the font
    */
    public void setFont(Font font) {
	synchronized (this) {
	    // The comparison is by identity, so an equal but distinct Font still counts as a change.
	    if (font == this.font) return;
	    this.font = font;
	}
	setChanged(true, 2);
    }

// ----------------------------------------------------------------
// Name
// ----------------------------------------------------------------
    /**
    Returns the name of this region.
    @return name The name of the region.
    */
    public String getName() {
	return name;
    }

    
    /**
    Sets the name of this region.
    @param name the name of this region.
    */
    public void setName(String name) {
	synchronized (this) {
	    this.name = name;
	}
    }


// ----------------------------------------------------------------
// Foreground
// ----------------------------------------------------------------
    /**
    Returns the foreground color associated with this object.
    @return foreground The foreground color that this region uses.
    */
    public Color getForeground() {
	if (foreground == null) {
	    if (parent == null) {
		return null; 
	    }
	    else {
		return parent.getForeground();
	    }
	}
	return foreground;
    }


    /**
    Sets the base foreground color for this object.
    @param color the foreground color
    */
    public void setForeground(Color color) {
	synchronized (this) {
	    if (color == foreground) return;
	    foreground = color;
	}
	setChanged(true, 2);
    }


// ----------------------------------------------------------------
// Background
// ----------------------------------------------------------------
    /**
    Returns the backhground color associated with this object.
    @return background The background color that this region uses.
    */
    public Color getBackground() {
	if (background == null) {
	    if( parent == null) {
		return null;
	    }
	    else {
		return parent.getBackground();
	    }
	}
	return background;
    }


    /**
    Sets the base background color for this object.
    @param color the background color
    */
    public void setBackground(Color color) {
	synchronized (this) {
	    if (color == background) return;
	    background = color;
	}
	setChanged(true, 2);
    }

    
// ----------------------------------------------------------------
// IsShowing
// ----------------------------------------------------------------
    /**
    Returns whether this region is showing or not.
    @return boolean Indicates if the region is showing up on the screen.
    */
    public boolean getIsShowing() {
	return isShowing;
    }
    

    /**
    Sets whether this region is showing or not.
    @param on Indicates whether the region should be drawn or not.
    */
    public void setIsShowing(boolean on) {
	synchronized (this) {
	    if (isShowing == on) return;
	    isShowing = on;
	}
	setChanged(true, 2);
    }


    /**
     * Does nothing here. Subclasses may override it.
     */
    public void recalc() {    }


// ----------------------------------------------------------------
//
// Location methods
//
// ----------------------------------------------------------------

    /**
    Changes the region, repositioning and resizing it according
    to the given coordinates and dimensions.
    Only the values that are still default are changed.
    @param x the x-coordinate of the top left corner of the region
    @param y the y-coordinate of the top left corner of the region
    @param w the width of the region
    @param h the height of the region
    */
    public void reshape(int x, int y, int w, int h) {
	// Only fields still marked default take new values. A position or size pinned by a setter
	// survives every reshape, move and resize.
	if (left.isDefault) {
	    left.value = x;
	}
	if (top.isDefault) {
	    top.value = y;
	}
	if (width.isDefault) {
	    width.value = w;
	}
	if (height.isDefault) {
	    height.value = h;
	}
    }
    
    
    /**
    Changes the region, moving it to the specified coordinates
    without changing the width or height of the region.
    @param x the x-coordinate of the top left corner of the region
    @param y the y-coordinate of the top left corner of the region
    */
    public void move(int x, int y) {
	// The current width and height are passed back, so only the location can change.
	reshape(x, y, width.value, height.value);
    }


    /**
    Resizes the region and sets its width and height.
    @param w the width of the region
    @param h the height of the region
    */
    public void resize(int w, int h) {
    	// Insets are added to the requested size. For example, w = 100 with left and right insets
    	// of 5 passes 110. It takes effect only while width is default.
    	reshape(left.value, top.value,
	        w + insets.left + insets.right,
		h + insets.top + insets.bottom);
    }


// ----------------------------------------------------------------
// Top
// ----------------------------------------------------------------

    /**
    Sets the top of this region in pixels.
    @param t The top of the region in pixels.
    */
    public void setTop(int t) {
	synchronized (this) {
	    // Setting the current value returns early, leaving isDefault true and firing no change. A
	    // value equal to the computed one does not pin the field.
	    if (top.value == t) return;
	    top.value = t;
	    top.isDefault = false;
	}
	setChanged(true, 9);
    }
    
    
    /**
    Returns the top of the region in pixels.
    @return top The top of this region in pixels.
    */
    public int getTop() {	
	return top.value;
    }
    

    /*
    Returns/sets whether the top of this region should be calculated
    to the default position or it should remain static.
    */
    public void setTopIsDefault(boolean t) {
	synchronized (this) {
	    if (top.isDefault == t) return;
	    top.isDefault = t;
	    // Records the new flag value for sizeChanged to report at the next update.
	    dimIsDefaultChangedToTrue = t;
	}
	setChanged(true, 9);
    }
    
    
    public boolean getTopIsDefault() {
	return top.isDefault;
    }


// ----------------------------------------------------------------
// Left
// ----------------------------------------------------------------
    /**
    Sets the left of this region in pixels.
    @param l The left of the region in pixels.
    */
    public void setLeft(int l) {
	synchronized (this) {
	    if (left.value == l) return;
	    left.value = l;
	    left.isDefault = false;
	}
	setChanged(true, 9);
    }
    
    
    /**
    Returns the left of the region in pixels.
    @return left The left of this region in pixels.
    */
    public int getLeft() {	
	return left.value;
    }


    /**
    Returns/sets whether the left of this region should be calculated
    according to the default position or it should remain static.
    */
    public void setLeftIsDefault(boolean l) {
	synchronized (this) {
	    if (left.isDefault == l) return;
	    left.isDefault = l;
	    dimIsDefaultChangedToTrue = l;
	}
	setChanged(true, 9);
    }
    
    
    public boolean getLeftIsDefault() {
	return left.isDefault;
    }


// ----------------------------------------------------------------
// Width
// ----------------------------------------------------------------
    /**

    Sets the width of this region in pixels.
    @param w The width of the region in pixels.
    */
    public void setWidth(int w) {
	synchronized (this) {
	    if (width.value == w) return;
	    width.value = w;
	    width.isDefault = false;
	}
	setChanged(true, 2);
    }
    
    
    /**
    Returns the width of the region in pixels.
    @return width The width of this region in pixels.
    */
    public int getWidth() {	
	return width.value;
    }


    /**
    Returns/sets whether the width of this region should be calculated
    according to the default position or it should remain static.
    */
    public void setWidthIsDefault(boolean w) {
	synchronized (this) {
	    if (width.isDefault == w) return;
	    width.isDefault = w;
	    dimIsDefaultChangedToTrue = w;
	}
	setChanged(true, 2);
    }
    
    
    public boolean getWidthIsDefault() {
	return width.isDefault;
    }


// ----------------------------------------------------------------
// Height
// ----------------------------------------------------------------
    /**
    Sets the height of this region in pixels.
    @param h The height of the region in pixels.
    */
    public void setHeight(int h) {
	synchronized (this) {
	    if (height.value == h) return;
	    height.value = h;
	    height.isDefault = false;
	}
	setChanged(true, 2);
    }
    
    
    /**
    Returns the height of the region in pixels.
    @return height The height of this region in pixels.
    */
    public int getHeight() {	
	return height.value;
    }


    /*
    Returns/sets whether the height of this region should be calculated
    according to the default position or it should remain static.
    */
    public void setHeightIsDefault(boolean h) {
	synchronized (this) {
	    if (height.isDefault == h) return;
	    height.isDefault = h;
	    dimIsDefaultChangedToTrue = h;
	}
	setChanged(true, 2);
    }
    
    
    public boolean getHeightIsDefault() {
	return height.isDefault;
    }


// ----------------------------------------------------------------
// BorderType
// ----------------------------------------------------------------

    /**
    Sets the bordertype for this region.
    @param t The type of the border.
    Values for the type of border style may include one of:
    <UL>
    <LI>NONE						<DD>- No border
    <LI>IN						<DD>- In border
    <LI>OUT						<DD>- Out border
    </UL>
    */
    public void setBorderType(int t) {
	// Only the lazy creation is done while holding the region's monitor. setType is called after
	// the monitor is released.
	JCBorderStyle borderCopy = null;
	synchronized (this) {
	    if (borderStyle == null)
		borderStyle = new JCBorderStyle(this);
	    borderCopy = borderStyle;
	}
	borderCopy.setType(t);
    }
    
    
    /**
    Returns the border type.
    @return The border type.
    Values for the type of border can be one of:
    <UL>
    <LI>NONE						<DD>- No border
    <LI>IN						<DD>- In border
    <LI>OUT						<DD>- Out border
    </UL>
    @see JCBorderStyle
    */
    public int getBorderType() {
	// This creates the style lazily, as the setters do, but without taking the lock.
	if (borderStyle == null)
	    borderStyle = new JCBorderStyle(this);
	return borderStyle.getType();
    }


// ----------------------------------------------------------------
// BorderWidth
// ----------------------------------------------------------------

    /**
    Sets the border width for this region.
    @param w The width of the border.
    Values for the width of the border style may include one of:
    <UL>
    <LI>0  <DD>- no border width
    <LI>1  <DD>- default border width
    <LI>2+ <DD>- specific border width
    </UL>
    */
    public void setBorderWidth(int w) {
	JCBorderStyle borderCopy = null;
	synchronized (this) {
	    if (borderStyle == null)
		borderStyle = new JCBorderStyle(this);
	    borderCopy = borderStyle;
	}
	borderCopy.setWidth(w);
    }
    
    
    /**
    Returns the border width.
    @return The border width.
    Values for the type of border can be one of:
    <UL>
    <LI>0  <DD>- no border
    <LI>1  <DD>- default border
    <LI>2+ <DD>- specific border
    </UL>
    @see JCBorderStyle
    */
    public int getBorderWidth() {
	if (borderStyle == null) {
	    borderStyle = new JCBorderStyle(this);
	}
	return borderStyle.getWidth();
    }


// ----------------------------------------------------------------
//
// Drawing
//
// ----------------------------------------------------------------

// ----------------------------------------------------------------
// Draw
// ----------------------------------------------------------------
    /**
    Causes this object to draw its content.
    @param gra The graphics context to draw this object into.
    */
    public void draw(Graphics gra) {
	// Nothing is drawn without a chart, even when colors are set locally.
	if (isShowing == false) return;
	if (gra == null) return;
	if (parent == null )
	    return;
	// transparent starts true, so by default only the border is drawn.
	if (transparent == false) {
	    if (getBackground() == null) {
		if (parent != null && parent.getBackground() != null) {
		    gra.setColor(parent.getBackground());
		    gra.fillRect(left.value, top.value, width.value, 
				 height.value);
		}
	    }
	    else {
		gra.setColor(getBackground());
		gra.fillRect(left.value, top.value, width.value, height.value);
	    }
	} 

	// A region made with the no-argument constructor and never given a border draws no border.
	if (borderStyle == null)
	    return;
	borderStyle.draw(gra, left.value, top.value, width.value, height.value,
			 getBackground(), getForeground());
    }


// ----------------------------------------------------------------
// Changed/damage
// ----------------------------------------------------------------
    public void setChanged(boolean mode, int flags) {
	// Both conditions must be checked: a change is passed up and recorded only when the mode
	// differs or one of the flags is not yet set, so a repeated change adds no second event.
	// Ancestors are told through the three-argument overload, which never calls updateParent.
	if (mode != getChanged() || !getChanged(flags)) {
	// Propogate up an event, but we do not
	// want to set these changes back upon ourselves.
	    if (parentRegion != null)
		parentRegion.setChanged(mode, flags, false);
	    super.setChanged(mode, flags);	
	}
	// This runs even when the flags were already set, so every setter call with mode true on a
	// region that has a chart still asks for a chart update.
	if (mode && parent != null && updateParent) {
	    updateParent(flags);
	}
    }


    /**
     * Walks the whole parentRegion chain upward with isAlsoPrivate false for ancestors. Only the
     * region where the change began reaches updateParent.
     */
    public void setChanged(boolean mode, int flags, boolean isAlsoPrivate) {
	if (parentRegion != null)
	    parentRegion.setChanged(mode, flags, false);
	super.setChanged(mode, flags, isAlsoPrivate);	
    }

    
// ----------------------------------------------------------------
//
// Sizing, Updating and Drawing Area Methods
//
// ----------------------------------------------------------------

    Graphics getGraphics() {
	if (parent == null)
	    return null;
	return parent.getGraphics();
    }


    
    /**
    Repaints just this object.
    */
    public void repaint() {
	// Nested regions hand off to the outermost region, so the whole outer area is redrawn.
	if (parentRegion != null) {
	    parentRegion.repaint();
	    return;
	}
	
	if (parent == null)
	    return;

	Graphics gra = null;
	Image workOffscreen = null;
	// When double buffering, draw to the offscreen image first and
	// then copy it to the component itself.
	if (parent.getDoubleBuffer()) {
	    gra = parent.getDoubleBufferGraphics(); 
	    workOffscreen = parent.getDoubleBufferImage();
	}
	if (gra == null) {
	    gra = parent.getGraphics();
	    // If no graphics context can be had, the whole chart is asked to repaint instead.
	    if (gra == null) {
		parent.repaint();
                return;
	    }
	}

	Rectangle region = new Rectangle(left.value, top.value,
					   width.value, height.value);
	// Drawing is clipped to the region's bounds so it stays inside this rectangle.
	gra.clipRect(region.x, region.y, region.width, region.height);
	draw(gra);
	gra.dispose();
	if (workOffscreen != null) {
	    Graphics screen = parent.getGraphics();
	    if (screen != null) {
		screen.clipRect(region.x, region.y, region.width, region.height);
		// The offscreen image spans the chart, so it is drawn at 0,0. The screen clip limits the
		// copy to this region.
		screen.drawImage(workOffscreen, 0, 0, null);
		screen.dispose();
	    }
	}
    }



    /**
    Returns the preferred size of the region.
    @return Dimension The preferred size of the region.
    */
    public Dimension preferredSize() {
	Dimension pref = new Dimension();
	// Explicit dimensions win. Otherwise the preferred size is the border on both sides plus
	// insets, for example 2 * 3 + 2 + 2 = 10.
	int border = getBorderWidth();
	if (!width.isDefault) 
	    pref.width += width.value;
	else 
	    pref.width = 2 * border + insets.left + insets.right;
	if (!height.isDefault)
	    pref.height += height.value;
	else
	    pref.height += 2 * border + insets.top + insets.bottom;

	return pref;
    }
    

    /**
    Returns the top left of the object.
    @return top left point.
    */
    public Point location() {
	return new Point(left.value, top.value);
    }


    /**
    Returns the size of the object.
    @return dimension (width, height).
    */
    public Dimension size() {
	return new Dimension(width.value, height.value);
    }


    
    /**
    Returns the rectangle in which it is safe to draw.  This rectangle
    accounts for various settings such as border width and border type.
    @return Rectangle The drawing rectangle.
    */
    public Rectangle getDrawingArea() {
	Rectangle rect = new Rectangle();
	getDrawingArea(rect);
	return rect;
    }


    /**
    Updates the rectangle that this object determines is a safe drawing
    area.
    @param r The rectangle to update.
    */
    public  void getDrawingArea(Rectangle r) {
	int border = getBorderWidth();

	// Border and insets are removed from each side. For example, left 10, width 100, border 3 and
	// insets 2 and 2 give x = 15 and width 100 - (6 + 4) = 90. Size is clamped at 0 when border
	// and insets exceed it.
	r.reshape(left.value + border + insets.left, 
	          top.value + border + insets.top,
		  Math.max(0, size().width - (2 * border + insets.left + insets.right)),
		  Math.max(0, size().height - (2 * border + insets.top + insets.bottom))
	);
    }


    
    /**
    Returns true if the given point is in the region, and false if it is not.
    @return boolean Returns true if the point is inside the region.
    */
    public boolean inside(int x, int y) {
	// The test uses the drawing area, not the full bounds, so points on the border or in the
	// insets return false.
	return getDrawingArea().inside(x, y);
    }


// ----------------------------------------------------------------
//
// Showing/hiding 
//
// ----------------------------------------------------------------

    /**
    Makes this object appear.
    */
    public void show() {
	setIsShowing(true);
	if (parent != null)
	    parent.repaint();
    }
    
    
    /**
    Makes this object invisible.
    */
    public void hide() {
	// Hiding an already hidden region does no repaint. show does not make this check and always
	// repaints the chart.
	if (isShowing == false) return;
	setIsShowing(false);
	if (parent != null)
	    parent.repaint();
    }


// ----------------------------------------------------------------
//
// Other methods
//
// ----------------------------------------------------------------

    /*
    Set the insets.
    */
    public void setInsets(Insets ins) {
	// The given object is stored as is. insets() and getInsets() return that same object, so
	// changing it later fires no setChanged.
	insets = ins;
	setChanged(true, 2);
    }


    /**
    Returns the inset width.
    @return Insets the inset width.
    */
    public Insets insets() {
	return insets;
    }


    /**
    Returns the inset width.
    @return Insets the inset width.
    */
    public Insets getInsets() {
	return insets;
    }


    /*
    Returns whether any of the location or dimension values
    have been set since the last complete update of the chart had
    been requested.
    This should only be called during an update.
    */
    public boolean sizeChanged() {   
	// Reading the flag clears it, so a switch back to default is reported once.
	if (dimIsDefaultChangedToTrue) {
	    dimIsDefaultChangedToTrue = false;
	    return true;
	}	
	Rectangle now = new Rectangle(getLeft(), getTop(), getWidth(), getHeight());
	if (now.equals(lastBounds)) {
 	   return false; // it has not changed
 	}   		    
	lastBounds = now;
	return true; // it has changed
    }


    /*
    Called whenever something changes in region.  This will 
    may have to recalculation, validation, and if the
    chart is not batched and not in some other mode where the
    method should not call it, it will force a repaint.
    */
    public void updateParent(int flags) {
	JCChart pc = getParent();
	// Without a peer the chart is not on screen, so no layout or repaint is attempted.
	if (pc == null || pc.getPeer() == null) return;
	
	// Flag 2 or 8 means layout changed: invalidate, then validate and repaint unless batched. Flag
	// 1 alone only repaints. Setters for top and left pass 9, and 9 & 8 = 8, so they take the
	// layout branch.
	if ((flags & 2) > 0 || 
				(flags & 8) > 0) {
	    // The lock is the chart's AWT lock when a chart is attached, and the region itself
	    // otherwise.
	    synchronized(getRegionLock()) {
		    pc.invalidate();
		if (!pc.getIsBatched()) {
		    pc.validate();
		    if(pc.getPeer() != null)
			pc.repaint();
		}
	    }
	} else if ((flags & 1) > 0) {
	    synchronized(getRegionLock()) {
		if (!pc.getIsBatched()) {
		    if(pc.getPeer() != null)
			pc.repaint();
		}
	    }
	}
    }


    
    public void saveParams(String prefix, HTMLSaveDriver driver) {
	// A fresh region with no chart supplies the default values written alongside the current ones.
	ChartRegion cr = new ChartRegion();
	
	boolean isRegionTitle = false;
	boolean isRegionLegend = false;
	// Prefix substrings decide what is skipped: footer, header and title regions omit isShowing
	// and insets, and legends omit isShowing.
	if (prefix.indexOf("footer") >= 0 || prefix.indexOf("header") >= 0 ||
	    prefix.indexOf("title") >= 0)
	    isRegionTitle = true;
	else if (prefix.indexOf("legend") >= 0)
	    isRegionLegend = true;

	// Location and size are written only when pinned. Default ones are recomputed by layout.
	if (!left.isDefault)
	    driver.writeParam(prefix + ".left", getLeft());
	
	if (!top.isDefault)
	    driver.writeParam(prefix + ".top", getTop());
	
	if (!height.isDefault)
	    driver.writeParam(prefix + ".height", getHeight());
	
	if (!width.isDefault)
	    driver.writeParam(prefix + ".width", getWidth());
	
	if (!isRegionTitle && !isRegionLegend)
	    driver.writeParam(prefix + ".isShowing", cr.getIsShowing(),
			    getIsShowing());

	driver.writeParam(prefix + ".borderType", 
			JCUtilConverter.fromEnum(cr.getBorderType(), 
			border_strings, border_values),
			JCUtilConverter.fromEnum(getBorderType(), 
			border_strings, border_values));
			
	driver.writeParam(prefix + ".borderWidth", 
			cr.getBorderWidth(), getBorderWidth());

	// Raw fields are written, not getters, so values inherited from the chart are not saved as
	// this region's own.
	driver.writeParam(prefix + ".font", font);

	driver.writeParam(prefix + ".foreground", foreground);

	driver.writeParam(prefix + ".background", background);
	
	if (!isRegionTitle) 
	    driver.writeParam(prefix + ".insets", cr.getInsets(),
		getInsets());
    }


    public void loadParams(String prefix, JCChart chart)
    {
	String param;
	// Font and colors change only when a parameter is present, so inherited values stay inherited.
	param = chart.getParam(prefix + ".font");
	if (param != null && JCChart.getConverter().toFont(param) != null)
	    setFont(JCChart.getConverter().toFont(param));
	
	param = chart.getParam(prefix + ".foreground");
	if (param != null)
	    setForeground(JCChart.getConverter().toColor(param, foreground));
	
	param = chart.getParam(prefix + ".background");
	if (param != null)
	    setBackground(JCChart.getConverter().toColor(param, background));
	
	// An absent parameter yields the current value, setLeft sees no change, and the default flag
	// is kept. Any differing value pins the field.
	setLeft(JCChart.getConverter().toInt(chart.getParam(prefix + ".left"),
				getLeft()));
	
	setTop(JCChart.getConverter().toInt(chart.getParam(prefix + ".top"),
				getTop()));
		
	setWidth(JCChart.getConverter().toInt(chart.getParam(prefix + ".width"),
				getWidth()));

	setHeight(JCChart.getConverter().toInt(chart.getParam(prefix + ".height"),
				getHeight()));
				
	// The names and values are converted through the parallel border tables, with the current type
	// as fallback.
	setBorderType(JCChart.getConverter().toEnum(
	    chart.getParam(prefix + ".borderType"),
	    prefix + " border type", border_strings, border_values,
	    getBorderType()));
					
	setBorderWidth(JCChart.getConverter().toInt(
	    chart.getParam(prefix + ".borderWidth"), getBorderWidth()));

	setIsShowing(JCChart.getConverter().toBoolean(
	    chart.getParam(prefix + ".isShowing"), getIsShowing()));

	setInsets(JCChart.getConverter().toInsets(
	    chart.getParam(prefix + ".insets"), getInsets()));
	
    }

}
