package com.zalbelix.media.avcontent;

/**
 * Indicates the play list information which ContentManager handles.<br/>
 * This class holds play list information.
 * Each play list contains one or more music contents saved on file, and it is
 * treated as ManagedData.<br/>
 * Instances of this class are obtained  only via operations on ContentManager.
 */
public class Playlist extends ManagedData {
	private Playlist() {}

	Playlist(long applicationId, long seqNo, String titleName) {
		// Passes 0, 0 and null to ManagedData instead of the given values, so the title is never
		// kept.
		super(0L, 0L, null);
	}

	/**
	 * Obtains a set of contents that are included in the play list as an array.
	 */
	public Content[] getContents() {
		// Returns null rather than an empty array, so callers must check before iterating.
		return null;
	}
}
