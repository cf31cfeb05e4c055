/*
 * Frame that holds an array of Components with a separate count, a title, listeners for component,
 * soft key and key events, a FocusManager and an AbstractLayout. Key input comes in through
 * processEvent, fireKeyEvent and fireSoftKeyEvent. A static nested MoveCursorThread keeps a
 * reference to its Panel and a direction, alongside the panel's cursorLock and cursorThreadRun
 * flag.
 */
package com.ixvano.ui;

public class Panel extends Frame {

	/**
	 * Reading Graphics.silver here initializes Graphics, and with it the native color lookup, when
	 * Panel is initialized.
	 */
	private static final int TITLE_COLOR = Graphics.silver;
	/**
	 * Copied from Font.defaultHeight once, at class initialization.
	 */
	private static final int SCROLL_HEIGHT = Font.defaultHeight ;

	/**
	 * Array and count are separate fields, so the array length and the number of components are
	 * separate values.
	 */
	Component[] components;
	int num_components;
	private String title;

	private ComponentListener componentListener;
	private SoftKeyListener softKeyListener;
	private KeyListener keyListener;

	FocusManager focusManager;
	AbstractLayout layoutManager;

	Font initFont;

	/**
	 * Margins and positions start at 1 and at 0.
	 */
	int x_margin = 1;
	int y_margin = 1;

	int xpos;
	int ypos;

	int y0;

	boolean needFullPaint = true;

	boolean canScroll = false;

	/**
	 * A fresh lock object per panel, paired with cursorThreadRun, which starts false.
	 */
	private Object cursorLock = new Object();
	private boolean cursorThreadRun = false;

	public Panel() {
	}

	Panel(Frame frame) {
		super(frame);
	}

	public void setTitle(String title) {
	}

	int getViewHeight() {
		return 0;
	}

	public void setBackground(int rgb) {
	}

	public void add(Component c) {
	}

	private int getVisibility(Component c) {
		return 0;
	}

	public void setComponentListener(ComponentListener l) {
	}

	public void setSoftKeyListener(SoftKeyListener l) {
	}

	public void setKeyListener(KeyListener l) {
	}

	public void setFocusManager(FocusManager f) {
	}

	public FocusManager getFocusManager() {
		return null;
	}

	/**
	 * Accepts a LayoutManager, while the field it relates to is an AbstractLayout, which
	 * HTMLLayout extends.
	 */
	public void setLayoutManager(LayoutManager layoutmgr) {
	}

	public void setSoftLabel(int softKey, String label) {
	}

	public final int getHeight() {
		return 0;
	}

	void setLogicalHeight(int h) {
	}

	void layout() {
	}

	private int getFocusedIndex() {
		return 0;
	}

	synchronized Component getFocusedComponent() {
		return null;
	}

	void setFocus(Component c) {
	}

	void ensureVisible(Component c) {
	}

	Component getComponent(int i) {
		return null;
	}

	synchronized int getComponentIndex(Component c) {
		return 0;
	}

	void fireKeyEvent(int key, int type) {
	}

	void fireSoftKeyEvent(int key, int type) {
	}

	boolean offScreen(Component c) {
		return false;
	}

	void paint(Graphics g) {
	}

	void moveCursor(int direction) {

	}

	void processEvent(int key, int eventType) {
	}

	void fireComponentEvent(Component c, int type, int param) {
	}

	/**
	 * Static nested class, so it reaches its Panel only through the panel field set in the
	 * constructor.
	 */
	private static class MoveCursorThread extends Thread {

		private int moveDirection;
		private int moveKey1;
		private int moveKey2;

		private final Panel panel;

		MoveCursorThread(Panel parent, int d) {
			panel = parent;
		}

		public void run() {
		}
	}

}
