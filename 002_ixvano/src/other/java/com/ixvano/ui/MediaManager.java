/*
 * Declares static factories that build media data, image, sound or avatar objects from a path
 * string, an InputStream or a byte array. In this body every factory returns null and both use
 * methods do nothing, so callers must be ready for null results. The private constructor blocks
 * instantiation, so all access goes through the static methods.
 */
package com.ixvano.ui;

import com.ixvano.lang.IterationAbortedException;

import java.io.InputStream;

/**
 * メディアデータを取得するクラス
 *
 *
 */
public final class MediaManager {
	public static final MediaData getData(String param) { return null; };
	public static final MediaData getData(InputStream param) { return null; };
	public static final MediaData getData(byte[] param) { return null; };
	public static final MediaImage getImage(String param) { return null; };
	public static final MediaImage getImage(InputStream param) { return null; };
	public static final MediaImage getImage(byte[] param) { return null; };
	public static final MediaImage getStreamingImage(String param1, String param2) { return null; };
	public static final MediaSound getSound(String param) { return null; };
	public static final MediaSound getSound(InputStream param) { return null; };
	public static final MediaSound getSound(byte[] param) { return null; };
	public static final AvatarData getAvatarData(String param) { return null; };
	public static final AvatarData getAvatarData(InputStream param) { return null; };
	public static final AvatarData getAvatarData(byte[] param) { return null; };
	/**
	 * Both use overloads declare IterationAbortedException, so callers must catch or declare it
	 * even though neither body throws.
	 */
	public static final void use(MediaImage[] param, boolean listener) throws IterationAbortedException { };
	public static final void use(MediaSound[] param, boolean listener) throws IterationAbortedException { };
	public static final MediaImage createMediaImage(int param1, int param2) { return null; };
	public static final MediaSound createMediaSound(int param) { return null; };
	private MediaManager() {};
}
