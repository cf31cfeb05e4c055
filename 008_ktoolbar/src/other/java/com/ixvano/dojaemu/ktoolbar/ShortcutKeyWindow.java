package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.InputEvent;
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
	private static final int FRAME_WIDTH = 480;
	private static final int FRAME_HEIGHT = 200;

	private static final int BUTTON_WIDTH = 10;
	private static final int BUTTON_HEIGHT = 10;
	private static final int BUTTON_INTERVAL = 5;

	private JTable shortcutKeyTable;

	private Hashtable shortcutKeyHash;
	private Vector commandTable;
	private JScrollPane scrollpane;

	ShortcutKeyWindow(AbstractWindow parent) {
		super(parent);

		this.setLayout(new BorderLayout());

		JPanel mainPanel;
		JPanel buttonPanel;
		JPanel buttonPanel2;

		mainPanel = new JPanel();
		buttonPanel = new JPanel();
		buttonPanel2 = new JPanel();

		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel2.setLayout(new BoxLayout(buttonPanel2, BoxLayout.Y_AXIS));

		ActionDispatcher dispatcher = new ActionDispatcher(this);
		JButton addButton = new JButton(Resource.getString("ADD"));
		JButton editButton = new JButton(Resource.getString("EDIT"));
		JButton removeButton = new JButton(Resource.getString("REMOVE"));
		addButton.setActionCommand("add");
		editButton.setActionCommand("edit");
		removeButton.setActionCommand("remove");

		addButton.addActionListener(dispatcher);
		editButton.addActionListener(dispatcher);
		removeButton.addActionListener(dispatcher);

		addButton.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
		editButton.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
		removeButton.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);

		buttonPanel2.add(Box.createVerticalStrut(BUTTON_INTERVAL));
		buttonPanel2.add(addButton);
		buttonPanel2.add(Box.createVerticalStrut(BUTTON_INTERVAL));
		buttonPanel2.add(editButton);
		buttonPanel2.add(Box.createVerticalStrut(BUTTON_INTERVAL));
		buttonPanel2.add(removeButton);
		buttonPanel2.add(Box.createHorizontalStrut(BUTTON_HEIGHT));

		buttonPanel.add(Box.createHorizontalStrut(BUTTON_INTERVAL));
		buttonPanel.add(buttonPanel2);
		buttonPanel.add(Box.createHorizontalStrut(BUTTON_INTERVAL));

		refreshShortcutKeyHash();
		shortcutKeyTable = createShortcutKeyTable();
		this.scrollpane = new JScrollPane(shortcutKeyTable);
		this.add(BorderLayout.EAST, buttonPanel);
		this.add(BorderLayout.CENTER, this.scrollpane);
	}

	public Dimension getPreferredSize() {
		return new Dimension(FRAME_WIDTH, FRAME_HEIGHT);
	}

	private JTable createShortcutKeyTable() {
		String[] columnName = new String[] { Resource.getString("OPERATION"),
				Resource.getString("KEY_STROKE") };

		DefaultTableModel model = new ShortcutKeyTableModel(this, columnName, 0);

		JMenuItem item = null;
		KeyStroke keyStroke;
		String keyStrokeStr;
		String commandStr;

		commandTable = new Vector();

		for (Enumeration e = shortcutKeyHash.elements(); e.hasMoreElements(); item = null) {
			Object o = e.nextElement();

			if (o == null || !(o instanceof JMenuItem)) {
				continue;
			}
			item = (JMenuItem) o;
			keyStroke = item.getAccelerator();

			Vector row = new Vector();

			row.addElement(item.getText());

			if ((keyStroke.getModifiers() & InputEvent.CTRL_MASK) == InputEvent.CTRL_MASK) {
				keyStrokeStr = KeyEvent.getKeyModifiersText(keyStroke
						.getModifiers())
						+ " + "
						+ KeyEvent.getKeyText(keyStroke.getKeyCode());
			} else {
				keyStrokeStr = KeyEvent.getKeyText(keyStroke.getKeyCode());
			}

			row.addElement(keyStrokeStr);

			model.addRow(row);

			commandTable.add(item.getActionCommand());
		}

		JTable table = new JTable(model);
		table.getTableHeader().setReorderingAllowed(false);
		table.getTableHeader().setResizingAllowed(false);
		table.setDefaultRenderer((objectClass == null) ? (objectClass = ShortcutKeyWindow
				.classForName("java.lang.Object"))
				: objectClass, new ShortcutKeyTableCellRenderer(this));
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.addMouseListener(new MouseAdapter() {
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
				if (event.getKeyCode() == KeyEvent.VK_ENTER) {
					edit();
				}
			}
		});

		return table;
	}

	private void refreshShortcutKeyHash() {
		JMenuBar menubar = this.parent.getJMenuBar();

		JMenu menu;
		JMenuItem item;

		this.shortcutKeyHash = new Hashtable();
		for (int i = 0; i < menubar.getMenuCount(); i++) {
			menu = menubar.getMenu(i);
			for (int j = 0; j < menu.getItemCount(); j++) {
				item = menu.getItem(j);
				if (item != null) {
					if (item.getAccelerator() == null) {
						continue;
					}
					item.getActionCommand();

					this.shortcutKeyHash.put(item.getActionCommand(), item);
				}
			}
		}
	}

	void add() {
		ShortcutKeyEditWindow window = new ShortcutKeyEditWindow(this.parent,
				null, this.shortcutKeyHash);
		window.setLocation(this.parent.getShowLocation(window.getWidth(), window
				.getHeight(), this.tabwin));
		window.setVisible(true);

		if (window.isEdited()) {
			if (this.listener != null) {
				this.listener.tabPanelEvent(this, 2, 0);
			}
		}

		window.dispose();

		this.setVisible(false);
		this.remove(this.scrollpane);
		this.scrollpane = null;
		this.shortcutKeyTable = null;
		shortcutKeyTable = createShortcutKeyTable();
		this.scrollpane = new JScrollPane(shortcutKeyTable);
		this.add(BorderLayout.CENTER, this.scrollpane);
		this.setVisible(true);
	}

	void edit() {
		int focusedRow = this.shortcutKeyTable.getSelectedRow();
		if (focusedRow < 0) {
			return;
		}

		String command = (String) commandTable.get(focusedRow);
		Object o = null;
		JMenuItem menuItem = null;
		o = this.shortcutKeyHash.get(command);
		if (o == null || !(o instanceof JMenuItem)) {
			return;
		}
		menuItem = (JMenuItem) o;

		ShortcutKeyEditWindow window = new ShortcutKeyEditWindow(this.parent,
				menuItem, this.shortcutKeyHash);
		window.setLocation(this.parent.getShowLocation(window.getWidth(), window
				.getHeight(), this.tabwin));
		window.setVisible(true);

		if (window.isEdited()) {
			if (this.listener != null) {
				this.listener.tabPanelEvent(this, 2, 0);
			}
		}

		window.dispose();

		this.setVisible(false);
		this.remove(this.scrollpane);
		this.scrollpane = null;
		this.shortcutKeyTable = null;
		shortcutKeyTable = createShortcutKeyTable();
		this.scrollpane = new JScrollPane(shortcutKeyTable);
		this.add(BorderLayout.CENTER, this.scrollpane);
		this.setVisible(true);
	}

	void remove() {
		int focusedRow = this.shortcutKeyTable.getSelectedRow();
		if (focusedRow < 0) {
			return;
		}

		String command = (String) commandTable.get(focusedRow);
		Object o = null;
		JMenuItem menuItem = null;
		o = this.shortcutKeyHash.remove(command);
		if (o == null || !(o instanceof JMenuItem)) {
			return;
		}
		menuItem = (JMenuItem) o;

		menuItem.setAccelerator(null);

		this.setVisible(false);
		this.remove(this.scrollpane);
		this.scrollpane = null;
		this.shortcutKeyTable = null;
		shortcutKeyTable = createShortcutKeyTable();
		this.scrollpane = new JScrollPane(shortcutKeyTable);
		this.add(BorderLayout.CENTER, this.scrollpane);
		this.setVisible(true);

		if (this.listener != null) {
			this.listener
					.tabPanelEvent(this, 2, 0);
		}
	}

	void cancel() {
		this.parent.setAccelerator();
	}

	boolean set() {
		saveSetting();
		return true;
	}

	void saveSetting() {
		KeyStroke keyStroke = null;

		JMenuBar menubar = this.parent.getJMenuBar();

		JMenu menu;
		JMenuItem item;

		String command = null;
		int shortcutKey = 0;

		for (int i = 0; i < menubar.getMenuCount(); i++) {
			menu = menubar.getMenu(i);

			for (int j = 0; j < menu.getItemCount(); j++) {
				item = menu.getItem(j);

				if (item == null) {
					continue;
				}
				command = item.getActionCommand();
				keyStroke = item.getAccelerator();
				if (keyStroke != null) {
					// the Ctrl modifier is stored as bit 0x80 of the key code
					if ((keyStroke.getModifiers() & InputEvent.CTRL_MASK) == InputEvent.CTRL_MASK) {
						shortcutKey = keyStroke.getKeyCode() | 128;
					} else {
						shortcutKey = keyStroke.getKeyCode();
					}
					JAMManager.setShortcutSetting(
							(command + '\u0000').getBytes(), shortcutKey);
				} else {
					JAMManager.delShortcutSetting(
							(command + '\u0000').getBytes());
				}
			}
		}
	}

	static Class objectClass;

	static class ShortcutKeyTableModel extends DefaultTableModel {
		private final ShortcutKeyWindow m_sth;

		ShortcutKeyTableModel(ShortcutKeyWindow shortcutkeywindow,
				String[] columnName, int row) {
			super(columnName, row);
			m_sth = shortcutkeywindow;
		}

		public boolean isCellEditable(int row, int column) {
			return false;
		}
	}

	static class ShortcutKeyTableCellRenderer extends JLabel implements
			TableCellRenderer {
		private final ShortcutKeyWindow m_sth;

		ShortcutKeyTableCellRenderer(ShortcutKeyWindow shortcutkeywindow) {
			m_sth = shortcutkeywindow;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			this.setOpaque(true);
			this.setHorizontalAlignment(LEFT);
			if (isSelected) {
				this.setBackground(Color.black);
				this.setForeground(Color.white);
			} else {
				if (row % 2 == 0) {
					this.setBackground(Color.white);
				} else {
					this.setBackground(new Color(238, 238, 238));
				}
				this.setForeground(Color.black);
			}
			this.setText((String) value);
			return this;
		}
	}

	static Class classForName(String s) {
		Class obj;
		try {
			obj = Class.forName(s);
		} catch (ClassNotFoundException exception) {
			throw new NoClassDefFoundError(exception.getMessage());
		}
		return obj;
	}
}
