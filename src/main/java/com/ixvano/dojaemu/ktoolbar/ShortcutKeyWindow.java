/*
 * Lists the keyboard accelerators of the parent window's menu items in a two-column table, lets
 * the user add, edit or remove them, and writes them out through JAMManager. A hashtable keyed by
 * action command is built once from the menu bar and is the shared source for the rows. Each time
 * the table is built, its rows and the parallel commandTable vector are filled from that
 * hashtable, so a selected row index leads to its command and back to the menu item. Add and edit
 * open a ShortcutKeyEditWindow that is given the same hashtable, then rebuild the table. set()
 * stores every menu item's current accelerator, while cancel() defers to the parent's
 * setAccelerator().
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

class ShortcutKeyWindow extends TabPanel {

	/**
	 * Fixed preferred size of the panel, returned by getPreferredSize whatever the table holds.
	 */
	private static final int FRAME_WIDTH = 480;
	private static final int FRAME_HEIGHT = 200;
	/**
	 * Size passed to setSize on each button; BUTTON_WIDTH also sets the horizontal strut beside
	 * the buttons.
	 */
	private static final int BUTTON_WIDTH = 10;
	private static final int BUTTON_HEIGHT = 10;
	private static final int BUTTON_INTERVAL = 5;
	
	private JTable   shortcutKeyTable;
	/**
	 * Maps action command to JMenuItem and holds only items that had an accelerator when it was
	 * built; an item whose action command is already present replaces the earlier entry.
	 */
	private Hashtable shortcutKeyHash;
	/**
	 * Action commands in the same order as the table rows, so row i maps to commandTable.get(i);
	 * it is refilled each time the table is created.
	 */
	private Vector   commandTable;
	private JScrollPane scrollpane;

	ShortcutKeyWindow(AbstractWindow parent) {
		super(parent);

		setLayout(new BorderLayout());

		JPanel centerPanel = new JPanel();
		JPanel menuPanel = new JPanel();
		JPanel buttonPanel = new JPanel();

		menuPanel.setLayout(new BoxLayout(menuPanel, BoxLayout.X_AXIS));
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));

		/**
		 * Create buttons
		 */
		ActionDispatcher actionListener = new ActionDispatcher(this);

		JButton addButton = new JButton(Resource.getString("ADD"));
		JButton editButton = new JButton(Resource.getString("EDIT"));
		JButton removeButton = new JButton(Resource.getString("REMOVE"));

		addButton.setActionCommand("add");
		editButton.setActionCommand("edit");
		removeButton.setActionCommand("remove");

		addButton.addActionListener(actionListener);
		editButton.addActionListener(actionListener);
		removeButton.addActionListener(actionListener);

		addButton.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
		editButton.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
		removeButton.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);

		/**
		 * Add components to panel
		 */
		buttonPanel.add(Box.createVerticalStrut(BUTTON_INTERVAL));
		buttonPanel.add(addButton);
		buttonPanel.add(Box.createVerticalStrut(BUTTON_INTERVAL));
		buttonPanel.add(editButton);
		buttonPanel.add(Box.createVerticalStrut(BUTTON_INTERVAL));
		buttonPanel.add(removeButton);
		buttonPanel.add(Box.createHorizontalStrut(BUTTON_WIDTH));

		menuPanel.add(Box.createHorizontalStrut(BUTTON_INTERVAL));
		menuPanel.add(buttonPanel);
		menuPanel.add(Box.createHorizontalStrut(BUTTON_INTERVAL));

		// Must run before createShortcutKeyTable, which reads shortcutKeyHash to build the rows.
		refreshShortcutKeyHash();

		/**
		 * Create menu table
		 */
		shortcutKeyTable = createShortcutKeyTable();
		scrollpane =  new JScrollPane(shortcutKeyTable);

		/**
		 * Add components to panel
		 */
		add(BorderLayout.EAST, menuPanel);
		add(BorderLayout.CENTER, scrollpane);
	}

	public Dimension getPreferredSize() {
		return new Dimension(FRAME_WIDTH, FRAME_HEIGHT);
	}

	private JTable createShortcutKeyTable() {

		/**
		 * Create table
		 */
		String[] columnNames = { 
			Resource.getString("OPERATION"),
			Resource.getString("KEY_STROKE") 
		};

		ShortcutKeyTableModel shortcutModel =
			new ShortcutKeyTableModel(columnNames, 0);

		JMenuItem menuItem = null;
		KeyStroke keyStroke = null;

		commandTable = new Vector();

		
		// Hashtable enumeration order is unspecified, so rows may not follow menu order;
		// commandTable is filled in step with the rows so indices still match.
		Enumeration enumeration = shortcutKeyHash.elements();
		while (enumeration.hasMoreElements()) {

			String vectorString = null;
			Object menuObject = enumeration.nextElement();

			if (menuObject == null)
				continue;

			if (menuObject instanceof javax.swing.JMenuItem) {

				menuItem = (JMenuItem)menuObject;
				keyStroke = menuItem.getAccelerator();

				/* Create new row */
				Vector columnVector = new Vector();
				columnVector.addElement(menuItem.getText());

				// Only a stroke with Ctrl shows its modifier text, then " + " and the key name;
				// any other stroke shows just the key name, even if it carries Shift or Alt.
				if ((keyStroke.getModifiers() & KeyEvent.CTRL_MASK) == KeyEvent.CTRL_MASK ) {
					vectorString = KeyEvent.getKeyModifiersText( keyStroke.getModifiers() ) +
					" + " + KeyEvent.getKeyText(keyStroke.getKeyCode());
				} else {
					vectorString = KeyEvent.getKeyText(keyStroke.getKeyCode());
				}			

				columnVector.addElement(vectorString);

				/* Add new row */
				shortcutModel.addRow(columnVector);
				// Stored at the same index as the row just added.
				commandTable.add(menuItem.getActionCommand());

			} else {
				continue;
			}
			
		}

		JTable table = new JTable(shortcutModel);
		/* Disable moving columns */
		table.getTableHeader().setReorderingAllowed(false);
		/* Disable resizing columns */
		table.getTableHeader().setResizingAllowed(false);

		/* Set cell renderer */
		table.setDefaultRenderer(Object.class, new ShortcutKeyTableCellRenderer());
		/* Set selection mode(One row only) */
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		/**
		 * Set listeners
		 */
		table.addMouseListener(new MouseAdapter() {
			// A left double-click opens the editor for the selected row, as the Enter key does
			// below.
			public void mouseClicked(MouseEvent event) {
				if (SwingUtilities.isLeftMouseButton(event)) {
					if (event.getClickCount() == 2) {
						edit();
					}
				}
			}
		});

		table.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.VK_ENTER)
				edit();
			}
		});

		return table;
	}

	/**
	 * Walks the top menus and one level of submenus, so items nested deeper are not collected;
	 * getItem yields null for separators, which are skipped.
	 */
	private void refreshShortcutKeyHash() {

		JMenuBar menuBar = parent.getJMenuBar();

		shortcutKeyHash = new Hashtable();

		for (int i = 0; i < menuBar.getMenuCount(); i++) {
			JMenu topMenu = menuBar.getMenu(i);

			for (int j = 0; j < topMenu.getItemCount(); j++) {

				JMenuItem item = topMenu.getItem(j);

				if (item == null)
					continue;

				if (item instanceof JMenu){
					for (int k = 0; k < ((JMenu)item).getItemCount(); k++) {
						JMenuItem menuItem = ((JMenu)item).getItem(k);
						if (menuItem != null) {
							putShortcutKeyHash(menuItem);
						}
					}
				} else if (item instanceof JMenuItem){
					putShortcutKeyHash(item);
				}

			}
		}
	}

	/**
	 * Items without an accelerator are left out, so they never appear as rows.
	 */
	private void putShortcutKeyHash(JMenuItem item) {
		if (item.getAccelerator() == null)
			return;
		String command = item.getActionCommand();
		shortcutKeyHash.put(item.getActionCommand(), item);
	}

	/**
	 * Opens the edit window with no item and the shared hashtable; the listener is notified only
	 * if the window reports an edit.
	 */
	void add() {
		ShortcutKeyEditWindow sew =
			new ShortcutKeyEditWindow(parent, null, shortcutKeyHash);

		/* Show window near the parent window */
		Point location = parent.getShowLocation(
												sew.getWidth(),
												sew.getHeight(),
												tabwin);
		sew.setLocation(location);
		
		sew.setVisible(true);

		if (sew.isEdited() && listener != null)
			listener.tabPanelEvent(this, 2, 0);

		sew.dispose();

		// The panel is hidden while its center scroll pane is replaced, then shown again once the
		// table rebuilt from shortcutKeyHash, which the edit window was given, has been added.
		setVisible(false);

		remove(scrollpane);
		scrollpane = null;
		shortcutKeyTable = null;

		/* Create new table */
		shortcutKeyTable = createShortcutKeyTable();
		scrollpane = new JScrollPane(shortcutKeyTable);
		
		add(BorderLayout.CENTER, scrollpane);
		setVisible(true);
	}

	void edit() {

		// With no selection the index is -1 and nothing happens; otherwise the row index is looked
		// up in commandTable, which was filled alongside the rows.
		int index = shortcutKeyTable.getSelectedRow();
		if (index < 0) return;

		String key = (String)commandTable.get(index);

		Object object = null;
		object = shortcutKeyHash.get(key);

		if (object == null || !(object instanceof JMenuItem))
			return;

		JMenuItem menuItem = (JMenuItem)object;

		ShortcutKeyEditWindow sew =
			new ShortcutKeyEditWindow(parent, menuItem, shortcutKeyHash);

		/* Show window near the parent window */
		Point location = parent.getShowLocation(
												sew.getWidth(),
												sew.getHeight(),
												tabwin);
		sew.setLocation(location);
		
		sew.setVisible(true);

		if (sew.isEdited() && listener != null)
			listener.tabPanelEvent(this, 2, 0);
		
		sew.dispose();

		setVisible(false);

		remove(scrollpane);
		scrollpane = null;
		shortcutKeyTable = null;

		/* Create new table */
		shortcutKeyTable = createShortcutKeyTable();
		scrollpane = new JScrollPane(shortcutKeyTable);
		
		add(BorderLayout.CENTER, scrollpane);
		setVisible(true);
	}

	/**
	 * Both steps matter: the entry leaves the hashtable so the rebuilt table drops the row, and
	 * the item's accelerator is cleared so saveSetting later deletes its stored setting.
	 */
	void remove() {

		int index = shortcutKeyTable.getSelectedRow();
		if (index < 0) return;

		String key = (String)commandTable.get(index);

		Object object = null;
		object = shortcutKeyHash.remove(key);

		if (object == null || !(object instanceof JMenuItem))
			return;

		JMenuItem menuItem = (JMenuItem)object;

		menuItem.setAccelerator(null);

		setVisible(false);

		remove(scrollpane);
		scrollpane = null;
		shortcutKeyTable = null;

		/* Create new table */
		shortcutKeyTable = createShortcutKeyTable();
		scrollpane = new JScrollPane(shortcutKeyTable);
		
		add(BorderLayout.CENTER, scrollpane);
		setVisible(true);

		/* Notify the listener */
		if (listener != null)
			listener.tabPanelEvent(this, 2, 0);

	}

	/**
	 * Defers to the parent's setAccelerator; nothing in this panel changes.
	 */
	void cancel() {
		parent.setAccelerator();
	}

	/**
	 * Always returns true once the settings are written.
	 */
	boolean set() {
		saveSetting();
		return true;
	}

	/**
	 * Reads accelerators straight from the menu items, not from shortcutKeyHash, walking the same
	 * top menus and single submenu level as refreshShortcutKeyHash.
	 */
	void saveSetting() {

		JMenuBar menuBar = parent.getJMenuBar();
		JMenu topMenu = null;
		JMenuItem item = null;

		for (int i = 0; i < menuBar.getMenuCount(); i++) {
			topMenu = menuBar.getMenu(i);

			for (int j = 0; j < topMenu.getItemCount(); j++) {
				item = topMenu.getItem(j);
			
				if (item == null)
					continue;

				if (item instanceof JMenu){
					for (int k = 0; k < ((JMenu)item).getItemCount(); k++) {
						JMenuItem menuItem = ((JMenu)item).getItem(k);
						if (menuItem != null) {
							setShortcutKey(menuItem);
						}
					}
				} else if (item instanceof JMenuItem){
					setShortcutKey(item);
				}
			}
		}
	}	

	private void setShortcutKey(JMenuItem item) {
		
		KeyStroke keyStroke = null;
		byte[] command = null;
		int keyCode = 0;

		if (item == null) return;
		String key = item.getActionCommand();

		keyStroke = item.getAccelerator();

		if (keyStroke != null) {
			/* Ctrl modifier is stored as bit 0x80 of the key code */
			if ((keyStroke.getModifiers() & KeyEvent.CTRL_MASK) == KeyEvent.CTRL_MASK ) {
				// For example, Ctrl with key code 0x41 is stored as 0xC1, while 0x41 alone stays
				// 0x41; modifiers other than Ctrl are not stored.
				keyCode = keyStroke.getKeyCode() | 0x0080;
			} else {
				keyCode = keyStroke.getKeyCode();
			}

			// The setting is keyed by the action command plus a trailing NUL, encoded with the
			// platform default charset; an item with no accelerator has that setting deleted
			// instead.
			JAMManager.setShortcutSetting((key + '\0').getBytes(), keyCode);
		} else {
			JAMManager.delShortcutSetting((key + '\0').getBytes());
		}
	}

	/**
	 * Table cell renderer
	 */
	class ShortcutKeyTableCellRenderer extends JLabel implements TableCellRenderer {
		public ShortcutKeyTableCellRenderer() {
		}
		/**
		 * Selected rows are white on black; others alternate white and light grey, starting with
		 * white on row 0. The value is cast to String, matching the text cells the model holds.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

			setOpaque(true);
			setHorizontalAlignment(JLabel.LEFT);

			if (isSelected) {
				setBackground(Color.black);
				setForeground(Color.white);
			} else {
				if (row % 2 == 0) {
					setBackground(Color.white);
				} else {
					setBackground(new Color(238, 238, 238));
				}
				setForeground(Color.black);
			}

			setText((String)value);

			return this;
		}
	}
	
	/**
	 * Table model
	 */
	class ShortcutKeyTableModel extends DefaultTableModel {
		ShortcutKeyTableModel(String[] columnNames, int rowCount) {
			super(columnNames, rowCount);
		}
		/**
		 * Cells are read-only in the table; changes go through the edit window instead.
		 */
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	}
}
