/*
 * Wraps a natively held paletted image that is known only by an integer id, which the native
 * methods use for size, color-count, palette and dispose calls. Creation reads the image bytes,
 * asks native code for an id, and wraps the image's own color table in a Palette that records the
 * image. Palette changes go through setPalette, or through setPaletteInternal for the palette
 * already attached.
 */
package com.ixvano.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

class PalettedImageImpl extends PalettedImage {
	
	private Palette palette;
	
	private Object finalizer;
	
	protected PalettedImageImpl() {
		installFinalizer();
	}
	
	PalettedImageImpl(int imageID) {
		installFinalizer();
		this.imageID = imageID;
	}
	
	public int getWidth() {
		return getWidth0(imageID);
	}
	
	public int getHeight() {
		return getHeight0(imageID);
	}

	/**
	 * Copies the whole stream into memory in 512-byte reads. If a read fails, the bytes become
	 * null and that null is still passed to the byte-array factory.
	 */
	public static PalettedImage createPalettedImage(InputStream is) {
		byte[] bytes = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte buf[] = new byte[512];
			int len;
			while ((len = is.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			bytes = bos.toByteArray();
			bos.close();
		}
		catch (IOException e) {
			bytes = null;
		}
		return createPalettedImage(bytes);
	}
	
	public static PalettedImage createPalettedImage(byte[] bytes) {
		// The native call turns the bytes into the id that every later call on this object uses.
		PalettedImageImpl pi = new PalettedImageImpl(instantiate(bytes));
		// The initial palette is built from the colors the native image already holds and is
		// registered with the image, so both sides refer to each other from the start.
		pi.palette = new Palette(getPalette0(pi.imageID));
		pi.palette.addPalettedImage(pi);
		return pi;
	}

	public void setPalette(Palette p) {
		if (p == null) {
			throw new NullPointerException();
		}
		// A table shorter than the image's color count is refused; for example, a 16-color image
		// cannot take an 8-entry palette.
		if (p.colorTable.length < getColors0(imageID)) {
			throw new IllegalArgumentException("Not enough palette size");
		}
		palette = p;
		p.addPalettedImage(this);
		setPalette0(imageID, p.colorTable);
	}
	
	void setPaletteInternal(Palette p) {
		// Requests from any palette other than the attached one are ignored, so a palette the
		// image has since dropped cannot change its colors.
		if (p != palette) {
			return;
		}
		setPalette0(imageID, p.colorTable);
	}
	
	public Palette getPalette() {
		return palette;
	}
	
	public void dispose() {
		// An id of 0 marks a disposed image, so a second dispose does nothing.
		if (imageID != 0) {
			dispose0(imageID);
			imageID = 0;
		}
	}
	
	private native static int instantiate(byte[] bytes);
	private native static int getColors0(int imageID);
	private native static int[] getPalette0(int imageID);
	private native static void setPalette0(int imageID, int[] palette);
	private native static int getWidth0(int imageID);
	private native static int getHeight0(int imageID);
	private native static void dispose0(int imageID);
	private native void installFinalizer();
}
