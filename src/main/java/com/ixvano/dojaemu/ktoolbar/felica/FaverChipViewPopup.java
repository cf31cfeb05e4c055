/*
 * Base for the chip viewer's context menus. Subclasses decide which items are enabled and when the
 * menu is shown. setParam hands in the card data, blocks, labels, colors, text pane and document
 * that the menu works on. getLineNumber turns a text-pane offset into a row using the pane's row
 * length.
 */
package com.ixvano.dojaemu.ktoolbar.felica;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * FaverChipViewのポップアップメニューの親クラスです。<br>
 */
public abstract class FaverChipViewPopup extends JPopupMenu{

    public static int MENUITEM_AREA = 0;              // エリア追加削除
    public static int MENUITEM_SERVICE = 1;           // サービス追加削除
    public static int MENUITEM_DATA = 2;              // データ追加削除
    public static int MENUITEM_UNUSED = 3;            // 未使用ブロック削除
    public static int MENUITEM_ALLUNUSED = 4;         // すべての未使用ブロックを削除
    public static int MENUITEM_SYSTEM = 5;            // システムブロックコード削除

    public static int MENUITEM_ALL = 10;              // すべてのボタンを設定
    
    // カード全体の情報
    protected FaverChipData fcd;
 
    // エリア以下のブロック情報
    protected FaverChipViewerBlock[] blocks;
 
    // ラベルの情報
    protected FaverChipViewerLabelInfo[] labels;
 
    // 色情報
    protected FaverChipViewColor fcColor;

    // 仮想DocumentのPane
    protected FaverChipViewPane textPane;
    
    // 仮想Documentのindex以下を返すための変数
    protected FaverChipViewDocument doc;


    protected JMenu popupMenu;   // 最上位階層のメニュー
    protected JMenuItem[] popupItem;   // メニュー項目
    

    /////////// コンストラクタ ////////////

    /**
    * 親クラス用のコンストラクタです。<br>
    */
    protected FaverChipViewPopup(){
        super();
    }
        

    /**
     * 変数値をセッティングします
     * @param fcd カード全体のデータ
     */
    public void setParam(FaverChipData fcd, FaverChipViewerBlock[] blocks, FaverChipViewerLabelInfo[] labels, FaverChipViewColor fcColor,
                         FaverChipViewPane textPane, FaverChipViewDocument doc){
        // Only references are stored, and textPane must be set here before getLineNumber is
        // called.
        this.fcd = fcd;
        this.blocks = blocks;
        this.labels = labels;
        this.fcColor = fcColor;
        this.textPane = textPane;
        this.doc = doc;
    }

    /**
     * 編集対象の行を取得します。<br>
     * @param pos テキストペイン上のポイント
     * @return 行数
     */
    protected int getLineNumber(int pos){
        // Integer division by the pane's row length gives the row: with rowlength 16, pos 37 gives
        // row 2. Offsets of 0 or less give row 0, and a rowlength of 0 with a positive pos throws
        // ArithmeticException.
        int linenum = 0;
        int rowlength = textPane.rowlength;
        if(pos > 0) linenum = pos / rowlength;
        return linenum;
    }


    public abstract void setMenuItemEnabled(int type, boolean flag);


    public abstract void setPopupMenuVisible(boolean flag);
}
