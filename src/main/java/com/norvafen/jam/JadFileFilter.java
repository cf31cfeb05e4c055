/*
 * Lets a Swing file chooser show only directories and files ending in .jad, ignoring case, with a
 * localized description.
 */
package com.norvafen.jam;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class JadFileFilter extends FileFilter{
//	- Description -------------------------------------------------- FileFilter
  public String getDescription() {
      return Jam.getString("s_chooserDesc");
  }
	public boolean accept(File f) { 
    return (f.getName().toLowerCase().endsWith(".jad") || f.isDirectory() );
  }
}
