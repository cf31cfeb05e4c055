/*
 * Builds the tree's context menu: an add submenu holding area and service items, plus a separate
 * delete item, all routed to one NodeCodeTreeAction by their action commands. setMenuEnabled maps
 * the POPUP_MENU constants onto those items so NodeCodeTree.showPopupMenu can switch parts on and
 * off before showing it.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.Resource;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class NodeCodeTreePopup extends JPopupMenu{
	// ポップアップメニュー
	static final int POPUP_MENU_ADD = 0;
	static final int POPUP_MENU_DEL = 1;

	static final int POPUP_MENU_ADD_AREA = 10;
	static final int POPUP_MENU_ADD_SERVICE = 11;
	
	static final int POPUP_MENU_ALL = 100;

	// ポップアップメニューアイテム(SubMenu)
	static final int POPUP_ITEM_AREA  = 0;
	static final int POPUP_ITEM_SERVICE = 1;
	
	private JMenu popupMenuAdd;
	private JMenuItem popupMenuDel;
	private JMenuItem subMenuItem[];

	public NodeCodeTreePopup(NodeCodeTree tree){
		// One action instance, holding the tree, serves all three items.
		NodeCodeTreeAction popupAction = new NodeCodeTreeAction(tree);

		popupMenuAdd = new JMenu(Resource.getString("FCH_POPUP_ADD_NODE"));
		subMenuItem = new JMenuItem[2];
		subMenuItem[POPUP_ITEM_AREA] = new JMenuItem(Resource.getString("FCH_POPUP_ITEM_AREA"));
		subMenuItem[POPUP_ITEM_AREA].setActionCommand(NodeCodeTreeAction.ACTCMD_ADD_AREA);
		subMenuItem[POPUP_ITEM_AREA].addActionListener(popupAction);
		subMenuItem[POPUP_ITEM_SERVICE] = new JMenuItem(Resource.getString("FCH_POPUP_ITEM_SERVICE"));
		subMenuItem[POPUP_ITEM_SERVICE].setActionCommand(NodeCodeTreeAction.ACTCMD_ADD_SERVICE);
		subMenuItem[POPUP_ITEM_SERVICE].addActionListener(popupAction);
		popupMenuAdd.add(subMenuItem[POPUP_ITEM_AREA]);
		popupMenuAdd.add(subMenuItem[POPUP_ITEM_SERVICE]);

		popupMenuDel = new JMenuItem(Resource.getString("FCH_POPUP_DEL_NODE"));
		popupMenuDel.setActionCommand(NodeCodeTreeAction.ACTCMD_DEL_NODE);
		popupMenuDel.addActionListener(popupAction);

		this.add(popupMenuAdd);
		this.add(popupMenuDel);
	}

	/** 指定したメニュー項目の使用可／不可を設定する。 */
	public void setMenuEnabled(int menu,boolean enabled){
		// Disabling POPUP_MENU_ADD greys the submenu but leaves its items' own flags as they were;
		// an unknown value changes nothing, and POPUP_MENU_ALL sets all four.
		if(menu == POPUP_MENU_ADD){
			popupMenuAdd.setEnabled(enabled);
		}
		else if(menu == POPUP_MENU_DEL)
			popupMenuDel.setEnabled(enabled);
		else if(menu == POPUP_MENU_ADD_AREA)
			subMenuItem[POPUP_ITEM_AREA].setEnabled(enabled);
		else if(menu == POPUP_MENU_ADD_SERVICE)
			subMenuItem[POPUP_ITEM_SERVICE].setEnabled(enabled);
		else if(menu == POPUP_MENU_ALL){
			popupMenuAdd.setEnabled(enabled);
			popupMenuDel.setEnabled(enabled);
			subMenuItem[POPUP_ITEM_AREA].setEnabled(enabled);
			subMenuItem[POPUP_ITEM_SERVICE].setEnabled(enabled);
		}
	}
}
