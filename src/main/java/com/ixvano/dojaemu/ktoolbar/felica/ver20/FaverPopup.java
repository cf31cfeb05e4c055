/*
 * Builds a block-type menu for the chip view and applies the chosen type to the block under the
 * text caret. The constructor wires every item to one shared PopupActionListener, which maps each
 * item's action command to a numeric block type and updates the inherited blocks array. For the
 * auto-generating and system commands it also rewrites the hex text of the lines that follow,
 * through overwrite. Line data moves as text: getLabelText reads a label's span of the document,
 * getLabelData turns it into bytes, and overwrite edits those bytes and writes them back as hex.
 * Follow-on lines change only when their block begins no later than fcd.endEditArea, and each
 * changed block and fcd get editflag set.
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

public class FaverPopup extends FaverChipViewPopup {

	/**
	 * MENUITEM_ALL toggles popupItem entries 0 through MENUITEM_SYSTEM; any other value toggles
	 * only that entry and must be an index below 6.
	 */
	public void setMenuItemEnabled(int menuitem, boolean flag) {
		if(menuitem == MENUITEM_ALL) {
			for(int i=0; i<=MENUITEM_SYSTEM; i++) popupItem[i].setEnabled(flag);
		} else popupItem[menuitem].setEnabled(flag);
	}
	
	public void setPopupMenuVisible(boolean selectedmenu) {
		popupMenu.setPopupMenuVisible(selectedmenu);
	}

	public FaverPopup() {
		
		popupMenu = new JMenu(Resource.getString("MENU_CHANGE_BLOCK_TYPE"));
		// Six slots indexed by the inherited MENUITEM_ constants; the area and service slots are
		// JMenus so they can hold submenu items.
		popupItem = new JMenuItem[6];
		popupItem[MENUITEM_AREA] = new JMenu(Resource.getString("MENU_CHANGE_AREA"));
		popupItem[MENUITEM_SERVICE] = new JMenu(Resource.getString("MENU_CHANGE_SERVICE"));
		popupItem[MENUITEM_DATA] = new JMenuItem(Resource.getString("MENU_CHANGE_USERDATA"));
		popupItem[MENUITEM_UNUSED] = new JMenuItem(Resource.getString("MENU_CHANGE_UNUSED"));
		popupItem[MENUITEM_ALLUNUSED] = new JMenuItem(Resource.getString("MENU_CHANGE_ALLUNUSED"));
		popupItem[MENUITEM_SYSTEM] = new JMenuItem(Resource.getString("MENU_CHANGE_SYSTEM"));
		popupItem[MENUITEM_DATA].setActionCommand("UserData");
		popupItem[MENUITEM_UNUSED].setActionCommand("Unused");
		popupItem[MENUITEM_ALLUNUSED].setActionCommand("AllUnused");
		popupItem[MENUITEM_SYSTEM].setActionCommand("System");
		
		// Each pair of area and service entries shares the same labels and differs only by action
		// command.
		subMenuItem = new JMenuItem[4];
		subMenuItem[0] = new JMenuItem(Resource.getString("MENU_RELATION_BLOCK_AUTOGEN"));
		subMenuItem[1] = new JMenuItem(Resource.getString("MENU_RELATION_BLOCK_NOTGEN"));
		subMenuItem[2] = new JMenuItem(Resource.getString("MENU_RELATION_BLOCK_AUTOGEN"));
		subMenuItem[3] = new JMenuItem(Resource.getString("MENU_RELATION_BLOCK_NOTGEN"));
		subMenuItem[0].setActionCommand("autoArea");
		subMenuItem[1].setActionCommand("onlyArea");
		subMenuItem[2].setActionCommand("autoService");
		subMenuItem[3].setActionCommand("onlyService");
		
		// One listener instance serves all eight items, so its synchronized handler runs one
		// command at a time.
		PopupActionListener pal = new PopupActionListener();
		
		popupItem[MENUITEM_DATA].addActionListener(pal);
		popupItem[MENUITEM_UNUSED].addActionListener(pal);
		popupItem[MENUITEM_ALLUNUSED].addActionListener(pal);
		popupItem[MENUITEM_SYSTEM].addActionListener(pal);
		subMenuItem[0].addActionListener(pal);
		subMenuItem[1].addActionListener(pal);
		subMenuItem[2].addActionListener(pal);
		subMenuItem[3].addActionListener(pal);
		
		popupItem[MENUITEM_AREA].add(subMenuItem[0]);
		popupItem[MENUITEM_AREA].add(subMenuItem[1]);
	
		popupItem[MENUITEM_SERVICE].add(subMenuItem[2]);
		popupItem[MENUITEM_SERVICE].add(subMenuItem[3]);
		

		
		popupMenu.add(popupItem[MENUITEM_AREA]);
		popupMenu.add(popupItem[MENUITEM_SERVICE]);
		popupMenu.add(popupItem[MENUITEM_DATA]);
		
		popupMenu.add(popupItem[MENUITEM_UNUSED]);
		popupMenu.add(new JSeparator());
		popupMenu.add(popupItem[MENUITEM_SYSTEM]);
		popupMenu.add(new JSeparator());
		popupMenu.add(popupItem[MENUITEM_ALLUNUSED]);
		
		add(popupMenu);
	}

	/** ラベルのテキストを返す
	 * 	　
	 * 　*/
	private String getLabelText(int labelno) {
		String str = null;
		// Labels sit two ahead of block line numbers, so the label index is labelno + 2.
		labelno += 2;
		int offset = labels[labelno].viewbeginpos;
		// The span stops before a trailing suffix as long as "0X0000  \n", nine characters,
		// leaving only the hex byte text.
		int length = labels[labelno].viewendpos - "0X0000  \n".length() - 
			labels[labelno].viewbeginpos;
		
		// On any document error the result stays null.
		try {
			str = doc.getText(offset, length);
		} catch(Exception e) {
		
		}
		
		return str;
	}
	/** ラベルの内容をbyteとして返す
	 * 　*/
	private byte[] getLabelData(int labelno) {
		byte[] data = null;
		String labelstring = getLabelText(labelno);
		String hexstring = "";
		// Spaces between hex pairs are dropped before conversion, so "00 3c" becomes "003c".
		StringTokenizer st = new StringTokenizer(labelstring, " ");
		try {
			while(st.hasMoreTokens()) hexstring += st.nextToken();
			// If the conversion throws ArrayIndexOutOfBoundsException, null is returned.
			data = fcd.hexStrToByteArray(hexstring);
		} catch(ArrayIndexOutOfBoundsException e) {}
		return data;
	}
	

	/** ラベルの内容をbyte配列で上書き
	 * @param labelno	ラベル番号
	 * @param odata	上書きするバイトデータ
	 * @param begin	ラベルデータ中の書き込み開始位置
	 * @param endindex	書き込むバイト数
	 * @param merge	0なら上書き、1ならORで統合
	 * 　*/
	private void overwrite(int labelno, byte[] odata, int begin, int endindex, int merge) {
		String hexstring = "";
		int i;
		int j;
		int viewbeginpos, viewendpos;
		
		labelno += 2;
		// labelno was already shifted, so the original line number is passed back to getLabelData.
		byte[] data = getLabelData(labelno - 2);
		if(merge == 0) {
			// Bytes odata[0..endindex) land at data[begin..] and writing stops at the end of data.
			// A merge value other than 0 or 1 leaves data unchanged. Example: begin 6 with a
			// 7-byte odata fills bytes 6 to 12.
			for(i=0, j=0;i<data.length && j<endindex;i++ ) if(i >= begin) data[i] = odata[j++];
		} else if(merge == 1) {
			for(i=0, j=0;i<data.length && j<endindex;i++ ) if(i >= begin) data[i] |= odata[j++];
		}
		
		for(i=0;i<data.length;i++) {
			// Each byte becomes two lowercase hex digits: -4 masks to 252, "fc", and 10 gives "a",
			// padded to "0a".
			String tmp = Integer.toHexString(data[i] & 0xff);
			for(j=tmp.length(); j<2; j++) tmp = "0" +  tmp;
			hexstring += tmp + " ";
		}
		hexstring = hexstring.trim();
		
		viewbeginpos = labels[labelno].viewbeginpos;
		viewendpos = labels[labelno].viewendpos;
		try {
			// The old hex span, measured as in getLabelText, is replaced in place; errors are
			// ignored.
			doc.remove(viewbeginpos, 
				viewendpos - "0X0000  \n".length() - labels[labelno].viewbeginpos);
			doc.insertString(viewbeginpos, hexstring, null);
		} catch(Exception e) {}
	}
	
	/** byte配列のデータをlongに変換
	 * @param data	データ
	 * @param begin	データの開始位置
	 * @param endindex	変換するバイト数(4以下)
	 * @return	変換後の値。引数が不正な場合は-1
	 * 　*/
	long byte2long(byte[] data, int begin, int endindex) {
		// Rejects negative or over-four counts and ranges past the end of data. Four bytes always
		// fit a long as a non-negative value, so -1 cannot be a valid result.
		if(endindex < 0 || data.length < begin + endindex || 4 < endindex) return -1;
		long ret = 0x0;
		for(int i=0;i<endindex;i++) {
			// Big-endian: with data {0x12, 0x34}, begin 0 and count 2, 0x12 shifts left by 8 and
			// 0x34 by 0, giving 0x1234.
			ret |= (data[begin+i] & 0xFFL) << 8 * (endindex - 1 - i);
		}
		return ret;
	}
	
	/**
	 * @param src	設定する値
	 * @param data	データ本体
	 * @param begin	データの開始位置
	 * @param endindex	書き込むバイト数
	 * 　*/
	private void setBytes(long src, byte[] data, int begin, int endindex) {
		int k = 0;
		// Writes the low endindex bytes of src big-endian from data[begin]; src 2 with count 2
		// gives 00 02. Bytes past the end of data are dropped.
		for(int i=0;i<data.length && k < endindex;i++) {
			if(i >= begin) {
				data[i] = (byte)((src & (0xFFL << 8 * (endindex - 1 - k))) >> 8*(endindex -1 -k));
				k++;
			}
		}
	}

	/** システムコードで用いる番号を取得
	 * @return 空き番号(2～14)、空きがなければ-1
	 * 　*/
	private int getFreeSystemNo() {
		// Slots 0 and 1 are never returned.
		boolean[] systemno = new boolean[15];
		for(int i=2;i<systemno.length;i++) systemno[i] = false;
		
		// A type-3 block claims the system number in the first byte of its belong array; the
		// smallest unclaimed number from 2 up is returned.
		for(int i=0;i<blocks.length;i++) {
			if(blocks[i].getBlockType() == 3)
				systemno[blocks[i].getBelong()[0]] = true;
		}
		
		for(int i=2;i<systemno.length;i++) {
			if(systemno[i] == false) return i;
		}
		return -1;
	}
	
	class PopupActionListener implements ActionListener {
		public synchronized void actionPerformed(ActionEvent ae) {
			
			// Template written to bytes 6 to 12 of each generated type-6 line via overwrite(...,
			// data, 6, data.length, 0).
			byte[] data = {0x00,
						   0x00,
						   0x3C,	0x00, 0x00,
						   0x00,
						   (byte) 0xFC,
						   };
			int position = textPane.getCaretPosition();
			String actioncmd = ae.getActionCommand();
			
			
			// Every block whose begin lies in fcd's edit range becomes type 0 with a zeroed
			// belong, wherever the caret is.
			if(actioncmd.equals("AllUnused")) {
				for(int i=0;i<blocks.length;i++) {
					if(fcd.beginEditArea <= blocks[i].begin && blocks[i].begin <= fcd.endEditArea) {
						blocks[i].setBelong(new byte[4]);
						blocks[i].setBlockType((byte) 0);
						blocks[i].editflag = true;
					}
				}
				fcd.editflag = true;
			} else {
				// Type 9 remains for "Area" and for any command not matched below.
				int type = 9;
				if(actioncmd.equals("onlyArea")) {
					type = 4;
				} else if(actioncmd.equals("onlyService")) {
					type = 5;
				} else if(actioncmd.equals("UserData")) {
					type = 6;
				} else if(actioncmd.equals("Unused")) {
					// A type-1 block stays type 1, so the scan below still finds it as the start
					// of its group.
					if(blocks[getLineNumber(position)].getBlockType() == 1) {
						type = 1;
					} else type = 0;
				} else if(actioncmd.equals("autoArea")) {
					type = 4;
				} else if(actioncmd.equals("autoService")) {
					type = 5;
				} else if(actioncmd.equals("System")) {
					// A system group spans six lines, so the last must begin within the edit area;
					// with no free number the command stops before any change.
					if(blocks[getLineNumber(position) + 5].begin > fcd.endEditArea) return;
					if(getFreeSystemNo() == -1) {
						System.out.println(Resource.getString("FC_ERR_NO_MORE_DIVIDE_SYSTEM"));
						return;
					}
					type = 1;
				} else if(actioncmd.equals("Area")) {
					
				}
	
				int lineno = getLineNumber(position);
				// The caret's block always gets the chosen type and a zeroed belong; the branches
				// below then shape the lines after it.
				blocks[lineno].setBelong(new byte[4]);
				blocks[lineno].setBlockType((byte) type);
				blocks[lineno].editflag = true;
				fcd.editflag = true;
				if(actioncmd.equals("autoArea")) {
					
					// Worked case: start 0x00001000, end 0 and size 0 become end 0x00001002 and
					// size 2. The next line then gets 00 00 10 20, which is also copied into LID
					// for the type-6 line at lineno + 2.
					if(blocks[lineno + 2].begin <= fcd.endEditArea) {
						byte buf[] = getLabelData(lineno);
						byte LID[] = new byte[4];
						long StartPoint = byte2long(buf, 0, 4);
						long EndPoint = byte2long(buf, 6, 4);
						long areasize = byte2long(buf, 10, 2);
						
						// The end is raised to start + 2 only when it is lower and that sum stays
						// below 0xFFFFFFFE.
						if(StartPoint + 2 < 0xFFFFFFFEL &&  EndPoint < StartPoint + 2) {
							setBytes(StartPoint + 2, buf, 6, 4);					/** 終了点を指定 */
						}
						
						if(areasize < 2) setBytes(2, buf, 10, 2);					/** 区画サイズ */
						overwrite(lineno, buf, 0, 12, 0);
						// 0x20 is set after the caret line is written, so only the copies on later
						// lines carry it.
						buf[3] |= 0x20;
						overwrite(lineno + 1, buf, 0, 4, 0);
						overwrite(lineno + 2, data, 6, data.length, 0);
						
						
						System.arraycopy(buf, 0, LID, 0, LID.length);
						blocks[lineno + 1].setBelong(new byte[4]);
						blocks[lineno + 2].setBelong(LID);
						blocks[lineno + 1].setBlockType((byte) 5);
						blocks[lineno + 2].setBlockType((byte) 6);
						blocks[lineno + 1].editflag = true;
						blocks[lineno + 2].editflag = true;
					}
				} else if(actioncmd.equals("autoService")) {
					// Needs three following lines in the edit area: lineno + 1 gets the caret
					// line's first four bytes with 0x20 set in the fourth, lineno + 2 gets the
					// template with that value as belong, and lineno + 3 becomes type 6 with a
					// zeroed belong.
					if(blocks[lineno + 3].begin <= fcd.endEditArea) {
						byte buf[] = getLabelData(lineno);
						byte LID[] = new byte[4];
						buf[3] |= 0x20;
						overwrite(lineno + 1, buf, 0, 4, 0);
						overwrite(lineno + 2, data, 6, data.length, 0);
						
						System.arraycopy(buf, 0, LID, 0, LID.length);
						blocks[lineno + 1].setBelong(new byte[4]);
						blocks[lineno + 2].setBelong(LID);
						blocks[lineno + 3].setBelong(new byte[4]);
						blocks[lineno + 1].setBlockType((byte) 5);
						blocks[lineno + 2].setBlockType((byte) 6);
						blocks[lineno + 3].setBlockType((byte) 6);
						blocks[lineno + 1].editflag = true;
						blocks[lineno + 2].editflag = true;
						blocks[lineno + 3].editflag = true;
					}
				} else if(actioncmd.equals("System")) {
					if(blocks[lineno + 5].begin <= fcd.endEditArea) {
						/** 空き番号を設定 */
						int systemno = getFreeSystemNo();
						// The same LID array goes to the first three lines; marking lineno + 2 as
						// type 3 makes getFreeSystemNo treat this number as taken.
						byte[] LID = new byte[] {(byte) systemno, 0, 0, 0};
						blocks[lineno].setBelong(LID);
						blocks[lineno+1].setBelong(LID);
						blocks[lineno+1].setBlockType((byte) 2);
						blocks[lineno+1].editflag = true;
						blocks[lineno+2].setBelong(LID);
						blocks[lineno+2].setBlockType((byte) 3);
						blocks[lineno+2].editflag = true;
						// Read with the autoArea offsets, these bytes give start 0, end 0xFFFE and
						// size 2.
						byte[] rfparam = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 
							(byte) 0xFF, (byte) 0xFE, 0x00, 0x02, 0x00, 0x00, 0x00, 0x00};
						overwrite(lineno + 3, rfparam, 0, rfparam.length, 0);
						
						blocks[lineno+3].setBelong(new byte[4]);
						blocks[lineno+3].setBlockType((byte) 4);
						blocks[lineno+3].editflag = true;
						// Reads back the line just written, so its first four bytes 00 00 00 00
						// become 00 00 00 20 on lineno + 4.
						byte data2[] = getLabelData(lineno+3);
						data2[3] |= 0x20;
						overwrite(lineno + 4, data2, 0, 4, 0);
						
						blocks[lineno+4].setBelong(new byte[4]);
						blocks[lineno+4].setBlockType((byte) 5);
						blocks[lineno+4].editflag = true;
						
						overwrite(lineno + 5, data, 6, data.length, 0);
						blocks[lineno+5].setBelong(new byte[4]);
						blocks[lineno+5].setBlockType((byte) 6);
						blocks[lineno+5].editflag = true;
					} /** システムコード自動生成終わり　*/
				} else if(actioncmd.equals("Unused")) {
					/** 未使用にすると行をさぐるようになる */
					if(lineno - 5 >= 0) {
						for(int i=lineno;i>=lineno-5;i--) {
				 			if(blocks[i].getBlockType() == 1) {
				 				for(int j=i;j<=i+5;j++) {
				 					if(j < blocks.length && blocks[j].begin <= fcd.endEditArea) {
				 						blocks[j].setBlockType((byte) 0);
				 						blocks[j].setBelong(new byte[4]);
				 						blocks[j].editflag = true;
				 					}
				 				}
								break;
				 			}
						}
					}
				}
			}
			// Labels are recolored after types change; the caret then jumps 57 characters forward,
			// or back when forward would pass the end, before being restored.
			fcColor.coloring(labels);
			int number = position + 57 > textPane.getDocument().getLength() ? position - 57 : position + 57;

			textPane.setCaretPosition(number);
			textPane.setCaretPosition(Math.min(position+1, textPane.getDocument().getLength()));
			// The caret ends at position, with one character selected from position + 1, or none
			// at the end of the text.
			textPane.moveCaretPosition(position);
		}
	}
	
	/**
	 * The area submenu holds indices 0 and 1, the service submenu 2 and 3.
	 */
	private JMenuItem[] subMenuItem;
}
