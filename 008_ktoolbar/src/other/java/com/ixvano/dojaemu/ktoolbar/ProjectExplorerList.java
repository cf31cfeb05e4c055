/*
 * Shows the plain files of one directory, sorted, in a Swing list, and handles the actions on
 * them: popup menus chosen by file type, keyboard and mouse input, clipboard copy and paste,
 * renaming through an overlaid box, and deletion. update(path) rebuilds the model from disk, and
 * update() does the same for currentPath and then reselects renameTarget. The cell renderer sets
 * isReLoad whenever it meets a file that no longer exists, and paintComponent then calls update()
 * once painting is done. This is how deletes and renames appear in the list without an explicit
 * refresh. getNextMatch and keyReleased share throwNextMatch so that a type-ahead hit is scrolled
 * into view once, when the key is released.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.filechooser.FileSystemView;
import javax.swing.text.Position;

/**
 * プロジェクトエクスプローラーに表示するファイルリストです。
 */
class ProjectExplorerList extends JList {

	/**
	 * このクラスを表示させるためのメインエクスプローラークラス
	 */
	private ProjectExplorerMain mainExplorer = null;

	/**
	 * 上記のメインエクスプローラーで使用する、ファイルリストのポップアップメニュー
	 */
	private PopupManager popupManager = null;

	/**
	 * このファイルリストを使用するアクションクラス
	 */
	private ProjectExplorerListAction action = null;

	/**
	 * ファイル名変更の入力に使用するリネームボックス
	 */
	private RenameBox renameBox = null;

	/**
	 * コピー＆ペーストに利用するクリップボード
	 */
	private Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

	/**
	 * 再ロードを行う場合はtrueです。
	 * <p>
	 * 表示しているファイルが無効になった場合に、次の描画時に再ロードするためのフラグとして利用します。<br>
	 */
	private boolean isReLoad = false;

	/**
	 * リネームで入力されたファイル名を登録します。<br>
	 * <p>
	 * 再ロード後、このファイルが選択された状態にします。<br>
	 * 処理終了後はnullに戻します。
	 */
	private File renameTarget = null;

	/**
	 * 現在表示しているファイルのディレクトリパスを指します。<br>
	 */
	private String currentPath = "";

	/**
	 * キー入力でヒットした際に、次のマッチング先を取得する為のフラグです。<br>
	 */
	private boolean throwNextMatch = false;



	/**
	 * ファイル選択時に表示するポップアップメニューを、ファイルの種類ごとに
	 * 区別するためのキーです。<br>
	 * 以下の順に並んでいます。<br>
	 * <pre>
	 * テキストファイル・ADFファイル・スクラッチファイル・プロパティファイル
	 * FeliCaインスタンスファイル・SDFファイル・iAppliライブラリファイル・その他
	 * </pre>
	 */
	final static String HASHKEY_TEXT    = "TEXT";
	final static String HASHKEY_ADF     = "ADF";
	final static String HASHKEY_SP      = "SP";
	final static String HASHKEY_PROP    = "PROP";
	final static String HASHKEY_FC      = "FC";
	final static String HASHKEY_SDF     = "SDF";
	final static String HASHKEY_ILIB    = "ILIB";
	/**
	 * OTHER is also the fallback getPopupMenu uses when the popup manager returns no menu for the
	 * chosen key.
	 */
	final static String HASHKEY_OTHER   = "OTHER";

	/**
	 * 複数選択時のポップアップメニューを指定します。
	 */
	final static String HASHKEY_PLURAL  = "PLURAL";




	/**
	 * コンストラクタです。<br>
	 * ファイルリストの確保と基本設定、ポップアップメニューの初期化を行います。
	 */
	ProjectExplorerList(ProjectExplorerMain main) {
		mainExplorer = main;

		// ポップアップの追加
		this.initPopupMenu();

		// Multiple selection is what makes the plural popup, bulk delete and multi-file clipboard
		// copy reachable.
		this.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// リスナーの登録
		this.setCellRenderer(new ListCellRenderer(this));
		// The model must stay a DefaultListModel, because update and appendFile cast getModel() to
		// it.
		this.setModel(new DefaultListModel());
		this.addKeyListener(new ProjectListKeyAdapter(this));
		// One adapter instance receives both click and motion events, so any state it keeps is
		// shared between them.
		ProjectListMouseAdapter pma = new ProjectListMouseAdapter(this);
		this.addMouseListener(pma);
		this.addMouseMotionListener(pma);
		this.setDropTarget(new ProjectListDropTarget(this));
	}


	/**
	 * プロジェクトリスト起点のアクションに関する処理を行います。
	 */
	private void initPopupMenu() {

		// 汎用アクションクラスの起動
		this.action = new ProjectExplorerListAction(this);
		// The action object is created before any menu because every menu item is wired to it.
		this.popupManager = new PopupManager();


		// ○テキストファイル選択時のポップアップメニュー
		ExtPopup pm = new ExtPopup();
		// For each file type the type-specific item is added first, and setGeneralMenuItem appends
		// after it, so item 0 is the one defaultAction clicks.
		pm.add(ProjectExplorerListAction.STR_EDIT, ProjectExplorerListAction.ACTCMD_EDIT, action);
		this.setGeneralMenuItem(pm);
		this.popupManager.setMenu(HASHKEY_TEXT, pm);

		// ○ADFファイル選択時のポップアップ
		pm = new ExtPopup();
		pm.add(ProjectExplorerListAction.STR_ADFSET, "ADFSet", action);
		this.setGeneralMenuItem(pm);
		this.popupManager.setMenu(HASHKEY_ADF, pm);

		// ○スクラッチファイル選択時のポップアップメニュー
		pm = new ExtPopup();
		pm.add(ProjectExplorerListAction.STR_SPSET, "SPSet", action);
		this.setGeneralMenuItem(pm);
		this.popupManager.setMenu(HASHKEY_SP, pm);

		// ○プロパティファイル選択時のポップアップ
		pm = new ExtPopup();
		pm.add(ProjectExplorerListAction.STR_PROPSET, "PROPSet", action);

		this.setGeneralMenuItem(pm);
		this.popupManager.setMenu(HASHKEY_PROP, pm);


		// ○FCファイル選択時のポップアップ
		pm = new ExtPopup();
		pm.add(ProjectExplorerListAction.STR_FCSET, "FCSet", action);
		this.setGeneralMenuItem(pm);
		this.popupManager.setMenu(HASHKEY_FC, pm);

		// ○SDFファイル選択時のポップアップ
		pm = new ExtPopup();
		pm.add(ProjectExplorerListAction.STR_SDFSET, "SDFSet", action);
		this.setGeneralMenuItem(pm);
		this.popupManager.setMenu(HASHKEY_SDF, pm);

		// ○iAppliライブラリファイル選択時のポップアップ
		pm = new ExtPopup();
		pm.add(ProjectExplorerListAction.STR_IAPPLIB, "IAPPLibSet", action);
		this.setGeneralMenuItem(pm);
		this.popupManager.setMenu(HASHKEY_ILIB, pm);

		// ○その他ファイル選択時のポップアップ
		pm = new ExtPopup();
		// The "other" menu has no type-specific entry, so Open comes first and is what
		// double-click or Enter runs for such files.
		pm.add(ProjectExplorerListAction.STR_OPEN, ProjectExplorerListAction.ACTCMD_OPEN, action);
		pm.addSeparator();
		pm.add(ProjectExplorerListAction.STR_RENAME, "Rename", action);
		pm.add(ProjectExplorerListAction.STR_DELETE, "Delete", action);
		this.popupManager.setMenu(HASHKEY_OTHER, pm);

		// ○複数選択時
		pm = new ExtPopup();
		// With several files selected, the only offered action is Delete.
		pm.add(ProjectExplorerListAction.STR_DELETE, "Delete", action);
		this.popupManager.setMenu(HASHKEY_PLURAL, pm);

	}

	/**
	 * 基本となるアイテムを追加します。<br>
	 * <ul>
	 * <li>開く</li>
	 * <li>名前の変更</li>
	 * <li>ファイルの削除</li>
	 * </ul>
	 * をメニューアイテムとして追加します。
	 */
	private void setGeneralMenuItem(ExtPopup pm) {
		// The separator and general items always go after the type-specific entry, which keeps
		// that entry at index 0.
		pm.addSeparator();
		pm.add(ProjectExplorerListAction.STR_OPEN, ProjectExplorerListAction.ACTCMD_OPEN, action);

		pm.add(ProjectExplorerListAction.STR_RENAME, "Rename", action);
		pm.add(ProjectExplorerListAction.STR_DELETE, "Delete", action);
	}


	/**
	 * プロジェクトエクスプローラーからメインウインドウを取得します。
	 * @return プロジェクトエクスプローラーから取得したメインウインドウ
	 */
	MainWindow getMainWindow() { return this.mainExplorer.getMainWindow();	}

	/**
	 * ファイルリストを更新します。
	 * <p>
	 * 同じディレクトリを再表示する場合は、選択状態を保持します。<br>
	 * @param path       更新時に、ターゲットにするディレクトリ
	 */
	void update(String path) {
		DefaultListModel model = (DefaultListModel)this.getModel();

		// The empty default means no previous selection is restored, whether the directory changed
		// or nothing was selected.
		Object[] selected = new Object[0];

		// The comparison runs before currentPath is reassigned, so the selection is kept only when
		// the same directory is shown again.
		if(this.currentPath.equals(path)) {
			// 選択した選択項目を保持
			selected = this.getSelectedValues();
		}

		// クリア
		model.clear();

		// 引数が無効の場合は、空リストのままにする
		if (path==null || path.length() == 0) return ;

		// 引数がディレクトリでない場合は、リストを非活性にしておく
		File file = new File(path);
		// A path that does not exist also fails isDirectory, so the list is disabled and
		// currentPath keeps its old value.
		if(file.isDirectory()){

			this.currentPath = path;

			// listFiles returns null when the directory cannot be read, which is the locked-folder
			// case handled below.
			File [] files = file.listFiles();
			if(files == null) {
				// ロックされたフォルダの場合、リストが使えないようにする
				this.setEnabled(false);
			} else {
				// Re-enabling here undoes a disable left over from an earlier unreadable or
				// invalid path.
				if(!this.isEnabled()) this.setEnabled(true);
				// ソートしておくー
				Arrays.sort(files);

				// ファイルを取り出し（ディレクトリは除く）
				for(int i = 0; i < files.length; i++) {
					// Subdirectories are skipped, so the model only ever holds File objects for
					// non-directories.
					if(!files[i].isDirectory()) {
						model.addElement(files[i]);
					}
				}
			}
		} else {
			this.setEnabled(false);
		}

		// 選択状態を設定しておく
		if(model.size() > 0) {
			if(selected.length == 0) {
				// Selecting row 0 and then clearing leaves the lead index on the first row while
				// nothing is selected.
				this.setSelectedIndex(0);
				this.clearSelection();
			} else {
				// 保持していた項目を選択しておく
				this.setSelectedValues(selected);
			}
		}
	}

	/**
	 * リスト全体の活性・非活性を管理します。
	 * @param enabled ここにfalseを渡すと、ファイルリスト全体が非活性化します。
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The background colour follows the enabled state: white when usable, the system control
		// colour when disabled.
		if(enabled) this.setBackground(SystemColor.white);
		else this.setBackground(SystemColor.control);
	}

	/**
	 * Object配列で渡したインスタンスをリストから検索し、<br>
	 * 選択した状態にします。<br>
	 * @param values 選択する配列を”Fileオブジェクト”で渡します。
	 */
	private void setSelectedValues(Object[] values){
		// An empty array returns at once and leaves the current selection alone.
		int size = values.length;
		if(size <= 0) return;

		int[] indexes = new int[size];
		for(int i = 0; i < size; i++) {
			// Each value is located by selecting it alone and reading back its index, because File
			// equality compares paths, so a File rebuilt from disk matches the old one.
			this.setSelectedValue(values[i], false);
			indexes[i] = this.getSelectedIndex();
		}
		// Only after all indexes are collected is the whole set selected together.
		this.setSelectedIndices(indexes);
	}

	/**
	 * プロジェクトエクスプローラーのファイルリスト表示を、現在のディレクトリで更新します。
	 * <p>
	 * リネーム対象のファイルがあれば、それを選択します。
	 **/
	void update() {
		// The refresh keeps the current selection, since the path is unchanged.
		this.update(this.currentPath);
		if(this.renameTarget != null) {
			// The renamed file is selected with scrolling, replacing the kept selection, and
			// renameTarget is cleared so that later refreshes don't reselect it.
			this.setSelectedValue(renameTarget, true);
			this.renameTarget = null;
		}
	}

	/**
	 * カレントディレクトリと連結したパスを返します。
	 * @param name カレントディレクトリからのパス
	 * @return     引数のnameに必用なパスを加えた文字列です。
	 */
	private String getConnectFilePath(String name) {
		// For example, currentPath "C:\proj\res" and name "a.txt" give "C:\proj\res\a.txt" on
		// Windows; with an empty currentPath the result starts with the separator.
		return currentPath + File.separator + name;
	}
	/**
	 * 引数のeventを元に、ファイルの種類に応じたポップアップメニューを表示します。<br>
	 * @param e    ファイルリストのイベント情報
	 * @param name 対象となるファイルのパス
	 */
	synchronized void showPopupMenu(MouseEvent e, String name) {
		// The menu opens at the mouse position, relative to the component that raised the event.
		this.getPopupMenu(name).show(e.getComponent(), e.getX(), e.getY());
	}

	/**
	 * 複数選択時のポップアップメニューを表示します。
	 * @param e ファイルリストのイベント情報
	 */
	synchronized void showPluralPopupMenu(MouseEvent e) {
		JPopupMenu pm = this.popupManager.getMenu(HASHKEY_PLURAL);
		pm.show(e.getComponent(), e.getX(), e.getY());
	}


	/**
	 * 引数で渡したファイルパスから、popupメニューを取得します。<br>
	 *
	 * <pre>
	 * 取得ターゲットは以下。
	 * ・拡張子がないSDFファイル
	 * ・テキストファイル
	 * ・ADFファイル
	 * ・スクラッチファイル
	 * ・プロパティファイル
	 * ・FeliCaインスタンスファイル
	 * ・iAppliライブラリファイル
	 * ・その他ファイル
	 * </pre>
	 * @param name 動作の引数に使用する名前を渡します。
	 * @return     ポップアップメニューを返します。該当メニューがない場合、「その他」に属します。
	 */
	private JPopupMenu getPopupMenu(String name) {

		// Order of checks: a file with no extension can only become SDF; a recognised KToolBar
		// extension takes the first match among ADF, property, scratch, FeliCa and iAppli library
		// and otherwise stays OTHER; any other extension is checked only for text.
		String popType = HASHKEY_OTHER;
		File file = new File(name);
		String ext = ProjectExplorerFiles.getExtension(file);

		// 拡張子がない場合
		if(ext.length() == 0) {
			if (ProjectExplorerFiles.isSDF(name)) popType = HASHKEY_SDF;
		} else if (ProjectExplorerFiles.isKToolBarExtension(name)){
			if (ProjectExplorerFiles.isADF(name)) popType = HASHKEY_ADF;
			else if(ProjectExplorerFiles.isProp(name)) popType = HASHKEY_PROP;
			else if(ProjectExplorerFiles.isScratch(name)) popType = HASHKEY_SP;
			else if(ProjectExplorerFiles.isFeliCaChip(name)) popType = HASHKEY_FC;
			else if(ProjectExplorerFiles.isIAppliLib(name)) popType = HASHKEY_ILIB;
		} else if(ProjectExplorerFiles.isTextExtension(name)) popType =HASHKEY_TEXT;

		// A file with a KToolBar extension that matches none of the five checks still gets the
		// OTHER menu.
		JPopupMenu pop = popupManager.getMenu(popType);

		// hashから取得した結果が不正
		if(pop == null) pop = popupManager.getMenu(HASHKEY_OTHER);

		return pop;
	}


	/**
	 * ファイルリストのアイテムを可能な限り表示させるように修正します。
	 */
	private void ensureIndexIsVisible() {
		// ベースとなる値1（選択肢）
		int baseIndex = getSelectedIndex();

		// ベースとなる値2（完全可視）
		int firstVisible = getFirstVisibleIndex();
		int lastVisible = getLastVisibleIndex();

		// Scrolling is skipped when there is no selection or no visible rows (-1), or when the
		// selected row already lies inside the visible range.
		if((baseIndex != -1)&&(firstVisible != -1)&&(lastVisible != -1)) {
			if ((baseIndex >= firstVisible)&&(baseIndex <= lastVisible)) {
				return;
			} else {
				super.ensureIndexIsVisible(baseIndex);
			}
		}
	}

	/**
	 * 現在のファイルビューのサイズをIntegerで取得します。
	 * @return 現在のファイルビューのアイテム数です。
	 */
	int getListSize() { return this.getModel().getSize(); }

	/**
	 * 引数のファイルに対応するポップアップメニューの、先頭の項目を実行します。
	 * <p>
	 * ダブルクリックやEnterキーの動作を統一する為に別メソッドにしました。
	 */
	void defaultAction(String path) {
		JPopupMenu pop = this.getPopupMenu(path);
		// The menu for the path is taken from getPopupMenu, so the clicked item is the first entry
		// added for that file type in initPopupMenu.
		ExtPopup extPop = (ExtPopup)pop.getComponent();
		((JMenuItem)extPop.getComponent(0)).doClick();
	}

	/**
	 * 引数のパスが見つかれば、そのファイルを追加します。
	 *<p>
	 * 指定したファイルが見つからない場合や正常に書き込みが結果が異なる時は
	 * errorを返します。
	 * @param path  パスを含めたファイル名を記述します。
	 * @return      正常時は0、エラーの時には負の値を返します。
	 *
	 */
	int appendFile(String path) {
		File file = new File(path);
		// Return codes: -1 missing source, -2 directory, -3 overwrite declined, -4 copy failure, 0
		// success or same file.
		if(!file.exists() ) return -1;
		if(file.isDirectory()) return -2;

		// The copy target has the same name as the source, placed in the current directory.
		File checkTarget = new File(this.getConnectFilePath(file.getName()));

		// 同じファイルの場合
		if (file.compareTo(checkTarget) == 0) {
			this.update();
			this.repaint();
			return 0;
		}


		// 同じ名前のファイルが存在している場合
		// はい = YES_OPTION ・　いいえ = NO_OPTION ・キャンセル = CANCEL_OPTION
		if((checkTarget.exists()) &&
				(mainExplorer.showQuestionDialog(null,
						Resource.getString("EXPLORER_CONFIRM_OVERWRITE"))
				 != JOptionPane.YES_OPTION)) {
			// The confirmation appears only when the target exists, and any answer other than Yes,
			// including Cancel or closing the dialog, aborts.
			return -3;
		}

		try {
			ProjectExplorerFiles.copyFile(file, checkTarget);
		} catch (IOException ioex) {
			mainExplorer.showDialog(null, Resource.getString("EXPLORER_ERR_FILE_COPY"));
			return -4;
		}
		((DefaultListModel)this.getModel()).addElement(checkTarget);

		// update() clears and rebuilds the model from disk, so the list ends up matching the
		// directory whatever was added just before.
		this.update();
		this.repaint();
		return 0;
	}

	/**
	 * 引数のファイルをカレントディレクトリにコピーします。
	 *<p>
	 * @param fileList  コピーするファイルのリストです。
	 * @return      コピー結果を返します。カレントディレクトリがない場合は-4を返します。
	 *
	 */
	int appendFile(List fileList) {
		// An empty list returns 0 without checking the directory or showing anything.
		if(fileList.size() == 0) return 0;
		if (new File(currentPath).exists()) {
		} else {
			mainExplorer.showDialog(null, Resource.getString("EXPLORER_ERR_FILE_COPY"));
			// Setting isReLoad makes the next paint call update(), so the list reflects the
			// missing directory.
			this.isReLoad = true;
			return -4;
		}

		Vector pathList = new Vector();
		for (int i = 0; i < fileList.size(); i++) {
			// Elements are cast to File, which matches the contents of a javaFileListFlavor
			// transfer, the source pasteFromClipboard uses.
			File file = (File)fileList.get(i);
			String filePath = file.getAbsolutePath();
			pathList.add(filePath);
		}
		// The result of actCopyFiles is returned unchanged after the list is refreshed.
		int copyResult
				= action.actCopyFiles(
						(String[])pathList.toArray(new String[]{}), currentPath);

		this.update();
		this.repaint();
		return copyResult;
	}


	/**
	 * Removeアクションの実行及び、リストからファイルを削除します。
	 */
	void deleteSelectedFile() {
		Object[] files = this.getSelectedValues();
		int count = files.length;
		if(count == 0) return;

		String[] paths = new String[count];

		// Windowsファイルの場合、書き込み禁止状態も気にする。
		boolean isReadOnly = false;

		for(int i = 0; i < count; i++) {
			File file = (File) files[i];

			// Windowsファイルの場合、書き込み禁止状態も気にする。
			if(!file.canWrite()) isReadOnly = true;

			paths[i] = file.getAbsolutePath();
		}

		if (paths.length > 0) {
			String itemName = null;
			String question = "";

			// One file is named in the question; several are described by a formatted count, for
			// example with three files the count message receives "3".
			if (paths.length == 1) {
				if (isReadOnly)	question
					= Resource.getString("EXPLORER_READONLY_FILE");

				String path = paths[0];
				itemName = new File(path).getName();
			} else {
				if (isReadOnly) question
					= Resource.getString("EXPLORER_READONLY_IN_FILES");

				itemName = Resource.format(
						"EXPLORER_FILE_COUNT_MES",
						String.valueOf(paths.length));
			}
			question +=	Resource.format(
					"EXPLORER_CONFIRM_TRASHBOX", itemName);
			// JOptionPane.OK_OPTION and YES_OPTION share the value 0, so a Yes answer passes this
			// check.
			if (mainExplorer.showQuestionDialog(null, question)
					== JOptionPane.OK_OPTION) {

					int result = action.actDeleteFiles(paths);
					// ファイルを削除：エラーチェックを行う
					if (result != 0) {
						mainExplorer.showDialog(
								null, Resource.getString("EXPLORER_ERR_FILE_DELETE"));
					}

					// Only a repaint is needed: the renderer finds the deleted files missing and
					// schedules the reload itself.
					this.repaint();
			}
		}
	}




	/**
	 * 現在選択されているファイルを開きます。
	 */
	void openSelectedFile() {
		// プロジェクトエクスプローラの選択状態を取得
		Object[] obj = this.getSelectedValues();
		// Opening acts only when exactly one file is selected.
		if (obj.length != 1) return;

		File file = (File) obj[0];
		if (!file.exists()) {
			// For a vanished file the repaint makes the renderer flag a reload, so the list drops
			// it.
			this.repaint();
			return;
		}

		int result = 0;

			String path = file.getPath();
			// Any non-zero result from the action is reported with the generic open error.
			result = this.action.actOpenFile(path);

		if (result != 0) {
			this.mainExplorer.showDialog(null,
					Resource.getString("EXPLORER_ERR_FILE_OPEN"));
		}
		return;
	}

	/**
	 * 現在選択されているファイルを、設定されたソースエディタで開きます。
	 * ソースエディタが設定されていない、または存在しない場合には、
	 * 「開く」と同じ動作を行います。
	 * */
	void openEditorSelectedFile() {
		// プロジェクトエクスプローラの選択状態を取得
		Object[] obj = this.getSelectedValues();
		if (obj.length != 1) return;

		File file = (File) obj[0];
		if (!file.exists()) {
			this.repaint();
			return;
		}

		// エディタのパスのチェック
		String editorPath = this.getMainWindow().getSourceEditor();
		// With no editor configured, or an editor path that does not exist, the file is opened as
		// with the normal Open command.
		if(editorPath == null || editorPath.length() == 0) {
			this.openSelectedFile(); return;
		}
		File judgeEditPathFile = new File(editorPath);
		if(!judgeEditPathFile.exists() ) {
			this.openSelectedFile(); return;
		}

		if(judgeEditPathFile.exists()) {
			String path = file.getPath();
			// Both paths are passed as byte arrays with a terminating '\0', encoded with the
			// platform default charset.
			int result = JAMManager.openFile(
					(path + '\0').getBytes(),
					(judgeEditPathFile.getAbsolutePath() + '\0').getBytes());

			if (result != 0) {
				this.mainExplorer.showDialog(null,
						Resource.getString("EXPLORER_ERR_FILE_OPEN"));
			}
			return;
		}
	}

	/**
	 * 現在のリストを元に、選択された項目をリネームします。
	 * <p>
	 * 実際のリネームはユーザーの入力を元に動作しますので、
	 * ここでは動作しません。
	 * 主にコンポーネントの設定を行います。<br>
	 */
	void renameSelectedFile() {
		// プロジェクトエクスプローラの選択状態を取得
		Object[] obj = this.getSelectedValues();
		if (obj.length != 1) return;

		File file = (File) obj[0];
		// A missing file gets no rename box, only a repaint so that the list is reloaded.
		if (!file.exists()) {
			this.repaint();
			return;
		}

		String prePath = file.getPath();
		this.createRenameBox(prePath);
	}

	/**
	 * リネームの初期処理を行います。<br>
	 * リストからの移動、及びカーソルの位置の取得、
	 * 余白を含めたフォントを考慮してのサイズでボックスを生成します。
	 * <p>
	 * @param prePath 対象となるファイルの事前パスを渡してください。
	 */
	private void createRenameBox(String prePath) {
		// The box keeps the old path so that doRename can later receive it together with the new
		// name.
		this.renameBox = new RenameBox(this, prePath);
		this.renameBox.setText((new File(prePath)).getName());
		this.renameBox.setFont(this.getFont());

		// The box becomes a child of the list and is drawn over the cell; isShowingRenameBox and
		// removeRenameBox rely on this.
		this.add(this.renameBox);

		int index = this.getSelectedIndex();
		// Callers ensure exactly one row is selected, so getSelectedIndex is that row.
		Rectangle pr = this.getCellBounds(index, index);

		Font boxFont = renameBox.getFont();
		FontMetrics fontMetrics = renameBox.getFontMetrics(boxFont);
		// 文字列サイズ + 余白
		int width = fontMetrics.stringWidth(this.renameBox.getText());
		// The box is 30 px wider than the text, leaving room to type.
		width = width + 30;
		// 1.4未満の場合には、アイコン余白は0pxにしておく。
		int alighmentSize = 0;

		// The renderer's icon is whatever it set on its last call, so its width is used to move
		// the box past the icon area.
		if (MainWindow.IS_OVER_JRE14) {
			DefaultListCellRenderer renderer
				= ((DefaultListCellRenderer) this.getCellRenderer());
			Icon icon = renderer.getIcon();
			if (icon != null) alighmentSize = icon.getIconWidth();
		}
		int visibleWidth = this.getVisibleRect().width;	// 表示サイズ（x）

		int realWidth = pr.x + alighmentSize;
		// Worked case: cell x 0, icon 16, visible width 200, text 190 gives 220, which is at least
		// 200, so the width becomes 200 - 16 = 184.
		if(width >= visibleWidth ) width = visibleWidth -realWidth;

		// One pixel above and below the cell lets the box border cover the cell edges.
		this.renameBox.setBounds(
				realWidth,
				pr.y - 1,
				width,
				pr.height + 2);

		Rectangle areaRect = new Rectangle(pr);
		// A 1-pixel-wide rectangle brings the row into view vertically without scrolling sideways
		// to fit the whole cell.
		areaRect.setSize(1, pr.height);
		this.scrollRectToVisible(areaRect);

		this.renameBox.requestFocus();
		// Selecting all the text means typing replaces the old name.
		this.renameBox.selectAll();

		//ファイルリスト上で名称変更中なので、アクセラレータキーを一時的に削除
		this.getMainWindow().clearAccelerator();
	}

	/**
	 * リネーム用のコンポーネントを削除します
	 * <p>
	 * @param name 新たに選択されるべきファイル名を渡します。
	 *  選択肢を設定しない場合、nullを渡してください。
	 */
	void removeRenameBox(String name) {
		// The renameBox field is never reset to null, so this only guards against a rename never
		// having started.
		if(this.renameBox != null) {
			// 自分が一部（RenameBoxを持っている）だったら削除
			if(this.isAncestorOf(this.renameBox)) {
				this.remove(renameBox);
			}

			this.requestFocus();

			if(name != null) {
				// The new name is joined to currentPath and stored as renameTarget, which the next
				// update() call selects.
				this.setLostSelectionItem(new File(this.getConnectFilePath(name)));
			}

			this.repaint();

			// 名称変更が終わったので、アクセラレータキーを再び有効化
			this.getMainWindow().setAccelerator();
		}
	}

	/**
	 * リネームボックスの有無を返します。
	 * @return ファイルリスト上にrenameBoxがある場合はtrueを返します。
	 */
	boolean isShowingRenameBox() {
		if(this.renameBox != null) {
			// The child check, not the field, decides whether a rename is in progress.
			return this.isAncestorOf(renameBox);
		}
		return false;
	}

	/**
	 * 再ロード後に選択し直すファイルを登録します。
	 */
	private void setLostSelectionItem(Object item) {
		// Anything that is not a File is ignored, leaving renameTarget unchanged.
		if(item instanceof File) this.renameTarget = (File)item;
	}

	/**
	 * ファイルリストのリネーム処理です。
	 * <p>
	 * @param prePath 変更前のファイルパス。
	 * @param name    入力された新しい名前。（パスなし）
	 */
	void doRename(String prePath, String name) {
		File preFile = new File(prePath);

		// ほとんど同じ場合は無視する
		if(ProjectExplorerFiles.compareSpell(preFile, name)) {
			this.removeRenameBox(null);
			return;
		}

		// Windowsファイルの場合、書き込み禁止状態も気にする。
		if (!preFile.canWrite()) {
			String fileName = preFile.getName();

			int selected = mainExplorer.showQuestionDialog(null,
					Resource.format("EXPLORER_READONLY", fileName)
					+ Resource.format("EXPLORER_RENAME_OF_FILE" , fileName));

			// For a read-only file any answer but Yes cancels, and the box is closed without
			// renaming.
			if(selected != JOptionPane.YES_OPTION) {
				this.removeRenameBox(null);
				return;

			}
		}


		// renameFile returns 0 on success and -3 when the name is taken; any other value gets the
		// generic rename error. Every branch closes the box.
		int result = ProjectExplorerFiles.renameFile(preFile, name);

		if (result  == 0) {
			// The list is not updated here; the repaint from removeRenameBox lets the renderer
			// find the old File missing, and the reload that follows selects the new name.
			this.removeRenameBox(name);
		} else if (result == -3) {
			// 同じ名前が存在する場合は作成に失敗するようにする。
			mainExplorer.showDialog(
				null, Resource.getString("EXPLORER_ERR_RENAME_SAME"));
			this.removeRenameBox(null);
		} else {
			mainExplorer.showDialog(
				null, Resource.getString("EXPLORER_ERR_FILE_RENAME"));
			this.removeRenameBox(null);
		}
	}

	/**
	 * 再ロードが必要な場合は、描画後にリストを更新します。
	 */
	protected void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);

		// The reload runs after painting because the renderer only discovers missing files while
		// painting; the flag is cleared after update().
		if (isReLoad) {
			this.update();
			isReLoad = false;
		}
	}

	final private static class ListCellRenderer extends DefaultListCellRenderer {

		final private ProjectExplorerList explorerList;

		private ListCellRenderer(ProjectExplorerList explorerList) {
			this.explorerList = explorerList;
		}

		public Component getListCellRendererComponent(
				JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {

			// Any value that is not a File, or a File that no longer exists, returns no component
			// and requests a reload after painting.
			if (value instanceof File) {
				File file = (File)value;

				if(!file.exists()) {
					this.explorerList.isReLoad = true;
					return null;
				}
				else {
					// Only the file name is rendered, not the full path.
					Component component = super.getListCellRendererComponent(
							list, file.getName(), index, isSelected, cellHasFocus);


	        // Icons come from FileSystemView only when IS_OVER_JRE14 is set; any exception there
	        // is ignored and the row is still rendered.
	        if(MainWindow.IS_OVER_JRE14) {
						try {
							FileSystemView fsview = FileSystemView.getFileSystemView();
							this.setIcon(fsview.getSystemIcon(file));
						} catch (Exception e) {}
	        }

					// Selected rows use the system highlight colours.
					if(isSelected) {
						// 選択の色を設定
						this.setBackground(SystemColor.textHighlight);
						this.setForeground(SystemColor.textHighlightText);
					} else {

						// インターレース
						if((index % 2) == 0) {
							this.setBackground(Color.white);
						} else {
							this.setBackground(new Color(238, 238, 238));
						}

						// 非選択の色を設定
						this.setForeground(Color.black);
					}

		      this.setVerticalTextPosition(JLabel.CENTER);
					return component;
	    	}
			}
			this.explorerList.isReLoad = true;
			return null;
	  }
	}

	/**
	 * ファイルリストでキーを押した時の動作を設定します。<br>
	 * 主に上げると以下。<br>
	 * <pre>
	 * ファイルリストの更新：F5キーを押した時
	 * 貼り付け・コピー：ControlキーとV・Cキーを同時に押した時
	 * 名前の変更ボックスを表示させる：F2キーを押した時
	 * 選択したアイテムを開く：Enterキーを押した時
	 * 削除：Deleteキーを押した時
	 * </pre>
	 */
	static class ProjectListKeyAdapter extends KeyAdapter {

		final private ProjectExplorerList explorerList;

		ProjectListKeyAdapter(ProjectExplorerList explorerList) {
			this.explorerList = explorerList;
		}

		public void keyPressed (KeyEvent e) {
			int pressedKey = e.getKeyCode();
			Object[] objs = null;


			// Function5キーでファイル更新処理
			if (pressedKey == KeyEvent.VK_F5) {
				// F5 refreshes whether or not anything is selected.
				ProjectExplorerList projectList = this.explorerList;
				projectList.update(); return;
			// 貼り付け
			} else if ((pressedKey == KeyEvent.VK_V)
					&&(e.isControlDown() == true)) {
				this.explorerList.pasteFromClipboard();
				e.consume();
				return;
			}

			// getSelectedValue returns the first selected row; the cast assumes the model holds
			// only Files, as update ensures.
			File value = (File) this.explorerList.getSelectedValue();

			if(value == null) {
				// 選択がない場合は、要素が1つの時だけ下キーで選択する
				if((this.explorerList.getListSize() == 1)&&(pressedKey ==KeyEvent.VK_DOWN)) {
					this.explorerList.setSelectedIndex(0);
				}
				return;
			}

			// 選択項目を開く
			if (pressedKey == KeyEvent.VK_ENTER) {
				objs = this.explorerList.getSelectedValues();
				// Enter runs the default action only for a single selection.
				if (objs.length != 1) return ;

				this.explorerList.defaultAction(
						((File)value).getAbsolutePath());
			// リネーム
			} else if (pressedKey == KeyEvent.VK_F2) {
				objs = this.explorerList.getSelectedValues();
				if (objs.length != 1) return;

				this.explorerList.renameSelectedFile();

			// 削除
			} else if (pressedKey == KeyEvent.VK_DELETE) {
				// Delete applies to any number of selected files; deleteSelectedFile asks for
				// confirmation.
				this.explorerList.deleteSelectedFile();

			// コピー
			} else if (pressedKey == KeyEvent.VK_C){
				if (e.isControlDown() == true) {
					this.explorerList.copyToClipboard();
					e.consume();
				}

			// キーバインドの無効化
			} else {
				// Printable keys pressed without modifiers are consumed while a selection exists,
				// which stops the list's key bindings for that keystroke from running.
				if (!this.explorerList.isSelectionEmpty()) {
					if(e.getKeyChar() != KeyEvent.CHAR_UNDEFINED && !this.isModifieres(e)) {
						e.consume();
					}
				}
				super.keyPressed(e);
			}
		}

		/**
		 * キーリリースでhitした場合（キー入力）のリストビューの位置修正を行う
		 */
		 public void keyReleased (KeyEvent e) {
			// Nothing happens unless getNextMatch reported a hit, and the flag is cleared first so
			// that one hit scrolls only once.
			if (!this.explorerList.throwNextMatch) return;
			this.explorerList.throwNextMatch = false;

			if(e.getKeyChar() != KeyEvent.CHAR_UNDEFINED && !this.isModifieres(e)) {
				this.explorerList.ensureIndexIsVisible();
			}

			super.keyReleased(e);
		 }

		 /**
		  * Shift・Control・Meta・Altのいずれかの修飾キーが押されているかを返します。
		  */
		 private boolean isModifieres(KeyEvent e) {
			 // Extended modifier masks are tested, so any of Ctrl, Alt, Meta or Shift counts.
			 if ((e.getModifiersEx()
					 & (KeyEvent.CTRL_DOWN_MASK
							 | KeyEvent.ALT_DOWN_MASK
							 | KeyEvent.META_DOWN_MASK
							 | KeyEvent.SHIFT_DOWN_MASK)) != 0){
				 return true;
			 }
			 return false;
		 }
	}

	/**
	 * 次に処理するマッチングを取得する
	 * ファイルの場合はファイル名で比較します。
	 *
	 * Returns the next list element that starts with
	 * a prefix.
	 *
	 * @param prefix the string to test for a match
	 * @param startIndex the index for starting the search
	 * @param bias the search direction, either
	 * Position.Bias.Forward or Position.Bias.Backward.
	 * @return the index of the next list element that
	 * starts with the prefix; otherwise -1
	 * if no matches were found or the specified parameters
	 * are not in a valid range
	 * @see #setSelectedIndex
	 * @see #ensureIndexIsVisible
	 */
	public int getNextMatch(String prefix, int startIndex, Position.Bias bias) {
		// Overrides the list's type-ahead search so that Files are matched by name, not by full
		// path, and without regard to case.
		ListModel model = this.getModel();
		int max = model.getSize();
		if (prefix == null) {return -1;}
		// An empty model has max 0, so every start index is rejected here and the modulo below
		// never divides by zero.
		if (startIndex < 0 || startIndex >= max) {return -1;}
		prefix = prefix.toUpperCase();

		// start search from the start index
		int increment = (bias == Position.Bias.Forward) ? 1 : -1;
		int index = startIndex;
		do {
			Object o = model.getElementAt(index);
			if (o != null) {
				 String string;

				 if (o instanceof File) {
						// For example, the prefix "ab" becomes "AB" and matches "Abc.txt" as
						// "ABC.TXT".
						string = ((File)o).getName().toUpperCase();
				 } else {
						string = o.toString();
						if (string != null) {
							string = string.toUpperCase();
						}
				 }

				 if (string != null && string.startsWith(prefix)) {
						// A hit sets throwNextMatch, which keyReleased uses to scroll the match
						// into view.
						this.throwNextMatch = true;
						return index;
				 }
			}
			// Adding max keeps the index non-negative when searching backward: with max 5, moving
			// back from 0 gives (0 - 1 + 5) % 5 = 4.
			index = (index + increment + max) % max;
		} while (index != startIndex);
		return -1;
	}

	/**
	 * クリップボードの内容をチェックした後、
	 * ファイルが含まれていればプロジェクトエクスプローラーにコピーします。
	 */
	void pasteFromClipboard() {
		// クリップボードの中身最新に更新
		Transferable tw = this.clipboard.getContents(this);
		// Only a non-empty clipboard offering a Java file list is pasted; flavour or I/O
		// exceptions end the paste quietly.
		if (tw == null ) return;

		// フレーバーチェック（ファイルのみ対象にする）
		if (!tw.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) return;

		Object data = null;
		try {
			data = tw.getTransferData(DataFlavor.javaFileListFlavor);
			// The list goes to appendFile(List), which copies into the current directory and
			// refreshes.
			this.appendFile((List)data);
		} catch (UnsupportedFlavorException ufex) {
			return;
		} catch (IOException ioex) {
			return;
		}
	}


	/**
	 * プロジェクトリストの選択状態をクリップボードにコピーします。
	 */
	void copyToClipboard() {
		FileTransferable ft = new FileTransferable();
		Object[] files = this.getSelectedValues();
		int selectCount = files.length;

		// With nothing selected, the clipboard is left untouched.
		if (selectCount == 0 ) return;

		for (int i = 0; i < selectCount; i++) {
			ft.add((File)files[i]);
		}

		try {
			// setContents throws IllegalStateException when the system clipboard is unavailable;
			// the copy is then skipped.
			this.clipboard.setContents(ft, null);
		} catch (IllegalStateException isex) {}
	}

}
