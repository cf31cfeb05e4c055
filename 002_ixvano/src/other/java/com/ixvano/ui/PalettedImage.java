/*
 * Extends Image with factories that take bytes, a stream or a width and height, plus palette and
 * transparent-index accessors. In this body the factories return null, the getters return null or
 * 0, and the setters do nothing.
 */
package com.ixvano.ui;

import java.io.InputStream;

public class PalettedImage extends Image {
	protected PalettedImage() {
	}

	private PalettedImage(byte[] data) {
		
	}

	private PalettedImage(int width, int height) {
		
	}
	
	public static PalettedImage createPalettedImage(byte[] data) { return null; };
	public static PalettedImage createPalettedImage(InputStream in) { return null; };
	public static PalettedImage createPalettedImage(int width, int height) { return null; };
	public void changeData(InputStream in) {};
	public void changeData(byte[] data) {};
	public void setPalette(Palette palette) {};
	public Palette getPalette() { return null; };
	/**
	 * getGraphics and the transparency methods are final from here down, so subclasses cannot
	 * override them.
	 */
	public final Graphics getGraphics() { return null; };
	public final void setTransparentEnabled(boolean enabled) {};
	public void setTransparentIndex(int index) {};
	public int getTransparentIndex() { return 0; };
	public final int getTransparentColor() { return 0; };
	public final void setTransparentColor(int color) {};
	public void dispose() {};
	public int getWidth() { return 0; };
	public int getHeight() { return 0; };
}
