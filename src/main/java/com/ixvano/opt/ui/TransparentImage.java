/*
 * Declares an Image subclass that adds a transparent color, a switch to enable it and an alpha
 * level; instances are built from an existing Image through createTransparentImage.
 */
package com.ixvano.opt.ui;

import com.ixvano.ui.Graphics;
import com.ixvano.ui.Image;

public class TransparentImage extends Image {

	/**
	 * The protected constructor lets subclasses exist, while the private Image constructor can be
	 * reached only from inside this class, such as from the factory.
	 */
	protected TransparentImage() {
	}

	public static TransparentImage createTransparentImage(Image image) {
		// TODO
		return null;
	}

	private TransparentImage(Image image) {
	}

	public void setTransparentEnabled(boolean enabled) {
		// TODO
	}

	public void setTransparentColor(int color) {
		// TODO
	}

	public int getTransparentColor() {
		// TODO
		return 0;
	}

	public void setAlpha(int alpha) {
		// TODO
	}

	public int getAlpha() {
		// TODO
		return 0;
	}

	/**
	 * Declared final, so subclasses cannot replace how the drawing surface is obtained.
	 */
	public final Graphics getGraphics() {
		// TODO
		return null;
	}

	public void dispose() {
		// TODO
	}

	public int getWidth() {
		// TODO
		return 0;
	}

	public int getHeight() {
		// TODO
		return 0;
	}

}
