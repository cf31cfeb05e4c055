/*
 * Declares a file player obtained through getMediaPlayer. Its play calls take a file, optionally
 * with a start position, and return an int. It can also report the position at which playback last
 * stopped.
 */
package com.ixvano.opt.device;

import com.ixvano.fs.File;

import java.io.IOException;

/**
 * File here is com.ixvano.fs.File, not java.io.File.
 */
public class MediaPlayer {

	/**
	 * The status codes run 1 to 4 and then jump to 97 for suspension and 98 for failure.
	 */
	public static final int STATUS_STOPPED = 1;

	public static final int STATUS_COMPLETED = 2;

	public static final int STATUS_PREVIOUS_SELECTED = 3;

	public static final int STATUS_NEXT_SELECTED = 4;

	public static final int STATUS_SUSPENDED = 97;

	public static final int STATUS_FAILED = 98;

	/**
	 * Package-private: code outside com.ixvano.opt.device uses getMediaPlayer.
	 */
	MediaPlayer() {
	}

	public static MediaPlayer getMediaPlayer() {
		// TODO
		return null;
	}

	public int play(File file) throws IOException {
		// TODO
		return 0;
	}

	/**
	 * errorPosition is a long, the same type getLastStoppedPosition returns, so a stopped position
	 * can be passed straight back in.
	 */
	public int play(File file, long errorPosition) throws IOException {
		// TODO
		return 0;
	}

	public long getLastStoppedPosition() {
		// TODO
		return 0;
	}

}
