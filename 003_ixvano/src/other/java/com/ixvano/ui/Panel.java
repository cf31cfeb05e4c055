/*
 * A Frame subclass that adds components and sets focus, layout, component, key and soft-key
 * listeners plus a title. It overrides Frame.setBackground. Every setter body is empty, and
 * getFocusManager returns null.
 */
package com.ixvano.ui;

public class Panel extends Frame {
	public void add(Component comp) {
	}

	public FocusManager getFocusManager() {
		return null;
	}

	public void setFocusManager(FocusManager fm) {
	}

	public void setBackground(int color) {
	}

	public void setComponentListener(ComponentListener listener) {
	}

	public void setKeyListener(KeyListener listener) {
	}

	public void setLayoutManager(LayoutManager layout) {
	}

	public void setSoftKeyListener(SoftKeyListener listener) {
	}

	public void setTitle(String title) {
	}
}
