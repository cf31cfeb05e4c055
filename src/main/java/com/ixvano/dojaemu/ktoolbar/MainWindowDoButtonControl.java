/*
 * Wraps the main window in a DoButtonControlExecWait and calls start on a new DoButtonControl
 * built from it.
 */
package com.ixvano.dojaemu.ktoolbar;

/**
 * A button control thread start class
 * 
 */
public class MainWindowDoButtonControl {

	/**
	 * The private constructor stops instances, so callers use the static start method.
	 */
	private MainWindowDoButtonControl() {
	}

	public static void start(MainWindow mainWindow) {
		DoButtonControlExecWait execWait = new DoButtonControlExecWait(
				mainWindow);
		(new DoButtonControl(execWait)).start();
	}

}
