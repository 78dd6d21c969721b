package jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCButton;
import jclass.bwt.JCCheckboxGroup;
import jclass.bwt.JCContainer;
import jclass.bwt.JCGridLayout;
import jclass.bwt.JCLabel;
import jclass.chart.JCChart;
import jclass.chart.JCCustomizerPage;

/*
	BWT dialog that loads a chart either from a param file or from
	a serialized file, with an optional preview of the result.
*/

public class JCLoadDialog extends JCPropertyPage implements JCActionListener
{
	/**
	 * Group for the two load-mode editors; init turns paramCheck on last, so the page opens in
	 * param-file mode.
	 */
	JCCheckboxGroup		modeBox;

	JCBooleanEditor		paramCheck;					// load modes
	JCBooleanEditor		serialCheck;

	JCFileNameEditor	fileSelector;				// file to load from
	JCLabel				loadedLabel;				// shows the loaded instance

	JCButton			addButton, previewButton,
						removeButton, cancelButton;

	/**
	 * The chart currently added in the Center slot. It can lag behind target until showPreview
	 * runs again.
	 */
	Object	preview;								// used for preview
	Object	target;									// the loaded object
	Object	model;									// a chart to load params into


//****************************************************************************
// build the display

	public void init()
	{
		super.init();

		setLayout( new BorderLayout() );

		Container	south = new JCContainer();
					
					south.setLayout( new BorderLayout() );

		JCContainer	first = new JCContainer();

					first.setLayout( new JCGridLayout( 2, 1 ) );

					modeBox = new JCCheckboxGroup( "Load from " );
					modeBox.setInsets( new Insets( 3, 3, 1, 1 ) );
					modeBox.setLayout( new GridLayout( 1, 2 ) );

					paramCheck = new JCBooleanEditor( "Param File" );
					paramCheck.addPropertyChangeListener( this );
					modeBox.add( paramCheck );

					serialCheck = new JCBooleanEditor( "Serialized File" );
					serialCheck.addPropertyChangeListener( this );
					modeBox.add( serialCheck );

		first.add( modeBox );

		JCContainer	second = new JCContainer();

					second.setLayout( new JCAlignerLayout( 2, 1, 3 ) );
					second.add( new JCLabel( "File:" ) );

					fileSelector = new JCFileNameEditor();
					fileSelector.init();
					fileSelector.saveButton.disable();		// loading, not saving!
					fileSelector.nameField.setText( "test.html" );
					fileSelector.addPropertyChangeListener( this );
					second.add( fileSelector );

					second.add( new JCLabel( "Loaded:" ) );

					loadedLabel = new JCLabel( "Nothing yet" );
					loadedLabel.setFont( new Font( "TimesRoman", Font.BOLD, 14 ) );
					loadedLabel.setAlignment( JCLabel.MIDDLELEFT );
		second.add( loadedLabel );

		first.add( second );

		south.add( "Center", first );

		JCContainer	third = new JCContainer();

					third.setLayout( new FlowLayout( FlowLayout.CENTER, 10, 2 ) );

					addButton = new JCButton( "Replace" );
					addButton.addActionListener( this );
					addButton.disable();
		third.add( addButton );

		if( hasPreview() )
		{
			previewButton = new JCButton( "Preview" );
			previewButton.addActionListener( this );
		third.add( previewButton );
		}

		removeButton = new JCButton( "Remove" );
		removeButton.addActionListener( this );
		third.add( removeButton );

		cancelButton = new JCButton( "Cancel" );
		cancelButton.addActionListener( this );
		third.add( cancelButton );

		south.add( "South", third );

		add( "South", south );

		// Set only after fileSelector exists. If setState notifies listeners, propertyChanged
		// writes the "*.html" pattern into fileSelector.nameField.
		paramCheck.setState( JCBooleanEditor.ON );

	}	// init()


	public Object getObject()
	{
		return( target );

	}	// getObject()


	public void setObject( Object obj )
	{
System.out.println( "JCLoadDialog setObject: " + obj );
		// A null target shows "Nothing loaded". The preview refreshes only when one is already
		// showing, so the first preview needs the Preview button.
		target = obj;

		if( target == null )
			loadedLabel.setText( "Nothing loaded" );
		else
			loadedLabel.setText( target.toString() );

		// conditionally do a preview of the chart
		if( hasPreview() && preview != null )
			showPreview();

	}	// setObject()


	//	setModel
	//		the chart that loaded params are applied to
	//		when no chart has been loaded yet

	public void setModel( Object newModel )
	{
		// Null is ignored, so an earlier model stays in place.
		if( newModel == null ) return;

		model = newModel;

	}	// setModel()

	public boolean hasPreview() { return( true ); }


	//	showPreview
	//		display a JCChart in the customizer dialog
	//		if you want to show a non-chart object, then
	//		you should override this method.

	public void showPreview()
	{
		// Null removes the shown preview, a chart replaces it, and anything else only reports an
		// error and keeps the old preview.
		Object obj = getObject();

		if( obj == null )
		{
			if( preview != null )
			{
				// preview can only hold a JCChart here, so the cast holds.
				remove( (Component) preview );
				preview = obj;
				resizeFrame( this );
			}
		}
		else if( obj instanceof JCChart )
		{
			// take the previous preview out before showing the new one
			if( preview instanceof Component )
				remove( (Component) preview );

			preview = obj;
			JCChart	chart = (JCChart) preview;

			add( "Center", chart );
			resizeFrame( this );
		}
		else
			showError( "Preview not available for:" + obj );

	}	// showPreview()


	//*****************************************************************************
	// event processing
	//		events can come from the embedded editor or the buttons

	public void actionPerformed( JCActionEvent evt )
	{
		if( evt.getSource() == cancelButton )
		{
			getFrame( this ).hide();
		}
		else if( evt.getSource() == addButton )
		{
			// Name and old value are null. JCPropertyPage.propertyChange drops named events, and a
			// null old value bypasses the redundant-change check.
			firePropertyChange( null, null, getObject() );
			getFrame( this ).hide();
		}
		else if( evt.getSource() == previewButton )
		{
			showPreview();
		}
		else if( evt.getSource() == removeButton )
		{
			setObject( null );
		}

	}	// actionPerformed()


	public void propertyChanged( Object source, Object newValue )
	{
		// Boolean values come from the mode editors. They only swap the file-name pattern and
		// never start a load.
		if( newValue instanceof Boolean )
		{
			// check for change in load mode
			if( source == paramCheck )
				// now loading a param file
				fileSelector.nameField.setText( "*.html" );
			else if( source == serialCheck )
				// now loading a serialized file
				fileSelector.nameField.setText( "*.ser" );

			return;
		}

		// Only the name field or the Load button starts a load.
		if( source != fileSelector.nameField && source != fileSelector.loadButton ) return;


		String dir = fileSelector.getDirectory();
		String file = fileSelector.getFile();
		// If either part is missing, file is used alone and may be null.
		if( dir != null && file != null ) file = dir + file;

		// check for load mode
		if( ((Boolean)serialCheck.getValue()).booleanValue() )
			loadSerialized( file );
		else if( ((Boolean)paramCheck.getValue()).booleanValue() )
			loadParams( file );

	}	// propertyChanged()


	//	loadSerialized
	//		open a serialized file, read an instance of something
	//		out of it, and set that as our target we will display
	//		in the preview.  Works with any serialized object.

	private void loadSerialized( String fileName )
	{
		// Returns quietly, without an error dialog.
		if( fileName == null ) return;

System.out.println( "Try to Read object from: " + fileName );
		try
		{
			ObjectInputStream	strm;
			Object				obj;
			// Only the file stream is closed. Closing it in finally releases the file whether
			// readObject returned or threw.
			FileInputStream		fstrm = new FileInputStream( fileName );

			try
			{
				strm = new ObjectInputStream( fstrm );

				// Read the object
				obj = strm.readObject();
			}
			finally
			{
				// Close the file, whether the read worked or not
				fstrm.close();
			}

			// Reached only after a successful read; a failure keeps the previous target.
			setObject( obj );
		}
		catch( Exception e )
		{
			showError( "Failed to read serialized file:\n" + e );
			e.printStackTrace( System.out );
		}

	}	// loadSerialized()


	private void loadParams( String fileName )
	{
System.out.println( "Load Params from: " + fileName );
		// better have a target
		JCChart	dstChart = null;

		// Params go into the loaded chart if there is one, else into the model from setModel. The
		// chart then becomes the target, so later loads reuse it.
		if( getObject() instanceof JCChart )
			dstChart = (JCChart) getObject();
		else if( model instanceof JCChart )
			dstChart = (JCChart) model;

		if( dstChart != null )
		{
			dstChart.loadParams( fileName );
			setObject( dstChart );
		}
		else
			showError( "JCLoadDialog: no Chart instance" );

	}	// loadParams()


	//*****************************************************************************
	// show the page in its own frame, creating one if needed

	public void launch()
	{
		Frame	fr = getFrame( this );

		if( fr == null )
		{
			try
			{
				fr = getDialogFrame();
				fr.setTitle( getPageTitle() );
				fr.setLayout( new GridLayout( 1, 1 ) );
				fr.add( this );
				fr.pack();

				Dimension pref = preferredSize();
				// Adds 10 and 30 pixels for the frame border and title, e.g. 400x300 becomes
				// 410x330.
				fr.resize( pref.width+10, pref.height+30 );
			}
			catch( Throwable t )
			{
				showError( "JCCustomizerPage launch():\n"  + t );
				// Cleared so show() is skipped after a failure.
				fr = null;
			}
		}

		if( fr != null )
			fr.show();

	}	// launch()


	//*****************************************************************************
	// standalone invoke 

	public static void main( String args[] )
	{
		JCPropertyPage	page = getPage( getPageName() );

		page.init();
		page.launch();

		// Static call, so it resolves to this class's title.
		getFrame( page ).setTitle( getPageTitle() );

		// Make a test chart
		Object	chart = new TestChart();
		page.setObject( chart );
	}

	public static String getPageTitle() { return( "JClass Load Dialog" ); }
	public static String getPageName() { return( "JCLoadDialog" ); }

}	// class JCLoadDialog
