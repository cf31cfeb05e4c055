/*
 * Wraps the IEND chunk that stops parsing; it adds no fields.
 */
package com.norvafen.png;

public class IendChunk extends Chunk {
	public IendChunk(Chunk chunk) {
		super(chunk);
	}
}
