package com.ixvano.dojaemu.ktoolbar;

import java.util.Hashtable;

import javax.swing.JPopupMenu;

/**
 * ポップアップメニューを管理するハッシュテーブルです。
 */
class PopupManager extends Hashtable {
    
    /**
     * コンストラクタです。
     */
    PopupManager() {
        super();
    }
    
    /**
     * ポップアップメニューを登録します。<br/>
     * 登録済みのDisplay Item名を設定すると上書きさせます。
     * @param itemname Display Item名です。
     * @param menu ポップアップメニューです。
     */
    void setMenu(String itemname, JPopupMenu menu) {
        // Keeps one menu per item name; registering the same name again replaces the earlier menu.
        if( containsKey(itemname) ) {
            remove(itemname);
        }
        put(itemname, menu);
    }
    
    /**
     * Display Item名を指定し、それに関連付けられたポップアップメニューを取得します。
     * @param itemname Display Item名です。
     * @return ポップアップメニューです。
     */
    JPopupMenu getMenu(String itemname) {
        // Returns null for an item name that has no menu registered.
        return (JPopupMenu)get(itemname);
    }
}
