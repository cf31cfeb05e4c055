/*
 * Drawing context whose public methods take pixel coordinates, clip and origin settings, colours,
 * fonts and flip modes. The constructor is protected, so instances come from subclasses or from
 * factory methods such as Canvas.getGraphics and Image.getGraphics. The methods shown here have
 * empty bodies or return null or 0, except the three-argument getColorOfRGB, which is native. The
 * overload groups do not keep one argument order, so check each signature before you swap one call
 * for another.
 */
package com.zalbelix.ui;

import com.zalbelix.lang.XString;
import com.zalbelix.media.ImageReference;

public class Graphics {
    /**
     * Named colours are indices 0 through 15, each used once. Pass them to getColorOfName, not to
     * setColor, whose argument a colour-producing method returns.
     */
    public static final int BLACK =0;
    public static final int BLUE =1;
    public static final int LIME =2;
    public static final int AQUA =3;
    public static final int RED =4;
    public static final int FUCHSIA =5;
    public static final int YELLOW =6;
    public static final int WHITE =7;
    public static final int GRAY =8;
    public static final int NAVY =9;
    public static final int GREEN =10;
    public static final int TEAL =11;
    public static final int MAROON =12;
    public static final int PURPLE =13;
    public static final int OLIVE =14;
    public static final int SILVER =15;
    /**
     * Flip modes run from 0 to 7, one value each, and are the values setFlipMode takes.
     */
    public static final int FLIP_NONE =0;
    public static final int FLIP_HORIZONTAL =1;
    public static final int FLIP_VERTICAL =2;
    public static final int FLIP_ROTATE =3;
    public static final int FLIP_ROTATE_LEFT =4;
    public static final int FLIP_ROTATE_RIGHT =5;
    public static final int FLIP_ROTATE_RIGHT_HORIZONTAL =6;
    public static final int FLIP_ROTATE_RIGHT_VERTICAL =7;

    protected Graphics(){
    }

    public void clearClip(){
    }

    public void clearRect(int x, int y, int width, int height){
    }

    public void clipRect(int x, int y, int width, int height){
    }

    /**
     * copy returns null, so a caller that draws through the result must check it first.
     */
    public Graphics copy(){
        return null;
    }

    public void copyArea(int x, int y, int width, int height, int destX, int destY){
    }

    public void drawChars(char[] chars, int offset, int len, int x, int y){
    }

    public void drawImage(Image image, int x, int y){
    }

    public void drawImageReference(ImageReference image, int x, int y, boolean keepImageUsed){
    }

    public void drawImageReference(ImageReference imageReference, int srcX, int srcY, int width, int height, int dstX, int dstY, boolean keepImageUsed){
    }

    public void drawSpriteSet(SpriteSet image){
    }

    public void drawSpriteSet(SpriteSet image, int x, int y){
    }

    public void drawImageMap(ImageMap image, int x, int y){
    }

    public void drawImage(Image image, int srcX, int srcY, int width, int height, int dstX, int dstY){
    }

    public void drawLine(int x1, int y1, int x2, int y2){
    }

    /**
     * In this overload the third argument is the point count. The four-argument form adds offset
     * last.
     */
    public void drawPolyline(int[] xPoints, int[] yPoints, int len){
    }

    /**
     * Here len comes before offset. The four-argument fillPolygon has the reverse order: offset,
     * then len.
     */
    public void drawPolyline(int[] xPoints, int[] yPoints, int len, int offset){
    }

    public void drawRect(int x, int y, int width, int height){
    }

    /**
     * The String overload takes x then width, while the three-argument XString overload declares
     * width then x. Swapping text types without reordering swaps the two values.
     */
    public void drawString(String text, int x, int width){
    }

    public void fillPolygon(int[] x, int[] y, int len){
    }

    public void fillPolygon(int[] x, int[] y, int offset, int len){
    }

    public void fillRect(int x, int y, int width, int height){
    }

    /**
     * Returns 0 for every colour index.
     */
    public static int getColorOfName(int color){
        return 0;
    }

    public static native int getColorOfRGB(int red, int green, int blue);

    /**
     * The alpha overload returns 0 whatever its four arguments are. The three-argument form is
     * native and has no body here.
     */
    public static int getColorOfRGB(int red, int green, int blue, int alpha){
        return 0;
    }

    /**
     * lock and unlock both have empty bodies, so nothing in this class enforces that they are
     * paired.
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

    public void setPictoColorEnabled(boolean on){
    }

    public void unlock(boolean flush){
    }

    public void setFlipMode(int flipMode){
    }

    public void drawScaledImage(Image image, int screenX, int screenY, int imageX, int imageY, int width, int height, int drawWidth, int drawHeight){
    }

    /**
     * Parameter order is width, then x, the opposite of drawString(String, int, int).
     */
    public void drawString(XString text, int width, int x){
    }

    public void drawString(XString text, int x, int y, int width, int alignment){
    }

    public void drawArc(int x, int y, int width, int height, int arcStart, int arcEnd){
    }

    public void fillArc(int x, int y, int width, int height, int arcStart, int arcEnd){
    }

    /**
     * Returns 0 for any coordinate, including points outside the surface.
     */
    public int getPixel(int x, int y){
        return 0;
    }

    public int getRGBPixel(int x, int y){
        return 0;
    }

    /**
     * Returns null even when the caller passes a pixels array, so the caller must read from its
     * own array or check the result for null.
     */
    public int[] getPixels(int x, int y, int width, int height, int[] pixels, int stride){
        return null;
    }

    public int[] getRGBPixels(int x, int y, int width, int height, int[] pixels, int stride){
        return null;
    }

    public void setPixel(int x, int y){
    }

    public void setPixel(int x, int y, int pixel){
    }

    public void setRGBPixel(int x, int y, int rgb){
    }

    public void setPixels(int x, int y, int width, int height, int[] pixels, int stride){
    }

    public void setRGBPixels(int x, int y, int width, int height, int[] pixels, int stride){
    }

    public void drawImage(Image image, int[] pixels, int x, int y, int width, int height){
    }

    public void drawImage(Image image, int[] pixels){
    }

    public void drawRawImage(byte[] data, int dstX, int dstY, String format, int offset, int length){
    }

    public void drawRawImage(byte[] data, int offset, int length, int x, int y, int width, int height, String format, int flipMode, int rotation){
    }
}
