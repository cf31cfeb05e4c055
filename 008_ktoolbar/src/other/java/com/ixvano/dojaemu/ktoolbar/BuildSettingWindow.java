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

class BuildSettingWindow
        extends TabPanel
        implements ItemListener {

    private JCheckBox preScriptCheckBox = null;
    private JCheckBox postScriptCheckBox = null;
    private JCheckBox adfCheckBox = null;
    private JCheckBox adf_sdfCheckBox = null;
    private JComboBox profileComboBox = null;

    static final String PRE_SCRIPT_FILE = "optimize_script1.bat";
    static final String POST_SCRIPT_FILE = "optimize_script2.bat";
    static final String[] PROFILE_ITEMS =
            {"DoJa-5.0", "DoJa-4.1", "DoJa-4.0",
                    "DoJa-3.5", "DoJa-2.2", "DoJa-2.1"};

    BuildSettingWindow(AbstractWindow parent) {
        super(parent);
        setLayout(new BorderLayout());
        preScriptCheckBox = new JCheckBox(Resource.getString("EXECUTE_PRE_SCRIPT"));
        postScriptCheckBox = new JCheckBox(Resource.getString("EXECUTE_POST_SCRIPT"));
        profileComboBox = new JComboBox(PROFILE_ITEMS);
        JButton preScriptEditButton = new JButton(Resource.getString("EDIT_SCRIPT"));
        JButton postScriptEditButton = new JButton(Resource.getString("EDIT_SCRIPT"));
		adfCheckBox = new JCheckBox(Resource.getString("ADF_CHECK_PROCESSING"));
		adf_sdfCheckBox = new JCheckBox(Resource.getString("ADF_SDF_CHECK_PROCESSING"));

        preScriptEditButton.setActionCommand("editPreScript");
        postScriptEditButton.setActionCommand("editPostScript");
        ActionDispatcher ac = new ActionDispatcher(this);
        preScriptEditButton.addActionListener(ac);
        postScriptEditButton.addActionListener(ac);
        {
            JPanel mainPanel = new JPanel();
            JPanel preScriptPanel = new JPanel();
            JPanel postScriptPanel = new JPanel();
            JPanel profilePanel = new JPanel();
			JPanel checkProcessPanel = new JPanel();
            JPanel preCheckBoxPanel = new JPanel();
            JPanel postCheckBoxPanel = new JPanel();
            JPanel preButtonPanel = new JPanel();
            JPanel postButtonPanel = new JPanel();
            JPanel profileComboPanel = new JPanel();
			JPanel adfCheckBoxPanel = new JPanel();
			JPanel adf_sdfCheckBoxPanel = new JPanel();
            preScriptPanel.setBorder(
                    new TitledBorder(new EtchedBorder(),
                            Resource.getString("PRE_SCRIPT")));
            postScriptPanel.setBorder(
                    new TitledBorder(new EtchedBorder(),
                            Resource.getString("POST_SCRIPT")));
            profilePanel.setBorder(
                    new TitledBorder(new EtchedBorder(),
                            Resource.getString("TARGET_PROFILE")));
			checkProcessPanel.setBorder(
					new TitledBorder(new EtchedBorder(),
							Resource.getString("CHECK_PROCESSING")));
            mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
            preScriptPanel.setLayout(new BoxLayout(preScriptPanel, BoxLayout.Y_AXIS));
            postScriptPanel.setLayout(new BoxLayout(postScriptPanel, BoxLayout.Y_AXIS));
            profilePanel.setLayout(new BoxLayout(profilePanel, BoxLayout.Y_AXIS));
			checkProcessPanel.setLayout(new BoxLayout(checkProcessPanel, BoxLayout.Y_AXIS));
            preCheckBoxPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            postCheckBoxPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            preButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
            postButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
            profileComboPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
			adfCheckBoxPanel.setLayout(new BoxLayout(adfCheckBoxPanel, BoxLayout.Y_AXIS));
			adf_sdfCheckBoxPanel.setLayout(new BoxLayout(adf_sdfCheckBoxPanel, BoxLayout.Y_AXIS));
			//JPanel担当所属設定
			preCheckBoxPanel.add(preScriptCheckBox);
			preButtonPanel.add(preScriptEditButton);
			preScriptPanel.add(preCheckBoxPanel);
			preScriptPanel.add(preButtonPanel);
			postCheckBoxPanel.add(postScriptCheckBox);
			postButtonPanel.add(postScriptEditButton);
			postScriptPanel.add(postCheckBoxPanel);
			postScriptPanel.add(postButtonPanel);
            mainPanel.add(preScriptPanel);
            mainPanel.add(postScriptPanel);
            mainPanel.add(profilePanel);
            profileComboPanel.add(profileComboBox);
            profilePanel.add(profileComboPanel);
			adfCheckBoxPanel.add(adfCheckBox);
			adf_sdfCheckBoxPanel.add(adf_sdfCheckBox);
			checkProcessPanel.add(adfCheckBoxPanel);
			checkProcessPanel.add(adf_sdfCheckBoxPanel);
            add("North", mainPanel);
			add("Center", checkProcessPanel);
        }
        restoreState();
		restoreCheckProcessState();
        selectTargetProfile();
        preScriptCheckBox.addItemListener(this);
        postScriptCheckBox.addItemListener(this);
        profileComboBox.addItemListener(this);
		adfCheckBox.addItemListener(this);
		adf_sdfCheckBox.addItemListener(this);
    }

    void restoreState() {
        int buildSetting = parent.getBuildSetting();
        switch (buildSetting) {
            case 1: // プリスクリプトのみ
                preScriptCheckBox.setSelected(true);
                postScriptCheckBox.setSelected(false);
                break;

            case 2: // ポストスクリプトのみ
                preScriptCheckBox.setSelected(false);
                postScriptCheckBox.setSelected(true);
                break;

            case 3: // 両方
                preScriptCheckBox.setSelected(true);
                postScriptCheckBox.setSelected(true);
                break;

            default: // なし
                preScriptCheckBox.setSelected(false);
                postScriptCheckBox.setSelected(false);
        }
    }

	/**
	 * チェック処理の設定
	 */
	void restoreCheckProcessState() {
		int checkSetting = parent.getCheckSetting();
		switch (checkSetting) {
			case 1: // ADF/SDFチェックのみ
				adf_sdfCheckBox.setSelected(true);
				adfCheckBox.setSelected(false);
				break;

			case 2: // ADFチェックのみ
				adf_sdfCheckBox.setSelected(false);
				adfCheckBox.setSelected(true);
				break;

			case 3: // 両方
				adf_sdfCheckBox.setSelected(true);
				adfCheckBox.setSelected(true);
				break;

			default: // なし
				adf_sdfCheckBox.setSelected(false);
				adfCheckBox.setSelected(false);
		}
	}

    boolean set() {
        boolean pre = preScriptCheckBox.isSelected();
        boolean post = postScriptCheckBox.isSelected();
        int profIndex = profileComboBox.getSelectedIndex();
		boolean adf = adfCheckBox.isSelected();
		boolean adfsdf = adf_sdfCheckBox.isSelected();
        String profile = null;
		int checkProcessing = 0;
		int buildSetting = 0;

		// restoreState()/restoreCheckProcessState()と同じ値で保存
		if (pre && post) {
			buildSetting = 3;
		} else if (post) {
			buildSetting = 2;
		} else if (pre) {
			buildSetting = 1;
		} else {
			buildSetting = 0;
		}
		if (adf && adfsdf) {
			checkProcessing = 3;
		} else if (adf) {
			checkProcessing = 2;
		} else if (adfsdf) {
			checkProcessing = 1;
		} else {
			checkProcessing = 0;
		}
        if (0 <= profIndex && profIndex < PROFILE_ITEMS.length) {
            profile = PROFILE_ITEMS[profIndex] + '\u0000';
            JAMManager.setBuildTargetProfile(profile.getBytes());
        }
        parent.setBuildSetting(buildSetting);
		parent.setCheckSetting(checkProcessing);
        return true;
    }

    void cancel() {
    }

    void editPreScript() {
        parent.editScript(PRE_SCRIPT_FILE, tabwin);
    }

    void editPostScript() {
        parent.editScript(POST_SCRIPT_FILE, tabwin);
    }

    void selectTargetProfile() {
        String buildTarget = new String(JAMManager.getBuildTargetProfile());
        for (int i = 0; i < PROFILE_ITEMS.length; i++) {
            if (buildTarget.equals(PROFILE_ITEMS[i])) {
                try {
                    profileComboBox.setSelectedIndex(i);
                } catch (Exception e) {
                }
            }
        }
        return;
    }

    /**
     * ItemListener.
     *
     * @param e ItemEvent
     */
    public void itemStateChanged(ItemEvent e) {
        if (listener != null) {
            listener.tabPanelEvent(this, 2, 0);
        }
    }
}
