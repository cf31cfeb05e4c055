/*
 * Image or movie media built on MediaDataImpl: each constructor forwards its source to the
 * superclass, and the class adds an image accessor, size queries, playback through a
 * VisualPresenter, pause and restart, and painting onto a Graphics. Native statics keyed by an int
 * id create, start, update, pause, stop and dispose the media. createImage and
 * createStreamingImage each turn a byte array into an int, matching the use(byte[]) and
 * useStreaming(byte[]) overrides.
 */
package com.ixvano.ui;

import com.ixvano.io.ConnectionException;

import java.io.InputStream;

class MediaImageImpl extends MediaDataImpl implements MediaImage {

	private ImageImpl image;
	private Object finalizer;
	/**
	 * Starts at 0, unlike MediaSoundImpl.soundID, which starts at -1.
	 */
	int mediaID = 0;

	/**
	 * Starts at IMAGE_TYPE_UNKNOWN; the codes below run from 0 to 8.
	 */
	private int mediaType = 0;
	static final int IMAGE_TYPE_UNKNOWN = 0;
	static final int IMAGE_TYPE_RGB = 1;
	static final int IMAGE_TYPE_PALETTE = 2;
	static final int IMAGE_TYPE_GIF = 3;
	static final int IMAGE_TYPE_JPEG = 4;
	static final int IMAGE_TYPE_EANIME = 5;
	static final int IMAGE_TYPE_MPEG = 6;
	static final int IMAGE_TYPE_MP4 = 7;
	static final int IMAGE_TYPE_STREAMING = 8;

	int tmpMediaID = 0;

	/**
	 * A second MediaImage held beside this one; starts null and has a private setter,
	 * setMovieGif(int).
	 */
	MediaImage movie_gif = null;

	/**
	 * Video, audio and text track counts, all starting at 0.
	 */
	private int videoTrackNum = 0;
	private int audioTrackNum = 0;
	private int textTrackNum = 0;

	MediaImageImpl(String url) {
		super(url);
	}

	MediaImageImpl(String url, String mimeType) {
		super(url, mimeType);
	}

	MediaImageImpl(byte[] data) {
		super(data);
	}

	MediaImageImpl(InputStream in) {
		super(in);
	}

	public Image getImage() {
		return null;
	}

	public int getWidth() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}

	void use(byte[] d) throws ConnectionException, UIException {
	}

	private void setMovieGif(int f) {
	}

	void useStreaming(byte[] d) throws ConnectionException, UIException {
	}

	public void unuse() {
	}

	/**
	 * Takes a repeat count and a position; the native start also takes h and w, in that order,
	 * before rep_count.
	 */
	public void play(VisualPresenter vp, int rep_count, int x, int y) {
	}

	public void stop() {
	}

	public boolean isPlaying() {
		return false;
	}

	/**
	 * Paints at x, y with a rop argument passed by the caller.
	 */
	void paint(Graphics g, int x, int y, int rop) {
	}

	void pause() {
	}

	void restart() {
	}

	boolean isPause() {
		return false;
	}

	int getMediaType() {
		return 0;
	}

	boolean isMovie() {
		return false;
	}

	public String getProperty(String key) {
		return null;
	}

	public boolean isRedistributable() {
		return false;
	}

	public boolean setRedistributable(boolean enable) {
		return false;
	}

	private static native void init();

	private static native int createImage(byte[] d);

	/**
	 * Height comes before width in both start and update, so arguments passed by position must
	 * keep that order.
	 */
	private static native void start(int id, int x, int y, int h, int w,
			int rep_count);

	private static native void update(int id, int x, int y, int h, int w);

	private static native boolean isPlaying(int id);

	private static native boolean isPause(int id);

	private static native void stop(int id);

	private static native void disposeImage(int id);

	private native void initializeFinalizer();

	private static native void pause(int id);

	private static native void restart(int id);

	private static native int createStreamingImage(byte[] d);

	private static native int getMediaType0(int id);

	private static native String getMovieGifLocation(int id);

	private static native void updateMovie(int id, int x, int y, int h, int w);

	private native void setupMovieProperties();

	private static native boolean isRedistributableMedia(int imageId);

	private static native boolean isRedistributable(int id);

}
