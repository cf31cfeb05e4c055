/*
 * Focusable list of String or XString items, in one of six modes from SINGLE_SELECT to CHOICE,
 * with a row count, a cursor position, a first visible row and selected indices. Its painting is
 * split into update, paint, paintList and paintListItem. A static nested MoveCursorThread holds
 * the list box and a PopupMenu, beside cursorLock and the cursorThreadRun flag.
 */
package com.ixvano.ui;

import com.ixvano.lang.XString;

import java.util.Vector;

final public class ListBox extends Component implements Interactable {

	/**
	 * Mode codes 0 to 5 passed to the constructors as type.
	 */
	public static final int SINGLE_SELECT = 0;
	public static final int RADIO_BUTTON = 1;
	public static final int CHECK_BOX = 2;
	public static final int NUMBERED_LIST = 3;
	public static final int MULTIPLE_SELECT = 4;
	public static final int CHOICE = 5;

	private int type;
	/**
	 * Separate flag, since only the two-argument constructor takes rows.
	 */
	private boolean rowsSpecified;

	private Object cursorLock = new Object();
	private boolean cursorThreadRun = false;

	int rows;

	Vector items;
	/**
	 * Single and multiple selection state: selectedIndex for one item, selectedItems for several.
	 */
	int selectedIndex;
	int cursorPos;
	/**
	 * First visible row; starts at 0.
	 */
	int startRow = 0;

	Vector selectedItems;
	boolean selecting = false;

	boolean needFullPaint = true;

	/**
	 * Starts at -1, so no cursor position counts as painted yet.
	 */
	int cursorPosPainted = -1;

	Vector capsuledItems;

	public ListBox(int type) {
	}

	public ListBox(int type, int rows) {
	}

	public void setSize(int width, int height) {
	}

	public void setEnabled(boolean b) {
	}

	public void setVisible(boolean b) {
	}

	public void requestFocus() {
	}

	public void setItems(String[] strarray) {
	}

	/**
	 * XString overloads sit beside every String item method, and getXItem returns the XString
	 * form.
	 */
	public void setItems(XString[] strarray) {
	}

	public void append(String str) {
	}

	public void append(XString xstr) {
	}

	private void appendItem(String str) {
	}

	private void appendItem(XString xstr) {
	}

	public void removeAll() {
	}

	public int getItemCount() {
		return 0;
	}

	public String getItem(int x) {
		return null;
	}

	public XString getXItem(int x) {
		return null;
	}

	public void select(int index) {
	}

	/**
	 * Package-private forms of select and deselect, beside the public ones.
	 */
	void selectIndex(int index) {
	}

	public void deselect(int index) {
	}

	void deselectIndex(int index) {
	}

	public boolean isIndexSelected(int index) {
		return false;
	}

	public int getSelectedIndex() {
		return 0;
	}

	public void setFont(Font font) {
	}

	public void setLocation(int x, int y) {
	}

	boolean processEvent(int key, int eventType) {
		return false;
	}

	void moveCursor(int i) {
	}

	void ensureVisible(int cursorPos) {
	}

	void layout() {
	}

	void update(Graphics g) {
	}

	void paint(Graphics g) {
	}

	void paintListItem(Graphics g, int index, int x, int y, int width, int height) {
	}

	void paintList(Graphics g, int x, int y, int ypos) {
	}

	/**
	 * Static nested class holding its ListBox explicitly, plus a PopupMenu given at construction.
	 */
	private static class MoveCursorThread extends Thread {

		private int moveDirection;
		private int moveKey1;
		private int moveKey2;

		private final ListBox listBox;
		private PopupMenu popMenu;

		MoveCursorThread(ListBox parent, int direction, PopupMenu popMenu) {
			listBox = parent;
		}

		public void run() {
		}
	}
}
