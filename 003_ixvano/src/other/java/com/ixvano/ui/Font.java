/*
 * Selects fonts through type, face, style and size constants, and measures String or XString text
 * by width, bounding box and line break. getDefaultFont and getFont return null, setDefaultFont
 * keeps nothing, and every measurement returns 0.
 */
package com.ixvano.ui;

import com.ixvano.lang.XString;

public class Font {
	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_HEADING = 1;

	/**
	 * The face, style and size groups vary in separate hex digits: second for faces, fourth for
	 * styles, sixth for sizes. For example, FACE_MONOSPACE | STYLE_BOLD | SIZE_MEDIUM is
	 * 0x72000000 | 0x70110000 | 0x70000200 = 0x72110200, with no digit clashing.
	 */
	public static final int FACE_SYSTEM = 0x71000000;
	public static final int FACE_MONOSPACE = 0x72000000;
	public static final int FACE_PROPORTIONAL = 0x73000000;

	public static final int STYLE_PLAIN = 0x70100000;
	public static final int STYLE_BOLD = 0x70110000;
	public static final int STYLE_ITALIC = 0x70120000;
	public static final int STYLE_BOLDITALIC = 0x70130000;

	public static final int SIZE_SMALL = 0x70000100;
	public static final int SIZE_MEDIUM = 0x70000200;
	public static final int SIZE_LARGE = 0x70000300;
	public static final int SIZE_TINY = 0x70000400;

	public static Font getDefaultFont() {
		return null;
	}

	public static void setDefaultFont(Font font) {
	}

	protected Font() {
	}

	public static Font getFont(int type) {
		return null;
	}

	public int getAscent() {
		return 0;
	}

	public int getDescent() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}

	public int stringWidth(String str) {
		return 0;
	}
	
	public int stringWidth(XString str) {
		return 0;
	}

	/**
	 * ofs and len pick a sub-range of str to measure. The result is 0 for every range.
	 */
	public int stringWidth(XString str, int ofs, int len) {
		return 0;
	}

	public int getBBoxWidth(String str) {
		return 0;
	}

	public int getBBoxWidth(XString str) {
		return 0;
	}

	public int getBBoxWidth(XString str, int ofs, int len) {
		return 0;
	}

	public int getBBoxHeight(String str) {
		return 0;
	}

	public int getBBoxHeight(XString str) {
		return 0;
	}

	/**
	 * Takes a character span from startPosition to endPosition and a width limit, and returns 0
	 * whatever they are.
	 */
	public int getLineBreak(String str, int startPosition, int endPosition, int width) {
		return 0;
	}

	public int getLineBreak(XString str, int startPosition, int endPosition, int width) {
		return 0;
	}
}
