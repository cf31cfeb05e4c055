/*
 * Turns PLTE bytes into packed 0xRRGGBB ints, three bytes per entry.
 */
package com.norvafen.png;

public class PlteChunk extends Chunk {
	int[] entries;

	public void dump(PNGFormat png) {
		super.dump(png);
		if (entries != null) {
			for (int i = 0; i < entries.length; i++) {
				System.out.print("  [" + formatHex(i, 2) + "]:0x" + formatHex(entries[i], 8) + " ");
				if (i % 4 == 3)
					System.out.println();
			}
		}
		System.out.println();
	}

	public PlteChunk(Chunk chunk) {
		super(chunk);
		// Uses the smaller of length and the array size, cut down to whole entries: 7 bytes give 2
		// entries and the last byte is ignored.
		int n = chunk.data == null ? 0 : Math.max(0, Math.min(length, chunk.data.length)) / 3;
		entries = new int[n];
		for (int i = 0; i < n; i++) {
			entries[i] = PNGFormat.readInt24(chunk.data, i * 3);
		}
	}
}
