/*
 * Abstract drawable image, created through the static createImage methods, and subclasses must
 * implement dispose. The size, alpha and transparency queries return 0, and createImage returns
 * null.
 */
package com.zalbelix.ui;

public abstract class Image {
    /**
     * Delegates to the package-private Object constructor with null.
     */
    protected Image(){
        this(null);
    }

    Image(Object image){
    }

    public static Image createImage(int width, int height){
        return null;
    }

    public static Image createImage(int width, int height, int[] pixels, int stride){
        return null;
    }

    public Graphics getGraphics(){
        return null;
    }

    public int getWidth(){
        return 0;
    }

    public int getHeight(){
        return 0;
    }

    public abstract void dispose();

    public void setTransparentColor(int pictoColor){
    }

    public int getTransparentColor(){
        return 0;
    }

    public void setTransparentEnabled(boolean state){
    }

    public void setAlpha(int alpha){
    }

    public int getAlpha(){
        return 0;
    }
}
