/*
 * Settings tab with one checkbox that switches HyperMulti on and three radio buttons that choose
 * mode A, B or both. The constructor loads current values through HyperMultiPropUtil, shows them,
 * and records whether an app is running. While an app runs, every user change is reverted with a
 * warning, and set() saves nothing. Otherwise set() copies the widget state into the property
 * object and saves it. The choice is disabled, or a mode from 1 to 3.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * HyperMultiの起動モードの設定を行うパネル.
 *
 * ※本クラスはパッケージスコープです。
 *
 */
class HyperMultiSettingWindow extends TabPanel implements ActionListener {

	// メンバ変数宣言
	private JCheckBox enabledChange;  // HyperMulti切替チェックボックス
	private ButtonGroup radioButtonGroup;
	private JRadioButton modeAButton;
	private JRadioButton modeBButton;
	private JRadioButton modeABButton;
	/**
	 * A hidden member of the group; selecting it is how the panel shows none of the three modes
	 * chosen while the feature is off.
	 */
	private JRadioButton noneButton;

    /**
     * These must equal HyperMultiPropUtil's HYPER_MULTI_MODE values 1, 2 and 3, because set()
     * passes them straight to prop.setMode.
     */
    private static final int MODE_A = 1;
    private static final int MODE_B = 2;
    private static final int MODE_A_B = 3;
	
    /**
     * Snapshot of the loaded settings; actionPerformed restores it whenever a change is refused
     * because an app is running.
     */
    private boolean initEnable = false;     // プロパティ(switch,ステータス)
    private int initMode = MODE_A_B;        // プロパティ(モード)

    /**
     * Set once in the constructor, where any JAMManager state other than 4 counts as running; it
     * is not refreshed while the panel is open.
     */
    private boolean isAppRunning = false;   // アプリ起動有無(true:起動 false:起動していない)
    private HyperMultiPropUtil prop = null;


	/**
	 * コンストラクタ.
	 *@param parentFrame 親ウィンドウ
	 */
	HyperMultiSettingWindow(final AbstractWindow parentFrame) {
        // Presumably initialises the inherited parent, tabwin and listener fields used below;
        // TabPanel's constructor is not shown.
        super(parentFrame);

		JPanel form = new JPanel();
		enabledChange = new JCheckBox(Resource.getString("HYPER_MULTI_FUNCTION"));

                radioButtonGroup = new ButtonGroup();
                modeAButton = new JRadioButton(Resource.getString("HYPER_MULTI_MODE_A"));
                modeBButton = new JRadioButton(Resource.getString("HYPER_MULTI_MODE_B"));
                modeABButton = new JRadioButton(Resource.getString("HYPER_MULTI_MODE_A_B"));
                noneButton = new JRadioButton("none");
                noneButton.setVisible(false);
                radioButtonGroup.add(modeAButton);
                radioButtonGroup.add(modeBButton);
                radioButtonGroup.add(modeABButton);
                radioButtonGroup.add(noneButton);
                // 初期化
                form.setBorder(new TitledBorder(new EtchedBorder(),
			                      Resource.getString("HYPER_MULTI_BORDER_TITLE")));
                form.setLayout(new GridBagLayout());
		GridBagConstraints con = new GridBagConstraints();

		// 縦に並べるコンポーネント
        con.gridwidth = 1;
        con.gridheight = 1;
        con.weightx = 1;
        con.weighty = 0.5;
        con.insets = new Insets(3, 0, 3, 3);
        con.fill = GridBagConstraints.NONE;
        con.anchor = GridBagConstraints.WEST;
        // 1行目
        con.gridx = 0;
        con.gridy = 0;
        // The checkbox spans the three columns used by the radio row beneath it.
        con.gridwidth = 3;
        form.add(enabledChange, con);

        // 2行目
        con.gridwidth = 1;
        con.gridy = 1;
        con.gridx = 0;
        form.add(modeAButton, con);
        con.gridx = 1;
        form.add(modeBButton, con);
        con.gridx = 2;
        form.add(modeABButton, con);

        // 設定読込
        prop = new HyperMultiPropUtil();
        // Building prop has already read the file, so these values are normalised: a disabled
        // setting always comes with mode 3.
        initEnable = prop.getEnabled();
        initMode = prop.getMode();

        // プロパティ設定反映
        setMode(initEnable, initMode);

        // ラジオボタンの有効無効設定
        setRadioButtonEnabled();
        
        // setMode does not touch the radio buttons when disabled, so the hidden button is selected
        // here to leave every visible mode unselected.
        if (!initEnable) {
            noneButton.setSelected(true);
        }

        // アプリ起動有無取得
        if (JAMManager.getState() != 4) {
            // アプリが起動中のとき
            isAppRunning = true;
        } else {
            isAppRunning = false;
        }

        setLayout(new BorderLayout());
        add("North", form);

        // Action events come only from user clicks; the setSelected calls made earlier do not fire
        // them.
        enabledChange.addActionListener(this);
        modeAButton.addActionListener(this);
        modeBButton.addActionListener(this);
        modeABButton.addActionListener(this);
	}

    /**
     * 設定内容を元に戻す.
     */
    void cancel() {
        // 何もしない
    }

    /**
     * 現在設定をpropにセットし保存する.
     * @return 正常保存(true) 保存失敗(false)
     */
    boolean set() {

        // JAM起動中は設定保存しない
        if (isAppRunning) {
            // Reports success although nothing is saved, so callers do not show an error while an
            // app is running.
            return true;
        }

        // 変数初期化
        boolean enable = false;
        int priority = 0;
        int mode = MODE_A_B;

        // With the checkbox cleared, enable stays false and mode stays 3, matching what save
        // writes for a disabled state. When enabled but only the hidden button is selected, the
        // final else also gives 3.
        if (enabledChange.isSelected()) {
            enable = true;
            if (modeAButton.isSelected()) {
                mode = MODE_A;
            } else if (modeBButton.isSelected()) {
                mode = MODE_B;
            } else if (modeABButton.isSelected()) {
                mode = MODE_A_B;
            } else {
                // 登録なし
                mode = MODE_A_B;
            }

        }

        // Propertyの設定
        prop.setEnabled(enable);
        // Only memory changes until save runs just below.
        prop.setMode(mode);

        // Propertyの保存
        if (prop.save() != 0) {
            // Any non-zero save code, -1 or -2, shows the warning and returns false.
            parent.showDialog(Resource.getString("HYPERMULTI_SETTING_ERR"), tabwin,
                              JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * <p>
     * チェックボックスまたはラジオボタンに変更があった場合にイベントが呼ばれる.
     *
     */
    public void actionPerformed(final ActionEvent ae) {

        // 設定変更された際、JAM起動中なら警告を出す
        if (isAppRunning) {
            // 現在の設定値に戻す
            setMode(initEnable, initMode);
            // アプリ起動中は変更不可のメッセージを表示する
            parent.showDialog(Resource.getString("NOT_HYPERMULTI_WNG"), tabwin,
                                JOptionPane.WARNING_MESSAGE);
            // After the revert, no radio state changes and the listener is not notified, so a
            // refused click leaves nothing pending.
            return;
        }

        // Ticking the box while the hidden button is selected, as on first enabling, picks A+B as
        // the default mode.
        if (ae.getSource() == enabledChange) {
            setRadioButtonEnabled();
            if (enabledChange.isSelected()) {
                if (noneButton.isSelected()) {
                    modeABButton.setSelected(true);
                }
            }
        } 
        // Fires for every accepted change, both checkbox and radio clicks.
        if (listener != null) {
            listener.tabPanelEvent(this, 2, 0);
        }
    }

    /**
     * 起動モードの状態をセットする.
     *
     * @param enable
     *            有効無効設定
     * @param mode
     *            エミュレータ起動状態モード設定
     */
    private void setMode(final boolean enable, final int mode) {
        // Any unknown mode shows as A+B, the same fallback HyperMultiPropUtil applies.
        if (enable) {
            enabledChange.setSelected(true);
            switch (mode) {
                case MODE_A:
                    modeAButton.setSelected(true);
                    break;
                case MODE_B:
                    modeBButton.setSelected(true);
                    break;
                case MODE_A_B:
                    modeABButton.setSelected(true);
                    break;
                default:
                    modeABButton.setSelected(true);
                    
            }
            } else {
            // When disabled, only the checkbox is cleared; the radio selection is left as it was.
            enabledChange.setSelected(false);
        }
    }

    /**
     * ラジオボタンの有効無効を設定.
     */
    private void setRadioButtonEnabled() {
        // The three visible buttons are enabled exactly when the box is ticked; the hidden button
        // is left alone.
        boolean enable = enabledChange.isSelected();
        
        modeAButton.setEnabled(enable);
        modeBButton.setEnabled(enable);
        modeABButton.setEnabled(enable);
    }
}
