/*
 * Decodes the 13-byte IHDR payload into width, height and five one-byte fields at their standard
 * offsets, and prints them all in dump.
 */
package com.norvafen.png;

public class IhdrChunk extends Chunk {
	public int interlaceMethod;
	public int filterMethod;
	public int compressionMethod;
	public int colorType;
	public int bitDepth;
	public int height;
	/**
	 * Field initializers run after super(chunk) returns, so this reads data as the superclass left
	 * it, before the constructor body reads the rest.
	 */
	public int width = PNGFormat.readInt32(data, 0);

	public void dump(PNGFormat png) {
		super.dump(png);
		System.out.println(" Width: " + width + " Height: " + height);
		System.out.println(" Bit Depth:          " + bitDepth);
		System.out.println(" Color Type:         0x" + Integer.toHexString(colorType));
		System.out.println("   1:UsePalette 2:is Color 4:use Alpha");
		System.out.println(" Compression method: " + compressionMethod);
		System.out.println(" Filter method:      " + filterMethod);
		System.out.println(" Interlace method:   " + interlaceMethod);
		System.out.println();
	}

	public IhdrChunk(Chunk chunk) {
		super(chunk);
		height = PNGFormat.readInt32(data, 4);
		bitDepth = PNGFormat.readUInt8(data, 8);
		colorType = PNGFormat.readUInt8(data, 9);
		filterMethod = PNGFormat.readUInt8(data, 11);
		compressionMethod = PNGFormat.readUInt8(data, 10);
		interlaceMethod = PNGFormat.readUInt8(data, 12);
	}
}
