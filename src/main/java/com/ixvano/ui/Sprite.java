/*
 * Holds an image, a position, a visibility flag, a flip mode and a rotation array, each set and
 * read through plain accessors; position lives in dx and dy, which the positioned constructor and
 * setLocation write and getX and getY read.
 */
package com.ixvano.ui;

public class Sprite {
	Image image;
	int dx, dy;
	int sx, sy;
	int flipMode;
	int[] rotation;
	/**
	 * Starts true, so a new sprite is visible until setVisible(false).
	 */
	boolean visible = true;

	/**
	 * Leaves image null.
	 */
	protected Sprite() {
	}

	public Sprite(Image image) {
		this.image = image;
	}

	/**
	 * The two option ints follow the position. The long setImage takes four such ints.
	 */
	public Sprite(Image image, int x, int y, int option, int option1) {
		this.image = image;
		dx = x;
		dy = y;
	}

	public void setLocation(int x, int y) {
		dx = x;
		dy = y;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public void setImage(Image image, int option, int option1, int option2, int option3) {
	}

	public void setVisible(boolean isVisible) {
		visible = isVisible;
	}

	/**
	 * getWidth and getHeight below return 0.
	 */
	public boolean isVisible() {
		return visible;
	}

	public void setFlipMode(int flipMode) {
		this.flipMode = flipMode;
	}

	public int getX() {
		return dx;
	}

	public int getY() {
		return dy;
	}

	public int getWidth() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}

	public void setRotation(int[] rotation) {
		// Keeps the caller's array itself, so later changes to it show through.
		this.rotation = rotation;
	}
}
