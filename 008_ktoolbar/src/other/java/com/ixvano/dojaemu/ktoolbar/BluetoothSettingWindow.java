/*
 * Builds a settings tab that edits three things: the emulator's own Bluetooth identity, a list of
 * registered remote devices, and a scanning host. The values are stored in an INI-style file named
 * bluetooth.properties under the lib folder of the emu.home system property. The constructor
 * assembles the widget tree through lazily created getters, then loadValue fills the widgets from
 * the file, writing defaults first if reading fails. Text edits, row deletions and device-type
 * changes are reported to the inherited listener, and set validates the input and writes it back.
 * Nested document classes filter keystrokes, and a table model keeps device objects parallel to
 * the table rows.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.StyleConstants;

/**
 * The instance is registered as the DocumentListener on the name, address and host documents, so
 * every edit in those fields reaches the three update methods below.
 */
public class BluetoothSettingWindow extends TabPanel implements DocumentListener
{
    private JPanel mainContainer = null;
// メインパネルを作るための下位JPanel
    private JPanel ownBTPanel = null;
    private JPanel scanningBTPanel = null;
    private JPanel registeredBTPanel = null;
// OwnBTPanel用の変数群
    private JLabel deviceNameLabel = null;
    private JTextField deviceNameField = null;
    private JLabel bdAddrLabel = null;
    private JPanel bdaddrPanel = null;
    private JLabel deviceTypeLabel = null;
    private JComboBox codListBox = null;
// Scanning BluetoothPanel用の変数群
    private JTextField hostField = null;
    private JPanel flowPanel = null;
    private JLabel hostLabel = null;
// RegisteredBluetoothPanel用の変数群
    private JScrollPane jScrollPane = null;
    private JTable registeredDevice = null;
    private JButton deleteButton = null;
    private JPanel buttonPanel = null;
// JTableの内容を保持するTableModel
    private DefaultTableModel defaultTableModel = null;
// タブウィンドウを保持
    private AbstractWindow tabwin;
// 以下は共通変数群
    private JTextField[] bdAddrFields;
// Registered Deviceの選択状態保持用
    int currentRegisteredDeviceIndex = -1;
    /**
     * Visible width, in columns, of both the device name field and the host field.
     */
    private final static int FIELD_COLUMNS = 25;
    /**
     * Used both as the visible width and as the LimitedHexDocument limit of each address octet
     * field; set() also demands exactly two characters per field.
     */
    private final static int BD_ADDR_COLUMNS = 2;
    // プロパティファイル
    private final static String PROPS_FILE = "bluetooth.properties";
    // 自分＜エミュレータ＞自身のBLUETOOTH情報用
    private final static String OWN_SECTION = "OwnDevice";
    // 登録済みデバイス情報セクション用
    private final static String REGISTERED_DEVICE_SECTION = "RegisteredDevice";
    // スキャニングデバイスHOST設定用
    private final static String SCANNING_SECTION = "ScanningDevice";

    /**
     * Item keys shared by the sections; registered devices use sections named RegisteredDevice
     * followed by an index from 0 up to MAX_DEVICES - 1.
     */
    private final static String DEVICE_TYPE_ITEM_KEY = "deviceType";
    private final static String DEVICE_NAME_ITEM_KEY = "deviceName";
    private final static String BD_ADDR_ITEM_KEY = "deviceAddr";
    private final static String LAST_SELECTED_ITEM_KEY = "lastSelected";
    private final static String HOST_ITEM_KEY = "host";
    // 登録可能最大デバイス数＜入力可能＞
    private final static int MAX_DEVICES = 10;
    // デバイスタイプのCOD値
    private final static int COD_VALUE_MOBILE = 0x204;
    /**
     * Combo index 0 maps to COD_VALUE_MOBILE and index 1 to this value; a stored type that is
     * neither of the two is shown, and later saved, as PC.
     */
    private final static int COD_VALUE_PC = 0x104;

    /**
     * Display labels for the two device types, indexed like the combo box entries; BluetoothDevice
     * also reads them to fill the type column of the table.
     */
    private final String[] codLabel = new String[2];

    /**
     * This constructor builds no widgets and loads nothing, so every component field stays null.
     */
    public BluetoothSettingWindow() {
    }

    public BluetoothSettingWindow(AbstractWindow tabwin) {
        super(tabwin);
        this.tabwin = tabwin;
        // The labels must be filled before getMainContainer runs, because getCodListBox adds them
        // as the combo items.
        codLabel[0] = Resource.getString("BT_COD_LABEL_MOBILE");
        codLabel[1] = Resource.getString("BT_COD_LABEL_PC");
        this.setLayout(new BorderLayout());
        // Must come before loadValue, which writes directly into deviceNameField, codListBox and
        // hostField; only the getters called from here create those fields.
        this.add(getMainContainer(), BorderLayout.NORTH);
        loadValue();
    }

    /**
     * Fixed size, independent of the actual content.
     */
    public Dimension getPreferredSize() {
        return new Dimension(300, 400);
    }

    /**
     * All three DocumentListener methods send event code 1 with argument 0, so any insert, remove
     * or attribute change marks the tab the same way; deviceTypeChanged uses code 2 instead.
     */
    public void changedUpdate(DocumentEvent e) {
        if (listener != null) {
            listener.tabPanelEvent(this, 1, 0);
        }
    }

    public void insertUpdate(DocumentEvent e) {
        if (listener != null) {
            listener.tabPanelEvent(this, 1, 0);
        }
    }

    public void removeUpdate(DocumentEvent e) {
        if (listener != null) {
            listener.tabPanelEvent(this, 1, 0);
        }
    }

    /**
     * Splits the address into two-character pieces, one per field. For example, "1122334" gives
     * "11", "22" and "33"; substring(6,8) then throws, so the fourth field gets "00" and the
     * trailing "4" is dropped. Fields five and six also get "00", and characters past the twelfth
     * are ignored.
     */
    private void setBdAddrValue(String s) {
        JTextField[] fields = getBDAddrFields();
        for (int i = 0;i < fields.length;i++) {
            try {
                fields[i].setText(s.substring(i * 2,i * 2 + 2));
            } catch (StringIndexOutOfBoundsException e) {
                fields[i].setText("00");  // アドレス文字列が短い場合は00とする
            }
        }
    }

    private void loadValue() {
        Object value = null;
        // The same path is rebuilt in set(), so reading and writing use one file.
        IniFileEntity entity = new IniFileEntity(System.getProperty("emu.home") + File.separator +                    "lib" + File.separator + PROPS_FILE);
        try {
            entity.read();
        } catch (Exception e) {
            // A message is printed only for a RuntimeException; a checked exception leads silently
            // to the defaults below.
            if (e instanceof RuntimeException)
                System.err.println(Resource.format("READ_ERR",entity.getName()));
// ファイルが存在しないなら
            IniFileEntity target=new IniFileEntity(System.getProperty("emu.home") + File.separator +                    "lib" + File.separator + PROPS_FILE);
// デフォルトデータをセット
            target.setSectionAttribute(OWN_SECTION,DEVICE_NAME_ITEM_KEY            ,"DoJaBluetooth");            
            // Defaults cover only the own device and the host, with no RegisteredDevice sections,
            // so the table starts empty.
            target.setSectionAttribute(OWN_SECTION,BD_ADDR_ITEM_KEY     ,"112233445566" );
            target.setSectionAttribute(OWN_SECTION,DEVICE_TYPE_ITEM_KEY ,"" + COD_VALUE_MOBILE );            
            target.setSectionAttribute(SCANNING_SECTION,HOST_ITEM_KEY                 ,"localhost" );            
            // If save throws, entity stays the object whose read failed, and the loading below
            // still runs against it.
            try {
// ファイルを作る
                target.save();
// ファイルが作れたなら本体を交換
                entity=target;
            } catch (IOException dummyE0) { // 作れないなら何もできない×オプション扱い
            }
        }
// ownBluetoothパラメータ読み込み　Beginnning-------------------------------
        deviceNameField.setText(entity.getSectionAttribute(OWN_SECTION,DEVICE_NAME_ITEM_KEY));
        int typeValue=0;
        int comboIndex=0;
        try {
            // A value that is not a decimal integer, including null, makes parseInt throw
            // NumberFormatException, which falls back to PC.
            typeValue=Integer.parseInt(entity.getSectionAttribute(OWN_SECTION,DEVICE_TYPE_ITEM_KEY));
        } catch (NumberFormatException dummyE) {
            typeValue=COD_VALUE_PC; // PC
        }
        // Example: a stored "516" (0x204) selects index 0; "260" (0x104) and any other number such
        // as "999" select index 1.
        switch (typeValue) {
            case COD_VALUE_PC:
                comboIndex = 1;
                break;
            case COD_VALUE_MOBILE:
                comboIndex = 0;
                break;
            default:
                comboIndex = 1;
        }
        codListBox.setSelectedIndex( comboIndex );
        String bd=entity.getSectionAttribute( OWN_SECTION , BD_ADDR_ITEM_KEY );
        // With no stored address, the six octet fields stay empty, and set() will refuse them
        // until they are filled.
        if (bd!=null) {
            setBdAddrValue(bd);
        }
// ownBluetoothパラメータ読み込み　End---------------------------------------
// ここでHOSTをセットする
        hostField.setText( entity.getSectionAttribute( SCANNING_SECTION , HOST_ITEM_KEY) );
// RegisteredDeviceTabをセットする
        BluetoothDevice[] array=new BluetoothDevice[MAX_DEVICES];
        int index=0;
        BluetoothDevice target;
        String name;
        String deviceAddr;
        String deviceCod;
        String lastSelected;
// registeredDeviceごとにセットされる
        for( int i = 0 ; i<MAX_DEVICES ; i++) {
            name=entity.getSectionAttribute(REGISTERED_DEVICE_SECTION+i ,DEVICE_NAME_ITEM_KEY );
            deviceAddr=entity.getSectionAttribute(REGISTERED_DEVICE_SECTION+i ,BD_ADDR_ITEM_KEY );
            deviceCod=entity.getSectionAttribute(REGISTERED_DEVICE_SECTION+i ,DEVICE_TYPE_ITEM_KEY );
            lastSelected=entity.getSectionAttribute(REGISTERED_DEVICE_SECTION+i ,LAST_SELECTED_ITEM_KEY );
            if(name==null || name.equals("")) {
// 無効値なら即終わり
                break;
            } else {
                target=new BluetoothDevice(name,deviceAddr,deviceCod);
                target.setLastSelected( lastSelected );
                array[i]=target;
                index++;    // Lengthに全入力数を保持する
            }
        } // for
        // The second argument is the last index, not a count; with three devices, index is 3 and
        // quicksort runs over positions 0 to 2. The result is ordered by lastSelected, largest
        // first.
        if (index > 0)  // 最後のインデックスまでを並べ替える
            sortDeviceList( array,index - 1 );  // Array配列はクイックソートされる
// JTableにDeviceを保持させるためのTableModelを作成
        defaultTableModel
                = new BluetoothSettingWindow.BTDeviceTableModel( this, array );
        this.getRegisteredDevice().setModel(defaultTableModel);
// RegisteredDeviceTabの動的データをセットした
    }

    void cancel() {
// ここで何も処理する必要はない
    }

    /**
     * Returns false and moves focus to the offending field on the first validation failure,
     * writing nothing; it returns true only after a successful save.
     */
    boolean set() {
        String n = deviceNameField.getText().trim();
        JTextField[] bdAddrFields = getBDAddrFields();
        String[] values;
        values = new String[bdAddrFields.length];
        String bdAddrValue = "";
        String host = hostField.getText().trim();
        // The name is trimmed first, so a name of only spaces counts as empty.
        if (n.length() == 0) {
            parent.showDialog( 
                Resource.format("INPUT_EMPTY_ERR",Resource.getString("BT_NAME_LABEL"))
            ,this
            ,2 
            );
            deviceNameField.requestFocus();
            return false;
        }
// bdaddr characters is 6 characters from 0x00 to 0xFF length 12
// bdAddr(number):16 0xFF FF FF FF FF FF
// 各テキストフィールドは2文字で入力済みである
        for (int i = 0;i < bdAddrFields.length;i++) {
            values[ i ] = bdAddrFields[ i ].getText();
            if ((values[ i ]).length() != 2) {        // 2文字ではない
                parent.showDialog( 
                    Resource.format("INPUT_EMPTY_ERR",Resource.getString("BT_ADDR_LABRL"))
                ,this
                ,2 
                );
                bdAddrFields[ i ].requestFocus();
                return false;
            } else
                bdAddrValue += values[ i ];
        }
        // A fresh entity is filled without reading the file first, so it holds only the values set
        // below.
        IniFileEntity entity = new IniFileEntity(System.getProperty("emu.home") + File.separator +                "lib" + File.separator +                 PROPS_FILE);
        entity.setSectionAttribute(OWN_SECTION,DEVICE_NAME_ITEM_KEY,n);
        entity.setSectionAttribute(OWN_SECTION,BD_ADDR_ITEM_KEY,bdAddrValue);
        // Index 0 stores "516" (0x204 in decimal); any other index stores "260".
        entity.setSectionAttribute(OWN_SECTION,DEVICE_TYPE_ITEM_KEY
            ,""+( (this.codListBox.getSelectedIndex()==0) ? COD_VALUE_MOBILE : COD_VALUE_PC ) );

        // Devices are written in current table order and renumbered from section 0. After deleting
        // row 1 of three, the former row 2 is saved as RegisteredDevice1.
        BluetoothDevice[] saveArray
                =((BTDeviceTableModel)defaultTableModel).getDeviceArray();
        String section;
// デバイス情報群をプロパティファイルに保存する
        for ( int i=0 ; i<saveArray.length ; i++ ) {
            section = REGISTERED_DEVICE_SECTION + i;
            entity.setSectionAttribute(section,DEVICE_NAME_ITEM_KEY
                , saveArray[ i ].getDeviceName() );
            entity.setSectionAttribute(section,BD_ADDR_ITEM_KEY
                , saveArray[ i ].getDeviceAddr() );
            entity.setSectionAttribute(section,DEVICE_TYPE_ITEM_KEY
                , ""+saveArray[ i ].getDeviceCodValue() );
            entity.setSectionAttribute(section,LAST_SELECTED_ITEM_KEY
                , saveArray[ i ].getLastSelectedStr() );
        }
// HOST情報を保存する
        entity.setSectionAttribute(SCANNING_SECTION,HOST_ITEM_KEY,host);
        // A failed write is reported on stderr and false is returned.
        try {
            entity.save();
            return true;
        } catch (IOException dummyE0) { // 作れないなら何もできない×オプション扱い
            System.err.println(Resource.format("WRITE_ERR",entity.getName()));
            return false;
        }
    }

    /**
     * Acts only when the table's valueChanged override has recorded a row; -1 means nothing is
     * selected.
     */
    void delete() {
        if ( currentRegisteredDeviceIndex!=-1 ) {
            if (JOptionPane.showConfirmDialog( this, Resource.getString("BT_DEL_MSG"),Resource.getString("BT_DEL_TITLE")                 ,JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION ) {
                // The overridden removeRow also drops the device from internalData, which keeps
                // getDeviceArray aligned with the rows. Resetting the index makes a second press
                // without a new selection do nothing.
                defaultTableModel.removeRow( currentRegisteredDeviceIndex );
                currentRegisteredDeviceIndex = -1;
                if (listener != null) {
                    listener.tabPanelEvent(this, 1, 0);
                }
            }
        } // if
    }

    void deviceTypeChanged() {
// CODタイプの変更を通知する
        if (listener != null) {
            listener.tabPanelEvent(this, 2, 0);
        }
    }

    /**
     * Exchanges two slots in place; a and b may be equal.
     */
    private void swap(BluetoothDevice[] array,int a,int b) {
        BluetoothDevice buf;
        buf=array[ a ];
        array[ a ] = array[ b ];
        array[ b ] = buf;
    }

    /**
     * Partitions around the lastSelected value of the middle element. The left scan skips keys
     * greater than the pivot and the right scan skips smaller ones, so the result is descending.
     * Example: keys [5,9,1] use pivot 9; the scans swap positions 0 and 1 to give [9,5,1], and the
     * recursion on positions 1 to 2 leaves that order unchanged.
     */
    private void quicksort(BluetoothDevice[] array,int left,int right) {
        int l=left,r=right;
        long p=array[ (left + right) / 2 ].getLastSelected();
        while (true) {
            while (array[ l ].getLastSelected() > p) l++;
            while (array[ r ].getLastSelected() < p) r--;
            if (l <= r) swap(array,l++,r--);
            if (l > r) break;
        }
        if (left < r) quicksort(array,left,r);
        if (l < right) quicksort(array,l,right);
    }
// 配列データをクイックソートする
    private void sortDeviceList(BluetoothDevice[] array,int length) {
        quicksort(array,0,length);
    }
    /**
     * The own-device panel goes north, the table in the centre and the host panel south; each
     * getter builds its part only on the first call.
     */
    private javax.swing.JPanel getMainContainer() {
    	if (mainContainer == null) {
    		mainContainer = new javax.swing.JPanel();
    		mainContainer.setLayout(new BorderLayout());
    		mainContainer.add(getOwnBTPanel(), BorderLayout.NORTH);
            mainContainer.add(getRegisteredBTPanel(), BorderLayout.CENTER);
            mainContainer.add(getScanningBTPanel(), BorderLayout.SOUTH);
    	}
    	return mainContainer;
    }
    /**
     * Column 0 holds the labels and column 1 the inputs: row 0 is the name, row 1 the address
     * octets and row 2 the device type.
     */
    private javax.swing.JPanel getOwnBTPanel() {
    	if (ownBTPanel == null) {
    		GridBagConstraints constraints3 = new GridBagConstraints();
    		constraints3.gridx = 1;
    		constraints3.anchor = GridBagConstraints.WEST;
    		constraints3.gridheight = 1;
    		constraints3.gridy = 1;
    		GridBagConstraints constraints1 = new GridBagConstraints();
    		constraints1.gridx = 0;
    		constraints1.gridy = 2;
    		GridBagConstraints constraints2 = new GridBagConstraints();
    		constraints2.gridx = 0;
    		constraints2.gridy = 1;
    		constraints2.insets = new Insets(0, 10, 0, 10);
    		GridBagConstraints constraints = new GridBagConstraints();
    		constraints.fill = GridBagConstraints.NONE;
    		constraints.gridx = 1;
    		constraints.gridy = 2;
    		constraints.anchor = GridBagConstraints.WEST;
    		constraints.insets = new Insets(3, 0, 0, 3);
    		constraints.weightx = 1.0D;
    		deviceTypeLabel = new javax.swing.JLabel();
    		deviceTypeLabel.setText(Resource.getString("BT_COD_LABEL"));
    		bdAddrLabel = new javax.swing.JLabel();
    		bdAddrLabel.setText(Resource.getString("BT_ADDR_LABRL"));
    		GridBagConstraints constraints31 = new GridBagConstraints();
    		constraints31.fill = GridBagConstraints.NONE;
    		constraints31.gridy = 0;
    		constraints31.weightx = 1.0;
    		constraints31.anchor = GridBagConstraints.WEST;
    		constraints31.insets = new Insets(3, 0, 3, 0);
    		constraints31.gridx = 1;
    		GridBagConstraints constraints21 = new GridBagConstraints();
    		constraints21.insets = new Insets(5, 5, 5, 5);
    		constraints21.gridy = 0;
    		constraints21.anchor = GridBagConstraints.CENTER;
    		constraints21.gridx = 0;
    		deviceNameLabel = new javax.swing.JLabel();
    		deviceNameLabel.setText(Resource.getString("BT_NAME_LABEL"));
    		ownBTPanel = new javax.swing.JPanel();
    		ownBTPanel.setLayout(new GridBagLayout());
    		ownBTPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null,Resource.getString("BT_OWN_DEVICE_BORDER_TITLE"),javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,javax.swing.border.TitledBorder.DEFAULT_POSITION,null,null));
    		ownBTPanel.add(deviceNameLabel, constraints21);
    		ownBTPanel.add(getDeviceNameField(), constraints31);
    		ownBTPanel.add(bdAddrLabel, constraints2);
    		ownBTPanel.add(getBdaddrPanel(), constraints3);
    		ownBTPanel.add(deviceTypeLabel, constraints1);
    		ownBTPanel.add(getCodListBox(), constraints);
    	}
    	return ownBTPanel;
    }
    
    /**
     * Left-aligned with no horizontal gap, holding only the host label and field panel.
     */
    private javax.swing.JPanel getScanningBTPanel() {
    	if (scanningBTPanel == null) {
    		FlowLayout flowLayout = new FlowLayout();
    		flowLayout.setAlignment(java.awt.FlowLayout.LEFT);
    		flowLayout.setHgap(0);
    		scanningBTPanel = new javax.swing.JPanel();
    		scanningBTPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null,Resource.getString("BT_SCAN_DEVICE_BORDER_TITLE"),javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,javax.swing.border.TitledBorder.DEFAULT_POSITION,null,null));
    		scanningBTPanel.setLayout(flowLayout);
    		scanningBTPanel.add(getFlowPanel(), null);
    	}
    	return scanningBTPanel;
    }
    /**
     * The device table fills the centre inside its scroll pane, and the delete button sits on the
     * east side.
     */
    private javax.swing.JPanel getRegisteredBTPanel() {
    	if (registeredBTPanel == null) {
    		registeredBTPanel = new javax.swing.JPanel();
    		registeredBTPanel.setLayout(new BorderLayout());
    		registeredBTPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null,Resource.getString("BT_REG_DEVICE_BORDER_TITLE"),javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,javax.swing.border.TitledBorder.DEFAULT_POSITION,null,null));
    		registeredBTPanel.add(getJScrollPane(), BorderLayout.CENTER);
    		registeredBTPanel.add(getButtonPanel(), BorderLayout.EAST);
    	}
    	return registeredBTPanel;
    }
    /**
     * The columns set by the constructor are replaced by FIELD_COLUMNS, while the document caps
     * the text at 32 letters or digits. The listener is attached after setDocument because a
     * listener on the replaced document would no longer hear edits.
     */
    private JTextField getDeviceNameField() {
    	if (deviceNameField == null) {
    		deviceNameField = new JTextField( 32 );
    		deviceNameField.setColumns( FIELD_COLUMNS );
    		deviceNameField.setDocument( new HalfLetterAndNumberDocument(this,32)); // 32Byte=32Charcters
    		deviceNameField.getDocument().addDocumentListener(this);
    	}
    	return deviceNameField;
    }
    /**
     * Six octet fields are joined by five ":" labels; the last field is added after the loop, so
     * no colon trails it.
     */
    private JPanel getBdaddrPanel() {
    	if ( bdaddrPanel==null ) {
            FlowLayout layout=new FlowLayout();
            layout.setAlignment(FlowLayout.LEFT);
            layout.setVgap(2);
            layout.setHgap(0);
    		bdaddrPanel = new JPanel();
            bdaddrPanel.setLayout(layout);
    		JTextField[] fields = getBDAddrFields();
            int i = 0;
    		while (i < fields.length - 1) {
    			bdaddrPanel.add(fields[ i ]);
    			bdaddrPanel.add(new JLabel(":"));
    			i++;
    		}
    		bdaddrPanel.add(fields[ i ]);
        }
		return bdaddrPanel;
}
    /**
     * The item order must match the index mapping used in loadValue and set. The action command
     * carries the name of the deviceTypeChanged method.
     */
    private javax.swing.JComboBox getCodListBox() {
    	if (codListBox == null) {
    		codListBox = new javax.swing.JComboBox();
            codListBox.addItem( codLabel[0] );
            codListBox.addItem( codLabel[1] );
			codListBox.setActionCommand("deviceTypeChanged");
    		codListBox.addActionListener(new ActionDispatcher(this));
    	}
    	return codListBox;
    }
    /**
     * Created once and shared by getBdaddrPanel, setBdAddrValue and set, so all three see the same
     * six fields. Each listener is added after its document is installed.
     */
    private JTextField[] getBDAddrFields() {
        if (bdAddrFields == null) {
            bdAddrFields = new JTextField[6]; // Address用
            for (int i = 0;i < bdAddrFields.length;i++) {
                bdAddrFields[ i ] = new JTextField();
                bdAddrFields[ i ].setColumns(BD_ADDR_COLUMNS);
                bdAddrFields[ i ].setDocument(new BluetoothSettingWindow.LimitedHexDocument(this,BD_ADDR_COLUMNS));
                bdAddrFields[i].getDocument().addDocumentListener(this);
            }
        }
        return bdAddrFields;
    }
    /**
     * The listener is attached after setDocument so that edits in the installed document reach
     * this tab.
     */
    private JTextField getHostField() {
    	if (hostField == null) {
    		hostField = new JTextField();
    		hostField.setColumns( FIELD_COLUMNS );
    		hostField.setDocument( new HostInfoDocument( 255 ));
    		hostField.getDocument().addDocumentListener(this);
    	}
    	return hostField;
    }
    /**
     * The label sits in column 0 with wide side insets, and the host field fills column 1
     * horizontally with weightx 1.
     */
    private JPanel getFlowPanel() {
    	if (flowPanel == null) {
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
    		gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
    		gridBagConstraints11.gridx = 1;
    		gridBagConstraints11.gridy = 0;
    		gridBagConstraints11.weightx = 1.0D;
    		gridBagConstraints11.insets = new Insets(5, 3, 5, 5);
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
    		gridBagConstraints12.insets = new Insets(7, 28, 7, 28);
    		gridBagConstraints12.gridy = 0;
    		gridBagConstraints12.gridx = 0;
    		hostLabel = new javax.swing.JLabel();
    		hostLabel.setText(Resource.getString("BT_SCAN_DEVICE_LABEL"));
    		flowPanel = new javax.swing.JPanel();
    		flowPanel.setLayout(new GridBagLayout());
    		flowPanel.add(hostLabel, gridBagConstraints12);
    		flowPanel.add(getHostField(), gridBagConstraints11);
    	}
    	return flowPanel;
    }
    /**
     * The preferred size sets the visible area of the table.
     */
    private javax.swing.JScrollPane getJScrollPane() {
    	if (jScrollPane == null) {
    		jScrollPane = new javax.swing.JScrollPane();
    		jScrollPane.setPreferredSize(new java.awt.Dimension(380,160));
    		jScrollPane.setViewportView(getRegisteredDevice());
    	}
    	return jScrollPane;
    }
    /**
     * Holds java.lang.Object's Class, resolved through loadClass the first time a table is built.
     */
    static Class objectClass;
    private javax.swing.JTable getRegisteredDevice() {
    	if (registeredDevice == null) {
    		registeredDevice = new javax.swing.JTable(){
// 選択変更中に、現在の選択インデックスを保持する
                public void valueChanged(ListSelectionEvent e) {
                    super.valueChanged(e);
                    // Records the anchor row for every selection event, whether or not it is
                    // still adjusting. The table
                    // has no sorter, so this row is also the model row passed to removeRow.
                    if ( e.getSource() instanceof DefaultListSelectionModel ) {
                        currentRegisteredDeviceIndex = ((DefaultListSelectionModel)(e.getSource())).getAnchorSelectionIndex();
                    }
                }
            };
            // Single selection, with column selection off, so a click selects one whole row.
            registeredDevice.setFont(new Font("MS UI Gothic", Font.PLAIN, 12));
    		registeredDevice.setCellSelectionEnabled(true);
    		registeredDevice.setRowSelectionAllowed(true);
    		registeredDevice.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    		registeredDevice.setColumnSelectionAllowed(false);
    		registeredDevice.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
    		registeredDevice.setShowGrid(true);
            registeredDevice.setEnabled(true);
            // DefaultTableModel reports Object as every column's class, so this renderer paints
            // all three columns.
            registeredDevice.setDefaultRenderer
                (  objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass
                , new BluetoothSettingWindow.BluetoothTableCellRenderer(this) 
                );
     	}
    	return registeredDevice;
    }
    /**
     * The action command carries the name of the delete method.
     */
    private javax.swing.JButton getDeleteButton() {
    	if (deleteButton == null) {
    		deleteButton = new javax.swing.JButton();
    		deleteButton.setText(Resource.getString("BT_DEL_BUTTON_LABEL"));
			deleteButton.setActionCommand("delete");
            deleteButton.addActionListener(new ActionDispatcher(this));
    	}
    	return deleteButton;
    }
    private javax.swing.JPanel getButtonPanel() {
    	if (buttonPanel == null) {
    		buttonPanel = new javax.swing.JPanel();
    		buttonPanel.add(getDeleteButton(), null);
    	}
    	return buttonPanel;
    }
    /**
     * One JLabel is reused for every cell, so each call sets the background, foreground and text
     * again. setOpaque(true) is needed for the background to paint. Selected cells are black with
     * white text; otherwise even rows are white, odd rows light grey, and the text is black.
     */
    static class BluetoothTableCellRenderer extends JLabel implements
        TableCellRenderer
    {
        private final BluetoothSettingWindow window;
        BluetoothTableCellRenderer(BluetoothSettingWindow window) {
            this.window = window;
        }
        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
            setOpaque(true);
            if (isSelected) {
                setBackground(Color.black);
                setForeground(Color.white);
            } else {
                if (row%2==0) {
                    setBackground(Color.white);
                } else {
                    setBackground(new Color(0xEE,0xEE,0xEE));
                }
                setForeground(Color.black);
            }
            // The cast holds because getDeviceInfo fills every cell with a String.
            setText((String)value);
            return this;
        }
    }

    /**
     * Turns a ClassNotFoundException into a NoClassDefFoundError carrying the same message.
     */
    static Class loadClass(String className) {
        try { return Class.forName(className); }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public static class HalfLetterAndNumberDocument extends PlainDocument {
	    int limit;
        private final BluetoothSettingWindow window;
	    HalfLetterAndNumberDocument(BluetoothSettingWindow window,int limit) {
            this.window = window;
		    this.limit=limit;
	    }
	    /**
	     * Text still being composed by an input method passes unchecked. Committed input is
	     * rejected whole once the length reaches the limit, or if its default-charset byte count
	     * differs from its character count, or if any character is not a letter or digit.
	     * Otherwise it is cut to fit: with limit 32 and 30 characters present, "abcd" inserts only
	     * "ab".
	     */
	    public void insertString(int offset,String str,AttributeSet a) {
		    try {
                int len=getLength();
// 変換中は通過
                if (null != a && a.isDefined(
                        StyleConstants.ComposedTextAttribute)) {
                    super.insertString(offset,str,a);
                    return;
                } else {
                    if (len>=limit)
                        return;
                    String newString=null;
                    if (str!=null) {
                        byte[] bytes=str.getBytes();
                        int length=str.length();
                        if (length!=bytes.length)
                            return;
                        for( char c : str.toCharArray() ) {
                            if( !Character.isLetterOrDigit(c)) {
                                return;
                            }
                        }
                        if (len+length>limit)
                            newString=str.substring(0,limit-len);
                        else
                            newString=str;
                    }
                    super.insertString(offset,newString,a);
                }
		    } catch (BadLocationException e) {
		    }
	    }
    }

    public static class LimitedDocument extends PlainDocument {
	    int limit;
        private final BluetoothSettingWindow window;
	    LimitedDocument(BluetoothSettingWindow window,int limit) {
            this.window = window;
		    this.limit=limit;
	    }
	    /**
	     * Only the length before the insertion is compared, and nothing is truncated. With limit 2
	     * and one character present, pasting "abc" inserts all three.
	     */
	    public void insertString(int offset,String str,AttributeSet a) {
		    try {
//濁点処理に対応
                if (null != a && a.isDefined(
                        StyleConstants.ComposedTextAttribute)) {
                    super.insertString(offset,str,a);
                    return;
                } else if (getLength()>=limit)
			        return;
			    super.insertString(offset,str,a);
		    } catch (BadLocationException e) {
		    }
	    }
    }

    public static class HalfNumberDocument extends PlainDocument {
        int limit;
        private final BluetoothSettingWindow window;
        HalfNumberDocument(BluetoothSettingWindow window,int limit) {
            this.window = window;
            this.limit=limit;
        }
        HalfNumberDocument(BluetoothSettingWindow window) {
            this.window = window;
            this.limit=-1;
        }

        /**
         * A limit of -1, set by the second constructor, means no cap. The cap is checked before
         * the composed-text case, so even composing input is blocked at the limit. Committed text
         * must be all digits and is not truncated.
         */
        public void insertString(int offset,String str,AttributeSet a) {
            try {
                if (limit!=-1)
                    if (getLength()>=limit)
                        return;
                if (null != a && a.isDefined(
                        StyleConstants.ComposedTextAttribute)) {
                    super.insertString(offset,str,a);
                    return;
                } else {
                    for( char c : str.toCharArray() ) {
                        if( !Character.isDigit(c))  {
                            return;
                        }
                    }
                    super.insertString(offset,str,a);
                }
            } catch (BadLocationException e) {
            }
        }
    }

    public static class LimitedHexDocument
        extends PlainDocument
    {
	    int limit;
        private final BluetoothSettingWindow window;
	    LimitedHexDocument(BluetoothSettingWindow window,int limit) {
            this.window = window;
		    this.limit=limit;
	    }
	    /**
	     * Used with limit 2 for each address octet. The text is inserted when the field is below
	     * the limit and the string is single-byte and parses as base 16: "a" and "1F" pass, while
	     * "G" is rejected. Nothing is truncated, so set() is what finally enforces two characters.
	     */
	    public void insertString(int offset,String str,AttributeSet a) {
		    try {
                if (null != a && a.isDefined(
                        StyleConstants.ComposedTextAttribute)) {
                    super.insertString(offset,str,a);
                    return;
                } else if (getLength()>=limit)
				        return;
                if (str!=null) {
                    byte[] bytes=str.getBytes();
                    int length=str.length();
                    if (length!=bytes.length)
                        return;
                    try {
                        Integer.parseInt(str,16);
                    } catch (NumberFormatException e) {
                        return;
                    }
                }
                super.insertString(offset,str,a);
		    } catch (BadLocationException e) {
		    }
	    }
    }
    /**
     * Keeps internalData index-aligned with the table rows so that set() can read full device
     * objects back.
     */
    public static class BTDeviceTableModel extends DefaultTableModel  {
        private ArrayList internalData;
        private final BluetoothSettingWindow window;
        public BTDeviceTableModel(BluetoothSettingWindow window,BluetoothDevice[] array) {
            // The column headers reuse the field labels, in the same order as getDeviceInfo fills
            // its array.
            super( new String[] {
                     Resource.getString("BT_NAME_LABEL"),Resource.getString("BT_ADDR_LABRL")
                    ,Resource.getString("BT_COD_LABEL") }
                    , 0
            );  // 初期行数は０です
            this.window = window;
            internalData=new ArrayList();
            // Rows are added up to the first null entry; anything after it is ignored.
            if ( array!=null ) {
                for ( int i=0 ; i<array.length ; i++ ) {
                    if ( array[i]!= null ) {
                        internalData.add( array[i] );
                        addRow( array[i].getDeviceInfo());
                    } else 
                        break;
                }
            }
        }
        /**
         * Every cell is read-only; rows change only through removeRow.
         */
        public boolean isCellEditable(int row, int column) {
            return false;
        }
        public void removeRow( int index ) {
            super.removeRow( index );
            internalData.remove(index);
        }
        /**
         * Copies the devices into a new typed array on each call, in row order.
         */
        public BluetoothDevice[] getDeviceArray() {
            
            Object[] internal=internalData.toArray();
            BluetoothDevice[] device=new BluetoothDevice[internal.length];
            for ( int i=0 ; i<device.length ; i++) {
                device[i]=(BluetoothDevice)internal[i];
            }
            return device;
        }
    }
    /**
     * An inner class, so getDeviceCod and getDeviceInfo read the enclosing window's codLabel.
     */
    class BluetoothDevice {
        private String deviceName;
        private String deviceAddr;
        private int deviceCod;
        private long lastSelected;  // Sort処理のキー値になる
        /**
         * An unparseable or null type string falls back to COD_VALUE_PC; "516" gives the mobile
         * code.
         */
        BluetoothDevice( String name, String addr, String cod ) {
            deviceName=name;
            deviceAddr=addr;
            try {
                deviceCod=Integer.parseInt(cod);
            } catch (NumberFormatException e) {
                deviceCod=COD_VALUE_PC;
            }
        }
        public long getLastSelected() {
            return lastSelected;
        }
        public String getLastSelectedStr() {
            return String.valueOf(lastSelected);
        }
        /**
         * An unparseable or null value gives 0, so such devices sort after any with positive
         * values.
         */
        public void setLastSelected( String s ) {
            try {
                lastSelected=Long.parseLong(s);
            } catch (NumberFormatException e) {
                lastSelected=0;
            }
        }
        public String getDeviceAddr() {
            return deviceAddr;
        }
        /**
         * COD_VALUE_MOBILE shows label 0; any other code shows label 1.
         */
        public String getDeviceCod() {
            return ((deviceCod==COD_VALUE_MOBILE)?codLabel[0]:codLabel[1]);
        }
        public int getDeviceCodValue() {
            return deviceCod;
        }
        public String getDeviceName() {
            return deviceName;
        }
        /**
         * Builds one table row: name, address and type label, matching the model's three columns.
         */
        public String[] getDeviceInfo() {
            String[] array=new String[3];   // 列数
            array[0]=deviceName;
            array[1]=deviceAddr;
            array[2]=(deviceCod==COD_VALUE_MOBILE)?codLabel[0]:codLabel[1];
            return array;
        }
    }  
}
