/*
 * Builds a settings tab with two grouped radio buttons that choose how the application name
 * appears in the main window title. It preselects the button that matches the type JAMManager
 * currently stores. Toggling a button only notifies the inherited tab listener; the choice is not
 * saved until set() is called. set() stores the selected type through JAMManager and then asks the
 * parent MainWindow to refresh its title, while cancel() adds no work of its own.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/*
 * KToolbar のメニュー バーに表示されるアプリ名の表示形式を、設定するクラス 
 */ 
class KtoolbarTitleSettingWindow extends TabPanel implements ItemListener {
	private MainWindow parent = null;

	private JRadioButton radioButton1;

	private JRadioButton radioButton2;

	static final int KTOOLBAR_TITLE_TYPE_1 = 1;
	static final int KTOOLBAR_TITLE_TYPE_2 = 2;

	/* メインウィンドウのタイトルを表示形式ごとに、変更する 
	 *
	 * @param parent MainWindow クラス
	 * @param owner AbstractWindow クラス 
	 */
	KtoolbarTitleSettingWindow(final MainWindow parent, 
			final AbstractWindow owner) {

		super(owner);
		this.parent = parent;

		JPanel panel = new JPanel();
		ButtonGroup group = new ButtonGroup();
		this.radioButton1 = new JRadioButton(
				Resource.getString("SET_KTOOLBAR_TITLE_TYPE_1"));
		this.radioButton2 = new JRadioButton(
				Resource.getString("SET_KTOOLBAR_TITLE_TYPE_2"));
		group.add(this.radioButton1);
		group.add(this.radioButton2);
		panel.setBorder(new TitledBorder(new EtchedBorder(), Resource
				.getString("SET_KTOOLBAR_TITLE_UPDATE")));
		panel.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(5, 10, 0, 0);
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1.0;
		panel.add(radioButton1, constraints);
		constraints.gridy++;
		panel.add(radioButton2, constraints);
		// Any stored type other than TYPE_2, including an unset or unknown value, falls back to
		// selecting the first button.
		if (JAMManager.getKtoolbarTitleType() == KtoolbarTitleSettingWindow.KTOOLBAR_TITLE_TYPE_2) {
			this.radioButton2.setSelected(true);
		} else {
			this.radioButton1.setSelected(true);
		}

		this.setLayout(new BorderLayout());
		this.add(BorderLayout.NORTH, panel);

		// リスナを設定する
		this.radioButton1.addItemListener(this);
		// Both listeners are registered only after the initial setSelected call, so the
		// preselection above fires no itemStateChanged event.
		this.radioButton2.addItemListener(this);
	} // KtoolbarTitleSettingWindow

	// 独自の処理はない
	void cancel() {
	} // cancel

	/*
	 * 表示形式の設定を発行する。<br>
	 * メインウィンドウのタイトルを変更する。
	 * 
	 * @return GUI で、表示形式を設定し、設定処理が成功したら、true を返す そうでなければ、false を返す
	 */ 
	boolean set() {

		// -1 remains only if neither button is selected, which the constructor's preselection and
		// the ButtonGroup normally prevent.
		int type = -1;

		// KToolbar のタイトルタイプ設定
		if (this.radioButton1.isSelected()) {
			type = KtoolbarTitleSettingWindow.KTOOLBAR_TITLE_TYPE_1;
		}
		if (this.radioButton2.isSelected()) {
			type = KtoolbarTitleSettingWindow.KTOOLBAR_TITLE_TYPE_2;
		}

		// KToolbar のタイトルタイプを保存
		if (JAMManager.setKtoolbarTitleType(type) < 0) {
			// A negative result from JAMManager returns before the parent is told to refresh, so
			// the window title keeps its old format.
			return false;
		}

		// メインウィンドウでアプリ名の表示方式を変更する。
		this.parent.setTitlebarName();

		return true;

	} // set

	/*
	 * リスナ
	 * 
	 * @see ItemListener#itemStateChanged(ItemEvent)
	 */ 
	public void itemStateChanged(ItemEvent e) {
		if (this.listener != null) {
			this.listener.tabPanelEvent(this, 2,
					0);
		}
	} // itemStateChanged

} // KtoolbarTitleSettingWindow
