/*
 * Shows and applies the application settings tab, with four groups: Java heap size, time zone, a
 * list of extra font sizes, and storage capacity. The constructor fills each control from the
 * current settings. These come from parent, the font size properties file and JAMManager. set()
 * checks and applies the heap size, time zone, font list and storage size in that order, and stops
 * at the first failed check. Edits in either text field, and the combo, radio and list actions,
 * report back through listener.tabPanelEvent. Action commands reach the methods with matching
 * names through ActionDispatcher.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * アプリ設定タブ.
 */
class AppSettingWindow extends TabPanel implements DocumentListener {
	
	/**
	 * Inclusive range checked by set(); the same two values fill the HEAP_LIMIT_WNG message.
	 */
	private static final int MIN_HEAP_SIZE = 1000;
	private static final int MAX_HEAP_SIZE = 65535;
	/**
	 * Index 0 stands for no time zone and is stored as -1. set() reads the sign, hours and minutes
	 * at fixed character positions, so every entry must keep the exact "GMT±HH:MM" layout, with a
	 * space as the sign for zero.
	 */
	private static final String[] TIME_ZONE = {"---------","GMT-12:00","GMT-11:00","GMT-10:00","GMT-09:30"
			                                  ,"GMT-09:00","GMT-08:30","GMT-08:00","GMT-07:00","GMT-06:00","GMT-05:00","GMT-04:00"
					                          ,"GMT-03:30","GMT-03:00","GMT-02:00","GMT-02:00","GMT-01:00","GMT 00:00","GMT+01:00"
					                          ,"GMT+02:00","GMT+03:00","GMT+03:30","GMT+04:00","GMT+04:30","GMT+05:00","GMT+05:30"
					                          ,"GMT+06:00","GMT+06:30","GMT+07:00","GMT+08:00","GMT+09:00","GMT+09:30","GMT+10:00"
					                          ,"GMT+10:30","GMT+11:00" ,"GMT+12:00","GMT+12:45","GMT+13:00","GMT+14:00"};
	private JTextField heapSizeField;
	private JComboBox timezoneComboBox;
	private int currentRegisteredFontIndex = -1;
	private JList fontSizeList;
	/**
	 * Holds the font size strings in display order; saveListItem writes them back in this order.
	 */
	public DefaultListModel fontSizeModel;
	/**
	 * Properties file whose EX_FONT_SIZE value holds the font size list joined by commas.
	 */
	private static final String FONTSIZE_FILE = System.getProperty("emu.home") 
    + File.separator + "lib" 
    + File.separator + "fontsize.properties";
	private static final String FONTSIZE_KEY = "EX_FONT_SIZE";
	
	/**
	 * Directory whose files count toward the capacity available in setStorageInfo.
	 */
	private static final String STORAGEDEVICE_PATH = System.getProperty("emu.home") 
	+ File.separator + "lib" 
	+ File.separator + "storagedevice";
	private JTextField storageSizeField;
	/**
	 * Used both as the storage field's column count and as the argument to its
	 * HalfNumberDocumentLong.
	 */
	private static final int MAX_ENTRY = 13;
	private ButtonGroup radioButtonGroup;
	private JRadioButton byteButton;
	private JRadioButton kbyteButton;
	private JRadioButton mbyteButton;
	private JRadioButton gbyteButton;
    /**
     * A unit code is one more than the number of 1024 steps, so bytes = value × 1024^(unit−1);
     * loadStorageInfo and setStorageInfo both loop from 1 to unit-1.
     */
    public static final int STORAGE_UNIT_B = 1;
    public static final int STORAGE_UNIT_KB = 2;
    public static final int STORAGE_UNIT_MB = 3;
    public static final int STORAGE_UNIT_GB = 4;
    /**
     * All four limits give the same capacity: 1099511627776 = 1024^4 bytes, 1073741824 = 1024^3
     * KB, 1048576 = 1024^2 MB, and 1024 GB.
     */
    private static final String STORAGE_MAX_BYTE = "1099511627776";
    private static final String STORAGE_MAX_KBYTE = "1073741824";
    private static final String STORAGE_MAX_MBYTE = "1048576";
    private static final String STORAGE_MAX_GBYTE = "1024";
    /**
     * Shown when JAMManager returns an empty size array; the radio button is still chosen from the
     * stored unit.
     */
    private static final String DEFAULT_STORAGE_CAPACITY = "2";
    private static final long UNIT_BYTE = 1024;

	/**
	 * 
	 * コンストラクタ.
	 * 
	 * @param tabwin tabwin
	 */
	AppSettingWindow(AbstractWindow tabwin)
	{
		super(tabwin);
		
		/* 各出力コンポーネントの作成 */
		JLabel heapSizeLabel = new JLabel(Resource.getString("HEAP_SIZE")); //ヒープメモリサイズラベル
		JLabel heapUnitLabel = new JLabel(Resource.getString("HEAP_UNIT")); //ヒープメモリ単位ラベル
		JLabel timezoneLabel = new JLabel(Resource.getString("TIME_ZONE")); //タイムゾーンラベル
		JLabel storageUnitLabel = new JLabel(Resource.getString("STORAGE_CAPACITY_FULL"));
		heapSizeField = new JTextField(6); //ヒープメモリサイズ入力
		heapSizeField.setDocument(new HalfNumberDocument(6));
		// The text is set before the listener is added, so filling in the initial value does not
		// report a change.
		heapSizeField.setText(String.valueOf(parent.getHeapMemorySize()));
		heapSizeField.getDocument().addDocumentListener(this);
		
		timezoneComboBox = new JComboBox();
		timezoneComboBox.setUI(new CustomWindowsComboBoxUI());
		for (int i = 0; i < TIME_ZONE.length; i++) {
			timezoneComboBox.addItem(TIME_ZONE[i]);
		}
		// The offset is in minutes and -1 means not set, so -1 is caught before sign handling.
		// Example: 330 becomes "GMT+05:30" and -570 becomes "GMT-09:30".
		int timeZone = parent.getTimeZone();
		String timeZoneStr = (timeZone < 0) ? "GMT-" : "GMT+";
		String strTimeZone;
		
		if (timeZone == 0) {
			strTimeZone = "GMT 00:00";
		} else if (timeZone == -1) {
			strTimeZone = "---------";
		} else {
			// Takes the absolute value so the hour and minute math below works on a positive
			// number; the sign is already held in timeZoneStr.
			timeZone *= (timeZone < 0) ? -1 : 1;
			if ((timeZone / 60) < 10) {
				timeZoneStr += "0";
			}
			timeZoneStr += (timeZone / 60) + ":";
			if ((timeZone % 60) < 10) {
				timeZoneStr += "0";
			}
			strTimeZone = timeZoneStr + (timeZone % 60);
		}			
		// If no entry matches, the combo keeps the first item it selected when filled, which is
		// "---------".
		for (int i = 0; i < TIME_ZONE.length; i++) {
			if (TIME_ZONE[i].equals(strTimeZone)) {
				timezoneComboBox.setSelectedIndex(i);
			}
		}
		
		
		// The command strings match this class's methods selectTimeZone, add, delete and
		// changeStorageSize.
		timezoneComboBox.setActionCommand("selectTimeZone");
		
		JButton addButton = new JButton(Resource.getString("ADD")); //追加ボタン
		JButton removeButton = new JButton(Resource.getString("DELETE")); //削除ボタン
		addButton.setActionCommand("add");
		removeButton.setActionCommand("delete");
		
		JPanel rightPanel = new JPanel();
		rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));
		rightPanel.add(addButton);
		rightPanel.add(removeButton);

		fontSizeModel = new DefaultListModel();
		fontSizeList = new JList(fontSizeModel);
		fontSizeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		fontSizeList.setCellRenderer(new FontSizeListCellRenderer());
		JScrollPane fontSizeListScrollPane = new JScrollPane(fontSizeList);
		fontSizeListScrollPane.setPreferredSize(new Dimension(100, 120));
		
		storageSizeField = new JTextField(MAX_ENTRY);
		storageSizeField.setDocument(new HalfNumberDocumentLong(MAX_ENTRY));
		storageSizeField.getDocument().addDocumentListener(this);
		
		radioButtonGroup = new ButtonGroup();
		byteButton = new JRadioButton(Resource.getString("STORAGE_UNIT_BYTE"));
		kbyteButton = new JRadioButton(Resource.getString("STORAGE_UNIT_KBYTE"));
		mbyteButton = new JRadioButton(Resource.getString("STORAGE_UNIT_MBYTE"));
		gbyteButton = new JRadioButton(Resource.getString("STORAGE_UNIT_GBYTE"));
		byteButton.setActionCommand("changeStorageSize");
		kbyteButton.setActionCommand("changeStorageSize");
		mbyteButton.setActionCommand("changeStorageSize");
		gbyteButton.setActionCommand("changeStorageSize");
		radioButtonGroup.add(byteButton);
		radioButtonGroup.add(kbyteButton);
		radioButtonGroup.add(mbyteButton);
		radioButtonGroup.add(gbyteButton);
		
		// fontSizeModel must exist before this call. A missing file or a missing key throws, and
		// the list then stays empty.
		try {
			loadListItem();
		} catch (Exception e) {
			//ファイルが無い場合など
		}

		// If the stored size text does not parse, the exception escapes before any radio button is
		// selected and is dropped here.
		try {
			loadStorageInfo();
		} catch (Exception e) {
		}
		/* コンポーネントの設定 */
		setLayout(new BorderLayout());

		JPanel heapPanel = new JPanel();
		heapPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		heapPanel.setBorder(new TitledBorder(new EtchedBorder(), Resource
				.getString("SET_HEAP_SIZE"))); //ヒープサイズ設定タイトル
		heapPanel.add(heapSizeLabel);
		heapPanel.add(heapSizeField);
		heapPanel.add(heapUnitLabel);

		JPanel timezonePanel = new JPanel();
		timezonePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		timezonePanel.setBorder(new TitledBorder(new EtchedBorder(), Resource
				.getString("SET_TIME_ZONE"))); //タイムゾーン設定タイトル
		timezonePanel.add(timezoneLabel);
		timezonePanel.add(timezoneComboBox);
		
		JPanel fontSizePanel = new JPanel();
		fontSizePanel.setLayout(new BorderLayout());
		fontSizePanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("SET_FONT_SIZE"))); //フォントサイズタイトル
		fontSizePanel.add(fontSizeListScrollPane, BorderLayout.CENTER);
		fontSizePanel.add(rightPanel, BorderLayout.EAST);
		
		JPanel storageSizePanel = new JPanel();
		storageSizePanel.setBorder(new TitledBorder(new EtchedBorder(), Resource
	 			.getString("SET_STORAGE_CAPACITY"))); //それぞれのラジオボタン配置	
		storageSizePanel.setLayout(new GridBagLayout());
		GridBagConstraints gridBagCons = new GridBagConstraints();
 		gridBagCons.weightx = 1.0;
 		gridBagCons.weighty = 1.0;
 		gridBagCons.insets = new Insets(0, 0, 0, 0);
 		gridBagCons.fill = GridBagConstraints.NONE;
 		
 	 		
 		gridBagCons.gridx = 0;
 		gridBagCons.gridy = 0;
 		gridBagCons.gridwidth = 1;
 		gridBagCons.gridheight = 1;
 		gridBagCons.anchor = GridBagConstraints.CENTER;
 		storageSizePanel.add(storageUnitLabel, gridBagCons);
 
 		gridBagCons.gridx = 1;
 		gridBagCons.gridy = 0;
 		gridBagCons.gridwidth = 2;
 		gridBagCons.gridheight = 1;
 		gridBagCons.anchor = GridBagConstraints.WEST;
 		storageSizePanel.add(storageSizeField, gridBagCons);
 		
 		gridBagCons.gridx = 3;
 		gridBagCons.gridy = 0;
 		gridBagCons.gridwidth = 1;
 		gridBagCons.gridheight = 1;
 		gridBagCons.anchor = GridBagConstraints.WEST;
 		storageSizePanel.add(byteButton, gridBagCons);
 		
 		gridBagCons.gridx = 3;
 		gridBagCons.gridy = GridBagConstraints.RELATIVE;
 		gridBagCons.gridwidth = 1;
 		gridBagCons.gridheight = 1;
 		gridBagCons.anchor = GridBagConstraints.WEST;		
 		storageSizePanel.add(kbyteButton, gridBagCons);
 		
 		gridBagCons.gridx = 3;
 		gridBagCons.gridy = GridBagConstraints.RELATIVE;
 		gridBagCons.gridwidth = 1;
 		gridBagCons.gridheight = 1;
 		gridBagCons.anchor = GridBagConstraints.WEST;		
 		storageSizePanel.add(mbyteButton, gridBagCons);
 		
 		gridBagCons.gridx = 3;
 		gridBagCons.gridy = GridBagConstraints.RELATIVE;
 		gridBagCons.gridwidth = 1;
 		gridBagCons.gridheight = 1;
 		gridBagCons.anchor = GridBagConstraints.WEST;		
 		storageSizePanel.add(gbyteButton, gridBagCons);

		JPanel appSettingPanel = new JPanel();
		appSettingPanel.setLayout(new BoxLayout(appSettingPanel, BoxLayout.Y_AXIS));
		appSettingPanel.add(heapPanel); //ヒープサイズ設定
		appSettingPanel.add(timezonePanel); //タイムゾーン設定
		appSettingPanel.add(fontSizePanel); //フォントサイズ設定
		appSettingPanel.add(storageSizePanel); //ストレージ容量設定
		
		add(BorderLayout.NORTH, appSettingPanel);
		
		// Action listeners are attached last, so the setSelectedIndex call above on the combo
		// fires no event while the tab is being built.
		ActionDispatcher listener = new ActionDispatcher(this);
		timezoneComboBox.addActionListener(listener);
		addButton.addActionListener(listener);
		removeButton.addActionListener(listener);
		byteButton.addActionListener(listener);
		kbyteButton.addActionListener(listener);
		mbyteButton.addActionListener(listener);
		gbyteButton.addActionListener(listener);
	}

	/* (非 Javadoc)
	 * @see com.ixvano.dojaemu.ktoolbar.TabPanel#set()
	 */
	boolean set() {
		// Heap, time zone and font list are applied before the storage check. If setStorageInfo
		// then fails, those three are already changed even though set() returns false.
		String heapSizeStr = heapSizeField.getText().trim();
		int heapSize = 0;
		String[] param = {String.valueOf(MIN_HEAP_SIZE), String.valueOf(MAX_HEAP_SIZE)};

        /* ヒープサイズ入力無しの場合ダイアログを表示する */
		if (heapSizeStr.length() == 0) {
			try {
				parent.showDialog(
						Resource.format("SPECIFIED_VAL_WNG", Resource.getString("HEAP_SIZE")), //数値未入力ダイアログ
						tabwin, 
						JOptionPane.WARNING_MESSAGE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return false;
			
		}
		// Rejects any non-digit, for example "12a4", before parseInt so no NumberFormatException
		// can occur here.
		for (int i = 0; i < heapSizeStr.length(); i++) {
			if (!Character.isDigit(heapSizeStr.charAt(i))) {
				//非数値入力ダイアログを表示する
				parent.showDialog(Resource.format("HEAP_LIMIT_WNG",  param), tabwin, JOptionPane.WARNING_MESSAGE);
				return false;
			}
		}
		heapSize = Integer.parseInt(heapSizeStr);
		/*ヒープサイズが範囲外の場合ダイアログを表示する */
		if (heapSize < MIN_HEAP_SIZE || heapSize > MAX_HEAP_SIZE) {
			parent.showDialog(Resource.format("HEAP_LIMIT_WNG", param), tabwin, JOptionPane.WARNING_MESSAGE);
			return false;
		} else {
			parent.setHeapMemorySize(heapSize);
			// Example: "GMT-09:30" has sign "-" at index 3, hour "09" at 4–6 and minute "30" at
			// 7–9, which gives (9×60+30)×-1 = -570, the reverse of the constructor's formatting.
			if ("---------".equals(TIME_ZONE[timezoneComboBox.getSelectedIndex()])) {
				parent.setTimeZone(-1);
			} else {
				int isMinus = (TIME_ZONE[timezoneComboBox.getSelectedIndex()].substring(3, 4).equals("-")) ? -1 : 1;
				int hour = Integer.parseInt(TIME_ZONE[timezoneComboBox.getSelectedIndex()].substring(4, 6));
				int minute = Integer.parseInt(TIME_ZONE[timezoneComboBox.getSelectedIndex()].substring(7, 9));
				parent.setTimeZone((hour * 60 + minute) * isMinus);
			}
			
			// A failure to write the font list is dropped and does not change the result of set().
			try {
				saveListItem();
			} catch (Exception e) {
			}
			
			// The overall result now depends only on the storage checks and the JAMManager writes.
			return setStorageInfo();
		}
	}

	/* (非 Javadoc)
	 * @see com.ixvano.dojaemu.ktoolbar.TabPanel#cancel()
	 */
	void cancel() {
	}

	/* (非 Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	public void insertUpdate(DocumentEvent e) {
		// Fires for every insert in either the heap field or the storage field, so each keystroke
		// counts as a change.
		if (listener != null) {
			listener.tabPanelEvent(this, 1, 0);
		}
	}

	/* (非 Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	public void removeUpdate(DocumentEvent e) {
		if (listener != null) {
			listener.tabPanelEvent(this, 1, 0);
		}
	}

	/* (非 Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	public void changedUpdate(DocumentEvent e) {
		if (listener != null) {
			listener.tabPanelEvent(this, 1, 0);
		}
	}
	
	/**
	 * Called for the combo's "selectTimeZone" command; it reports the same event code as a text
	 * edit.
	 */
	public void selectTimeZone() {
		if(listener != null) {
			listener.tabPanelEvent(this, 1, 0);
		}
	}
	

	/**
	 * 
	 * 追加ボタン押下時の処理.
	 *
	 */
	void add() {
		// fontSize is read as soon as setVisible returns. A null value means nothing was entered
		// and the list is left as it was.
		FontSizeEditWindow fontSizeEditWindow = new FontSizeEditWindow(parent, this);
		fontSizeEditWindow.setLocation(parent.getShowLocation(fontSizeEditWindow.getWidth(), fontSizeEditWindow.getHeight(), tabwin));
		fontSizeEditWindow.setVisible(true);
		
		fontSizeEditWindow.dispose();
		if (fontSizeEditWindow.fontSize != null) {
			// The new size is added at the end and selected, so it is in view before the change is
			// reported.
			fontSizeModel.add(fontSizeModel.getSize(), fontSizeEditWindow.fontSize);
			fontSizeList.setSelectedIndex(fontSizeModel.getSize() - 1);
			listener.tabPanelEvent(this, 1, 0);
		}
 	}	
	
	/**
	 * 
	 * 削除ボタン押下時の処理.
	 *
	 */
	void delete() {
		// Shows the selected size in a Yes/No dialog and removes it from the model only when Yes
		// is chosen.
		if (!(fontSizeList.isSelectionEmpty())) {//選択されていないときは何もしない。
			JOptionPane optionPane= new JOptionPane(Resource.format("FONT_SIZE_DELETE_WNG", fontSizeModel.elementAt(fontSizeList.getSelectedIndex())), 
					                                JOptionPane.QUESTION_MESSAGE, 
					                                JOptionPane.YES_NO_OPTION);
			JDialog dialog = optionPane.createDialog(this, Resource.getString("CONFIRM") //確認ダイアログ
	                );
			dialog.setResizable(false);
			dialog.setVisible(true);
			Object ret = optionPane.getValue();
			if (ret != null && ret instanceof Integer) {
				// Choosing No or closing the dialog leaves the list as it is.
				if (((Integer)ret).intValue() == JOptionPane.YES_OPTION) {
					int selectedIndex = fontSizeList.getSelectedIndex();
					fontSizeModel.remove(selectedIndex);
					listener.tabPanelEvent(this, 1, 0);					
				}
			}
		}
	}
	
    /**
     * Fills the list from FONTSIZE_FILE and closes the stream in finally even when load fails. A
     * missing key gives a null value, so split throws.
     */
    private void loadListItem() throws FileNotFoundException, IOException {
    	Properties properties = new Properties();
    	FileInputStream in = new FileInputStream(FONTSIZE_FILE);
    	try {
    		properties.load(in);
    	} finally {
    		in.close();
    	}
    	String value = properties.getProperty(FONTSIZE_KEY);
    	// An empty stored value splits into one empty string, so the list gets a single blank row.
    	String[] fontSizeArray = value.split(",");
		fontSizeList.removeAll();
    	for (int i = 0; i < fontSizeArray.length; i++) {
    		fontSizeModel.add(fontSizeModel.getSize(), fontSizeArray[i]);
    	}
	}
    
    /**
     * Joins the model's entries with commas and no trailing separator. Example: ["12","16"]
     * becomes "12,16", and an empty list stores an empty value.
     */
    private void saveListItem() throws FileNotFoundException, IOException {
    	String saveText = "";
    	for (int i = 0; i < fontSizeModel.getSize(); i++) {
			saveText += fontSizeModel.elementAt(i);
			
        	if (i + 1 != fontSizeModel.getSize()) {
        		saveText += ",";
        	}
		}
    	Properties properties = new Properties();
    	properties.setProperty(FONTSIZE_KEY, saveText);
    	// Opening the output stream replaces the file, so entries removed from the list are gone
    	// after saving.
    	FileOutputStream out = new FileOutputStream(FONTSIZE_FILE);
    	try {
    		properties.store(out,
    			         "Ex Font Size");
    	} finally {
    		out.close();
    	}
	}
    
    
    // フォントサイズ一覧用のセルレンダリングクラス
    class FontSizeListCellRenderer extends JLabel implements ListCellRenderer {
    	/**
    	 * Renders each row as this one reused label. A selected row is white on black; other rows
    	 * alternate between white on even indexes and light gray on odd ones, so index 3 is gray.
    	 */
    	public Component getListCellRendererComponent(JList list, 
                Object value, 
                int index,
                boolean isSelected,
                boolean cellHasFocus) {
	    	setOpaque(true);
	    	if (isSelected) {
	    		setBackground(Color.black);
	    		setForeground(Color.white);
	    	} else {
	    		if (index % 2 == 0) {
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
     * ストレージ容量変更時のリスナ
     */
    public void changeStorageSize() {
		// Uses event code 2 rather than the 1 sent by the text edits, combo and list.
		if (listener != null) {
			listener.tabPanelEvent(this, 2, 0);
		}
    }
    
    
    private void loadStorageInfo() {
    	/* アプリ設定ファイル読み込み */ 
    	//保存されている単位で表示	
    	long byteValue;
    	// The size comes back as the bytes of a decimal byte count, and the unit as a code from 1
    	// to 4.
    	byte[] specifiedSize =JAMManager.getStorageTotalSize();	
    	int unit = JAMManager.getStorageTotalSizeUnit();
    	
		if(specifiedSize.length == 0) {
			storageSizeField.setText(DEFAULT_STORAGE_CAPACITY);
		} else {
			String tempStr = new String(specifiedSize);
			byteValue = Long.valueOf(tempStr);
			// Converts bytes back into the stored unit with integer division. Example:
			// "2147483648" with unit 4 is divided three times by 1024, which gives 2.
			for(int i = 1; i < unit; i++) {
				byteValue /= UNIT_BYTE;
			}
			String strUnitValue = String.valueOf(byteValue);
			storageSizeField.setText(strUnitValue);
			
		}
		// Any unit outside 1–4 falls through to the GB button.
		if(unit == 1) {
			byteButton.setSelected(true);
		} else if(unit == 2)
		{
			kbyteButton.setSelected(true);
		} else if(unit == 3)
		{
			mbyteButton.setSelected(true);
		} else if(unit == 4){
			gbyteButton.setSelected(true);
		} else {
			//ありえないけど。
			gbyteButton.setSelected(true);
		}
				

	}
    
    /**
     * Returns true only when the input is valid, fits the unit limit and the free disk space, and
     * both JAMManager writes return 0. Each failure shows its own warning.
     */
    private boolean setStorageInfo() {
    	//正しく設定できたらtrue。設定されなかったらfalse.
    	String byteValue;
    	String maxDisplayByte = STORAGE_MAX_BYTE; //Byte単位での最大容量
    	String maxDisplayKbyte = STORAGE_MAX_KBYTE; //KByte単位での最大容量
    	String maxDisplayMbyte = STORAGE_MAX_MBYTE; //MByte単位での最大容量
    	String maxDisplayGbyte = STORAGE_MAX_GBYTE; //GByte単位での最大容量
    	
    	long lValue = 0; //設定容量を格納
    	long maxByteValue = 0; //制限されているByte単位での最大容量を格納(範囲超過チェック)
    	String displayedErrorByte = null; //最大容量に限定されている場合のエラー表示用
    	String displayedMaxByte = null; //エラー表示用の最大容量
    	int unit = 0;
    	if(storageSizeField.getText() == null || storageSizeField.getText().equals("")) {
    		parent.showDialog(Resource.format("STORAGE_CAPACITY_NOINPUT_WNG", Resource.getString("STORAGE_CAPACITY_NAME")), tabwin, JOptionPane.WARNING_MESSAGE);
    		return false;
        } else if(storageSizeField.getText() == null || storageSizeField.getText().equals("")) {
    		parent.showDialog(Resource.format("STORAGE_CAPACITY_NOINPUT_WNG", Resource.getString("STORAGE_UNIT_NAME")), tabwin, JOptionPane.WARNING_MESSAGE);
    		return false;
    	}else {
    		byteValue = storageSizeField.getText();
    		// Assumes the field holds only digits; any other text makes Long.valueOf throw.
    		lValue = Long.valueOf(byteValue);
    	}	 
    	
    	//up階層に対しては1024倍して返す。
    	if(byteButton.isSelected()) {
    		unit = STORAGE_UNIT_B;
    		maxByteValue = Long.valueOf(maxDisplayByte);
    		displayedErrorByte = Resource.getString("STORAGE_UNIT_BYTE");
    		displayedMaxByte = STORAGE_MAX_BYTE;
    		
    	} else if(kbyteButton.isSelected()) {
    		unit = STORAGE_UNIT_KB;
    		maxByteValue = Long.valueOf(maxDisplayKbyte);
    		displayedErrorByte = Resource.getString("STORAGE_UNIT_KBYTE");
    		displayedMaxByte = STORAGE_MAX_KBYTE;    		
    	} else if(mbyteButton.isSelected()) {
    		unit = STORAGE_UNIT_MB;
    		maxByteValue = Long.valueOf(maxDisplayMbyte);
    		displayedErrorByte = Resource.getString("STORAGE_UNIT_MBYTE");
    		displayedMaxByte = STORAGE_MAX_MBYTE;    		
    	} else if(gbyteButton.isSelected()) {
    		unit = STORAGE_UNIT_GB;
    		maxByteValue = Long.valueOf(maxDisplayGbyte);
    		displayedErrorByte = Resource.getString("STORAGE_UNIT_GBYTE");
    		displayedMaxByte = STORAGE_MAX_GBYTE;    		
    	}
    	
    	// The limit is checked on the typed number before scaling. The largest value that passes
    	// in every unit is 1024 GB, 2^40 bytes, which fits in a long.
    	if(lValue > maxByteValue) {
    		parent.showDialog(Resource.format("STORAGE_CAPACITY_LIMIT_WNG", new String[]{displayedErrorByte, displayedMaxByte}), tabwin, JOptionPane.WARNING_MESSAGE);    		
    		return false; //最大値超過
    	}
    	   	   
    	
    	// Example: 2 with the GB unit is multiplied three times, giving 2147483648 bytes.
    	for (int i = 1; i < unit; i++) {
    		lValue *= UNIT_BYTE;
        }
    	
    	// Space the storage directory already uses counts as available, together with the disk's
    	// free space. Example: 1 GB free plus 1 GB of existing files allows up to 2 GB.
    	long alreadyUsedSize = getFileSize(STORAGEDEVICE_PATH);
    	String tempSize = new String(JAMManager.getDiskFreeSpaceSize());
    	long freeSize = Long.parseLong(tempSize);
    	
    	//現在の残容量+ファイル容量が設定容量を上回る場合中断
    	if(lValue > freeSize + alreadyUsedSize) {
    		parent.showDialog(Resource.format("STORAGE_CAPACITY_OVERFLOW_WNG", ""), tabwin, JOptionPane.WARNING_MESSAGE);
    		return false; //現在のストレージに空き容量なし
    	}
    	
    	String byteSize = String.valueOf(lValue);       	
    	
    	// The byte count is sent as decimal text with a trailing NUL.
    	int ret = JAMManager.setStorageTotalSize((byteSize + "\0").getBytes());    	

    	int unitReturn = JAMManager.setStorageTotalSizeUnit(unit);
    	
		// Both the size and the unit writes must return 0; otherwise one warning covers either
		// failure.
		if(!(ret == 0 && unitReturn == 0)) {
    		parent.showDialog(Resource.format("REGISTRY_ERR", ""), tabwin, JOptionPane.WARNING_MESSAGE);
    		return false; //設定エラー
    	} else {
    		return true; //正しく設定できた。
    	}
    }
    
    /**
     * Adds up file lengths under path, recursing into subdirectories. A path that cannot be
     * listed, including a missing one, counts as 0.
     */
    private long getFileSize(String path) {
    	String[] ary = new File(path).list();
		long total = 0;
		
		//ディレクトリが存在しない場合は使用量なし
		if(ary == null) {
			return total;
		}
		// Drops one trailing "/" so joined child paths do not get a doubled separator.
		if(path.endsWith("/")) {
			path = path.substring(0, path.length() -1);
		}
		for(int i = 0; i < ary.length; i++) {
			String sourcePath = path + "/" + ary[i];
			boolean directory = false;
			
			try {
				// File.list returns non-null only for directories, which makes it the directory
				// test. On a SecurityException the entry is treated as a file and its length is
				// added.
				directory = new File(sourcePath).list() != null;
			}catch(SecurityException e) {
				System.out.println(e.toString());
			}
			
			if(directory) { //フォルダだったら
				total += getFileSize(sourcePath);
			} else {
				total += new File(sourcePath).length();
			}
		}
		return total;
    }
}
