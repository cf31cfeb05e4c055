package com.zalbelix.opt.device;

import com.zalbelix.fs.File;

import java.io.IOException;

/**
 * Status constants, a package-private constructor and a static getMediaPlayer accessor that
 * returns null. Both play overloads take a File, declare IOException and return 0.
 */
public class MediaPlayer {
	/**
	 * 再生が停止された状態を表すステータス。
	 */
	public static final int STATUS_STOPPED = 1;

	/**
	 * 再生が完了した状態を表すステータス。
	 */
	public static final int STATUS_COMPLETED = 2;

	/**
	 * 「前へ」が選択された場合を表すステータス。
	 */
	public static final int STATUS_PREVIOUS_SELECTED = 3;

	/**
	 * 「次へ」が選択された場合を表すステータス。
	 */
	public static final int STATUS_NEXT_SELECTED = 4;

	/**
	 * サスペンドされた状態を表すステータス。
	 */
	public static final int STATUS_SUSPENDED = 97;

	public static final int STATUS_FAILED = 98;

	/**
	 * Package-private, so code outside com.zalbelix.opt.device must use getMediaPlayer.
	 */
	MediaPlayer() {
	}

	public static MediaPlayer getMediaPlayer() {
		return null;
	}

	public int play(File dh) throws IOException {
		return 0;
	}

	public int play(File dh, long l) throws IOException {
		return 0;
	}

	/**
	 * Returns 0 regardless of any earlier play call.
	 */
	public long getLastStoppedPosition() {
		return 0l;
	}
}
