/*
 * Lays out the project explorer as a horizontal split, with three directory trees stacked in a
 * scrolling panel on the left and the file list in a scroll pane on the right. Trees are filled
 * from folders under the main window's project home. In mini-full mode, tree 0 shows the main
 * project and trees 1 and 2 show the full and mini apps; otherwise only tree 0 is filled. Trees
 * and list call back here to refresh the list, clear the other trees' selections and show dialogs,
 * so they work together through this class.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * プロジェクトエクスプローラーのメインのウインドウクラス.
 * ディレクトリツリーとファイルリストを保持する.
 */
class ProjectExplorerMain extends JSplitPane {

  /* ==================================================
   * メンバ変数
   * ================================================== */
  /**親ウインドウクラスの保持*/
  private MainWindow parent;
  /**ディレクトリ　ツリー*/
  private ProjectExplorerTree[] dirTree;
  /** ファイルリスト */
  private ProjectExplorerList fileList;
  /** 操作対象のツリー番号 */
  private int idx = 0;

  /**
   * コンストラクタ:生成時に各コンポーネントインスタンス生成
   */
  ProjectExplorerMain(MainWindow parent) {
    super(JSplitPane.HORIZONTAL_SPLIT);

    //親クラス保持
    this.parent = parent;
    //各コンポーネントの生成
    this.dirTree   = new ProjectExplorerTree[3];
    // All three trees are created even outside mini-full mode; createTree then clears trees 1 and
    // 2 instead of removing them.
    this.dirTree[0] = new ProjectExplorerTree(this);
    this.dirTree[1] = new ProjectExplorerTree(this);
    this.dirTree[2] = new ProjectExplorerTree(this);

    this.fileList = new ProjectExplorerList(this);
    //フレーム作成
    createPane();
  }

  /**
   * ＧＵＩ作成
   */
  private void createPane() {
    //tree用ＧＵＩ準備
    JPanel basePanel = new JPanel();
    basePanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
    basePanel.setBackground(Color.WHITE);
    // This GridBagLayout replaces the FlowLayout set just above, so only the grid bag constraints
    // below decide where components go.
    basePanel.setLayout(new GridBagLayout());
    GridBagConstraints gridbag = new GridBagConstraints();

    Insets names_space = new Insets( 0, 2, 0, 10);
    gridbag.fill      = GridBagConstraints.BOTH;
    gridbag.insets    = names_space;
    gridbag.weightx   = 1.0;
    gridbag.weighty   = 1.0;
    gridbag.gridx     = 0;
    gridbag.gridy     = 0;
    gridbag.anchor    = GridBagConstraints.SOUTHWEST;
    basePanel.add(dirTree[ 0 ], gridbag);

    gridbag.gridx     = 0;
    // RELATIVE puts each later component in the row below the last one added, so the trees stack
    // vertically in index order.
    gridbag.gridy     = GridBagConstraints.RELATIVE;
    basePanel.add(dirTree[ 1 ], gridbag);

    gridbag.gridx     = 0;
    gridbag.gridy     = GridBagConstraints.RELATIVE;
    basePanel.add(dirTree[ 2 ], gridbag);

    // 残りの領域を埋めるための余白パネル
    JPanel nulPanel = new JPanel();
    // The filler's weighty of 100, against 1.0 for each tree, gives it about 100/103 of the spare
    // height, so the trees stay packed at the top.
    gridbag.weighty   = 100.0;
    nulPanel.setBackground(Color.WHITE);
    basePanel.add(nulPanel, gridbag);

    JScrollPane leftScrollPane = new JScrollPane(basePanel);
    JScrollPane rightScrollPane = new JScrollPane(fileList);
    this.setTopComponent(leftScrollPane);
    this.setBottomComponent(rightScrollPane);
  }

  /**
   * Treeのアップデート[プロジェクトの生成]
   */
  void createTree(String project) {
    //MiniAppとFullAppになっていた場合は設定しなおす
    if(parent.isMiniFullApp() == true) {
      //ICONの設定
      String fullappName = parent.getFullAppProjectName();
      String miniappName = parent.getMiniAppProjectName();

      // Icons are set before each tree is loaded. Trees 1 and 2 are filled first and then
      // deselected, because updateTree selects row 0 of every tree it fills; that leaves tree 0's
      // root as the only selection.
      this.dirTree[1].setMiniFullIcon(parent.getProjectHome(), fullappName);
      this.dirTree[2].setMiniFullIcon(parent.getProjectHome(), miniappName);
      //Tree設定
      updateTree(fullappName, 1);
      updateTree(miniappName, 2);
      //選択を外す
      dirTree[1].clearSelection();
      dirTree[2].clearSelection();
      //一番上のTreeのアイコン設定と読み込み
      this.dirTree[0].setMiniFullIcon(parent.getProjectHome(), parent.getProjectName());
      updateTree(project, 0);

    } else {
      //クリアと読み込み
      clearTree(1);
        // On JRE 1.4 and later, clearing removes the roots of the two mini-full trees.
        clearTree(2);
      //通常のtreeの設定
      updateTree(project, 0);

      // setTreeIcon installs a plain default renderer, which replaces any
      // ProjectExplorerTreeCellRenderer that setMiniFullIcon put on tree 0 earlier.
      this.dirTree[0].setTreeIcon();

    }
  }


  /**
   * Treeのアップデート[プロジェクトの生成]
   * MiniFullAppの際はプロジェクトに対応するツリーを更新する
   */
  void updateTree(String project) {
      //MiniAppとFullAppになっていた場合は対応するツリーを選ぶ
    if(parent.isMiniFullApp() == true) {
      // Sends a project name to its tree: the full app goes to tree 1, the mini app to tree 2, and
      // anything else to tree 0. This lets callers that know only a root name refresh the right
      // tree.
      if(parent.isFullAppUnderMiniFullApp(project)){
        updateTree(project,1);
      } else if(parent.isMiniAppUnderMiniFullApp(project)){
        updateTree(project,2);
      } else {
          updateTree(project,0);
      }
    } else {
        updateTree(project,0);
    }

  }


  /**
   * Treeのアップデート[プロジェクトの生成]
   * @param project プロジェクト名
   * @param treeidx 更新するツリー番号
   */
  void updateTree(String project, int treeidx) {
    // Rebuilds one tree from disk. The list is emptied first; then, if the project folder exists
    // under the project home, a node tree of its subfolders replaces the model root and row 0 is
    // selected.
    DefaultTreeModel dirModel = (DefaultTreeModel)this.dirTree[treeidx].getModel();
    DefaultMutableTreeNode topNode;

    //JVMの1.3と1.4でツリーのルートの挙動が違うので対処
    if (MainWindow.IS_OVER_JRE14) {
      // On JRE 1.4 and later the old root is dropped first, so a null, empty or missing project
      // leaves the tree with no root.
      dirModel.setRoot(null);
    }

    //ツリーを切り替えるタイミングでリストの内容を切り替えるように
    this.updateList("" , "");

    // プロジェクトがnullの場合を対処
    if(project == null) {
      // This returns before setRoot, so after a null or empty name the tree keeps its previous
      // root File, which getRoot and valueChanged still read.
      return;
    }
    if(project.length() == 0) {
      return;
    }
      File topFile = new File(parent.getProjectHome() + File.separator + project);
      this.dirTree[treeidx].setRoot(topFile);

      if (topFile.exists()) {
        topNode = new DefaultMutableTreeNode(project);
        dirTree[treeidx].createNodes(topNode, topFile);
        dirModel.setRoot(topNode);
      }
    //選択されたものをセットする
    this.dirTree[treeidx].setSelectionRow(0);

    //展開しているツリーを閉じる
      this.dirTree[treeidx].expandedState(true);
      // Expanding and then collapsing each row below the root throws away any expansion left from
      // the earlier contents.
      this.dirTree[treeidx].expandedState(false);

      this.dirTree[treeidx].repaint();

    return;
  }




   /**
   * Treeのクリア
   * @param treeidx クリアするツリー番号
   */
  void clearTree(int treeidx) {
    // The root is removed only on JRE 1.4 and later; on earlier runtimes this just repaints, and
    // the tree keeps its nodes.
    DefaultTreeModel dirModel = (DefaultTreeModel)this.dirTree[treeidx].getModel();

    //JVMの1.3と1.4でツリーのルートの挙動が違うので対処
    if (MainWindow.IS_OVER_JRE14) {
      dirModel.setRoot(null);
    }
    this.dirTree[treeidx].repaint();
  }


  /**
   * プロジェクトが切り替わったときに一つを残し[２つの選択状態を削除]
   * @param project 切り替わったprojectの名前
   */
  void resetSelection(String project) {

      // プロジェクトがnullの場合を対処
      if(project == null) {
        return;
      }
      if(project.length() == 0) {
        return;
      }
      // In mini-full mode, the tree that owns the project keeps its selection and the other two
      // are cleared. Outside mini-full mode nothing is cleared.
      if(parent.isMiniFullApp() == true) {
        if(parent.isFullAppUnderMiniFullApp(project)){
          dirTree[0].clearSelection();
          dirTree[2].clearSelection();
        } else if(parent.isMiniAppUnderMiniFullApp(project)){
          dirTree[0].clearSelection();
          dirTree[1].clearSelection();
        } else {
          dirTree[1].clearSelection();
          dirTree[2].clearSelection();
        }

      }
  }

  /**
   * Treeのアップデート[INFOなどの生成]
   */
  void updateTree() {
    // Reloads tree idx while keeping its selection and expanded folders. The visible rows are
    // recorded, the tree is rebuilt, fully expanded and collapsed back to those rows, and then the
    // old selection is found again by its path text.
    TreePath selectedTree = dirTree[idx].getSelectionPath();

    //ツリーパスをいれる
    Vector listPath = new Vector();
    for (int indx = 0; indx < dirTree[idx].getRowCount(); indx++) {
      listPath.add(dirTree[idx].getPathForRow(indx));
    }

    // The root must already be set by an earlier updateTree, or getName throws. Going through the
    // routing overload refreshes the tree that owns that name.
    updateTree(dirTree[idx].getRoot().getName()); //セットする選択したものを渡してあげる

    dirTree[idx].expandedState(true); //すべて展開

    dirTree[idx].treeClose(listPath); //展開中のツリーを閉じる

    listPath = new Vector();
    for (int indx = 0; indx < dirTree[idx].getRowCount(); indx++) {
      listPath.add(dirTree[idx].getPathForRow(indx));
    }

    //もとのTreePathを元にもう一度選択
    for (int indx = 0; indx < listPath.size(); indx++) {
      // Paths are compared as text because the rebuilt tree has new node objects, and TreePath
      // equality compares nodes with equals, which would not match. A null earlier selection skips
      // this step.
      if(selectedTree != null && ((TreePath)listPath.get(indx)).toString().equals(selectedTree.toString())) {
        dirTree[idx].setSelectionRow(indx);
      }
    }

    dirTree[idx].repaint();
  }

  /**
   * プロジェクト格納ディレクトリのパスを返す
   * @return プロジェクト格納ディレクトリのパスを返す
   */
  String getProjectHome() {
    return this.parent.getProjectHome();
  }

  /**
   * Fileリストのアップデート
   * @param path path
   * @param project プロジェクト名
   */
  void updateList(String path, String project) {
    fileList.update(path, project);
  }

  /**
   * メインウインドウの取得
   * @return parent 親ウインドウ(＝Main)
   */
  MainWindow getMainWindow() {
    return this.parent;
  }

  /**
   * 警告ダイアログの呼び出し
   * @param comp  表示する親コンポーネント(nullの場合，thisを使用します)
   * @param mgs   表示文字列
   */
  void showDialog(Component comp, String mgs) {
    JOptionPane op = new JOptionPane(mgs, JOptionPane.WARNING_MESSAGE);
    if (comp == null) {
      comp = this;
    }
    JDialog dialog = op.createDialog(comp, Resource.getString("WNG"));
    dialog.setResizable(false);
    // The dialog from createDialog is modal, so setVisible blocks until the user closes it, and
    // dispose runs only after that.
    dialog.setVisible(true);
    dialog.dispose();
  }

  /**
   * 選択ダイアログの呼び出し
   * @param comp  表示する親コンポーネント(nullの場合，thisを使用します)
   * @param mgs   表示文字列
   */
  int showQuestionDialog(Component comp, String mgs) {
    Object[] options = {Resource.getString("OK"), Resource.getString("CANCEL")};
    JOptionPane op = new JOptionPane(mgs, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, options);
    if (comp == null) {
      comp = this;
    }
    JDialog dialog = op.createDialog(comp, Resource.getString("CONFIRM"));
    dialog.setResizable(false);
    dialog.setVisible(true);
    dialog.dispose();
    // OK_OPTION is returned only when the chosen value's text equals the OK label; any other
    // value, and null, give CANCEL_OPTION.
    Object selectedValue = op.getValue();
    if (selectedValue != null) {
      if (selectedValue.toString().equals(options[0].toString())) {
        return JOptionPane.OK_OPTION;
      } else {
        return JOptionPane.CANCEL_OPTION;
      }
    }
    return JOptionPane.CANCEL_OPTION;
  }
  
}
