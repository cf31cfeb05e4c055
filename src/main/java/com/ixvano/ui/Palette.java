/*
 * A fixed-size table of RGB colours whose top byte must be zero, shared by the paletted images
 * registered with it. Each setEntry change is pushed to every registered image that still has a
 * nonzero imageID, through setPaletteInternal. addPalettedImage registers an image under the
 * palette's lock and ignores an image that is already registered.
 */
package com.ixvano.ui;

public class Palette {

    int[] colorTable;
    private PalettedImage[] palImage;

    public Palette(int n) {
        if (n <= 0) {
            throw new IllegalArgumentException("N is zero/negative");
        }
        colorTable = new int[n];
    }

    public Palette(int[] colors) {
        if (colors == null) {
            throw new NullPointerException();
        }
        if (colors.length == 0) {
            throw new IllegalArgumentException("Array size is zero");
        }

        colorTable = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            // The top 8 bits must be clear: 0x00FF8000 is accepted, while 0xFF000000 is rejected.
            // The values are copied, so later changes to the caller's array have no effect here.
            if ((colors[i] & 0xff000000) != 0) {
                throw new IllegalArgumentException("Invalid color");
            }
            colorTable[i] = colors[i];
        }
    }

    public int getEntryCount() {
        if (colorTable == null) {
            return 0;
        } else {
            return colorTable.length;
        }
    }

    public void setEntry(int index, int rgb) {
        if (index < 0 || index >= colorTable.length) {
            throw new ArrayIndexOutOfBoundsException();
        }
        if ((rgb & 0xff000000) != 0) {
            throw new IllegalArgumentException("Invalid color");
        }

        colorTable[index] = rgb;
        // Each image that still has a native imageID receives the whole palette again.
        if (palImage != null) {
            for (int i = 0; i < palImage.length; i++) {
                if (palImage[i] != null && palImage[i].imageID != 0) {
                    ((PalettedImageImpl) palImage[i]).setPaletteInternal(this);
                }
            }
        }
    }

    public int getEntry(int index) {
        if (index < 0 || index >= colorTable.length) {
            throw new ArrayIndexOutOfBoundsException();
        }

        return colorTable[index];
    }

    /**
     * Builds a new array of the non-null entries followed by the new image, so [A, null, B] plus C
     * becomes [A, B, C]; an image already present returns early.
     */
    void addPalettedImage(PalettedImage image) {
        int p = 0;
        int index = 0;

        synchronized (this) {
            if (palImage != null) {
                for (int i = 0; i < palImage.length; i++) {
                    if (palImage[i] != null) {
                        p++;
                        if (palImage[i] == image) {
                            return;
                        }
                    }
                }

                if (p != 0) {
                    PalettedImage[] tmp = new PalettedImage[p + 1];
                    for (int i = 0; i < palImage.length; i++) {
                        if (palImage[i] != null) {
                            tmp[index++] = palImage[i];
                        }
                    }
                    tmp[index] = image;
                    palImage = tmp;
                } else {
                    palImage = null;
                }
            } else {
                palImage = new PalettedImage[1];

                palImage[0] = image;
            }
        }
    }
}
