/*
 * Extends Frame with methods for adding components, focus, layout, title and listeners, each with
 * an empty body; setBackground and setSoftLabelVisible override Frame's methods, which are also
 * empty.
 */
package com.ixvano.ui;

/**
 * パネルクラス
 *
 *
 */
public class Panel extends Frame {
	public void add(Component component) {};
	public FocusManager getFocusManager() { return null; };
	public void setFocusManager(FocusManager manager) {};
	public void setBackground(int color) {};
	public void setComponentListener(ComponentListener listener) {};
	public void setKeyListener(KeyListener listener) {};
	public void setLayoutManager(LayoutManager manager) {};
	public void setSoftLabelVisible(boolean visible) {};
	public void setSoftKeyListener(SoftKeyListener listener) {};
	public void setTitle(String title) {};
}
