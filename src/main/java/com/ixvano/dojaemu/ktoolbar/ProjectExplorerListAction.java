/*
 * Turns popup-menu commands from the project explorer's file list into calls on that list or on
 * its main window, and wraps native file operations for the list. actionPerformed compares the
 * event's action command with the ACTCMD_ strings, so a menu item does something only if its
 * command is one of those strings; any other command is ignored. The act* methods turn Java file
 * names into zero-terminated byte strings and pass them to JAMManager, returning its int result
 * unchanged. Copy and delete both send their file lists in the layout that createArgsLine builds.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * プロジェクトエクスプローラ ファイルリスト でポップアップを使用した時に動作を決めるアクションクラス
 * 利用可能:以下の機能を定義
 *          (1)プロジェクトエクスプローラーリストの"Open File"    :Open
 *          (2)プロジェクトエクスプローラーリストの"Edit"         :Open Editor
 *          (3)プロジェクトエクスプローラーリストの"Rename"       :Rename
 *          (4)プロジェクトエクスプローラーリストの"Delete"       :Delete
 *          (5)プロジェクトエクスプローラーリストの"Copy"         :Copy
 *          (6)プロジェクトエクスプローラーリストの"Paste"        :Paste
 *          (7)プロジェクトエクスプローラー"ATTR 設定ファイル"  :Attr設定起動
 *          (8)プロジェクトエクスプローラー"SP"                :SP設定起動
 *          (9)プロジェクトエクスプローラー"Property"          :Property設定起動
 *          (10)プロジェクトエクスプローラー"Folder Cache"      :FC設定起動
 *          (11)プロジェクトエクスプローラー"SDF Settings"      :SDF設定ファイル起動
 *          (12)プロジェクトエクスプローラー"i-appli Library"   :i-appli Library設定ファイル起動
 *          (13)プロジェクトエクスプローラーリストの"New Source"  :Newファイル作成
 * 注意点:
 *          (1)ファイル処理はJNI経由でおこなっているため，インターフェースの流れは以下の通り.
 *             ProjectExplorerListAction.act***
 *                +--> JAMManager
 */
class ProjectExplorerListAction implements ActionListener {

  /* ==================================================
   * メンバ変数
   * ================================================== */
  /** プロジェクトエクスプローラリストクラス           */
  private ProjectExplorerList list = null;

  /**プロジェクトエクスプローラーリスト:"Open" 処理種別*/
  static final int TYPE_OPEN = 0;
  /**プロジェクトエクスプローラーリスト:"Open" 処理*/
  static final String STR_OPEN = Resource.getString("EXPLORER_FILE_OPEN");
  /**プロジェクトエクスプローラーリスト:"Open" アクションコマンド*/
  static String ACTCMD_OPEN = "Open";

  /**プロジェクトエクスプローラーリスト:"Editor Open" 処理種別*/
  static final int TYPE_EDIT = 1;
  /**プロジェクトエクスプローラーリスト:"Editor Open" 処理*/
  static final String STR_EDIT = Resource.getString("EXPLORER_FILE_EDIT_OPEN");;
  /**プロジェクトエクスプローラーリスト:"Editor Open" アクションコマンド*/
  static String ACTCMD_EDIT = "Edit";

  /**プロジェクトエクスプローラーリスト:"Rename"処理種別*/
  static final int TYPE_RENAME = 2;
  /**プロジェクトエクスプローラーリスト:"Rename"処理*/
  static final String STR_RENAME = Resource.getString("EXPLORER_FILE_RENAME");;
  /**プロジェクトエクスプローラーリスト:"Rename"アクションコマンド*/
  static final String ACTCMD_RENAME ="Rename";

  /**プロジェクトエクスプローラーリスト:"Del"処理種別*/
  static final int TYPE_DELETE = 3;
  /**プロジェクトエクスプローラーリスト:"Del"処理*/
  static final String STR_DELETE = Resource.getString("EXPLORER_FILE_DELETE");;
  /**プロジェクトエクスプローラーリスト:"Del"アクションコマンド*/
  static final String ACTCMD_DELETE = "Delete";

  /**プロジェクトエクスプローラーリスト:"Copy"処理種別*/
  static final int TYPE_COPY = 4;
  /**プロジェクトエクスプローラーリスト:"Copy"処理*/
  static final String STR_COPY = Resource.getString("EXPLORER_FILE_COPY");;
  /**プロジェクトエクスプローラーリスト:"Copy"アクションコマンド*/
  static final String ACTCMD_COPY = "Copy";

  /**プロジェクトエクスプローラーリスト:"Paste"処理種別*/
  static final int TYPE_PASTE = 5;
  /**プロジェクトエクスプローラーリスト:"Paste"処理*/
  static final String STR_PASTE = Resource.getString("EXPLORER_FILE_PASTE");;
  /**プロジェクトエクスプローラーリスト:"Paste"アクションコマンド*/
  static final String ACTCMD_PASTE = "Paste";

  /**プロジェクトエクスプローラーリスト:"ATTR設定ファイル起動"処理種別*/
  static final int TYPE_ADFSET = 6;
  /**プロジェクトエクスプローラーリスト:"ATTR設定ファイル起動"処理*/
  static final String STR_ADFSET = Resource.getString("ATTR_WINDOW_TITLE");;
  /**プロジェクトエクスプローラーリスト:"ATTR設定ファイル起動"アクションコマンド*/
  static final String ACTCMD_ADF = "ADFSet";

  /**プロジェクトエクスプローラーリスト:"SP"処理種別*/
  static final int TYPE_SPSET = 7;
  /**プロジェクトエクスプローラーリスト:"SP"処理*/
  static final String STR_SPSET = Resource.getString("SP_WINDOW_TITLE");;
  /**プロジェクトエクスプローラーリスト:"SP"アクションコマンド*/
  static final String ACTCMD_SPSET = "SPSet";

  /**プロジェクトエクスプローラーリスト:"Property"処理種別*/
  static final int TYPE_PROPSET = 8;
  /**プロジェクトエクスプローラーリスト:"Property"処理*/
  static final String STR_PROPSET = Resource.getString("EXPLORER_PROJECT_SETTING");;
  /**プロジェクトエクスプローラーリスト:"Property"アクションコマンド*/
  static final String ACTCMD_PROPSET = "PROPSet";

  /**プロジェクトエクスプローラーリスト:"FC設定ファイル起動"処理種別*/
  static final int TYPE_FCSET = 9;
  /**プロジェクトエクスプローラーリスト:"FC設定ファイル起動"処理*/
  static final String STR_FCSET = Resource.getString("FC_WINDOW_TITLE");;
  /**プロジェクトエクスプローラーリスト:"FC設定ファイル起動"アクションコマンド*/
  static final String ACTCMD_FCSET = "FCSet";

  /**プロジェクトエクスプローラーリスト:"SDF設定ファイル起動"処理種別*/
  static final int TYPE_SDFSET = 10;
  /**プロジェクトエクスプローラーリスト:"SDF設定ファイル起動"処理*/
  static final String STR_SDFSET = Resource.getString("SDF_WINDOW_TITLE");
  /**プロジェクトエクスプローラーリスト:"SDF設定ファイル起動"アクションコマンド*/
  static final String ACTCMD_SDFSET = "SDFSet";

  /**プロジェクトエクスプローラーリスト:"i-appliライブラリ設定ファイル起動"処理種別*/
  static final int TYPE_IAPPLIB = 11;
  /**プロジェクトエクスプローラーリスト:"i-appliライブラリ設定ファイル起動"処理*/
  static final String STR_IAPPLIB = Resource.getString("EXPLORER_IAPPLI_LIBRARY");
  /**プロジェクトエクスプローラーリスト:"i-appliライブラリ設定ファイル起動"アクションコマンド*/
  static final String ACTCMD_IAPPLIB = "IAPPLibSet";

  /**プロジェクトエクスプローラーリスト:"NewSource"処理種別*/
  static final int TYPE_NEWSRC = 12;
  /**プロジェクトエクスプローラーリスト:"NewSource"処理*/
  static final String STR_NEWSRC = Resource.getString("SOURCE_WINDOW_TITLE");;
  /**プロジェクトエクスプローラーリスト:"NewSource"アクションコマンド*/
  static final String ACTCMD_NEWSRC = "NewSrc";

  /**JAMVM Open用コマンド*/
  private static final byte[] JNICMD_OPEN = {(byte) 0x6F, (byte) 0x70, (byte) 0x65, (byte) 0x6E, (byte)0x00};
  /**JAMVM Edit Open用コマンド*/
  private static final byte[] JNICMD_EDIT = {(byte) 0x65, (byte) 0x64, (byte) 0x69, (byte) 0x74, (byte)0x00};

  /** ファイルコピーの時のコピー時の自動チェックON  */
  private static final int OPE_TYPE_COPY = 0x00000002;
  /** ファイル削除時の追加オプションの指定         */
  private static final int OPE_TYPE_DELETE = 0x00000003;
  /** ファイル変更時の追加オプションの指定         */
  private static final int OPE_TYPE_RENAME = 0x00000004;
  /** ファイル処理時にダイアログを開くか/開かないか */
  private static final int OPE_NO_DIALOG = 0x00000010;


  /**
   * コンストラクタ
   * @param list プロジェクトエクスプローラリストクラス
   */
  ProjectExplorerListAction(ProjectExplorerList list) {
    // The list is both the target of the file commands and the way to reach the main window, so a
    // null list makes any matched command in actionPerformed throw a NullPointerException.
    this.list = list;
  }

  /**
   * 処理メイン
   * @param action_event ActionCommandによるイベント
   */
  public void actionPerformed(ActionEvent action_event) {
    // The command is the string the popup item was built with; a null command throws at the first
    // comparison, because equals is called on it.
    String actionCommand = action_event.getActionCommand();

    // Branches are tested in order and the first equal command wins. The six file commands act on
    // the list's current selection, and the settings commands call the main window. For ATTR and
    // SDF, a mini-full project passes the list's project name; otherwise the no-argument form is
    // called.
    if (actionCommand.equals(ACTCMD_OPEN)) {
      //"Open File"
      list.openSelectedFile();
    } else if (actionCommand.equals(ACTCMD_EDIT)) {
      //"Editor Open File"
      list.openEditorSelectedFile();
    } else if (actionCommand.equals(ACTCMD_RENAME)) {
      //"Rename"
      list.renameSelectedFile();
    } else if (actionCommand.equals(ACTCMD_DELETE)) {
      //"Delete File"
      list.deleteSelectedFile();
    } else if (actionCommand.equals(ACTCMD_COPY)) {
      //"Copy"
      list.copyToClipboard();
    } else if (actionCommand.equals(ACTCMD_PASTE)) {
      //"Paste"
      list.pasteFromClipboard();
    } else if (actionCommand.equals(ACTCMD_ADF)) {
      //"ATTR Setting"
      if(list.getMainWindow().isMiniFullApp() == true) {
        //mini-fullの場合
        list.getMainWindow().attr(list.getProjectName());
      } else {
        //それ以外の時
        list.getMainWindow().attr();
      }
    } else if (actionCommand.equals(ACTCMD_SPSET)) {
      //"SP Setting"
      list.getMainWindow().sp();
    } else if (actionCommand.equals(ACTCMD_PROPSET)) {
      //"Property Setting"
      list.getMainWindow().prop();
    } else if (actionCommand.equals(ACTCMD_FCSET)) {
      //"FC Setting"
      list.getMainWindow().faver();
    } else if (actionCommand.equals(ACTCMD_SDFSET)) {
      //"SDF Setting"
      if(list.getMainWindow().isMiniFullApp() == true) {
        //mini-fullの場合
        list.getMainWindow().sdf(list.getProjectName());
      } else {
        //それ以外の時
        list.getMainWindow().sdf();
      }
   } else if (actionCommand.equals(ACTCMD_IAPPLIB)) {
      //"i-appli library Setting"
      list.getMainWindow().selectComponent();
    } else if (actionCommand.equals(ACTCMD_NEWSRC)) {
      //"Source Editor"
      list.getMainWindow().makeSource(list);
    }
  }

  /**
   * ファイル"Open"実行
   */
  int actOpenFile(String filename) {
    // The '\00' char is an octal escape for zero, so the bytes sent to native code end in a zero
    // byte. getBytes uses the platform default charset. Example: "a.txt" becomes its five bytes
    // followed by 0, six bytes in all.
    String filePath = filename + '\00';
    // This differs from actEditFile only in the command array it passes, and the int from
    // JAMManager.openFile is returned as is.
    return JAMManager.openFile(filePath.getBytes(), JNICMD_OPEN);
  }

  /**
   * ファイル"Edit"実行 エディタを開く
   */
  int actEditFile(String filename) {
    // This uses the same zero-terminated encoding as actOpenFile, but passes JNICMD_EDIT as the
    // command.
    String filePath = filename + '\00';
    return JAMManager.openFile(filePath.getBytes(), JNICMD_EDIT);
  }

  /**
   * ファイル"Del"実行メソッド
   * @param list 削除するファイル名
   */
  public int actDeleteFiles(String list[]) {
    // 19: ファイル削除
    return JAMManager.fileOperation(
      19,
      createArgsLine(list),
      (byte[])null);
  }

  /**
   * ファイル"Copy"実行メソッド
   * @param srclist コピーするファイルのリスト
   * @param copyfile コピー先ファイル名
   */
  public int actCopyFiles(String srclist[], String copyfile) {
    // 18: ファイルコピー
    return JAMManager.fileOperation(
      18,
      createArgsLine(srclist),
      (copyfile + '\00').getBytes());
  }

  /**
   * ファイル"rename"実行メソッド
   * @param fsrc 移動前ファイル名
   * @param fwork 移動後ファイル名
   */
  public int actRenameFile(String fsrc, String fwork) {
    // Unlike copy and delete, the source is a single name and not a list. The destination gets a
    // second zero byte after its own, which matches the double-zero end that createArgsLine gives
    // lists. Example: renaming a to b sends "a\0" and "b\0\0".
    String fsrcPath = fsrc + '\00';
    // 4: ファイル名変更
    return JAMManager.fileOperation(
      4,
      fsrcPath.getBytes(),
      (fwork + '\00' + '\00').getBytes());
  }

  /**
   * 選択したファイルリストを渡す用の変数作成
   */
  private byte[] createArgsLine(String[] list) {
    // Builds zero-terminated names followed by one extra zero byte, the shape that actDeleteFiles
    // and actCopyFiles send as their file list. Example: {"a","b"} gives a,0,b,0,0, and an empty
    // array gives a single 0. The parameter shadows the list field, so list here is the String
    // array, and a null array throws on list.length.
    StringBuffer filer = new StringBuffer();
    for (int indx = 0; indx < list.length; indx++) {
      filer.append(list[indx]);
      // Each name gets its own terminator, so a name that contains a zero char would look the same
      // as two names in the result.
      filer.append('\00');
    }
    // This last zero marks the end of the list; without it, the final name's terminator would look
    // the same as a separator.
    filer.append("\0");
    // The platform default charset is used here, as in the single-name methods.
    return filer.toString().getBytes();
  }

}
