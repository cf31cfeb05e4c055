/*
 * Builds the right-click menu for the node-code tree and lets callers show, hide, enable or
 * disable its entries by integer code. The constructor creates one NodeCodeTreeAction for the
 * given tree and attaches it to all five items. Each item carries the action command that selects
 * a branch in that listener. In order, the menu holds an add submenu with area and service items,
 * a delete-node item, and the divide and delete system-code items.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.Resource;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class NodeCodeTreePopup extends JPopupMenu {
	/**
	 * Codes accepted by setMenuEnabled and setMenuVisible: 0 and 1 address the add submenu and the
	 * delete item, 10 to 13 address single items, and 101 and 102 address groups of items.
	 */
	static final int POPUP_MENU_ADD 		= 0;
	static final int POPUP_MENU_DEL 		= 1;
	static final int POPUP_MENU_ADD_AREA 	= 10;
	static final int POPUP_MENU_ADD_SERVICE = 11;
	static final int POPUP_MENU_DIV_SYSTEM 	= 12;
	static final int POPUP_MENU_DEL_SYSTEM 	= 13;
	static final int POPUP_MENU_ALL 		= 100;
	static final int POPUP_MENU_NODE 		= 101;
	static final int POPUP_MENU_SYSTEM		= 102;
	/**
	 * Indexes into subMenuItem that match the order in which the constructor fills that array,
	 * with area at 0 and service at 1.
	 */
	static final int POPUP_ITEM_AREA 		= 0;
	static final int POPUP_ITEM_SERVICE 	= 1;
	//
	private JMenu popupMenuAdd;
	/**
	 * sysMenuItem holds divide at index 0 and delete at index 1, which the methods below address
	 * with literal indexes.
	 */
	private JMenuItem popupMenuDel,  subMenuItem[],  sysMenuItem[];
	//
	public NodeCodeTreePopup(NodeCodeTree tree) {
		// One listener serves every item and tells them apart only by their action command.
		NodeCodeTreeAction action = new NodeCodeTreeAction(tree); 
		// 子ノードの追加
		popupMenuAdd = new JMenu(Resource.getString("FCH_POPUP_ADD_NODE"));
			subMenuItem = new JMenuItem[2];
			subMenuItem[0] = new JMenuItem(Resource.getString("FCH_POPUP_ITEM_AREA"));
			subMenuItem[0].setActionCommand(NodeCodeTreeAction.ACTCMD_ADD_AREA);
			subMenuItem[0].addActionListener(action);
			subMenuItem[1] = new JMenuItem(Resource.getString("FCH_POPUP_ITEM_SERVICE"));
			subMenuItem[1].setActionCommand(NodeCodeTreeAction.ACTCMD_ADD_SERVICE);
			subMenuItem[1].addActionListener(action);
			popupMenuAdd.add(subMenuItem[0]);
			popupMenuAdd.add(subMenuItem[1]);
		//
		sysMenuItem = new JMenuItem[2];
		sysMenuItem[0] = new JMenuItem(Resource.getString("FCH_POPUP_DIV_SYSTEM"));
		sysMenuItem[0].setActionCommand(NodeCodeTreeAction.ACTCMD_DIV_SYSTEM);
		sysMenuItem[0].addActionListener(action);
		sysMenuItem[1] = new JMenuItem(Resource.getString("FCH_POPUP_DEL_SYSTEM"));
		sysMenuItem[1].setActionCommand(NodeCodeTreeAction.ACTCMD_DEL_SYSTEM);
		sysMenuItem[1].addActionListener(action);
		//
		popupMenuDel = new JMenuItem(Resource.getString("FCH_POPUP_DEL_NODE"));
		popupMenuDel.setActionCommand(NodeCodeTreeAction.ACTCMD_DEL_NODE);
		popupMenuDel.addActionListener(action);
		//
		add(popupMenuAdd);
		add(popupMenuDel);
		add(sysMenuItem[0]);
		add(sysMenuItem[1]);
	}
	//
	public void setMenuEnabled(int menu, boolean en) {
		// A code matched by no branch leaves every item unchanged.
		if (menu == POPUP_MENU_ADD) {
			popupMenuAdd.setEnabled(en);
		} else if (menu == POPUP_MENU_DEL) {
			popupMenuDel.setEnabled(en);
		} else if (menu == POPUP_MENU_ADD_AREA) {
			subMenuItem[POPUP_ITEM_AREA].setEnabled(en);
		} else if (menu == POPUP_MENU_ADD_SERVICE) {
			subMenuItem[POPUP_ITEM_SERVICE].setEnabled(en);
		} else if (menu == POPUP_MENU_NODE) {
			// POPUP_MENU_NODE covers the add submenu, the delete item and both add items, so
			// toggling it also sets the items inside the submenu.
			popupMenuAdd.setEnabled(en);
			popupMenuDel.setEnabled(en);
			subMenuItem[POPUP_ITEM_AREA].setEnabled(en);
			subMenuItem[POPUP_ITEM_SERVICE].setEnabled(en);
		} else if (menu == POPUP_MENU_DIV_SYSTEM) {
			sysMenuItem[0].setEnabled(en);
		} else if (menu == POPUP_MENU_DEL_SYSTEM) {
			sysMenuItem[1].setEnabled(en);
		} else if (menu == POPUP_MENU_SYSTEM) {
			// POPUP_MENU_SYSTEM toggles both system-code items together.
			sysMenuItem[0].setEnabled(en);
			sysMenuItem[1].setEnabled(en);
		}
	}
	//
	public void setMenuVisible(int menu, boolean en) {
		// Takes the same codes as setMenuEnabled but changes visibility, so hidden items also drop
		// out of the popup layout.
		if (menu == POPUP_MENU_ADD) {
			popupMenuAdd.setVisible(en);
		} else if (menu == POPUP_MENU_DEL) {
			popupMenuDel.setVisible(en);
		} else if (menu == POPUP_MENU_ADD_AREA) {
			subMenuItem[POPUP_ITEM_AREA].setVisible(en);
		} else if (menu == POPUP_MENU_ADD_SERVICE) {
			subMenuItem[POPUP_ITEM_SERVICE].setVisible(en);
		} else if (menu == POPUP_MENU_NODE) {
			popupMenuAdd.setVisible(en);
			popupMenuDel.setVisible(en);
			subMenuItem[POPUP_ITEM_AREA].setVisible(en);
			subMenuItem[POPUP_ITEM_SERVICE].setVisible(en);
		} else if (menu == POPUP_MENU_DIV_SYSTEM) {
			sysMenuItem[0].setVisible(en);
		} else if (menu == POPUP_MENU_DEL_SYSTEM) {
			sysMenuItem[1].setVisible(en);
		} else if (menu == POPUP_MENU_SYSTEM) {
			sysMenuItem[0].setVisible(en);
			sysMenuItem[1].setVisible(en);
		}
	}
}
