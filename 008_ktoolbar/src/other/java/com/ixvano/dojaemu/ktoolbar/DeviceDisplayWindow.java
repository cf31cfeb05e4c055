/*
 * Shows the device display settings as a table and lets the user add, edit and remove entries,
 * then writes them back as files. The constructor reads every file in the deviceinfo directory
 * under emu.home into deviceList and builds the table from that list. Each change rebuilds the
 * table from deviceList and notifies the tab listener. Nothing is written to disk until set()
 * calls saveSetting, which replaces the directory's files and refreshes the main window's device
 * menu.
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
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 *  デバイスのディスプレイサイズ設定画面
 */
class DeviceDisplayWindow extends TabPanel {
    /* フレームの幅 */
    private static final int FRAME_WIDTH = 480;

    /* フレームの高さ */
    private static final int FRAME_HEIGHT = 200;

    /* ボタンの幅 */
    private static final int BUTTON_WIDTH = 10;

    /* ボタンの高さ */
    private static final int BUTTON_HEIGHT = 10;

    /* ボタンコンポーネント間の間隔 */
    private static final int BUTTON_INTERVAL = 5;

    /* デバイス設定テーブル */
    private JTable deviceDsiplayTable;

    /* デバイスファイル名リスト */
    private String[] deviceNames;

    /* デバイスリスト */
    private Vector deviceList = new Vector();
    
    /* スクロールペイン*/
    private JScrollPane scrollpane;

    /* TEMPLATE SHAPENAME */
    private static final String TEMPLATE_DEVICE_NAME = "device1";
	
    /* デバイス設定保存ディレクトリ */
    private static final String deviceDisplayPath = System.getProperty("emu.home")
			                                        + File.separator + "lib"
			                                        + File.separator + "skin"
			                                        + File.separator + "deviceinfo";
                                                               
    /**
     * コンストラクタ
     */
    DeviceDisplayWindow(AbstractWindow tab, MainWindow parent) {
        super(tab);
        this.parent = parent;
        // 
        this.setLayout(new BorderLayout());

        // p_base runs horizontally and holds the vertical button column p_btn between two spacers;
        // it sits on the East side of the panel, with the table in the centre.
        JPanel pan = new JPanel();
        JPanel p_base = new JPanel();
        JPanel p_btn = new JPanel();
        p_base.setLayout(new BoxLayout(p_base, BoxLayout.X_AXIS));
        p_btn.setLayout(new BoxLayout(p_btn, BoxLayout.Y_AXIS));

        // アクションリスナ
        ActionDispatcher action = new ActionDispatcher(this);

        // 初期化するボタン群を作成
        JButton add_btn = new JButton(Resource.getString("ADD"));
        JButton edit_btn = new JButton(Resource.getString("EDIT"));
        JButton remove_btn = new JButton(Resource.getString("REMOVE"));
        
        // アクションコマンドを作成
        add_btn.setActionCommand("add");
        // These command strings are the same as the names of the add, edit and remove methods
        // below, which the ActionDispatcher is given this panel to reach.
        edit_btn.setActionCommand("edit");
        remove_btn.setActionCommand("remove");

        // リスナを登録
        add_btn.addActionListener(action);
        edit_btn.addActionListener(action);
        remove_btn.addActionListener(action);

        // サイズ設定
        add_btn.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
        edit_btn.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
        remove_btn.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
        
        // ボタンの状態を設定する
        if (JAMManager.getState() == 4) {
            // The buttons are enabled only when JAMManager.getState() returns 4, and the
            // double-click and Enter handlers use the same test. The buttons read the state once,
            // here, so they keep that setting for the life of the panel.
            add_btn.setEnabled(true);
            edit_btn.setEnabled(true);
            remove_btn.setEnabled(true);
        }else{
            add_btn.setEnabled(false);
            edit_btn.setEnabled(false);
            remove_btn.setEnabled(false);
        }

        /* 縦方向にボタンを配置する */
        p_btn.add(Box.createVerticalStrut(BUTTON_INTERVAL));
        p_btn.add(add_btn);
        p_btn.add(Box.createVerticalStrut(BUTTON_INTERVAL));
        p_btn.add(edit_btn);
        p_btn.add(Box.createVerticalStrut(BUTTON_INTERVAL));
        p_btn.add(remove_btn);
        // A horizontal strut of BUTTON_WIDTH inside the vertical box gives the button column a
        // minimum width.
        p_btn.add(Box.createHorizontalStrut(BUTTON_WIDTH));

        p_base.add(Box.createHorizontalStrut(BUTTON_INTERVAL));
        p_base.add(p_btn);
        p_base.add(Box.createHorizontalStrut(BUTTON_INTERVAL));
        
        // デバイスディスプレイファイル読み込み
        refreshDeviceDisplayList();
        
        // テーブル作成
        deviceDsiplayTable = createdeviceDsiplayTable();
        
        // refreshDeviceDisplayList has to run before the table is built, because the table rows
        // are copied from deviceList.
        scrollpane = new JScrollPane(deviceDsiplayTable);
        // 画面に載せる
        this.add("East",p_base);
        this.add("Center", scrollpane);

    }

    /**
     * コンポーネントのサイズを返す
     *
     * @return コンポーネントのサイズ
     */
    public Dimension getPreferredSize() {
        // The preferred size is fixed at 480 by 200 whatever the contents, and the scroll pane
        // takes care of extra rows.
        return new Dimension(FRAME_WIDTH , FRAME_HEIGHT);
    }

    /**
     * デバイスディスプレイ設定表を作成する
     *
     * @return デバイスディスプレイ設定表
     */

    private JTable createdeviceDsiplayTable(){
        // ヘッダ
        String[] headers = {Resource.getString("DISPLAY_DEVICE_NAME"),
        		            Resource.getString("DISPLAY_CLM_MAIN_W"),
        		            Resource.getString("DISPLAY_CLM_MAIN_H"),
        		            Resource.getString("DISPLAY_CLM_SUB_W"),
        		            Resource.getString("DISPLAY_CLM_SUB_H")
                                            };

        //　表を作成する
        deviceDsiplayTableModel model = new deviceDsiplayTableModel(this, headers, 0);

        // Rows are added in deviceList order, so table row i is always deviceList element i. edit,
        // remove and tenmplateCheck rely on this and use the selected row numbers directly as list
        // indexes.
        for(int i =0; i< deviceList.size(); i++){
        	DeviceDisplayInfo deviceInfo = (DeviceDisplayInfo)deviceList.get(i);
        	Vector vec =  new Vector();
        	vec.addElement(deviceInfo.getDeviceName());
        	vec.addElement(deviceInfo.getMainWidth());
        	vec.addElement(deviceInfo.getMainHeight());
        	vec.addElement(deviceInfo.getSubWidth());
        	vec.addElement(deviceInfo.getSubHeight());
        	
        	model.addRow(vec);
        }
        
        JTable table = new JTable(model);
        
        // Fixed column order and width keep each column under the header it was created with.
        table.getTableHeader().setReorderingAllowed(false);
        table.getTableHeader().setResizingAllowed(false);
        
        // The Object class is looked up once and cached in objectClass. DefaultTableModel reports
        // Object as every column's class, so this renderer draws every cell of the table.
        table.setDefaultRenderer((objectClass == null)
                                    ? objectClass = classForName("java.lang.Object")
                                    : objectClass,
                                new deviceDsiplayTableCellRenderer(this));

        // マウス
        table.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    // A left double-click opens the same edit dialog as the EDIT button, under the
                    // same state 4 condition.
                    if (SwingUtilities.isLeftMouseButton(e)
                            && (e.getClickCount() == 2)
                            && (JAMManager.getState() == 4) ) {
                        edit();
                    }
                }
            });

        // キー
        table.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    // Enter also opens the edit dialog for the selection, under the same state
                    // condition.
                    if (e.getKeyCode() == KeyEvent.VK_ENTER
                            && (JAMManager.getState() == 4) ) {
                        edit();
                    }
                }
            });
        return table;
    }
    
    /**
     * デバイスディスプレイ設定ファイル一覧を再読み込みする
     */
    private void refreshDeviceDisplayList(){
        //初期化
        FileInputStream fin = null;
        BufferedReader br = null;

        try {
        	// If the directory does not exist, list() returns null and the loop below throws a
        	// NullPointerException. The generic catch reports that as READ_ERR and leaves
        	// deviceList empty.
        	File devDir = new File(deviceDisplayPath);
        	deviceNames = devDir.list();
        	//// 設定ファイル読み込み
            for (int i = 0; i < deviceNames.length; i++) {
            	try {
            		// A file that cannot be opened is reported and skipped, and loading goes on
            		// with the next name.
            		fin = new FileInputStream(deviceDisplayPath + File.separator + deviceNames[i]);
            	} catch (FileNotFoundException e) {
            		System.err.println(Resource.format("NOT_FOUND_ERR", deviceDisplayPath));
            		continue;
            	}
            	br = new BufferedReader(new InputStreamReader(fin));
            	String line;
            	// Each line of a file becomes one DeviceDisplayInfo, so a file with three lines
            	// adds three rows.
            	while ((line = br.readLine()) != null){
            		deviceList.add(new DeviceDisplayInfo(line));
            	}
            	// 閉じる
                br.close();
            }
            
        } catch (FileNotFoundException e) {
        	// A file that fails while being read stops the loading of the rest.
        	// Entries read before it stay in deviceList.
        	System.err.println(Resource.format("NOT_FOUND_ERR", deviceDisplayPath));
        }catch (IOException  e) {
        	System.err.println(Resource.format("READ_ERR", deviceDisplayPath));

        }catch (Exception  e) {
            //　例外発生
        	System.err.println(Resource.format("READ_ERR", deviceDisplayPath));
        } finally {
            // The finally block closes only the stream that was opened last, which is the one
            // still open if reading stopped early.
            if (fin != null) {
                try { fin.close(); } catch (IOException e) { }
            }
        }
        
    }

    
    /**
     * ディスプレイの追加
     */
    void   add(){
    	// A blank DeviceDisplayInfo is filled in by the edit dialog. The dialog also gets
    	// deviceList, so it has the existing entries.
    	DeviceDisplayInfo deviceInfo = new DeviceDisplayInfo();
    	DeviceDisplayEditWindow deviceWin = new DeviceDisplayEditWindow(parent,deviceInfo,deviceList);
        deviceWin.setLocation(parent.getShowLocation(deviceWin.getWidth(), deviceWin.getHeight(), tabwin));
        deviceWin.setVisible(true);
        //	設定更新あり
        if (deviceWin.isEdited() && listener != null) {
				listener.tabPanelEvent(this, 2, 0);
				deviceList.add(deviceInfo);
		}
        deviceWin.dispose();
        
        ////追加されているリストを表示するための処理
        //ディスプレイ設定の表を一旦消す
        this.setVisible(false);
        // The old scroll pane is removed and a new table is built from deviceList, so the new row
        // appears. Hiding the panel during the swap avoids drawing it half-built.
        this.remove(scrollpane);
        
        this.scrollpane = null;
        this.deviceDsiplayTable = null;
        // テーブル作成
        deviceDsiplayTable = createdeviceDsiplayTable();
        scrollpane = new JScrollPane(deviceDsiplayTable);
        this.add("Center",scrollpane);
        this.setVisible(true);

    }

    /**
     * ディスプレイの変更
     */
    void   edit(){

    	// Editing needs exactly one selected row; with no selection or several rows selected, this
    	// method does nothing.
    	int[] indexes = deviceDsiplayTable.getSelectedRows();

        if (indexes.length != 1) return;
        //　編集しているリストがテンプレートの場合は警告
        if(!tenmplateCheck(indexes)){
        	return;
        }
        
    	// The dialog changes this DeviceDisplayInfo in place. The set call below stores the same
    	// object back at its index.
    	DeviceDisplayInfo deviceInfo =(DeviceDisplayInfo) deviceList.get(indexes[0]);
    	DeviceDisplayEditWindow deviceWin = new DeviceDisplayEditWindow(parent,deviceInfo,deviceList);
        deviceWin.setLocation(parent.getShowLocation(deviceWin.getWidth(), deviceWin.getHeight(), tabwin));
        deviceWin.setVisible(true);
        if (deviceWin.isEdited() && listener != null) {
				listener.tabPanelEvent(this, 2, 0);
				deviceList.set(indexes[0],deviceInfo);
		}
        deviceWin.dispose();
        
        ////変更されたリストを表示するための処理
        //ディスプレイ設定の表を一旦消す
        this.setVisible(false);
        this.remove(scrollpane);
        
        this.scrollpane = null;
        this.deviceDsiplayTable = null;
        // テーブル作成
        deviceDsiplayTable = createdeviceDsiplayTable();
        scrollpane = new JScrollPane(deviceDsiplayTable);
        this.add("Center",scrollpane);
        this.setVisible(true);
    }

    /**
     *　ディスプレイの削除
     */
    void  remove(){
    	// An empty selection does nothing. Unlike edit, several rows can be removed at once.
    	int[] indexes = deviceDsiplayTable.getSelectedRows();
        //　選択行が無い場合
    	if (indexes.length < 1) return; 
    	
    	//　編集しているリストがテンプレートの場合は警告
        if(!tenmplateCheck(indexes)){
        	return;
        }

        // Removing from the highest index down keeps the lower indexes valid. For selected rows
        // {1,3}, element 3 goes first, then 1; going upward would remove 1 and shift the old 3 to
        // index 2.
        for(int  i=indexes.length-1;i>=0;i--){
        	deviceList.remove(indexes[i]);
        }
        //ディスプレイ設定の表を一旦消す
        this.setVisible(false);
        this.remove(scrollpane);
        
        this.scrollpane = null;
        this.deviceDsiplayTable = null;
        // テーブル作成
        deviceDsiplayTable = createdeviceDsiplayTable();
        scrollpane = new JScrollPane(deviceDsiplayTable);
        this.add("Center",scrollpane);
        this.setVisible(true);
        // The listener is told only after the list and table are rebuilt. Files on disk stay
        // unchanged until set() runs.
        if (listener != null) {
            listener.tabPanelEvent(this, 2, 0);
        }


    }
    
    /** 
     * テンプレートチェック
     * @param indexes 選択行
     * @return テンプレートが含まれていなければtrue
     */
    private boolean tenmplateCheck(int[] indexes){
    	// Selected rows are checked in order. At the first one named device1, the warning is shown
    	// and false is returned, so the caller leaves the list untouched.
    	for(int i =0;i<indexes.length;i++){
    		DeviceDisplayInfo deviceInfo =(DeviceDisplayInfo) deviceList.get(indexes[i]);
    		if(TEMPLATE_DEVICE_NAME.equals(deviceInfo.getDeviceName())){
    			parent.showDialog(Resource.format("DISPLAY_NOT_EDITABLE",TEMPLATE_DEVICE_NAME), this,JOptionPane.WARNING_MESSAGE);
				return false;
    		}
    	}
    	return true;
    	
    }

    /**
     * デバイスディスプレイ設定表に使うテーブルモデル
     */
    static class deviceDsiplayTableModel extends DefaultTableModel{
    	// 親ウィンドウを保持
        private final DeviceDisplayWindow parent;
        /**
         * The row count is passed as 0 by createdeviceDsiplayTable, so the model starts empty and
         * rows are added one by one.
         */
        deviceDsiplayTableModel(DeviceDisplayWindow parent,String[] headers, int i){
            super(headers,i);
            this.parent = parent;
        }
        /**
         * No cell can be edited in the table, so the only ways to change data are the edit dialog
         * and removal.
         */
        public boolean isCellEditable(int row, int column){
            // すべて編集不可
            return false;
        }
    }
    /**
     * デバイスディスプレイ設定表に使うセルレンダラ
     */
    static class deviceDsiplayTableCellRenderer extends JLabel implements TableCellRenderer {
        // 親ウィンドウを保持
        private final DeviceDisplayWindow parent;
        /**
         * コンストラクタ
         */
        deviceDsiplayTableCellRenderer(DeviceDisplayWindow parent) {
            this.parent = parent;
        }
        /**
         * セルのコンポーネントを返す
         */
         public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
            // 
            this.setOpaque(true);
            // One label is reused for every cell. Each call resets opacity, alignment, colours and
            // text so nothing carries over from the cell drawn before.
            this.setHorizontalAlignment(SwingConstants.CENTER);
            // 選択反転
            if (isSelected) {
                setBackground(Color.black);
                setForeground(Color.white);
            } else {
                // Unselected rows alternate: even rows white, odd rows light grey (238,238,238).
                // Row 0 is white, row 1 grey, row 2 white. All unselected text is black, while
                // selected rows are white on black.
                if (row %2 == 0)
                    setBackground(Color.white);
                else
                    setBackground(new Color(238,238,238));
                    setForeground(Color.black);
            }
            // 設定
            setText((String)value);
 
            // The value is cast to String, so every column value taken from DeviceDisplayInfo must
            // be a String or null when it is drawn.
            return this;
        }
    }
    
    /**
     * キャンセル
     */
    void cancel(){
    	
    }

    /**
     * 設定
     */
    boolean set(){

        // Reports failure when saveSetting could not write the settings.
        saveSetting();
 
        // saveSetting records a failed write in saveFailed instead of returning it, so the flag is
        // read straight after the call.
        return !saveFailed;
    }

    /**
     * This is reset to false at the start of each saveSetting call and set to true only in its
     * catch block.
     */
    private boolean saveFailed;

    /**
     * Every file named in deviceNames (the names from the last read or save) is deleted. Then one
     * file is written per deviceList entry, named after the device and holding one comma-separated
     * line. For example, name d2 with main 240x320 and sub 96x80 gives file d2 with
     * "d2,240,320,96,80". Two entries with the same name write the same file, so the later one
     * stays.
     */
    void saveSetting() {
        saveFailed = false;
        File file;
    	FileOutputStream fout = null;
        BufferedWriter bwriter = null;
        OutputStreamWriter writer = null;
        try {
        	// The files are deleted first, so a file whose entry was removed from deviceList does
        	// not come back on the next read.
        	for(int i=0;i<deviceNames.length;i++){
            	File devFile = new File(deviceDisplayPath + File.separator + deviceNames[i]);
        		devFile.delete();
        	}
        	
            for(int i =0; i< deviceList.size(); i++){
            	DeviceDisplayInfo deviceInfo = (DeviceDisplayInfo)deviceList.get(i);
            	
            	fout = new FileOutputStream(deviceDisplayPath + File.separator + deviceInfo.getDeviceName());
                writer = new OutputStreamWriter(fout);
                bwriter = new BufferedWriter(writer);
                bwriter.write(deviceInfo.getDeviceName()+ ","+
                			  deviceInfo.getMainWidth() + ","+ 
                			  deviceInfo.getMainHeight()+ ","+
                			  deviceInfo.getSubWidth()+ ","+ 
                			  deviceInfo.getSubHeight());
                bwriter.close();
            }
            
        } catch (Exception e) {
            // On any exception, the method sets the flag and returns before deviceNames,
            // SettingProperty.devices or the device menu are refreshed.
            saveFailed = true;
            System.err.println(Resource.format("WRITE_ERR", deviceDisplayPath));
            return;
        } finally {
            if (fout != null) {
                try { fout.close(); } catch (IOException e) { }
            }
        }
        
        ////デバイスファイル名リストを更新する
        File devDir = new File(deviceDisplayPath);
        // Reading the directory again after writing keeps deviceNames in line with the files now
        // on disk, for the next save's delete pass.
        deviceNames = devDir.list();
        
        ////デバイス一覧を更新し、メインウィンドウのデバイスメニューを作り直す
        SettingProperty.devices = devDir.list();
        parent.resetDeviceMenu();
    }
    private static Class objectClass;
	/**
	 * Turns a missing class into an Error so the caller in the renderer setup has no checked
	 * exception to handle.
	 */
	static Class classForName(String name){
        try{
            return Class.forName(name);
        }catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
 
}
