/*
 * An Image subtype with a Palette, created through static factories from bytes or a stream. Both
 * factories, getPalette and getGraphics return null, the size getters return 0, and setPalette and
 * dispose keep nothing.
 */
package com.ixvano.ui;

import java.io.InputStream;

public class PalettedImage extends Image {
	protected PalettedImage() {
	}

	/**
	 * Private byte[] constructor; neither factory calls it.
	 */
	private PalettedImage(byte[] data) {
	}

	public static PalettedImage createPalettedImage(byte[] data) {
		return null;
	}

	public static PalettedImage createPalettedImage(InputStream stream) {
		return null;
	}

	public void setPalette(Palette palette) {
	}

	public Palette getPalette() {
		return null;
	}

	public final Graphics getGraphics() {
		return null;
	}

	public void dispose() {
	}

	public int getWidth() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}
}
