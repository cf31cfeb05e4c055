/*
 * An image map built from a position, a window size, byte or int pixel arrays and an Image array.
 * Setters replace the map data and set or move a viewing window.
 */
package com.ixvano.ui;

public class ImageMap {
	protected ImageMap() {
	}

	public ImageMap(int x, int y) {
	}

	public ImageMap(int x, int y, int width, int height, byte[] pixels, Image[] images) {
	}

	public ImageMap(int x, int y, int width, int height, int[] pixels, Image[] images) {
	}

	/**
	 * The boolean option overloads extend the int[] forms. Neither the constructors nor the
	 * setters keep any of their arguments.
	 */
	public ImageMap(int x, int y, int width, int height, int[] pixels, Image[] images, boolean option) {
	}

	public void setImageMap(int x, int y, byte[] pixels, Image[] images) {
	}

	public void setImageMap(int x, int y, int[] pixels, Image[] images) {
	}

	public void setImageMap(int x, int y, int[] pixels, Image[] images, boolean option) {
	}

	public void setWindow(int x, int y, int width, int height) {
	}

	public void setWindowLocation(int x, int y) {
	}

	/**
	 * setWindowLocation and moveWindowLocation both take x and y, and both bodies are empty.
	 */
	public void moveWindowLocation(int x, int y) {
	}
}
