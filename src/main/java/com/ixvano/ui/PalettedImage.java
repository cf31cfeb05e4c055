/*
 * Public paletted-image type whose static factories for a stream or a byte array delegate to
 * PalettedImageImpl. The instance methods here are no-ops or return null or 0. getGraphics is
 * final and always throws UnsupportedOperationException, so a paletted image cannot be drawn into
 * through a Graphics object.
 */
package com.ixvano.ui;

import com.ixvano.lang.UnsupportedOperationException;

import java.io.InputStream;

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

    public final Graphics getGraphics() {
        throw new UnsupportedOperationException();
    }

    public void dispose() {
        // Dummy.
    }

    /**
     * Returns null, like the other members declared on one line below.
     */
    public static PalettedImage createPalettedImage(int width, int height) { return null; };

    public void changeData(InputStream in) {};

    public void changeData(byte[] data) {};

    public final void setTransparentEnabled(boolean enabled) {};

    public void setTransparentIndex(int index) {};

    public int getTransparentIndex() { return 0; };

    public final int getTransparentColor() { return 0; };

    public final void setTransparentColor(int color) {};
}
