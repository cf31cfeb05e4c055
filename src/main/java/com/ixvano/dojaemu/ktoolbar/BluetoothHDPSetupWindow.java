/*
 * Builds a Swing dialog that edits one Bluetooth device record as an HDP device: the device's
 * name, address, device type, spec data, local name and UUID, plus a table of MDEP entries. The
 * constructor takes a shallow copy of the device's MDEP list, and add, edit and delete change only
 * that copy and the table built from it. set() validates the fields, requires at least one MDEP,
 * checks the address against the other devices, and then writes everything into the bean passed
 * in. cancel() and closing the window null that bean, so isCanceled() and getBluetoothDeviceBean()
 * report the result to the caller.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.bluetoothhdpsetupwindow.DevicePanel;
import com.ixvano.dojaemu.ktoolbar.bluetoothhdpsetupwindow.DevicePanelCaptionBean;
import com.ixvano.dojaemu.ktoolbar.swing.BasicAbstractWindowWindowListener;
import com.ixvano.dojaemu.ktoolbar.swing.EditWindowInterface;
import com.ixvano.dojaemu.ktoolbar.swing.JButtonUtil;
import com.ixvano.dojaemu.ktoolbar.swing.JComboBoxUtil;
import com.ixvano.dojaemu.ktoolbar.swing.JTableUtil;
import com.ixvano.dojaemu.ktoolbar.swing.JTextFieldUtil;
import com.ixvano.dojaemu.ktoolbar.swing.WidthBean;
import com.ixvano.dojaemu.ktoolbar.swing.document.HalfLetterAndNumberDocument;
import com.ixvano.dojaemu.ktoolbar.swing.document.HalfNumberDocument;
import com.ixvano.dojaemu.ktoolbar.swing.document.HexDocument;
import com.ixvano.dojaemu.ktoolbar.swing.document.LimitedHexDocument;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class BluetoothHDPSetupWindow extends AbstractWindow2 implements
		EditWindowInterface {

	/**
	 * Working copy of the MDEP entries, separate from the bean's own list. Table rows are rebuilt
	 * from it in order, so row i always shows entry i, and edit() and delete() rely on that to map
	 * the selected row to a list index.
	 */
	private List<BluetoothMDEPBean> bluetoothMDEPBeanList = null;

	/**
	 * MDEP entries removed by delete() that are still pending. They reach the device data only
	 * when set() succeeds; after a cancel they are dropped with the window.
	 */
	private List<BluetoothMDEPBean> deleteMdepBeanList = new ArrayList<BluetoothMDEPBean>();

	private static final int COLUMN_WIDTH = 150;

	/**
	 * Device type labels in a fixed order: mobile, PC, blood pressure monitor, body thermometer.
	 * The combo box index stored in the device data refers to this order, so inserting or
	 * reordering entries changes what a saved index means.
	 */
	private List<String> labelList = new ArrayList<String>();

	private DevicePanel panelBuluetoothDevice = null;

	/**
	 * Kept so that updateMDEPRegisterListTable() can call updateBasicTable on the same instance
	 * that created the table.
	 */
	private JTableUtil jtu;

	private JButton buttonAdd;

	private JButton buttonEdit;

	private JButton buttonDelete;

	private MainWindow parent = null;

	private JTable tableMDEPRegisterList;

	// JScrollPane
	private JScrollPane scrollPaneMDEPRegisterList;

	private JButton buttonSet;

	private JButton buttonCancel;

	/**
	 * The device being edited. It is set to null by cancel(), and isCanceled() reads that null as
	 * the cancel flag.
	 */
	private BluetoothDeviceBean bluetoothDeviceBean = null;

	/**
	 * Width and height used for every scroll pane that wraps the MDEP table, both at creation and
	 * on each rebuild.
	 */
	private static final int DIMENSION_WIDTH = 150;

	private static final int DIMENSION_HEIGHT = 150;

	private JPanel panelMdep;

	/**
	 * Supplies the BluetoothBean that set() asks whether a changed address is already in use.
	 */
	private BluetoothSettingWindow bsw;

	/**
	 * コンストラクタ
	 * 
	 * @param parent
	 *            MainWindow
	 * @param bsw
	 */
	public BluetoothHDPSetupWindow(MainWindow parent,
			BluetoothSettingWindow bsw) {
		// A new device starts from a freshly constructed BluetoothDeviceBean. Its data is filled
		// in only if the user presses set.
		this(parent, new BluetoothDeviceBean(), bsw);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param parent
	 *            MainWindow
	 * @param bdb
	 * @param bsw
	 */
	public BluetoothHDPSetupWindow(MainWindow parent,
			BluetoothDeviceBean bdb, BluetoothSettingWindow bsw) {
		super(parent,
				Resource
						.getString("BluetoothHDP.common.caption.setupWindow"));
		this.bsw = bsw;
		this.parent = parent;

		// Closing the window goes through cancel(), so it counts as a cancel and leaves the device
		// unchanged.
		this.addWindowListener(new BasicAbstractWindowWindowListener(parent,
				this) {

			@Override
			public void windowClosing(WindowEvent e) {
				BluetoothHDPSetupWindow.this.cancel();
			}
		});

		setResizable(false);

		bluetoothDeviceBean = bdb;

		// MDEP情報リスト　bluetoothDeviceBean=元のBluetoothDeviceBean
		// bluetoothMDEPBeanListは元のBluetoothDeviceBeanのMDEP情報リストのコピーを持つ
		bluetoothMDEPBeanList = new ArrayList<BluetoothMDEPBean>(
				bluetoothDeviceBean.getBluetoothDeviceData()
						.getBluetoothMDEPBeanList());

		// The action command strings given to the buttons and the combo box below ("add", "edit",
		// "delete", "set", "cancel", "deviceTypeChanged") match method names of this class.
		ActionDispatcher2 dis = new ActionDispatcher2(this);

		// 機器種別
		labelList.add(Resource
				.getString("Bluetooth.common.caption.cod.mobile"));
		labelList.add(Resource.getString("Bluetooth.common.caption.cod.pc"));
		labelList.add(Resource
				.getString("Bluetooth.common.caption.cod.bloodPressureMonitor"));
		labelList.add(Resource
				.getString("Bluetooth.common.caption.cod.bodyThermometer"));
		// 端末情報パネル

		DevicePanelCaptionBean db = new DevicePanelCaptionBean();
		db.setDeviceName(Resource
				.getString("Bluetooth.common.caption.deviceName"));
		db.setDeviceAddress(Resource
				.getString("Bluetooth.common.caption.bluetoothAddress"));
		db.setCod(Resource.getString("Bluetooth.common.caption.cod"));
		db.setSpecData(Resource.getString("Bluetooth.common.caption.specData"));
		db.setLocalName(Resource.getString("Bluetooth.common.caption.localName"));
		db.setUuid(Resource.getString("Bluetooth.common.caption.uuid"));

		panelBuluetoothDevice = new DevicePanel(db);
		// These input limits mirror checkFormat(): the name is capped at 32, each of the six
		// address parts is two hex characters, and the UUID is up to 4 digits. The spec data field
		// accepts hex input of any length. The local name field gets no restricted document here.
		JTextFieldUtil.settingBasicTextField(panelBuluetoothDevice
				.getTxtDeviceName(), 20, new HalfLetterAndNumberDocument(32));
		JTextFieldUtil.settingBasicTextField(panelBuluetoothDevice
				.getTxtDeviceAddress1(), 2, new LimitedHexDocument(2));
		JTextFieldUtil.settingBasicTextField(panelBuluetoothDevice
				.getTxtDeviceAddress2(), 2, new LimitedHexDocument(2));
		JTextFieldUtil.settingBasicTextField(panelBuluetoothDevice
				.getTxtDeviceAddress3(), 2, new LimitedHexDocument(2));
		JTextFieldUtil.settingBasicTextField(panelBuluetoothDevice
				.getTxtDeviceAddress4(), 2, new LimitedHexDocument(2));
		JTextFieldUtil.settingBasicTextField(panelBuluetoothDevice
				.getTxtDeviceAddress5(), 2, new LimitedHexDocument(2));
		JTextFieldUtil.settingBasicTextField(panelBuluetoothDevice
				.getTxtDeviceAddress6(), 2, new LimitedHexDocument(2));
		JTextFieldUtil.settingBasicTextField(panelBuluetoothDevice
				.getTxtSpecData(), 20, new HexDocument());
		JTextFieldUtil.settingBasicTextField(panelBuluetoothDevice
				.getTxtUuid(), 4, new HalfNumberDocument(4));

		// MEPDRegisterListTable操作ボタン パネル
		JPanel panelBtn = new JPanel();
		// The add, edit and delete buttons are stacked vertically and placed to the east of the
		// table.
		panelBtn.setLayout(new BoxLayout(panelBtn, BoxLayout.Y_AXIS));

		// 追加ボタン
		buttonAdd = JButtonUtil.createBasicButton(
				Resource.getString("ADD"), "add", dis);
		panelBtn.add(buttonAdd);

		// 編集ボタン
		buttonEdit = JButtonUtil.createBasicButton(Resource
				.getString("EDIT"), "edit", dis);
		panelBtn.add(buttonEdit);

		// 削除ボタン
		buttonDelete = JButtonUtil.createBasicButton(Resource
				.getString("DELETE"), "delete", dis);
		panelBtn.add(buttonDelete);

		// MEPDRegisterListTable
		createMDEPRegisterListTable();

		// panelMDEPRegisterList
		panelMdep = new JPanel();
		panelMdep.setLayout(new BorderLayout());
		panelMdep.setBorder(new TitledBorder(new EtchedBorder(), Resource
				.getString("BluetoothHDP.common.caption.mdepRegisterList")));
		panelMdep.add(this.scrollPaneMDEPRegisterList, BorderLayout.CENTER);
		panelMdep.add(panelBtn, BorderLayout.EAST);

		JPanel panelAll = new JPanel();
		// 設定ボタン
		buttonSet = JButtonUtil.createBasicButton(Resource
				.getString("SET"), "set", dis);
		panelAll.add(buttonSet);

		// キャンセルボタン
		buttonCancel = JButtonUtil.createBasicButton(Resource
				.getString("CANCEL"), "cancel", dis);
		panelAll.add(buttonCancel);

		Container cont = this.getContentPane();
		cont.setLayout(new BoxLayout(cont, BoxLayout.Y_AXIS));
		cont.add(panelBuluetoothDevice);
		cont.add(panelMdep);
		cont.add(panelAll);
		this.pack();

		// 情報
		BluetoothDeviceDataBean bd = this.bluetoothDeviceBean
				.getBluetoothDeviceData();

		// If the device has no data, every field stays empty. In that case the combo box is also
		// never filled from labelList and never wired to deviceTypeChanged.
		if (bd != null) {
			this.panelBuluetoothDevice.getTxtDeviceName().setText(
					bd.getDeviceName());
			this.panelBuluetoothDevice.getTxtDeviceAddress1().setText(
					bd.getBluetoothAddress1());
			this.panelBuluetoothDevice.getTxtDeviceAddress2().setText(
					bd.getBluetoothAddress2());
			this.panelBuluetoothDevice.getTxtDeviceAddress3().setText(
					bd.getBluetoothAddress3());
			this.panelBuluetoothDevice.getTxtDeviceAddress4().setText(
					bd.getBluetoothAddress4());
			this.panelBuluetoothDevice.getTxtDeviceAddress5().setText(
					bd.getBluetoothAddress5());
			this.panelBuluetoothDevice.getTxtDeviceAddress6().setText(
					bd.getBluetoothAddress6());

			JComboBox combo = this.panelBuluetoothDevice.getComboCod();
			JComboBoxUtil.settingBasicComboBox(combo, this.labelList,
					"deviceTypeChanged", dis);
			// The stored index picks a label from labelList. For example, 2 selects the blood
			// pressure monitor label.
			combo.setSelectedIndex(bd.getDeviceTypeComboboxIndex());

			this.panelBuluetoothDevice.getTxtSpecData().setText(
					bd.getSpecData());
			this.panelBuluetoothDevice.getTxtLocalName().setText(
					bd.getLocalname());
			this.panelBuluetoothDevice.getTxtUuid().setText(bd.getUuid());
		}
	}

	/**
	 * @param list
	 *            <BluetoothMDEPBean>
	 * @return List<Vector<String>>
	 */
	private List<Vector<String>> convertData(List<BluetoothMDEPBean> list) {
		// Produces one table row per bean, in list order: the MDEP id as decimal text, then the
		// type label, then the role label. For example, id 3, type 0x08 and role 0x01 give the row
		// ["3", body thermometer label, sink label]. An empty list gives an empty table.
		List<Vector<String>> ret = new ArrayList<Vector<String>>();

		for (int i = 0; i < list.size(); i++) {
			Vector<String> v = new Vector<String>();
			v.addElement(Integer.toString(list.get(i).getMdepId()));
			v.addElement(BluetoothHDPSetupWindow.getTypeString(list.get(i)
					.getType()));
			v.addElement(BluetoothHDPSetupWindow.getRoleString(list.get(i)
					.getRole()));
			ret.add(v);
		}
		return ret;
	}

	/**
	 * MDEPリスト作成
	 */
	private void createMDEPRegisterListTable() {
		String[] headers = {
				Resource.getString("BluetoothHDP.common.caption.id"),
				Resource.getString("BluetoothHDP.common.caption.type"),
				Resource.getString("BluetoothHDP.common.caption.role") };
		List<WidthBean> wbList = new ArrayList<WidthBean>();
		// One width setting per header; all three columns use 150.
		wbList.add(new WidthBean(150, 150));
		wbList.add(new WidthBean(150, 150));
		wbList.add(new WidthBean(150, 150));
		// テーブルのみ作成
		jtu = new JTableUtil();
		tableMDEPRegisterList = jtu.createBasicTable(headers, wbList,
				ListSelectionModel.SINGLE_SELECTION,
				convertData(bluetoothMDEPBeanList));
		scrollPaneMDEPRegisterList = JTableUtil.createBasicScrollPane(
				tableMDEPRegisterList, DIMENSION_WIDTH, DIMENSION_HEIGHT);

		// A left double-click on the table opens edit() for the selected row.
		tableMDEPRegisterList.addMouseListener(new MouseAdapter() {

			// マウスイベント
			@Override
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e)
						&& e.getClickCount() == 2) {
					BluetoothHDPSetupWindow.this.edit();
				}
			}
		});

		// Pressing Enter in the table also opens edit().
		tableMDEPRegisterList.addKeyListener(new KeyAdapter() {

			// キーイベント
			@Override
			public void keyPressed(KeyEvent e) {

				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					BluetoothHDPSetupWindow.this.edit();
				}
			}
		});
	}

	/**
	 * MDEPリストテーブルアップデート
	 */
	private void updateMDEPRegisterListTable() {
		// Hides the window, swaps in a new table and scroll pane built from the current list, and
		// then shows the window again so it displays the rebuilt table. Call it after every change
		// to bluetoothMDEPBeanList that should appear on screen.
		this.setVisible(false);
		panelMdep.remove(this.scrollPaneMDEPRegisterList);
		this.tableMDEPRegisterList = jtu
				.updateBasicTable(convertData(bluetoothMDEPBeanList));
		this.scrollPaneMDEPRegisterList = JTableUtil.createBasicScrollPane(
				this.tableMDEPRegisterList, DIMENSION_WIDTH, DIMENSION_HEIGHT);
		panelMdep.add(BorderLayout.CENTER, this.scrollPaneMDEPRegisterList);
		this.setVisible(true);
	}

	/**
	 * @param type
	 * @return String
	 */
	private static String getTypeString(int type) {
		// Only 0x08 maps to the body thermometer label; every other value, including 0, falls back
		// to the blood pressure monitor label.
		String ret = "";

		if (type == 0x08) {
			ret = Resource.getString("Bluetooth.common.caption.cod.bodyThermometer");
		} else {
			ret = Resource.getString("Bluetooth.common.caption.cod.bloodPressureMonitor");
		}
		return ret;
	}

	/**
	 * @param role
	 * @return String
	 */
	private static String getRoleString(int role) {
		String ret = "";

		// Only 0x01 maps to sink; any other value is shown as source.
		if (role == 0x01) {
			ret = Resource.getString("BluetoothHDP.common.caption.sink");
		} else {
			ret = Resource.getString("BluetoothHDP.common.caption.source");
		}
		return ret;
	}

	/**
	 * 追加ボタン押下時処理
	 */
	void add() {
		// The sub-window receives the current list. Its result is read as soon as setVisible(true)
		// returns.
		BluetoothMDEPSetupWindow bmsw = new BluetoothMDEPSetupWindow(
				this.parent, this.bluetoothMDEPBeanList);
		bmsw.setLocation(this.parent.getShowLocation(bmsw.getWidth(),
				bmsw.getHeight(), this));
		bmsw.setVisible(true);
		if (bmsw.isCanceled()) {
			// キャンセルの場合はなにもせず終了
		} else {
			// A new entry is appended, so it shows up as the last table row.
			this.bluetoothMDEPBeanList.add(bmsw.getBluetoothMDEPBean());
			this.updateMDEPRegisterListTable();
		}
	}

	/**
	 * 編集ボタン押下時処理
	 */
	void edit() {
		// Does nothing unless exactly one row is selected, which covers both no selection and a
		// multiple selection.
		int[] index = this.tableMDEPRegisterList.getSelectedRows();
		if (this.tableMDEPRegisterList.getSelectedRowCount() == 1) {
			// The entry is taken out of the list before the sub-window opens, so the sub-window
			// sees the list without it. For example, [A, B, C] with row 1 selected becomes [A, C]
			// while the sub-window is open.
			BluetoothMDEPBean mepdBean = this.bluetoothMDEPBeanList
					.remove(index[0]);
			BluetoothMDEPSetupWindow bmsw = new BluetoothMDEPSetupWindow(
					this.parent, mepdBean, this.bluetoothMDEPBeanList);
			bmsw.setLocation(this.parent.getShowLocation(bmsw.getWidth(),
					bmsw.getHeight(), this));
			bmsw.setVisible(true);
			// Either way, the entry goes back in at its old index, so the row order is kept. On
			// cancel the list is exactly as before, so the table is not rebuilt. On success the
			// list becomes [A, B', C] and the table is refreshed.
			if (bmsw.isCanceled()) {
				// キャンセルの場合は元に戻す
				this.bluetoothMDEPBeanList.add(index[0], mepdBean);
			} else {
				this.bluetoothMDEPBeanList.add(index[0], bmsw.getBluetoothMDEPBean());
				this.updateMDEPRegisterListTable();
			}
		}
	}

	/**
	 * 削除ボタン押下時処理
	 */
	public void delete() {
		// As in edit(), only a single selected row is deleted. The count passed to the message is
		// therefore always 1.
		int index[] = this.tableMDEPRegisterList.getSelectedRows();
		if (this.tableMDEPRegisterList.getSelectedRowCount() == 1) {
			// 確認ダイアログ表示
			JOptionPane op = new JOptionPane(Resource
					.format(
							"BluetoothHDP.common.message.delete.warn.mdep",
							String
									.valueOf(this.tableMDEPRegisterList
											.getSelectedRowCount())),
					JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
			JDialog dialog = op.createDialog(this, Resource
					.getString("CONFIRM"));

			dialog.setResizable(false);
			dialog.setVisible(true);

			// The return value is read only after setVisible(true) returns on the dialog created
			// from this JOptionPane.
			Object selectedValue = op.getValue();

			// getValue() is null or not an Integer when the dialog is closed without a choice.
			// Only JOptionPane.YES_OPTION deletes. The removed entry is handed to the device
			// data's delete record on set rather than just dropped.
			if (selectedValue instanceof Integer
					&& ((Integer) selectedValue).intValue() == JOptionPane.YES_OPTION) {
				// 削除したデータを退避
				deleteMdepBeanList.add(
						bluetoothMDEPBeanList.remove(index[0]));
				// 表示更新
				updateMDEPRegisterListTable();
			}
		}
	}

	/**
	 * ユーザ入力チェック
	 * 
	 * @throws Exception
	 */
	@Override
	public void checkInput() throws Exception {
		// 機器名称
		if ("".equals(panelBuluetoothDevice.getTxtDeviceName().getText())) {
			// The fields are checked in screen order, and the first empty one throws. All six
			// address parts share the same message, so the message does not say which part is
			// empty. Only the exact empty string is rejected; a value made only of spaces passes.
			// set() catches the exception and shows its message.
			throw new Exception(Resource.format("EMP_VAL_WNG", Resource
					.getString("Bluetooth.common.caption.deviceName")));
		}
		// Bluetoothアドレス1
		if ("".equals(panelBuluetoothDevice.getTxtDeviceAddress1().getText())) {
			throw new Exception(Resource.format("EMP_VAL_WNG", Resource
					.getString("Bluetooth.common.caption.bluetoothAddress")));
		}
		// Bluetoothアドレス2
		if ("".equals(panelBuluetoothDevice.getTxtDeviceAddress2().getText())) {
			throw new Exception(Resource.format("EMP_VAL_WNG", Resource
					.getString("Bluetooth.common.caption.bluetoothAddress")));
		}
		// Bluetoothアドレス3
		if ("".equals(panelBuluetoothDevice.getTxtDeviceAddress3().getText())) {
			throw new Exception(Resource.format("EMP_VAL_WNG", Resource
					.getString("Bluetooth.common.caption.bluetoothAddress")));
		}
		// Bluetoothアドレス4
		if ("".equals(panelBuluetoothDevice.getTxtDeviceAddress4().getText())) {
			throw new Exception(Resource.format("EMP_VAL_WNG", Resource
					.getString("Bluetooth.common.caption.bluetoothAddress")));
		}
		// Bluetoothアドレス5
		if ("".equals(panelBuluetoothDevice.getTxtDeviceAddress5().getText())) {
			throw new Exception(Resource.format("EMP_VAL_WNG", Resource
					.getString("Bluetooth.common.caption.bluetoothAddress")));
		}
		// Bluetoothアドレス6
		if ("".equals(panelBuluetoothDevice.getTxtDeviceAddress6().getText())) {
			throw new Exception(Resource.format("EMP_VAL_WNG", Resource
					.getString("Bluetooth.common.caption.bluetoothAddress")));
		}
		// スペックデータ
		if ("".equals(panelBuluetoothDevice.getTxtSpecData().getText())) {
			throw new Exception(Resource.format("EMP_VAL_WNG", Resource
					.getString("Bluetooth.common.caption.specData")));
		}
		// ローカルネーム
		if ("".equals(panelBuluetoothDevice.getTxtLocalName().getText())) {
			throw new Exception(Resource.format("EMP_VAL_WNG", Resource
					.getString("Bluetooth.common.caption.localName")));
		}
		// UUID
		if ("".equals(panelBuluetoothDevice.getTxtUuid().getText())) {
			throw new Exception(Resource.format("EMP_VAL_WNG", Resource
					.getString("Bluetooth.common.caption.uuid")));
		}
	}

	/**
	 * ユーザ入力チェック
	 * 
	 * @throws Exception
	 */
	@Override
	public void checkFormat() throws Exception {
		// 名前
		if (this.panelBuluetoothDevice.getTxtDeviceName().getText().getBytes().length > 32) {
			// The length is counted with getBytes(), so it uses the platform default charset and
			// the limit is in bytes, not characters.
			throw new Exception(Resource.format("WRNG_VAL_WNG", Resource
					.getString("Bluetooth.common.caption.deviceName")));
		}
		// Bluetoothアドレス
		if (this.panelBuluetoothDevice.getTxtDeviceAddress1().getText()
				.getBytes().length != 2) {
			// Each address part must be exactly two bytes long and must parse as hex. For example,
			// "0A" passes, while "0" or "G1" throws the shared address message.
			throw new Exception(Resource.format("WRNG_VAL_WNG", Resource
					.getString("Bluetooth.common.caption.bluetoothAddress")));
		}
		try {
			// The parsed value is not used. The parse only serves as a hex check, and any
			// exception becomes the address message.
			int i = Integer.parseInt(this.panelBuluetoothDevice
					.getTxtDeviceAddress1().getText(), 16);
		} catch (Exception e) {
			throw new Exception(Resource.format("WRNG_VAL_WNG", Resource
					.getString("Bluetooth.common.caption.bluetoothAddress")));
		}

		// The remaining five address parts get the same length check and hex check, in order.
		if (this.panelBuluetoothDevice.getTxtDeviceAddress2().getText()
				.getBytes().length != 2) {
			throw new Exception(Resource.format("WRNG_VAL_WNG", Resource
					.getString("Bluetooth.common.caption.bluetoothAddress")));
		}
		try {
			int i = Integer.parseInt(this.panelBuluetoothDevice
					.getTxtDeviceAddress2().getText(), 16);
		} catch (Exception e) {
			throw new Exception(Resource.format("WRNG_VAL_WNG", Resource
					.getString("Bluetooth.common.caption.bluetoothAddress")));
		}

		if (this.panelBuluetoothDevice.getTxtDeviceAddress3().getText()
				.getBytes().length != 2) {
			throw new Exception(Resource.format("WRNG_VAL_WNG", Resource
					.getString("Bluetooth.common.caption.bluetoothAddress")));
		}
		try {
			int i = Integer.parseInt(this.panelBuluetoothDevice
					.getTxtDeviceAddress3().getText(), 16);
		} catch (Exception e) {
			throw new Exception(Resource.format("WRNG_VAL_WNG", Resource
					.getString("Bluetooth.common.caption.bluetoothAddress")));
		}

		if (this.panelBuluetoothDevice.getTxtDeviceAddress4().getText()
				.getBytes().length != 2) {
			throw new Exception(Resource.format("WRNG_VAL_WNG", Resource
					.getString("Bluetooth.common.caption.bluetoothAddress")));
		}
		try {
			int i = Integer.parseInt(this.panelBuluetoothDevice
					.getTxtDeviceAddress4().getText(), 16);
		} catch (Exception e) {
			throw new Exception(Resource.format("WRNG_VAL_WNG", Resource
					.getString("Bluetooth.common.caption.bluetoothAddress")));
		}

		if (this.panelBuluetoothDevice.getTxtDeviceAddress5().getText()
				.getBytes().length != 2) {
			throw new Exception(Resource.format("WRNG_VAL_WNG", Resource
					.getString("Bluetooth.common.caption.bluetoothAddress")));
		}
		try {
			int i = Integer.parseInt(this.panelBuluetoothDevice
					.getTxtDeviceAddress5().getText(), 16);
		} catch (Exception e) {
			throw new Exception(Resource.format("WRNG_VAL_WNG", Resource
					.getString("Bluetooth.common.caption.bluetoothAddress")));
		}

		if (this.panelBuluetoothDevice.getTxtDeviceAddress6().getText()
				.getBytes().length != 2) {
			throw new Exception(Resource.format("WRNG_VAL_WNG", Resource
					.getString("Bluetooth.common.caption.bluetoothAddress")));
		}
		try {
			int i = Integer.parseInt(this.panelBuluetoothDevice
					.getTxtDeviceAddress6().getText(), 16);
		} catch (Exception e) {
			throw new Exception(Resource.format("WRNG_VAL_WNG", Resource
					.getString("Bluetooth.common.caption.bluetoothAddress")));
		}

		// スペックデータ
		try {
			// Both a false result and any exception thrown by checkHex end up as the spec data
			// message, because the inner throw is caught by this same try.
			if (!CheckUtil.checkHex(this.panelBuluetoothDevice.getTxtSpecData()
					.getText())) {
				throw new Exception();
			}
		} catch (Exception e) {
			throw new Exception(Resource.format("WRNG_VAL_WNG", Resource
					.getString("Bluetooth.common.caption.specData")));
		}

		// The UUID must be at most four bytes and must parse as a decimal integer. For example,
		// "0123" passes, while "12a" or "12345" fails.
		if (this.panelBuluetoothDevice.getTxtUuid().getText()
				.getBytes().length > 4) {
			throw new Exception(Resource.format("WRNG_VAL_WNG", Resource
					.getString("Bluetooth.common.caption.uuid")));
		}
		try {
			Integer
					.parseInt(this.panelBuluetoothDevice.getTxtUuid()
							.getText(), 10);
		} catch (Exception e) {
			throw new Exception(Resource.format("WRNG_VAL_WNG", Resource
					.getString("Bluetooth.common.caption.uuid")));
		}
	}

	/**
	 * 設定ボタン押下時処理
	 */
	void set() {

		// The steps run in this order: empty checks, format checks, the MDEP count check, the
		// duplicate address check, and then the write. Any exception along the way is shown as a
		// warning, and the window stays open.
		try {
			checkInput();
			checkFormat();

			// An HDP device needs at least one MDEP entry. If there is none, an error is shown and
			// the method returns with the window still open and nothing written.
			if (this.bluetoothMDEPBeanList.size() <= 0) {
				parent.showDialog(Resource
						.getString("BluetoothHDP.common.message.setting.error.noMdep"),
						this, JOptionPane.ERROR_MESSAGE);
				return;
			}

			// This bean is only used to build the combined address string for the duplicate check.
			// It is not stored anywhere.
			BluetoothDeviceDataBean devise = new BluetoothDeviceDataBean();
			devise.setBluetoothAddress(this.panelBuluetoothDevice
					.getTxtDeviceAddress1().getText(),
					this.panelBuluetoothDevice.getTxtDeviceAddress2()
							.getText(), this.panelBuluetoothDevice
							.getTxtDeviceAddress3().getText(),
					this.panelBuluetoothDevice.getTxtDeviceAddress4()
							.getText(), this.panelBuluetoothDevice
							.getTxtDeviceAddress5().getText(),
					this.panelBuluetoothDevice.getTxtDeviceAddress6()
							.getText());
			// 重複チェック
			String address = devise.getBluetoothAddress();
			// The duplicate check runs only when the address differs from the device's original
			// address. This keeps a device from being reported as clashing with itself when its
			// address is left unchanged.
			if (!address
					.equals(bluetoothDeviceBean.getBluetoothDeviceData()
							.getOriginalBluetoothAddress())) {
				BluetoothBean b = bsw.getBluetoothBean();
				// If the BluetoothBean from the settings window reports the address, an error is
				// shown and nothing is written.
				if (b.isDeviceAddressRepetitionSppOnly(address)) {
					parent
							.showDialog(
									Resource
											.getString("BluetoothHDP.common.message.setting.error.deviceAddressRepetition"),
									this, JOptionPane.ERROR_MESSAGE);
					return;
				}
			}

			// 情報
			BluetoothDeviceDataBean bd = this.bluetoothDeviceBean
					.getBluetoothDeviceData();

			// These setters write into the data of the bean passed to the constructor, so the
			// caller's object is changed in place. If a setter throws, the fields set before it
			// keep their new values.
			try {
				bd.setDeviceName(this.panelBuluetoothDevice.getTxtDeviceName()
						.getText());
				bd.setBluetoothAddress(this.panelBuluetoothDevice
						.getTxtDeviceAddress1().getText(),
						this.panelBuluetoothDevice.getTxtDeviceAddress2()
								.getText(), this.panelBuluetoothDevice
								.getTxtDeviceAddress3().getText(),
						this.panelBuluetoothDevice.getTxtDeviceAddress4()
								.getText(), this.panelBuluetoothDevice
								.getTxtDeviceAddress5().getText(),
						this.panelBuluetoothDevice.getTxtDeviceAddress6()
								.getText());
				bd.setDeviceTypeComboboxIndex(this.panelBuluetoothDevice
						.getComboCod().getSelectedIndex());
				bd.setSpecData(this.panelBuluetoothDevice.getTxtSpecData()
						.getText());
				bd.setLocalname(this.panelBuluetoothDevice.getTxtLocalName()
						.getText());
				bd.setUuid(this.panelBuluetoothDevice.getTxtUuid().getText());

				// MDEPの情報を設定
				bd.setBluetoothMDEPBeanList(bluetoothMDEPBeanList);
				// The pending deletions are handed over after the new list is set. This happens
				// only on a successful set, never on cancel.
				for (BluetoothMDEPBean deleted : deleteMdepBeanList) {
					bd.addDeleteMdepBean(deleted);
				}

				// HDPがtrueとしてセット
				this.bluetoothDeviceBean.setHdp(true);
			} catch (Exception e) {
				// Passes the exception to the outer catch, which shows its message to the user.
				throw e;
			}

			// Reached only after every check has passed and every write is done. The bean is still
			// non-null here, so isCanceled() returns false.
			this.setVisible(false);
			this.dispose();
		} catch (Exception e) {
			// メッセージのダイアログの表示
			parent.showDialog(e.getMessage(), this,
					JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * キャンセルボタン押下時処理
	 */
	void cancel() {
		// 設定しないのでNULLオブジェクトにおきかえる
		this.bluetoothDeviceBean = null;
		// The bean is nulled before hiding, so anything that checks isCanceled() after the window
		// closes sees true.
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * キャンセル
	 */
	@Override
	public boolean isCanceled() {
		// True after cancel() or after the window is closed; false after a successful set().
		boolean ret = (this.bluetoothDeviceBean == null);
		return ret;
	}

	/**
	 * ゲッター
	 * 
	 * @return BluetoothDeviceBean
	 */
	public BluetoothDeviceBean getBluetoothDeviceBean() {
		// Returns null after a cancel. Otherwise it returns the constructor's bean, including any
		// changes written by set().
		return this.bluetoothDeviceBean;
	}

	/**
	 * 機器種別変更
	 */
	void deviceTypeChanged() {
		// 実装は保留(コンボボックス変更時の処理振り分け用)
	}
}
