/*
 * Base for popup menus over the chip view. FaverChipFactory.createPopup builds a subclass through
 * the protected no-argument constructor and then calls setParam, so the shared data, blocks,
 * labels, coloring, pane and document are only available after that call. Subclasses create
 * popupMenu and popupItem and implement enabling and showing the items.
 */
package com.ixvano.dojaemu.ktoolbar.felica;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Popupクラスの 上位クラス
 */
public abstract class FaverChipViewPopup extends JPopupMenu {
	// 定数値 各メニューID
	/** エリアカットポップアップメニューID */
	public static int MENUITEM_AREA = 0;
	/** サービスカットポップアップメニューID */
	public static int MENUITEM_SERVICE = 1;
	/** データカットポップアップメニューID */
	public static int MENUITEM_DATA = 2;
	/** 使用未使用領域カットポップアップメニューID */
	public static int MENUITEM_UNUSED = 3;
	/** 全ての未使用領域カットポップアップメニューID */
	public static int MENUITEM_ALLUNUSED = 4;

	/** すべてのポップアップメニューID  */
	public static int MENUITEM_ALL = 10;

	// サブクラスからアクセスするため各変数はprotected
	// 作成時に保持するデータ 情報の編集取得にかならず必要なもの達
	protected FaverChipData fcd;
	protected FaverChipViewerBlock[] blocks;
	protected FaverChipViewerLabelInfo[] labels;
	protected FaverChipViewColor fcColor;
	protected FaverChipViewPane textPane;
	protected FaverChipViewDocument doc;

	/**
	 * 　ポップアップのメニュー内容をpopupMenuとpopupItemに統合
	 */
	// 可変なのでコンポジション達もサブクラスでnew
	protected JMenu popupMenu;
	protected JMenuItem[] popupItem;


	/**
	 * 各クラス共通のデータセットメソッド
	 */
	public void setParam(FaverChipData fcdm,
			FaverChipViewerBlock[] blocksm,
			FaverChipViewerLabelInfo[] labelsm,
			FaverChipViewColor fcColorm,
			FaverChipViewPane textPanem,
			FaverChipViewDocument docm) {
		// References are kept as given, not copied, so later changes made by other holders are
		// seen here.
		fcd = fcdm;
		blocks = blocksm;
		labels = labelsm;
		fcColor = fcColorm;
		textPane = textPanem;
		doc = docm;
	}


	/**
	 * メニューアイテムのEnable可不可のセット
	 */
	public abstract void setMenuItemEnabled(int beltype, boolean f);


	/**
	 * ポップアップメニューの表示関数
	 */
	public abstract void setPopupMenuVisible(boolean mfl);

	/**
	 * 作成ファクトリークラス利用のためprotectedに
	 */
	protected FaverChipViewPopup(){}


	/**
	 * 共通機能
	 */
	// 表示位置の行座標取得
	protected int getLineNumber(int pos) {
		int line = 0;
		int rowlen = textPane.rowlength;
		// Offsets of 0 or less map to row 0; for example, with a row length of 50, offset 120 is
		// row 2.
		if (pos > 0) {
			line = pos / rowlen;
		}
		return line;
	}
}
