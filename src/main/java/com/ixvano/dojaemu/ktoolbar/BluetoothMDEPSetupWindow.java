/*
 * Builds a small form for one MDEP entry with an ID text field and two combo boxes for data type
 * and role, and writes the accepted values into a BluetoothMDEPBean. The add constructor passes a
 * fresh bean whose ID is -1, and the edit constructor passes an existing bean; both copy the
 * bean's values into the form. The set button validates the ID, checks it against the other
 * entries for duplicates, stores the values in the bean and closes. The cancel button and the
 * window's close button both null the bean. After the window closes, the caller uses isCanceled
 * and getBluetoothMDEPBean to tell which happened.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.swing.BasicAbstractWindowWindowListener;
import com.ixvano.dojaemu.ktoolbar.swing.EditWindowInterface;
import com.ixvano.dojaemu.ktoolbar.swing.JButtonUtil;
import com.ixvano.dojaemu.ktoolbar.swing.JTextFieldUtil;
import com.ixvano.dojaemu.ktoolbar.swing.document.HalfNumberDocument;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * MDEP設定画面
 * 
 */
@SuppressWarnings("serial")
public class BluetoothMDEPSetupWindow extends AbstractWindow2 implements
		EditWindowInterface {
	/** 入力枠サイズ */
	private static final Dimension SIZE_COMBOBOX = new Dimension(140, 20);
	/** テキストフィールドサイズ */
	private static final int SIZE_TEXTFIELD = 15;
	
	/**
	 * Medical
	 * Device Service のID指定の上限
	 */
	private static final int MAXBYTES_MDEP_ID = 3;

	/** GridLayout */
	private static final GridLayout GRID_LAYOUT = new GridLayout(3, 1);

	/** 親画面 */
	private MainWindow parent = null;
	
	/** IDテキストフィールド */
	private JTextField txtID;

	/** Medical Device Data種別コンボボックス */
	private JComboBox comboType;
	/** Medical Device Data種別の項目 */
	public static final String[] TYPE_ITEMS = new String[] {
		Resource.getString("Bluetooth.common.caption.cod.bloodPressureMonitor"),
		Resource.getString("Bluetooth.common.caption.cod.bodyThermometer")
	};

	/** Medical Device Data役割コンボボックス */
	private JComboBox comboRole;

	/** Medical Device Data役割の項目 */
	public static final String[] ROLE_ITEMS = new String[] {
		Resource.getString("BluetoothHDP.common.caption.source"),
		Resource.getString("BluetoothHDP.common.caption.sink") };

	/** 設定ボタン */
	private JButton buttonSet;

	/** キャンセルボタン */
	private JButton buttonCancel;
	
	/** MDEPの項目値を持つBluetoothMDEPBeanクラス */
	private BluetoothMDEPBean bluetoothMDEPBean = null;
	
	/** 全MDEPの項目値を持つBluetoothMDEPBeanクラスのリスト */
	private List<BluetoothMDEPBean> bluetoothMDEPBeanList = null;

	/**
	 * コンストラクタ MDEP追加時に使用.
	 * 
	 * @param parent
	 *            親画面
	 * @param bluetoothMDEPBeanList
	 *            全MDEPの項目値を持つBluetoothMDEPBeanクラスのリスト
	 */
	public BluetoothMDEPSetupWindow(MainWindow parent,
			List<BluetoothMDEPBean> bluetoothMDEPBeanList) {
		// An ID of -1 marks a new entry: the field starts empty, and set() runs the duplicate
		// check whenever the original ID is -1.
		this(parent, new BluetoothMDEPBean(-1), bluetoothMDEPBeanList);
	}

	/**
	 * コンストラクタ MDEP編集時に使用.
	 * 
	 * @param parent
	 *            親画面
	 * @param bluetoothMDEPBean
	 *            編集対象となるMDEPの項目値を持つBluetoothMDEPBeanクラス
	 * @param bluetoothMDEPBeanList
	 *            全MDEPの項目値を持つBluetoothMDEPBeanクラスのリスト
	 */
	public BluetoothMDEPSetupWindow(MainWindow parent,
			BluetoothMDEPBean bluetoothMDEPBean,
			List<BluetoothMDEPBean> bluetoothMDEPBeanList) {
		super(parent, Resource.getString("BluetoothHDP.common.caption.mdepSetupWindow"));

		// 親と結び付け
		this.parent = parent;
		// ウインドウの大きさを変えられなくする
		setResizable(false);
		// ウインドウ・イベントを受け取るリスナーを追加する
		this.addWindowListener(new BasicAbstractWindowWindowListener(parent, this) {
			// Closing from the title bar goes through cancel(), so it nulls the bean exactly as
			// the cancel button does.
			public void windowClosing(WindowEvent event) {
				// 画面を閉じる
				BluetoothMDEPSetupWindow.this.cancel();
			}
		});
		
		// The bean is stored as passed, not copied, so set() writes its values directly into the
		// caller's object.
		this.bluetoothMDEPBean = bluetoothMDEPBean;
		this.bluetoothMDEPBeanList = bluetoothMDEPBeanList;

		// イベント
		ActionDispatcher2 dispatcher = new ActionDispatcher2(this);

		// ////////////////////////////////////////////////////////////////////////////////////
		// UIの作成、配置
		// ////////////////////////////////////////////////////////////////////////////////////

		// パネル
		JPanel panelLabelId = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel panelLabelType = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel panelLabelRole = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel panelEditId = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel panelEditType = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel panelEditRole = new JPanel(new FlowLayout(FlowLayout.LEFT));

		// Both grid panels share one three-row, one-column layout so each label row lines up with
		// its editor row.
		JPanel panelGridL = new JPanel(GRID_LAYOUT);

		JPanel panelGridE = new JPanel(GRID_LAYOUT);

		JPanel panelBox = new JPanel();

		// ラベル
		JLabel labelID = new JLabel(Resource.getString("BluetoothHDP.common.caption.id"));
		JLabel labelType = new JLabel(Resource.getString("BluetoothHDP.common.caption.type"));
		JLabel labelRole = new JLabel(Resource.getString("BluetoothHDP.common.caption.role"));
		
		/** テキストフィールド */
		this.txtID = JTextFieldUtil.createBasicTextField(SIZE_TEXTFIELD,new HalfNumberDocument(MAXBYTES_MDEP_ID));

		// Medical Device Data種別コンボボックス
		this.comboType = new JComboBox(TYPE_ITEMS);
		this.comboType.setUI(new CustomWindowsComboBoxUI());
		this.comboType.setPreferredSize(SIZE_COMBOBOX);
		
		// Medical Device Data役割コンボボックス
		this.comboRole = new JComboBox(ROLE_ITEMS);
		this.comboRole.setUI(new CustomWindowsComboBoxUI());
		this.comboRole.setPreferredSize(SIZE_COMBOBOX);

		// The horizontal box puts the label column on the left and the editor column on the right.
		panelBox.setLayout(new BoxLayout(panelBox, BoxLayout.X_AXIS));

		panelLabelId.add(labelID);
		panelLabelType.add(labelType);
		panelLabelRole.add(labelRole);

		panelEditId.add(this.txtID);
		panelEditType.add(this.comboType);
		panelEditRole.add(this.comboRole);

		panelGridL.add(panelLabelId);
		panelGridL.add(panelLabelType);
		panelGridL.add(panelLabelRole);

		panelGridE.add(panelEditId);
		panelGridE.add(panelEditType);
		panelGridE.add(panelEditRole);

		panelBox.add(panelGridL);
		panelBox.add(panelGridE);

		// ボタンパネル
		JPanel panelButton = new JPanel();

		this.buttonSet = JButtonUtil.createBasicButton(
				Resource.getString("SET"), "set", dispatcher);
		this.buttonCancel = JButtonUtil.createBasicButton(
				Resource.getString("CANCEL"), "cancel", dispatcher);

		panelButton.add(this.buttonSet);
		panelButton.add(this.buttonCancel);

		Container cp = getContentPane();
		cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));
		
		cp.add(panelBox);
		cp.add(panelButton);

		// The window is packed before the values are filled in, so its size comes from the
		// components and not from the loaded text.
		pack();

		// ////////////////////////////////////////////////////////////////////////////////////
		// UIの値の代入
		// ////////////////////////////////////////////////////////////////////////////////////
		
		if(this.bluetoothMDEPBean.getMdepId() != -1){
			// With an ID of -1 the field stays blank, and checkInput then makes the user type an
			// ID.
			this.txtID.setText(Integer.toString(this.bluetoothMDEPBean.getMdepId()));
		}
		// The stored index is used as is; JComboBox throws IllegalArgumentException for an index
		// outside the two type items.
		this.comboType.setSelectedIndex(this.bluetoothMDEPBean.getTypeComboboxIndex());
		
		// A role of 0 selects the first item, and any other value selects the second; for example,
		// a role of 2 shows the second item and is saved back as 1 by set().
		if(this.bluetoothMDEPBean.getRole() == 0){
			this.comboRole.setSelectedIndex(0);
		}else{
			this.comboRole.setSelectedIndex(1);
		}
	}

	// ------------------------------
	// 入力チェック
	// ------------------------------
	/**
	 * 入力チェック
	 * 
	 * @throws Exception
	 *             例外発生時
	 */
	public void checkInput() throws Exception {
		// IDの必須入力新チェック
		if ("".equals(this.txtID.getText())) {
			throw new Exception(Resource.format("EMP_VAL_WNG", Resource.getString("BluetoothHDP.common.caption.id")));
		}
	}

	/**
	 * 入力値のフォーマットチェック. &nbsp; &nbsp; 確認項目<br>
	 *             0 <= id <= 255
	 * 
	 * @throws Exception
	 *             例外発生時
	 */
	public void checkFormat() throws Exception {
		try {
			// A parse failure and an out-of-range value both fall into the catch below and give
			// the same message; for example, "300" parses but fails because it is above 255.
			int id = Integer.parseInt(this.txtID.getText());
			if ((id < 0) || (255 < id)) {
				throw new Exception();
			}
		} catch (Exception e) {
			throw new Exception(Resource.format("WRNG_VAL_WNG",
					Resource.getString("BluetoothHDP.common.caption.id")));
		}
	}

	// ------------------------------
	// ボタンアクション
	// ------------------------------
	void set() {
		
		// The new ID is written into the bean before the duplicate check, so the old ID is kept
		// here to be put back if any later step fails.
		int oldMdepId = this.bluetoothMDEPBean.getMdepId();
		
		try {
			// 入力チェック
			this.checkInput();
			this.checkFormat();
			
			// BluetoothMDEPBeanにパラメータ値をセット
			this.bluetoothMDEPBean.setMdepId(Integer.parseInt(this.txtID.getText()));
			
			// ID重複チェック
			// 追加時または編集時にIDが変更された時のみチェックを行う
			try{
				// The duplicate check runs only for a new entry (original ID of -1) or when the ID
				// was changed, so saving an edit with its own unchanged ID does not clash with
				// itself.
				if (this.bluetoothMDEPBean.isMdepidChanged()
						|| this.bluetoothMDEPBean.getOrignalMdepId() == -1) {
					// An empty list has nothing to clash with, so the check is skipped.
					if (this.bluetoothMDEPBeanList.size() >= 1) {
						BluetoothManager.checkRepetitionMdepId(this.bluetoothMDEPBeanList, this.bluetoothMDEPBean.getMdepId());
					}
				}
			}catch(Exception e){
				// Any exception from the duplicate check becomes the same invalid-ID warning used
				// by checkFormat.
				throw new Exception(Resource.format("WRNG_VAL_WNG",Resource.getString("BluetoothHDP.common.caption.id")));
			}
			
			// Type and role are written only after every check has passed, so a failed attempt
			// leaves them untouched in the bean.
			this.bluetoothMDEPBean.setTypeComboboxIndex(this.comboType.getSelectedIndex());
			
			this.bluetoothMDEPBean.setRole(this.comboRole.getSelectedIndex());
			
			// 自画面を閉じる
			this.setVisible(false);
			this.dispose();
		} catch (Exception e) {
			// The ID is put back and the warning is shown over this window, which stays open for
			// another try.
			this.bluetoothMDEPBean.setMdepId(oldMdepId);		
			this.parent.showDialog(e.getMessage(), this, JOptionPane.WARNING_MESSAGE);
		}
	}
	
	/**
	 * キャンセル
	 */
	void cancel() {
		// A null bean is the cancel marker that isCanceled tests and that getBluetoothMDEPBean
		// then returns.
		this.bluetoothMDEPBean = null;
		// 自画面を閉じる
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * キャンセル判定
	 * 
	 * @return BluetoothMDEPBeanがnullの場合true
	 */
	public boolean isCanceled() {
		// This returns true only after cancel(); a successful set() leaves the bean in place.
		if (this.bluetoothMDEPBean == null) {
			return true;
		}
		return false;
	}
	
	/**
	 * MDEP値を持つBluetoothMDEPBeanクラスを返す.
	 * 
	 * @return MDEP値を持つBluetoothMDEPBeanクラス
	 */
	public BluetoothMDEPBean getBluetoothMDEPBean(){
		// This returns the bean given to the edit constructor, or the one created by the add
		// constructor, and null after cancel.
		return this.bluetoothMDEPBean;
	}
}
