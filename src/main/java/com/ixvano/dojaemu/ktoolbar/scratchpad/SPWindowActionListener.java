/*
 * Routes each button's action command to the matching SPWindow method, and any command not
 * matched, including "exit", closes the window through exit.
 */
package com.ixvano.dojaemu.ktoolbar.scratchpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SPWindowActionListener implements ActionListener{

	private SPWindow spWindow;

	SPWindowActionListener(SPWindow spWindow){
		this.spWindow = spWindow;
	}

	public void actionPerformed(ActionEvent ae) {
		String cmd = ae.getActionCommand();

		if (cmd.equals("read")){
			spWindow.read();
		} else if (cmd.equals("delete")){
			spWindow.delete();
		} else if (cmd.equals("next")){
			spWindow.next();
		} else if (cmd.equals("previous")){
			spWindow.previous();
		} else {
			spWindow.exit();
		}
	}
}
