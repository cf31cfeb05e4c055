/*
 * Base type for on-screen widgets, with position, size, colour, font and visibility accessors.
 * getHeight and getWidth are final, so subclasses cannot override them, and every getter returns
 * 0.
 */
package com.ixvano.ui;

public abstract class Component {
	public final int getHeight() {
		return 0;
	}

	public final int getWidth() {
		return 0;
	}
	public int getX() {
		return 0;
	}

	public int getY() {
		return 0;
	}

	public void setBackground(int color) {
	}

	public void setForeground(int color) {
	}

	public void setLocation(int x, int y) {
	}

	public void setSize(int width, int height) {
	}

	public void setFont(Font font) {
	}

	protected void setSize0(int width, int height) {
	}

	public void setVisible(boolean isVisible) {
	}
}
