/*
 * Holds the data for Graphics.drawImageMap: cell and whole-map sizes, a window size and position
 * within the map, the tile images, and map data kept as int[] or byte[].
 */
package com.ixvano.ui;

public class ImageMap {
	int cell_width;
	int cell_height;

	int map_width;
	int map_height;

	int win_width;
	int win_height;

	int win_x;
	int win_y;

	/**
	 * Tile images, and map data in int or byte form, as the int[] and byte[] overloads supply it.
	 */
	Image[] images;
	int[] mapData;
	boolean concat;
	byte[] mapDataOfBytes;

	protected ImageMap() {
	}

	public ImageMap(int w, int h) {
	}

	public ImageMap(int w, int h, int rw, int rh, byte[] rd, Image[] x) {
	}

	public ImageMap(int w, int h, int rw, int rh, int[] rd, Image[] x, boolean f) {
	}

	public ImageMap(int w, int h, int rw, int rh, int[] rd, Image[] x) {
	}

	public void setImageMap(int rw, int rh, byte[] rd, Image[] x) {
	}

	public void setImageMap(int rw, int rh, int[] rd, Image[] x, boolean f) {
	}

	public void setImageMap(int rw, int rh, int[] rd, Image[] x) {
	}

	public void setWindow(int x, int y, int w, int h) {
	}

	public void setWindowLocation(int x, int y) {
	}

	/**
	 * Takes a relative dx, dy, where setWindowLocation takes absolute coordinates.
	 */
	public void moveWindowLocation(int dx, int dy) {
	}

};
