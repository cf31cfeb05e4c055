/*
 * Text-to-speech presenter with a private constructor and a static getter that returns null, so no
 * instance can be reached from outside. Text, ruby pairs, attributes and the listener are accepted
 * but not stored. The byte, encoding and ruby-length queries return zero or null.
 */
package com.zalbelix.opt.ui;

import com.zalbelix.media.MediaResource;
import com.zalbelix.ui.MediaListener;
import com.zalbelix.ui.MediaPresenter;

public final class SpeechSynthesizer implements MediaPresenter{

	public static SpeechSynthesizer getSpeechSynthesizer() {
		return null;
	}

	public MediaResource getMediaResource() {
		return null;
	}

	/**
	 * 再生状態／停止状態の変化を通知するリスナーを設定します。
	 * 
	 * @param listener  MediaListener
	 */
	public void setMediaListener(MediaListener listener) {
	}

	public void play() {
	}

	public void stop() {
	}

	public void setAttribute(int attribute, int value) {
	}

	public void setText(String text) {
	}

	public static int getAvailableBytes() {
		return 0;
	}

	public static String getEncode() {
		return null;
	}

	public void setRuby(String[][] rubyList) {
	}

	/**
	 * Returns false for any key and value, null included, because neither argument is read.
	 */
	public boolean isAvailableRuby(String key, String value) {
		return false;
	}

	public static int getAvailableRubyLength() {
		return 0;
	}

	private SpeechSynthesizer() {
	}

	public static final int SPEECH_PLAYING = 1;

	public static final int SPEECH_STOPPED = 2;

	public static final int SPEECH_COMPLETE = 3;

	/**
	 * Attribute ids run from 1 to 4 and reuse the values 1 to 3 of the speech state codes above,
	 * so the two sets must not be mixed up.
	 */
	public static final int VOLUME = 1;

	public static final int PITCH = 2;

	public static final int SPEED = 3;

	public static final int SPEECH_MODE = 4;

	/**
	 * Mode values start at 0, unlike the attribute and state ids, which start at 1.
	 */
	public static final int SPEECH_MODE_PLANE = 0;

	public static final int SPEECH_MODE_TAG = 1;
}
