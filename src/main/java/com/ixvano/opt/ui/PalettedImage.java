/*
 * Forms the public face of a paletted image. createPalettedImage hands the raw bytes to
 * PalettedImageImpl, which does the real work, while here setPalette, getPalette and dispose are
 * empty defaults and getGraphics always throws.
 */
package com.ixvano.opt.ui;

import com.ixvano.ui.Graphics;
import com.ixvano.ui.Image;

public class PalettedImage
	extends Image {

    protected PalettedImage () {
    }

    public static PalettedImage createPalettedImage (byte imgbuf[]) {
    	return PalettedImageImpl.createPalettedImage (imgbuf);
    }

    public void setPalette (Palette palette) {
    }

    public Palette getPalette () {
    	return null;
    }
    
	public final Graphics getGraphics () {
		throw new com.ixvano.lang.UnsupportedOperationException ();
	}

	public void dispose () {
	}
	
}
