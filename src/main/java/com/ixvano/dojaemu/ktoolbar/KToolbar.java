package com.ixvano.dojaemu.ktoolbar;

import java.io.File;

/**
 * Starts the toolkit: emu.home and jdk.home (the JDK whose javac and jar the build runs) when not
 * given, the native library, then the main window.
 */
public class KToolbar {

	public static void main(String[] args) {
		if (System.getProperty("emu.home") == null) {
			System.setProperty("emu.home", "target" + File.separator + "emuhome");
		}
		if (System.getProperty("jdk.home") == null) {
			System.setProperty("jdk.home", System.getProperty("java.home"));
		}
		System.loadLibrary("KToolbar");
		new MainWindow().start(true);
	}
}
