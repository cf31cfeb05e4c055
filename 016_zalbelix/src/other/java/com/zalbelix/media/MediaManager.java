/*
 * Static factories turn a location string, an InputStream or a byte array into images, movies,
 * sounds or avatar data, and each of them returns null. The two use overloads take arrays of
 * images or sounds plus a destroy flag, declare IterationAbortedException and do nothing.
 * createMediaImage and createMediaSound build resources from a size or a resource type and also
 * return null. The protected constructor allows subclasses, but every member is static, so callers
 * do not need an instance.
 */
package com.zalbelix.media;

import com.zalbelix.lang.IterationAbortedException;

import java.io.InputStream;

public final class MediaManager {
	public static final MediaImage getImage(String loc) {
		return null;
	}

	public static final MediaImage getImage(InputStream is) {
		return null;
	}

	public static final MediaImage getImage(byte array[]) {
		return null;
	}

	public static final MediaMovie getMovie(String loc) {
		return null;
	}

	public static final MediaMovie getMovie(InputStream is) {
		return null;
	}

	public static final MediaMovie getMovie(byte array[]) {
		return null;
	}

	public static final MediaSound getSound(String loc) {
		return null;
	}

	public static final MediaSound getSound(InputStream is) {
		return null;
	}

	public static final MediaSound getSound(byte array[]) {
		return null;
	}

	public static final AvatarData getAvatarData(String s) {
		return null;
	}

	public static final AvatarData getAvatarData(InputStream inputstream) {
		return null;

	}

	public static final AvatarData getAvatarData(byte abyte0[]) {
		return null;
	}

	/**
	 * IterationAbortedException is checked, so any caller of either use overload must catch it or
	 * declare it.
	 */
	public static final void use(MediaImage[] resources, boolean destroyFlag)
			throws IterationAbortedException {
	}

	public static final void use(MediaSound[] resources, boolean destroyFlag)
			throws IterationAbortedException {
	}

	public static final MediaImage createMediaImage(int width, int height) {
		return null;
	}

	public static final MediaSound createMediaSound(int resourceType) {
		return null;
	}

	/**
	 * Protected rather than private, so subclasses in other packages can still call it.
	 */
	protected MediaManager() {
	}
}
