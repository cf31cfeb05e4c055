/*
 * Holds a fixed-size table of 24-bit color values that a PalettedImage can be bound to. While it
 * is bound, each setEntry sends the whole table back to that image through setPalette.
 */
package com.ixvano.opt.ui;

public class Palette {
	
	/**
	 * Set by PalettedImageImpl when this palette is attached and cleared when it is replaced; null
	 * means unbound.
	 */
	PalettedImage palImage;
	int colorTable[];
	
	public Palette (int n) {

		// Rejects a size of zero as well as negative sizes.
		if (n <= 0) {
			throw new IllegalArgumentException ("N is negative");
		}
		
		colorTable = new int[n];
	}
	
	public Palette (int colorValue[]) {
		int i;

		if (colorValue == null) {
			throw new NullPointerException ();
		}
		
		// Copies the values, so later changes to the caller's array do not reach this palette.
		colorTable = new int[colorValue.length];

		for (i=0; i<colorValue.length; i++) {
			colorTable [i] = colorValue [i];
		}
		

	}
	
	public int getEntryCount () {
		if (colorTable == null) {
			return 0;
		} else {
			return colorTable.length;
		}
	}

	public void setEntry (int index,
			              int colorValue) {
		
		if (index < 0 || index >= colorTable.length) {
			throw new ArrayIndexOutOfBoundsException ();
		}
		
		// Only the low 24 bits may be set: 0x00FF8000 passes, while 0x01000000 throws.
		if ((colorValue & (~ 0xffffff)) != 0) {
			throw new IllegalArgumentException ("Invalid color"); 
		}
		
		colorTable[index] = colorValue;
		
		// Re-sending the full table keeps a bound image in step after every single edit.
		if (palImage != null) {
			palImage.setPalette (this);
		}
		
	}


	public int getEntry (int index) {
		if (index < 0 || index >= colorTable.length) {
			throw new ArrayIndexOutOfBoundsException ();
		}
		
		return colorTable [index];
	}
	
}
