package jclass.chart.customizer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Vector;

import jclass.bwt.JCComboBox;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;

/*	<pre>
	Combo box property editor that maps item strings to values.
	Item strings are only used for matching/selection.
	</pre>
*/

public class JCOptionEditor extends JCComboBox implements JCItemListener, PropertyEditor
{
	/**
	 * Paired with the labels by index: value i belongs to label i.
	 */
	private Object[]			itemValues;
	private Vector				listeners;


	//*****************************************************************************

	public JCOptionEditor()
	{
		// All null gives an empty list with one visible row; getValue then returns null.
		this( null, null, null );

	}	// JCOptionEditor()


	public JCOptionEditor( String labels[], Object values[], String selection )
	{
		super( labels, selection );

		setItems( labels, values );
		addItemListener( this );

		getButton().setInsets( new Insets( 0, 2, 0, 2 ) );
		getTextField().setInsets( new Insets( 2, 2, 2, 0 ) );

	}	// JCOptionEditor()


	//*****************************************************************************
	// operations

	public void setItems( String labels[], Object values[] )
	{
		super.setItems( labels );

		itemValues = values;

		// show at most four rows in the list
		if( labels == null )
			setVisibleRows( 1 );
		else
			setVisibleRows( Math.min( labels.length, 4 ) );

	}	// setItems()


	//*****************************************************************************
	// value routines:

	public void setValue( Object obj )
	{
		int		listSelection;
		boolean	usingList = false;

		// Clears the text without touching the list selection.
		if( obj == null )
		{
			setText( "" );
			return;
		}

		if( obj instanceof String )
		{
			// Strings match labels case-insensitively, not values.
			listSelection = indexOf( (String)obj );

			if( listSelection >= 0 )
			{
				if( listSelection != getSelectedIndex() )
					select( listSelection );
				usingList = true;
			}
		}
		else if( obj instanceof Object )
		{
			// Other objects match values by identity or equals.
			listSelection = indexOf( obj );

			if( listSelection >= 0 )
			{
				if( listSelection != getSelectedIndex() )
					select( listSelection );
				usingList = true;
			}
		}

		// With no match the text is shown but the selection is unchanged.
		if( !usingList )
			setText( String.valueOf( obj ) );

		getTextField().showPosition( 0 );

	}	// setValue()


	public Object getValue()
	{
		int	i = getSelectedIndex();

		if( i < 0 )		// nothing selected, match the typed text
			i = indexOf( getText() );

		// The catch covers a null itemValues or fewer values than labels; both yield null.
		if( i >= 0 )
			try { return( itemValues[ i ] ); }
			catch( Exception e ) {}

		return( null );

	}	// getValue()


	//*****************************************************************************
	// these are here to satisfy the PropertyEditor interface

	public boolean isPaintable() { return( false ); }

	public void paintValue( Graphics g, Rectangle rect )
	{
	}	// paintValue()


	public String getJavaInitializationString()
	{
		// Returns the label, not the value, so getAsText and setAsText round-trip through labels.
		return( getSelectedItem() );

	}	// getJavaInitializationString()


	public String getAsText()
	{
		return( getJavaInitializationString() );

	}	// getAsText()


	public void setAsText( String str ) throws IllegalArgumentException
	{
		setValue( str );

	}	// setAsText()


	public String[] getTags() { return( getItems() ); }
	public Component getCustomEditor() { return( null ); }
	public boolean supportsCustomEditor() { return( false ); }


	//*****************************************************************************
	// property change and item listener routines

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

			// Copied under the lock, so listeners added or removed during dispatch do not affect
			// this round.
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


	//	itemStateChanged
	//		notification of state change for JCItemListener interface

	public void itemStateChanged( JCItemEvent evt )
	{
		// ignore deselection
		if( evt.getStateChange() == ItemEvent.DESELECTED )
			return;

		// Null name and old value: the event is always sent, and JCPropertyPage accepts only
		// unnamed events.
		firePropertyChange( null, null, getValue() );

	}	// itemStateChanged()


	public int indexOf( Object toMatch )
	{
		if( itemValues == null )
			return( -1 );

		// The identity test lets a null toMatch match a null value.
		for( int i = 0; i < itemValues.length; ++i )
			if( itemValues[i] == toMatch || toMatch != null && toMatch.equals( itemValues[i] ) )
				return( i );

		return( -1 );

	}	// indexOf()


	// find first index of an item

	public int indexOf( String text )
	{
		for( int i = 0; i < getItemCount(); ++i )
			if( text.equalsIgnoreCase( (String) getItem( i ) ) )
				return( i );

		return( -1 );

	}	// indexOf()


}	// class JCOptionEditor
