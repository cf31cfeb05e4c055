/*
 * Makes the window's close box run exit(), just like the Close button.
 */
package com.ixvano.dojaemu.ktoolbar.adfcheck;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AdfCheckWindowWindowAdapter extends WindowAdapter {
	private AdfCheckWindow mainFrame;

	AdfCheckWindowWindowAdapter(AdfCheckWindow mf) {
		mainFrame = mf;
	}

	public void windowClosing(WindowEvent e) {
		mainFrame.exit();
	}
}
