/*
 * Builds a settings tab where the user chooses whether screenshots go to the clipboard or to files
 * in a chosen directory with a file-name prefix, and stores that choice through JAMManager. The
 * constructor reads the current enable flag, path and prefix from JAMManager, fills the fields and
 * makes the file controls usable only in file mode. itemStateChanged keeps those controls in step
 * with the radio buttons. Every radio or text change notifies the inherited listener. select fills
 * the directory field from a chooser, and set checks and stores all three values.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.JOptionPane;

/**
 * スクリーンショット設定タブ
 */
class ScreenshotSettingWindow extends TabPanel implements ItemListener, DocumentListener{
	
	/** スクリーンショット設定(クリップボードに保存) */
	private JRadioButton ClipBoardRadioButton = 
		new JRadioButton(Resource.getString("SET_SCREENSHOT_SAVE_CLIPBOARD"));
	
	/** スクリーンショット設定(ファイルに出力) */
	private JRadioButton FileRadioButton = 
		new JRadioButton(Resource.getString("SET_SCREENSHOT_SAVE_FILE"));
	
	/** ラジオボタングループ */
	private ButtonGroup radioButtonGroup;
	
	/** ファイル名入力フィールド */
	private JTextField filenameField;
	
	/** ファイル選択ボタン */
	private JButton fileSelButton;
	
	/** 連番付きファイル名入力フィールド */
	private JTextField prefixField;
	
	/**
	 * コンストラクタ
	 * @param win ToolBar-i上で表示するウィンドウ
	 */
	ScreenshotSettingWindow(AbstractWindow win){
		super(win);
		// Grouping makes the two buttons mutually exclusive, so selecting one also fires a
		// deselect event for the other.
		radioButtonGroup = new ButtonGroup();
		radioButtonGroup.add(ClipBoardRadioButton);
		radioButtonGroup.add(FileRadioButton);
		
		//ファイル名入力フィールド
		
		String filename = new String(JAMManager.getScreenshotPath());
		// An empty stored path falls back to lib/screenshot under the emu.home system property, so
		// the field never starts blank.
		if(filename.equals("")){
			filename = System.getProperty("emu.home")
			+File.separator+"lib"+File.separator
			+"screenshot";
		}
		filenameField = new JTextField(25);
		filenameField.setHorizontalAlignment(JTextField.LEFT);
		filenameField.setText(filename);
		fileSelButton =
			new JButton(Resource.getString("FILE_SELECT"));
		
		//連番付きファイル名
		
		String prefix = new String(JAMManager.getScreenshotPrefix());
		prefixField = new JTextField(25);
		prefixField.setHorizontalAlignment(JTextField.LEFT);
		prefixField.setText(prefix);
		
		//初期設定
		if (JAMManager.getScreenshotEnable() == 0){
			ClipBoardRadioButton.setSelected(true);
			FileRadioButton.setSelected(false);
			filenameField.setEnabled(false);
			fileSelButton.setEnabled(false);
			prefixField.setEnabled(false);
		}else{
			ClipBoardRadioButton.setSelected(false);
			FileRadioButton.setSelected(true);
			filenameField.setEnabled(true);
			fileSelButton.setEnabled(true);
			prefixField.setEnabled(true);
		}
		
		//リスナーの登録
		ClipBoardRadioButton.addItemListener(this);
		FileRadioButton.addItemListener(this);
		fileSelButton.addItemListener(this);
		filenameField.getDocument().addDocumentListener(this);
		prefixField.getDocument().addDocumentListener(this);
		
		//タブの設定
		
		this.setLayout(new BorderLayout());
		
		JPanel settingPanel  = new JPanel();	//設定パネル
		settingPanel.setLayout(new BoxLayout(settingPanel,BoxLayout.Y_AXIS));
		
		JPanel clipPanel = new JPanel();		//スクリーンショットを保存するラジオボタン
		clipPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		clipPanel.add(ClipBoardRadioButton);
		
		JPanel filePanel = new JPanel();		//ファイルに出力するラジオボタン
		filePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		filePanel.add(FileRadioButton);
		
		JPanel nameOutPanel = new JPanel();		//ファイル名入力
		nameOutPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		nameOutPanel.setBorder(new TitledBorder(new EtchedBorder(),
				Resource.getString("SET_SCREENSHOT_SAVE_FILE_LABEL")));
		
		JPanel namePanel = new JPanel();
		namePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		namePanel.add(filenameField);
		namePanel.add(fileSelButton);
		
		nameOutPanel.add(namePanel);
		
		JPanel prefixPanel = new JPanel();		//連番付きファイル名入力
		prefixPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		prefixPanel.setBorder(new TitledBorder(new EtchedBorder(),
				Resource.getString("SET_SCREENSHOT_SAVE_FILE_PREFIX")));
		
		JPanel pPanel = new JPanel();
		pPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		pPanel.add(prefixField);
		
		prefixPanel.add(pPanel);
		
		settingPanel.add(clipPanel);
		settingPanel.add(filePanel);
		settingPanel.add(nameOutPanel);
		settingPanel.add(prefixPanel);
		
		this.add(BorderLayout.NORTH, settingPanel);
		
		//ファイル選択ボタンのリスナーを登録
		fileSelButton.setActionCommand("select");
		// The action command "select" equals the name of the method below; every command given to
		// a dispatcher in these files equals a method name.
		ActionDispatcher ad = new ActionDispatcher(this);
		fileSelButton.addActionListener(ad);
	}
	
	/**
	 * キャンセル
	 */
	void cancel() {}	
	
	/**
	 * ファイル選択ボタン押下時の処理
	 */
	void select(){
		File defFile = null;
		String defPath = ".";
		// An empty field opens the chooser at the default lib/screenshot folder; a non-empty path
		// that does not exist only shows a warning and returns without opening the chooser.
		if(filenameField.getText().equals("")
				||filenameField.getText().length() == 0){
			defPath = System.getProperty("emu.home")
				+File.separator+"lib"+File.separator+"screenshot";
			defFile = new File(defPath);
		}else{
			defFile = new File(filenameField.getText());
			if(!defFile.exists()){
				parent.showDialog(
						Resource.getString("FILE_CHOOSER_MSG_INVALID"),
						tabwin, JOptionPane.WARNING_MESSAGE);
				return;
			}
		}
		JFileChooser filechooser = new JFileChooser(defFile.getAbsolutePath());
		filechooser.setDialogTitle
			(Resource.getString("SET_SCREENSHOT_DIALOG"));
		filechooser.setDialogType(JFileChooser.OPEN_DIALOG);
		// Only directories can be picked, because set refuses file mode unless the path is a
		// directory.
		filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		filechooser.setMultiSelectionEnabled(false);

		int returnVal = filechooser.showOpenDialog(this);
		if(returnVal == JFileChooser.APPROVE_OPTION){
			filenameField.setText(filechooser.getSelectedFile().toString());
		}
	}
	
	/**
	 * スクリーンショットの設定処理を行う
	 * @return 設定に成功した場合true
	 */
	boolean set(){
		// Stays -1 if neither radio button is selected, and that value is passed on as is.
		int enable = -1;
		boolean result = false;
		if(ClipBoardRadioButton.isSelected()){
			enable = 0;
		}else if(FileRadioButton.isSelected()){
			enable = 1;
		}
		String filepath = filenameField.getText();
		File f = new File(filepath);
		// File mode needs an existing directory. This return comes before any setter runs, so
		// nothing is stored. Clipboard mode skips the check and saves whatever path text is
		// present.
		if(enable == 1 && !f.isDirectory()){
			return false;
		}
		String prefix = prefixField.getText();
		
		//保存方法の設定
		JAMManager.setScreenshotEnable(enable);
		//ファイル出力先の設定
		JAMManager.setScreenshotPath((filepath+'\0').getBytes());
		
		//連番付きファイル名の設定
		int ret = JAMManager.setScreenshotPrefix((prefix+'\0').getBytes());
		// Success depends only on the prefix call returning 0; the enable flag and path are
		// already stored even when it fails.
		if(ret == 0){
			result = true;
		}
		return result;
	}
	
	/**
	 * ラジオボタンの選択状態を変更した際の処理を行う
	 */
	public void itemStateChanged(ItemEvent ev) {
		// A switch between the grouped buttons delivers one deselect and one select event. Both
		// lead to the same enabled state, and each event notifies the listener, so one switch
		// notifies it twice.
		if (ev.getItemSelectable()==ClipBoardRadioButton){
			if (ev.getStateChange()==ItemEvent.SELECTED){
				filenameField.setEnabled(false);
				fileSelButton.setEnabled(false);
				prefixField.setEnabled(false);
			}else{
				filenameField.setEnabled(true);
				fileSelButton.setEnabled(true);
				prefixField.setEnabled(true);
			}
		}else if(ev.getItemSelectable()==FileRadioButton){
			if (ev.getStateChange()==ItemEvent.SELECTED){
				filenameField.setEnabled(true);
				fileSelButton.setEnabled(true);
				prefixField.setEnabled(true);
			}else{
				filenameField.setEnabled(false);
				fileSelButton.setEnabled(false);
				prefixField.setEnabled(false);
			}
		}
		if(listener != null){
			listener.tabPanelEvent(this, 1, 0);
		}
	}
	
	/**
	 * テキストボックスの文字を挿入した場合に設定有効ボタンを
	 * 使用可に設定する
	 */
	public void insertUpdate(DocumentEvent event){
		// Each insert into either field sends the same notification as a radio change; no checking
		// happens until set runs.
		if(listener != null){
			listener.tabPanelEvent(this, 1, 0);
		}
	}
	
	/**
	 * テキストボックスの文字を削除した場合に設定有効ボタンを
	 * 使用可に設定する
	 */
	public void removeUpdate(DocumentEvent event){
		if(listener != null){
			listener.tabPanelEvent(this, 1, 0);
		}
	}
	
	/**
	 * テキストボックスの文字を変更した場合に設定有効ボタンを
	 * 使用可に設定する
	 */
	public void changedUpdate(DocumentEvent event){
		if(listener != null){
			listener.tabPanelEvent(this, 1, 0);
		}
	}
}
