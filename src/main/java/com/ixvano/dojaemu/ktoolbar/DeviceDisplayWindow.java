/*
 * Lists the device display profiles stored in the deviceinfo folder under lib/skin in the emu.home
 * directory, shows them in a read-only table and writes them back when settings are applied. The
 * constructor fills deviceList through refreshDeviceDisplayList and then builds the table from
 * that list. add, edit and remove change deviceList and then rebuild the table and its scroll pane
 * from it. saveSetting deletes the files recorded in deviceNames, writes one file per entry, lists
 * the folder again and refreshes the parent's device menu. Entries named device1 or device2 cannot
 * be edited or removed, and the buttons and the double-click and Enter edit shortcuts act only
 * when JAMManager.getState() returns 4.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * 端末の表示情報を設定するタブパネル
 *
 */
class DeviceDisplayWindow extends TabPanel {

	private static final int FRAME_WIDTH = 480;
	private static final int FRAME_HEIGHT = 200;

	private static final int BUTTON_WIDTH = 10;
	private static final int BUTTON_HEIGHT = 10;
	/**
	 * Gap in pixels used for the struts between and beside the Add, Edit and Remove buttons.
	 */
	private static final int BUTTON_INTERVAL = 5;

	/**
	 * Replaced by a new table after every change to deviceList. Rows are added in list order, so a
	 * selected row index is also the index into deviceList.
	 */
	private JTable deviceDsiplayTable;
	/**
	 * File names found in the folder at the last listing; saveSetting deletes exactly these before
	 * it writes, then lists the folder again.
	 */
	private String[] deviceNames;
	/**
	 * Holds one DeviceDisplayInfo for each line parsed from the folder's files, in file and line
	 * order.
	 */
	private Vector deviceList = new Vector();

	private JScrollPane scrollpane;

	/**
	 * Rows with these device names are refused by tenmplateCheck, so edit and remove leave them
	 * alone.
	 */
	private static final String[] TEMPLATE_DEVICE_NAME = { "device1", "device2" };

	/**
	 * Keyboard type value shown as a full keyboard; any other value, null included, is shown as
	 * the 12-key label.
	 */
	public static final String FULL_KEYBOARD = "1";

	/**
	 * Computed once when the class loads; if emu.home is unset, string concatenation makes the
	 * path begin with "null".
	 */
	private static final String deviceDisplayPath =
		System.getProperty("emu.home")
			+ File.separator
			+ "lib"
			+ File.separator
			+ "skin"
			+ File.separator
			+ "deviceinfo";

	/**
	 * コンストラクタ
	 *
	 * @param tabwin タブを持つウインドウ
	 * @param parent 親ウインドウ
	 */
	DeviceDisplayWindow(AbstractWindow tabwin, MainWindow parent) {
		super(tabwin);
		this.parent = parent;

		this.setLayout(new BorderLayout());
		JPanel aPanel = new JPanel();

		JPanel eastPane = new JPanel();
		JPanel bPane = new JPanel();

		// ボタンpane 設定
		eastPane.setLayout(new BoxLayout(eastPane, BoxLayout.X_AXIS));
		bPane.setLayout(new BoxLayout(bPane, BoxLayout.Y_AXIS));

		// listener設定
		ActionDispatcher bf = new ActionDispatcher(this);

		// ボタン独自パレット作成
		JButton addButton = new JButton(Resource.getString("ADD"));
		JButton editButton = new JButton(Resource.getString("EDIT"));
		JButton removeButton = new JButton(Resource.getString("REMOVE"));

		addButton.setActionCommand("add");
		editButton.setActionCommand("edit");
		removeButton.setActionCommand("remove");

		addButton.addActionListener(bf);
		editButton.addActionListener(bf);
		removeButton.addActionListener(bf);

		addButton.setSize(10, 10);
		editButton.setSize(10, 10);
		removeButton.setSize(10, 10);

		// The state is read once, here; the table's mouse and key listeners test it again on each
		// event.
		if (JAMManager.getState() == 4) {
			addButton.setEnabled(true);
			editButton.setEnabled(true);
			removeButton.setEnabled(true);
		} else {
			addButton.setEnabled(false);
			editButton.setEnabled(false);
			removeButton.setEnabled(false);
		}

		// ボタン配置
		bPane.add(Box.createVerticalStrut(BUTTON_INTERVAL));
		bPane.add(addButton);
		bPane.add(Box.createVerticalStrut(BUTTON_INTERVAL));
		bPane.add(editButton);
		bPane.add(Box.createVerticalStrut(BUTTON_INTERVAL));
		bPane.add(removeButton);
		bPane.add(Box.createHorizontalStrut(BUTTON_INTERVAL * 2));

		eastPane.add(Box.createHorizontalStrut(BUTTON_INTERVAL));
		eastPane.add(bPane);
		eastPane.add(Box.createHorizontalStrut(BUTTON_INTERVAL));

		// テーブル 設定

		// device list設定

		this.refreshDeviceDisplayList();

		// 端末情報テーブルモデル作成
		deviceDsiplayTable = createdeviceDsiplayTable();

		// テーブルスクロールパネル設定
		scrollpane = new JScrollPane(deviceDsiplayTable);

		add(BorderLayout.EAST, eastPane);
		add(BorderLayout.CENTER, scrollpane);
	}

	/**
	 * 優先サイズ決定
	 *
	 * @return 優先サイズ
	 */
	public Dimension getPreferredSize() {
		// Fixed size of 480 by 200 whatever the number of rows, so the scroll pane takes any
		// overflow.
		return new Dimension(FRAME_WIDTH, FRAME_HEIGHT);
	}

	/**
	 * 端末情報一覧テーブルを作成します。
	 */
	private JTable createdeviceDsiplayTable() {

		// テーブル属性の設定
		final String[] columns =
			{
				Resource.getString("DISPLAY_DEVICE"),
				Resource.getString("DISPLAY_CLM_MAIN_W"),
				Resource.getString("DISPLAY_CLM_MAIN_H"),
				Resource.getString("DISPLAY_CLM_SUB_W"),
				Resource.getString("DISPLAY_CLM_SUB_H"),
				Resource.getString("DISPLAY_CLM_KEYBOARD")};

		// Starts with zero rows and the six localized headings; one row is appended below for each
		// list entry.
		deviceDsiplayTableModel deviceDsiplayTableModel =
			new deviceDsiplayTableModel(columns, 0);

		// テーブル内のデータの挿入
		for (int i = 0; i < deviceList.size(); i++) {
			DeviceDisplayInfo deviceDisplayInfo =
				(DeviceDisplayInfo) deviceList.get(i);
			Vector aRow = new Vector();
			aRow.addElement(deviceDisplayInfo.getDeviceName());
			aRow.addElement(deviceDisplayInfo.getMainWidth());
			aRow.addElement(deviceDisplayInfo.getMainHeight());
			aRow.addElement(deviceDisplayInfo.getSubWidth());
			aRow.addElement(deviceDisplayInfo.getSubHeight());
			// Example: a keyboard type of "1" shows the full keyboard label, while "0" or null
			// shows the 12-key label; calling equals on the constant keeps null from throwing.
			if (FULL_KEYBOARD.equals(deviceDisplayInfo.getKeyboardType()))
				aRow.addElement(Resource.getString("DISPLAY_FULL_KEYBOARD"));
			else
				aRow.addElement(Resource.getString("DISPLAY_12_KEYBOARD"));

			// Rows are appended in list order, which keeps table row i equal to deviceList index
			// i.
			deviceDsiplayTableModel.addRow(aRow);
		}

		JTable deviceDsiplayTable = new JTable(deviceDsiplayTableModel);

		// Columns stay where they were built, so the fixed widths below remain on the intended
		// columns.
		deviceDsiplayTable.getTableHeader().setReorderingAllowed(false);
		deviceDsiplayTable.getTableHeader().setResizingAllowed(false);

		deviceDsiplayTable.setDefaultRenderer(
			Object.class,
			new deviceDsiplayTableCellRenderer());

		// Equal min and max widths fix columns 1 to 4 at 69, 72, 67 and 70 pixels, 278 in all; the
		// name and keyboard columns share whatever width is left.
		TableColumn col = deviceDsiplayTable.getColumnModel().getColumn(1);
		col.setMinWidth(69);
		col.setMaxWidth(69);
		col = deviceDsiplayTable.getColumnModel().getColumn(2);
		col.setMinWidth(72);
		col.setMaxWidth(72);
		col = deviceDsiplayTable.getColumnModel().getColumn(3);
		col.setMinWidth(67);
		col.setMaxWidth(67);
		col = deviceDsiplayTable.getColumnModel().getColumn(4);
		col.setMinWidth(70);
		col.setMaxWidth(70);

		// A left double-click opens the editor for the selected row, but only in state 4.
		deviceDsiplayTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e)
					&& (e.getClickCount() == 2)) {
					if (JAMManager.getState() == 4)
						edit();
				}
			}
		});
		// Enter opens the same edit as a double-click.
		deviceDsiplayTable.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					if (JAMManager.getState() == 4)
						edit();
				}
			}
		});

		return deviceDsiplayTable;
	}

	/**
	 * Refresh device display list
	 */
	private void refreshDeviceDisplayList() {
		BufferedReader buffer = null;
		Reader in = null;

		try {
			// Also stored for saveSetting. If the folder is missing, list() returns null, and the
			// NullPointerException that follows is caught by the generic handler below and
			// reported as a read error, leaving deviceList empty.
			deviceNames = new File(deviceDisplayPath).list();
			for (int i = 0; i < deviceNames.length; i++) {
				// A file that cannot be opened is reported and skipped; the rest are still read.
				try {
					in =
						new InputStreamReader(
							new FileInputStream(
								deviceDisplayPath + File.separator + deviceNames[i]));
				} catch (FileNotFoundException exception) {
					System.err.println(
						Resource.format("NOT_FOUND_ERR", deviceDisplayPath));
					continue;
				}
				buffer = new BufferedReader(in);

				String textLine = null;
				// Each line becomes its own entry, so a file with two lines adds two rows.
				while ((textLine = buffer.readLine()) != null) {
					try {
						// A line the DeviceDisplayInfo constructor rejects is reported and
						// skipped; the following lines are still read.
						deviceList.add(new DeviceDisplayInfo(textLine));
					} catch (Exception exception) {
						System.err.println(
							Resource.format("READ_ERR", deviceDisplayPath));
					}
				}

				// Closes this file's reader before the next file is opened; the finally block
				// closes the last reader again.
				buffer.close();
			}

		} catch (FileNotFoundException exception) {
			System.err.println(
				Resource.format("NOT_FOUND_ERR", deviceDisplayPath));

		} catch (IOException e) {
			System.err.println(Resource.format("READ_ERR", deviceDisplayPath));
		} catch (Exception e3) {
			System.err.println(Resource.format("READ_ERR", deviceDisplayPath));
		} finally {
			if (in != null) {
				try { in.close(); } catch (IOException e) { }
			}
		}
	}

	/**
	 * 追加設定ウィンドウを表示します。追加設定を行った時は、device table を 更新します。 キャンセルボタンが押下された時は、 追加リストを反映しません。
	 */
	void add() {
		// Empty entry for the dialog to fill; it joins deviceList only if the dialog reports an
		// edit.
		DeviceDisplayInfo deviceDisplayInfo = new DeviceDisplayInfo();

		DeviceDisplayEditWindow deviceDisplayEditWindow =
			new DeviceDisplayEditWindow(parent, deviceDisplayInfo, deviceList);
		deviceDisplayEditWindow.setLocation(
			parent.getShowLocation(
				deviceDisplayEditWindow.getWidth(),
				deviceDisplayEditWindow.getHeight(),
				tabwin));
		// isEdited is read right after setVisible returns, so the result reflects what the user
		// did in the dialog.
		deviceDisplayEditWindow.setVisible(true);

		// キャンセル時の対応
		if (deviceDisplayEditWindow.isEdited()) {

			// The entry is appended only when a listener is set. The listener call is what enables
			// Update in EmuEnvSetupWindow.
			if (listener != null) {
				listener.tabPanelEvent(this, 2, 0);
				deviceList.add(deviceDisplayInfo);
			}
		}

		deviceDisplayEditWindow.dispose();

		// The panel is hidden while the old scroll pane is swapped for one holding a table rebuilt
		// from deviceList, then shown again.
		this.setVisible(false);
		remove(scrollpane);
		scrollpane = null;
		deviceDsiplayTable = null;

		deviceDsiplayTable = createdeviceDsiplayTable();
		scrollpane = new JScrollPane(deviceDsiplayTable);
		add(BorderLayout.CENTER, scrollpane);

		this.setVisible(true);
	}

	/**
	 * 選択された端末の情報を処理し、ウィンドウ上に表示します。 設定部分で処理されます。
	 */
	void edit() {
		// Exactly one selected row is needed; with no selection or several rows selected, nothing
		// happens.
		int[] index = deviceDsiplayTable.getSelectedRows();
		if (index.length != 1)
			return;

		if (!this.tenmplateCheck(index))
			return;

		// The dialog receives this same entry object; when it reports an edit, the object is
		// stored back at the same index.
		DeviceDisplayInfo deviceDisplayInfo =
			(DeviceDisplayInfo) deviceList.get(index[0]);
		DeviceDisplayEditWindow deviceDisplayEditWindow =
			new DeviceDisplayEditWindow(parent, deviceDisplayInfo, deviceList);
		deviceDisplayEditWindow.setLocation(
			parent.getShowLocation(
				deviceDisplayEditWindow.getWidth(),
				deviceDisplayEditWindow.getHeight(),
				tabwin));
		deviceDisplayEditWindow.setVisible(true);

		// キャンセル時の対応
		if (deviceDisplayEditWindow.isEdited()) {
			if (listener != null) {
				listener.tabPanelEvent(this, 2, 0);
				deviceList.set(index[0], deviceDisplayInfo);
			}
		}
		deviceDisplayEditWindow.dispose();

		// The table is rebuilt even after a cancel, so it always matches deviceList.
		this.setVisible(false);
		remove(scrollpane);
		scrollpane = null;
		deviceDsiplayTable = null;

		deviceDsiplayTable = createdeviceDsiplayTable();

		scrollpane = new JScrollPane(deviceDsiplayTable);
		add(BorderLayout.CENTER, scrollpane);

		this.setVisible(true);

	}

	/**
	 * device table 上で選択されたデータを削除する。
	 */
	void remove() {
		// At least one row must be selected; several rows can be removed at once.
		int[] index = deviceDsiplayTable.getSelectedRows();
		if (index.length < 1)
			return;

		// If any selected row is a template, nothing at all is removed.
		if (!this.tenmplateCheck(index))
			return;

		// Removal runs from the highest index down, so earlier removals do not shift the indexes
		// still to be removed. Example: for rows 1 and 3, row 3 goes first; removing row 1 first
		// would move the old row 3 to index 2.
		for (int i = index.length - 1; i >= 0; i--)
			deviceList.remove(index[i]);
		this.setVisible(false);

		remove(scrollpane);
		scrollpane = null;
		deviceDsiplayTable = null;

		deviceDsiplayTable = createdeviceDsiplayTable();
		scrollpane = new JScrollPane(deviceDsiplayTable);
		add(BorderLayout.CENTER, scrollpane);

		this.setVisible(true);

		// The listener is told about the removal only after the table has been rebuilt.
		if (listener != null) {
			listener.tabPanelEvent(this, 2, 0);
		}
	}

	/**
	 * Tenplate check
	 */
	private boolean tenmplateCheck(int[] index) {

		// テンプレートか否か

		for (int i = 0; i < index.length; i++) {
			// Warns about the first template name it meets and returns false at once, without
			// checking the remaining rows.
			DeviceDisplayInfo deviceDisplayInfo =
				(DeviceDisplayInfo) deviceList.get(index[i]);
			for (int j = 0; j < TEMPLATE_DEVICE_NAME.length; j++) {
				if (TEMPLATE_DEVICE_NAME[j]
					.equals(deviceDisplayInfo.getDeviceName())) {
					parent.showDialog(
						Resource.format(
							"DISPLAY_NOT_EDITABLE",
							TEMPLATE_DEVICE_NAME[j]),
						this,
						JOptionPane.WARNING_MESSAGE);
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * キャンセル処理の内容
	 */
	void cancel() {
	}

	/**
	 * セット処理の内容
	 */
	boolean set() {
		// Reports failure when saveSetting could not write the settings.
		return this.saveSetting();
	}

	/**
	 * Save setting
	 * @return false when writing failed
	 */
	boolean saveSetting() {
		// Deletes every file from the last listing, then writes one file per entry, named after
		// its device name. Two entries with the same name end up in one file, and the later
		// entry's data wins.
		File deletefilenames = null;
		BufferedWriter buffer = null;
		Writer out = null;

		// とりあえずデータ削除
		try {
			// Deleting first means that entries removed from the list leave no file behind; the
			// result of each delete is ignored.
			for (int i = 0; i < deviceNames.length; i++) {
				deletefilenames =
					new File(deviceDisplayPath + File.separator + deviceNames[i]);
				deletefilenames.delete();
			}

			StringBuffer data;
			for (int i = 0; i < deviceList.size(); i++) {
				DeviceDisplayInfo deviceDisplayInfo =
					(DeviceDisplayInfo) deviceList.get(i);
				out =
					new OutputStreamWriter(
						new FileOutputStream(
							deviceDisplayPath
								+ File.separator
								+ deviceDisplayInfo.getDeviceName()));
				buffer = new BufferedWriter(out);
				data = new StringBuffer();

				//書き込むデータ
				data.append(deviceDisplayInfo.getDeviceName());
				// Each file holds one line of ten comma-separated fields, with no line terminator:
				// name, main width, main height, sub width, sub height, keyboard type, resolution,
				// parallax, parallax change and intensity level.
				data.append(',');
				data.append(deviceDisplayInfo.getMainWidth());
				data.append(',');
				data.append(deviceDisplayInfo.getMainHeight());
				data.append(',');
				data.append(deviceDisplayInfo.getSubWidth());
				data.append(',');
				data.append(deviceDisplayInfo.getSubHeight());
				data.append(',');
				data.append(deviceDisplayInfo.getKeyboardType());
				data.append(',');
				data.append(deviceDisplayInfo.getResolution());
				data.append(',');
				data.append(deviceDisplayInfo.getParallax());
				data.append(',');
				data.append(deviceDisplayInfo.getParallaxChange());
				data.append(',');
				data.append(deviceDisplayInfo.getIntensityLevel());

				buffer.write(data.toString());
				buffer.close();
			}
		} catch (Exception exception) {
			// Returning false makes set() fail, and EmuEnvSetupWindow then selects this tab
			// instead of closing.
			System.err.println(Resource.format("WRITE_ERR", deviceDisplayPath));
			return false;
		} finally {
			if (out != null) {
				try { out.close(); } catch (IOException e) { }
			}
		}

		// Lists the folder again, so the next save deletes the files that exist now.
		File file = new File(deviceDisplayPath);
		deviceNames = file.list();

		// SettingProperty.devices gets its own fresh listing of the same folder.
		SettingProperty.devices = file.list();

		parent.resetDeviceMenu();
		return true;
	}

	/**
	 * 端末シミュレータ情報一覧表のテーブルモデル
	 *
	 */
	class deviceDsiplayTableModel extends DefaultTableModel {

		deviceDsiplayTableModel(String[] columnNames, int rowCount) {

			super(columnNames, rowCount);

		}

		/**
		 * ユーザがセルを編集できるかどうかを返します。
		 * @param row 行番号
		 * @param column 列番号
		 * @return 常に false
		 */
		public boolean isCellEditable(int row, int column) {
			// No cell can be edited in place; all changes go through DeviceDisplayEditWindow.
			return false;
		}
	}

	/**
	 * 端末シミュレータ情報一覧表のセルのレンダー
	 *
	 */
	class deviceDsiplayTableCellRenderer
		extends JLabel
		implements TableCellRenderer {

		/**
		 * 端末シミュレータ情報一覧表の指定のセルに対するコンポーネントを返します。
		 * @param table JTable
		 * @param value セルの値
		 * @param isSelected 選択されているかどうか
		 * @param hasFocus フォーカスが当たっているかどうか
		 * @param row 行番号
		 * @param column 列番号
		 * @return 指定セルに対応するコンポーネント
		 */
		public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column) {

			// JLabel is transparent by default, so it must be opaque for the background colours
			// below to show.
			setOpaque(true);
			this.setHorizontalAlignment(JLabel.CENTER);

			if (isSelected) {
				this.setBackground(Color.black);
				this.setForeground(Color.white);

			} else {
				// Rows are striped: row 0 is white, row 1 light grey (238, 238, 238), row 2 white
				// again.
				if (row % 2 == 0) {
					this.setBackground(Color.white);
				} else {
					this.setBackground(new Color(238, 238, 238));
				}
				this.setForeground(Color.black);

			}

			this.setText((String) value);

			// One label instance is reconfigured and returned for every cell.
			return this;
		}
	}
}
