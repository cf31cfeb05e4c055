/*
 * Maps action commands to AdfCheckWindow calls; any command other than "downLoad" or "adfCheck",
 * including "exit", closes the window through exit().
 */
package com.ixvano.dojaemu.ktoolbar.adfcheck;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdfCheckWindowActionListener implements ActionListener {
	private AdfCheckWindow mainFrame;

	AdfCheckWindowActionListener(AdfCheckWindow win) {
		mainFrame = win;
	}

	public void actionPerformed(ActionEvent ae) {
		String command = ae.getActionCommand();
		if (command.equals("downLoad")) {
			mainFrame.downLoad();
		} else if (command.equals("adfCheck")) {
			mainFrame.adfCheck();
		} else {
			mainFrame.exit();
		}
	}
}
