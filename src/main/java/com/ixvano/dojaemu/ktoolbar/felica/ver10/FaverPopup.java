/*
 * Builds a block-type submenu of five items that share one listener; the listener rewrites the
 * type of entries in the inherited blocks array and then recolors the view. Area, Service,
 * UserData and Unused change only the block on the caret's line. AllUnused resets every block
 * whose begin lies inside fcd's edit range. Both paths set belong to two zero bytes and mark the
 * block and fcd as edited. Afterwards the caret is moved so that the new colors are shown.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver10;

import com.ixvano.dojaemu.ktoolbar.Resource;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipViewPopup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

public class FaverPopup extends FaverChipViewPopup{
	/**
	 * Any index other than MENUITEM_ALL is used directly, so it must lie within popupItem's five
	 * slots.
	 */
	public void setMenuItemEnabled(int item_index,boolean enable){
		if(item_index==MENUITEM_ALL){
			for(int i=0; i<=MENUITEM_ALLUNUSED;i++){
				popupItem[i].setEnabled(enable);
			}
		}else{
			popupItem[item_index].setEnabled(enable);
		}
	}

	public void setPopupMenuVisible(boolean status){
		popupMenu.setPopupMenuVisible(status);
	}

	public FaverPopup(){
		JSeparator separator;

		separator = new JSeparator();

		popupMenu = new JMenu(Resource.getString("MENU_CHANGE_BLOCK_TYPE"));
		// One slot per MENUITEM constant used below.
		popupItem = new JMenuItem[5];
		popupItem[MENUITEM_AREA] = new JMenuItem(Resource.getString("MENU_CHANGE_AREA"));
		popupItem[MENUITEM_SERVICE] = new JMenuItem(Resource.getString("MENU_CHANGE_SERVICE"));
		popupItem[MENUITEM_DATA] = new JMenuItem(Resource.getString("MENU_CHANGE_USERDATA"));
		popupItem[MENUITEM_UNUSED] = new JMenuItem(Resource.getString("MENU_CHANGE_UNUSED"));
		popupItem[MENUITEM_ALLUNUSED] = new JMenuItem(Resource.getString("MENU_CHANGE_ALLUNUSED"));

		// The listener compares these strings to choose the new type.
		popupItem[MENUITEM_AREA].setActionCommand("Area");
		popupItem[MENUITEM_SERVICE].setActionCommand("Service");
		popupItem[MENUITEM_DATA].setActionCommand("UserData");
		popupItem[MENUITEM_UNUSED].setActionCommand("Unused");
		popupItem[MENUITEM_ALLUNUSED].setActionCommand("AllUnused");

		ActionListener listener;
		listener = new PopupActionListener();
		popupItem[MENUITEM_AREA].addActionListener(listener);
		popupItem[MENUITEM_SERVICE].addActionListener(listener);
		popupItem[MENUITEM_DATA].addActionListener(listener);
		popupItem[MENUITEM_UNUSED].addActionListener(listener);
		popupItem[MENUITEM_ALLUNUSED].addActionListener(listener);

		popupMenu.add(popupItem[MENUITEM_AREA]);
		popupMenu.add(popupItem[MENUITEM_SERVICE]);
		popupMenu.add(popupItem[MENUITEM_DATA]);
		popupMenu.add(popupItem[MENUITEM_UNUSED]);
		popupMenu.add(separator);
		popupMenu.add(popupItem[MENUITEM_ALLUNUSED]);

		add(popupMenu);
	}

	class PopupActionListener implements ActionListener{
		/**
		 * Synchronized on the single shared listener, so actions from different items run one at a
		 * time.
		 */
		public synchronized void actionPerformed(ActionEvent e){
			int caretPos;
			// blockType stays 9 only when the command matches none of the four names tested below.
			int i, blockType = 9;

			caretPos = textPane.getCaretPosition();

			String command;
			command = e.getActionCommand();

			if(command.equals("AllUnused")){
				for(i=0; i<blocks.length; i++){
					// The range test is inclusive at both ends: a block beginning exactly at
					// beginEditArea or endEditArea is reset too.
					if(fcd.beginEditArea<=blocks[i].begin && blocks[i].begin<=fcd.endEditArea){
						blocks[i].setBelong(new byte[2]);
						blocks[i].setBlockType((byte)0);
						blocks[i].editflag = true;
					}
				}
				fcd.editflag = true;
			}else{
				if(command.equals("Area")){
					// Area 4, Service 5, UserData 6 and Unused 0 agree with the BLOCK_DIV codes
					// used for the chip blocks.
					blockType = 4;
				}else if(command.equals("Service")){
					blockType = 5;
				}else if(command.equals("UserData")){
					blockType = 6;
				}else if(command.equals("Unused")){
					blockType = 0;
				}

				//カーソルがある位置の行番号blockIndex
				int  blockIndex = getLineNumber(caretPos);

				//blockIndexにあるブロックの編集
				blocks[blockIndex].setBelong(new byte[2]);
				blocks[blockIndex].setBlockType((byte)blockType);
				blocks[blockIndex].editflag = true;
				fcd.editflag = true;
			}
			//ブロックの色付け
			fcColor.coloring(labels);
			//カーソル位置を変更することで色を反映させる
			if((caretPos + 57) > textPane.getDocument().getLength()){
				textPane.setCaretPosition(caretPos - 57);
			}else{
				textPane.setCaretPosition(caretPos + 57);
			}
			// Setting the caret to caretPos+1 and then moving it to caretPos leaves one character
			// selected at the original position, or none when it sits at the end of the text.
			textPane.setCaretPosition(Math.min(caretPos + 1, textPane.getDocument().getLength()));
			textPane.moveCaretPosition(caretPos);
		}
	}
}
