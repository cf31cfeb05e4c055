/*
 * Builds a Bluetooth settings tab that edits the own-device data, the list of registered devices,
 * the remote-launch list and the scan host list, all held in one BluetoothBean read from
 * BluetoothManager when the tab is constructed. The constructor fills labelList, creates the two
 * tables from the bean's bdbList, lays out the panels, loads the own-device fields and copies the
 * bean's host list into hostListModel. Button and combo box commands reach the methods whose names
 * match their command strings, and each change notifies the inherited listener. set() validates
 * with checkInput and then checkFormat, copies the fields and the host list back into the bean,
 * and writes it through BluetoothManager.write. The delete methods change flags on beans in
 * bdbList and then rebuild the affected tables with the update methods.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.bluetoothsettingwindow.OwnDevicePanel;
import com.ixvano.dojaemu.ktoolbar.bluetoothsettingwindow.OwnDevicePanelCaptionBean;
import com.ixvano.dojaemu.ktoolbar.swing.BasicListCellRenderer;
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
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.PlainDocument;

/**
 * bluetooth設定用ウィンドウ.<br>
 */
public class BluetoothSettingWindow extends TabPanel implements DocumentListener, EditWindowInterface {
	/** デバイスデータ. Bluetoothデータ */
	private BluetoothBean bluetoothBean;

    /** 長いテキストフィールドに表示する文字数. */
    public static final int SIZE_TEXTFIELD_LONG = 20;
    
    /** デバイス名の最大バイト数. */
    public static final int MAXBYTES_DEVICE_NAME = 32;
 
    /** 短いテキストフィールドに表示する文字数. */
    public static final int SIZE_TEXTFIELD_SHORT = 4;

    /** リモートランチャ対応一覧Panel->削除ボタン. */
    private JButton buttonDeleteRemoteLauncherData;
    
    /** リモートランチャ対応一覧Panel->一覧スクロールペイン. */
    private JScrollPane scrollPaneRemoteLauncherData;
    
    /** リモートランチャ対応一覧Panel->一覧Table. */
    private JTable tableRemoteLauncherData;
    
    /** JtableUtil. */
    private JTableUtil jtuRemoteLauncherData;
    
    /** ActionDispatcher2. */
    private ActionDispatcher2 actionListener;
    
    /** 登録済みデバイス一覧Panel->削除ボタン. */
    private JButton buttonDeleteRegisterDevices;
        
    // 一覧部分の大きさを決める定数
    /** 一覧Table横幅. */
    private static final int DIMENSION_WIDTH = 350;
    
    /** 一覧Table縦幅. */
    private static final int DIMENSION_HEIGHT = 95;
    
    /** 登録済みデバイス一覧Panel->JtableUtil. */
    private JTableUtil jtuRegisterDevices;
    
    /** 登録済みデバイス一覧Panel->Table. */
    private JTable tableRegisterDevices;

    /** 登録済みデバイス一覧Panel->一覧スクロールペイン. */
    private JScrollPane scrollPaneRegisterDevices;
    
    /** Table項目横幅. */
    private static final int COLUMN_WIDTH = 150;
    
    /** Table項目横幅(短). */
    private static final int COLUMN_WIDTH_SHORT = 120;
    
    /** Table項目横幅(長). */
    private static final int COLUMN_WIDTH_LONG = 180;
    
    /** Model for hosts list. */
    private DefaultListModel hostListModel = new DefaultListModel();
    
    /** List to store hosts. */
    private JList listHost = new JList(hostListModel);

    /** Scroll pane for hosts list. */
    private JScrollPane scrollPaneListHost = null;

    /** Add button. */
    private JButton buttonAdd = null;

    /** 追加Buttonパネル. */
    private JPanel panelButtonAdd = null;

    /** 編集Button. */
    private JButton buttonEdit = null;

    /** 編集Buttonパネル. */
    private JPanel panelButtonEdit = null;

    /** 削除Button. */
    private JButton buttonHostDelete = null;

    /** 削除Buttonパネル. */
    private JPanel panelButtonHostDelete = null;

    /** Buttons panel. */
    private JPanel panelButtonHost = null;

    /** Max number of connection. */
    private int maxConnection = 3;

    /** 自デバイス設定パネル. */
    private OwnDevicePanel panelOwnBuluetoothDevice = null;

    /** Codに表示するラベル文字列. */
    private List<String> labelList = new ArrayList<String>();
    
    /** 対応デバイスパネル. */
    private JPanel panelDevices = null;

    /** リモートランチャ対応一覧パネル. */
    private JPanel panelRemoteLauncher = null;

    /** 登録済みデバイス一覧パネル. */
    private JPanel panelRegisterDevices = null;
    
    /** ホストリストパネル. */
    private JPanel panelHostlist = null;
    
    /** ホストリストテーブルパネル. */
    private JPanel panelHostlistList = null;
    
    /** 機器名・アドレス名ラベル. */
    private JLabel hostLabel = null;

    /** Main. */
    private JPanel panelMain = null;

    /**
     * Constructor.
     */
    public BluetoothSettingWindow() {
    }
    
    /**
     * Constructor.
     * @param win 親ウィンドウ
     */
    public BluetoothSettingWindow(AbstractWindow win) {
        // The parent window is passed to TabPanel; the parent, tabwin and listener fields used
        // later in this class are not assigned anywhere in this class.
        super(win);
        setLayout(new BorderLayout());
        // Created before any button or combo box is built, because every one of them registers
        // this same dispatcher as its action listener.
        actionListener = new ActionDispatcher2(this);
        
        // codに表示するラベルを設定
        labelList.add(Resource.getString("Bluetooth.common.caption.cod.mobile"));
        // The position of each label is the device type combobox index: convertAndFilterData and
        // convertAndFilterDataRemoteLaunch look up labelList.get(index), so index 1 shows the PC
        // caption. Only indices 0 to 3 have a label. The list must be filled before the tables are
        // created.
        labelList.add(Resource.getString("Bluetooth.common.caption.cod.pc"));
        labelList.add(Resource.getString("Bluetooth.common.caption.cod.bloodPressureMonitor"));
        labelList.add(Resource.getString("Bluetooth.common.caption.cod.bodyThermometer"));
        
        // BluetoothBean生成
        bluetoothBean = BluetoothManager.read();
        // Replaces the default of 3 with the stored limit, which changeButtonState compares
        // against the host count.
        maxConnection = bluetoothBean.getMaxConnection();
        
        // メインパネル生成
        panelMain = new JPanel();
        panelMain.setLayout(new BorderLayout());
        
        // OwnBuluetoothDevicePanelの設定
        OwnDevicePanelCaptionBean capBean = new OwnDevicePanelCaptionBean();
        capBean.setTitle(Resource.getString("Bluetooth.common.caption.ownDeviceSetting"));
        capBean.setDeviceName(Resource.getString("Bluetooth.common.caption.deviceName"));
        capBean.setDeviceAddress(Resource.getString("Bluetooth.common.caption.bluetoothAddress"));
        capBean.setCod(Resource.getString("Bluetooth.common.caption.cod"));
        capBean.setSpecData(Resource.getString("Bluetooth.common.caption.specData"));
        capBean.setLocalName(Resource.getString("Bluetooth.common.caption.localName"));
        capBean.setUuid(Resource.getString("Bluetooth.common.caption.uuid"));

        // The panel only receives caption strings here; the text fields it exposes are configured
        // one by one below.
        panelOwnBuluetoothDevice = new OwnDevicePanel(capBean);
        
        // 各テキストフィールドにドキュメントとリスナを設定
        JTextFieldUtil.settingBasicTextField(panelOwnBuluetoothDevice.getTxtDeviceName(), 
                                             SIZE_TEXTFIELD_LONG, 
                                             new HalfLetterAndNumberDocument(MAXBYTES_DEVICE_NAME),
                                             this);

        // Each of the six address octets is a separate field, two columns wide, whose
        // LimitedHexDocument(2) limits input to two hex characters. Passing this as the listener
        // makes every edit call insertUpdate or removeUpdate.
        JTextFieldUtil.settingBasicTextField(panelOwnBuluetoothDevice.getTxtDeviceAddress1(), 
                                             2,
                                             new LimitedHexDocument(2), 
                                             this);
        JTextFieldUtil.settingBasicTextField(panelOwnBuluetoothDevice.getTxtDeviceAddress2(), 
                                             2,
                                             new LimitedHexDocument(2), 
                                             this);
        JTextFieldUtil.settingBasicTextField(panelOwnBuluetoothDevice.getTxtDeviceAddress3(), 
                                             2,
                                             new LimitedHexDocument(2), 
                                             this);
        JTextFieldUtil.settingBasicTextField(panelOwnBuluetoothDevice.getTxtDeviceAddress4(), 
                                             2,
                                             new LimitedHexDocument(2), 
                                             this);
        JTextFieldUtil.settingBasicTextField(panelOwnBuluetoothDevice.getTxtDeviceAddress5(), 
                                             2,
                                             new LimitedHexDocument(2), 
                                             this);
        JTextFieldUtil.settingBasicTextField(panelOwnBuluetoothDevice.getTxtDeviceAddress6(), 
                                             2,
                                             new LimitedHexDocument(2), 
                                             this);
        // Spec data uses HexDocument without a length limit; checkFormat still runs
        // CheckUtil.checkHex on it when saving.
        JTextFieldUtil.settingBasicTextField(panelOwnBuluetoothDevice.getTxtSpecData(), 
                                             SIZE_TEXTFIELD_LONG, 
                                             new HexDocument(), 
                                             this);
        // A PlainDocument applies no input filter, so the local name is only checked for being
        // empty.
        JTextFieldUtil.settingBasicTextField(panelOwnBuluetoothDevice.getTxtLocalName(), 
                                             SIZE_TEXTFIELD_LONG, 
                                             new PlainDocument(), 
                                             this);
        // HalfNumberDocument(4) limits the UUID field during typing; checkFormat repeats the
        // four-byte and decimal checks at save time.
        JTextFieldUtil.settingBasicTextField(panelOwnBuluetoothDevice.getTxtUuid(), 
                                             SIZE_TEXTFIELD_SHORT,
                                             new HalfNumberDocument(4), 
                                             this);

        // 登録デバイス一覧削除ボタン作成
        
        // 一覧削除ボタンをボタンBoxに入れる
        JPanel panelBottonRegitsterDevices = new JPanel();
        // A horizontal box holds a blank spacer label and the delete button, and sits east of the
        // registered-devices table.
        panelBottonRegitsterDevices.setLayout(new BoxLayout(panelBottonRegitsterDevices,BoxLayout.X_AXIS));
        // The action command "registerDevicesDelete" is the name of the method that deletes the
        // selected registered device.
        this.buttonDeleteRegisterDevices = JButtonUtil.createBasicButton(
        		Resource.getString("DELETE"), 
        		"registerDevicesDelete", 
        		actionListener);
        JLabel labelBlank = new JLabel("  ");
        
        // BOXに入れる
        panelBottonRegitsterDevices.add(labelBlank);
        panelBottonRegitsterDevices.add(buttonDeleteRegisterDevices);
        
        // テーブル作成
        createRegisterDevicesTable();
        
        // createRegisterDevicesTable must already have run, because it sets
        // scrollPaneRegisterDevices, which this panel adds next.
        panelRegisterDevices = new JPanel();
        panelRegisterDevices.setLayout(new BorderLayout());
        panelRegisterDevices.setBorder(new TitledBorder(new EtchedBorder(), 
        		Resource.getString("Bluetooth.common.caption.registeredDevices")));
        panelRegisterDevices.add(scrollPaneRegisterDevices, BorderLayout.WEST);
        panelRegisterDevices.add(panelBottonRegitsterDevices, BorderLayout.EAST);
        
        
        // リモートランチャ対応デバイス一覧削除ボタン作成
        
        // 一覧削除ボタンをボタンBoxに入れる
        JPanel panelBottonRemoteLauncherData = new JPanel();
        panelBottonRemoteLauncherData.setLayout(new BoxLayout(panelBottonRemoteLauncherData,BoxLayout.X_AXIS));
        // The command "remoteLauncherDataDelete" matches the method that clears the project name
        // of the selected remote-launch row.
        this.buttonDeleteRemoteLauncherData = JButtonUtil.createBasicButton(
        		Resource.getString("DELETE"), 
        		"remoteLauncherDataDelete", 
        		actionListener);
        JLabel labelBlank2 = new JLabel("  ");
        
        panelBottonRemoteLauncherData.add(labelBlank2);
        panelBottonRemoteLauncherData.add(buttonDeleteRemoteLauncherData);
        
        // テーブル作成
        createRemoteLauncherDataTable();

        // Built the same way as the registered-devices panel: a titled etched border, the table
        // scroll pane on the west and the delete button box on the east.
        panelRemoteLauncher = new JPanel();
        panelRemoteLauncher.setLayout(new BorderLayout());
        panelRemoteLauncher.setBorder(new TitledBorder(new EtchedBorder(), 
        		Resource.getString("Bluetooth.common.caption.remoteLauncherData")));
        panelRemoteLauncher.add(scrollPaneRemoteLauncherData, BorderLayout.WEST);
        panelRemoteLauncher.add(panelBottonRemoteLauncherData, BorderLayout.EAST);
        
        
        // 対応デバイスPanel用意
        panelDevices = new JPanel();
        // Stacks the registered-devices panel above the remote-launch panel.
        panelDevices.setLayout(new BoxLayout(panelDevices, BoxLayout.Y_AXIS));
        panelDevices.add(panelRegisterDevices);
        panelDevices.add(panelRemoteLauncher);

		// scan スキャン対応Panel
        panelHostlist = new JPanel();
        panelHostlist.setLayout(new BorderLayout());
        panelHostlist.setBorder(new TitledBorder(new EtchedBorder(), 
        		Resource.getString("Bluetooth.common.caption.scanDeviceData")));
        // getPanelHostlistList builds the host list and attaches its mouse and key listeners.
        // getHostButtonPanel creates buttonAdd, which changeButtonState needs at the end of the
        // constructor.
        panelHostlist.add(getPanelHostlistList(), java.awt.BorderLayout.CENTER);
        panelHostlist.add(getHostButtonPanel(), java.awt.BorderLayout.EAST);

        panelMain.add(panelOwnBuluetoothDevice, java.awt.BorderLayout.NORTH);
        panelMain.add(panelDevices, java.awt.BorderLayout.CENTER);
        panelMain.add(panelHostlist, java.awt.BorderLayout.SOUTH);

        // panelMain goes in the NORTH region of this tab's BorderLayout, so it gets its preferred
        // height rather than the full tab height.
        add( panelMain, java.awt.BorderLayout.NORTH );
        
        // bluetooth関連情報をBeanから読み込み
        BluetoothDeviceDataBean bddb = bluetoothBean.getOwnBluetoothDeviceData();
        // Without own-device data an empty one is made, so the fields start empty, the COD combo
        // box is still filled, and set() and the HDP tab's save have data to write.
        if(bddb == null) {
            bddb = new BluetoothDeviceDataBean();
            bluetoothBean.setOwnBluetoothDeviceData(bddb);
        }
        // The stored values are loaded after the documents and this listener are installed, so
        // each setText goes through the filtering documents and calls insertUpdate; that reaches
        // the listener only if it is already set.
        panelOwnBuluetoothDevice.getTxtDeviceName().setText(bddb.getDeviceName());
        panelOwnBuluetoothDevice.getTxtDeviceAddress1().setText(bddb.getBluetoothAddress1());
        panelOwnBuluetoothDevice.getTxtDeviceAddress2().setText(bddb.getBluetoothAddress2());
        panelOwnBuluetoothDevice.getTxtDeviceAddress3().setText(bddb.getBluetoothAddress3());
        panelOwnBuluetoothDevice.getTxtDeviceAddress4().setText(bddb.getBluetoothAddress4());
        panelOwnBuluetoothDevice.getTxtDeviceAddress5().setText(bddb.getBluetoothAddress5());
        panelOwnBuluetoothDevice.getTxtDeviceAddress6().setText(bddb.getBluetoothAddress6());
        // codコンボボックス設定
        JComboBox cob = panelOwnBuluetoothDevice.getComboCod();
        
        // cod
        JComboBoxUtil.settingBasicComboBox(cob,
	                labelList,
	        		"deviceTypeChanged", 
	                 actionListener);
        // The combo box gets its items from labelList first, so the stored index must be between 0
        // and 3. A new, empty device data bean gives whatever index its getter returns by default.
        cob.setSelectedIndex(bddb.getDeviceTypeComboboxIndex());
        panelOwnBuluetoothDevice.getTxtSpecData().setText(bddb.getSpecData());
        panelOwnBuluetoothDevice.getTxtLocalName().setText(bddb.getLocalname());
        panelOwnBuluetoothDevice.getTxtUuid().setText(bddb.getUuid());
        
        // 登録デバイステーブル更新
        updateRegisterDevicesTable();
        
        // リモートランチャ対応デバイステーブル更新
        updateRemoteLauncherDataTable();
        
        // scan スキャン対応Panel
        for(int j = 0; j < bluetoothBean.getHostList().size(); j++){
            hostListModel.addElement(bluetoothBean.getHostList().get(j));
        }
        
        // Valid here only because getHostButtonPanel has already created buttonAdd.
        changeButtonState();
    }

    /**
     * Addボタンを有効・無効化する.
     */
    private void changeButtonState() {

        // 最大接続数以上は追加不可とする。
        if (hostListModel.getSize() >= maxConnection) {
            // With maxConnection 3 and three hosts listed, 3 >= 3 disables Add. Once hostDelete
            // leaves two hosts, 2 < 3 enables it again. edit does not change the count, so it does
            // not call this method.
            buttonAdd.setEnabled(false);
        } else {
            buttonAdd.setEnabled(true);
        }
    }

    /**
     * プリファードサイズの取得.<br>
     * @return サイズ
     */
    public Dimension getPreferredSize() {
        // A fixed 300 by 400 is returned whatever the panels contain.
        return new Dimension(300, 400);
    }
    
    /**
     * 値変更通知.
     * @param event DocumentEvent
     */
    public void changedUpdate(DocumentEvent event) {
        // All three DocumentListener methods send the same tabPanelEvent(this, 1, 0), so any text
        // edit in a field that has this listener reports the tab as changed. deviceTypeChanged
        // sends 2 instead.
        if(listener != null){
            listener.tabPanelEvent(this, 1, 0);
        }
    }

    /**
     * 値挿入通知.
     * @param event DocumentEvent
     */
    public void insertUpdate(DocumentEvent event) {
        if(listener != null){
            listener.tabPanelEvent(this, 1, 0);
        }
    }

    /**
     * 値削除通知.
     * @param event DocumentEvent
     */
    public void removeUpdate(DocumentEvent event) {
        if(listener != null){
            listener.tabPanelEvent(this, 1, 0);
        }
    }
    
    /**
     * キャンセル動作.
     */
    void cancel() {
    }
    
    /**
     * 設定.
     * @return true:成功　false:失敗
     */
    boolean set() {
        // Any exception from validation ends the save with a warning dialog and false, before the
        // bean is changed. A write failure instead prints to standard error and returns false.
        try {
            // Bluetooth設定動作
            checkInput();
            // checkInput runs first, so an empty field reports the empty-value message. Only
            // non-empty values reach the format checks: an address octet "A" passes checkInput and
            // fails checkFormat because its length is 1.
            checkFormat();
            // BluetoothデバイスデータBeanに設定
            BluetoothDeviceDataBean bddb = bluetoothBean.getOwnBluetoothDeviceData();
            bddb.setDeviceName(panelOwnBuluetoothDevice.getTxtDeviceName().getText());
            // The six octet strings are passed in field order, 1 to 6.
            bddb.setBluetoothAddress(
                panelOwnBuluetoothDevice.getTxtDeviceAddress1().getText(),
                panelOwnBuluetoothDevice.getTxtDeviceAddress2().getText(),
                panelOwnBuluetoothDevice.getTxtDeviceAddress3().getText(),
                panelOwnBuluetoothDevice.getTxtDeviceAddress4().getText(),
                panelOwnBuluetoothDevice.getTxtDeviceAddress5().getText(),
                panelOwnBuluetoothDevice.getTxtDeviceAddress6().getText());
            // The combobox index is stored, not the label text; the tables turn it back into a
            // label through labelList.
            bddb.setDeviceTypeComboboxIndex(panelOwnBuluetoothDevice.getComboCod().getSelectedIndex());
            bddb.setSpecData(panelOwnBuluetoothDevice.getTxtSpecData().getText());
            bddb.setLocalname(panelOwnBuluetoothDevice.getTxtLocalName().getText());
            bddb.setUuid(panelOwnBuluetoothDevice.getTxtUuid().getText());
            
            // The host list is rebuilt in the order the model shows, and the new list replaces the
            // bean's list.
            List<String> tmp = new ArrayList<String>();
            for(int i=0; i < hostListModel.size(); i++){
                tmp.add((String)hostListModel.get(i));
            }
            this.bluetoothBean.setHostList(tmp);
            
            // Bluetooth情報を書き込む
            try {
                // If writing fails, the bean in memory already holds the new values even though
                // false is returned.
                BluetoothManager.write(this.bluetoothBean);
            } catch (Exception e) {
                System.err.println(Resource.format("WRITE_ERR", e.getMessage()));
                return false;
            }
            
            return true;
        } 
        catch (Exception e) {
            // Shows the message carried by the exception from checkInput or checkFormat, such as
            // the empty-value message for the first empty field.
            this.parent.showDialog(e.getMessage(), this, JOptionPane.WARNING_MESSAGE);
            return false;
        }
    }

    /**
     * 登録済みデバイスを削除する。
     **/
    public void registerDevicesDelete() {
    	// 選択行を取得
    	int[] selectedRow = tableRegisterDevices.getSelectedRows();
    	
    	// 1行だけ選択されているかチェックする
    	if(!(tableRegisterDevices.getSelectedRowCount() == 1)){
    		// 何もしないでメソッドを終了する。
    		return;
    	}

    	// Reached only when exactly one row is selected, so the count passed to the message is
    	// always "1". The selection mode allows several rows, but then the method returns without
    	// doing anything.
    	JOptionPane pane = new JOptionPane(
				Resource.format("Bluetooth.common.message.delete.warn.registerDevice", String.valueOf(tableRegisterDevices.getSelectedRowCount())),
				JOptionPane.QUESTION_MESSAGE, 
				JOptionPane.YES_NO_OPTION);
		
		// The dialog blocks inside setVisible, so getValue below holds the button the user
		// pressed. Closing the dialog without pressing a button does not give YES_OPTION.
		JDialog dialog = pane.createDialog(this, Resource.getString("CONFIRM"));

		dialog.setResizable(false);
		dialog.setVisible(true);

		Object selectedValue = pane.getValue();
		// Table rows are bdbList entries with isRegistered set, in list order, as
		// convertAndFilterData builds them. Counting only registered beans maps the row back to
		// its bean. With [A registered, B unregistered, C registered] and row 1 selected, A counts
		// as 0, B is skipped and C matches 1.
		if(selectedValue instanceof Integer && ((Integer)selectedValue).intValue() == JOptionPane.YES_OPTION){
			// 以下の処理を行う(Projectの削除、登録の解除、画面の更新)
			// 選択された表の行に対応するオブジェクトを登録デバイスリストから探す
			
			int selectedIndex = 0;
			BluetoothDeviceBean deleteBean = null;
			// 表の行数をカウントする。
			for(BluetoothDeviceBean bean : bluetoothBean.getBdbList()){
				
				// Unregistered beans are skipped without advancing selectedIndex, just as
				// convertAndFilterData leaves them out of the table.
				if(bean.isRegistered()){
					// forループの行数番目の行が、選択された表と同じ場所かチェック
					if(selectedIndex == selectedRow[0]){
						deleteBean = bean;
						break;
					} else {
						selectedIndex = selectedIndex + 1;
					}
				}
			}

			// 登録を解除する
			deleteBean.setRegistered(false);

			// プロジェクト名をクリアする
			deleteBean.setProjectName("");

			// 画面を更新する
			updateRegisterDevicesTable();
			// The remote-launch table also filters on isRegistered, so unregistering a device must
			// remove its row there too; both tables are rebuilt.
			updateRemoteLauncherDataTable();
			
	            
	        // a project status was set as dirty.
	        if(listener != null){
	            listener.tabPanelEvent(this, 1, 0);
	        }
		} else{
			// 何もしないでメソッドを終了する。
			return;
		}
    }

    /**
     * リモートランチャ対応デバイスを削除する。
     **/
    public void remoteLauncherDataDelete() {
    	// 選択行を取得
    	int[] selectedRow = tableRemoteLauncherData.getSelectedRows();
    	
    	// 1行だけ選択されているかチェックする
    	if(!(tableRemoteLauncherData.getSelectedRowCount() == 1)){
    		// 何もしないでメソッドを終了する。
    		return;
    	}

    	// As with registered devices, the command only proceeds when exactly one row is selected
    	// and the user confirms.
    	JOptionPane pane = new JOptionPane(
				Resource.format("Bluetooth.common.message.delete.remoteLauncher", String.valueOf(tableRemoteLauncherData.getSelectedRowCount())),
				JOptionPane.QUESTION_MESSAGE, 
				JOptionPane.YES_NO_OPTION);
		
		JDialog dialog = pane.createDialog(this, Resource.getString("CONFIRM"));

		dialog.setResizable(false);
		dialog.setVisible(true);
		Object selectedValue = pane.getValue();
		// Rows here are beans that are both remote-launch and registered, in bdbList order, as
		// convertAndFilterDataRemoteLaunch builds them. The loop counts only those beans to find
		// the selected one.
		if(selectedValue instanceof Integer && ((Integer)selectedValue).intValue() == JOptionPane.YES_OPTION){
			// 以下の処理を行う(Projectの削除、画面の更新)
			// 選択された表の行に対応するオブジェクトを登録デバイスリストから探す
			
			int selectedIndex = 0;
			BluetoothDeviceBean deleteBean = null;
			// 表の行数をカウントする。
			for(BluetoothDeviceBean bean : bluetoothBean.getBdbList()){
				
				// Both flags must match the filter in convertAndFilterDataRemoteLaunch, or the row
				// number would point to a different bean.
				if(bean.isRemoteLaunch() && bean.isRegistered()){
					// forループの行数番目の行が、選択された表と同じ場所かチェック
					if(selectedIndex == selectedRow[0]){
						deleteBean = bean;
						break;
					} else {
						selectedIndex = selectedIndex + 1;
					}
				}
			}

			// プロジェクト名をクリアする
			deleteBean.setProjectName("");

			// 画面を更新する
			updateRemoteLauncherDataTable();
			
	            
	        // a project status was set as dirty.
	        if(listener != null){
	            // Only the project name is cleared; the bean stays registered and remote-launch,
	            // so after the rebuild its row remains with an empty app name. The
	            // registered-devices table shows no project name, so it is not rebuilt.
	            listener.tabPanelEvent(this, 1, 0);
	        }
		} else{
			// 何もしないでメソッドを終了する。
			return;
		}
    }    

    /**
     * 追加.
     */
    void add() {
        // Opens the host setup window with an empty initial host. The result is read right after
        // setVisible returns, so the window must block until it closes.
        BluetoothHostSetupWindow setupWin = new BluetoothHostSetupWindow(parent, "");         
        // 親の位置を取得する。
        setupWin.setLocation(parent.getShowLocation(setupWin.getWidth(), setupWin.getHeight(), tabwin));
        setupWin.setVisible(true);

        if (!setupWin.isCanceled()) {
            // The new host goes to the end of the model; the Add button state is then recomputed
            // because the count grew.
            hostListModel.addElement(setupWin.getHost());
            changeButtonState();
            
            // a project status was set as dirty.
            if(listener != null){
                listener.tabPanelEvent(this, 1, 0);
            }
        }
    }

    /**
     * 編集.
     */
    void edit() {
        // Runs from the Edit button, from a double left click, or from Enter in the list; nothing
        // happens when no row is selected, which is index -1.
        if (listHost.getSelectedIndex() != -1){
            BluetoothHostSetupWindow setupWin = new BluetoothHostSetupWindow(parent, (String)listHost.getSelectedValue());
            // 親の位置を取得する。
            setupWin.setLocation(parent.getShowLocation(setupWin.getWidth(), setupWin.getHeight(), tabwin));
            setupWin.setVisible(true);

            if (!setupWin.isCanceled()) {
                // Replaces the entry at the same index, so the list keeps its length and order.
                hostListModel.set(listHost.getSelectedIndex(), setupWin.getHost());
                
                // a project status was set as dirty.
                if(listener != null){
                    listener.tabPanelEvent(this, 1, 0);
                }
            }
        }
    }

    /**
     * 削除.
     */
    void hostDelete() {
        if (listHost.getSelectedIndex() != -1){
            // Asks for confirmation first; only YES_OPTION removes the selected host.
            int selected = JOptionPane.showConfirmDialog(this, 
            		Resource.getString("Bluetooth.common.message.delete.info.host"), 
                    Resource.getString("CONFIRM"), 
                    JOptionPane.YES_NO_OPTION);
            
            if (selected == JOptionPane.YES_OPTION) {
                hostListModel.remove(listHost.getSelectedIndex());
                // Removing a host can bring the count below maxConnection again, so Add may be
                // enabled here.
                changeButtonState();
                
                // a project status was set as dirty.
                if(listener != null){
                    listener.tabPanelEvent(this, 1, 0);
                }
            }
        }
    }

    /**
     * codコンボボックスの選択が変わったときのイベントハンドラ.
     */
    void deviceTypeChanged(){
        // a project status was set as dirty.
        if(listener != null){
            // Uses event code 2, unlike the text edits, which use 1.
            listener.tabPanelEvent(this, 2, 0);
        }
    }

    /**
     * scanリスト.
     * @return scanリスト
     */
    private JScrollPane getHostList() {
        // Single selection keeps getSelectedIndex meaning the one host that edit and hostDelete
        // act on.
        listHost.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listHost.setCellRenderer(new BasicListCellRenderer());

        this.scrollPaneListHost = new javax.swing.JScrollPane(listHost);
        
        this.scrollPaneListHost.setPreferredSize(new java.awt.Dimension(250, 70));
        
        // A double click with the left button opens the same edit window as the Edit button.
        listHost.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e)
                    && e.getClickCount() == 2) {
                        edit();
                    }
            }
        });

        // Enter while the list has focus also runs edit.
        listHost.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    edit();
                }
            }
        });

        return this.scrollPaneListHost;
    }

    /**
     * scanパネル.
     * @return scanパネル
     */
    private JPanel getPanelHostlistList() {
      // Built only on the first call; later calls return the same panel, so the list listeners are
      // attached once.
      if (panelHostlistList == null) {
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        // The label sits in column 0 with wide side insets. The list scroll pane sits in column 1
        // and takes all extra width through weightx 1.0 and horizontal fill.
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5,3,5,5);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(7,28,7,28);
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridx = 0;
        hostLabel = new JLabel();
        hostLabel.setText(Resource.getString("Bluetooth.common.caption.scanDevice"));
        panelHostlistList = new JPanel();
        panelHostlistList.setLayout(new GridBagLayout());
        panelHostlistList.add(hostLabel, gridBagConstraints);
        panelHostlistList.add(getHostList(), gridBagConstraints1);
      }
      return panelHostlistList;
    }

    /**
     * addボタン.
     * @return addボタン
     */
    private JButton getAddButton() {
        // Created lazily on the first call. changeButtonState uses the field directly, so this
        // getter must have run before it.
        if (buttonAdd == null) {
            buttonAdd = new JButton();
            buttonAdd.setText(Resource.getString("ADD"));
            // The command "add" matches the add() method of this class.
            buttonAdd.setActionCommand("add");
            buttonAdd.addActionListener(actionListener);
        }
        return buttonAdd;
    }
    
    /**
     * Add Buttonを含むパネル.
     * @return Add Buttonを含むパネル
     */
    private JPanel getAddButtonPanel() {
        // Wrapping the button in its own JPanel keeps it at its preferred size inside the vertical
        // box.
        if (panelButtonAdd == null) {
            panelButtonAdd = new JPanel();
            panelButtonAdd.add(getAddButton(), null);
        }
        return panelButtonAdd;
    }

    /**
     * 編集ボタン.
     * @return 編集ボタン
     */
    private JButton getEditButton() {
        if (buttonEdit == null) {
            buttonEdit = new JButton();
            buttonEdit.setText(Resource.getString("EDIT"));
            // The command "edit" matches edit(), the same method the double click and Enter key
            // call.
            buttonEdit.setActionCommand("edit");
            buttonEdit.addActionListener(actionListener);
        }
        return buttonEdit;
    }
    
    /**
     * 編集Buttonを含むパネル.
     * @return 編集Buttonを含むパネル
     */
    private JPanel getEditButtonPanel() {
        if (panelButtonEdit == null) {
            panelButtonEdit = new JPanel();
            panelButtonEdit.add(getEditButton(), null);
        }
        return panelButtonEdit;
    }

    /**
     * scan削除ボタン.
     * @return scan削除ボタン
     */
    private JButton getHostDeleteButton() {
        if (buttonHostDelete == null) {
            buttonHostDelete = new JButton();
            buttonHostDelete.setText(Resource.getString("REMOVE"));
            // The command "hostDelete" matches hostDelete(), which removes the selected scan host
            // after confirmation.
            buttonHostDelete.setActionCommand("hostDelete");
            buttonHostDelete.addActionListener(actionListener);
        }
        return buttonHostDelete;
    }

    /**
     * 削除ボタンを含むパネル.
     * @return 削除ボタンを含むパネル
     */
    private JPanel getHostDeleteButtonPanel() {
        if (panelButtonHostDelete == null) {
            panelButtonHostDelete = new JPanel();
            panelButtonHostDelete.add(getHostDeleteButton(), null);
        }
        return panelButtonHostDelete;
    }
    
    /**
     * Buttonパネル.
     * @return Buttonパネル
     */
    private JPanel getHostButtonPanel() {
        if (this.panelButtonHost == null) {
            panelButtonHost = new JPanel();
            
            // The Add, Edit and Remove button panels are stacked from top to bottom, east of the
            // host list.
            panelButtonHost.setLayout(new BoxLayout(panelButtonHost, BoxLayout.Y_AXIS));
            panelButtonHost.add(getAddButtonPanel());
            panelButtonHost.add(getEditButtonPanel());
            panelButtonHost.add(getHostDeleteButtonPanel());
        }
            
        return panelButtonHost;
    }

    /**
     * BeanオブジェクトからTable表示用オブジェクトに値をコピー.<br>
     * データのうち、登録済みのデータだけ抽出する。<br>
     * @param arrangeObject Beanオブジェクト
     * @return テーブル表示用オブジェクト
     */
    private List<Vector<String>> convertAndFilterData(List<BluetoothDeviceBean> arrangeObject) {
    	// テーブルに登録する値のリスト
    	List<Vector<String>> listForTable = new ArrayList<Vector<String>>();
    	
        // Each registered bean becomes one row of device name, address and COD label. An index
        // outside 0 to 3 would make labelList.get throw. Unregistered beans give no row, so the
        // row number counts only registered beans.
        for (int i = 0; i < arrangeObject.size(); i++) {
        	// 登録されていないものは除外する。
        	if(!arrangeObject.get(i).isRegistered()){
        		// 何もしない。
        	}else{
        		// Vectorインスタンス作成
        		Vector<String> record = new Vector<String>();

	            // テーブルの3列に登録する値を設定する。
	            // デバイス名称
	        	record.addElement(arrangeObject.get(i).getBluetoothDeviceData().getDeviceName());
	        	// Bluetoothアドレス
	        	record.addElement(arrangeObject.get(i).getBluetoothDeviceData().getBluetoothAddress());
	        	// cod
	        	record.addElement(labelList.get(arrangeObject.get(i).getBluetoothDeviceData().getDeviceTypeComboboxIndex()));
	            
        		// コレクションに追加
	        	listForTable.add(record);
        	}
        }
        return listForTable;
    }
    
    /**
     * BeanオブジェクトからTable表示用オブジェクトに値をコピー.<br>
     * データのうち、登録済みかつリモートランチャ対応のデータだけ抽出する。<br>
     * @param arrangeObject Beanオブジェクト
     * @return テーブル表示用オブジェクト
     */
    private List<Vector<String>> convertAndFilterDataRemoteLaunch(List<BluetoothDeviceBean> arrangeObject) {
    	// テーブルに登録する値のリスト
    	List<Vector<String>> listForTable = new ArrayList<Vector<String>>();
    	
        // A bean becomes a row only when it is both remote-launch and registered. Its four cells
        // are project name, device name, address and COD label. The delete method relies on this
        // same filter and order.
        for (int i = 0; i < arrangeObject.size(); i++) {
        	// リモートランチャ対応でないもの、登録されていないものは除外する。
        	if(!arrangeObject.get(i).isRemoteLaunch() || !arrangeObject.get(i).isRegistered()){
        		// 何もしない。
        	}else{
        		// Vectorインスタンス作成
        		Vector<String> record = new Vector<String>();

        		// テーブルの4列に登録する値を設定する。
	            // アプリ名
        		record.addElement(arrangeObject.get(i).getProjectName());
	            // デバイス名称
	        	record.addElement(arrangeObject.get(i).getBluetoothDeviceData().getDeviceName());
	        	// Bluetoothアドレス
	        	record.addElement(arrangeObject.get(i).getBluetoothDeviceData().getBluetoothAddress());
	        	// cod
	        	record.addElement(labelList.get(arrangeObject.get(i).getBluetoothDeviceData().getDeviceTypeComboboxIndex()));
        		// コレクションに追加
	        	listForTable.add(record);
        	}
        }
        return listForTable;
    }
    
    /** 
     * 登録済みデバイス一覧のテーブル作成.<br>
     * JTableUtilクラスを使用する。<br>
     */
    private void createRegisterDevicesTable(){
    	// 項目名
        String[] resource = {
                Resource.getString("Bluetooth.common.caption.deviceName"),
                Resource.getString("Bluetooth.common.caption.bluetoothAddress"),
                Resource.getString("Bluetooth.common.caption.cod")
            };
        // Each of the three columns gets a WidthBean built from COLUMN_WIDTH for both arguments.
        List<WidthBean> widthList = new ArrayList<WidthBean>();
        widthList.add(new WidthBean(COLUMN_WIDTH, COLUMN_WIDTH));
        widthList.add(new WidthBean(COLUMN_WIDTH, COLUMN_WIDTH));
        widthList.add(new WidthBean(COLUMN_WIDTH, COLUMN_WIDTH));
        // This JTableUtil is kept in a field because updateRegisterDevicesTable calls
        // updateBasicTable on the same instance, so this method must run before any update.
        this.jtuRegisterDevices = new JTableUtil();
        this.tableRegisterDevices = this.jtuRegisterDevices.createBasicTable(
        		resource, 
        		widthList, 
        		ListSelectionModel.MULTIPLE_INTERVAL_SELECTION, 
        		convertAndFilterData(this.bluetoothBean.getBdbList()));
        // The table is wrapped in a scroll pane sized DIMENSION_WIDTH by DIMENSION_HEIGHT, and the
        // panel built in the constructor adds that pane.
        this.scrollPaneRegisterDevices = JTableUtil.createBasicScrollPane(this.tableRegisterDevices, 
        		DIMENSION_WIDTH, 
        		DIMENSION_HEIGHT);
    }

    /** 
     * 登録済みデバイス一覧のテーブル更新.<br>
     * JTableUtilクラスを使用する。<br>
     */
    private void updateRegisterDevicesTable(){
    	// 非表示にする。
    	setVisible(false);
    	
    	// 登録済みデバイス一覧パネルからテーブルを削除する。
    	panelRegisterDevices.remove(this.scrollPaneRegisterDevices);

    	// 初期化
    	this.tableRegisterDevices = this.jtuRegisterDevices.updateBasicTable(convertAndFilterData(this.bluetoothBean.getBdbList()));
        // A new scroll pane wraps the rebuilt table. The old one was removed above, so the panel
        // holds only the new pane.
        this.scrollPaneRegisterDevices = JTableUtil.createBasicScrollPane(this.tableRegisterDevices, 
        		DIMENSION_WIDTH, 
        		DIMENSION_HEIGHT);

        // 登録済みデバイス一覧パネルに置き換えたテーブルを追加する。
        panelRegisterDevices.add(this.scrollPaneRegisterDevices, BorderLayout.CENTER);

        // 表示する。
        setVisible(true);
    }
    
    /** 
     * リモートランチャ対応デバイス一覧のテーブル作成.<br>
     * JTableUtilクラスを使用する。<br>
     */
    private void createRemoteLauncherDataTable(){
    	// 項目名
        String[] resource = {
                Resource.getString("Bluetooth.common.caption.appName"),
                Resource.getString("Bluetooth.common.caption.deviceName"),
                Resource.getString("Bluetooth.common.caption.bluetoothAddress"),
                Resource.getString("Bluetooth.common.caption.cod")
            };
        // Four columns: the app name is the narrow one (120), the address the wide one (180), and
        // device name and COD use 150.
        List<WidthBean> widthList = new ArrayList<WidthBean>();
        widthList.add(new WidthBean(COLUMN_WIDTH_SHORT, COLUMN_WIDTH_SHORT));
        widthList.add(new WidthBean(COLUMN_WIDTH, COLUMN_WIDTH));
        widthList.add(new WidthBean(COLUMN_WIDTH_LONG, COLUMN_WIDTH_LONG));
        widthList.add(new WidthBean(COLUMN_WIDTH, COLUMN_WIDTH));
        // Kept in a field for updateRemoteLauncherDataTable, which reuses this instance.
        this.jtuRemoteLauncherData = new JTableUtil();
        this.tableRemoteLauncherData = this.jtuRemoteLauncherData.createBasicTable(
        		resource, 
        		widthList, 
        		ListSelectionModel.MULTIPLE_INTERVAL_SELECTION, 
        		convertAndFilterDataRemoteLaunch(this.bluetoothBean.getBdbList()));
        // Uses the same scroll pane size as the registered-devices table.
        this.scrollPaneRemoteLauncherData = JTableUtil.createBasicScrollPane(this.tableRemoteLauncherData, 
        		DIMENSION_WIDTH, 
        		DIMENSION_HEIGHT);
    }

    /** 
     * リモートランチャ対応デバイス一覧のテーブル更新.<br>
     * JTableUtilクラスを使用する。<br>
     */
    private void updateRemoteLauncherDataTable(){
    	// 非表示にする。
    	setVisible(false);

    	// リモートランチャ対応デバイス一覧パネルからテーブルを削除する。
        panelRemoteLauncher.remove(this.scrollPaneRemoteLauncherData);
    	
    	//初期化
    	this.tableRemoteLauncherData = this.jtuRemoteLauncherData.updateBasicTable(convertAndFilterDataRemoteLaunch(this.bluetoothBean.getBdbList()));
        // The new scroll pane is added in CENTER while the whole tab is hidden, and the tab is
        // shown again once the swap is done.
        this.scrollPaneRemoteLauncherData = JTableUtil.createBasicScrollPane(this.tableRemoteLauncherData, 
        		DIMENSION_WIDTH, 
        		DIMENSION_HEIGHT);

        // リモートランチャ対応デバイス一覧パネルに置き換えたテーブルを追加する。
        panelRemoteLauncher.add(this.scrollPaneRemoteLauncherData, BorderLayout.CENTER);

        // 表示する。
        setVisible(true);
    }

    /**
     * 入力データチェック.
     * @throws Exception Bluetooth設定に必要な項目が一つでも入っていない場合
     */
    public void checkInput() throws Exception {
        // デバイス名
        if ("".equals(panelOwnBuluetoothDevice.getTxtDeviceName().getText())) {
            // Fields are checked in screen order, and the first empty one stops the check. All six
            // address octets report the same caption.
            throw new Exception(Resource.format("EMP_VAL_WNG", Resource.getString("Bluetooth.common.caption.deviceName")));
        }
        // デバイスアドレス1
        if ("".equals(panelOwnBuluetoothDevice.getTxtDeviceAddress1().getText())) {
            throw new Exception(Resource.format("EMP_VAL_WNG", Resource.getString("Bluetooth.common.caption.bluetoothAddress")));
        }
        // デバイスアドレス2
        if ("".equals(panelOwnBuluetoothDevice.getTxtDeviceAddress2().getText())) {
            throw new Exception(Resource.format("EMP_VAL_WNG", Resource.getString("Bluetooth.common.caption.bluetoothAddress")));
        }
        // デバイスアドレス3
        if ("".equals(panelOwnBuluetoothDevice.getTxtDeviceAddress3().getText())) {
            throw new Exception(Resource.format("EMP_VAL_WNG", Resource.getString("Bluetooth.common.caption.bluetoothAddress")));
        }
        // デバイスアドレス4
        if ("".equals(panelOwnBuluetoothDevice.getTxtDeviceAddress4().getText())) {
            throw new Exception(Resource.format("EMP_VAL_WNG", Resource.getString("Bluetooth.common.caption.bluetoothAddress")));
        }
        // デバイスアドレス5
        if ("".equals(panelOwnBuluetoothDevice.getTxtDeviceAddress5().getText())) {
            throw new Exception(Resource.format("EMP_VAL_WNG", Resource.getString("Bluetooth.common.caption.bluetoothAddress")));
        }
        // デバイスアドレス6
        if ("".equals(panelOwnBuluetoothDevice.getTxtDeviceAddress6().getText())) {
            throw new Exception(Resource.format("EMP_VAL_WNG", Resource.getString("Bluetooth.common.caption.bluetoothAddress")));
        }
        // 16進欄データ
        if ("".equals(panelOwnBuluetoothDevice.getTxtSpecData().getText())) {
            throw new Exception(Resource.format("EMP_VAL_WNG", Resource.getString("Bluetooth.common.caption.specData")));
        }
        // ローカルネーム
        if ("".equals(panelOwnBuluetoothDevice.getTxtLocalName().getText())) {
            throw new Exception(Resource.format("EMP_VAL_WNG", Resource.getString("Bluetooth.common.caption.localName")));
        }
        // uuid
        if ("".equals(panelOwnBuluetoothDevice.getTxtUuid().getText())) {
            throw new Exception(Resource.format("EMP_VAL_WNG", Resource.getString("Bluetooth.common.caption.uuid")));
        }
    }
    
    /**
     * 入力内容フォーマットチェック.
     * @throws Exception Bluetooth設定に必要な項目のフォーマットが正しくない場合
     */
    public void checkFormat() throws Exception {
        // デバイス名の入力データのチェック
        if (panelOwnBuluetoothDevice.getTxtDeviceName().getText().getBytes().length > MAXBYTES_DEVICE_NAME) {
            // getBytes() uses the platform default charset, so the 32-byte limit depends on how
            // that charset encodes the name; 33 ASCII characters fail.
            throw new Exception(Resource.format("WRNG_VAL_WNG", Resource.getString("Bluetooth.common.caption.deviceName")));
        }
        // デバイスアドレス1の入力データのチェック
        if (panelOwnBuluetoothDevice.getTxtDeviceAddress1().getText().getBytes().length != 2) {
            // Each octet must be exactly two bytes and parse as base 16: "0a" passes, "0G" fails
            // parseInt, and "A" fails the length test.
            throw new Exception(Resource.format("WRNG_VAL_WNG", Resource.getString("Bluetooth.common.caption.bluetoothAddress")));
        }
        try{
            // 16進数として解釈できるかparseIntによりチェックする
            Integer.parseInt(panelOwnBuluetoothDevice.getTxtDeviceAddress1().getText(), 16);
           }catch(Exception ex){
            throw new Exception(Resource.format("WRNG_VAL_WNG", Resource.getString("Bluetooth.common.caption.bluetoothAddress")));
           }
        // デバイスアドレス2の入力データのチェック
        if (panelOwnBuluetoothDevice.getTxtDeviceAddress2().getText().getBytes().length != 2) {
            throw new Exception(Resource.format("WRNG_VAL_WNG", Resource.getString("Bluetooth.common.caption.bluetoothAddress")));
        }
        try{
            // 16進数として解釈できるかparseIntによりチェックする
            Integer.parseInt(panelOwnBuluetoothDevice.getTxtDeviceAddress2().getText(), 16);
           }catch(Exception ex){
            throw new Exception(Resource.format("WRNG_VAL_WNG", Resource.getString("Bluetooth.common.caption.bluetoothAddress")));
           }
        // デバイスアドレス3の入力データのチェック
        if (panelOwnBuluetoothDevice.getTxtDeviceAddress3().getText().getBytes().length != 2) {
            throw new Exception(Resource.format("WRNG_VAL_WNG", Resource.getString("Bluetooth.common.caption.bluetoothAddress")));
        }
        try{
            // 16進数として解釈できるかparseIntによりチェックする
            Integer.parseInt(panelOwnBuluetoothDevice.getTxtDeviceAddress3().getText(), 16);
           }catch(Exception ex){
            throw new Exception(Resource.format("WRNG_VAL_WNG", Resource.getString("Bluetooth.common.caption.bluetoothAddress")));
           }
        // デバイスアドレス4の入力データのチェック
        if (panelOwnBuluetoothDevice.getTxtDeviceAddress4().getText().getBytes().length != 2) {
            throw new Exception(Resource.format("WRNG_VAL_WNG", Resource.getString("Bluetooth.common.caption.bluetoothAddress")));
        }
        try{
            // 16進数として解釈できるかparseIntによりチェックする
            Integer.parseInt(panelOwnBuluetoothDevice.getTxtDeviceAddress4().getText(), 16);
           }catch(Exception ex){
            throw new Exception(Resource.format("WRNG_VAL_WNG", Resource.getString("Bluetooth.common.caption.bluetoothAddress")));
           }
        // デバイスアドレス5の入力データのチェック
        if (panelOwnBuluetoothDevice.getTxtDeviceAddress5().getText().getBytes().length != 2) {
            throw new Exception(Resource.format("WRNG_VAL_WNG", Resource.getString("Bluetooth.common.caption.bluetoothAddress")));
        }
        try{
            // 16進数として解釈できるかparseIntによりチェックする
            Integer.parseInt(panelOwnBuluetoothDevice.getTxtDeviceAddress5().getText(), 16);
           }catch(Exception ex){
            throw new Exception(Resource.format("WRNG_VAL_WNG", Resource.getString("Bluetooth.common.caption.bluetoothAddress")));
           }
        // デバイスアドレス6の入力データのチェック
        if (panelOwnBuluetoothDevice.getTxtDeviceAddress6().getText().getBytes().length != 2) {
            throw new Exception(Resource.format("WRNG_VAL_WNG", Resource.getString("Bluetooth.common.caption.bluetoothAddress")));
        }
        try{
            // 16進数として解釈できるかparseIntによりチェックする
            Integer.parseInt(panelOwnBuluetoothDevice.getTxtDeviceAddress6().getText(), 16);
           }catch(Exception ex){
            throw new Exception(Resource.format("WRNG_VAL_WNG", Resource.getString("Bluetooth.common.caption.bluetoothAddress")));
           }

        // 16進データの入力データのチェック
        try{
            // 16進数のみの入力データか、checkHexによりチェックする
        	if(!CheckUtil.checkHex(panelOwnBuluetoothDevice.getTxtSpecData().getText())){
        		throw new Exception();
        	}
           }catch(Exception ex){
            throw new Exception(Resource.format("WRNG_VAL_WNG", Resource.getString("Bluetooth.common.caption.specData")));
           }
        // UUIDの入力データのチェック
        if (panelOwnBuluetoothDevice.getTxtUuid().getText().getBytes().length > 4) {
            // At most four bytes, and the value must parse in base 10: "0123" passes as 123, while
            // "12a" fails.
            throw new Exception(Resource.format("WRNG_VAL_WNG", Resource.getString("Bluetooth.common.caption.uuid")));
        }
        try{
            // 10進数として解釈できるかparseIntによりチェックする
        	Integer.parseInt(panelOwnBuluetoothDevice.getTxtUuid().getText(),10);
           }catch(Exception ex2){
            throw new Exception(Resource.format("WRNG_VAL_WNG", Resource.getString("Bluetooth.common.caption.uuid")));
           }
    }
    
    /*
     * For EditWindowInterface.
     */
    /**
     * キャンセル時動作.
     * @return 常にfalse
     */
    public boolean isCanceled() {
        // Always false: this tab has no cancel state of its own.
        return false;
    }
    
    /**
     * Bluetoothデータを取得.
     * @return Bluetoothデータ
     */
    public List<BluetoothDeviceBean> getBluetoothDeviceBean() {
        // Returns the same list object the tables are built from and the delete methods change
        // flags on.
        return this.bluetoothBean.getBdbList();
    }
    
    /**
     * Bluetooth設定を取得.
     * @return Bluetooth設定
     */
    public BluetoothBean getBluetoothBean() {
        // Gives other code the bean this tab edits, including the own-device data the constructor
        // may have created.
        return this.bluetoothBean;
    }
}
