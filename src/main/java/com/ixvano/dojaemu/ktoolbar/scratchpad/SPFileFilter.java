package com.ixvano.dojaemu.ktoolbar.scratchpad;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Lets the file chooser show directories and scratchpad files (*.sp).
 */
class SPFileFilter extends FileFilter {
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".sp");
	}

	public String getDescription() {
		return "Scratchpad (*.sp)";
	}
}
