/*
 * Component implementing Interactable for a text field sized by columns, rows and display rows,
 * constructed from either a String or an XString. It keeps the text as a String alongside an
 * inXString reference, the input mode, an editable flag, an eight-int brPos array with brCount,
 * and several flags. The native editText takes the text, an extent and a mode, and getEditedText
 * returns the result as bytes.
 */
package com.ixvano.ui;

import com.ixvano.lang.XString;

public final class TextBox extends Component implements Interactable {

    /**
     * Input modes NUMBER 0, ALPHA 1 and KANA 2 form a separate set from the display modes
     * DISPLAY_ANY 0 and DISPLAY_PASSWORD 1. The same int can mean either, so the method that
     * receives it decides the meaning.
     */
    public static final int NUMBER = 0;
    public static final int ALPHA = 1;
    public static final int KANA = 2;

    public static final int DISPLAY_ANY = 0;
    public static final int DISPLAY_PASSWORD = 1;

    public TextBox(String text, int columns, int rows, int displayRows) {
    }

    public TextBox(XString text, int columns, int rows, int displayRows) {
    }

    public void setSize(int width, int height) {
    }

    public void setEnabled(boolean enabled) {
    }

    public void setVisible(boolean visible) {
    }

    public void requestFocus() {
    }

    public void setText(String text) {
    }

    public void setText(XString text) {
    }

    private void setTextIn(String text, boolean insert) {
    }

    public String getText() {
        return null;
    }

    public XString getXText() {
        return null;
    }

    public void setInputMode(int mode) {
    }

    public void setEditable(boolean editable) {
    }

    public void setFont(Font f) {
    }

    public void setLocation(int x, int y) {
    }

    synchronized void layout() {
    }

    private void layoutText() {
    }


    void paint(Graphics g) {
    }

    boolean processEvent(int type, int param) {
        return false;
    }

    static String convertControlCode(String t) {
        return null;
    }

    private int edit(String text, int extent, int mode) {
        return 0;
    }

    private static native void editText(String text, int extent, int mode);
    /**
     * Returns byte[] rather than String, so turning the result into text requires choosing a
     * character encoding.
     */
    private static native byte[] getEditedText();

    private String text;
    private int columns;
    private int rows;
    @SuppressWarnings("unused")
	private int displayRows;
    @SuppressWarnings("unused")
	private int mode;
    private int inputMode;
    private boolean editable;
    @SuppressWarnings("unused")
	private boolean scroll_mode;
    @SuppressWarnings("unused")
	private int pos;
    /**
     * Allocated with room for eight positions; brCount starts at 0, so none are in use at first.
     */
    @SuppressWarnings("unused")
	private int[] brPos = new int[8];
    @SuppressWarnings("unused")
	private int brCount = 0;

    @SuppressWarnings("unused")
	private boolean fepOn = false;
    private XString inXString = null;
    @SuppressWarnings("unused")
	private boolean xState = false;

    static final int INPUT_METHOD_EVENT = 9;
}
