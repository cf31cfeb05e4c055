package com.ixvano.ui;

public class Sprite {
	protected Sprite() {
	}

	public Sprite(Image image) {
	}

	/**
	 * The two option ints follow the position. The long setImage takes four such ints.
	 */
	public Sprite(Image image, int x, int y, int option, int option1) {
	}

	public void setLocation(int x, int y) {
	}

	public void setImage(Image image) {
	}

	public void setImage(Image image, int option, int option1, int option2, int option3) {
	}

	public void setVisible(boolean isVisible) {
	}

	/**
	 * Returns false regardless of setVisible, and the getters below return 0.
	 */
	public boolean isVisible() {
		return false;
	}

	public void setFlipMode(int flipMode) {
	}

	public int getX() {
		return 0;
	}

	public int getY() {
		return 0;
	}

	public int getWidth() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}

	public void setRotation(int[] rotation) {
	}
}
