/*
 * Forwards a window-closing event to its dialog, but only when that dialog is the source and
 * reports closing enabled.
 */
package com.norvafen.jam;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter extends WindowAdapter {

	private final DeviceControlDialog target;

	public void windowClosing(WindowEvent windowevent) {
		if (windowevent.getSource() == target && target.isCloseEnabled())
			target.onWindowClosing(windowevent);
	}

	WindowCloseAdapter(DeviceControlDialog closecontroller) {
		target = closecontroller;
	}
}
