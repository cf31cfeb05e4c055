/*
 * PalettedImage whose image data lives on the native side, referenced by an int id.
 * createPalettedImage builds one from an InputStream or a byte array. The palette field keeps the
 * Palette that is set, through the public setPalette or the package-level setPaletteInternal.
 */
package com.ixvano.ui;

import java.io.InputStream;

/**
 * <b>クラス com.ixvano.ui.PalettedImageImpl </b>
 *
 * PalettedImage の実装クラスです。<br>
 */
class PalettedImageImpl extends PalettedImage {

	private Object finalizer;
	private Palette palette;

    protected PalettedImageImpl() {
    }

    PalettedImageImpl(int id) {
    }

    public int getWidth() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}

	public static PalettedImage createPalettedImage(InputStream source) {
		return null;
	}

	public static PalettedImage createPalettedImage(byte [] imageData) {
		return null;
	}

	public void setPalette(Palette pal)
	{
	}

	void setPaletteInternal(Palette pal) {
	}

	public Palette getPalette() {
		return null;
	}

	public void dispose() {
	}

	/*********************
	 * Native call
	 *********************/

	private static native int instantiate(byte[] imageData);
	/**
	 * instantiate turns image bytes into an int, and each of these static natives takes an int id
	 * to read colors, the palette, width or height, or to dispose.
	 */
	private static native int getColors0(int id);
	private static native int[] getPalette0(int id);
	private static native void setPalette0(int id, int[] palette);
	private static native int getWidth0(int id);
	private static native int getHeight0(int id);
	private static native void dispose0(int id);
	/**
	 * An instance native, unlike the static ones, paired with the finalizer field.
	 */
	private native void installFinalizer();
}
