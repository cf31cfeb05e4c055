/*
 * Abstract drawable Frame: subclasses must implement paint(Graphics). repaint, processEvent,
 * keypad queries and IME hooks have empty or zero defaults, and getGraphics returns null.
 */
package com.ixvano.ui;

public abstract class Canvas extends Frame {
	/**
	 * Two IME outcome codes, 0 and 1, named for a committed or cancelled input session.
	 */
	public static final int IME_COMMITTED = 0;
	public static final int IME_CANCELED  = 1;

	public Graphics getGraphics() {
		return null;
	}

	public abstract void paint(Graphics g);

	public void repaint() {
	}

	public void repaint(int x, int y, int w, int h) {
	}

	public void processEvent(int type, int param) {
	}

	public int getKeypadState() {
		return 0;
	}

	public int getKeypadState(int mode) {
		return 0;
	}

	public void imeOn(String title, int length, int sizeLimit) {
	}

	public void imeOn(String title, int length, int sizeLimit, int inputType) {
	}

	public void processIMEEvent(int ime, String text) {
	}
}
