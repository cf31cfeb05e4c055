/*
 * A frame whose window listener ends the process on closing.
 */
package com.norvafen.jam;

import javax.swing.JFrame;

class MainFrame2 extends JFrame {
	public MainFrame2() {
		addWindowListener(new ExitWindowAdapter());
	}
}
