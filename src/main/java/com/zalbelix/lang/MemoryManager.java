/*
 * The private constructor means instances come only from getMemoryManager, which returns null. The
 * memory queries return long arrays, which are null here, and getNumPartitions returns 0.
 */
package com.zalbelix.lang;

public final class MemoryManager {

	public static final int JAVA_HEAP = 0x00;

	private MemoryManager() {
	}

	public static MemoryManager getMemoryManager() {
		return null;
	}

	public long[] totalMemory() {
		return null;
	}

	public long[] freeMemory() {
		return null;
	}

	public long[] maxContiguousMemory() {
		return null;
	}

	public int getNumPartitions() {
		return 0;
	}
}
