package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import jclass.bwt.BWTUtil;
import jclass.chart.JCCustomizerPage;

/*	<pre>
	Customizer page that can show itself in its own frame.
	Calls to setLayout() and such should all be directed
	at the page created by launch() or getPage().
	</pre>
*/

public abstract class JCPropertyPage extends JCCustomizerPage	implements
																PropertyChangeListener
{
	static Color	textBG = new Color( 232, 232, 232 );
	static Color	customBG = Color.lightGray;
	static Color	outlinerBG = Color.white;

	static Color	testBG = Color.cyan;
	static Color	impactBG = Color.darkGray;
	static Color	impactFG = Color.yellow;

	/**
	 * propertyChanged ignores everything while this is null. JCLoadDialog declares its own target,
	 * which hides this field.
	 */
	Object			target;
	Vector			listeners;								// delegate/handlers


	//*****************************************************************************
	//	init
	//		sets up the framework of the page only; it does not
	//		take an object.  setObject() should never call this method.

	public void init()
	{
		setBackground( customBG );
		setLayout( new GridLayout( 1, 1 ) );

	}	// init()


	//*****************************************************************************
	//	setObject
	//		re-applies the current object to the page.
	//		never call init() from here...

	public void setObject()
	{
		// Goes through the overridable setObject(Object), so subclasses refresh their own way.
		setObject( getObject() );

	}	// setObject()


	public void propertyChange( PropertyChangeEvent evt )
	{
		if( evt.getPropertyName() != null ) return;		// AWT's own (named) events; the editors' have no name
		propertyChanged( evt.getSource(), evt.getNewValue() );

	}	// propertyChange( pce )


	public void propertyChange( JCPropertyChangeEvent evt )
	{
		// JC events pass through whatever their name.
		propertyChanged( evt.getSource(), evt.getNewValue() );

	}	// propertyChange( jcpce )


	public void propertyChanged( Object src, Object nuVal )
	{
		// this page will do nothing until an object is set in
		// the page...
		if( target == null ) return;

	}	// propertyChanged()


	//*****************************************************************************
	// distributed change services:

	public void addPropertyChangeListener( PropertyChangeListener pcl )
	{
		if( listeners == null )
			listeners = new Vector();

		listeners.addElement( pcl );

	}	// addPropertyChangeListener()


	public void removePropertyChangeListener( PropertyChangeListener pcl )
	{
		if( listeners == null )
			return;

		listeners.removeElement( pcl );

	}	// removePropertyChangeListener()


	//	firePropertyChange
	//		send out property change w/ given name, old value and new value.

	public void firePropertyChange( String name, Object oldObj, Object newObj )
	{
		// throw out redundant changes
		if( oldObj != null && oldObj.equals( newObj ) ) return;

		Vector	dests;

		synchronized( this )
		{
			if( listeners == null ) return;

			// Listeners are copied under the lock, so changes during dispatch apply to the next
			// fire.
			dests = (Vector) listeners.clone();
		}

		// the event holds the new value by reference, not a copy

		JCPropertyChangeEvent	evt =
			new JCPropertyChangeEvent( this, name, oldObj, newObj );

		for( int i = 0; i < dests.size(); i++ )
		{
			((PropertyChangeListener)dests.elementAt(i)).propertyChange( evt );
		}

	}	// firePropertyChange()


	//*****************************************************************************
	// property retrieval utilities

	public static Object getObjectByClass( JCPropertyPage now, String lookFor )
	{
		Component	scan;
		Object		obj;
		
		// Walks outward through enclosing pages. A match needs the exact fully qualified class
		// name; subclasses do not match.
		do
		{
			obj = now.getObject();

			if( obj != null && obj.getClass().getName().equals( lookFor ) )
				return( obj );

			// go up to the next enclosing property page

			for( scan = now.getParent(); scan != null; scan = scan.getParent() )
				if( scan instanceof JCPropertyPage )
					break;

			// No enclosing page left, so nothing matched.
			if( scan == null )
				return( null );

			now = (JCPropertyPage) scan;

		}	while( now instanceof JCPropertyPage );

		return( null );

	}	// getObjectByClass()


	public Frame getDialogFrame()
	{
		return( new DialogFrame() );

	}	// getDialogFrame()


	//*****************************************************************************
	// page creation and frame construction

	public Frame getPropertyFrame()
	{
		// E.g. "jclass.chart.customizer.ChartCustomizerFrame". The class needs a public
		// no-argument constructor.
		String	className = CUSTOM_PACKAGE + "." + CUSTOM_FRAME;
		try
		{
			return( (Frame) Class.forName( className ).newInstance() );
		}
		catch( Exception e )
		{
			showError( "Couldn't create " + className );
		}

		// Falls back to the base frame after reporting the error.
		return( super.getPropertyFrame() );

	}	// getPropertyFrame()


	//*****************************************************************************
	// static page instance creation service.
	// a new page is created on every call.

	public static JCPropertyPage getPage( String pageName )
	{
		// look the page up in CUSTOM_PACKAGE, falling back
		// to the default page
		String className = CUSTOM_PACKAGE + "." + pageName;
		JCPropertyPage	page;

		try
		{
			// Throwable also covers a missing class, a failed cast and linkage errors.
			page = (JCPropertyPage) Class.forName( className ).newInstance();
		}
		catch( Throwable t )
		{
System.out.println( "Error1: " + t );
			try
			{
				className = CUSTOM_PACKAGE + "." + DEFAULT_PAGE_NAME;
				page = (JCPropertyPage) Class.forName( className ).newInstance();

				// hand the requested name to the default page
				page.setObject( pageName );
			}
			catch( Throwable t2 )
			{
System.out.println( "Error2: " + t2 );
				System.out.println( "Could not create "+pageName );
				// Both lookups failed; callers get null.
				page = null;
			}
		}

		return( page );

	}	// getPage()


	//*****************************************************************************
	// frame services

	public static Frame getFrame( Component who )
	{
		return( BWTUtil.getFrame( who ) );

	}	// getFrame()


	public JCPropertyPage getFramedPage( String pageName )
	{
		JCPropertyPage	page = getPage( pageName );

		if( page != null )
		{
			page.init();

			Frame frame = getPropertyFrame();
		  	frame.setLayout( new GridLayout( 1, 1 ) );
		  	frame.setBackground( Color.lightGray );
		  	frame.add( page );
		  	resizeFrame( page );
		  	frame.show();
		}

		return( page );

	}	// getFramedPage()


	// use after adding stuff to a page...

	public static void resizeFrame( Component item )
	{
		Frame	fr = getFrame( item );

		// The pack size is replaced by the item's preferred size plus 10 and 50 pixels, e.g.
		// 300x200 becomes 310x250.
		fr.pack();

		Dimension	pref = item.preferredSize();

		fr.resize( pref.width+10, pref.height+50 );

	}	// resizeFrame()


	//*****************************************************************************
	// main page management and instantiation

	// where we look for external pages used to edit proxies
	public static String		CUSTOM_PACKAGE = "jclass.chart.customizer";
	/**
	 * These statics are read on every lookup, so changing them redirects later frame and page
	 * creation.
	 */
	public static String		CUSTOM_FRAME = "ChartCustomizerFrame";
	public static String		DEFAULT_PAGE_NAME = "DefaultPropertyPage";


	public static void main( String args[] )
	{
		// Static calls bind to this class, so subclasses provide their own main, getPageName and
		// getPageTitle.
		JCCustomizerPage	page = getPage( getPageName() );
		page.launch();
		getFrame( page ).setTitle( getPageTitle() );
	}

	public static String getPageTitle() { return( "JClass Chart Property Page" ); }
	public static String getPageName() { return( "JCPropertyPage" ); }

}	// class JCPropertyPage
