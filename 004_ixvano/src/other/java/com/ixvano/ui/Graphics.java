/*
 * Defines the drawing surface of the UI package: sixteen color name codes, six flip modes, public
 * methods for shapes, text, images, sprites, tile maps, clipping and pixels, and a block of native
 * methods. There is no public constructor; the protected constructor and the three package-private
 * create overloads are the ways to obtain one. Most static natives take an int id first, the same
 * type as the id field. Four package colors are fetched through the native getColorOfName0 during
 * class initialization, so the native side must be linked before Graphics is first touched.
 */
package com.ixvano.ui;

import com.ixvano.lang.XString;

public class Graphics {

	/**
	 * Color name codes 0 to 15 passed as the name argument of getColorOfName and, at class
	 * initialization, of getColorOfName0.
	 */
	public static final int BLACK = 0;
	public static final int BLUE = 1;
	public static final int LIME = 2;
	public static final int AQUA = 3;
	public static final int RED = 4;
	public static final int FUCHSIA = 5;
	public static final int YELLOW = 6;
	public static final int WHITE = 7;
	public static final int GRAY = 8;
	public static final int NAVY = 9;
	public static final int GREEN = 10;
	public static final int TEAL = 11;
	public static final int MAROON = 12;
	public static final int PURPLE = 13;
	public static final int OLIVE = 14;
	public static final int SILVER = 15;

	/**
	 * Flip mode codes 0 to 5 for setFlipMode(int flip); FLIP_NONE equals an int field's default
	 * value.
	 */
	public static final int FLIP_NONE = 0;
	public static final int FLIP_HORIZONTAL = 1;
	public static final int FLIP_VERTICAL = 2;
	public static final int FLIP_ROTATE = 3;
	public static final int FLIP_ROTATE_LEFT = 4;
	public static final int FLIP_ROTATE_RIGHT = 5;

	/**
	 * Resolved by a native call while the class initializes, not at compile time, so any first use
	 * of Graphics, including Panel reading silver for its title color, fails with
	 * UnsatisfiedLinkError if getColorOfName0 is not linked.
	 */
	static final int black = Graphics.getColorOfName0(BLACK);
	static final int white = Graphics.getColorOfName0(WHITE);
	static final int gray = Graphics.getColorOfName0(GRAY);
	static final int silver = Graphics.getColorOfName0(SILVER);

	/**
	 * Static but not final, so unlike the constants above these are not compile-time constants and
	 * are read at run time.
	 */
	static int LINE_STYLE_NORMAL = 0;
	static int LINE_STYLE_DOTTED = 1;

	private Frame owner;
	/**
	 * Int handle; the static natives below receive an id of this type, and create(Frame, int)
	 * accepts one from the caller.
	 */
	int id;

	/**
	 * Starts false; drawString0 and drawChars0 take a pictoColor flag, and setPictoColorEnabled
	 * receives the boolean for it.
	 */
	private boolean pictoColor = false;

	private Object finalizer;
	private Font initFont;

	/**
	 * Package-private factories that start from an existing Graphics, from an owning Frame, or
	 * from a Frame plus an int id.
	 */
	static Graphics create(Graphics orig) {
		return null;
	}

	static Graphics create(Frame owner) {
		return null;
	}

	static Graphics create(Frame owner, int id) {
		return null;
	}


	public Graphics copy() {
		return null;
	}

	public void dispose() {
	}

	public void clearRect(int x, int y, int width, int height) {
	}

	public void drawLine(int x0, int y0, int x1, int y1) {
	}

	public void drawRect(int x, int y, int width, int height) {
	}

	public void drawString(String str, int x, int y) {
	}

	/**
	 * The five-argument String form is package-private, while the matching XString form below is
	 * public.
	 */
	void drawString(String str, int x, int y, int x0, int y0) {
	}

	public void drawString(XString str, int x, int y) {
	}

	public void drawString(XString str, int x, int y, int x0, int y0) {
	}

	public void drawChars(char[] str, int x0, int y0, int x1, int y1) {
	}

	public void fillRect(int x, int y, int width, int height) {
	}

	/**
	 * The three-argument form has no cap argument, while the native drawPolyline0 always takes a
	 * type.
	 */
	public void drawPolyline(int[] x, int[] y, int count) {
	}

	public void fillPolygon(int[] x, int[] y, int count) {
	}
	public void drawPolyline(int[] x, int[] y, int count, int cap) {
	}

	public void fillPolygon(int[] x, int[] y, int count, int type) {
	}

	void roundRect(int x, int y, int width, int height, int arc, boolean fill) {
	}

	public void drawImage(Image image, int x, int y) {
	}

	/**
	 * Copies a width by height region from srcx, srcy of the image to dstx, dsty with no size
	 * change; drawScaledImage takes separate source and destination sizes.
	 */
	public void drawImage(Image image, int srcx, int srcy, int width, int height,
			int dstx, int dsty) {
	}

	public static int getColorOfName(int name) {
		return 0;
	}

	public static int getColorOfRGB(int r, int g, int b) {
		return 0;
	}

	/**
	 * Four-argument form adds an alpha component; it pairs with the native getColorOfRGB1, and the
	 * three-argument form with getColorOfRGB0.
	 */
	public static int getColorOfRGB(int r, int g, int b, int a) {
		return 0;
	}

	public void setColor(int rgb) {
	}

	public void setFont(Font font) {
	}

	public void setOrigin(int x, int y) {
	}

	/**
	 * lock, unlock and reset are all synchronized on this instance, so no two of them run at once
	 * on the same Graphics.
	 */
	public synchronized void lock() {
	}

	public synchronized void unlock(boolean b) {
	}

	public void setPictoColorEnabled(boolean b) {
	}

	/**
	 * The public form takes two corner points, while the natives setClip0, setClip1 and clipRect0
	 * take an origin plus width and height.
	 */
	public void setClip(int x0, int y0, int x1, int y1) {
	}
	void setClipInternal(int x0, int y0, int x1, int y1) {
	}

	public void clearClip() {
	}

	public void clipRect(int x, int y, int width, int height) {
	}

	protected Graphics() {
	}

	/**
	 * Takes six ints, while the native copyArea0 takes x, y, width, height and a dx, dy offset.
	 */
	public void copyArea(int x0, int y0, int x1, int y1, int x2, int y2) {
	}

	public void setFlipMode(int flip) {
	}

	public void drawScaledImage(Image dst, int srcx, int srcy, int srcwidth, int srcheight, int dstx, int dsty, int dstwidth, int dstheight) {
	}

	/**
	 * Takes three point pairs, while the native drawArc0 and fillArc0 take a bounding box plus
	 * startAngle and arcAngle.
	 */
	public void drawArc(int x0, int y0, int x1, int y1, int x2, int y2) {
	}

	public void fillArc(int x0, int y0, int x1, int y1, int x2, int y2) {
	}

	public int getPixel(int x0, int y0) {
		return 0;
	}
	
	public int getRGBPixel(int x0, int y0) {
		return 0;
	}

	/**
	 * Fills the caller's array starting at index and returns an int array, so one buffer can be
	 * reused across calls.
	 */
	public int[] getPixels(int x0, int y0, int x1, int y1, int[] array, int index) {
		return null;
	}
	
	public int[] getRGBPixels(int x0, int y0, int x1, int y1, int[] array, int index) {
		return null;
	}

	public void setPixel(int x0, int y0) {
	}

	public void setPixel(int x0, int y0, int index) {
	}

	public void setRGBPixel(int x0, int y0, int index) {
	}

	public void setPixels(int x0, int y0, int x1, int y1, int[] array, int index){
	}

	public void setRGBPixels(int x0, int y0, int x1, int y1, int[] array, int index){
	}

	/**
	 * Draws with an int affine matrix; the native counterpart drawAffineTransImage0 also takes a
	 * destination rectangle, as the six-argument overload does.
	 */
	public void drawImage(Image image, int[] affine) {
	}
	
	public void drawImage(Image image, int[] affine, int x, int y, int width, int height) {
	}

	public void drawSpriteSet(SpriteSet sprites) {
	}

	public void drawSpriteSet(SpriteSet sprites, int x, int y) {
	}

	/**
	 * Private Java overload beside the native drawSprite, which takes source and destination
	 * coordinates, a hide flag, an id and an affine array.
	 */
	private void drawSprite(Sprite sprite) {
	}

	public void drawImageMap(ImageMap map, int x, int y) {
	}

	/**
	 * Private and returns an int; ImageMap carries a concat flag that this helper shares a name
	 * with.
	 */
	private int drawImageMapConcat(ImageMap map, int x, int y) {
		return 0;
	}

	synchronized void reset() {
	}

	void setLineStyle(int style, int width) {
	}

	boolean disposed() {
		return false;
	}

	void setEnabled(boolean b) {
	}

	boolean isSubGraphics() {
		return false;
	}

	/**
	 * Static natives take the handle explicitly as id; getRGBOfColor, getPixel0, setPixel0,
	 * setPixelColor0, drawScaledImage0, setFlipMode0 and the native drawSprite are instance
	 * natives and receive this instead.
	 */
	private static native int createGraphics(int id);

	private static native int copyGraphics(int id, int target);

	private static native boolean isSubGraphics(int id);

	private static native void setEnabled(int id, boolean b);

	private static native void disposeGraphics(int id);

	private static native void setOrigin0(int id, int x, int y);

	private static native void setClip0(int id, int x, int y, int width, int height);

	private static native void setClip1(int id, int x, int y, int width, int height);

	private static native void clipRect0(int id, int x, int y, int width, int height);

	private static native void clearClip0(int id);

	private static native void copyArea0(int id, int x, int y, int width, int height, int dx, int dy);

	private static native void setFont0(int id, int font, int style, int size);

	private static native void setColor0(int id, int rgb);

	private static native void setLineStyle0(int id, int style, int width);

	private static native void drawImage0(int id, Image image, int x, int y, int sx, int sy, int w, int h);

	private static native void drawLine0(int id, int x0, int y0, int x1, int y1);

	private static native void drawRect0(int id, int x, int y, int width, int height);

	private static native void fillRect0(int id, int x, int y, int width, int height);

	private static native void clearRect0(int id, int x, int y, int width, int height, int rgb);

	private static native void drawPolyline0(int id, int[] x, int[] y, int count, int type);

	private static native void fillPolygon0(int id, int[] x, int[] y, int count, int type);

	private static native void roundRect0(int id, int x, int y, int width, int height, int arc, boolean fill);

	private static native void drawString0(int id, String text, int originX, int originY, int anchor, int rgb, boolean pictoColor);

	private static native void drawChars0(int id, char[] text, int originX, int originY, int anchor, int rgb, boolean pictoColor);

	private static native int getColorOfName0(int name);

	private static native int getColorOfRGB0(int r, int g, int b);

	private static native int getColorOfRGB1(int r, int g, int b, int a);

	private native int getRGBOfColor(int col);

	/**
	 * Static color helpers that take a color value and need no handle.
	 */
	static native boolean validColor(int col);

	static native int grayScale(int col);

	private static native void lock0(int id);

	private static native void unlock0(int id, boolean b);

	/**
	 * Native way to obtain a Graphics object without the Java constructor.
	 */
	private static native Graphics instantiate();

	private static native void setCapsuled(Graphics g);

	private native int getPixel0(int x, int y);

	private native void setPixel0(int x, int y);

	private native void setPixelColor0(int x, int y, int rgb);

	private native void drawScaledImage0(Image image, int srcx, int srcy, int srcwidth, int srcheight, int dstx, int dsty, int dstwidth, int dstheight);

	private native void setFlipMode0(int flip);

	private static native void drawArc0(int id, int x, int y, int width, int height, int startAngle, int arcAngle);

	private static native void fillArc0(int id, int x, int y, int width, int height, int startAngle, int arcAngle);

	private static native void drawAffineTransImage0(int id, Image image, int[] affine, int x,
			int y, int width, int height);

	private native void drawSprite(Image image, int srcx, int srcy, int srcwidth, int srcheight, int dstx, int dsty, boolean hide, int id, int[] affine);

	private static native int getCurrentFlipMode(int id);

}
