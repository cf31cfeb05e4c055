package com.ixvano.dojaemu.ktoolbar;

import java.awt.Color;
import java.awt.Component;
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
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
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
 * <code>ProjectExplorer</code>コンポーネントのサブコンポーネント、JListです。
 *
 */
class ProjectExplorerList extends JList {

  /** プロジェクトエクスプローラのインスタンス */
  private ProjectExplorerMain mainExplorer = null;

  /** ポップアップメニュー管理用インスタンス */
  private PopupManager popupManager = null;

  /** 特定のアクションを行うリスナー */
  private ProjectExplorerListAction action = null;

  /** ファイル名をアクティブに変更するためのテキストフィールドコンポーネント */
  private RenameBox renameBox = null;

  /** コピー＆ペーストに利用するためのクリップボード */
  private Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

  /** 再読み込み実行フラグ */
  private boolean isReLoad = false;

  /** <code>renameTarget</code>の値を保持します */
  private File renameTarget = null;

  /** 表示しているパスを保持する */
  private String currentPath = "";


  /** getNextMatchで一致する項目が見つかったことを示すフラグ */
  private boolean throwNextMatch = false;

  // ポップアップメニューの判別用

  /** テキストファイル用ポップアップメニューのキー */
  final static String HASHKEY_TEXT = "TEXT";

  /** adfファイル用ポップアップメニューのキー */
  final static String HASHKEY_ADF = "ADF";

  /** scratchpadファイル用ポップアップメニューのキー */
  final static String HASHKEY_SP = "SP";

  /** propファイル用ポップアップメニューのキー */
  final static String HASHKEY_PROP = "PROP";

  /** fcファイル用ポップアップメニューのキー */
  final static String HASHKEY_FC = "FC";

  /** sdfファイル用ポップアップメニューのキー */
  final static String HASHKEY_SDF = "SDF";

  /** iアプリライブラリファイル用ポップアップメニューのキー */
  final static String HASHKEY_ILIB = "ILIB";

  /** その他のファイル用ポップアップメニューのキー */
  final static String HASHKEY_OTHER = "OTHER";

  /** ファイルが複数で選択されたときのポップアップメニューのキー */
  final static String HASHKEY_PLURAL = "PLURAL";

  /** リスト選択がない場合のポップアップメニューのキー */
  final static String HASHKEY_NOSEL = "NOSEL";

  /** 新規ソースファイル作成ポップアップメニューのキー */
  final static String HASHKEY_NEWSRC = "NEWSRC";

  /**
   * 唯一のコンストラクタです。
   *
   * @param exp プロジェクトエクスプローラのインスタンス
   */
  ProjectExplorerList(ProjectExplorerMain exp) {
      super();
      mainExplorer = exp;

      initPopupMenu();

      setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      setCellRenderer(new ListCellRenderer());
      setModel(new DefaultListModel());

      addKeyListener(new ProjectListKeyAdapter());
      ProjectListMouseAdapter mouse = new ProjectListMouseAdapter(this);
      addMouseListener(mouse);
      addMouseMotionListener(mouse);
      setDropTarget(new ProjectListDropTarget(this));
  }

  /**
   * ポップアップメニューを初期化します。
   */
  private void initPopupMenu() {
      action = new ProjectExplorerListAction(this);
      popupManager = new PopupManager();

      // テキストファイル
      ExtPopup textPopup = new ExtPopup();
      textPopup.add(ProjectExplorerListAction.STR_EDIT, ProjectExplorerListAction.ACTCMD_EDIT, action);
      setGeneralMenuItem(textPopup);
      popupManager.setMenu(HASHKEY_TEXT, textPopup);

      // adfファイル
      ExtPopup adfPopup = new ExtPopup();
      adfPopup.add(ProjectExplorerListAction.STR_ADFSET, "ADFSet", action);
      setGeneralMenuItem(adfPopup);
      popupManager.setMenu(HASHKEY_ADF, adfPopup);

      // scratchpadファイル
      ExtPopup spPopup = new ExtPopup();
      spPopup.add(ProjectExplorerListAction.STR_SPSET, "SPSet", action);
      setGeneralMenuItem(spPopup);
      popupManager.setMenu(HASHKEY_SP, spPopup);

      // propファイル
      ExtPopup propPopup = new ExtPopup();
      propPopup.add(ProjectExplorerListAction.STR_PROPSET, "PROPSet", action);
      setGeneralMenuItem(propPopup);
      popupManager.setMenu(HASHKEY_PROP, propPopup);

      // FeliCaChipファイル
      ExtPopup fcPopup = new ExtPopup();
      fcPopup.add(ProjectExplorerListAction.STR_FCSET, "FCSet", action);
      setGeneralMenuItem(fcPopup);
      popupManager.setMenu(HASHKEY_FC, fcPopup);

      // sdfファイル
      ExtPopup sdfPopup = new ExtPopup();
      sdfPopup.add(ProjectExplorerListAction.STR_SDFSET, "SDFSet", action);
      setGeneralMenuItem(sdfPopup);
      popupManager.setMenu(HASHKEY_SDF, sdfPopup);

      // iアプリライブラリファイル
      ExtPopup ilibPopup = new ExtPopup();
      ilibPopup.add(ProjectExplorerListAction.STR_IAPPLIB, "IAPPLibSet", action);
      setGeneralMenuItem(ilibPopup);
      popupManager.setMenu(HASHKEY_ILIB, ilibPopup);

      // その他のファイル
      ExtPopup otherPopup = new ExtPopup();
      otherPopup.add(ProjectExplorerListAction.STR_OPEN, ProjectExplorerListAction.ACTCMD_OPEN, action);
      otherPopup.addSeparator();
      otherPopup.add(ProjectExplorerListAction.STR_RENAME, "Rename", action);
      otherPopup.add(ProjectExplorerListAction.STR_DELETE, "Delete", action);
      otherPopup.addSeparator();
      otherPopup.add(ProjectExplorerListAction.STR_COPY, "Copy", action);
      popupManager.setMenu(HASHKEY_OTHER, otherPopup);

      // 複数ファイル選択時
      ExtPopup pluralPopup = new ExtPopup();
      pluralPopup.add(ProjectExplorerListAction.STR_DELETE, "Delete", action);
      pluralPopup.addSeparator();
      pluralPopup.add(ProjectExplorerListAction.STR_COPY, "Copy", action);
      popupManager.setMenu(HASHKEY_PLURAL, pluralPopup);

      // リスト選択がない時
      ExtPopup noSelPopup = new ExtPopup();
      noSelPopup.add(ProjectExplorerListAction.STR_PASTE, "Paste", action);
      popupManager.setMenu(HASHKEY_NOSEL, noSelPopup);

      // srcフォルダでリスト選択がない時のメニュー
      ExtPopup newSrcPopup = new ExtPopup();
      newSrcPopup.add(ProjectExplorerListAction.STR_PASTE, "Paste", action);
      newSrcPopup.addSeparator();
      newSrcPopup.add(ProjectExplorerListAction.STR_NEWSRC, "NewSrc", action);
      popupManager.setMenu(HASHKEY_NEWSRC, newSrcPopup);
  }

  /**
   * ファイル用ポップアップメニューに共通のメニュー項目を追加します。
   */
  private void setGeneralMenuItem(ExtPopup menu){
      menu.addSeparator();
      menu.add(ProjectExplorerListAction.STR_OPEN, ProjectExplorerListAction.ACTCMD_OPEN, action);
      menu.add(ProjectExplorerListAction.STR_RENAME, "Rename", action);
      menu.add(ProjectExplorerListAction.STR_DELETE, "Delete", action);
      menu.addSeparator();
      menu.add(ProjectExplorerListAction.STR_COPY, "Copy", action);
  }

  /**
   * このリストを管理する<code>MainWindow</code>クラスのインスタンスを返します。
   *
   * @return MainWindow
   */
  MainWindow getMainWindow() {
      return mainExplorer.getMainWindow();
  }

  /**
   * このリストが参照するプロジェクトのディレクトリから変更があったことをリストに反映します。
   * 使われるオブジェクトは<code>File</code>です。
   *
   * @param project プロジェクトのパス
   */
  void update(String project) {
      DefaultListModel model = (DefaultListModel)getModel();

      //変更前のプロジェクトとリストモデルから取得したプロジェクトが同じディレクトリかどうか判定
      //同じディレクトリなら選択状態のリストを取得(あとでもとに戻すため)
      Object[] values = new Object[0];
      if(currentPath.equals(project)){
          values = getSelectedValues();
      }

      model.clear();

      if(project == null || project.length() == 0) {
          return;
      }
      File t_dir = new File(project);
      if(t_dir.isDirectory()) {
          currentPath = project;
          File[] fa = t_dir.listFiles();

          // java.io.File.listFiles()の返り値がnullになる可能性あり
          if(fa == null){
              setEnabled(false);
          }else{
              if(!isEnabled()) {
                  setEnabled(true);
              }

              Arrays.sort(fa);

              //ディレクトリを含まずにリストモデルに入れる
              for(int i = 0; i < fa.length; i++) {
                  if(!fa[i].isDirectory()) {
                      model.addElement(fa[i]);
                  }
              }
          }
      } else {
          setEnabled(false);
      }

      if(model.size() > 0){
          //プロジェクトが異なる場合は選択なし
          if(values.length == 0){
              setSelectedIndex(0);
              clearSelection();
          } else {
              setSelectedValues(values);
          }
      }
  }

  public void setEnabled(boolean flg) {
      super.setEnabled(flg);
      if(flg) {
          setBackground(SystemColor.white);
      } else {
          setBackground(SystemColor.control);
      }
  }

  private void setSelectedValues(Object[] values){
      int length = values.length;
      if(length <= 0){
          return;
      }
      int[] indexs = new int[length];
      for(int i = 0; i < length; i++){
          setSelectedValue(values[i], false);
          indexs[i] = getSelectedIndex();
      }
      setSelectedIndices(indexs);
  }

  /**
   * このリストが参照するプロジェクトのディレクトリから変更があったことをリストに反映します。
   * 使われるオブジェクトは<code>File</code>です。
   */
  void update() {
      // 現在のプロジェクトパスを以って、リストを更新。
      update(currentPath);

      // ファイル名変更が行われたときに変更後のファイルを選択状態にする
      if(renameTarget != null) {
          setSelectedValue(renameTarget, true);
          renameTarget = null;
      }
  }

  /**
   * 現在、このリストが参照している場所を返します。
   * プロジェクトルートディレクトリを返すこともあります。
   *
   * @return 現在参照している場所の文字列表現
   */
  String getCurrentPath() {
      return currentPath;
  }

  /**
   * 現在リストが参照しているディレクトリを基準に、
   * 指定されたnameを連結します。
   *
   * @param name 現在の参照場所のディレクトリ以下の名前
   * @return 現在の参照パス/nameを示すフルパス
   */
  private String getConnectFilePath(String name) {
      return currentPath + File.separator + name;
  }

  /**
   * 選択されたファイルと拡張子に対応するポップアップメニューを表示します。
   *
   * @param e マウスイベント
   * @param path 選択されたファイルのパス
   */
  synchronized void showPopupMenu(MouseEvent e, String path) {
      JPopupMenu menu = getPopupMenu(path);
      menu.show(e.getComponent(), e.getX(), e.getY());
  }
  
  /**
   * 複数選択時にポップアップメニューを表示します。
   *
   * @param e マウスイベント
   */
  synchronized void showPluralPopupMenu(MouseEvent e) {
      JPopupMenu menu = popupManager.getMenu(HASHKEY_PLURAL);
      menu.show(e.getComponent(), e.getX(), e.getY());
  }
  
  /**
  * リスト上になにも選択されていないときにポップアップメニューを表示します。
  *
  * @param e マウスイベント
  */
 synchronized void showNoSelectPopupMenu(MouseEvent e) {
     JPopupMenu menu;
     // srcディレクトリ以外でメニューを開いたときは、新規ファイル作成機能なしのメニュー表示
     if(ProjectExplorerFiles.isSrcDir(currentPath)) {
    	 menu = popupManager.getMenu(HASHKEY_NEWSRC);
     } else {
    	 menu = popupManager.getMenu(HASHKEY_NOSEL);
     }
     menu.show(e.getComponent(), e.getX(), e.getY());
 }

  /**
   * 拡張子に対応するポップアップメニューを返します。
   *
   * @param path ファイル名
   */
  private JPopupMenu getPopupMenu(String path) {
      String key = HASHKEY_OTHER;
      String ext = ProjectExplorerFiles.getExtension(new File(path));
      if(ext.length() == 0) {
          if(ProjectExplorerFiles.isSDF(path)) {  // 拡張子のないsdfファイル
        	  key = HASHKEY_SDF;
          }
      } else if(ProjectExplorerFiles.isKToolBarExtension(path)) {
          if(ProjectExplorerFiles.isADF(path)) {
              key = HASHKEY_ADF;
          } else if(ProjectExplorerFiles.isProp(path)) {
              key = HASHKEY_PROP;
          } else if(ProjectExplorerFiles.isScratch(path)) {
              key = HASHKEY_SP;
          } else if(ProjectExplorerFiles.isFeliCaChip(path)){
              key = HASHKEY_FC;
          } else if(ProjectExplorerFiles.isIAppliLib(path)){
        	  key = HASHKEY_ILIB;
          }
      } else if(ProjectExplorerFiles.isTextExtension(path)) {
          key = HASHKEY_TEXT;
      }

      JPopupMenu menu = popupManager.getMenu(key);
      if(menu == null) {
          menu = popupManager.getMenu(HASHKEY_OTHER);
      }
      return menu;
  }

  /**
   * リストに含まれる該当インデックスがリストの表示範囲内にあるようにします。
   */
  private void ensureIndexIsVisible() {
      int index = getSelectedIndex();
      int first = getFirstVisibleIndex();
      int last = getLastVisibleIndex();

      if(index == -1 || first == -1 || last == -1) {
          return;
      } else if(index >= first && index <= last) {
          return;
      }
      super.ensureIndexIsVisible(index);
  }

  /**
   * このリストに含まれるファイル(フォルダ以外)の数を返します。
   *
   * @return ListSize
   */
  int getListSize() {
      return getModel().getSize();
  }

  /**
   * 指定された行に表示されているファイル名の幅を返します。
   *
   * @param index 行のインデックス
   * @return 幅
   */
  int getSelectedRowWidth(int index) {
      File f = (File)getModel().getElementAt(index);
      int size = getFontMetrics(getFont()).stringWidth(f.getName());
      if(MainWindow.IS_OVER_JRE14){
          Icon icon = ((DefaultListCellRenderer)this.getCellRenderer()).getIcon();
          if (icon != null) size += icon.getIconWidth() + 5;
      }
      return size;
  }

  /**
   * 現在のディレクトリに新規ソースファイルを作成します。
   *
   * 名前の後ろに_を付けた一時ファイルを作成し、指定した名前の.javaファイルに
   * リネームしてからクラスの雛形を書き込みます。
   */
  void createNewFile() {
      String sourceFileName = "新規ソースファイル名を入力してください";
      String title = "新規ソースファイル作成";
      String ret = JOptionPane.showInputDialog(this, sourceFileName, title, JOptionPane.INFORMATION_MESSAGE);

      // キャンセルされました。
      if(ret == null){
          return;
      }

      // 入力された文字列に.javaついていたら消す。
      if(ret.toLowerCase().endsWith(".java")){
          ret = ret.substring(0, ret.length()-5);
      }

      if(ret != null){
          BufferedWriter writer = null;
          String targeFlag = currentPath + File.separator;
          File newFile = new File(targeFlag + ret + "_");

          try{
              int i = 0;

              // 一時ファイル名が既に存在する場合は別の一時ファイル名を使う
              while(newFile.exists()){
                  System.out.println("同名ファイルが存在する");
                  newFile = new File(targeFlag + ret + "_" + String.valueOf(i));
                  i++;
              }

              // 新規ファイルの作成
              newFile.createNewFile();

              // newFileを指定した名前にリネーム
              String nameString = ret.trim() + ".java";
              int flg = ProjectExplorerFiles.renameFile(newFile, nameString);

              if(flg == 0){
                  // リネーム後のファイル
                  File javaFile = new File(targeFlag + nameString);
                  if(!javaFile.exists()){
                      javaFile.createNewFile();
                  }

                  // クラスの雛形を書き込む
                  writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(javaFile)));
                  String text = "public class " + ret + " {\n" +
                          "    public " + ret + "(){}\n" +
                          "}";
                  writer.write(text);
              } else {
                  System.out.println("不正な名前が入力されました");

              }
          } catch(Exception e) {
              System.out.println("失敗しました");
              mainExplorer.showDialog(null, "新規ソースファイルの作成に失敗しました");

          } finally {
              try{
                  newFile.delete();
                  if(writer != null){
                      writer.close();
                  }
              } catch(Exception e) {
              }
          }
          update();
      }
  }

  /**
   * 指定されたファイルに対応するポップアップメニューの先頭の項目を実行します。
   *
   * @param pathToDo 対象ファイルのパス
   */
  void defaultAction(String pathToDo) {
      JPopupMenu menu = getPopupMenu(pathToDo);
      JMenuItem item = (JMenuItem)((ExtPopup)menu.getComponent()).getComponent(0);
      item.doClick();
  }

  /**
   * 指定されたファイルを現在のディレクトリにコピーします。
   *
   * @param path コピー元のファイルパス
   * @return 結果コード
   */
  int appendFile(String path){
      File target_file = new File(path);

      if (!target_file.exists()) return -1;
      if (target_file.isDirectory()) return -2;

      File send_pre = new File(getConnectFilePath(target_file.getName()));
      int return_index = -1;

      // コピー元とコピー先が同じ場合はリストの更新のみ行う
      return_index = target_file.compareTo(send_pre);
      if(return_index == 0){
          update();
          repaint();
          return 0;
      } else if(send_pre.exists()){
          String warnStr = Resource.getString("EXPLORER_CONFIRM_OVERWRITE");

          // 2が返された場合は上書きしない
          return_index = mainExplorer.showQuestionDialog(null, warnStr);
          if(return_index == 2){
              return -3;
          }
      }

      try{
          ProjectExplorerFiles.copyFile(target_file, send_pre);
      } catch(IOException e){
          String warn = Resource.getString("EXPLORER_ERR_FILE_COPY");
          mainExplorer.showDialog(null, warn);
          return -4;
      }
      ((DefaultListModel)getModel()).addElement(send_pre);
      update();
      repaint();
      return 0;
  }

  /**
   * 指定されたファイルのリストを現在のディレクトリにコピーします。
   */
  int appendFile(List list){
      if (list.size() == 0) return 0;

      // 現在のディレクトリが存在しない
      if(!new File(currentPath).exists()){
          mainExplorer.showDialog(null, Resource.getString("EXPLORER_ERR_FILE_COPY"));
          isReLoad = true;
          return -4;
      }

      Vector v = new Vector();
      for (int i = 0; i < list.size(); i++) {
          v.add(((File)list.get(i)).getAbsolutePath());
      }
      // コピーコマンド発行
      int ret = action.actCopyFiles((String[])v.toArray(new String[0]), currentPath);

      // リスト更新
      update();

      // リスト再描画
      repaint();

      // エクスプローラーツリー再読み込み
      mainExplorer.updateTree();

      return ret;
  }


  /**
   * 選択したファイルをゴミ箱へ。
   */
  void deleteSelectedFile() {
      Object[] objs = getSelectedValues();
      if(objs.length == 0){
          return;
      }

      boolean isReadOnly = false;

      // リードオンリーファイルを含んでいる
      String[] paths = new String[objs.length];
      for(int i = 0; i < objs.length; i++){
          File file = (File)objs[i];
          if(!file.canWrite()){
              isReadOnly = true;
          }
          paths[i] = file.getAbsolutePath();
      }
      
      int selectedIndex = 0;
      if(paths.length > 0){
          String message = "";
          String tmp = "";
          String fil = "";
          if(paths.length == 1){
              if(isReadOnly){
                  tmp = Resource.getString("EXPLORER_READONLY_FILE");
              }
              File file =  new File(paths[0]);
              fil = file.getName();
          } else{
              if(isReadOnly){
                  tmp = Resource.getString("EXPLORER_READONLY_IN_FILES");
              }
              fil = Resource.format("EXPLORER_FILE_COUNT_MES", String.valueOf(paths.length));
          }

          message = tmp + Resource.format("EXPLORER_CONFIRM_TRASHBOX", fil);

          selectedIndex = mainExplorer.showQuestionDialog(null, message);

          // ファイルを本当に削除するという確認の答え
          if(selectedIndex == 0){
              int ret = action.actDeleteFiles(paths);
              if(ret == 0){
              } else {
                  String warn = Resource.getString("EXPLORER_ERR_FILE_DELETE");
                  mainExplorer.showDialog(null, warn);
              }
              repaint();
          }
      }
  }

  /**
   * List上で選択されたファイルを開きます。
   */
  void openSelectedFile() {
      Object[] tmp = getSelectedValues();
      if(tmp.length != 1){
          return;
      }
      File file = (File)tmp[0];

      if(!file.exists()){
          repaint();
          return;
      }
      
      int code = 0;
      String path = file.getPath();

      code = action.actOpenFile(path);
      if(code == 0) {
      } else {
          String warn = Resource.getString("EXPLORER_ERR_FILE_OPEN");
          mainExplorer.showDialog(null, warn);
      }
  }


  /**
   * List上で選択されたファイルを設定されたソースエディタで開きます。
   * エディタが設定されていない場合は通常の方法で開きます。
   */
  void openEditorSelectedFile() {
      Object[] tmp = getSelectedValues();
      if(tmp.length != 1){
          return;
      }
      File file = (File)tmp[0];

      if(!file.exists()){
          repaint();
          return;
      }

      
      String editor = getMainWindow().getSourceEditor();
      if(editor == null || editor.length() == 0) {
          openSelectedFile();
          return;
      }

      File exe = new File(editor);
      if(!exe.exists()) {
          openSelectedFile();
      } else {
          String target = file.getPath();

          int code = JAMManager.openFile((target + '\u0000').getBytes(), (exe.getAbsolutePath() + '\u0000').getBytes());
          if(code == 0) {
          } else {
              String warn = Resource.getString("EXPLORER_ERR_FILE_OPEN");
              mainExplorer.showDialog(null, warn);
          }
      }
  }

  /**
   * 選択したファイルの名前を変更します。
   */
  void renameSelectedFile() {
      Object[] tmp = getSelectedValues();
      if(tmp.length != 1){
          return;
      }
      File file = (File)tmp[0];

      if(!file.exists()){
          repaint();
          return;
      }
      String path = file.getPath();
      createRenameBox(path);
  }

  /**
   * リストのファイル名を修正するテキストボックスを表示します。
   *
   * path 変更するファイルのパス
   */
  private void createRenameBox(String path) {
      // 指定されたファイルパスと関連付けたエディタボックスを作成し、現在選択しているリストのアイテムの上に配置
      renameBox = new RenameBox(this, path);
      renameBox.setText((new File(path)).getName());	// 作成したエディットボックスのテキストに修正前の名前をセット

      renameBox.setFont(getFont());	// 作成したエディットボックスのフォントを現在選択中のリストのフォントにあわせる
      add(renameBox);

      // コンポーネントを配置する領域のRectangleを取得
      int index = getSelectedIndex();
      Rectangle currentItem = getCellBounds(index, index);
      
      // エディットボックスに表示されているテキストの幅を取得
      FontMetrics metrics = renameBox.getFontMetrics(renameBox.getFont());
      int newWidth = metrics.stringWidth(renameBox.getText());
      
      // newWidthに余白分を追加し、アイコンの幅を取得
      newWidth += 30;
      int iconWidth = 0;
      if(MainWindow.IS_OVER_JRE14){
          Icon icon = ((DefaultListCellRenderer)this.getCellRenderer()).getIcon();
          if (icon != null) iconWidth = icon.getIconWidth();
      }

      // エディットボックスを配置
      int maxWidth = getVisibleRect().width;
      if(newWidth >= maxWidth){
          newWidth = maxWidth - (iconWidth + currentItem.x);
      }
      renameBox.setBounds(iconWidth + currentItem.x, currentItem.y - 1, newWidth, currentItem.height + 2);
      Rectangle r = new Rectangle(currentItem);
      r.setSize(1, currentItem.height);
      scrollRectToVisible(r);
      
      // focus and select
      renameBox.requestFocus();
      renameBox.selectAll();

      // MainWindowのアクセラレータキーを無効にする
      getMainWindow().clearAccelerator();
  }

  /**
   * リネームボックスを外します。
   *
   * @param newName 新しい名前。変更がなかった場合はnull
   */
  void removeRenameBox(String newName) {
      if(renameBox != null){
          if(isAncestorOf(renameBox)){
              remove(renameBox);
          }

          // renameの変更を終えたあとにList上にフォーカス
          requestFocus();

          if(newName != null){
              // 変更後のファイルを次回の更新時に選択状態にする
              setLostSelectionItem(new File(this.getConnectFilePath(newName)));
          }
          repaint();

          // MainWindowのアクセラレータキー復帰
          getMainWindow().setAccelerator();
      }
  }

  /**
   * リネームボックスがこのList上に表示されているかを返します。
   *
   * @return 表示されているか
   */
  boolean isShowingRenameBox() {
      if(renameBox != null){
          return isAncestorOf(renameBox);
      }
      return false;
  }

  /**
   * <code>renameTarget</code> プロパティを設定します。
   *
   * @param value <code>renameTarget</code> プロパティに設定する値
   */
  private void setLostSelectionItem(Object value) {
      if (value instanceof File) {
          this.renameTarget = (File)value;
      }
  }

  /**
   * リネームボックスのテキストを処理した後にリネーム作業を行います。
   *
   * @param path 変更するファイルのパス
   * @param newName 受け取った入力済のファイル名
   */
  void doRename(String path, String newName) {
      File f = new File(path);

      // ファイル名が全く変わっていなかった場合
      if(ProjectExplorerFiles.compareSpell(f, newName)){
          removeRenameBox(null);
          return;
      }

      String comp = "";

      // ReadOnlyであった場合の警告ダイアログ出せ
      if(!f.canWrite()){
          comp = f.getName();
          String title1 = Resource.format("EXPLORER_READONLY", comp);
          String title2 = Resource.format("EXPLORER_RENAME_OF_FILE", comp);

          int flg = mainExplorer.showQuestionDialog(null, title1 + title2);
          if(flg != 0){
              removeRenameBox(null);
              return;
          }
      }

      String warnStr = "";
      int code = ProjectExplorerFiles.renameFile(f, newName);

      if(code == 0){
          removeRenameBox(newName);
      } else {
          if(code == -3){
              warnStr = Resource.getString("EXPLORER_ERR_RENAME_SAME");
              mainExplorer.showDialog(null, warnStr);
              removeRenameBox(null);
          } else {
              warnStr = Resource.getString("EXPLORER_ERR_FILE_RENAME");
              mainExplorer.showDialog(null, warnStr);
              removeRenameBox(null);
          }
      }
  }

  /**
   * 再読み込みフラグの取り扱いがあるため、自力でペイントします。
   */
  protected void paintComponent(Graphics g){
      super.paintComponent(g);
      if(isReLoad){
          update();
          isReLoad = false;
      }
  }

  /**
   * このリストのレンダラを実装しています。
   */
  private class ListCellRenderer extends DefaultListCellRenderer {

      public Component getListCellRendererComponent(JList list, Object value,
                                                    int index, boolean isSelected, boolean cellHasFocus) {
          Component c = null;
          String title = null;
          Icon icon = null;

          if (value instanceof File) {

              File file = (File)value;
              if(!file.exists()){
                  isReLoad = true;
                  return null;
              }

              title = file.getName();
              c = super.getListCellRendererComponent(list, title, index,
                                                     isSelected, cellHasFocus);


              // システムのファイルアイコンを表示する
              if(MainWindow.IS_OVER_JRE14){
                  try{
                      FileSystemView fsv = FileSystemView.getFileSystemView();
                      icon = fsv.getSystemIcon(file);
                      setIcon(icon);
                  } catch(Exception e){}
              }

              // 選択状態と行の偶奇で配色を変える
              if(isSelected){
                  setBackground(SystemColor.textHighlight);
                  setForeground(SystemColor.textHighlightText);
              } else {
                  if(index % 2 == 0){
                      setBackground(Color.white);
                  } else {
                      setBackground(new Color(0xEE,0xEE,0xEE));
                  }
                  setForeground(Color.black);
              }
              setVerticalTextPosition(JLabel.CENTER);
              return c;
          }

          isReLoad = true;
          return null;
      }
  }

  /**
   * このリストクラスのアダプタです。
   */
  class ProjectListKeyAdapter extends KeyAdapter {
      public void keyPressed(KeyEvent e) {

          int keycode = e.getKeyCode();

          if(keycode == KeyEvent.VK_F5) {
              update();
              return;
          }

          if(keycode == KeyEvent.VK_V && e.isControlDown()) {
              pasteFromClipboard();
              e.consume();
              return;
          }

          File selectedValue = (File)getSelectedValue();

          if(selectedValue == null){
              if(getListSize() == 1 && keycode == KeyEvent.VK_DOWN){
                  setSelectedIndex(0);
              }
              return;
          }

          switch(keycode) {
          case KeyEvent.VK_ENTER:
              if(getSelectedValues().length != 1){
                  break;
              }
              String path = selectedValue.getAbsolutePath();
              defaultAction(path);
              break;
          case KeyEvent.VK_F2:
              if(getSelectedValues().length != 1){
                  break;
              }
              renameSelectedFile();
              break;
          case KeyEvent.VK_DELETE:
              deleteSelectedFile();
              break;
        case KeyEvent.VK_C:
            if (e.isControlDown()) {
                copyToClipboard();
                e.consume();
            }
            break;
          default :
              if(!isSelectionEmpty() && e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
                  if(!isModifieres(e)) {
                      e.consume();
                  }
              }
              super.keyPressed(e);
              break;
          }
      }
      public void keyReleased(KeyEvent e) {
          if(throwNextMatch) {
              throwNextMatch = false;
              if(e.getKeyChar() != KeyEvent.CHAR_UNDEFINED && !isModifieres(e)) {
                  ensureIndexIsVisible();
              }
              super.keyReleased(e);
          }
      }
      private boolean isModifieres(KeyEvent e) {
          if((e.getModifiersEx() & (InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK | InputEvent.META_DOWN_MASK | InputEvent.ALT_DOWN_MASK)) != 0) {
              return true;
          }
          return false;
      }
  }


    /** {@inheritDoc} */
    public int getNextMatch(String prefix, int startIndex, Position.Bias bias) {
        ListModel model = getModel();
        int max = model.getSize();
        if (prefix == null) {
            return -1;
        }
        if (startIndex < 0 || startIndex >= max) {
            return -1;
        }
        prefix = prefix.toUpperCase();

        int increment = (bias == Position.Bias.Forward) ? 1 : -1;
        int index = startIndex;
        do {
            Object o = model.getElementAt(index);
            if (o != null) {
                String string;

                if (o instanceof File) {
                    string = ((File)o).getName().toUpperCase();
                }
                else {
                    string = o.toString();
                    if (string != null) {
                        string = string.toUpperCase();
                    }
                }
                if (string != null && string.startsWith(prefix)) {
                    /*
                     * キーを離したときに選択位置を表示範囲内に入れる
                     */
                    throwNextMatch = true;

                    return index;
                }
            }
            index = (index + increment + max) % max;
        } while (index != startIndex);
        return -1;
    }

    void pasteFromClipboard() {
        Transferable tr = clipboard.getContents(this);
        if(tr != null) {
            if(tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                try {
                    appendFile((List)tr.getTransferData(DataFlavor.javaFileListFlavor));
                } catch(UnsupportedFlavorException ex) {
                } catch(IOException ex) {
                }
            } 
        } 
    }

    void copyToClipboard() {
        FileTransferable tr = new FileTransferable();
        Object[] files = getSelectedValues();
        if(files.length == 0) {
            return;
        }
        for(int i = 0; i < files.length; i++) {
            tr.add((File)files[i]);
        }
        try {
            clipboard.setContents(tr, null);
        } catch(IllegalStateException ex) {
        }
    }
}
