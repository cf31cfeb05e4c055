/*
 * Keeps a bKGD chunk as a plain Chunk without decoding its payload.
 */
package com.norvafen.png;

public class BkgdChunk extends Chunk {
	public BkgdChunk(Chunk chunk) {
		super(chunk);
	}
}
