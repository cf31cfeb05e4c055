package com.zalbelix.media;

public class ImageReference {

	/**
	 * Being private, this constructor leaves createImageReference as the only way to obtain an
	 * instance.
	 */
	private ImageReference(Object obj) {

	}

	/**
	 * Returns null for any reference string.
	 */
	public static ImageReference createImageReference(String sref) {
		return null;
	}
}
