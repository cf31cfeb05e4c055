/*
 * Shows the plain files of one project folder as a Swing list and drives file actions (open, edit,
 * rename, delete, copy, paste, drop) from popup menus, keys and the mouse. update(path) rebuilds
 * the DefaultListModel from disk, and the popup menu items hand their commands to one
 * ProjectExplorerListAction, which calls back into this list. The renderer and appendFile set
 * isReLoad when the listing is stale, and paintComponent turns that flag into a reload. Renaming
 * runs createRenameBox, then doRename, then removeRenameBox, which stores renameTarget so the next
 * no-argument update() selects the renamed file. getNextMatch sets throwNextMatch so that
 * keyReleased can scroll to a type-ahead match.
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
import java.awt.event.InputEvent;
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
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileSystemView;
import javax.swing.text.Position;

/**
 * プロジェクトの選択されたフォルダのファイルを表示するリストです<br>
 */
class ProjectExplorerList extends JList {
    
    /**
     * 親クラスです<br>
     */
    private ProjectExplorerMain mainExplorer = null;
    
    /**
     * リスト上でのポップアップメニュー操作を管理します<br>
     */
    private PopupManager popupManager = null;
    
    /**
     * Popup Menuで発行されたアクションを処理します<br>
     */
    private ProjectExplorerListAction action = null;
    
    /**
     * リネーム入力用のテキストボックスです<br>
     */
    private RenameBox renameBox = null;
    
    /**
     * プロジェクト名です<br>
     */
    private String projectName;
    
    /**
     * クリップボードです<br>
     */
    private Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    
    /**
     * 再描画時にリロードをする場合trueにします。
     */
    private boolean isReLoad = false;
    
    /**
     * リストの該当Handleで利用されるキーワード文字列定数です<br>
     */
    static final String HASHKEY_TEXT = "TEXT";        // テキストファイル
    static final String HASHKEY_ADF = "ADF";          // ADFファイル
    static final String HASHKEY_SP = "SP";            // Scratch Padファイル
    static final String HASHKEY_PROP = "PROP";        // Propertiesファイル
    static final String HASHKEY_FC = "FC";            // FeliCaファイル
    static final String HASHKEY_SDF = "SDF";          // SDFファイル
    static final String HASHKEY_ILIB = "ILIB";        // iアプリライブラリファイル
    static final String HASHKEY_OTHER = "OTHER";      // その他ファイル
    /**
     * These three keys name selection states, not file kinds: several rows selected, no row
     * selected, and no row selected in a source folder.
     */
    static final String HASHKEY_PLURAL = "PLURAL";    // 複数選択
    static final String HASHKEY_NOSEL = "NOSEL";      // 未選択
    static final String HASHKEY_NEWSRC = "NEWSRC";    // ソースフォルダの未選択
    
    /**
     * リネーム後に選択し直すファイルです<br>
     */
    private File renameTarget = null;
    
    /**
     * 現在表示している絶対経路の文字列です<br>
     */
    private String currentPath = "";
    
    /**
     * キー入力による項目検索で一致が見つかったときにtrue<br>
     */
    private boolean throwNextMatch = false;
    
    /**
     * コンストラクタです<br>
     * @param mainExplorer $1 - 親クラスです<br>
     */
    ProjectExplorerList(ProjectExplorerMain mainExplorer) {
        this.mainExplorer = mainExplorer;
        initPopupMenu();
        
        // Multiple interval selection is what lets deleteSelectedFile and copyToClipboard act on
        // several files and lets the PLURAL menu appear.
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setCellRenderer(new ListCellRenderer());
        // update(), appendFile and the rest of the class cast getModel() to DefaultListModel, so
        // the model must stay of that type.
        setModel(new DefaultListModel());
        addKeyListener(new ProjectListKeyAdapter());
        // One adapter instance receives both click and motion events, so it can keep state across
        // a press and a drag.
        ProjectListMouseAdapter projectListMouseAdapter = new ProjectListMouseAdapter(this);
        addMouseListener(projectListMouseAdapter);
        addMouseMotionListener(projectListMouseAdapter);
        setDropTarget(new ProjectListDropTarget(this));
    }
    
    /**
     * ポップアップメニューを構築してマップに加えます<br>
     */
    private void initPopupMenu() {
        // The action object must exist before any menu is built, because every menu item is
        // registered with it.
        action = new ProjectExplorerListAction(this);
        
        // マネージャを生成
        popupManager = new PopupManager();
        
        //TextFile 
        ExtPopup tempPopup = new ExtPopup();
        // defaultAction clicks the first item of a menu, so Enter on a text file runs Edit. Each
        // typed menu below likewise puts its type-specific item first, ahead of the general block.
        tempPopup.add(ProjectExplorerListAction.STR_EDIT, ProjectExplorerListAction.ACTCMD_EDIT, action);
        setGeneralMenuItem(tempPopup);
        popupManager.setMenu(HASHKEY_TEXT, tempPopup);
        
        //ADF  
        tempPopup = new ExtPopup();
        tempPopup.add(ProjectExplorerListAction.STR_ADFSET, "ADFSet", action);
        setGeneralMenuItem(tempPopup);
        popupManager.setMenu(HASHKEY_ADF, tempPopup);
        
        //SP  
        tempPopup = new ExtPopup();
        tempPopup.add(ProjectExplorerListAction.STR_SPSET, "SPSet", action);
        setGeneralMenuItem(tempPopup);
        popupManager.setMenu(HASHKEY_SP, tempPopup);
        
        //PROP  
        tempPopup = new ExtPopup();
        tempPopup.add(ProjectExplorerListAction.STR_PROPSET, "PROPSet", action);
        setGeneralMenuItem(tempPopup);
        popupManager.setMenu(HASHKEY_PROP, tempPopup);
        
        //FC  
        tempPopup = new ExtPopup();
        tempPopup.add(ProjectExplorerListAction.STR_FCSET, "FCSet", action);
        setGeneralMenuItem(tempPopup);
        popupManager.setMenu(HASHKEY_FC, tempPopup);
        
        //SDF
        tempPopup = new ExtPopup();
        tempPopup.add(ProjectExplorerListAction.STR_SDFSET, "SDFSet", action);
        setGeneralMenuItem(tempPopup);
        popupManager.setMenu(HASHKEY_SDF, tempPopup);
        
        //iアプリライブラリ
        tempPopup = new ExtPopup();
        tempPopup.add(ProjectExplorerListAction.STR_IAPPLIB, "IAPPLibSet", action);
        setGeneralMenuItem(tempPopup);
        popupManager.setMenu(HASHKEY_ILIB, tempPopup);
        
        //OTHER  
        tempPopup = new ExtPopup();
        // The OTHER menu is built by hand rather than through setGeneralMenuItem, so Open is its
        // first item and is the default action for unrecognised files.
        tempPopup.add(ProjectExplorerListAction.STR_OPEN, ProjectExplorerListAction.ACTCMD_OPEN, action);
        tempPopup.addSeparator();
        tempPopup.add(ProjectExplorerListAction.STR_RENAME, "Rename", action);
        tempPopup.add(ProjectExplorerListAction.STR_DELETE, "Delete", action);
        tempPopup.addSeparator();
        tempPopup.add(ProjectExplorerListAction.STR_COPY, "Copy", action);
        popupManager.setMenu(HASHKEY_OTHER, tempPopup);
        
        //複数選択時
        tempPopup = new ExtPopup();
        // The plural menu has no Open or Rename, which matches openSelectedFile and
        // renameSelectedFile doing nothing unless exactly one row is selected.
        tempPopup.add(ProjectExplorerListAction.STR_DELETE, "Delete", action);
        tempPopup.addSeparator();
        tempPopup.add(ProjectExplorerListAction.STR_COPY, "Copy", action);
        popupManager.setMenu(HASHKEY_PLURAL, tempPopup);
        
        //未選択時
        tempPopup = new ExtPopup();
        tempPopup.add(ProjectExplorerListAction.STR_PASTE, "Paste", action);
        popupManager.setMenu(HASHKEY_NOSEL, tempPopup);
        
        //新規ソースの未選択時
        tempPopup = new ExtPopup();
        // NEWSRC adds a NewSrc item to the plain Paste menu and is chosen only by
        // showNoSelectPopupMenu.
        tempPopup.add(ProjectExplorerListAction.STR_PASTE, "Paste", action);
        tempPopup.addSeparator();
        tempPopup.add(ProjectExplorerListAction.STR_NEWSRC, "NewSrc", action);
        popupManager.setMenu(HASHKEY_NEWSRC, tempPopup);
    }
    
    /**
     * 一般のメニューアイテムを設定します<br>
     * 共通の"Open"、"Rename"、"Delete"、"Copy"のメニューアイテムを追加します<br>
     * @param p - 拡張ポップアップメニュー
     */
    private void setGeneralMenuItem(ExtPopup p) {
        // The separator comes first so that the general block follows the single type-specific
        // item added by the caller.
        p.addSeparator();
        p.add(ProjectExplorerListAction.STR_OPEN, ProjectExplorerListAction.ACTCMD_OPEN, action);
        p.add(ProjectExplorerListAction.STR_RENAME, "Rename", action);
        p.add(ProjectExplorerListAction.STR_DELETE, "Delete", action);
        p.addSeparator();
        p.add(ProjectExplorerListAction.STR_COPY, "Copy", action);
    }
    
    /**
     * JAM本体のフレームを返します<br>
     * @return  JAM本体のフレームです<br>
     */
    MainWindow getMainWindow() {
        return mainExplorer.getMainWindow();
    }
    
    /**
     * 指定されたフォルダのファイルをリストに表示します<br>
     * @param currentPath $1 - リストに提示するフォルダの経路です
     */
    void update(String currentPath) {
        DefaultListModel model = (DefaultListModel) getModel();
        // renews stays empty when the folder changes, so a listing of a new folder never tries to
        // restore the old selection.
        Object[] renews = new Object[0];
        
        // The selection is remembered only when the same folder is refreshed. The starting value
        // "" never equals a real path, so the first call restores nothing.
        if (this.currentPath.equals(currentPath)) {
            renews = getSelectedValues();
        }
        
        // The model is cleared before the path is checked, so a null or empty path leaves an empty
        // list and keeps the old currentPath.
        model.clear();
        if (currentPath == null || currentPath.length() == 0)
            return;
        
        File dir = new File(currentPath);
        // currentPath changes only when the argument is an existing directory. Otherwise the list
        // is emptied and disabled, and later no-argument updates reload the last valid folder.
        if (dir.isDirectory()) {
            this.currentPath = currentPath;
            File[] files = dir.listFiles();
            // listFiles returns null when the directory cannot be read, and the list is then shown
            // as disabled.
            if (files == null) {
                setEnabled(false);
            } else {
                if (!isEnabled())
                    setEnabled(true);
                
                // File sorting compares pathnames, and since all entries share the folder prefix
                // this orders them by file name.
                Arrays.sort(files);
                for (int i = 0; i < files.length; i++) {
                    // Subfolders are skipped; only plain files become list elements, and every
                    // element is a File.
                    if (!files[i].isDirectory())
                        model.addElement(files[i]);
                }
            }
        } else {
            setEnabled(false);
        }
        
        if (model.size() > 0) {
            // Selecting row 0 and then clearing leaves nothing selected. The selection model keeps
            // its lead and anchor at row 0, so the first arrow key starts from the top.
            if (renews.length == 0) {
                this.setSelectedIndex(0);
                clearSelection();
            } else {
                // The old values are File objects from the previous model. File.equals compares
                // paths, so the fresh File objects listed from disk match them.
                setSelectedValues(renews);
            }
        }
    }
    
    /**
     * プロジェクトのパスを指定して更新を実行します<br>
     * @param path $1 - プロジェクトのディレクトリです
     * @param projectName $2 - プロジェクト名です
     */
    void update(String path, String projectName) {
        this.projectName = projectName;
        update(path);
    }

    /**
     * プロジェクト名を取得します<br>
     * @return projectName - プロジェクト名です
     */
    String getProjectName() {
        return this.projectName;
    }

    /**
     * コンポーネントの使用可能設定<br>
     * コンポーネントのパレット設定を行う
     * @param b - true:使用可（白色）/false:not使用（灰色）
     */
    @Override
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        if (b)
            setBackground(SystemColor.white);
        else
            setBackground(SystemColor.control);
    }
    
    /**
     * リスト上でのオブジェクトをセットします<br>
     * 複数行に当たる選択変更を行う場合に利用します<br>
     * @param obj $1 - 対象およびそれと同じオブジェクト
     */
    private void setSelectedValues(Object[] obj) {
        // An empty array changes nothing, so the caller's existing state is kept.
        int len = obj.length;
        if (len <= 0)
            return;
        int[] idx = new int[len];
        for (int i = 0; i < len; i++) {
            // Each value is selected alone only to learn its row. A value no longer in the model
            // makes setSelectedValue clear the selection, so its slot gets -1.
            setSelectedValue(obj[i], false);
            idx[i] = getSelectedIndex();
        }
        // All recorded rows are applied together at the end, replacing the one-at-a-time
        // selections made in the loop.
        setSelectedIndices(idx);
    }
    
    /**
     * 現在のパスを利用して更新処理を行います<br>
     * @see ProjectExplorerList#update(java.lang.String)
     */
    void update() {
        update(currentPath);
        // renameTarget is set only by removeRenameBox after a successful rename. It replaces any
        // restored selection with that single file, scrolls to it, and is cleared so it applies
        // once.
        if (renameTarget != null) {
            setSelectedValue(renameTarget, true);
            renameTarget = null;
        }
    }
    
    /**
     * 経路名の文字列を取得する<br>
     * @return currentPath - リストに表示されている経路名の文字列です<br>
     */
    String getCurrentPath() {
        return currentPath;
    }
    
    /**
     * 内部ファイル名を加えた経路を取得します<br>
     * @param fileName $1 - カレントフォルダ内のファイル名です
     */
    private String getConnectFilePath(String fileName) {
        // Plain concatenation with no normalisation: currentPath "/proj/res" and "a.txt" give
        // "/proj/res/a.txt".
        return currentPath + File.separator + fileName;
    }
    
    /**
     * 該当するポップアップメニューを表示するようにします<br>
     * @param e $1 - マウスが押された時に発生したイベント
     * @param path $2 - ポップアップメニューが表示される予定のコンポーネントのパス
     * 対象となる経路にあった表示画面を行う
     * @see ProjectExplorerList#getPopupMenu(java.lang.String) 対応するメニューを表示する
     */
    synchronized void showPopupMenu(MouseEvent e, String path) {
        JPopupMenu popup = getPopupMenu(path);
        popup.show(e.getComponent(), e.getX(), e.getY());
    }

    /**
     * 複数選択時のポップアップメニューを表示するようにします<br>
     * @param e $1 - マウスが押された時に発生したイベント
     */
    synchronized void showPluralPopupMenu(MouseEvent e) {
        JPopupMenu popup = popupManager.getMenu(HASHKEY_PLURAL);
        popup.show(e.getComponent(), e.getX(), e.getY());
    }

    /**
     * 未選択時のポップアップメニューを表示するようにします<br>
     * @param e $1 - マウスが押された時に発生したイベント
     */
    synchronized void showNoSelectPopupMenu(MouseEvent e) {
        JPopupMenu popup = null;
        // The NEWSRC menu is used only when the current folder passes isSrcDir and isMiniFullApp()
        // is false. Every other case gets the paste-only menu.
        if (ProjectExplorerFiles.isSrcDir(currentPath))
            if (!mainExplorer.getMainWindow().isMiniFullApp())
                popup = popupManager.getMenu(HASHKEY_NEWSRC);
            else
                popup = popupManager.getMenu(HASHKEY_NOSEL);
        else
            popup = popupManager.getMenu(HASHKEY_NOSEL);

        popup.show(e.getComponent(), e.getX(), e.getY());
    }

    /**
     * 拡張子に応じたポップアップメニューを取得します<br>
     * @param path $1 - ポップアップメニューが表示される予定のコンポーネントのパス
     * @see ProjectExplorerFiles#getExtension(java.io.File)
     * @see ProjectExplorerFiles
     */
    private JPopupMenu getPopupMenu(String path) {
        JPopupMenu popup = null;
        String name = "";
        // 拡張子で判定
        if (ProjectExplorerFiles.getExtension(new File(path)).length() == 0) {
            if (ProjectExplorerFiles.isSDF(path))
                name = HASHKEY_SDF;
            else
                name = HASHKEY_OTHER;
        } else {
            // Within the KToolBar extensions the checks run in order and the first match wins.
            // Properties and Scratch Pad files are shown as OTHER when either main-window check is
            // true for this projectName.
            if (ProjectExplorerFiles.isKToolBarExtension(path)) {
                // 拡張子がADF
                if (ProjectExplorerFiles.isADF(path)) {
                    name = HASHKEY_ADF;
                // Propertiesの場合
                } else if (ProjectExplorerFiles.isProp(path)) {
                    // ミニ/フルアプリ構成下のプロジェクトではその他扱い
                    if (mainExplorer.getMainWindow().isFullAppUnderMiniFullApp(projectName)
                            || mainExplorer.getMainWindow().isMiniAppUnderMiniFullApp(projectName)) {
                        name = HASHKEY_OTHER;
                    } else
                        name = HASHKEY_PROP;
                // Scratch Padの場合
                } else if (ProjectExplorerFiles.isScratch(path)) {
                    // ミニ/フルアプリ構成下のプロジェクトではその他扱い
                    if (mainExplorer.getMainWindow().isFullAppUnderMiniFullApp(projectName)
                            || mainExplorer.getMainWindow().isMiniAppUnderMiniFullApp(projectName)) {
                        name = HASHKEY_OTHER;
                    } else
                        name = HASHKEY_SP;
                // FeliCaChipの場合
                } else if (ProjectExplorerFiles.isFeliCaChip(path)) {
                    name = HASHKEY_FC;
                // iアプリライブラリの場合
                } else if (ProjectExplorerFiles.isIAppliLib(path)) {
                    name = HASHKEY_ILIB;
                // 上記以外の場合
                } else
                    name = HASHKEY_OTHER;
            } else if (ProjectExplorerFiles.isTextExtension(path)) {
                name = HASHKEY_TEXT;
            } else
                name = HASHKEY_OTHER;
        }

        // Every key chosen above is registered in initPopupMenu, so the OTHER fallback below only
        // guards against a key missing from the manager.
        popup = popupManager.getMenu(name);

        // 該当なしの場合
        if (popup == null)
            popup = popupManager.getMenu(HASHKEY_OTHER);

        return popup;
    }
    
    /**
     * 選択項目が表示範囲外にある場合は表示されるようにスクロールします<br>
     * 選択項目が表示範囲内にある場合のスクロールは行わない
     */
    private void ensureIndexIsVisible() {
        // カーソルの位置を取得
        int index = getSelectedIndex();
        // 表示されている範囲を調べる
        int first = this.getFirstVisibleIndex();
        int last  = this.getLastVisibleIndex();
        // 未選択の場合・表示範囲が取得できない場合
        if (index == -1 || first == -1 || last == -1)
            return;
        // getFirstVisibleIndex and getLastVisibleIndex count partly shown rows, so a partly
        // visible match is left where it is instead of being scrolled.
        if  (index >= first && index <= last)
            return;
        super.ensureIndexIsVisible(index);
    }

    /**
     * 現在表示されているリスト項目の数を数えます<br>
     * @return  カレントに表示されているリスト項目の数です<br>
     */
    int getListSize() {
        return getModel().getSize();
    }
    
    /**
     * 対象行のファイル幅設定を獲得します<br>
     * @return  該当文字列が占める幅です<br>
     */
    int getSelectedRowWidth(int row) {
        // row must be a valid index, and the element is cast to File because update only ever adds
        // Files.
        File file = (File) getModel().getElementAt(row);
        Font font = getFont();
        FontMetrics metrics = this.getFontMetrics(font);
        // 文字列の長さを取得
        int len = metrics.stringWidth(file.getName());
        
        // The icon read here is whatever the shared renderer set while drawing its last cell. Its
        // width plus a 5-pixel gap is added; for example, a 60-pixel name with a 16-pixel icon
        // gives 81.
        if (MainWindow.IS_OVER_JRE14 && ((DefaultListCellRenderer) getCellRenderer()).getIcon() != null) {
            // ファイルアイコンが表示されるので、アイコン幅を足す
            int iconSize = ((DefaultListCellRenderer) getCellRenderer()).getIcon().getIconWidth();
            len += (iconSize + 5);
        }
        
        return len;
    }
    
    /**
     * データ部分のActionEventを指定パスを利用して実行するようにします<br>
     * @param path $1 - 指定パスです
     * データ部分でのデフォルトのアクションを実行する
     */
    void defaultAction(String path) {
        JPopupMenu popup = getPopupMenu(path);
        // JPopupMenu.getComponent returns the menu itself. The cast holds because every menu in
        // the manager is an ExtPopup.
        ExtPopup extPopup = (ExtPopup) popup.getComponent();
        // Component 0 is the first menu item, so the default is Edit for text files, the
        // type-specific item for typed files, and Open for OTHER.
        JMenuItem item = (JMenuItem) extPopup.getComponent(0);
        item.doClick();
    }
    
    /**
     * 指定されたファイルをカレントフォルダにコピーします<br>
     * @param path $1 - 取り込みを行うファイルの絶対経路名
     * @return    -1:ファイルが存在しない、-2:ディレクトリ、-3:上書きを拒否、-4:IO例外発生、0:成功。
     */
    int appendFile(String path) {
        File src = new File(path);
        
        // Return codes, in the order they are checked: -1 missing, -2 directory, -3 overwrite
        // refused, -4 copy failed, 0 done.
        if (!src.exists())
            return -1;
        if (src.isDirectory())
            return -2;
        
        File dst = new File(getConnectFilePath(src.getName()));

        // A compareTo of 0 means the source path already is the destination path, so nothing is
        // copied and the list is only refreshed.
        if (src.compareTo(dst) == 0) {
            update();
            repaint();
            return 0;
        }
        if (dst.exists()) {
            // Only CANCEL_OPTION aborts. Any other answer goes on to copy over the existing file.
            if (mainExplorer.showQuestionDialog(null, Resource.getString("EXPLORER_CONFIRM_OVERWRITE")) == JOptionPane.CANCEL_OPTION)
                return -3;
        }
        
        try {
            ProjectExplorerFiles.copyFile(src, dst);
        } catch (IOException e) {
            mainExplorer.showDialog(null,
                    Resource.getString("EXPLORER_ERR_FILE_COPY"));
            return -4;
        }
        ((DefaultListModel) getModel()).addElement(dst);
        // update() rebuilds the model from disk and keeps the selection, because the folder is
        // unchanged.
        update();
        repaint();
        return 0;
    }
    
    /**
     * 指定されたファイルをカレントフォルダにコピーします<br>
     * @param fileLst- 取り込みを行うファイルのリスト
     * @return    -4:カレントフォルダが存在しない、それ以外はコピー処理の結果。
     * @see ProjectExplorerListAction#actCopyFiles(String[],String)
     */
    @SuppressWarnings("unchecked")
    int appendFile(List fileLst) {
        // An empty list returns 0 without checking the folder.
        if (fileLst.size() == 0)
            return 0;

        // カレントディレクトリがないときはreturn
        File targetDir = new File(currentPath);
        // If the folder has disappeared, isReLoad makes the next paint call update(), which then
        // empties and disables the list.
        if (!targetDir.exists()) {
            mainExplorer.showDialog(null,
                    Resource.getString("EXPLORER_ERR_FILE_COPY"));
            this.isReLoad = true;
            return -4;
        }

        // ファイルリストを作成
        Vector copyFileVec = new Vector();
        for (int i = 0; i < fileLst.size(); i++) {
            // Elements are cast to File, so the list must hold only File objects, as
            // javaFileListFlavor data and drops do.
            copyFileVec.add(((File)fileLst.get(i)).getAbsolutePath());
        }
        // まとめてコピー
        int result = action.actCopyFiles((String[]) copyFileVec.toArray(new String[0]), currentPath);
        
        update();
        repaint();
        return result;
    }

    /**
     * カレントで選択されたファイルを削除するようにします<br>
     */
    void deleteSelectedFile() {
        String msg, objName;
        boolean containsReadOnly = false;
        
        Object[] obj = getSelectedValues();
        if (obj.length == 0)
            return;
        
        String[] delLst = new String[obj.length];
        for (int i = 0; i < obj.length; i++) {
            File file = (File) obj[i];
            // One file without write permission is enough to prepend the read-only warning to the
            // confirmation text.
            if (!file.canWrite())
                containsReadOnly = true;
            
            delLst[i] = file.getAbsolutePath();
        }
        int result = 0;
        
        if (delLst.length > 0) {
            // One file is named in the question; several are described by a count, so three files
            // format EXPLORER_FILE_COUNT_MES with "3".
            if (delLst.length == 1) {
                msg = "";
                if (containsReadOnly)
                    msg = Resource.getString("EXPLORER_READONLY_FILE");
                objName = new File(delLst[0]).getName();
            } else {
                msg = "";
                if (containsReadOnly)
                    msg = Resource.getString("EXPLORER_READONLY_IN_FILES");
                objName = Resource.format("EXPLORER_FILE_COUNT_MES", String.valueOf(delLst.length));
            }
            
            msg = msg + Resource.format("EXPLORER_CONFIRM_TRASHBOX", objName);
            // Files are deleted only on OK_OPTION.
            if (mainExplorer.showQuestionDialog(null, msg) == JOptionPane.OK_OPTION) {
                result = action.actDeleteFiles(delLst);
                if (result != 0)
                    mainExplorer.showDialog(null, Resource.getString("EXPLORER_ERR_FILE_DELETE"));
                // After the delete, repainting makes the renderer meet files that no longer exist.
                // It sets isReLoad, and paintComponent then reloads the listing.
                repaint();
            }
        }
    }
    
    /**
     * カレントで選択されたファイルを開くようにします<br>
     */
    void openSelectedFile() {
        
        Object[] obj = getSelectedValues();
        // Opening works on exactly one selected file. Zero or several selected rows do nothing.
        if (obj.length != 1)
            return;
        
        File file = (File) obj[0];
        // A file deleted outside the list is not opened. The repaint lets the renderer flag it and
        // trigger a reload.
        if (!file.exists()) {
            repaint();
            return;
        }

        int result = 0;
        String path = file.getPath();
        
        result = action.actOpenFile(path);
        if (result != 0)
            mainExplorer.showDialog(null, Resource.getString("EXPLORER_ERR_FILE_OPEN"));
    }
    
    /**
     * カレントで選択されたファイルをテキストエディタで開くようにします<br>
     */
    void openEditorSelectedFile() {
        
        Object[] obj = getSelectedValues();
        if (obj.length != 1)
            return;
        
        File file = (File) obj[0];
        if (!file.exists()) {
            repaint();
            return;
        }
        MainWindow mainWindow = this.getMainWindow();
        String editor = mainWindow.getSourceEditor();
        
        // エディタ登録が未設定場合は標準エディタで開く
        if (editor == null || editor.length() == 0) {
            openSelectedFile();
            return;
        }
        
        File editorFile = new File(editor);
        // パスの存在しないエディタの場合は標準エディタで開く
        if (!editorFile.exists()) {
                openSelectedFile();
                return;
        }
        
        // 登録されたエディタで起動
        String path = file.getPath();
        // Both the file path and the editor path are passed as zero-terminated byte arrays in the
        // platform default charset. A nonzero result shows the open error.
        int result = JAMManager.openFile((path + '\0').getBytes(),
                                         (editorFile.getAbsolutePath() + '\0').getBytes());
        if (result != 0)
            mainExplorer.showDialog(null, Resource.getString("EXPLORER_ERR_FILE_OPEN"));
    }
    
    /**
     * 選択されたファイルをリネームするようにします<br>
     */
    void renameSelectedFile() {
        Object[] obj = getSelectedValues();
        if (obj.length != 1)
            return;
        
        File file = (File) obj[0];
        if (!file.exists()) {
            repaint();
            return;
        }

        // The full path is passed so that doRename can later rename the exact file, while the box
        // shows only the name.
        createRenameBox(file.getPath());
    }
    
    /**
     * リネームを行うためのテキストフィールドを作成します<br>
     * @param name $1 - リネームの対象となるコンポーネントのパスです
     * 対象となるリスト上のアイテムに重ねてテキストフィールドを作成する
     */
    private void createRenameBox(String name) {
        
        // 該当項目上にテキストボックスを生成
        renameBox = new RenameBox(this, name);
        renameBox.setText(new File(name).getName());
        renameBox.setFont(getFont());
        // The text box becomes a child of the list itself and is laid over the selected cell.
        // isShowingRenameBox checks this parent link.
        add(renameBox);
        
        // The caller ensures exactly one row is selected, so this index is the row being renamed.
        int index = getSelectedIndex();
        Rectangle rect = getCellBounds(index, index);
        String text = renameBox.getText();
        int len = renameBox.getFontMetrics(renameBox.getFont()).stringWidth(text);
        // 30 pixels of slack are added to the text width so the caret and a few more characters
        // fit.
        len += 30;
        
        int offsetX = 0;
        if (MainWindow.IS_OVER_JRE14 && ((DefaultListCellRenderer) getCellRenderer()).getIcon() != null) {
            // ファイルアイコンが表示されるので、アイコン幅だけずらす
            offsetX = ((DefaultListCellRenderer) getCellRenderer()).getIcon().getIconWidth();
        }
        
        Rectangle visibleRect = getVisibleRect();
        // A narrow name uses its own width. Otherwise the box fills to the visible right edge; for
        // example, visible width 200, len 250, icon 16 and x 0 give 184.
        int w = (len < visibleRect.width) ? len: visibleRect.width - (offsetX + rect.x);
        
        // Starting one pixel higher and being two pixels taller makes the box cover the cell
        // border above and below.
        renameBox.setBounds(rect.x + offsetX, rect.y - 1, w, rect.height + 2);
        // スクロールを行う（ただし横スクロール位置は0固定）
        Rectangle scrollRect = new Rectangle(rect);
        // A 1-pixel-wide target scrolls only vertically, keeping the horizontal scroll at the
        // left.
        scrollRect.setSize(1, rect.height);
        scrollRectToVisible(scrollRect);
        
        renameBox.requestFocus();
        renameBox.selectAll();
        
        // アクセラレータを抑制
        getMainWindow().clearAccelerator();
    }
    
    /**
     * リネーム用のテキストフィールドを取り除き、リストを再描画します<br>
     * @param name $1 - 新しいファイル名です
     */
    void removeRenameBox(String name) {
        // The renameBox field is never set back to null, so a second call after the box is gone
        // still refocuses, repaints and re-enables accelerators.
        if (renameBox != null) {
            if (this.isAncestorOf(renameBox))
                remove(renameBox);
            requestFocus();
            
            // A null name means the rename was cancelled or failed, so no file is marked for
            // reselection.
            if (name != null)
                setLostSelectionItem(new File(getConnectFilePath(name)));

            repaint();
            // アクセラレータを再開
            getMainWindow().setAccelerator();
        }
    }
    
    /**
     * リネーム用のテキストボックスが存在するかを確認します<br>
     * @return  true：テキストボックスが存在する／false：テキストボックスが存在しない
     */
    boolean isShowingRenameBox() {
        if (renameBox != null) {
            // Being a child of the list, not the field being non-null, decides whether the box is
            // showing.
            return this.isAncestorOf(renameBox);
        }
        return false;
    }
    
    /**
     * リネームを行った場合はそれを選択したままの状態にしておきます<br>
     * @param obj $1 - リネームが行われた絶対経路
     * ファイルを選択しなおす時のみ利用されます
     */
    private void setLostSelectionItem(Object obj) {
        if (obj instanceof File) {
            renameTarget = (File) obj;
        }
    }
    
    /**
     * 指定されたファイルに対してリネーム処理を行います<br>
     * @param path $1 - リネーム対象のファイルです
     * @param newName $2 - 新しいファイル名です
     */
    void doRename(String path, String newName) {
        String message;
        
        // 同じ名前なら何もせず終了
        File file = new File(path);
        // When compareSpell reports the new name matches the file, nothing is renamed and the box
        // is simply closed.
        if (ProjectExplorerFiles.compareSpell(file, newName)) {
            removeRenameBox(null);
            return;
        }
        
        // A read-only file is renamed only after the user answers OK.
        if (!file.canWrite()) {
            String fileName = file.getName();
            message = Resource.format("EXPLORER_READONLY", fileName);
            message = message + Resource.format("EXPLORER_RENAME_OF_FILE", fileName);
            if (mainExplorer.showQuestionDialog(null, message) != JOptionPane.OK_OPTION) {
                // Cancel
                removeRenameBox(null);
                return;
            }
        }
        
        // ファイル名変更
        int result = ProjectExplorerFiles.renameFile(file, newName);        
        
        // renameFile returns 0 on success and -3 when the name is taken; any other value is a
        // general failure. Every branch removes the box.
        if (result == 0) {
            // リネーム成功
            removeRenameBox(newName);
        } else if (result == -3) {
            // すでに同じ名前のファイルが存在する
            mainExplorer.showDialog(null, Resource.getString("EXPLORER_ERR_RENAME_SAME"));
            removeRenameBox(null);
        }else {
            // リネーム失敗
            mainExplorer.showDialog(null, Resource.getString("EXPLORER_ERR_FILE_RENAME"));
            removeRenameBox(null);
        }
    }
    
    /**
     * リストを描画します<br>
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // 再読み込みが要求されている場合
        if (isReLoad) {
            this.update();
            isReLoad = false;
        }
    }
    
    /**
     * 親クラスを返します<br>
     * @return 親クラスです
     */
    public ProjectExplorerMain getProjectExplorerMain() {
        return mainExplorer;
    }
    
    /**
     * 指定された文字列で始まるファイル名の項目を探します<br>
     * 大文字小文字を区別せずに比較します<br>
     * @param prefix $1 - 検索する文字列
     * @param startIndex $2 - 検索を開始するインデックス
     * @param bias $3 - 検索方向
     * @return 一致した項目のインデックス、見つからない場合は-1
     */
    @Override
    public int getNextMatch(String prefix, int startIndex, Position.Bias bias) {
        ListModel model = getModel();
        int max = model.getSize();
        if (prefix == null)
            return -1;
        // This check also covers an empty model, where max is 0 and every startIndex is out of
        // range.
        if (startIndex < 0 || startIndex >= max)
            return -1;
        
        String upperPrefix = prefix.toUpperCase();
        // Any bias other than Forward searches backwards.
        int increment = (bias == Position.Bias.Forward) ? 1 : -1;
        int index = startIndex;
        do {
            Object element = model.getElementAt(index);
            if (element != null) {
                String text;
                if (element instanceof File) {
                    // The match is on the file name, not the full path that File.toString gives,
                    // so typing "re" finds "readme.txt".
                    text = ((File) element).getName().toUpperCase();
                } else {
                    text = element.toString();
                    if (text != null)
                        text = text.toUpperCase();
                }
                if (text != null && text.startsWith(upperPrefix)) {
                    // The flag tells keyReleased that a type-ahead match just moved the selection.
                    throwNextMatch = true;
                    return index;
                }
            }
            // 末尾と先頭を循環する
            index = (index + increment + max) % max;
        } while (index != startIndex);
        return -1;
    }
    
    /**
     * クリップボードのファイルをカレントフォルダに貼り付けます<br>
     */
    void pasteFromClipboard() {
        Transferable contents = clipboard.getContents(this);
        // Only a file-list flavor is pasted. Text or other clipboard contents are ignored.
        if (contents != null && contents.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            try {
                // The files are copied into the current folder through appendFile, which refreshes
                // the list.
                appendFile((List) contents.getTransferData(DataFlavor.javaFileListFlavor));
            } catch (UnsupportedFlavorException | IOException e) {
                // 取得できない場合は何もしない
            }
        }
    }
    
    /**
     * 選択されたファイルをクリップボードにコピーします<br>
     */
    void copyToClipboard() {
        FileTransferable transferable = new FileTransferable();
        Object[] obj = getSelectedValues();
        if (obj.length == 0)
            return;
        
        for (int i = 0; i < obj.length; i++) {
            // Only selected rows are added, and all are Files because update adds nothing else.
            transferable.add((File) obj[i]);
        }
        try {
            // No clipboard owner is registered, so nothing is told when the contents are replaced.
            clipboard.setContents(transferable, null);
        } catch (IllegalStateException e) {
            // クリップボードが利用できない場合は何もしない
        }
    }
    
    /**
     * キーボード操作を処理するアダプタで、
     * リストで選択されたオブジェクトに対して
     * キー押下時にアクションを実行します
     */
    class ProjectListKeyAdapter extends KeyAdapter {
        
        /**
         * コンストラクタ<br>
         */
        public ProjectListKeyAdapter() {
        }
        
        /**
         * キーが押されたときのイベント処理を実行します<br>
         * @param e - キーイベント
         * @see java.awt.event.KeyAdapter#keyPressed(java.awt.event.KeyEvent)
         */
        public void keyPressed(KeyEvent e) {
            int key = e.getKeyCode();
            
            // F5 and Ctrl+V are handled before the selection check, so they work with nothing
            // selected.
            if(key == KeyEvent.VK_F5){
                update();
                return;
            } else if (key == KeyEvent.VK_V && e.isControlDown()) {
                pasteFromClipboard();
                // Consuming the event keeps later listeners and key bindings from acting on the
                // same Ctrl+V.
                e.consume();
                return;
            }
            
            File file = (File) getSelectedValue();
            if (file == null) {
                // ファイル数が1→下へ
                if (getListSize() == 1 && key == KeyEvent.VK_DOWN)
                    setSelectedIndex(0);
                return;
            }
            if (key == KeyEvent.VK_ENTER) {
                Object[] obj = getSelectedValues();
                // Enter runs the default action only for a single selection.
                if (obj.length != 1)
                    return;
                defaultAction(file.getAbsolutePath());
            } else if (key == KeyEvent.VK_F2) {
                Object[] obj = getSelectedValues();
                if (obj.length != 1)
                    return;
                
                renameSelectedFile();
            } else if (key == KeyEvent.VK_DELETE) {
                // Delete has no count check, so it removes every selected file after confirmation.
                deleteSelectedFile();
            } else if (key == KeyEvent.VK_C){
                if (e.isControlDown()) {
                    copyToClipboard();
                    e.consume();
                }
            } else {
                // 選択状態で文字キーを押した場合はイベントを消費する
                if (!isSelectionEmpty() && e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
                    if (!isModifieres(e))
                        // 英数字もしくは記号キーを押したとき
                        e.consume();
                }
                super.keyPressed(e);
            }
        }
        
        /**
         * キーが離された時に発生するキーイベント処理を行います<br>
         * 項目検索で一致した場合は選択項目が見えるようにスクロールします
         * @param e - キーイベント
         * @see java.awt.event.KeyAdapter#keyReleased(java.awt.event.KeyEvent)
         */
        public void keyReleased(KeyEvent e) {
            
            // Scrolling happens only right after getNextMatch found a match, and the flag is reset
            // so it happens once.
            if (!throwNextMatch)
                return;
            
            throwNextMatch = false;

            if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED && !isModifieres(e)) {
                ensureIndexIsVisible();
            }
            
            super.keyReleased(e);
        }
        
        /**
         * 修飾系キーを "押して" いるかを調べる<br>
         * @return 修飾キーが押されていればtrue否false
         */
        private boolean isModifieres(KeyEvent e) {
            int modEx = e.getModifiersEx();
            // Shift is included, so a Shift+letter press counts as modified: it is not consumed in
            // keyPressed and does not scroll here.
            int mask = InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK |
                       InputEvent.META_DOWN_MASK  | InputEvent.ALT_DOWN_MASK;
            if ((modEx & mask) != 0)
                return true;
            return false;
        }
    }
    
    /**
     * リスト上でのアイテム色表示について定義したクラスです<br>
     */
    private class ListCellRenderer extends DefaultListCellRenderer {
        
        /**
         * コンストラクタ<br>
         */
        public ListCellRenderer() {
        }
        
        /**
         * リスト内の要素の表示に使うコンポーネントを返します<br>
         * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            
            Component component = null;
            String name = null;
            File file = null;
            
            // ファイル以外は表示をさせない
            if (value instanceof File) {
                file = (File) value;
                if (!file.exists()) {
                    // ファイルが見つからない → 更新
                    isReLoad = true;
                    return null;
                }
                name = file.getName();
                
            } else {
                // ファイル以外のオブジェクトが登録されている → 更新
                isReLoad = true;
                return null;
            }
            
            // The file name is passed instead of the File, so the cell shows the name rather than
            // the full path that toString would give.
            component = super.getListCellRendererComponent(list, name, index, isSelected, cellHasFocus);
            
            if (MainWindow.IS_OVER_JRE14) {
                // ファイルのアイコンを設定
                try {
                    // The superclass call has reset the icon to null, so a file whose system icon
                    // cannot be read is drawn without one. getSelectedRowWidth and createRenameBox
                    // read this icon later.
                    setIcon(FileSystemView.getFileSystemView().getSystemIcon(file));
                } catch (Exception ex) {
                    // アイコンが取得できない場合は設定しない
                }
            }
            if (isSelected) {
                // 選択色で表示
                setBackground(SystemColor.textHighlight);
                setForeground(SystemColor.textHighlightText);
            } else {
                // 選択されていないので色を統一
                if (index%2 == 0) {
                    // 白
                    setBackground(Color.white); 
                } else {   
                	// 薄い灰色
                    setBackground(new Color(0xEE,0xEE,0xEE)); 
                }
                setForeground(Color.black);
            }
            
            setVerticalTextPosition(SwingConstants.CENTER);
            return component;
        }
    }
}
