/*
 * Tiled map composed from an Image array and a z array, viewed through a movable window. setWindow
 * sets its bounds, and the location methods move it to an absolute or relative position.
 */
package com.zalbelix.ui;

public class ImageMap {
    protected ImageMap(){
    }

    public ImageMap(int width, int height){
    }

    /**
     * The four-dimension constructors ignore every argument, including the dither flag in the
     * longer overload.
     */
    public ImageMap(int outWidth, int outHeight, int width, int height, int[] z, Image[] image){
    }

    public ImageMap(int outWidth, int outHeight, int width, int height, int[] z, Image[] image, boolean dither){
    }

    public void setImageMap(int width, int height, int[] z, Image[] image){
    }

    public void setImageMap(int width, int height, int[] z, Image[] image, boolean dither){
    }

    public void setWindow(int x, int y, int width, int height){
    }

    public void setWindowLocation(int x, int y){
    }

    public void moveWindowLocation(int deltaX, int deltaY){
    }
}
