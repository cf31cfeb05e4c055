/*
 * Modal dialog that edits the BML cooperation settings shown in a BMLWindow: an affiliation ID
 * from 0 to 11, a project application that can be launched by BML, and a free-text parameter. The
 * constructor builds the panels lazily through the get methods, each pre-filled from the owner's
 * current properties, and then wires the set and cancel buttons. set gathers the three values into
 * a Hashtable and saves it with BMLPropUtil. Only if saving succeeds does it pass the same table
 * to the BMLWindow and close; cancel just closes.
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * BMLブラウザの設定を入力するダイアログ
 */
@SuppressWarnings("serial")
public class BMLSettingWindow extends JDialog {

	private JPanel jContentPane = null;

	/**
	 * Non-editable list of the twelve IDs; its selection starts from the owner's stored
	 * AFFILIATION_ID.
	 */
	private JComboBox affiliationIdComb = null;

    /**
     * Lists the project names found by getADFList, or a single placeholder entry when there are
     * none.
     */
    private JComboBox jamNameComb;

	private JTextField parameterText = null;

	private JPanel affiliationPanel = null;

	private JPanel cooperationInfoPanel = null;

	private JPanel buttonPanel = null;

	private JButton settingButton = null;

	private JButton cancelButton = null;

	private MainWindow mainWin;

	private BMLWindow bmlWin;

	private String[] AFFILIATION_ID_ARRAY =
		new String[] {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"};

	/**
	 * Cleared by getJamNameComb when no launchable project exists, so set stores an empty JAM_NAME
	 * instead of the placeholder text plus the extension.
	 */
	private boolean isJamNameExists = true;

	private static final String JAM_FILE_EXTENSION = ".jam";

	BMLSettingWindow(MainWindow _mainWin, BMLWindow _bmlWin) {
		super(_bmlWin, Resource.getString("BML_SETTING_WINDOW_TITLE"), true);
	    mainWin = _mainWin;
	    bmlWin = _bmlWin;
		// The buttons exist only after initialize has built the button panel, so their action
		// commands and listeners are attached here, afterwards.
		initialize();

		settingButton.setActionCommand("set");
		cancelButton.setActionCommand("cancel");

		ActionDispatcher ad = new ActionDispatcher(this);
		settingButton.addActionListener(ad);
		cancelButton.addActionListener(ad);

		setResizable(false);
		pack();
	}

    //------------------------------------------------------------//
    // Action events
    //------------------------------------------------------------//
	/**
	 * 設定ボタン押下時の処理
	 */
	void set() {
		//入力値をHashtableに格納し、BMLPropUtilに渡す。
		//格納するキー及び値は以下の通り。
		//  AFFILIATION_ID -> 選択されたAffiliation ID（入力されていない場合は空文字列（""））
		//  JAM_NAME -> 選択されたJAM名（入力されていない場合は空文字列（""））
		//  PARAMETER -> 入力されたKEYVALDATA（入力されていない場合は空文字列（""））
		Hashtable ht = new Hashtable();

		// Example: a dialog opened on a stored "3" returns "3" unless the user picks another ID;
		// the null check covers a combo box with no selection.
		String affiliationId = (String) affiliationIdComb.getSelectedItem();
		if (affiliationId == null) {
			affiliationId = "";
		}

		String jamName = "";
		if (isJamNameExists) {
			// The combo box shows bare project names, so the extension is appended here; choosing
			// "Game" stores "Game.jam", which BMLWindow strips again for display.
			jamName =
				(String) jamNameComb.getSelectedItem() + JAM_FILE_EXTENSION;
		}

		ht.put("AFFILIATION_ID", affiliationId);
		ht.put("JAM_NAME", jamName);
		ht.put("PARAMETER", parameterText.getText());

		// A negative result means the save failed; the dialog stays open and the owner keeps its
		// previous properties.
		if (BMLPropUtil.save(ht) < 0) {
			mainWin.showDialog(Resource.getString(
					"NOT_SET_COOPERATION_INFO"), this, JOptionPane.ERROR_MESSAGE);
			return;
		}


		// The owner receives the very table that was saved, which updates its labels and the
		// settings later used for launching.
		bmlWin.setProperties(ht);

		setVisible(false);
		dispose();
	}


	/**
	 * キャンセルボタン押下時の処理
	 */
	void cancel() {
		setVisible(false);
		dispose();
	}


	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		this.setContentPane(getJContentPane());
	}


	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getAffiliationPanel(), BorderLayout.NORTH);
			jContentPane.add(getCooperationInfoPanel(), BorderLayout.CENTER);
			jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}


	/**
	 * This method initializes affiliationPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getAffiliationPanel() {
		if (affiliationPanel == null) {
			affiliationPanel = new JPanel();
			affiliationPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

			JLabel affiliationIdLabel = new JLabel(Resource.getString("BML_AFFILIATION_ID"));
			affiliationIdComb = new JComboBox(AFFILIATION_ID_ARRAY);
			affiliationIdComb.setUI(new CustomWindowsComboBoxUI());
			affiliationPanel.add(affiliationIdLabel);
			affiliationPanel.add(affiliationIdComb);

			String affiliationId = (String) bmlWin.getProperties().get("AFFILIATION_ID");
			if (affiliationId == null) {
				affiliationId = "";
			}
			// A non-editable Swing combo box ignores an item that is not in its list, so a missing
			// or unknown stored ID leaves the first entry, "0", selected.
			affiliationIdComb.setSelectedItem(affiliationId);
		}
		return affiliationPanel;
	}


	/**
	 * This method initializes jamNameComb
	 *
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJamNameComb() {
		// Unlike the other getters this one builds a new combo box on every call; it is reached
		// once, through getCooperationInfoPanel, which builds its panel a single time.
		String[] adfList = getADFList(mainWin.getProjectHome());
		if (adfList.length == 0) {
			adfList = new String[] {Resource.getString("BML_NONE_APPLICATION")};
			isJamNameExists = false;
		}
		jamNameComb = new JComboBox(adfList);
		jamNameComb.setUI(new CustomWindowsComboBoxUI());
		if (isJamNameExists) {
			String jamName = (String) bmlWin.getProperties().get("JAM_NAME");
			if (jamName == null) {
				jamName = "";
			}
			// Only a stored name ending in .jam is preselected, after the extension is removed;
			// "Game.jam" selects "Game", while an empty or other value leaves the first project
			// selected.
			if (jamName.endsWith(JAM_FILE_EXTENSION)) {
				jamName = jamName.substring(0, jamName.length() - JAM_FILE_EXTENSION.length());
				jamNameComb.setSelectedItem(jamName);
			}
		}

		return jamNameComb;
	}


	/**
	 * This method initializes parameterText
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getParameterText() {
		if (parameterText == null) {
			String parameter = (String) bmlWin.getProperties().get("PARAMETER");
			if (parameter == null) {
				parameter = "";
			}
			parameterText = new JTextField(parameter);
			parameterText.setColumns(25);
		}
		return parameterText;
	}


	/**
	 * Scans each entry directly under the project home. An entry qualifies only when
	 * bin/<name>.jam and bin/<name>.jar both exist, the jam parses as an ADF, BookmarkURL is
	 * missing or blank, and LaunchByBML is present. Any exception while reading skips that entry,
	 * and a project home that cannot be listed gives an empty array.
	 */
	private String[] getADFList(String projDir) {

		List list = new ArrayList();
		String adfFile = null;

		File[] files = null;
		File prjDir = new File(projDir);
		String prjList[] = prjDir.list();
		if (prjList == null)
			return new String[0];
		for (int i = 0; i < prjList.length; i++) {

			String adfDir = projDir + File.separator + prjList[i]
			 + File.separator + "bin" + File.separator;
			String jamFile = adfDir + prjList[i] + ".jam";

			String jarFile = adfDir + prjList[i] + ".jar";

			String srcFile = projDir + File.separator + prjList[i]
			 + File.separator + prjList[i];
			files = new File[3];
			files[0] = new File(jamFile);
			files[1] = new File(jarFile);
			files[2] = new File(srcFile);

			if (!files[0].exists() || !files[1].exists()) {
				continue;
			} else {
				try {
					ADF adf = new ADF(files[0]);
					adfFile = adf.getProperty("BookmarkURL");
					if (adfFile == null || adfFile.trim().length() <= 0) {
						adfFile = adf.getProperty("LaunchByBML");
						if (adfFile != null) {
							list.add(prjList[i]);
						}
					}
				} catch (Exception e) {
					continue;
				}
			}
		}

		// The names keep the order returned by File.list, which is not guaranteed to be sorted.
		return (String[]) list.toArray(new String[0]);
	}


	/**
	 * This method initializes cooperationInformationPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getCooperationInfoPanel() {
		if (cooperationInfoPanel == null) {
			JLabel jamNameLabel = new JLabel(Resource.getString("BML_JAM_FILE_NAME"));
			JLabel parameterLabel = new JLabel(Resource.getString("BML_PARAMETER"));

			cooperationInfoPanel = new JPanel();
			// Four rows stack label, combo box, label and text field; getJamNameComb runs here,
			// which sets isJamNameExists before set can read it.
			cooperationInfoPanel.setLayout(new GridLayout(4, 1));
			cooperationInfoPanel.add(jamNameLabel);
			cooperationInfoPanel.add(getJamNameComb());
			cooperationInfoPanel.add(parameterLabel);
			cooperationInfoPanel.add(getParameterText());
		}
		return cooperationInfoPanel;
	}


	/**
	 * This method initializes buttonPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			buttonPanel.add(getSettingButton(), null);
			buttonPanel.add(getCancelButton(), null);
		}
		return buttonPanel;
	}


	/**
	 * This method initializes settingButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getSettingButton() {
		if (settingButton == null) {
			settingButton = new JButton();
			settingButton.setText(Resource.getString("SET"));
		}
		return settingButton;
	}


	/**
	 * This method initializes cancelButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText(Resource.getString("CANCEL"));
		}
		return cancelButton;
	}

}
