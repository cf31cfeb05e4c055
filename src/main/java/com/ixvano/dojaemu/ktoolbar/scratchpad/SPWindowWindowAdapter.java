/*
 * Hands the window-closing event to the SPWindow given at construction by calling its exit method.
 */
package com.ixvano.dojaemu.ktoolbar.scratchpad;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Routes closing the scratchpad window through exit.
 */
class SPWindowWindowAdapter extends WindowAdapter {
	private SPWindow spWindow;

	SPWindowWindowAdapter(SPWindow spWindow) {
		this.spWindow = spWindow;
	}

	public void windowClosing(WindowEvent e) {
		spWindow.exit();
	}
}
