/*
 * Colors the chip view document: each label's range gets the attribute of the block on the row
 * where the range starts, and then the row-number column of every row is grayed. Row positions
 * come from the pane's rowlength and rownumberlen.
 */
package com.ixvano.dojaemu.ktoolbar.felica;

import java.awt.Color;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * FaverChipViewPaneに色を着けるためにFaverChipViewDocumentにラベルを貼り付けて保持する
 */
public class FaverChipViewColor {
	/** サービスのブロック情報配列 */
	FaverChipViewerBlock[] blocks;
	/** ビューに貼り付けるDocument */
	FaverChipViewDocument doc;
	/** テキスト領域 行の長さの取得に使用する */
	FaverChipViewPane textPane;
	final int MAX_SIZE;

	/**
	 * コンストラクタ Highlihgter
	 */
	FaverChipViewColor(FaverChipViewDocument d, FaverChipViewerBlock[] blocks, FaverChipViewPane pane, int size) {
		doc = d;
		this.blocks = blocks;
		textPane = pane;
		MAX_SIZE = size;
	}


	/**
	 * 色付け処理開始関数群
	 */
	// 先頭のラベルぬりつぶし分の幅を調整することによって実行、引数にはラベル配列をとる
	public void coloring(FaverChipViewerLabelInfo[] label) {
		// sabun が先頭の色付けされるデータ量　先頭のラベル塗りつぶしをそろえるものだが例外がある
		// 先頭部分を開けるため((他のエリア同様に))
		int sabun = 8;
		int docuLen = doc.getLength();
		for (int i = 0; i < label.length; i++) {
			// エリア開始位置→終了位置を色付けする
			int s = label[i].viewbeginpos;
			int e = label[i].viewendpos;
			// 終了位置 | ブロック管理情報が途中までのため本体データがそこまでを終わりとして色付けする
			if (e > docuLen) {
				// Ranges can end past the document text, so the end is clamped to the document
				// length.
				e = docuLen;
			}
			// 先頭位置なら行番号部分を開ける
			if (s == 0) {
				s = s + sabun;
			}
			// 文字開始から範囲まで
			if (e - s < 32 || e == (doc.getLength())) {
				doc.setCharacterAttributes(s - 1,
					e - s + 1,
					blocks[getLineNumber(s)].attr, false);
			// 文字最後の一行は正しくとれない
			} else {
				doc.setCharacterAttributes(s - 1, 
					e - s - sabun + 1, 
					blocks[getLineNumber(s)].attr, false);
			}
		}
		// 行番号部分をグレーにする
		SimpleAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setForeground(attr, Color.gray);
		// 色を塗る範囲はその時の番号行幅分
		int pcount = 0;
		int limit = 0;
		int base = textPane.rowlength;
		int SIZE = textPane.rownumberlen;
		// One row is grayed per 16 of MAX_SIZE; for example, 64 grays the rows starting at 0,
		// rowlength, 2 times rowlength and 3 times rowlength.
		while (pcount < MAX_SIZE) {
			doc.setCharacterAttributes(limit, SIZE, attr, false);
			pcount = pcount + 16;
			limit += base;
		}

	}
	/**
	 * 色付ける領域の行数を計算して一番最初の表示行からの差分作成
	 */
	private int getLineNumber(int pos) {
		int line = 0;
		final int rowlen = textPane.rowlength;
		if (pos > 0) {
			line = pos / rowlen;
		}
		return line;
	}
}
