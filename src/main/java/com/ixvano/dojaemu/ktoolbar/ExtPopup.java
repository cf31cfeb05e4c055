/*
 * Popup menu whose helpers create a menu item from a label, attach the listener and append the
 * item.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class ExtPopup extends JPopupMenu {
	void add(String name, ActionListener listener) {
		JMenuItem item = new JMenuItem(name);
		item.addActionListener(listener);
		add(item);
	}

	/**
	 * Without an explicit command, a JMenuItem reports its label text as the action command, so
	 * this variant lets listeners tell items apart independently of the label.
	 */
	void add(String name, String cmd, ActionListener listener) {
		JMenuItem item = new JMenuItem(name);
		item.setActionCommand(cmd);
		item.addActionListener(listener);
		add(item);
	}

}
