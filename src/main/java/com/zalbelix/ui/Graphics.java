/*
 * Drawing API for the ui package covering clipping, shapes, text, images, sprites, image maps,
 * pixel access and raw image buffers, along with named-color and flip-mode constants. The
 * constructor is protected, so instances come from subclasses or package code. Every drawing
 * method has an empty body, and every query returns 0 or null. The only exception is the
 * three-argument getColorOfRGB, which is native, so its result comes from the platform rather than
 * from this class.
 */
package com.zalbelix.ui;

import com.zalbelix.lang.XString;
import com.zalbelix.media.ImageReference;

public class Graphics {

// Constructors
	protected Graphics(){
	}

// Methods
	public void clearClip(){
	}
	public void clearRect(int x, int y, int width, int height){
	}
	public void clipRect(int x, int y, int width, int height){
	}
	public Graphics copy(){
		return null;
	}
	public void copyArea(int x, int y, int width, int height, int dx, int dy){
	}
	public void drawChars(char[] data, int x, int y, int offset, int length){
	}
	public void drawImage(Image image, int x, int y){
	}
	public void drawImageReference(ImageReference reference, int x, int y, boolean transparent){
	}
	public void drawImageReference(ImageReference reference, int dx, int dy, int sx, int sy, int width, int height, boolean transparent){
	}
	public void drawSpriteSet(SpriteSet sprites){
	}
	public void drawSpriteSet(SpriteSet sprites, int offsetX, int offsetY){
	}
	public void drawImageMap(ImageMap map, int x, int y){
	}
	public void drawImage(Image image, int dx, int dy, int sx, int sy, int width, int height){
	}
	public void drawLine(int x1, int y1, int x2, int y2){
	}
	/**
	 * The count form and the offset form differ only in where reading starts in the point arrays,
	 * and both bodies are empty.
	 */
	public void drawPolyline(int[] xPoints, int[] yPoints, int count){
	}
	public void drawPolyline(int[] xPoints, int[] yPoints, int offset, int count){
	}
	public void drawRect(int x, int y, int width, int height){
	}
	public void drawString(String str, int x, int y){
	}
	public void fillPolygon(int[] xPoints, int[] yPoints, int count){
	}
	public void fillPolygon(int[] xPoints, int[] yPoints, int offset, int count){
	}
	public void fillRect(int x, int y, int width, int height){
	}
	/**
	 * Returns 0 for any name, including each of the sixteen named-color constants.
	 */
	public static int getColorOfName(int name){
		return 0;
	}
	/**
	 * The one native method in this class; the four-argument overload below does not call it and
	 * returns 0 whatever its channels or alpha.
	 */
	public static native int getColorOfRGB(int r, int g, int b);

	public static int getColorOfRGB(int r, int g, int b, int alpha){
		return 0;
	}
	/**
	 * lock and unlock have empty bodies, so unlock's forced flag changes nothing and pairing the
	 * calls has no effect here.
	 */
	public void lock(){
	}
	public void setClip(int x, int y, int width, int height){
	}
	public void setColor(int color){
	}
	public void setFont(Font font){
	}
	public void setOrigin(int x, int y){
	}
	public void setPictoColorEnabled(boolean enabled){
	}
	public void unlock(boolean forced){
	}
	public void setFlipMode(int flipMode){
	}
	/**
	 * The destination rectangle (dx, dy, width, height) comes before the source rectangle (sx, sy,
	 * swidth, sheight). The seven-argument drawImage instead takes a destination point, then a
	 * source point, then one shared width and height, so mixing up the orders would swap regions.
	 */
	public void drawScaledImage(Image image, int dx, int dy, int width, int height, int sx, int sy, int swidth, int sheight){
	}
	public void drawString(XString str, int x, int y){
	}
	public void drawString(XString str, int x, int y, int offset, int length){
	}
	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle){
	}
	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle){
	}
	public int getPixel(int x, int y){
		return 0;
	}
	public int getRGBPixel(int x, int y){
		return 0;
	}
	/**
	 * Returns null instead of the pixels array passed in, so a caller must not assume the result
	 * is its own buffer.
	 */
	public int[] getPixels(int x, int y, int width, int height, int[] pixels, int offset){
		return null;
	}
	public int[] getRGBPixels(int x, int y, int width, int height, int[] pixels, int offset){
		return null;	
	}
	public void setPixel(int x, int y){
	}
	public void setPixel(int x, int y, int color){
	}
	public void setRGBPixel(int x, int y, int rgb){
	}
	public void setPixels(int x, int y, int width, int height, int[] pixels, int offset){
	}
	public void setRGBPixels(int x, int y, int width, int height, int[] rgbPixels, int offset){
	}
	public void drawImage(Image image, int[] pixels, int x, int y, int transform, int color){
	}
	public void drawImage(Image image, int[] pixels){
	}
	/**
	 * The raw-image methods take a buffer slice given by offset and length plus a type string, and
	 * the longer overloads also take a source rectangle and, when scaled, a target size. Their
	 * bodies are empty, so no bytes are read.
	 */
	public void drawRawImage(byte[] imgBuffer, int offset, int len, String type, int x, int y){
	}
	public void drawRawImage(byte[] imgBuffer, int offsetBuf, int lenBuf, int xRaw, int yRaw, int widthRaw, int heightRaw, String type, int x, int y){
	}

	public void drawScaledRawImage(byte[] imgBuffer, int offsetBuf, int lenBuf, int xRaw, int yRaw, int widthRaw, int heightRaw, String type, int x, int y, int width, int height){
	}
	
	/**
	 * Sixteen named colors are numbered 0 to 15 in order; these are small ints, not packed RGB
	 * values.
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
	 * Eight flip modes are numbered 0 to 7 for setFlipMode, which ignores its argument.
	 */
	public static final int FLIP_NONE = 0;

	public static final int FLIP_HORIZONTAL = 1;

	public static final int FLIP_VERTICAL = 2;

	public static final int FLIP_ROTATE = 3;

	public static final int FLIP_ROTATE_LEFT = 4;

	public static final int FLIP_ROTATE_RIGHT= 5;

	public static final int FLIP_ROTATE_RIGHT_HORIZONTAL = 6;

	public static final int FLIP_ROTATE_RIGHT_VERTICAL = 7;
}
