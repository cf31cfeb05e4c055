/*
 * Sound media built on MediaDataImpl: constructors forward a URL, byte array or stream, and play,
 * playPos, pause, restart and setAttribute take an AudioPresenter. Native statics keyed by an int
 * id create, play, pause, stop and dispose the sound; createSound takes the bytes with a media
 * type and a stream flag.
 */
package com.ixvano.ui;

import java.io.InputStream;

class MediaSoundImpl extends MediaDataImpl implements MediaSound {

	private Object finalizer;
	/**
	 * Starts at -1, while MediaImageImpl.mediaID starts at 0.
	 */
	int soundID = -1;

	MediaSoundImpl(String url) {
		super(url);
	}

	MediaSoundImpl(byte[] data) {
		super(data);
	}

	MediaSoundImpl(InputStream in) {
		super(in);
	}

	void use(byte[] d) {
	}

	public void unuse() {
	}

	public void play(AudioPresenter ax){
	}

	/**
	 * Starts playback at position; the native playPos also takes a repeat count and a sound
	 * channel.
	 */
	public void playPos(AudioPresenter ax, int position){
	}

	public void pause(AudioPresenter ax){
	}

	public void restart(AudioPresenter ax){
	}

	public void stop() {
	}

	public boolean isPlaying() {
		return false;
	}

	public boolean isPause() {
		return false;
	}

	int getCurrentTime() {
		return 0;
	}

	public void setAttribute(AudioPresenter ax, int optionName, int optionValue){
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

	private static native int createSound(byte[] d, int mediatype, int streamflag);

	private static native void setSyncEvent(int id, boolean enable, int tsoft, int sound_ch);

	/**
	 * Native play takes repeats and sound_ch, neither of which the public play(AudioPresenter)
	 * accepts.
	 */
	private static native void play(int id, int repeats, int sound_ch);

	private static native void playPos(int id, int repeats, int position, int sound_ch);

	private static native void pause(int id);

	private static native void restart(int id);

	private static native boolean isPlaying(int id);

	private static native boolean isPause(int id);

	private static native void stop(int soundid);

	private static native void disposeSound(int id);

	private static native int getCurrentTime(int id);

	private static native void setAttribute(int id, int optionname, int optionvalue);

	private static native boolean isRedistributable(int id);

	private static native int getA3DResources(int id);
}
