/*
 * Builds a paletted image in native code from a byte buffer, then reads its native colors into a
 * new Palette. Image and palette are linked both ways, so edits made through setEntry are written
 * back to native code by setPalette0.
 */
package com.ixvano.opt.ui;

class PalettedImageImpl
	extends PalettedImage {
	
	private Object finalizer;
	private Palette palette;

    protected PalettedImageImpl () {
    }

	public int getWidth () {
		return getWidth0 ();
	}
	
	public int getHeight () {
		return getHeight0 ();
	}

    public static PalettedImage createPalettedImage (byte imgbuf[]) {
    	
    	PalettedImageImpl php = (PalettedImageImpl) instantiate (imgbuf);
    	
    	// The native color array is copied by the Palette constructor, so colors must be changed
    	// through the palette, not through that array.
    	Palette palHandle = new Palette (php.getPalette0 ());
    	
    	php.palette = palHandle;
    	
    	// This back-link is what lets setEntry on the palette reach this image.
    	palHandle.palImage = php;
    	
    	return php;
    }

    public void setPalette (Palette palette) {
    	
    	if (palette == null) {
    		throw new NullPointerException ();
    	}

    	// Unlinks the old palette so its edits no longer reach this image; passing the current
    	// palette again works too, because the next two lines relink it.
    	this.palette.palImage = null;
    	this.palette = palette;
    	palette.palImage = this;
    	
    	// Sends the table itself to native code, which fails with NullPointerException if palette
    	// is null, hence the check above.
    	setPalette0 (palette.colorTable);
    }

    public Palette getPalette () {
    	return palette;
    }
    
	public void dispose () {
		dispose0 ();
	}
	
    private native static PalettedImage instantiate (byte imgbuf[]);
    private native int getColors0 ();
    private native int[] getPalette0 ();
    private native void setPalette0 (int colors[]);
	private native int getWidth0 ();
	private native int getHeight0 ();
	private native void dispose0 ();
    
}
