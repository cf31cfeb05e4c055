/*
 * Static factories for media data, images, sounds and avatar data, each loadable from a URL
 * string, an InputStream or a byte array. getStreamingImage also takes a key. Every factory
 * returns null, so a caller cannot get a usable media object from this class.
 */
package com.ixvano.ui;

import java.io.InputStream;

public final class MediaManager {
	public static final MediaData getData(String url) {
		return null;
	}

	public static final MediaData getData(InputStream stream) {
		return null;
	}

	public static final MediaData getData(byte[] data) {
		return null;
	}

	public static final MediaImage getImage(String url) {
		return null;
	}

	public static final MediaImage getImage(InputStream stream) {
		return null;
	}

	public static final MediaImage getImage(byte[] data) {
		return null;
	}

	public static final MediaImage getStreamingImage(String key, String url) {
		return null;
	}

	public static final MediaSound getSound(String url) {
		return null;
	}

	public static final MediaSound getSound(InputStream stream) {
		return null;
	}

	public static final MediaSound getSound(byte[] data) {
		return null;
	}

	public static final AvatarData getAvatarData(String url) {
		return null;
	}

	public static final AvatarData getAvatarData(InputStream stream) {
		return null;
	}

	public static final AvatarData getAvatarData(byte[] data) {
		return null;
	}

	/**
	 * Private, so the class is used only through its static methods and is never instantiated.
	 */
	private MediaManager() {
	}
}
