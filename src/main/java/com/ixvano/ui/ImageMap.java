/*
 * Map of rectangular cells. It holds the cell size, the map size in cells, a byte array of map
 * data and an Image array. The view is a window at win_x, win_y of size win_width by win_height,
 * which setWindow, setWindowLocation and moveWindowLocation change.
 */
package com.ixvano.ui;

/**
 * 矩形セルのマップをサポートします。<BR>
 */
public class ImageMap {
    int cell_width;
    int cell_height;
    int map_width;
    int map_height;
    int win_x;
    int win_y;
    int win_height;
    int win_width;
    Image[] images;
    byte[] mapData;

    protected ImageMap(){
    }

    public ImageMap( int cw, int ch){
    }

    public ImageMap( int cw, int ch, int mw, int mh, byte[] md, Image img[] ){
    }

    public void setImageMap( int mw, int mh, byte[] mmap, Image[] img ){
    }

    public void setWindow( int ix, int iy, int iw, int ih ) {
    }

    public void setWindowLocation( int ix, int iy ){
    }

    public void moveWindowLocation( int dx, int dy ){
    }

    /**
     * These overloads take an int[] of map data in place of byte[], in forms with and without a
     * trailing boolean.
     */
    public ImageMap(int w, int h, int rw, int rh, int[] rd, Image[] x, boolean f) {
    }

    public ImageMap(int w, int h, int rw, int rh, int[] rd, Image[] x) {
    }

    public void setImageMap(int rw, int rh, int[] rd, Image[] x, boolean f) {
    }

    public void setImageMap(int rw, int rh, int[] rd, Image[] x) {
    }
}
