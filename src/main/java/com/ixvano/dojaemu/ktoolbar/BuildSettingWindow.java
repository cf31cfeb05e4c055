/*
 * Settings tab for builds: checkboxes for running scripts before and after the build, each with an
 * edit button, a target profile combo box and three check-processing checkboxes. The constructor
 * lays out the controls and loads their state from the parent window's build and check settings
 * and from StarDoJaChecker's profile. Only then does it register itself as item listener, so
 * loading raises no change events. set encodes the controls back: the two script boxes become a
 * number from 0 to 3, the check boxes a bit mask, and the chosen profile goes to StarDoJaChecker
 * as NUL-terminated bytes. Any later change to a control is reported to the tab listener.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * コンパイル ( ビルド ) 時の設定を行うための GUI クラス
 */
class BuildSettingWindow extends TabPanel implements ItemListener {

	/**
	 * チェック処理フラグ(ADF_SDFチェック)。
	 */
	private final int FLAG_ADF_SDF  = 0x0001;

	/**
	 * チェック処理フラグ(ADFチェック)。
	 */
	private final int FLAG_ADF  = 0x0002;

	/**
	 * チェック処理フラグ(DoJaAPI 使用チェック)。
	 */
	private final int FLAG_DOJA_API = 0x0004;

	/**
	 * 実行前スクリプトチェックボックス
	 */
	private JCheckBox preScriptCheckBox = null;

	/**
	 * 実行後スクリプトチェックボックス
	 */
	private JCheckBox postScriptCheckBox = null;

	/**
	 * ADFチェックボックス
	 */
	private JCheckBox adfCheckBox = null;

	/**
	 * ADFSDFチェックボックス
	 */
	private JCheckBox adf_sdfCheckBox = null;

	/**
	 * DoJaAPIチェックボックス
	 */
	private JCheckBox dojaApiCheckBox = null;

	/**
	 * ターゲットプロファイル指定コンボボックス
	 */
	private JComboBox profileComboBox = null;
	
	/**
	 * 実行前スクリプトファイル名
	 */
	final static String PRE_SCRIPT_FILE  = "optimize_script1.bat";

	/**
	 * 実行後スクリプトファイル名
	 */
	final static String POST_SCRIPT_FILE = "optimize_script2.bat";

	/**
	 * ターゲットプロファイルコンボボックスの項目 static 配列
	 */
	final static String[] PROFILE_ITEMS = { "Star-1.5", "Star-1.3", "Star-1.2", "Star-1.1", "Star-1.0" };

	/**
	 * コンストラクタ
	 * @param w AbstractWindow
	 */
	BuildSettingWindow(AbstractWindow w) {
		super(w);

		// component 生成
		this.setLayout(new BorderLayout());
		preScriptCheckBox = new JCheckBox(Resource.getString("EXECUTE_PRE_SCRIPT"));
		postScriptCheckBox = new JCheckBox(Resource.getString("EXECUTE_POST_SCRIPT"));
		profileComboBox = new JComboBox(PROFILE_ITEMS);
		// The combo box uses CustomWindowsComboBoxUI in place of the look-and-feel default UI.
		profileComboBox.setUI(new CustomWindowsComboBoxUI());
		
		JButton preScriptEdit  = new JButton(Resource.getString("EDIT_SCRIPT"));
		JButton postScriptEdit = new JButton(Resource.getString("EDIT_SCRIPT"));
		adfCheckBox = new JCheckBox(Resource.getString("ADF_CHECK_PROCESSING"));
		adf_sdfCheckBox = new JCheckBox(Resource.getString("ADF_SDF_CHECK_PROCESSING"));
		dojaApiCheckBox = new JCheckBox(Resource.getString("WARNING_DISABLED_MINI_APP_PROCESSING"));

		// イベント登録等
		preScriptEdit.setActionCommand("editPreScript");
		postScriptEdit.setActionCommand("editPostScript");
		ActionDispatcher actionDispatcher = new ActionDispatcher(this);
		preScriptEdit.addActionListener(actionDispatcher);
		postScriptEdit.addActionListener(actionDispatcher);

		// panel 生成
		JPanel contN = new JPanel();
		JPanel contPre = new JPanel();
		JPanel contPost = new JPanel();
		JPanel contProfile = new JPanel();
		JPanel contC = new JPanel();
		JPanel contPreEdit = new JPanel();
		JPanel contPostEdit = new JPanel();
		JPanel contPreCheck = new JPanel();
		JPanel contPostCheck = new JPanel();
		JPanel contCombo = new JPanel();
		JPanel contSL = new JPanel();
		JPanel contSC = new JPanel();
		JPanel contSR = new JPanel();
		
		// パネルに線枠などを設定
		contPre.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("PRE_SCRIPT")));
		contPost.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("POST_SCRIPT")));
		contProfile.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("TARGET_PROFILE")));
		contC.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("CHECK_PROCESSING")));

		// contN stacks the pre-script, post-script and profile panels at the top; contC stacks the
		// three check boxes in the center below it.
		contN.setLayout(new BoxLayout(contN, BoxLayout.Y_AXIS));
		contPre.setLayout(new BoxLayout(contPre, BoxLayout.Y_AXIS));
		contPost.setLayout(new BoxLayout(contPost, BoxLayout.Y_AXIS));
		contProfile.setLayout(new BoxLayout(contProfile, BoxLayout.Y_AXIS));
		contC.setLayout(new BoxLayout(contC, BoxLayout.Y_AXIS));
		contPreCheck.setLayout(new FlowLayout(FlowLayout.LEFT));
		contPostCheck.setLayout(new FlowLayout(FlowLayout.LEFT));
		contPreEdit.setLayout(new FlowLayout(FlowLayout.RIGHT));
		contPostEdit.setLayout(new FlowLayout(FlowLayout.RIGHT));
		contCombo.setLayout(new FlowLayout(FlowLayout.CENTER));
		contSL.setLayout(new BoxLayout(contSL, BoxLayout.Y_AXIS));
		contSC.setLayout(new BoxLayout(contSC, BoxLayout.Y_AXIS));
		contSR.setLayout(new BoxLayout(contSR, BoxLayout.Y_AXIS));

		
		// Pre Script部分
		contPreCheck.add(preScriptCheckBox);
		contPreEdit.add(preScriptEdit);
		contPre.add(contPreCheck);
		contPre.add(contPreEdit);

		// Post Script部分
		contPostCheck.add(postScriptCheckBox);
		contPostEdit.add(postScriptEdit);
		contPost.add(contPostCheck);
		contPost.add(contPostEdit);

		// Profile部分
		contN.add(contPre);
		contN.add(contPost);
		contN.add(contProfile);
		contCombo.add(profileComboBox);
		contProfile.add(contCombo);

		// SDK Processing部分
		contSL.add(adfCheckBox);
		contSC.add(adf_sdfCheckBox);
		contSR.add(dojaApiCheckBox);
		contC.add(contSL);
		contC.add(contSC);
		contC.add(contSR);

		this.add(BorderLayout.NORTH, contN);
		this.add(BorderLayout.CENTER, contC);

		// Restoring state must come before the listeners are added below; otherwise each
		// setSelected call would notify the tab listener as if the user had changed it.
		restoreState();
		restoreCheckProcessState();
		selectTargetProfile();	// Profileの選択

		preScriptCheckBox.addItemListener(this);
		postScriptCheckBox.addItemListener(this);
		profileComboBox.addItemListener(this);
		adfCheckBox.addItemListener(this);
		adf_sdfCheckBox.addItemListener(this);
		dojaApiCheckBox.addItemListener(this);
	}

	/**
	 * 設定状態を復元
	 * CheckBoxの値をメモリ上の値に設定
	 */
	void restoreState() {
		int buildSetting = 0;
		// Decodes the value that set writes; any value other than 1, 2 or 3 clears both boxes.
		switch (parent.getBuildSetting()) {
		case 1:
			preScriptCheckBox.setSelected(true);
			postScriptCheckBox.setSelected(false);
			break;
		case 2:
			preScriptCheckBox.setSelected(false);
			postScriptCheckBox.setSelected(true);
			break;
		case 3:
			preScriptCheckBox.setSelected(true);
			postScriptCheckBox.setSelected(true);
			break;
		default:
			preScriptCheckBox.setSelected(false);
			postScriptCheckBox.setSelected(false);
			break;
		}
	}

	/**
	 * 設定状態を復元
	 * CheckBoxの値をメモリ上の値に設定
	 */
	void restoreCheckProcessState() {
		int	check = 0;

		// Each box is selected only if its bit is set, and none is cleared here: 0x0006 selects
		// the ADF and DoJa API boxes and leaves ADF/SDF as it was.
		int checkSetting = parent.getCheckSetting();

		if ((checkSetting & FLAG_ADF_SDF) != 0)
			adf_sdfCheckBox.setSelected(true);

		if ((checkSetting & FLAG_ADF) != 0)
		 	adfCheckBox.setSelected(true);

		if ((checkSetting & FLAG_DOJA_API) != 0)
			 dojaApiCheckBox.setSelected(true);
	}

	/**
	 * CheckBoxの値をメモリ上の値に適用
	 */
	boolean set() {
		boolean isPreScript  = preScriptCheckBox.isSelected();
		boolean isPostScript = postScriptCheckBox.isSelected();
		int	profileSelIndex = profileComboBox.getSelectedIndex();

		boolean isAdf = adfCheckBox.isSelected();
		boolean isAdf_sdf = adf_sdfCheckBox.isSelected();
		boolean isDojaApi = dojaApiCheckBox.isSelected();
		String  profileItem = null;
		int		buildSetting = 0;
		int		checkSetting = 0;
		int		profileIndex = 0;

		// 1: 実行前のみ, 2: 実行後のみ, 3: 両方, 0: なし
		if (isPreScript && isPostScript) {
			buildSetting = 3;
		} else if (isPostScript) {
			buildSetting = 2;
		} else if (isPreScript) {
			buildSetting = 1;
		} else {
			buildSetting = 0;
		}

		// Each selected box ORs in its own bit: ADF and DoJa API selected give 0x0002 | 0x0004 =
		// 0x0006.
		if (isAdf_sdf) {
			checkSetting |= FLAG_ADF_SDF;
		}

		if (isAdf) {
			checkSetting |= FLAG_ADF;
		}

		if (isDojaApi) {
			checkSetting |= FLAG_DOJA_API;
		}

		// getSelectedIndex is -1 when nothing is selected, and then the stored profile is left
		// unchanged. Otherwise the item gets a NUL terminator before conversion with the platform
		// default charset, so "Star-1.3" is passed as its eight characters followed by a zero
		// byte.
		if (profileSelIndex >= 0 && profileSelIndex < PROFILE_ITEMS.length) {
			profileItem = PROFILE_ITEMS[profileSelIndex] + '\0';
			StarDoJaChecker.setBuildTargetProfile(profileItem.getBytes());
		}

		// Settings are handed to the parent window rather than stored here, and set always reports
		// success.
		parent.setBuildSetting(buildSetting);
		parent.setCheckSetting(checkSetting);

		return true;
	}

	void cancel() {
	}

	/**
	 * Pre scriptを編集
	 */
	void editPreScript() {
		parent.editScript(PRE_SCRIPT_FILE, tabwin);
	}

	/**
	 * Post scriptを編集
	 */
	void editPostScript() {
		parent.editScript(POST_SCRIPT_FILE, tabwin);
	}
	
	/**
	 * Profile コンボボックスの選択
	 */
	void selectTargetProfile() {
		// The stored bytes are decoded with the platform default charset and compared exactly with
		// each item. On no match the combo box keeps its first item, which a JComboBox built from
		// an array selects by default.
		String current = new String(StarDoJaChecker.getBuildTargetProfile());
		for (int i = 0; i < PROFILE_ITEMS.length; i++) {
			if (current.equals(PROFILE_ITEMS[i])) {
				try {
					// Any exception from the selection is ignored, leaving the earlier selection.
					profileComboBox.setSelectedIndex(i);
				}
				catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Every item event notifies the listener with codes 2 and 0, including checkbox deselection
	 * and the deselect-then-select pair a combo box change fires; nothing is applied until set
	 * runs.
	 */
	public void itemStateChanged(ItemEvent e){
		if (listener != null) {
			listener.tabPanelEvent(this, 2, 0);
		}
	}

}
