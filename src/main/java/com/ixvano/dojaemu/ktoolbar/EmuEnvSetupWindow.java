/*
 * Builds the emulator environment settings dialog from eight TabPanel tabs plus Set, Cancel and
 * Update buttons, whose action commands are routed through ActionDispatcher. Each tab has this
 * window as its TabEventListener, and any tab event enables Update. set() and apply() call set()
 * on every tab in tab order and stop at the first tab that returns false, selecting it. After a
 * full pass set() closes the window through the parent, while apply() disables Update again.
 * cancel() runs only the selected tab's cancel() before closing, and closing the window from its
 * frame runs cancel().
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * エミュレータ環境設定のウィンドウのクラス。<br>
 *
 */
class EmuEnvSetupWindow
	extends AbstractWindow
	implements TabEventListener, ChangeListener {

	// 本ウィンドウ上のコンテナー
	private Container cp;

	//アップデートボタン
	private JButton aplButton;

	// アクションリスナ
	private ActionDispatcher actionListener;

	//	タブ選択
	private JTabbedPane tabbedPane;

	/**
	 * コンストラクタ。画面の生成、表示を行います。
	 *  @param parent MainWindowの参照
	 */
	public EmuEnvSetupWindow(MainWindow parent) {
		// タイトルを設定
		super(parent, Resource.getString("EMU_ENV_SETUP_TITLE"));
		this.parent = parent;
		addWindowListener();
		// 画面を構成する。
		cp = this.getContentPane();
		cp.setLayout(new BorderLayout());

		// リスナー設定
		actionListener = new ActionDispatcher(this);

		// ボタン設定
		JButton setButton = new JButton(Resource.getString("SET"));
		JButton cancelButton = new JButton(Resource.getString("CANCEL"));
		aplButton = new JButton(Resource.getString("SP_UPDATE"));

		// The commands "set", "cancel" and "apply" match the method names below.
		setButton.setActionCommand("set");
		cancelButton.setActionCommand("cancel");
		aplButton.setActionCommand("apply");

		setButton.addActionListener(actionListener);
		cancelButton.addActionListener(actionListener);
		aplButton.addActionListener(actionListener);

		// 各設定タブの作成
		ShortcutKeyWindow shortcutKeyWindow = new ShortcutKeyWindow(this);
		BuildSettingWindow buildSettingWindow = new BuildSettingWindow(this);
		EditorWindow editorWindow = new EditorWindow(this);
		SetupHelpWindow setupHelpWindow = new SetupHelpWindow(this);
		PerformanceAdjustmentWindow performanceAdjustmentWindow =
			new PerformanceAdjustmentWindow(this);
		ScreenshotSettingWindow screenshotSettingWindow =
			new ScreenshotSettingWindow(this);
		DeviceDisplayWindow deviceDisplayWindow =
			new DeviceDisplayWindow(this,parent);
		KtoolbarTitleSettingWindow ktoolbarTitleSettingWindow = new KtoolbarTitleSettingWindow(parent,this);
		// Listeners are attached only after every tab has been built, so text set in a tab's
		// constructor does not enable Update.
		setupHelpWindow.setTabEventListener(this);
		buildSettingWindow.setTabEventListener(this);
		editorWindow.setTabEventListener(this);
		shortcutKeyWindow.setTabEventListener(this);
		performanceAdjustmentWindow.setTabEventListener(this);
		screenshotSettingWindow.setTabEventListener(this);
		deviceDisplayWindow.setTabEventListener(this);
		ktoolbarTitleSettingWindow.setTabEventListener(this);

		// Tab order is the order in which set() and apply() save. Example: if the editor tab at
		// index 2 fails, tabs 0 and 1 have already saved and the later tabs have not.
		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		tabbedPane.addChangeListener(this);
		tabbedPane.addTab(
			Resource.getString("SET_SHORTCUT"),
			shortcutKeyWindow);
		tabbedPane.addTab(Resource.getString("SET_BUILD"), buildSettingWindow);
		tabbedPane.addTab(Resource.getString("SET_EDITOR"), editorWindow);
		tabbedPane.addTab(Resource.getString("SET_HELP"),setupHelpWindow);
		tabbedPane.addTab(
			Resource.getString("SET_PERFORMANCE"),
			performanceAdjustmentWindow);
		tabbedPane.addTab(
			Resource.getString("SET_SCREENSHOT"),
			screenshotSettingWindow);
		tabbedPane.addTab(
			Resource.getString("SET_DISPLAY"),
			deviceDisplayWindow);
		tabbedPane.addTab(Resource.getString("SET_KTOOLBAR_TITLE"), ktoolbarTitleSettingWindow);

		// ボタン配置用ペインの設定(ボタンだけなので、JPanel)
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.CENTER));
		buttonPane.add(setButton);
		buttonPane.add(cancelButton);
		buttonPane.add(aplButton);

		JPanel bPane = new JPanel();
		bPane.setLayout(new BorderLayout());
		bPane.add(BorderLayout.NORTH, tabbedPane);
		bPane.add(BorderLayout.CENTER, buttonPane);

		// 本ウィンドウにタブペインを配置する。
		cp.add(BorderLayout.CENTER, bPane);
		// サイズ調整
		pack();
		setResizable(false);

		//アップデートのボタンの使用不可
		aplButton.setEnabled(false);
	}

	/**
	 * ステートチェンジ処理の機能です。
	 */
	public void stateChanged(ChangeEvent e) {
		int selected = tabbedPane.getSelectedIndex();
	}

	/**
	 * The event code and lang are not looked at; every event just enables Update if it is
	 * disabled.
	 */
	public void tabPanelEvent(TabPanel comp, int event, int lang) {

		// 変更があればアップデートボタンを有効にする
		if (!aplButton.isEnabled()) {
			aplButton.setEnabled(true);
		}
	}

	/**
	 * セット処理の機能です。
	 */
	void set() {
		TabPanel tabPanel;
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			// Every tab added above is a TabPanel, so this cast holds for each index.
			tabPanel = (TabPanel) tabbedPane.getComponentAt(i);
			if (!tabPanel.set()) {
				tabbedPane.setSelectedIndex(i);
				return;
			}
		}

		System.out.println(Resource.getString("UPDATE_SETTING"));
		// Closes only after every tab's set() has returned true.
		parent.closeWindow(this);
	}

	/**
	 * キャンセル処理の機能です。
	 */
	void cancel() {
		int selectedIndex = tabbedPane.getSelectedIndex();
		// Only the selected tab gets cancel(); the other tabs are not called.
		TabPanel tabPanel = (TabPanel)tabbedPane.getSelectedComponent();
		tabPanel.cancel();
		parent.closeWindow(this);
	}

	/**
	 * 更新内容を反映させる機能です。
	 */
	void apply() {
		TabPanel tabPanel;
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			tabPanel = (TabPanel) tabbedPane.getComponentAt(i);
			if (!tabPanel.set()) {
				tabbedPane.setSelectedIndex(i);
				return;
			}

		}

		System.out.println(Resource.getString("UPDATE_SETTING"));

		// Update stays enabled if any tab fails, so the user can try again.
		aplButton.setEnabled(false);
	}

	/**
	 * ウィンドウイベントを処理します。 WINDOW_CLOSE時にcancelを実行して、WindowEventを終了します。
	 * @param e ウィンドウイベント
	 */
	protected void processWindowEvent(WindowEvent e) {
		// Only WINDOW_CLOSING is acted on; cancel() then closes the window through the parent.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			cancel();
		}

	}
}
