package com.norvafen.jam;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Destroys the IME process when the window closes and exits on closing.
 */

final class ExitWindowAdapter extends WindowAdapter {

	public void windowClosing(WindowEvent pInEvent) {
		System.setSecurityManager(new SecurityManager());
	
		// Destroys the external IME process before exiting, since System.exit does not end child
		// processes.
		if (Jam.getImeProcess() != null) {
			Jam.getImeProcess().destroy();
		}
	
		System.exit(0);
	}

	@Override
	public void windowClosed(WindowEvent pInEvent) {
		// Also covers windows closed by dispose(), which do not pass through windowClosing.
		if (Jam.getImeProcess() != null) {
			Jam.getImeProcess().destroy();
		}	
	}
}
