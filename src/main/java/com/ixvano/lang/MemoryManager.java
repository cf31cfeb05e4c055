/*
 * Declares a memory query object obtained through getMemoryManager, since the constructor is
 * private. It reports total, free and largest contiguous sizes as long arrays, alongside a
 * partition count; JAVA_HEAP is 0.
 */
package com.ixvano.lang;

public final class MemoryManager {

	public static final int JAVA_HEAP = 0;

	private MemoryManager() {
	}

	public static MemoryManager getMemoryManager() {
		// TODO
		return null;
	}

	public long[] totalMemory() {
		// TODO
		return null;
	}

	public long[] freeMemory() {
		// TODO
		return null;
	}

	public long[] maxContiguousMemory() {
		// TODO
		return null;
	}

	public int getNumPartitions() {
		// TODO
		return 0;
	}

}
