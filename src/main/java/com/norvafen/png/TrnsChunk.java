/*
 * Decodes tRNS by the colour type already parsed from IHDR, and dump prints it in the layout for
 * that type.
 */
package com.norvafen.png;

public class TrnsChunk extends Chunk {
	int blueValue;
	int greenValue;
	int redValue;
	int grayValue;
	int[] paletteAlpha;

	/**
	 * Needs png.ihdrChunk to be set. Colour types other than 0, 2 and 3 print only the base part.
	 */
	public void dump(PNGFormat png) {
		super.dump(png);
		switch (png.ihdrChunk.colorType) {
		case 0:
			System.out.println("  Alpha Gray/ :0x" + formatHex(grayValue, 4));
			System.out.println();
			break;
		case 2:
			System.out.println("  Alpha Color/ Red:0x" + formatHex(redValue, 4) + " Green:0x"
					+ formatHex(greenValue, 4) + " Blue:0x" + formatHex(blueValue, 4));
			System.out.println();
			break;
		case 3:
			for (int i = 0; i < paletteAlpha.length; i++) {
				System.out
						.print(" [" + formatHex(i, 2) + "]:0x" + formatHex(paletteAlpha[i], 2));
				if (i % 8 == 7)
					System.out.println();
			}
			System.out.println();
			break;
		}
	}

	public TrnsChunk(PNGFormat png, Chunk chunk) {
		super(chunk);
		// Nothing is decoded without a parsed IHDR or for types 4 and 6. A payload too short for
		// its type leaves the samples at 0.
		if (png.ihdrChunk != null)
			switch (png.ihdrChunk.colorType) {
			case 0:
				if (data != null && data.length >= 2)
					grayValue = PNGFormat.readInt16(data, 0);
				break;
			case 2:
				if (data != null && data.length >= 6) {
					redValue = PNGFormat.readInt16(data, 0);
					greenValue = PNGFormat.readInt16(data, 2);
					blueValue = PNGFormat.readInt16(data, 4);
				}
				break;
			case 3:
				// Holds one alpha byte per palette entry, limited by both length and the array
				// size.
				int count = data == null ? 0 : Math.max(0, Math.min(length, data.length));
				paletteAlpha = new int[count];
				for (int i = 0; i < count; i++) {
					paletteAlpha[i] = PNGFormat.readUInt8(data, i);
				}
				break;
			}
	}
}
