/*
 * Base window listener that stores the main window and a child window, so that subclasses handling
 * the close event can ask the main window to close that child.
 */
package com.ixvano.dojaemu.ktoolbar.swing;

import com.ixvano.dojaemu.ktoolbar.AbstractWindow2;
import com.ixvano.dojaemu.ktoolbar.MainWindow;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * 基本的なウィンドウアダプタ
 *
 */
public abstract class BasicAbstractWindowWindowListener extends WindowAdapter
{
	private MainWindow parent = null;
	private AbstractWindow2 aw = null;
	public BasicAbstractWindowWindowListener(MainWindow parent, AbstractWindow2 aw)
	{
		this.parent = parent;
		this.aw = aw;
	}
	/**
	 * Hands the stored child to the main window's closeWindow, so the constructor must have
	 * received a non-null parent.
	 */
	public void parentWindowClosing()
	{
		parent.closeWindow(aw);
	}

	public abstract void windowClosing(WindowEvent e);
}
