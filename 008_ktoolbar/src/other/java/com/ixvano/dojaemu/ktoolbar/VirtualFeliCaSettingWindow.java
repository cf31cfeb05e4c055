/*
 * Edits the virtual FeliCa settings as a Swing tab: the remote host and port to connect to, the
 * local listen port, the FeliCa data file path, and the chip version. The constructor builds the
 * layout through lazily created getters and then calls loadValue, which fills the fields from
 * JAMManager and only afterwards attaches document listeners. Each later edit or combo selection
 * reports to the inherited listener through tabPanelEvent(this, 1, 0). set() checks the emulator
 * state, runs doValidate, and writes every value back through JAMManager. When emuFelicaDiv is 4,
 * the data file path row is not built, loaded, validated or saved.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class VirtualFeliCaSettingWindow extends TabPanel implements DocumentListener{

	//メインコンテナ
	private JPanel mainContainer=null;


	//サーバー設定部分のコンテナ
	private JPanel serverSettingPanel = null;

	//リスン設定部分のコンテナ
	private JPanel listenSettingPanel = null;

	//チップ設定部分のコンテナ
	private JPanel chipSettingPanel = null;

	//FeliCaデータファイル選択部分のラベル
	private JLabel felicaFilePathLabel = null;

	//FeliCaデータファイルパス情報
	private JTextField felicaFilePathInfo = null;

	//FeliCaデータファイル選択のためのチューザボタン
	private JButton fileChooserButton = null;

	//FeliCaチップバージョンのラベル
	private JLabel chipVersionLabel = null;

	//FeliCaチップのバージョン選択リスト
	private JComboBox chipVersionList = null;

	//ポートパネル
	private JPanel portPanel = null;

	//リスンポートラベル
	private JLabel listenPortLabel = null;

	//リスンポート用入力フィールド
	private JTextField listenPortInfo = null;

	//接続先ホストパネル
	private JPanel connectHostPanel = null;

	//接続先ポートパネル
	private JPanel connectPortPanel = null;

	//接続先ホスト用ラベル
	private JLabel hostLabel = null;

	//接続先ホスト用入力フィールド
	private JTextField hostInfo = null;

	//接続先ポートラベル
	private JLabel portLabel = null;

	//接続先ポート用入力フィールド
	private JTextField portInfo = null;

	//FeliCaデータファイルパス
	private String fcFilePath;
//バージョン選択リストに表示するアイテム
	private final String[] VERSION_ITEMS = new String[2];

//タブ幅
	private final int TAB_WIDTH = 350;

//エラータイプ
	private static final int TYPE_NOT_INPUT     = 0;
	/**
	 * Error kinds passed from doValidate to showDialog; each selects one warning message key.
	 */
	private static final int TYPE_INVALID_FORMAT= 1;

	/**
	 * Owner window given to the superclass, also used as the parent of the validation and state
	 * warning dialogs.
	 */
	private AbstractWindow tabwin;

    /**
     * File name used when no data file path is stored; it is placed under the lib folder of the
     * emu.home system property.
     */
    private static final String DEFAULT_PATH="external.fc";

	/**
	 * Display mode fixed at construction; the value 4 drops the data file path row, switches the
	 * border titles and changes the panel sizing in the layout getters.
	 */
	private int emuFelicaDiv;

	/**
	 * VirtualFeliCaSettingWindow コンストラクタ
	 *
	 */
	public VirtualFeliCaSettingWindow(AbstractWindow	tabwin,int emuFelicaDiv) {
		super(tabwin);
		this.tabwin = tabwin;
		    this.emuFelicaDiv = emuFelicaDiv;
		    // Filled before initialize because getChipVersionList builds the combo box from this
		    // array; the item index is the chip version value that loadValue reads and set()
		    // stores.
		    VERSION_ITEMS[0] = Resource.getString("SET_FELICA_CHIP_VER1");
		    VERSION_ITEMS[1] = Resource.getString("SET_FELICA_CHIP_VER2");

		    // initialize must run first, since loadValue calls setText on fields that only exist
		    // once the layout getters have created them; reversing the order would throw a
		    // NullPointerException.
		    initialize();
	        loadValue();
	}
	/**
	 * 各JabTextFiled(又は、JComboBox)に、レジストリから読み出した値をセットする
	 */
	private void loadValue() {
	String str;
	int i;

		//接続先ホストの設定値を取得
		hostInfo.setText(JAMManager.getFeliCaServerHost());

		//接続先ポートの設定値を取得
		i = JAMManager.getFeliCaServerPort();
		// A stored value of -1 means no port is set, so the field stays empty; a stored 10000
		// becomes the text "10000" through string concatenation.
		str = "";
		if( i != -1 ){
			str += i;
		}
		portInfo.setText(str);



		// リスンポートの設定値を取得
		i = JAMManager.getFeliCaListenPort();
		str = "";
		if( i != -1 ){
			str += i;
		}
		listenPortInfo.setText(str);


		//FeliCaデータパスをレジストリから読み出してセット
		if (emuFelicaDiv != 4){
		       fcFilePath = new String((JAMManager.getFeliCaDataFilePath()));
		// When nothing is stored, the default path is built as emu.home + separator + "lib" +
		// separator + "external.fc" and saved at once, with the same trailing NUL byte that set()
		// appends.
		if ((fcFilePath == null) || (("".equals(fcFilePath)))) {
		fcFilePath = System.getProperty("emu.home") + File.separator + "lib"
						+ File.separator + DEFAULT_PATH;
						JAMManager.setFeliCaDataFilePath((fcFilePath + '\0').getBytes());
		}
		// The text is set before this field's listener is attached, so the initial fill raises no
		// change event.
		felicaFilePathInfo.setText(fcFilePath);
		//ドキュメントリスナー登録
		felicaFilePathInfo.getDocument().addDocumentListener(this);
		}
		//FeliCaBaseバージョンをレジストリから読み出してセット
		int ver = JAMManager.getFeliCaChipVersion();
		// A stored -1 means no version is set, so the first combo item is selected.
		if (ver==-1){
				ver = 0;
		}
		chipVersionList.setSelectedIndex(ver);

		//リスナ登録
		listenPortInfo.getDocument().addDocumentListener(this);
		hostInfo.getDocument().addDocumentListener(this);
		portInfo.getDocument().addDocumentListener(this);
	}
	/**
	 * changedUpdate, insertUpdate and removeUpdate all forward to tabPanelEvent with the same
	 * arguments, so any typing or deletion in a watched field reports this tab to the listener,
	 * when one is set.
	 */
	public void changedUpdate(DocumentEvent e) {
		if(listener != null){
			listener.tabPanelEvent(this,
					1, 0);
		}
	}

	public void insertUpdate(DocumentEvent e) {
		if(listener != null){
			listener.tabPanelEvent(this,
					1, 0);
		}

	}

	public void removeUpdate(DocumentEvent e) {
		if(listener != null){
			listener.tabPanelEvent(this,
					1, 0);
		}
	}

	/**
	 * JAMManagerを呼び出して、FeliCa設定を反映する
	 * @return 設定を中止した場合 false
	 */
	boolean set(){
	int i;
	boolean ret = true;
		//エミュレータの状態を確認
		if (JAMManager.getState() != 4) {
			parent.showDialog(Resource.getString("SET_FELICA_WNG_APP_RUNNING"), tabwin, 2);
			return false;
		}
		// doValidate shows its own warning on failure, so this path returns without a second
		// dialog.
		if (!doValidate()) {
			return false;
		}

try{
			// The writes run in order: server info, then data path, then listen port, then chip
			// version. An exception partway through leaves the earlier writes in effect.
			JAMManager.setFeliCaServerInfo(hostInfo.getText(),
					Integer.parseInt(portInfo.getText()));
			//リスンポート設定値を取得
			   i = Integer.parseInt(listenPortInfo.getText());

	    	if (emuFelicaDiv != 4){
				JAMManager.setFeliCaDataFilePath((felicaFilePathInfo.getText() + '\0').getBytes());
	    	}

			JAMManager.setFeliCaListenPort(i);
			//FeliCaチップバージョン設定値を取得
			if (JAMManager.setFeliCaChipVersion((chipVersionList.getSelectedIndex())) != 0) {//チップバージョンの設定
				ret = false;
			}

		}catch(Exception e){
                // Any exception from parsing or from the JAMManager calls ends up here and
                // produces the REGISTRY_ERR dialog below.
                ret = false;
		}
    	if (ret == false){
    	     parent.showDialog(Resource.getString("REGISTRY_ERR"), this, 0);
    	     return false;
    	}
		return true;
	}
	/**
	 * 入力値の有無・フォーマット等の確認を行う
	 * @return 入力値が正しければ true
	 */
	private boolean doValidate(){
		// Checks run in the order host, connect port, listen port, data path. The first failure
		// shows one warning and stops, so later fields are not checked.
		String value = null;
		// 接続先ホストの確認
		if(!(checkInput(value = hostInfo.getText()))) {
			showDialog(TYPE_NOT_INPUT);
			return false;
		}else if(!(checkHalf(value))) {
			showDialog(TYPE_INVALID_FORMAT);
			return false;
		}

		// 接続先ポート番号の確認
		if(!(checkInput(value = portInfo.getText()))) {
			showDialog(TYPE_NOT_INPUT);
			return false;
		}else if(!(checkNumber(value))) {
			showDialog(TYPE_INVALID_FORMAT);
			return false;
			}

		// リスンポート番号の確認
		if(!(checkInput(value = listenPortInfo.getText()))) {
			showDialog(TYPE_NOT_INPUT);
			return false;
		}else if(!(checkNumber(value))) {
			showDialog(TYPE_INVALID_FORMAT);
			return false;
		}

		if (emuFelicaDiv != 4){
		    // The path is only checked for being non-blank; whether the file exists is not tested
		    // here.
		    if (!checkInput(felicaFilePathInfo.getText())) {
		        showDialog(TYPE_NOT_INPUT);
			    return false;
		    }
		}

		return true;
	}

	private void showDialog(int type){
	String msg = null;
		switch (type) {
		case TYPE_NOT_INPUT:
			msg = Resource.getString("SET_FELICA_WNG_NOT_INPUT");
			break;
		case TYPE_INVALID_FORMAT:
			msg = Resource.getString("SET_FELICA_WNG_INVALID_INPUT");
			break;
		// An unknown type still opens the warning dialog, but with an empty message.
		default:
			msg = "";
			break;
		}

		JOptionPane.showMessageDialog(tabwin, msg,
						Resource.getString("WNG"), JOptionPane.WARNING_MESSAGE);//警告
	}
	/**
	 * キャンセル時の処理(何もしない)
	 *
	 */
	void cancel(){
	}

	/**
	 * メインパネルの初期化
	 *
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());//BorderLayoutは…各コンポーネントを東西南北の位置におく
		// Placing the container at NORTH keeps the stacked panels at their preferred height
		// instead of stretching them to fill the tab.
		this.add(getMainContainer(), BorderLayout.NORTH);
	}

	/**
	 * メインコンテナの初期化
	 *
	 * @return JPanel
	 */
	private JPanel getMainContainer() {
		if (mainContainer == null) {


			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.ipadx = 0;
			gridBagConstraints2.ipady = 0;
			gridBagConstraints2.gridheight = 1;
			gridBagConstraints2.anchor = GridBagConstraints.CENTER;
			gridBagConstraints2.gridwidth = 1;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.gridy = 2;

			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.ipadx = 0;
			gridBagConstraints3.ipady = 0;
			gridBagConstraints3.gridheight = 1;
			gridBagConstraints3.anchor = GridBagConstraints.CENTER;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.weighty = 0.0;
			gridBagConstraints3.gridy = 1;

			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.ipadx = 0;
			gridBagConstraints1.ipady = 0;
			gridBagConstraints1.anchor = GridBagConstraints.NORTH;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weighty = 0.0;
			gridBagConstraints1.weightx = 0.5;
			gridBagConstraints1.gridwidth = 1;
			gridBagConstraints1.gridheight = 1;
			gridBagConstraints1.gridy = 0;

			mainContainer = new JPanel();
			mainContainer.setLayout(new GridBagLayout());
			// Three rows in column 0: server settings in row 0, listen settings in row 1, chip
			// settings in row 2. All three stretch horizontally.
			mainContainer.add(getServerSettingPanel(), gridBagConstraints1);
			mainContainer.add(getListenSettingPanel(), gridBagConstraints3);
			mainContainer.add(getChipSettingPanel(), gridBagConstraints2);
		}
		return mainContainer;
	}

	/**
	 * サーバー設定用コンテナの初期化
	 * (接続先ホスト・接続先ポート)
	 *
	 * @return JPanel
	 */
	private JPanel getServerSettingPanel() {

		if (serverSettingPanel == null) {

			GridBagConstraints gridBagConstraints_4 = new GridBagConstraints();
			gridBagConstraints_4.gridx = 2;
			gridBagConstraints_4.gridy = 3;
			gridBagConstraints_4.gridwidth = 2;
			gridBagConstraints_4.anchor = GridBagConstraints.WEST;
			gridBagConstraints_4.ipadx = 0;
			gridBagConstraints_4.weightx = 0.0;
			gridBagConstraints_4.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints_4.fill = GridBagConstraints.HORIZONTAL;

			GridBagConstraints gridBagConstraints_3 = new GridBagConstraints();
			gridBagConstraints_3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints_3.gridx = 0;
			gridBagConstraints_3.gridy = 2;
			gridBagConstraints_3.gridwidth = 4;
			gridBagConstraints_3.ipadx = 0;
			gridBagConstraints_3.weightx = 0.1;
			gridBagConstraints_3.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints_3.anchor = GridBagConstraints.WEST;

			serverSettingPanel = new JPanel();
			serverSettingPanel.setLayout(new GridBagLayout());
			// In mode 4 only the title differs and no preferred size is set. Otherwise the panel
			// is fixed at TAB_WIDTH by 100, which keeps it aligned with the other fixed-size
			// panels.
			if (emuFelicaDiv == 4){
				serverSettingPanel.setBorder(BorderFactory.createTitledBorder(null, Resource
						.getString("SET_FELICA_ADHOC_CLIENT_TITLE"), TitledBorder.DEFAULT_JUSTIFICATION,
						TitledBorder.DEFAULT_POSITION, null, null));
			}else {
			    serverSettingPanel.setBorder(BorderFactory.createTitledBorder(null, Resource
					.getString("SET_FELICA_EXT_ADHOC_CLIENT_TITLE"), TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, null, null));
			    serverSettingPanel.setPreferredSize(new Dimension(TAB_WIDTH,100));
			}
			// The host panel sits in row 2 across four columns; the connect port panel sits below
			// it in row 3, starting at column 2.
			serverSettingPanel.add(getConnectHostPanel(), gridBagConstraints_3);
			serverSettingPanel.add(getConnectPortPanel(), gridBagConstraints_4);
		}
		return serverSettingPanel;
	}

	/**
	 * リスン設定用コンテナの初期化
	 * (FeliCaデータファイル設定・リスンポート設定)
	 *
	 * @return JPanel
	 */
	private JPanel getListenSettingPanel() {
		if (listenSettingPanel == null) {

			GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
			gridBagConstraints_1.gridwidth = 2;
			gridBagConstraints_1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints_1.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints_1.anchor = GridBagConstraints.WEST;
			// Without the file row, the port panel gets 350 pixels of internal padding so the
			// panel still spans the tab width.
			if (emuFelicaDiv == 4) {
	                gridBagConstraints_1.ipadx = TAB_WIDTH;
			}

			GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
			gridBagConstraints_2.gridx = 2;

			gridBagConstraints_2.insets = new Insets(0, 2, 2, 2);
			gridBagConstraints_2.gridy = 2;

			GridBagConstraints gridBagConstraints_5 = new GridBagConstraints();
			gridBagConstraints_5.gridx = 0;
			gridBagConstraints_5.gridwidth = 3;
			gridBagConstraints_5.anchor = GridBagConstraints.WEST;
			gridBagConstraints_5.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints_5.gridy = 1;

			GridBagConstraints gridBagConstraints_4 = new GridBagConstraints();
			gridBagConstraints_4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints_4.gridx = 0;
			gridBagConstraints_4.gridy = 2;
			gridBagConstraints_4.gridwidth = 2;
			gridBagConstraints_4.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints_4.weightx = 1.0;

			felicaFilePathLabel = new JLabel();
			felicaFilePathLabel.setText(Resource.getString("SET_FELICA_EXT_ADHOC_SERVER_FILEPATH"));
			listenSettingPanel = new JPanel();
			listenSettingPanel.setLayout(new GridBagLayout());

			if (emuFelicaDiv == 4){
				listenSettingPanel.setBorder(BorderFactory.createTitledBorder(null, Resource
						.getString("SET_FELICA_ADHOC_SERVER_TITLE"), TitledBorder.DEFAULT_JUSTIFICATION,
						TitledBorder.DEFAULT_POSITION, null, null));
				}else{

			             listenSettingPanel.setBorder(BorderFactory.createTitledBorder(null, Resource.getString("SET_FELICA_EXT_ADHOC_SERVER_TITLE"),
					     TitledBorder.DEFAULT_JUSTIFICATION,
					     TitledBorder.DEFAULT_POSITION, null, null));
			             listenSettingPanel.setPreferredSize(new Dimension(TAB_WIDTH,100));
			}

			// The label goes in row 1, the text field in row 2 across columns 0–1, and the browse
			// button in row 2, column 2. The port panel is added last with relative placement.
			if (emuFelicaDiv != 4){
			listenSettingPanel.add(felicaFilePathLabel, gridBagConstraints_5);
			listenSettingPanel.add(getFelicaFilePathInfo(), gridBagConstraints_4);
			listenSettingPanel.add(getFileChooserButton(), gridBagConstraints_2);	//ボタンパーツ
		}
			listenSettingPanel.add(getPortPanel(), gridBagConstraints_1);
		}
		return listenSettingPanel;
	}

	/**
	 * チップ設定用コンテナの初期化
	 * (FeliCaバージョン選択)
	 *
	 * @return JPanel
	 */
	private JPanel getChipSettingPanel() {
		if (chipSettingPanel == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.weightx = 1.0;
			// The right inset of 56 keeps the combo box from reaching the panel's right border.
			gridBagConstraints4.insets = new Insets(5, 3, 5, 56);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.insets = new Insets(0, 5, 0, 2);
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.anchor = GridBagConstraints.CENTER;
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.gridx = 0;
			chipVersionLabel = new JLabel();
			chipVersionLabel.setText(Resource.getString("SET_FELICA_CHIP_VERSION"));	//SET_FELICA_CHIP_VERSION=チップのバージョン
			chipSettingPanel = new JPanel();
			chipSettingPanel.setLayout(new GridBagLayout());
			chipSettingPanel.setBorder(BorderFactory.createTitledBorder(null, Resource
					.getString("SET_FELICA_CHIPSET_TITLE"), TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, null, null));
			// The fixed height of 61 is less than the other panels' 100 because this panel holds a
			// single row.
			chipSettingPanel.setPreferredSize(new Dimension(TAB_WIDTH,61));
			chipSettingPanel.add(chipVersionLabel, gridBagConstraints5);
			chipSettingPanel.add(getChipVersionList(), gridBagConstraints4);
		}
		return chipSettingPanel;
	}

	/**
	 * FeliCaデータファイルパスのテキストフィールドを生成
	 *
	 * @return JtextField
	 */
	private JTextField getFelicaFilePathInfo() {
		if (felicaFilePathInfo == null) {
			felicaFilePathInfo = new JTextField();
			felicaFilePathInfo.setColumns(22);
		}
		return felicaFilePathInfo;

	}
	/**
	 * FeliCaデータファイルチューザボタンを生成
	 *
	 * @return JButton
	 */
	private JButton getFileChooserButton() {
		if (fileChooserButton == null) {
			fileChooserButton = new JButton();
			fileChooserButton.setText(Resource.getString("SET_FELICA_EXT_ADHOC_SERVER_REF_BUTTON"));
			//ファイルチューザボタンにActionListenerを追加
			fileChooserButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The chooser opens in the folder of the path loaded by loadValue, not the
					// current field text. The button exists only when emuFelicaDiv is not 4, the
					// same case in which fcFilePath is set.
					JFileChooser jfc = new JFileChooser((new File(fcFilePath)).getParent());
					jfc.setDialogTitle(Resource.getString("FELICA_DATAFILE_DIALOG"));
					jfc.setDialogType(JFileChooser.OPEN_DIALOG);
					// Directories can be selected as well as files, and doValidate only checks
					// that the chosen path is non-blank.
					jfc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
					jfc.setFileFilter(new FeliCaFileFilter());
					jfc.setMultiSelectionEnabled(false);
					if (jfc.showOpenDialog(VirtualFeliCaSettingWindow.this) == JFileChooser.APPROVE_OPTION) {
					// Only the text field is updated, which fires the document listener;
					// fcFilePath keeps its loaded value.
					felicaFilePathInfo.setText(jfc.getSelectedFile().toString());
					}
				}
			});
		}
		return fileChooserButton;
	}

	/**
	 * チップバージョンのコンボボックスを生成
	 *
	 * @return JComboBox
	 */
	private JComboBox getChipVersionList() {
		if (chipVersionList == null) {
			chipVersionList = new JComboBox(VERSION_ITEMS);
			//コンボボックスにActionListenerを追加
			chipVersionList.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Combo selections report the change in the same way as text edits, so the
					// version choice also marks the tab as changed.
					if (listener != null) {
						listener.tabPanelEvent(VirtualFeliCaSettingWindow.this, 1, 0);
					}
				}
			});
		}
		return chipVersionList;
	}

	/**
	 * リスンポートコンテナの初期化
	 *
	 * @return JPanel
	 */
	private JPanel getPortPanel() {
		if (portPanel == null) {
			FlowLayout FlowLayout9 = new FlowLayout();
			FlowLayout9.setAlignment(FlowLayout.LEFT);
			listenPortLabel = new JLabel();
			listenPortLabel.setText(Resource.getString("SET_FELICA_EXT_ADHOC_SERVER_PORT"));
			portPanel = new JPanel();
			portPanel.setLayout(FlowLayout9);
			portPanel.add(listenPortLabel, null);
			portPanel.add(getListenPortInfo(), null);
		}
		return portPanel;
	}

	/**
	 * リスンポート設定入力用JTextFieldの初期化
	 *
	 * @return JTextField
	 */
	private JTextField getListenPortInfo() {
		if (listenPortInfo == null) {
			listenPortInfo = new JTextField();

			listenPortInfo.setColumns(5);
			// setDocument replaces the field's model, so listeners must be attached to the new
			// document; loadValue does this because it runs after these getters.
			listenPortInfo.setDocument(new HalfNumberDocument(5));   // 半角数字のみ入力可

		}
		return listenPortInfo;
	}

	/**
	 * 接続先ホストのコンテナを生成
	 *
	 * @return JPanel
	 */
	private JPanel getConnectHostPanel() {
		if (connectHostPanel == null) {
			FlowLayout FlowLayout1 = new FlowLayout();
			FlowLayout1.setAlignment(FlowLayout.LEFT);
			hostLabel = new JLabel();
			hostLabel.setText(Resource.getString("SET_FELICA_EXT_ADHOC_CLIENT_HOST"));
			connectHostPanel = new JPanel();
			connectHostPanel.setLayout(FlowLayout1);
			connectHostPanel.setPreferredSize(new Dimension(200, 30));
			connectHostPanel.add(hostLabel, null);
			connectHostPanel.add(getHostInfo(), null);
		}
		return connectHostPanel;
	}

	/**
	 * 接続先ポートのコンテナを生成
	 *
	 * @return JPanel
	 */
	private JPanel getConnectPortPanel() {
		if (connectPortPanel == null) {
			FlowLayout FlowLayout10 = new FlowLayout();
			FlowLayout10.setAlignment(FlowLayout.LEFT);
			portLabel = new JLabel();
			portLabel.setText(Resource.getString("SET_FELICA_EXT_ADHOC_CLIENT_PORT"));
			connectPortPanel = new JPanel();
			connectPortPanel.setLayout(FlowLayout10);
			connectPortPanel.setPreferredSize(new Dimension(200, 30));
			connectPortPanel.add(portLabel, null);
			connectPortPanel.add(getPortInfo(), null);
		}
		return connectPortPanel;
	}

	/**
	 * 接続先ホスト用JTextFieldを生成
	 *
	 * @return JTextField
	 */
	private JTextField getHostInfo() {
		if (hostInfo == null) {
			hostInfo = new JTextField();
			// The host field uses its own document with a 255 limit; as with the port fields, the
			// listener added in loadValue attaches to this replacement document.
			hostInfo.setDocument(new HostInfoDocument(255));

			hostInfo.setColumns(15);
		}
		return hostInfo;
	}

	/**
	 * 接続先ポート用JTextFieldを生成
	 *
	 * @return JTextField
	 */
	private JTextField getPortInfo() {
		if (portInfo == null) {
			portInfo = new JTextField();
			portInfo.setColumns(5);
			portInfo.setDocument(new HalfNumberDocument(5));
		}
		return portInfo;
	}
	/**
	 * JTextFieldの入力値が数字かどうかを判定
	 *
	 * @param str
	 * 入力値（文字列）
	 * @return true = 数値、 false = 数値以外
	 */
	private static boolean checkNumber(String str) {
		boolean ret = false;
		try {
			// Values that cannot be parsed as int, such as "" or "12a", hit the catch and give
			// false; "65535" gives true and "65536" gives false.
			ret = Integer.parseInt(str) <= 65535;
		} catch (NumberFormatException e) {
			ret = false;
		}
		return ret;
	}
	/**
	 * JTextFieldの入力値が半角かどうかを判定
	 *
	 * @param str
	 * 入力値（文字列）
	 * @return true = 半角、 false = 半角以外
	 */
	private static boolean checkHalf(String str) {
		// getBytes uses the platform default charset, so the result is true only when every
		// character encodes to one byte; "localhost" gives 9 characters and 9 bytes, so it passes.
		byte[] bt = str.getBytes();
		if (str.length() == bt.length) {
			return true;
		}
		return false;
	}
	/**
	 * JTextFieldの入力値があるかどうかを判定
	 *
	 * @param str
	 *            入力値（文字列）
	 * @return true = あり、 false = なし
	 */
	public boolean checkInput(String str) {
		boolean ret = false;
		// Null, empty and whitespace-only text all count as missing; "  a " counts as input.
		if (!(str == null) && !("".equals(str))) {
			if (!(str.trim().equals(""))) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * 入力文字数を制限するドキュメント
	 */
	public static class LimitedDocument extends PlainDocument {
		/**
		 * The maximum document length, applied only to the length before an insertion.
		 */
		int limit;
		private final VirtualFeliCaSettingWindow win;

		LimitedDocument(VirtualFeliCaSettingWindow win,int limit) {
			super();
			this.win = win;
			this.limit = limit;
		}

		public void insertString(int offs, String str, AttributeSet a) {
			// Once the length is at or above the limit, the whole insertion is dropped. Below it,
			// the full string is inserted, so with a limit of 5 and length 4, pasting "123" gives
			// length 7.
			if (getLength() >= this.limit) {
				return;
			}
			try {
				super.insertString(offs, str, a);
			} catch (BadLocationException e) {
				// On a bad offset, the exception is printed and the text is left unchanged.
				System.out.println(e);
			}
		}

	}

}
