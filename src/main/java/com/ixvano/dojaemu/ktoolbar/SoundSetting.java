/*
 * Holds sound settings read from one properties file: play mode, sound library index, device, and
 * a group and tone pair for each channel. The constructor loads the file once. The getters and
 * setters change only memory, and saveCurrentSetting rewrites the whole file at the same path from
 * the current values.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 音色設定ファイル(SoundConf.properties)の内容。
 * キーは SoundDefinition の MODE、SOUNDLIB、DEVICE と、チャンネルごとの CH_&lt;n&gt; = グループ,音色。
 */
class SoundSetting {
	/** 設定ファイルのパス */
	private String path;

	/** 音色設定モード */
	private int playMode;

	/** 音源ライブラリのインデックス */
	private String libraryIndex = "";

	/** オーディオデバイスのGUID */
	private String device = "";

	/** チャンネルごとの {グループ, 音色} */
	private int[][] currentSetting = new int[SoundDefinition.MAX_CHANNEL][2];

	/**
	 * 設定ファイルを読み込む。ファイルが無い場合は全チャンネル未設定とする。
	 */
	SoundSetting(String path) throws Exception {
		this.path = path;
		Properties prop = new Properties();
		File file = new File(path);
		if (file.exists()) {
			InputStream in = new FileInputStream(file);
			try {
				prop.load(in);
			} finally {
				in.close();
			}
		}
		// A missing file leaves prop empty, so the mode defaults to 0 and the library and device
		// to empty strings. A non-numeric mode throws NumberFormatException out of the
		// constructor.
		playMode = Integer.parseInt(prop.getProperty(SoundDefinition.KEY_MODE, "0"));
		libraryIndex = prop.getProperty(SoundDefinition.KEY_SOUND_LIBRARY, "");
		device = prop.getProperty(SoundDefinition.KEY_DEVICE, "");
		for (int i = 0; i < currentSetting.length; i++) {
			String value = prop.getProperty(SoundDefinition.PREFIX_CHANNEL + i);
			// A channel with no key, or with a value that has no comma, is marked unset with tone
			// -1. For example, "2, 5" gives group 2 and tone 5 after trimming.
			int comma = (value == null) ? -1 : value.indexOf(',');
			if (comma < 0) {
				currentSetting[i][0] = SoundDefinition.GROUP_INDEX_UNSETTING;
				currentSetting[i][1] = -1;
			} else {
				currentSetting[i][0] = Integer.parseInt(value.substring(0, comma).trim());
				currentSetting[i][1] = Integer.parseInt(value.substring(comma + 1).trim());
			}
		}
	}

	int getPlayMode() {
		return playMode;
	}

	void setPlayMode(int playMode) {
		this.playMode = playMode;
	}

	String getLibraryIndex() {
		return libraryIndex;
	}

	void setLibraryIndex(String libraryIndex) {
		this.libraryIndex = libraryIndex;
	}

	String getDevice() {
		return device;
	}

	void setDevice(String device) {
		this.device = device;
	}

	/**
	 * Returns the stored row itself, so writes through the returned array change this setting.
	 */
	int[] getCurrentSetting(int channel) {
		return currentSetting[channel];
	}

	int[][] getCurrentSetting() {
		return currentSetting;
	}

	void setCurrentSetting(int channel, int[] setting) {
		currentSetting[channel][0] = setting[0];
		currentSetting[channel][1] = setting[1];
	}

	/**
	 * Copies only as many channels as setting has rows. More rows than MAX_CHANNEL throw
	 * ArrayIndexOutOfBoundsException.
	 */
	void setCurrentSetting(int[][] setting) {
		for (int i = 0; i < setting.length; i++) {
			setCurrentSetting(i, setting[i]);
		}
	}

	/**
	 * 現在の設定を設定ファイルに書き込む。
	 */
	void saveCurrentSetting() throws Exception {
		Properties prop = new Properties();
		prop.setProperty(SoundDefinition.KEY_MODE, String.valueOf(playMode));
		prop.setProperty(SoundDefinition.KEY_SOUND_LIBRARY, libraryIndex);
		prop.setProperty(SoundDefinition.KEY_DEVICE, device);
		for (int i = 0; i < currentSetting.length; i++) {
			prop.setProperty(SoundDefinition.PREFIX_CHANNEL + i, currentSetting[i][0] + "," + currentSetting[i][1]);
		}
		OutputStream out = new FileOutputStream(path);
		try {
			prop.store(out, null);
		} finally {
			out.close();
		}
	}
}
