/*
 * Shows a modal dialog where the user picks an affiliation ID, an application from the project
 * folder and a parameter string for launching from BML. Each field starts from the owning
 * BMLWindow's current properties, so that window must already hold a table before this dialog is
 * built. The constructor builds the panels through lazy getters, then wires both buttons to one
 * ActionDispatcher under the commands "set" and "cancel". set() saves the chosen values through
 * BMLPropUtil and pushes them back to the owner only when saving succeeds.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class BMLSettingWindow extends JDialog {

	private JPanel jContentPane = null;
	private JComboBox affiliationIdComb = null;
	private JComboBox jamNameComb;
	private JTextField parameterText = null;
	private JPanel affiliationPanel = null;
	private JPanel cooperationInfoPanel = null;
	private JPanel buttonPanel = null;
	private JButton settingButton = null;
	private JButton cancelButton = null;
	
	private MainWindow mainWin;
	private BMLWindow bmlWin;

	/**
	 * Fixed choices for the affiliation ID combo, stored and saved as strings.
	 */
	private String[] AFFILIATION_ID_ARRAY = {
			"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11" };
	
	/**
	 * Cleared by getJamNameComb when no usable application is found, so set() saves an empty JAM
	 * name instead of the placeholder text.
	 */
	private boolean isJamNameExists  = true;
	
	private static final String JAM_FILE_EXTENSION = ".jam";			// JAMファイルの拡張子
	
	/**
	 *	コンストラクタ
	 */
	BMLSettingWindow(MainWindow mainWin, BMLWindow bmlWin)
	{
		// Because the dialog is modal, a caller's setVisible(true) blocks until set() or cancel()
		// disposes it.
		super(bmlWin, Resource.getString("BML_SETTING_WINDOW_TITLE"), true);	// modal属性を付けておく。
		this.mainWin = mainWin;
		this.bmlWin = bmlWin;
		initialize();
		// The buttons only exist once initialize() has run, so their commands and listeners must
		// be attached after it.
		settingButton.setActionCommand("set");
		cancelButton.setActionCommand("cancel");
		
		ActionDispatcher actDis = new ActionDispatcher(this);
		settingButton.addActionListener(actDis);
		cancelButton.addActionListener(actDis);
		
		setResizable(false);
		pack();
	}

	/**
	 *	設定ボタンのアクションメソッド
	 */
	void set()
	{	
		Hashtable prop = new Hashtable();
		
		// プロパティ設定
		String affiliationId = (String)affiliationIdComb.getSelectedItem();
		String jamName = "";
		// getSelectedItem yields null when the combo has no selection; it is saved as an empty
		// string.
		if (affiliationId == null) {
			affiliationId = "";
		}
		
		if (isJamNameExists) {
			// The combo lists bare project names, so the extension is added back: "game" is saved
			// as "game.jam".
			jamName = (String)jamNameComb.getSelectedItem() + JAM_FILE_EXTENSION;
		}
		
		prop.put("AFFILIATION_ID", affiliationId);
		prop.put("JAM_NAME", jamName);

		prop.put("PARAMETER", parameterText.getText());
		
		// プロパティ保存
		if (BMLPropUtil.save(prop) < 0) {
			// On a failed save the dialog stays open and the owner's properties are left
			// unchanged, so the user can retry or cancel.
			mainWin.showDialog(Resource.getString("NOT_SET_COOPERATION_INFO"), this, 0);
			return; 
		}
		
		// The owner is updated only after the save succeeded, keeping the window and the stored
		// file in step.
		bmlWin.setProperties(prop);
		this.setVisible(false);
		this.dispose();
	}
	
	/**
	 *	キャンセルボタンのアクションメソッド
	 */
	void cancel()
	{
		this.setVisible(false);
		this.dispose();
	}

	/**
	 *	ウィンドウ初期化<br>
	 *	表示レイアウトの設定、パーツ配置等を行う。
	 */
	private void initialize() {
		this.setContentPane(getJContentPane());
	}

	private JPanel getJContentPane() {
		if(jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getAffiliationPanel(), "North");
			jContentPane.add(getCooperationInfoPanel(), "Center");
			jContentPane.add(getButtonPanel(), "South");
		}
		return jContentPane;
	}
	
	/**
	 *	アフィリエーションID設定用パネル構築
	 */
	private JPanel getAffiliationPanel()
	{
		if (affiliationPanel == null) {
			affiliationPanel = new JPanel();
			affiliationPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
			
			JLabel affilLab = new JLabel(Resource.getString("BML_AFFILIATION_ID"));
			affiliationIdComb = new JComboBox<String>(AFFILIATION_ID_ARRAY);
			affiliationPanel.add(affilLab);
			affiliationPanel.add(affiliationIdComb);
		
			String val = (String)bmlWin.getProperties().get("AFFILIATION_ID");
			if (val == null) {
				val = "";
			}
			
			// The combo is not editable, so a stored value outside 0 to 11, or the empty default,
			// leaves the first item "0" selected.
			affiliationIdComb.setSelectedItem(val);
		}
		return affiliationPanel;
	}
	
	/**
	 *	ファイル名設定用コンポーネント構築
	 */
	private JComboBox getJamNameComb()
	{
		// When nothing qualifies, the combo gets one placeholder entry that set() never stores.
		String[] names = getADFList(mainWin.getProjectHome());
		if (names.length == 0) {
			names = new String[] { Resource.getString("BML_NONE_APPLICATION") };
			isJamNameExists = false;
		}
		
		jamNameComb = new JComboBox<String>(names);
		if (isJamNameExists) {
			String val = (String)bmlWin.getProperties().get("JAM_NAME");
			if (val == null) {
				val = "";
			}
			
			if (val.endsWith(JAM_FILE_EXTENSION)) {
				// Strips the four characters of ".jam": "game.jam" selects "game"; a name no
				// longer in the list leaves the first entry selected.
				jamNameComb.setSelectedItem(val.substring(0, val.length() - 4));
			}
		}
		
		return jamNameComb;
	}
	
	/**
	 *	パラメータ設定用コンポーネント構築
	 */
	private JTextField getParameterText()
	{
		if (parameterText == null)
		{
			String val = (String)bmlWin.getProperties().get("PARAMETER");
			if (val == null)
				val = "";
			
			parameterText = new JTextField(val);
			parameterText.setColumns(25);
		}
		return parameterText;
	}
	
	
	/**
	 *	プロジェクトフォルダ内のADF名一覧を取得するメソッド
	 */
	private String[] getADFList(String projHome)
	{
		// A child folder counts only when <child>/bin/<child>.jam and <child>/bin/<child>.jar both
		// exist and the JAM parses with a LaunchByBML property.
		java.util.List<String> list = new ArrayList<String>();
		
		File projFile = new File(projHome);
		String[] projChildrenNames = projFile.list();
		// list() returns null when the folder is missing or unreadable; the caller then sees an
		// empty array.
		if (projChildrenNames == null) {
			return new String[] {};
		}
		
		for (int i = 0; i < projChildrenNames.length; i++) {
			String binDirPath = projHome + File.separator
									+ projChildrenNames[i] + File.separator
									+ "bin" + File.separator;
			String jamFilePath = binDirPath + projChildrenNames[i] + ".jam";
			String jarFilePath = binDirPath + projChildrenNames[i] + ".jar";
			String imodePath = projHome + File.separator
									+ projChildrenNames[i] + File.separator
									+ projChildrenNames[i];
			
			File jamFile = new File(jamFilePath);
			File jarFile = new File(jarFilePath);
			File imodeFile = new File(imodePath);
			
			if (! jamFile.exists() || ! jarFile.exists()) {
				continue;
			}
			
			ADF adf;
			try {
				adf = new ADF(jamFile);
				// JAMにLaunchByBMLがなければはじく
				if (adf.getProperty("LaunchByBML") == null) {
					continue;
				}
			}
			catch (Exception e) {
				// Any failure while reading the JAM skips that folder instead of aborting the
				// whole scan.
				continue;
			}
			
			list.add(projChildrenNames[i]);
		}
		
		return list.toArray(new String[0]);
	}
	


	
	/**
	 * 協調情報設定用パネル構築
	 */
	private JPanel getCooperationInfoPanel()
	{
		if (cooperationInfoPanel == null) {
			JLabel jamNameLab = new JLabel(Resource.getString("BML_JAM_FILE_NAME"));
			JLabel parameterLab = new JLabel(Resource.getString("BML_PARAMETER"));
			
			cooperationInfoPanel = new JPanel();
			// Four single-column rows, filled in order: JAM label, JAM combo, parameter label,
			// parameter field.
			cooperationInfoPanel.setLayout(new GridLayout(4, 1));
			
			cooperationInfoPanel.add(jamNameLab);
			// getJamNameComb builds a new combo on every call; it runs once here because this
			// panel is created once.
			cooperationInfoPanel.add(getJamNameComb());
			cooperationInfoPanel.add(parameterLab);
			cooperationInfoPanel.add(getParameterText());
		}
		
		return cooperationInfoPanel;
	}
		
	/**
	 *	ボタン領域パネル構築
	 */
	private JPanel getButtonPanel()
	{
		if(buttonPanel == null)
		{
			buttonPanel = new JPanel();
			buttonPanel.add(getSettingButton(), null);
			buttonPanel.add(getCancelButton(), null);
		}
		return buttonPanel;
	}
	
	/**
	 *	設定ボタン構築
	 */
	private JButton getSettingButton()
	{
		if (settingButton == null)
		{
			settingButton = new JButton();
			settingButton.setText(Resource.getString("SET"));
		}
		return settingButton;
	}
	
	/**
	 *	キャンセルボタン構築
	 */
	private JButton getCancelButton()
	{
		if (cancelButton == null)
		{
			cancelButton = new JButton();
			cancelButton.setText(Resource.getString("CANCEL"));
		}
		return cancelButton;
	}

}
