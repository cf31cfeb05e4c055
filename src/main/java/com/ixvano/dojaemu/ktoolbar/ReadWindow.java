/*
 * Lists project folders under a project root in a table, lets the user narrow the list by a filter
 * text, pick another root with a folder chooser, and load the selected project through the parent
 * window. The constructor builds the layout and sends double-click and Enter on the table to
 * read(), while the three buttons go to an ActionDispatcher with the commands "select", "read" and
 * "cancel". projectHome and preProjectHome are static, so every instance shares them; select()
 * writes a new root to the parent, read() takes it back from the parent, and setPreProjectHome()
 * returns the last root read successfully. The window size is loaded from JAMManager at
 * construction, applied on every setVisible call and saved on each resize after the first.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

class ReadWindow extends AbstractWindow {

	/** JAMWindow標準width幅 */
	private final static int DEFAULT_WIDTH = 600;

	/** JAMWindow標準height長さ */
	private final static int DEFAULT_HEIGHT = 307;

	/** 下端ボタン標準幅 */
	private final static int BOTTOM_BUTTON_WIDTH = 90;

	/** 下端ボタン標準高さ */
	private final static int BOTTOM_BUTTON_HEIGTH = 25;

	/** 読み込みウィンドウ幅 */
	private int windowWidth = 0;

	/** 読み込みウィンドウ高さ */
	private int windowHeight = 0;

	/** Projectルートパス */
	private static String projectHome;

	/** 前回のProjectルートパス */
	private static String preProjectHome;

	/** プロジェクトフォルダーテーブル */
	private ReadWindowTable projectTable;

	/** プロジェクトルート表示ラベル */
	private JLabel projectPathLabel;

	/** JAMWindow表示初回イベント */
	private boolean firstEvent = false;

	/** 表示文字列数 */
	private static final int TEXT_WIDTH = 30;

	/** フィルター条件Project名 */
	private JTextField filterTextField;

	/** 互換性のチェッカー */
	private StarDoJaChecker starDoJaChecker;

	/**
	 * 読み込みWindowのインスタンスを生成する．
	 *
	 * @param parent MainWindow
	 */
	ReadWindow(MainWindow parent){
		super(parent,Resource.getString("READ_WINDOW_TITLE"));
		this.addWindowListener();
		addComponentListener(new ComponentAdapter() {

			/**
			 * Windowのサイズが変更された時に呼ばれる．
			 * 
			 * @param e ComponentEvent
			 */
			public void componentResized(ComponentEvent e) {
				// The first resize event only sets the flag, so the sizing done when the window
				// first appears is not saved; every later resize is clamped and saved by
				// storeReadWindowSize.
				if (firstEvent) {
					// Component取得
					Component c = e.getComponent();
					// 読み込み用JAMWindow幅取得
					int windowWidth = c.getWidth();
					// 読み込み用JAMWindow高さ取得
					int windowHeight = c.getHeight();
					// JAMWindowサイズ保存
					storeReadWindowSize(windowWidth, windowHeight);
				} else {
					firstEvent = true;
				}
			}
		});
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		// 前回のProjectルートパス取得
		projectHome = parent.getProjectHome();
		// Both roots start as the parent's current root, so setPreProjectHome before any
		// successful read gives back the root seen when the window opened.
		preProjectHome = projectHome;
		// 各パネル作成
		// 最上位パネル
		JPanel panel = new JPanel();
		// プロジェクトリストパネル
		JPanel listPanel = new JPanel();
		// リード・キャンセルボタンパネル
		JPanel buttonPanel = new JPanel();
		// ボトムパネル
		JPanel reading_cancelPanel = new JPanel();
		// 一番下に載せる固定レイアウト
		reading_cancelPanel.setLayout(new BorderLayout());
		// フィルタリング各パネル
		JPanel filterPanel_ALL = new JPanel();
		JPanel topPanel = new JPanel();
		// 条件入力と表示をＢｏｒｄｅｒＬａｙｏｕｔで配置
		panel.setLayout(new BorderLayout(3, 0));
		// プロジェクトリストパネルレイアウト([JAMWindow]読み込み→プロジェクト名(テーブル)・・・)
		listPanel.setLayout(new BorderLayout(1, 2));
		// topPanel用FlowLayout
		topPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		// 線
		JSeparator sep_head = new JSeparator(SwingConstants.HORIZONTAL);
		// filterPaneパネルレイアウト
		filterPanel_ALL.setLayout(new FlowLayout(FlowLayout.LEFT));
		// Projectのルート表示部分
		// ラベル生成
		JLabel namepanel = new JLabel(Resource.getString("PROJECT_HOME"));
		// ルート表示ラベル
		projectPathLabel = new JLabel(parent.getProjectHome());
		// プロジェクトフォルダ選択ボタン
		JButton fileselectbutton = new JButton(Resource
				.getString("FILE_SELECT"));
		// Alt+R opens the folder chooser.
		fileselectbutton.setMnemonic(KeyEvent.VK_R);
		// 左余白用ラベル
		JLabel nouse = new JLabel(" ");
		// テーブルを作成
		projectTable = new ReadWindowTable(projectHome);
		// ソート種類を設定する．．．（ＪＡＭより）
		projectTable.setSortStatus(parent.getSort());
		// テーブル系イベントリスナ登録
		projectTable.addMouseListener(new MouseAdapter() {

			/**
			 * マウスクリックが行われた時に呼ばれる．
			 * 
			 * @param e MouseEvent
			 */
			@Override
            public void mouseClicked(MouseEvent e) {
				// Only a left-button double click loads the project; single clicks are left to the
				// table for selection.
				if (SwingUtilities.isLeftMouseButton(e)
						&& e.getClickCount() == 2) {
					// マウスダブルクリック
					read();
				}
			}
		});
		// Enter in the table loads the selected project, the same as the read button.
		projectTable.addKeyListener(new KeyAdapter() {

			/**
			 * キーが押された時に呼ばれる．
			 * 
			 * @param e KeyEvent
			 */
			@Override
            public void keyPressed(KeyEvent e) {

				// Enterキー
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					read();
				}
			}
		});
		// The scroll pane is added here and again to listPanel below; an AWT component has only
		// one parent, so the second add moves it into listPanel.
		JScrollPane scroll = new JScrollPane(projectTable);
		// ReadWindow本体にスクロールバー付きテーブル配置
		getContentPane().add(scroll);
		// プロパティ系(選択・読み込み等)
		// 読み込み
		JButton buttonread = new JButton(Resource.getString("READ2"));
		// キャンセル
		JButton buttoncancel = new JButton(Resource.getString("CANCEL"));
		// A single 90x25 Dimension is shared as the preferred size of both bottom buttons.
		Dimension winSize = new Dimension(BOTTOM_BUTTON_WIDTH,
				BOTTOM_BUTTON_HEIGTH);
		// ボタン大きさ指定
		buttonread.setPreferredSize(winSize);
		buttoncancel.setPreferredSize(winSize);
		// アクションコマンドを指定する
		fileselectbutton.setActionCommand("select");
		// ActionDispatcher is given this window and receives these command strings from the
		// buttons.
		buttonread.setActionCommand("read");
		buttoncancel.setActionCommand("cancel");
		// リスナーを登録する
		ActionDispatcher dispatcher = new ActionDispatcher(this);
		fileselectbutton.addActionListener(dispatcher);
		buttonread.addActionListener(dispatcher);
		buttoncancel.addActionListener(dispatcher);
		// 互換性メッセージ
		reading_cancelPanel.add(BorderLayout.CENTER, createCompatiMsgPane());
		// ReaderWindowリードボタン集合
		buttonPanel.add(buttonread);
		// ReaderWindowキャンセルボタン集合
		buttonPanel.add(buttoncancel);
		// ボトムパネルにbuttonPanel配置
		reading_cancelPanel.add(BorderLayout.SOUTH, buttonPanel);
		// プロジェクト名（テーブル）上にラインを表示
		listPanel.add(BorderLayout.NORTH, sep_head);
		// listPanelにスクロールバー付きテーブル配置
		listPanel.add(BorderLayout.CENTER, scroll);
		JPanel pro = new JPanel();
		JPanel filPanel = new JPanel();
		// ProjectフォルダーFilterPane追加
		JLabel filTitle = new JLabel(Resource.getString("FILTER_TITLE"));
		// The field starts empty and is 30 columns wide.
		filterTextField = new JTextField("", TEXT_WIDTH);
		// 文字入力をキーイベントになった時点で処理したいのでキーリスナを登録
		filterTextField.addKeyListener(new KeyAdapter() {

			/**
			 * キーが上がった時に呼ばれる．
			 * 
			 * @param e KeyEvent
			 */
			@Override
            public void keyReleased(KeyEvent e) {
				// フィルター条件設定
				filter();
			}
		});
		
		// The filter runs on keyReleased because by then the typed character is in the field's
		// text. Every released key reruns filter(), arrow keys included.
		filPanel.add(filTitle);
		filPanel.add(filterTextField);
		pro.add(namepanel);
		pro.add(fileselectbutton);
		// プロジェクト選択部分を左、フィルター部分を右に配置
		filterPanel_ALL.setLayout(new BorderLayout(0,3));
		filterPanel_ALL.add(BorderLayout.WEST, pro);
		filterPanel_ALL.add(BorderLayout.EAST, filPanel);
		panel.add(BorderLayout.NORTH, filterPanel_ALL);
		// The blank label gives a left margin in front of the root path label.
		panel.add(BorderLayout.WEST, nouse);
		panel.add(BorderLayout.CENTER, projectPathLabel);
		contentPane.add(BorderLayout.NORTH, panel);
		contentPane.add(BorderLayout.CENTER, listPanel);
		contentPane.add(BorderLayout.SOUTH, reading_cancelPanel);
		// 読み込みウィンドウサイズを取得
		getReadWindowSize();
		// Goes through the overridden setVisible, so the size loaded just before is applied even
		// while hidden.
		this.setVisible(false);
	}

	/**
	 * 互換性のメッセージ文字列を作成する．
	 * @return JTextPaneインスタンス
	 */
	private static JTextPane createCompatiMsgPane() {
		String demoColorIcoImg = AppIcon.ICON_DIR + "not_compati_small.gif";
		// Backslashes from a Windows path are turned into forward slashes so the file: URL in the
		// img tag resolves.
		demoColorIcoImg = demoColorIcoImg.replace("\\", "/");

		// The img tag is put into the COMPATI_MSG text through Resource.format.
		String msg = Resource.format("COMPATI_MSG", "<img src=\"file:"
				+ demoColorIcoImg + "\">");

		// 互換性メッセージ表示部品
		JTextPane compatiLabel = new JTextPane();
		compatiLabel.setContentType("text/html");
		compatiLabel.setText("<html>" + msg + "</html>");
		compatiLabel.setForeground(UIManager.getColor("Label.foreground"));
		// Without opacity the panel background shows through; not editable and not focusable makes
		// the pane act as a label that Tab skips.
		compatiLabel.setOpaque(false);
		compatiLabel.setEditable(false);
		compatiLabel.setFocusable(false);
		// Makes the HTML use the component's font and foreground instead of the HTML renderer's
		// defaults.
		compatiLabel.putClientProperty(
				JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
		return compatiLabel;
	}

	/**
	 * Windowの表示/非表示を設定する．
	 * 
	 * @param visible 表示/非表示設定値（true:表示、false:非表示）
	 */
	@Override
	public void setVisible(boolean visible) {
		// Size is set again on every call, hiding included. Only when both stored values are
		// positive are they used; a failed registry read leaves -1, which gives 600x307.
		if (windowWidth > 0 && windowHeight > 0) {
			// 幅、高さを正しく取得できた場合
			setSize(windowWidth, windowHeight);
		} else {
			// 幅、高さを取得できなかった場合はデフォルト値を使用
			setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		}
		
		super.setVisible(visible);
	}

	/**
	 * Projectを読み込む．
	 */
	void read() {
		// Checks run in order: no selection, folder missing under the root, then app type from
		// StarDoJaChecker, where 1 and -1 are refused with a warning, 32 is read as a bookmark and
		// any other value as a regular project.
		String projectPath = projectTable.getSelectedProject();
		// Taken from the parent again because select() may have changed the root there.
		projectHome = parent.getProjectHome();
		// プロジェクトが選択されていない場合は警告ダイアログを表示する
		if (projectPath == null || projectPath.isEmpty()) {
			parent
					.showDialog(Resource
							.getString("SELECT_PROJECT_WNG"),
							this, JOptionPane.WARNING_MESSAGE);
			return;
		}
		// The selected name is resolved under the current root, root plus separator plus name.
		File projectFile = new File(projectHome + File.separator + projectPath);
		// プロジェクトがProjectフォルダーに存在しない場合は警告ダイアログを表示する
		if (!projectFile.exists()) {
			parent.showDialog(Resource.getString("SELECT_PROJECT_WNG"),
					this, JOptionPane.WARNING_MESSAGE);
			return;
		}
		// A new checker is built for the current root on every read.
		starDoJaChecker = new StarDoJaChecker(projectHome);
		// プロジェクトがDoJaアプリの場合
		if (starDoJaChecker.checkAppType(projectPath) == 1) {
			// OKボタン
			Object[] options = { Resource.getString("OK") };

			// ダイアログ表示
			parent.showDialog(Resource.
					getString("DOJA_APPLICATION_READ_ERR"), this, JOptionPane.WARNING_MESSAGE);
			return;
		} else if (starDoJaChecker.checkAppType(projectPath)== -1){ // アプリの種類が判定できない場合
			// OKボタン
			Object[] options = { Resource.getString("OK") };
			// ダイアログ表示
			parent.showDialog(Resource.getString ("APPLICATION_READ_ERR"), this, JOptionPane.WARNING_MESSAGE);
			return;
		}

		ProjectFileReader fileReader = new ProjectFileReader(parent);
		// 選択プロジェクトが無い場合
		if (projectTable.getSelectedRow() == -1 || projectPath == null) {
			parent.showDialog(Resource.getString("SELECT_PROJECT_WNG"),
					this, JOptionPane.WARNING_MESSAGE);
			return;
		} else {
			// ＪＡＭにプロジェクトルートパスを登録する．
			parent.setProjectHome(projectHome);
			// Only a successful read updates the saved root, the sort order and the history.
			preProjectHome = projectHome;
			// ＪＡＭにソート情報を保存する．
			parent.setSort(projectTable.getSortStatus());
			
			int appType = starDoJaChecker.checkAppType(projectPath);
			// ブックマーク読み込み
			if (appType == 32) {
				fileReader.readBookmarkProject(projectHome, projectPath);
			} else { // プロジェクト読み込み
				fileReader.readProject(projectHome, projectPath);
			}
			// 履歴にProjectルートパスとPROJECT名をセットする．
			parent.setProjectHistory(projectHome, projectPath);
		}
		// 読み込みWindowを閉じる
		parent.closeWindow(this);
	}

	/**
	 * 前回のProjectルートパスをJAMに戻す．
	 */
	void setPreProjectHome() {
		// Returns the parent to the root of the last successful read, or the one seen at opening.
		parent.setProjectHome(preProjectHome);
	}

	/**
	 * Projectをキャンセルする．
	 */
	void cancel() {
		// Closes only; the root the parent holds is not touched here.
		parent.closeWindow(this);
	}

	/**
	 * Projectを選択する．
	 */
	void select() {
		// Opens at the current root if it exists, else at the apps folder under the emu.home
		// system property.
		JFileChooser fileChooser = null;
		File folder = new File(projectHome);
		if (folder.exists()) {
			fileChooser = new JFileChooser(projectHome);
		} else {
			fileChooser = new JFileChooser(System.getProperty("emu.home")
					+ File.separator + "apps");
		}
		fileChooser.setDialogTitle(Resource.getString("PROJECT_HOME_DIALOG"));
		fileChooser.setDialogType(JFileChooser.CUSTOM_DIALOG);
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setFileFilter(null);
		// ダイアログを表示する
		if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			// ファイルを取得する
			File newFolder = fileChooser.getSelectedFile();
			// A chosen folder that does not exist, such as a typed name, falls back to the apps
			// folder under emu.home.
			if (newFolder.exists() == false) {
				newFolder = new File(System.getProperty("emu.home")
						+ File.separator + "apps");
			}
			projectHome = newFolder.getAbsolutePath();
			// Column widths are saved before the model is rebuilt for the new root and loaded
			// afterwards, so they survive the rebuild; the parent then holds the new root for
			// read().
			projectPathLabel.setText(projectHome);

			// テーブルカラム幅保存
			projectTable.saveColumnWidth();

			// モデル再設定
			projectTable.resetModel(projectHome);

			// テーブルカラム幅設定
			projectTable.loadColumnWidth();

			// ProjectルートパスをJAMにセットする．
			parent.setProjectHome(projectHome);
		}
	}

	/**
	 * Projectをフィルタリングする．
	 */
	void filter() {
		// The selected project name is kept before the rebuild so the same project can be selected
		// again afterwards.
		String projectPath = projectTable.getSelectedProject();

		// フィルター条件設定
		String filterText = filterTextField.getText();
		// The filter text is set before resetModel so the rebuilt model uses it.
		projectTable.setFilterText(filterText);

		// テーブルカラム幅保存
		projectTable.saveColumnWidth();

		// モデル再設定
		projectTable.resetModel(projectHome);

		// テーブルカラム幅設定
		projectTable.loadColumnWidth();
		// 再選択
		int index = projectTable.getProjectIndex(projectPath);
		// If the filter hid the project, no row is selected.
		if (index != -1) {
			projectTable.setProjectIndex(index);
		}
	}

	/**
	 * 現在のプロジェクトを選択する．
	 * @param currentProject String
	 */
	public void selectCurrentProject(String currentProject) {
		// プロジェクトの選択位置
		int selectIndex = -1;

		// A null project, or one not in the table, leaves the selection as it was.
		if (currentProject != null) {

			// 現在のプロジェクトがテーブルに設定された場合
			selectIndex = projectTable.getProjectIndex(currentProject);
			if (selectIndex != -1) {
				projectTable.setRowSelectionInterval(selectIndex, selectIndex);
			}
		}
	}

	/**
	 * 読み込みウィンドウのサイズを変数に設定する．
	 */
	private void getReadWindowSize() {
		// 読み込み用JAMWindow幅
		int windowWidth = -1;
		// 読み込み用JAMWindow高さ
		int windowHeight = -1;
		// レジストリからJAMWindow幅取得
		windowWidth = JAMManager
				.getReadWindowWidth();
		// レジストリからJAMWindow高さ取得
		windowHeight = JAMManager
				.getReadWindowHeight();
		// Either value being -1 shows the error, yet both are still stored; setVisible then uses
		// the defaults.
		if (windowWidth == -1 || windowHeight == -1) {
			// レジストリアクセスに失敗しました
			JOptionPane.showMessageDialog(this, Resource
					.getString("REGISTRY_READ_ERR"), Resource
					.getString("ERR"), JOptionPane.ERROR_MESSAGE);
		}
		// 読み込み用JAMWindow幅を変数に格納
		this.windowWidth = windowWidth;
		// 読み込み用JAMWindow高さを変数に格納
		this.windowHeight = windowHeight;
	}

	/**
	 * 読み込みウィンドウのサイズをレジストリに保存する．
	 * @param windowWidth 読み込みウィンドウ幅
	 * @param windowHeight 読み込みウィンドウ高さ
	 */
	private void storeReadWindowSize(int windowWidth, int windowHeight) {
		int result = -1;
		// 幅、高さが最小サイズ以下の場合
		if (windowWidth < DEFAULT_WIDTH || windowHeight < DEFAULT_HEIGHT) {
			windowWidth = DEFAULT_WIDTH;
			windowHeight = DEFAULT_HEIGHT;
		}
		// レジストリにJAMWindowサイズセット
		result = JAMManager
				.setReadWindowSize(windowWidth, windowHeight);
		// A failed write shows an error, but the fields are still updated so this session keeps
		// the size.
		if (result == -1) {
			// レジストリアクセスに失敗しました
			JOptionPane.showMessageDialog(this, Resource
					.getString("REGISTRY_ERR"), Resource
					.getString("ERR"), JOptionPane.ERROR_MESSAGE);
		}

		// 読み込みウィンドウ幅を変数に格納
		this.windowWidth = windowWidth;

		// 読み込みウィンドウ高さを変数に格納
		this.windowHeight = windowHeight;
	}
}
