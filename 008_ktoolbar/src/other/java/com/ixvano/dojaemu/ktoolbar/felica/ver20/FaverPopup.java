/*
 * Builds the right-click "change block type" menu for the block editor and applies the chosen type
 * to the block under the caret. The area and service entries are submenus whose auto and only
 * items share one listener with the data, unused and all-unused items. That listener maps the
 * action command to a block type, updates the block objects, and sets editflag on them and on fcd.
 * The auto variants also rewrite the hex text of the following blocks through getLabelData and
 * overwrite, which read and replace a block's span in doc located through labels. Finally the
 * listener recolors the labels and moves the caret.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20;

import com.ixvano.dojaemu.ktoolbar.Resource;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipViewPopup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

//右クリックで呼び出されるメニューの設定
/**
 * データエディタで使うrightClickMenuの設置とイベント処理
 * FaverChipViewerのポップアップクラス
 *
 */
public class FaverPopup extends FaverChipViewPopup {
	// メニュー・コンポーネント
	private JMenuItem[] subMenuItem;

	/**
	 * メニューアイテムの有効無効の設定
	 *
	 * @param i メニューアイテム番号
	 * @param b メニューアイテムに対してtrue「アクティブ」 false「ディゼーブル」を設定
	 */
        public void setMenuItemEnabled(int i,boolean b){
	    // 全メニューアイテム
		if(i == MENUITEM_ALL){
                    // The MENUITEM_ALL case loops over indices 0 through MENUITEM_ALLUNUSED, so it
                    // relies on the item constants being the contiguous indices of popupItem.
                    for (int number = 0; number <= MENUITEM_ALLUNUSED; number++){
                       popupItem[number].setEnabled(b);
                   }
                 }
                else{
                   popupItem[i].setEnabled(b);
                 }
            }

	/**
	 * ポップアップメニューの表示/非表示を設定
	 */
	public void setPopupMenuVisible(boolean b){
            popupMenu.setPopupMenuVisible(b);
       }

	
	/**
	 * コンストラクタでポップアップトリー設定
	 */
	public FaverPopup(){
		//  ポップアップメニュー
		JSeparator line = new JSeparator();
		popupMenu = new JMenu(Resource.getString("MENU_CHANGE_BLOCK_TYPE"));
		// Area and service are JMenu so each can hold its auto/only pair; both pairs reuse the
		// same two labels and differ only by action command.
		popupItem = new JMenuItem[5];
		popupItem[MENUITEM_AREA] = new JMenu(Resource.getString("MENU_CHANGE_AREA"));		
		popupItem[MENUITEM_SERVICE] = new JMenu(Resource.getString("MENU_CHANGE_SERVICE"));		
		popupItem[MENUITEM_DATA] = new JMenuItem(Resource.getString("MENU_CHANGE_USERDATA"));
		popupItem[MENUITEM_UNUSED] = new JMenuItem(Resource.getString("MENU_CHANGE_UNUSED"));
		popupItem[MENUITEM_ALLUNUSED] = new JMenuItem(Resource.getString("MENU_CHANGE_ALLUNUSED"));
		popupItem[MENUITEM_DATA].setActionCommand("UserData");
		popupItem[MENUITEM_UNUSED].setActionCommand("Unused");
		popupItem[MENUITEM_ALLUNUSED].setActionCommand("AllUnused");
		subMenuItem = new JMenuItem[4];
		subMenuItem[0] = new JMenuItem(Resource.getString("MENU_RELATION_BLOCK_AUTOGEN"));
		subMenuItem[1] = new JMenuItem(Resource.getString("MENU_RELATION_BLOCK_NOTGEN"));
		subMenuItem[2] = new JMenuItem(Resource.getString("MENU_RELATION_BLOCK_AUTOGEN"));
		subMenuItem[3] = new JMenuItem(Resource.getString("MENU_RELATION_BLOCK_NOTGEN"));
		subMenuItem[0].setActionCommand("autoArea");
		subMenuItem[1].setActionCommand("onlyArea");
		subMenuItem[2].setActionCommand("autoService");
		subMenuItem[3].setActionCommand("onlyService");
		PopupActionListener popupAct = new PopupActionListener();
		// Only the leaf items get the listener; the area and service submenus fire no command of
		// their own.
		popupItem[MENUITEM_DATA].addActionListener(popupAct);
		popupItem[MENUITEM_UNUSED].addActionListener(popupAct);
		popupItem[MENUITEM_ALLUNUSED].addActionListener(popupAct);
		subMenuItem[0].addActionListener(popupAct);
		subMenuItem[1].addActionListener(popupAct);
		subMenuItem[2].addActionListener(popupAct);
		subMenuItem[3].addActionListener(popupAct);
		popupItem[MENUITEM_AREA].add(subMenuItem[0]);
		popupItem[MENUITEM_AREA].add(subMenuItem[1]);
		popupItem[MENUITEM_SERVICE].add(subMenuItem[2]);
		popupItem[MENUITEM_SERVICE].add(subMenuItem[3]);
		popupMenu.add(popupItem[MENUITEM_AREA]);
		popupMenu.add(popupItem[MENUITEM_SERVICE]);
		popupMenu.add(popupItem[MENUITEM_DATA]);
		popupMenu.add(popupItem[MENUITEM_UNUSED]);
		popupMenu.add(line);
		popupMenu.add(popupItem[MENUITEM_ALLUNUSED]);
		this.add(popupMenu);
	}

	/**
	 * ポップアップメニューのイベント処理
	 */
	class PopupActionListener implements ActionListener {

		public synchronized void actionPerformed(ActionEvent event) {
			// These seven bytes are written from index 6 of the block two after the changed one,
			// replacing its bytes 6..12.
			byte[] service	= {(byte) 0x00,0x00,0x3c,0x00,0x00,0x00,(byte)0xfc};
			// The position is read before any edit because the document text is replaced below and
			// the block index is derived from this position.
			int caretPosition0 = textPane.getCaretPosition();	// 領域開始ポイントを事前登録
			String eventCommand = event.getActionCommand();

			if (eventCommand.equals("AllUnused")) {
				for (int i = 0; i < blocks.length; i++) {
					// Only blocks whose begin lies within fcd's edit bounds are cleared to type 0
					// with a zeroed 4-byte belong.
					if ( (fcd.beginEditArea <= blocks[i].begin) &&
							blocks[i].begin <= fcd.endEditArea){
						(blocks[i]).setBelong(new byte[4]);
						(blocks[i]).setBlockType((byte) 0);
						(blocks[i]).editflag = true;
					}
				}
				fcd.editflag = true;
			} else {
				// 未使用 area service data
				// コマンドに応じたブロックタイプ番号を取得
				int lengthTypeChange = 9;
				if 		(eventCommand.equals("Unused"))
					lengthTypeChange = 0;
				// area Paired
				else if (eventCommand.equals("onlyArea" ) ||
				     eventCommand.equals("autoArea")){
					lengthTypeChange = 4;
				}
				// service Paired
				else if (eventCommand.equals("onlyService") ||
				     eventCommand.equals("autoService")){
					lengthTypeChange = 5;
				}
				else if (eventCommand.equals("UserData"))
					lengthTypeChange = 6;
				else if (eventCommand.equals("Area"));

				// ルート下のブロック番号
				int blockNumber0 = getLineNumber(caretPosition0);
                                (blocks[blockNumber0]).setBelong(new byte[4]);
				(blocks[blockNumber0]).setBlockType((byte) lengthTypeChange);
				(blocks[blockNumber0]).editflag = true;
				fcd.editflag = true;

				// Paired変換
				// area Paired
				if ( eventCommand.equals("autoArea")) {
					// Type変更しようとしているところの処理
					if (blocks[blockNumber0 + 2].begin <= fcd.endEditArea){
						byte[] areaData = getLabelData(blockNumber0);
						byte[] myBlock = new byte[4];
						// These are big-endian fields of the area block at bytes 0..3, 6..9 and
						// 10..11.
						long areaEndKey = byte2long(areaData, 0, 4);
						long areaKey = byte2long(areaData, 6, 4);
						long serviceKey = byte2long(areaData, 10, 2);
						// Bytes 6..9 are raised to areaEndKey + 2 when that sum stays below
						// 4294967294 and the current value is smaller. Example: bytes 0..3 = 00 00
						// 00 10 and bytes 6..9 = 00 00 00 05 give bytes 6..9 = 00 00 00 12. Bytes
						// 10..11 below 2 become 00 02.
						if ( ((areaEndKey + 2) < 4294967294L)&& (areaKey < (areaEndKey + 2)) )
							setBytes((areaEndKey + 2), areaData, 6, 4);
						if (serviceKey < 2){
							setBytes( 2, areaData,10, 2);
						}
						// Only bytes 0..11 of the area block are rewritten.
						overwrite(blockNumber0, areaData, 0, 12, 0);
						// The bit is set only after the area block is written, so the area block
						// keeps its original byte 3. Only the 4-byte copy written to the next
						// block and myBlock carry bit 0x20, the bit that ViewerBlock.setBlockType
						// tests in belong[3] for type 6.
						areaData[3] |= 32;
						overwrite(blockNumber0 + 1, areaData, 0, 4, 0);
						overwrite(blockNumber0 + 2, service,  6, service.length, 0);

						System.arraycopy(areaData,0,myBlock,0,myBlock.length);
						// ブロックタイプ変更
						(blocks[blockNumber0 + 1]).setBelong(new byte[4]);
						(blocks[blockNumber0 + 2]).setBelong(myBlock);
						(blocks[blockNumber0 + 1]).setBlockType(
								(byte) 5);
						(blocks[blockNumber0 + 2]).setBlockType(
								(byte) 6);	// 変更
						(blocks[blockNumber0 + 1]).editflag = true;
						(blocks[blockNumber0 + 2]).editflag = true;
					}
				// service Paired
				} else if ( eventCommand.equals("autoService")) {
					// Type変更しようとしているところの処理
					if (blocks[blockNumber0 + 3].begin <= fcd.endEditArea){
						byte[] areaData = getLabelData(blockNumber0);
						byte[] myBlock = new byte[4];
						// user data
						areaData[3] |= 32;
						overwrite(blockNumber0 + 1, areaData, 0, 4, 0);
						// paired data
						overwrite(blockNumber0 + 2, service,  6, service.length, 0);
						// my parent
						System.arraycopy(areaData,0,myBlock,0,myBlock.length);
						// ブロックタイプ変更
						(blocks[blockNumber0 + 1]).setBelong(new byte[4]);
						(blocks[blockNumber0 + 2]).setBelong(myBlock);
						(blocks[blockNumber0 + 3]).setBelong(new byte[4]);
						(blocks[blockNumber0 + 1]).setBlockType(
								(byte) 5);
						(blocks[blockNumber0 + 2]).setBlockType(
								(byte) 6);
						(blocks[blockNumber0 + 3]).setBlockType(
								(byte) 6);
						(blocks[blockNumber0 + 1]).editflag = true;
						(blocks[blockNumber0 + 2]).editflag = true;
						(blocks[blockNumber0 + 3]).editflag = true;
					}
				}
			}
			// 個別変化
			fcColor.coloring(labels);
			// キャレットを移動させて表示を更新
			if ( (caretPosition0 + 57) >
							textPane.getDocument().getLength())
				textPane.setCaretPosition(
					caretPosition0 - 57);
			else textPane.setCaretPosition(
					caretPosition0 + 57);

			// Moving 57 characters away first, backwards when that would pass the document end,
			// and then back leaves a one-character selection at the original position.
			textPane.setCaretPosition(caretPosition0 + 1);
			textPane.moveCaretPosition(caretPosition0);
		}
	}

	private String getLabelText(int blockNumber) {
		String text = null;
		// Labels are offset by two from block numbers, so block 0 uses labels[2].
		int labelNum = blockNumber + 2;	// 実数補正
		int viewbeginpos = labels[labelNum].viewbeginpos;
		// The span stops before the trailing "0X0000  \n" text (9 characters) of the label,
		// leaving only the hex bytes; if getText fails, the result stays null.
		int length = labels[labelNum].viewendpos -
		  ( "0X0000  \n".length() +
			labels[labelNum].viewbeginpos );
		try {
			text = doc.getText(viewbeginpos,length);
		} catch(Exception e){}
		return text;
	}

	// processtext[blockNumber]の表示再現
	private byte[] getLabelData(int blockNumber) {
		byte[] getData = null;
		String text = getLabelText(blockNumber);
		// Tokens are joined without spaces, so "0a 1b" becomes "0a1b" and parses to two bytes; an
		// ArrayIndexOutOfBoundsException from parsing yields null.
		StringTokenizer stgText = new StringTokenizer(text," ");
		String textHex = "";
		try{
			while(stgText.hasMoreTokens()) {
				textHex =textHex + stgText.nextToken();
			}
			getData = fcd.hexStrToByteArray(textHex);
		} catch(ArrayIndexOutOfBoundsException e) {}
		return getData;
	}

	// 対称ラインtextPaneルート下のブロックの書き込み
	// types「0」単純上書。「1」論理和上書。
	private void overwrite(int blockNumber, byte[] writeData,
						int offsetPtr, int dataLength, int types) {
		String hexStrNum = "";
		int labelNum = blockNumber + 2;
		byte[] readData = getLabelData(blockNumber);
		if(types == 0) {
			int strCount = 0;
			// writeData is read from its index 0 into readData positions from offsetPtr on, until
			// dataLength bytes are written or readData ends; type 1 ORs the bytes instead of
			// replacing them. Example: offsetPtr 6 with 7 bytes changes positions 6..12.
			for (int i = 0; i < readData.length && strCount < dataLength; i++) {
				if (i >= offsetPtr) readData[i] = writeData[strCount++];
					}
		} else if(types == 1) {
			int strCount = 0;
			for (int i = 0; i < readData.length && strCount < dataLength; i++){
				if (i >= offsetPtr) readData[i] |= writeData[strCount++];
			}
		}

		for (int i = 0; i < readData.length ; i++) {
			// Each byte becomes two lowercase hex digits, zero-padded, so 0x05 prints as "05"; the
			// whole line is rebuilt from every byte, not only the changed ones.
			String s = Integer.toHexString(0xFF & readData[i]);
			int count = s.length();
			for(; count < 2; count++) s = "0" + s;
			hexStrNum = hexStrNum + s + " ";
		}// テキストエリアに16進数データを書き込む
		hexStrNum = hexStrNum.trim();	// 最終行の前後の空白を削除
		int viewbeginpos = labels[labelNum].viewbeginpos;
		int length = labels[labelNum].viewendpos -
		  ( "0X0000  \n".length() +
			labels[labelNum].viewbeginpos );
		try{
			// Replaces exactly the span that getLabelText reads, so the label's text outside its
			// hex bytes is kept; exceptions are discarded.
			doc.remove(viewbeginpos,length);
			doc.insertString(viewbeginpos,hexStrNum,null);
		} catch(Exception e){}
	}

	// バイト列の指定位置からビッグエンディアンでlongに変換(最大4バイト、範囲外は-1)
	long byte2long(byte[] textbytes, int start, int length) {
		long writeInt = -1;
		// Returns -1 for a negative length, a length over 4, or a range past the array end. Since
		// at most 4 unsigned bytes are combined, a valid result is never negative. Example: 00 00
		// 01 02 gives 258.
		if (length >= 0 && textbytes.length >= (start+length) && length <= 4) {
			writeInt = 0L;
			int pos = length -1;
			for (int i = 0; i < length; i++) {
				writeInt += ((long)(textbytes[start + i] & 255)) <<
						(8 * (pos - i));
			} //ビット左シフト・論理和でバイト連結
		}
		return writeInt;
	}

	// longの下位lengthバイトをビッグエンディアンでバイト列のstart位置に書き込む
	private void setBytes(long writeInt, byte[] textbytes, int start, int length) {
		// Writes the low length bytes big-endian from start on and stops at the array end.
		// Example: 258 with length 2 gives 01 02, and higher bytes of writeInt are dropped.
		int pos = length -1;
		int count = 0;
		for (int i = 0; i < textbytes.length && count < length; i++) {
			if (i >= start) {
				textbytes[i] =(byte)((writeInt &
					(0xFFL << (8 * (pos - count))))
					>> (8 * (pos - count++)));
			}
		}
	}
}
