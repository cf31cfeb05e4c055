/*
 * A drawing context with operations for images, sprite sets, image maps, text, lines, polygons,
 * arcs and single pixels or pixel blocks. It also holds setters for clip, origin, colour, font,
 * flip mode and pictogram colour, plus lock and unlock. All drawing and setter bodies are empty,
 * value getters return 0, and the pixel-block reads and copy return null.
 */
package com.ixvano.ui;

import com.ixvano.lang.XString;

public class Graphics {
	/**
	 * Sixteen colour names numbered 0 to 15 with no gaps, so a loop from BLACK to SILVER visits
	 * each once. getColorOfName takes an int index but returns 0 for any value.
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
	 * Eight orientation codes, 0 to 7. setFlipMode takes an int mode, and its body is empty.
	 */
	public static final int FLIP_NONE = 0;
	public static final int FLIP_HORIZONTAL = 1;
	public static final int FLIP_VERTICAL = 2;
	public static final int FLIP_ROTATE = 3;
	public static final int FLIP_ROTATE_LEFT = 4;
	public static final int FLIP_ROTATE_RIGHT = 5;
	public static final int FLIP_ROTATE_RIGHT_HORIZONTAL = 6;
	public static final int FLIP_ROTATE_RIGHT_VERTICAL = 7;

	/**
	 * Protected, so instances come only from subclasses. Canvas.getGraphics and
	 * PalettedImage.getGraphics declare this type as their result, but both return null.
	 */
	protected Graphics(){
	}

	public void clearClip(){
	}

	public void clearRect(int x, int y, int width, int height){
	}

	public void clipRect(int x, int y, int width, int height){
	}

	/**
	 * Returns null rather than a second context, so a caller must check the result before using
	 * it.
	 */
	public Graphics copy(){
		return null;
	}

	public void copyArea(int sourceX, int sourceY, int width, int height, int destX, int destY){
	}

	public void dispose(){
	}

	public void drawChars(char[] data, int offset, int length, int x, int y){
	}

	public void drawImage(Image image, int x, int y){
	}

	public void drawSpriteSet(SpriteSet spriteSet){
	}

	public void drawSpriteSet(SpriteSet spriteSet, int x, int y){
	}

	public void drawImageMap(ImageMap image, int x, int y){
	}

	/**
	 * Adds anchor, option, width and height to the three-argument drawImage. Like that overload,
	 * the body is empty.
	 */
	public void drawImage(Image image, int x, int y, int anchor, int option, int width, int height){
	}

	public void drawLine(int startX, int startY, int endX, int endY){
	}

	public void drawPolyline(int[] pointsX, int[] pointsY, int size){
	}

	public void drawPolyline(int[] pointsX, int[] pointsY, int size, int size1){
	}

	public void drawRect(int x, int y, int width, int height){
	}

	public void drawString(String str, int x, int y){
	}

	public void fillPolygon(int[] pointsX, int[] pointsY, int size){
	}

	public void fillPolygon(int[] pointsX, int[] pointsY, int size, int size1){
	}

	public void fillRect(int x, int y, int width, int height){
	}

	public static int getColorOfName(int index){
		return 0;
	}

	/**
	 * Both getColorOfRGB overloads return 0 whatever red, green, blue or index hold. For example,
	 * (255, 0, 0) and (0, 0, 255) yield the same colour int.
	 */
	public static int getColorOfRGB(int red, int green, int blue){
		return 0;
	}

	public static int getColorOfRGB(int red, int green, int blue, int index){
		return 0;
	}

	/**
	 * lock and unlock(boolean sync) have empty bodies, and no field records whether a lock is
	 * held.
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

	public void unlock(boolean sync){
	}

	public void setFlipMode(int mode){
	}
	
	/**
	 * Parameters form two rectangles: the destination (destX, destY, width, height) and the source
	 * (srcX, srcY, srcWidth, srcHeight). The body is empty.
	 */
	public void drawScaledImage(Image image, int destX, int destY, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight){
	}
	
	public void drawString(XString str, int x, int y){
	}

	public void drawString(XString str, int x, int y, int offset, int length){
	}

	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle){
	}

	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle){
	}

	/**
	 * Pixel access comes in plain and RGB pairs for single pixels and for blocks. Single reads
	 * return 0, and the setters do nothing.
	 */
	public int getPixel(int x, int y){
		return 0;
	}

	public int getRGBPixel(int x, int y){
		return 0;
	}

	/**
	 * Both block reads return null instead of filling or returning out, so out keeps whatever it
	 * held before the call.
	 */
	public int[] getPixels(int x, int y, int w, int h, int[] out, int offset){
		return null;
	}

	public int[] getRGBPixels(int x, int y, int w, int h, int[] out, int offset){
		return null;
	}

	public void setPixel(int x, int y){
	}

	public void setPixel(int x, int y, int index){
	}

	public void setRGBPixel(int x, int y, int color){
	}

	public void setPixels(int x, int y, int w, int h, int[] pixels, int offset){
	}

	public void setRGBPixels(int x, int y, int w, int h, int[] data, int offset){
	}
    
	/**
	 * Takes an Image with an int[] rect or src array. Neither body reads the array.
	 */
	public void drawImage(Image image, int[] rect, int x, int y, int width, int height){
	}

	public void drawImage(Image image, int[] src){
	}
}
