/*
 * Shows the speech-recognizer settings as a two-column, read-only table, with a marker for the
 * selected entry and the setting title, and buttons to add, edit, delete and select entries.
 * createddpEmuTable builds the table from the stored entries and fills entryDir with the ids of
 * the rows it loaded, in row order, so every handler maps a selected row index to an entry id
 * through entryDir. Each handler that changes storage refuses while JAMManager reports a state
 * other than 4. It then drops the scroll pane and table and rebuilds both from storage, which also
 * refreshes next and the button states.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

class SpeechRecognizerWindow extends TabPanel
{
	/**
	 * Replaced by a freshly built table after every change, so a reference kept from before a
	 * rebuild no longer equals this field.
	 */
	private JTable ddpEmuTable;
	/**
	 * Entry id given to the next new entry; set from getNextId on every rebuild and raised to 1
	 * when that returns zero or less.
	 */
	private int next = 0;
	private JScrollPane scrollpane;
	/**
	 * Entry ids as strings, one per table row in the same order; null when the directory listing
	 * returned null.
	 */
	private String [] entryDir = null;

	private JButton addButton, editButton, deleteButton, selectButton;
	/**
	 * Width in pixels used as both the maximum and the preferred width of the marker column.
	 */
	private final int SR_ENABLED_WIDTH = 100;

	SpeechRecognizerWindow( AbstractWindow parent )
	{
		super( parent );

		setLayout( new BorderLayout() );
		JPanel buttons = new JPanel();

		addButton = new JButton( Resource.getString( "ADD" ) );
		editButton = new JButton( Resource.getString( "EDIT" ) );
		deleteButton = new JButton( Resource.getString( "DELETE" ) );
		selectButton = new JButton( Resource.getString( "COMMON_SELECTION" ) );

		// The command strings match the names of the methods add, edit, delete and up below; the
		// select button carries "up".
		addButton.setActionCommand( "add" );
		editButton.setActionCommand( "edit" );
		deleteButton.setActionCommand( "delete" );
		selectButton.setActionCommand( "up" );

		ActionDispatcher dispatcher = new ActionDispatcher( this );

		addButton.addActionListener( dispatcher );
		editButton.addActionListener( dispatcher );
		deleteButton.addActionListener( dispatcher );
		selectButton.addActionListener( dispatcher );

		buttons.add( addButton );
		buttons.add( editButton );
		buttons.add( deleteButton );
		buttons.add( selectButton );

		// createddpEmuTable also sets entryDir, next and the button states through
		// changeButtonEnabled, so the buttons must exist before this call.
		ddpEmuTable = createddpEmuTable();
		scrollpane = new JScrollPane( ddpEmuTable );
		add( BorderLayout.CENTER, scrollpane );
		add( BorderLayout.SOUTH, buttons );

	}

	/**
	 * Reads the master entry to find the selected id, then loads each listed entry's setting and
	 * adds a row only when loading succeeds. A failed master read leaves selectedid at 0, so no
	 * row is marked; a null listing returns null.
	 */
	private JTable createddpEmuTable()
	{
		JTable table = null;

		int selectedid = 0;

		String [] header = {
			Resource.getString( "SR_ENABLED" ),
			Resource.getString( "SR_NAME" )
		};

		/* data table */
		ddpEmuTableModel model = new ddpEmuTableModel( header, 0 );
		SpeechRecognizerEntry de = new SpeechRecognizerEntry();

		try
		{
			if ( de.loadMasterEntry() )
			{
				selectedid = de.getEntryId();
			}
		}
		catch ( Exception e ){ }

		entryDir = null;
		if ( ( entryDir = de.listDirEntry() ) == null )
		{
			/* set button enabled */
			changeButtonEnabled();
			return table;
		}
		else
		{
			Vector loaded = new Vector();
			// Any exception stops the loop, but the rows added so far are kept and entryDir is cut
			// down to exactly those ids, so row i always matches entryDir[i]. For example, a
			// listing {"1","2","3"} where entry 2 fails to load gives two rows and entryDir
			// {"1","3"}.
			try
			{
				for ( int i=0; i<entryDir.length; i++)
				{
					de.setEntryId( Integer.parseInt( entryDir[i] ) );
					if ( de.loadRecogSettingEntry() )
					{
						Vector data = new Vector();

						if ( selectedid == de.getEntryId() )
						{
							data.addElement( Resource.getString( "SR_SELECTED" ) );
						}
						else
						{
							data.addElement( "" );
						}

						data.addElement( de.getSettingTitle() );

						model.addRow( data );
						loaded.addElement( entryDir[i] );
					}
				}
			}
			catch ( Exception e ){}
			entryDir = ( String [] ) loaded.toArray( new String[ loaded.size() ] );
		}

		table = new JTable( model );
		table.getTableHeader().setReorderingAllowed( false );
		table.getTableHeader().setResizingAllowed( false );

		TableColumn column = null;
		// Only column 0, the marker column, gets a fixed width; the title column takes the rest.
		for( int i=0; i< table.getColumnModel().getColumnCount(); i++)
		{
			if( i == 0 )
			{
				column = table.getColumnModel().getColumn( i );
				column.setMaxWidth( SR_ENABLED_WIDTH );
				column.setPreferredWidth( SR_ENABLED_WIDTH );

			}
		}
		// Every cell uses the striped renderer, which casts values to String; all model values
		// added above are Strings.
		table.setDefaultRenderer( Object.class, new ddpEmuTableCellRenderer() );
		table.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

		next = de.getNextId();
		if (next <= 0)
		{
			next = 1;
		}

		/* set button enabled */
		changeButtonEnabled();

		// A left double-click or the Enter key both open the editor for the selected row through
		// entrySelect.
		table.addMouseListener( new MouseAdapter() {
				public void mouseClicked( MouseEvent ev )
				{
					if ( SwingUtilities.isLeftMouseButton( ev ) )
					{
						if ( ev.getClickCount() == 2 )
						{
							entrySelect();
						}
					}
				}
			});

			table.addKeyListener( new KeyAdapter() {
				public void keyPressed( KeyEvent ev )
				{
					if ( ev.getKeyCode() == KeyEvent.VK_ENTER )
					{
						entrySelect();
					}
				}
			});

		return( table );
	}

	void entrySelect()
	{
		edit();
	}

	void add()
	{
		/* state 4: no application is running */
		if ( JAMManager.getState() != 4 )
		{
			JOptionPane.showMessageDialog( this, Resource.getString( "SR_DET_WNG_APP_RUNNING" ),
																		 Resource.getString( "WNG" ),
																		 JOptionPane.WARNING_MESSAGE );
			return;
		}

		// A new entry gets id next and default values from init, and is passed to the data window
		// with true as the third argument, where edit passes false.
		SpeechRecognizerEntry de = new SpeechRecognizerEntry();

		de.setEntryId( next );

		de.init();

		SpeechRecognizerDataWindow win = new SpeechRecognizerDataWindow( this.parent, de, true );
		win.setLocation( parent.getShowLocation( win.getWidth(), win.getHeight(), tabwin ) );
		win.setVisible( true );

		// The panel is hidden while the old scroll pane is removed and a rebuilt one added, then
		// shown again so the layout picks up the new table.
		this.setVisible( false  );

		this.remove( scrollpane );
		scrollpane = null;

		ddpEmuTable = null;
		ddpEmuTable = createddpEmuTable();
		scrollpane = new JScrollPane( ddpEmuTable );
		add( BorderLayout.CENTER, scrollpane );

		this.setVisible( true );
	}

	void edit()
	{
		if ( JAMManager.getState() != 4 )
		{
			JOptionPane.showMessageDialog( this, Resource.getString( "SR_DET_WNG_APP_RUNNING" ),
																				 Resource.getString( "WNG" ),
																				 JOptionPane.WARNING_MESSAGE );
			return;
		}

		SpeechRecognizerDataWindow win;
		SpeechRecognizerEntry de;

		// Does nothing unless exactly one row is selected.
		if ( ddpEmuTable.getSelectedRowCount() == 1  )
		{
			/* edit */
			int index = ddpEmuTable.getSelectedRow();

			de = new SpeechRecognizerEntry();

			de.setEntryId( Integer.parseInt( entryDir[ index ] ) );

			try
			{
				// The loaded setting is saved back before the window opens. A false load returns
				// without opening anything, and any exception prints a read error and leaves the
				// table as it was.
				if ( de.loadRecogSettingEntry() )
				{
					de.saveSetting();
				}
				else
				{
					return;
				}
			}
			catch( IOException ie )
			{
				System.err.println( Resource.format( "READ_ERR", "setting file" ) );
				return;
			}
			catch ( Exception e )
			{
				System.err.println( Resource.format( "READ_ERR", "setting file" ) );
				return;
			}

			win = new SpeechRecognizerDataWindow( this.parent, de, false );
			win.setLocation( parent.getShowLocation( win.getWidth(), win.getHeight(), tabwin ) );
			win.setVisible( true );

			this.setVisible( false );
			this.remove( scrollpane );
			scrollpane = null;

			ddpEmuTable = null;
			ddpEmuTable = createddpEmuTable();

			scrollpane = new JScrollPane( ddpEmuTable );
			add( BorderLayout.CENTER, scrollpane );

			// Restores the selection at the same row index, relying on the rebuilt rows keeping
			// the listing order.
			ddpEmuTable.setRowSelectionInterval( index, index );

			this.setVisible( true );
		}
	}

	void delete()
	{
		int index;

		// With no selection this returns before the state check, so no warning is shown.
		if ( ddpEmuTable.getSelectedRowCount() < 1 )
		{
			return;
		}

		/* delete */
		if ( JAMManager.getState() != 4 )
		{
			JOptionPane.showMessageDialog( this, Resource.getString( "SR_DET_WNG_APP_RUNNING" ),
																		 Resource.getString( "WNG" ),
																		 JOptionPane.WARNING_MESSAGE );
			return;
		}

		// Refuses when the table holds one row or fewer, so deleting through this method always
		// leaves at least one entry.
		if ( ddpEmuTable.getRowCount() <= 1 )
		{
			/*  only one data */
			JOptionPane.showMessageDialog( this, Resource.getString( "SR_WNG_DELETE_NON_DATA" ),
																	   Resource.getString( "WNG" ),
																		 JOptionPane.WARNING_MESSAGE );
			return;
		}

		index = ddpEmuTable.getSelectedRow();
		// A non-empty marker in column 0 means this row is the selected entry, which cannot be
		// deleted.
		String str = ddpEmuTable.getModel().getValueAt( index, 0).toString();

		if ( !str.equals( "" ) )
		{
			/*   selected data is not deleted */
			JOptionPane.showMessageDialog( this, Resource.getString( "SR_WNG_DELETE_SELECTED_DATA" ),
																	   Resource.getString( "WNG" ),
																		 JOptionPane.WARNING_MESSAGE );

			return;
		}

		/*  dialog */
		if ( JOptionPane.showConfirmDialog( this, Resource.getString( "SR_DELETE_WNG" ),
																									Resource.getString( "CONFIRM" ),
																									JOptionPane.YES_NO_OPTION ) == 0 )
		{
			SpeechRecognizerEntry em = new SpeechRecognizerEntry();

			em.deleteSettingEntry( entryDir[ ddpEmuTable.getSelectedRow() ] );

			try
			{
				// Ids are renumbered after the removal and next is read again; if either call
				// throws, next keeps its old value until the rebuild below sets it.
				em.sortEntryId();

				next = em.getNextId();
			} catch ( Exception ignored ) {}

			setVisible( false );

			remove( scrollpane );
			scrollpane = null;

			ddpEmuTable = null;
			ddpEmuTable = createddpEmuTable();

			scrollpane = new JScrollPane( ddpEmuTable );
			add( BorderLayout.CENTER, scrollpane );

			this.setVisible( true  );
		}
	}

	/**
	 * Handler of the select button: loads the selected row's setting and calls saveEntry. A false
	 * load returns without changes; an exception is ignored and the table is still rebuilt.
	 */
	void up()
	{
		if ( JAMManager.getState() != 4 )
		{
			JOptionPane.showMessageDialog( this, Resource.getString( "SR_DET_WNG_APP_RUNNING" ),
																		 Resource.getString( "WNG" ),
																		 JOptionPane.WARNING_MESSAGE );
			return;
		}

		if ( ddpEmuTable.getSelectedRowCount() == 1  )
		{
			int index = ddpEmuTable.getSelectedRow();
			SpeechRecognizerEntry de = new SpeechRecognizerEntry();

			de.setEntryId( Integer.parseInt( entryDir[ index ] ) );

			try
			{
				if ( de.loadRecogSettingEntry() )
				{
					de.saveEntry();
				}
				else
				{
					return;
				}
			}
			catch ( Exception e ){}

			setVisible( false );
			remove( scrollpane );
			scrollpane = null;

			ddpEmuTable = null;
			ddpEmuTable = createddpEmuTable();

			scrollpane = new JScrollPane( ddpEmuTable );
			add( BorderLayout.CENTER, scrollpane );

			ddpEmuTable.setRowSelectionInterval( index, index );

			setVisible( true );
		}
	}
	void cancel()
	{
	}

	boolean set()
	{
		return true;
	}

	/**
	 * Edit, delete and select are enabled only when entryDir holds at least one id; the add button
	 * is never changed here.
	 */
	private void changeButtonEnabled()
	{
		if ( entryDir != null && entryDir.length > 0 )
		{
			editButton.setEnabled( true );
			deleteButton.setEnabled( true );
			if ( entryDir.length >= 1 )
			{
				selectButton.setEnabled( true );
			}
			else
			{
				selectButton.setEnabled( false );
			}
		}
		else
		{
			editButton.setEnabled( false );
			deleteButton.setEnabled( false );
			selectButton.setEnabled( false );
		}
	}

	/**
	 * Posts the row addition to the Swing event thread and drops it when table is no longer the
	 * current ddpEmuTable, for example after a rebuild replaced it.
	 */
	public void addRow(final JTable table, final Object[] data) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if( table != null && ddpEmuTable != null && table.equals( ddpEmuTable ) )
				{
					DefaultTableModel model = (DefaultTableModel)table.getModel();
					model.addRow(data);
				}
			}
		});
	}

	public int delete(int endNum) throws ImportException {
		return endNum;
	}

	/**
	 * Draws every cell centered and opaque: selected rows are black with white text, other rows
	 * white on even indices and light grey on odd ones, so row 3 is grey.
	 */
	class ddpEmuTableCellRenderer extends JLabel implements TableCellRenderer
	{
		public Component getTableCellRendererComponent( JTable table,
																										Object value,
																										boolean isSelected,
																										boolean hasFocus,
																										int row, int column )
		{
			setOpaque( true );
			setHorizontalAlignment( CENTER );

			if ( isSelected )
			{
				setBackground( Color.black );
				setForeground( Color.white );
			}
			else
			{
				if ( row % 2 == 0 )
				{
					setBackground( Color.white );
				}
				else
				{
					setBackground( new Color( 0xEE, 0xEE, 0xEE ) );
				}

				setForeground( Color.black );
			}
			setText( ( String ) value );
			return this;
		}
	}

	class ddpEmuTableModel extends DefaultTableModel
	{
		ddpEmuTableModel(String[] columnNames, int rowCount)
		{
			super(columnNames, rowCount);
		}

		/**
		 * All cells are read-only; rows change only by rebuilding the model from storage.
		 */
		public boolean isCellEditable(int row, int col)
		{
			return false;
		}
	}
}
