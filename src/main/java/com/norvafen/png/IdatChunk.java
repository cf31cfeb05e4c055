/*
 * Keeps an IDAT chunk's compressed payload as a plain Chunk.
 */
package com.norvafen.png;

public class IdatChunk extends Chunk {
	public IdatChunk(Chunk c) {
		super(c);
	}
}
