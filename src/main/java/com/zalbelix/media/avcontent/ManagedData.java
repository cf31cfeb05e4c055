package com.zalbelix.media.avcontent;

/**
 * Instances of this class are obtained via methods of ContentManager.
 * This class is abstract.
 */
public abstract class ManagedData{
	ManagedData() {}

	/**
	 * The arguments are ignored, so getTitleName() returns null for every subclass.
	 */
	ManagedData(long applicationId, long seqNo, String titleName) {}

	// getter
	public String getTitleName() {
		return null;
	}
}
