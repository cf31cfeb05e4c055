/*
 * Holds any chunk type outside chunkTypes; dump only delegates to Chunk.
 */
package com.norvafen.png;

public class UnknownChunk extends Chunk {

	public void dump(PNGFormat png) {
		super.dump(png);
	}

	public UnknownChunk(Chunk chunk) {
		super(chunk);
	}
}
