/*
 * Shows one project's folder hierarchy as a single-selection JTree whose nodes are directory
 * names, built recursively from disk, and reports selections back to ProjectExplorerMain.
 * Selecting a node joins the node names under the project home, refreshes the file list with that
 * path, stores it as currentDir and asks the parent to clear selections in the other trees. A
 * right-click popup offers Open, plus Reload on the root, through ProjectExplorerTreeAction.
 * setRoot must be called before any selection, list refresh or popup, because each of them reads
 * the root folder's name.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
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
 * プロジェクトエクスプローラ
 * 起動(ProjectExplorerMain)からの呼び出し及びTreeの構築メソッド付き
 */
class ProjectExplorerTree extends JTree
                       implements TreeSelectionListener {

  /* ==================================================
   * 変数群
   * ================================================== */
  /**ポップアップメニュー管理*/
  private PopupManager   popupManager = null;
  /**親クラスクラスの保持*/
  private ProjectExplorerMain parent;
  /**現在選択しているディレクトリ*/
  private String  currentDir = "";
  //ハッシュキー
  private static final String HASHKEY_OPEN    = "OPEN";
  /**
   * These are the keys of the two popups held by popupManager: RELOAD is used when the selected
   * folder is the root, and OPEN otherwise.
   */
  private static final String HASHKEY_RELOAD  = "RELOAD";

  /** ポップアップメニューのアクション */
  ProjectExplorerTreeAction    treeAction = null;

  /** valueChangedなのかを識別するための変数 */
  private boolean isThroughValueChange = false;

  /**
   * アイコンの大きさを16に設定
   */
  private final int ICON_SIZE = 16;


  /** ツリーのルートフォルダ */
  private File root;

  /**
   * コンストラクタ
   */
  ProjectExplorerTree(
      ProjectExplorerMain par){
    //基本処理:親クラスのセット
    this.parent = par;

    DefaultMutableTreeNode root;
    root = new DefaultMutableTreeNode();
    // With asksAllowsChildren set to true, leaf status comes from getAllowsChildren, which is true
    // by default for DefaultMutableTreeNode, so folders without subfolders still draw as folders.
    this.setModel(new DefaultTreeModel(root, true));
    this.addTreeSelectionListener(this);
    // Single selection means getSelectionRow and valueChanged only ever deal with one path.
    this.getSelectionModel().
      setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    this.addMouseListener(new ProjectTreeMouseAdapter(this));

    createPopupMenu();

    //デフォルトのレンダラにフォルダアイコンを設定
    TreeCellRenderer tcr = this.getCellRenderer();
    if (tcr instanceof DefaultTreeCellRenderer) {
      DefaultTreeCellRenderer dTcr = (DefaultTreeCellRenderer)tcr;
      //　アイコン取得
      Icon  fclIcon = ProjectExplorerTreeAction.getFolderIcon(0);
      Icon  fopIcon = ProjectExplorerTreeAction.getFolderIcon(1);

      // Folder icons and row height are applied only when both icons load; otherwise the
      // look-and-feel defaults stay.
      if((fclIcon != null) &&(fopIcon != null)) {
        dTcr.setClosedIcon(fclIcon);
        dTcr.setOpenIcon(fopIcon);
        //行高さ調整
        setRowHeight(fopIcon.getIconHeight());
      }
    }

  }

  /**
   * 右クリックポップアップで表示するポップ作成
   * 仕様:応答用ActionListnerはtreeAction
   */
  private void createPopupMenu() {
    //作成
    treeAction = new ProjectExplorerTreeAction(this);

    this.popupManager = new PopupManager();

    ExtPopup openTab  = new ExtPopup();
    openTab.add(
      ProjectExplorerTreeAction.STR_OPEN, "Open",
      this.treeAction);
    this.popupManager.setMenu(HASHKEY_OPEN, openTab);

    //ポップアップ作成 [Open + Reload]
    ExtPopup reloadTab = new ExtPopup();
    reloadTab.add(
      ProjectExplorerTreeAction.STR_OPEN, "Open",
      this.treeAction);
    // Both popups share one treeAction listener and send the commands Open and Reload.
    reloadTab.addSeparator();
    reloadTab.add(
      ProjectExplorerTreeAction.STR_RELOAD, "Reload",
      this.treeAction);
    this.popupManager.setMenu(HASHKEY_RELOAD, reloadTab);

  }

  /**
   * tree表示を展開・折り畳む
   * @param status 展開・折り畳みステータス
   */
  void expandedState(boolean status) {
    // The expand loop starts at row 1 and reads getRowCount again on each pass, so rows revealed
    // by expanding are visited too and the whole depth opens. The collapse loop runs from the
    // bottom up, so collapsing a row does not shift rows still to be visited, and row 0 is never
    // touched.
    if (status) {
      for (int indx = 1; indx < this.getRowCount(); indx++) {
        this.setExpandedState(this.getPathForRow(indx), status);
      }
    } else {
      for (int indx = this.getRowCount(); indx > 0; indx--) {
        this.setExpandedState(this.getPathForRow(indx), status);
      }
    }
  }

  /**
   * tree閉じる
   * @param listTP 展開を残すTreePathのリスト
   */
  void treeClose(Vector listTP) {
    // Collapses the parent of each current row whose path text is not in listTP, unless that
    // parent is the root row. The rows are captured before any collapse, so the loop is not thrown
    // off as rows disappear. Example: if listTP held root, a, a/b and c, and the expanded tree
    // shows root, a, a/b, c and c/d, then c is collapsed and a stays open.
    Vector listPath = new Vector();

    for (int indx = 0; indx < this.getRowCount(); indx++) {
      listPath.add(this.getPathForRow(indx));
    }
    boolean isThere = false;
    TreePath rootTP = this.getPathForRow(0);
    for (int indx = 0; indx < listPath.size(); indx++) {
      isThere = false;
      Object obj = listPath.get(indx);
      if(!(obj instanceof TreePath)) {
        // getPathForRow returns null for rows past the end, and any entry that is not a TreePath
        // ends the whole pass.
        return;
      }
      TreePath tmp = (TreePath)obj;
      for (int indx2 = 0; indx2 < listTP.size(); indx2++) {
        if(tmp.toString().equals(((TreePath)listTP.get(indx2)).toString())) {
          isThere = true;
          break;
        }
      }
      if(isThere == true) continue;
      TreePath ptp = tmp.getParentPath();
      if(ptp != null && !rootTP.equals(ptp)) {
        this.collapsePath(ptp);
      }
    }
  }


  /**
   * ディレクトリツリーのノード作成
   * @param top 設定ツリーセット用のルート
   * @param dir 設定ツリーセット用のセット結果
   */
  void createNodes(DefaultMutableTreeNode top, File dir) {
    DefaultMutableTreeNode child;

    // Only directories become nodes, each one recursed into, so files never appear in the tree;
    // children follow listFiles order, which is not sorted.
    if (dir.isDirectory()) {
      File[] listOfFiles = dir.listFiles();
      // listFiles returns null on an I/O error, and that folder then gets no children.
      if(listOfFiles == null) return;
      for (int indx = 0; indx < listOfFiles.length; indx++) {
        if(listOfFiles[indx].isDirectory()){
          child = new DefaultMutableTreeNode(listOfFiles[ indx ].getName());
          createNodes(child, listOfFiles[indx]);
          top.add(child);
        }
      }
    }
  }

  /**
   * Listerner登録変更イベント処理
   * @param tre_evt セレクト変更時の処理
   */
  public void valueChanged(TreeSelectionEvent tre_evt) { 
    // The node names are joined with the separator under the project home. Example: nodes proj and
    // res give <home>/proj/res, which goes to the file list and into currentDir.
    Object[] paths = tre_evt.getPath().getPath();
    // A null new lead path means the selection was cleared, for example by clearSelection in
    // resetSelection, so nothing is updated.
    if(tre_evt.getNewLeadSelectionPath() == null) return;
    //--- Store Select Path ---
    if (paths != null && paths.length > 0) {
      StringBuffer path = new StringBuffer();
      for (int indx = 0; indx < paths.length; indx++) {
        path.append(paths[indx].toString());
        if (indx < paths.length - 1) path.append(File.separator);
      }
      String setPath = this.parent.getProjectHome() +
                       File.separator + path.toString();
      //リストのアップデート
      this.parent.updateList(setPath, root.getName());
      currentDir = setPath;  //ステータス更新

      // This marks that the list was just refreshed here, so the next updateCurrentList call skips
      // its own refresh once.
      isThroughValueChange = true;
      //選択したtreeを自動的に全表示させる
      int selectRow =this.getSelectionRow();
      if(selectRow != -1) { //ツリーの選択が外れた場合にArrayIndexOutOfBoundsExceptionになるので対処
        this.scrollRowToVisible(selectRow);
      }
      Object obj = null;

      //指定したディレクトリの頭の部分を取得し，頭の部分の選択部分をセット
      String preDir = "";
      // The first path segment is the project name at this tree's root; resetSelection uses it to
      // keep this tree's selection and clear the others.
      int index = path.toString().indexOf(File.separator);;
      if(index == -1) {
        preDir = path.toString();
      } else {
        preDir = path.toString().substring(0, index);
      }
      this.parent.resetSelection(preDir);
    }
  }

  /**
   * 現在選択中のパスを返す
   * @return 現在選択中のパス
   */
  String getSelectedPath() {
    return this.currentDir;
  }

  /**
   * 現在のListを最新に更新
   * valueChanged()で更新した直後は更新しない
   */
  void updateCurrentList() {
    // The list is refreshed only when no selection change came just before. The flag is reset
    // either way, so exactly one call after each valueChanged is skipped.
    if(isThroughValueChange == false) {
      this.parent.updateList(getSelectedPath(), root.getName());
    }
    isThroughValueChange = false;
  }


  /**
   * 現在のTreeを最新に更新
   */
  void reloadProjectTree() {
    // The root node's text is the project name, so the parent routes the reload to whichever tree
    // owns that project.
    String root = this.getModel().getRoot().toString();
    this.parent.updateTree(root);
  }

  /**
   * ディレクトリを開く
   */
  void openSelectedDir() {
    String selectedPath = this.getSelectedPath();
    // An empty path means nothing has been selected yet, and a path no longer on disk is also
    // ignored.
    if(selectedPath.length() == 0) return;
    File selectedDir   = new File(selectedPath);
    if(!selectedDir.exists()) return;

    //フォルダを開く
    this.treeAction.actOpenFolder(selectedPath);
  }

  /**
   * ポップアップメニュー表示
   * @param me  マウスイベント
   * @param visible 表示するかどうか
   */
  public void showPopupMenu(MouseEvent me, boolean visible) {
    if(visible == true) {
      //ポップアップ表示内容決定(ルートの場合はReloadを含む)
      File selectedDir = new File(this.getSelectedPath());
      JPopupMenu popup = null;
        // Only the selected folder's last name is compared with the root folder's name to decide
        // whether Reload is offered.
        popup = selectedDir.getName().equals(this.root.getName()) ? this.popupManager.getMenu(HASHKEY_RELOAD) : this.popupManager.getMenu(HASHKEY_OPEN);

      popup.show(me.getComponent(), me.getX(), me.getY());
    }
  }

  /**
   * Tree上でのキーの操作をブロック
   */
  public void processKeyEvent(KeyEvent ke) {
    // Key events that carry a character are marked consumed before the superclass handles them;
    // keys without one, such as arrows, pass through unmarked.
    if(ke.getKeyChar() != KeyEvent.CHAR_UNDEFINED) ke.consume();
    super.processKeyEvent(ke);
  }

  /**
   * JTREE内で現在選択されている<B>先頭のリスト</B>の行の値を返す
   * @return 選択行[No Selected -1]
   */
  private int getSelectionRow() {
    // Returns the first selected row, or -1 when nothing is selected; with single selection there
    // is at most one row.
    int[] selectedArrayListPos = this.getSelectionRows();
    if((selectedArrayListPos == null) || (selectedArrayListPos.length == 0)) {
      return -1;
    } else {
      return selectedArrayListPos[0];
    }
  }

  /**
   * ProjectExplorerMain.updateTree sets this root; its name identifies the project in
   * valueChanged, updateCurrentList and the popup check.
   */
  public void setRoot(File folder) {
    this.root = folder;
  }

  File getRoot() {
    return this.root;
  }

  /**
   * Installs a new default renderer with folder icons, replacing any mini-full renderer, and sizes
   * rows to the closed icon's height.
   */
  public void setTreeIcon() {
      DefaultTreeCellRenderer dTcr = new DefaultTreeCellRenderer();
      this.setCellRenderer(dTcr);
      //　アイコン取得
      Icon  fclIcon = ProjectExplorerTreeAction.getFolderIcon(0);
      Icon  fopIcon = ProjectExplorerTreeAction.getFolderIcon(1);

      if((fclIcon != null) &&(fopIcon != null)) {
        dTcr.setClosedIcon(fclIcon);
        dTcr.setOpenIcon(fopIcon);
        //行高さ調整
        setRowHeight(fclIcon.getIconHeight());
      }
  }

  /**
   * mini-full構成用にルートへアプリ種別アイコンを設定する
   * @param prjHome プロジェクト格納ディレクトリ
   * @param appName アプリ名
   */
  public void setMiniFullIcon(String prjHome, String appName) {
    //　アイコン取得
    Icon  fclIcon   = ProjectExplorerTreeAction.getFolderIcon(0);
    Icon  fopIcon   = ProjectExplorerTreeAction.getFolderIcon(1);
    Icon  rootIcon  = null;
    AppIcon appIcon = null;
    //ルート用アイコン取得
    appIcon = new AppIcon(prjHome);
    // The app-type icon is cast to ImageIcon and scaled to ICON_SIZE, 16 by 16 pixels, before use.
    rootIcon = appIcon.getAppTypeImageIcon(appName);
    //アイコンをICON_SIZEに縮小
    if (rootIcon != null) {
      ((ImageIcon)rootIcon).setImage(
        ((ImageIcon)rootIcon).getImage().getScaledInstance(ICON_SIZE, ICON_SIZE, Image.SCALE_SMOOTH) );
    }


    // The custom renderer goes in only when the root icon and both folder icons exist; otherwise
    // the current renderer stays.
    if((fopIcon != null) && (fclIcon != null) && (rootIcon != null)){
      //設定ルートのアイコンを設定
      this.setCellRenderer(
        new ProjectExplorerTreeCellRenderer(rootIcon, fopIcon, fclIcon)
      );

      //行高さ調整
      setRowHeight(fclIcon.getIconHeight());
    }
  }
}
