package com.ixvano.ui;

import com.ixvano.lang.UnsupportedOperationException;

import java.io.InputStream;

/**
 * The public face of paletted images. The static factories return PalettedImageImpl objects; the
 * methods here do nothing.
 */
public class PalettedImage extends Image {

    protected PalettedImage() {
        // Dummy.
    }

    public static PalettedImage createPalettedImage(InputStream in) {
        return PalettedImageImpl.createPalettedImage(in);
    }

    public static PalettedImage createPalettedImage(byte[] buffer) {
        return PalettedImageImpl.createPalettedImage(buffer);
    }

    public void setPalette(Palette pal) {
        // Dummy.
    }

    public Palette getPalette() {
        return null;
    }

    /**
     * This is final, so no paletted image ever hands out a Graphics.
     */
    public final Graphics getGraphics() {
        throw new UnsupportedOperationException();
    }

    public void dispose() {
        // Dummy.
    }
}
