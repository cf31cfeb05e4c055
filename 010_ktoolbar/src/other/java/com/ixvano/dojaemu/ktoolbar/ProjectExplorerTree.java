/*
 * Shows the project's folder hierarchy as a JTree and reports the selected folder to the owning
 * ProjectExplorerMain, which refreshes its file list. createNodes fills the model from disk by
 * recursion. A selection change turns the node path into an absolute directory, stores it in
 * currentDir and refreshes the list. The isThroughValueChange flag keeps the click handler's
 * updateCurrentList from refreshing the list a second time. Right-click popups come from a
 * PopupManager, and their menu items route through a shared ProjectExplorerTreeAction back into
 * openSelectedDir and reloadProjectTree.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * ProjectExplorerMain に配置するツリービューです。
 *
 */
class ProjectExplorerTree extends JTree implements TreeSelectionListener {
    private PopupManager popupManager   = null;   // ポップアップメニュー
    private ProjectExplorerMain parent  = null;
    /**
     * Absolute path of the last selected folder, and empty until a selection occurs;
     * openSelectedDir and showPopupMenu both read it through getSelectedPath.
     */
    private String currentDir           = "";

    private static final String HASHKEY_OPEN    = "OPEN";
    private static final String HASHKEY_RELOAD  = "RELOAD";

    /**
     * Created in createPopupMenu and shared by both popup menus, and also used by openSelectedDir
     * to launch the folder.
     */
    ProjectExplorerTreeAction treeAction = null;

    /* パス表示を行ったか否かのフラグ。
    ** valueChanged の中から呼ばれたときはtrue
    ** 外部から直接呼ばれたときはfalse
     */
    private boolean isThroughValueChange = false;

    /**
     * 諸々のメンバ変数を初期化します。<br>
     *
     * @param parent ツリーを配置するフレーム
     */
    ProjectExplorerTree(ProjectExplorerMain parent) {
        this.parent = parent;

        /* ツリーの初期化 */
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
        // With asksAllowsChildren set to true, the model treats a node as a leaf only when it
        // disallows children; DefaultMutableTreeNode allows children by default, so empty folders
        // still draw as folders.
        setModel(new DefaultTreeModel(rootNode, true));

        addTreeSelectionListener(this);
        // Single selection keeps getSelectionRow and currentDir tied to exactly one folder.
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        addMouseListener(new ProjectTreeMouseAdapter(this));
        createPopupMenu();

        /*
         * ツリーのフォルダアイコン生成
         */
        TreeCellRenderer treeCellRenderer = getCellRenderer();
        // The icons are replaced only when the look and feel supplies a DefaultTreeCellRenderer
        // and both native icons load; otherwise the default icons stay and the row height is left
        // unchanged.
        if (treeCellRenderer instanceof DefaultTreeCellRenderer) {
            DefaultTreeCellRenderer defaultTreeRenderer =
                (DefaultTreeCellRenderer)treeCellRenderer;
            Icon closedIcon = ProjectExplorerTreeAction.getFolderIcon(ProjectExplorerTreeAction.FOLDER_CLOSE);
            Icon openIcon = ProjectExplorerTreeAction.getFolderIcon(ProjectExplorerTreeAction.FOLDER_OPEN);
            if (closedIcon != null && openIcon != null) {
                defaultTreeRenderer.setClosedIcon(closedIcon);
                defaultTreeRenderer.setOpenIcon(openIcon);
                setRowHeight(openIcon.getIconHeight());
            }
        }
    }

    /**
     * ポップアップメニューを生成します。<br>
     */
    private void createPopupMenu() {
        // Must run before any popup item is built, because every item uses this listener.
        treeAction = new ProjectExplorerTreeAction(this);

        popupManager = new PopupManager();
        ExtPopup popupOpen            = new ExtPopup();
        popupOpen.add(ProjectExplorerTreeAction.STR_OPEN, ProjectExplorerTreeAction.ACTCMD_OPEN, treeAction);

        popupManager.setMenu(HASHKEY_OPEN, popupOpen);

        ExtPopup popupReload        = new ExtPopup();
        // The RELOAD menu repeats Open, then adds a separator and Reload; showPopupMenu offers it
        // only for the project root folder.
        popupReload.add(ProjectExplorerTreeAction.STR_OPEN, ProjectExplorerTreeAction.ACTCMD_OPEN, treeAction);
        popupReload.addSeparator();
        popupReload.add(ProjectExplorerTreeAction.STR_RELOAD, ProjectExplorerTreeAction.ACTCMD_RELOAD, treeAction);

        popupManager.setMenu(HASHKEY_RELOAD, popupReload);
    }

    /**
     * 全ツリーを開いたり閉じたりします。<br>
     *
     * @param expanded ツリーを開くときはtrueを渡します。
     */
    void expandedState(boolean expanded) {
        int rowCount;

        // Row 0 is the root and is never passed in either direction.
        if (expanded) {
            /* 全ツリーを開く */
            for (int i = 1; i < getRowCount(); i ++ ) {
                // getRowCount is read again on every pass, so rows that appear from an expansion
                // are visited later in the same loop and opened too.
                setExpandedState(getPathForRow(i), expanded);
            }
        } else {
            /* 全ツリーを閉じる */
            for (rowCount = getRowCount(); rowCount > 0; rowCount -- ) {
                // Walks from the bottom upward so that collapsing a row does not shift the indexes
                // of rows still to be visited.
                setExpandedState(getPathForRow(rowCount), expanded);
            }
        }
    }

    /**
     * JTree 上で開いているフォルダを，渡されるTreePathのリストを参考に選択的に閉じていきます。<br>
     * @param pathsToBeOpenedAgain クローズの対象から外すツリーを指定します。
     */
    void treeClose(Vector pathsToBeOpenedAgain) {
        // Snapshots every visible row path first, because collapsing changes the row numbering
        // while the loop runs.
        Vector openedPaths = new Vector();
        TreePath rootPath;
        TreePath parentPath;
        for (int i = 0; i < getRowCount(); i ++ ) {
            openedPaths.addElement(getPathForRow(i));
        }
        // rootRow never changes, so rootPath is always the path shown in row 0.
        for (int i = 0, rootRow = 0; i < openedPaths.size(); i ++ ) {
            boolean dontClose;
            Object o = openedPaths.get(i);
            if (o instanceof TreePath) {
                rootPath = getPathForRow(rootRow);
            } else {
                return;
            }
            TreePath openedPath = (TreePath)o;
            dontClose = false;
            for (Iterator j = pathsToBeOpenedAgain.iterator(); j.hasNext(); ) {
                Object dontCloseObject = j.next();
                TreePath checker = (TreePath)dontCloseObject;
                // Paths are compared by their string form, so a kept path from another model still
                // matches when its node names are the same.
                if (openedPath.toString().equals(checker.toString())) {
                    dontClose = true;
                    break;
                }
            }
            if (dontClose == true) {
                continue;
            }
            parentPath = openedPath.getParentPath();
            // For each path not in the keep list, its parent is collapsed unless that parent is
            // the root, so top-level folders stay open.
            if (parentPath != null && !rootPath.equals(parentPath)){
                collapsePath(parentPath);
            }
        }
    }

    /**
     * ファイル構造を元にツリーを構成します。
     * 再帰呼び出しを行っているので，この関数内で直接ツリーを作り起こすことはありません。
     *
     * @param currentNode 新しい子ノードを作る親ノード
     * @param dir ファイル構造
     */
    void createNodes(DefaultMutableTreeNode currentNode, File dir) {
        DefaultMutableTreeNode tmpNode;

        File[] f;
        if (dir.isDirectory()) {
            f = dir.listFiles();
            // listFiles returns null on an I/O error or a denied read; the node then simply gets
            // no children.
            if (f == null) {
                return;
            }

            for(int i = 0; i < f.length; i ++ ) {
                if (f[i].isDirectory()) {
                    tmpNode = new DefaultMutableTreeNode(f[i].getName());
                    // Depth-first: the subtree is built completely before the node is attached.
                    // Plain files are skipped, so only folders become nodes.
                    createNodes(tmpNode, f[i]);
                    currentNode.add(tmpNode);
                }
            }
        }
    }

    /**
     * プロジェクトフォルダ選択が変更された時，右側のリストを更新します。<br>
     * このメソッドは valueChanged メソッドに対するヘルパの役割を担っています。
     *
     */
    private void updateTreeSelection(TreeSelectionEvent e) {
        String actualDirPath;

        StringBuffer currentPath = new StringBuffer();
        TreePath tPath = e.getPath();
        Object o[] = tPath.getPath();
        if (o == null || o.length <= 0) {
            return;
        }
        // Joins each node's label with the platform separator; for example, root "proj" and child
        // "src" give "proj/src" on Unix.
        for (int i = 0; i < o.length; i ++) {
            currentPath.append(o[i].toString());
            if (i < o.length - 1) {
                currentPath.append(File.separator);
            }
        }

        // The project home is prefixed to the joined labels, so the root node's label must be the
        // project folder name under that home.
        actualDirPath = parent.getProjectHome() + File.separator + currentPath;

        parent.updateList(actualDirPath);
        currentDir = actualDirPath;

        /* パス表示を行ったので，フラグを変える */
        isThroughValueChange = true;

        /* 選択行が見えるようにスクロール */
        int row = getSelectionRow();
        // getSelectionRow returns -1 when nothing is selected, so scrolling is skipped in that
        // case.
        if (row != -1) {
            scrollRowToVisible(row);
        }
    }

    /**
     * TreeSelectionListener の実装メソッド。<br>
     */
    public void valueChanged(TreeSelectionEvent e) {
        updateTreeSelection(e);
    }

    /**
     * カレントフォルダのパスを返します。<br>
     *
     * @return カレント(最後に選択された)フォルダパス
     */
    String getSelectedPath() {
        return currentDir;
    }

    /**
     * 右ペインをアップデートします。<br>
     */
    void updateCurrentList() {
        // Refreshes the list only when no selection change already did so. One case is a click on
        // the row that is already selected, which fires no valueChanged. The flag is then cleared
        // so the next click is judged afresh.
        if (isThroughValueChange == false) {
            parent.updateList(getSelectedPath());
        }
        isThroughValueChange = false;
    }

    /**
     * プロジェクトツリーをリロードします。<br>
     * ルートノードの名前を渡します。
     */
    void reloadProjectTree() {
        // The root label is passed back to the parent, which rebuilds the tree from that name.
        parent.updateTree(getModel().getRoot().toString());
    }

    /**
     * 選択されたフォルダを開きます。<br>
     *
     */
    void openSelectedDir() {
        String path = getSelectedPath();
        // Does nothing before any folder is selected, or when the folder has been removed from
        // disk since it was selected.
        if (path.length() == 0) {
            return;
        }

        if (!new File(path).exists()) {
            return;
        }
        /* エクスプローラを開く */
        treeAction.actOpenFolder(path);
    }

    public void showPopupMenu(MouseEvent e, boolean select) {
        JPopupMenu popup = null;
        String path = null;

        if (select) {
            path = getSelectedPath();
            // Only the folder whose name equals the project root's name gets the menu with Reload;
            // any other folder gets Open only. When select is false, no menu is shown.
            if (new File(path).getName().equals(parent.getProjectRoot().getName())) {
                popup = popupManager.getMenu(HASHKEY_RELOAD);
            } else {
                popup = popupManager.getMenu(HASHKEY_OPEN);
            }

            popup.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     *  文字キーの入力を無効化します。
     *
     * @param e public void processKeyEvent(KeyEvent e) メソッドの引数
     */
    public void processKeyEvent(KeyEvent e) {
        // Key events that carry a character are marked consumed before reaching JTree, so typing
        // letters does not jump between nodes by prefix. Keys without a character, such as the
        // arrows, pass through untouched.
        if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
            e.consume();
        }
        super.processKeyEvent(e);
    }

    //***** private 関数 ************************
    
    /**
     * 選択された行番号を返します。<br>
     *
     * @return 選択された行番号、選択がなければ -1
     */
    private int getSelectionRow() {
        // Under single selection this is the selected row, or -1 when nothing is selected.
        int[] selRows = getSelectionRows();
        if (selRows == null || selRows.length == 0) {
            return -1;
        } else {
            return selRows[0];
        }
    }
}
