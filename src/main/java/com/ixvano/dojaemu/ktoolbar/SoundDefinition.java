/*
 * Loads sound setting names once, at construction: group, instrument and percussion names come
 * from the "sound" resource bundle for the default locale, then audio device and sound library
 * details come from JAMManager. A missing or empty name key aborts construction with an exception,
 * so a built object always has every name slot filled. The getters then slice these fixed-size
 * arrays by group index, where -1 means unset and 16 means the percussion group. The device
 * getters return null when the device count is zero or below, and the library getters do the same
 * for the library count.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.util.Locale;
import java.util.ResourceBundle;

class SoundDefinition {
	/** サウンド設定の最大グループ数 */
	public static final int MAX_SOUND_GROUP = 16;

	/** サウンド設定のパーカッショングループ数 */
	public static final int MAX_PERCUSSION_GROUP = 1;

	/** サウンド設定の最大楽器数 */
	public static final int MAX_SOUND_INSTRUMENT = 128;

	/** サウンド設定の最大打楽器数 */
	public static final int MAX_PERCUSSION_INSTRUMENT = 47;

	/** サウンド設定のチャンネル数 */
	public static final int MAX_CHANNEL = 16;

	/** 1グループあたりの楽器の数 */
	public static final int SOUND_PER_GROUP = 8;

	/** サウンドの設定値が無効の値に設定 */
	public static final int GROUP_INDEX_UNSETTING = -1;

	/** パーカッショングループの値 */
	public static final int GROUP_INDEX_PERCUSSION = MAX_SOUND_GROUP;

	/** 音色設定モードキー */
	public static final String KEY_MODE = "MODE";

	/** 音源ライブラリキー */
	public static final String KEY_SOUND_LIBRARY = "SOUNDLIB";

	/** オーディオデバイスキー */
	public static final String KEY_DEVICE = "DEVICE";

	/** チャンネルセグメントキープレフィクス */
	public static final String PREFIX_CHANNEL = "CH_";

	/** 音色設定グループセグメントキープレフィクス */
	public static final String PREFIX_SOUND_GROUP = "SMG_";

	/** 音色設定セグメントキープレフィクス */
	public static final String PREFIX_SOUND = "SM_";

	/** 音色設定グループセグメントキープレフィクス */
	public static final String PREFIX_PERCUSSION_GROUP = "PMG_";

	/** 音色設定セグメントキープレフィクス */
	public static final String PREFIX_PERCUSSION = "PM_";

	/** 音色グループ定義情報 */
	private String soundGroupInfo[];

	/** 楽器情報 */
	private String instrumentInfo[];

	/** 打楽器情報 */
	private String percussionInfo[];

	/** オーディオデバイス情報 */
	private String soundDeviceInfo[][];

	/** デバイス数 */
	private int soundDeviceNum;

	/** 音源ライブラリ情報 */
	private String soundLibInfo[][];

	/** 音源ライブラリ数 */
	private int soundLibNum;

	/** 未設定値 */
	private final String NOT_SET = Resource.getString("SOUND_SETTING_UNSETTING");

	/** 未定義の場合の値 */
	private final String NOT_DEFFINE = Resource.getString("SOUND_SETTING_UNDEFINED");

	/**
	 * コンストラクタ.
	 * 
	 * @throws Exception
	 */
	public SoundDefinition() throws Exception {
		Locale locale = Locale.getDefault();
		ResourceBundle res = null;

		try {
			// Names are read before any JAMManager query, so if a key is missing, device and
			// library information is never queried.
			res = ResourceBundle.getBundle("sound", locale);

			// 音色定義情報の読み込み
			this.soundGroupInfo = getSoundGroupAll(res);
			this.instrumentInfo = getInstrumentAll(res);
			this.percussionInfo = getPercussionAll(res);

			// オーディオデバイスの設定
			setSoundDeviceInfo();

			// 音源ライブラリの設定
			setSoundLibInfo();
		} catch (Exception e) {
			// The exception is rethrown unchanged, so the caller sees the original
			// MissingResourceException or the bare Exception raised for an empty value.
			throw e;
		}
	}

	/**
	 * 音色グループ情報の取得.
	 * 
	 * @param res
	 * @throws Exception
	 */
	private String[] getSoundGroupAll(ResourceBundle res) throws Exception {
		int cnt = 0;
		String group[] = null;
		// The array holds 16 + 1 + 1 = 18 slots: slot 0 for the unset label, slots 1..16 for the
		// sound groups and slot 17 for the percussion group.
		group = new String[MAX_SOUND_GROUP + MAX_PERCUSSION_GROUP + 1];

		// 未設定
		group[cnt++] = this.NOT_SET;

		for (int i = 0; i < MAX_SOUND_GROUP; i++, cnt++) {
			try {
				group[cnt] = res.getString(PREFIX_SOUND_GROUP + i);
				// ResourceBundle.getString already throws for a missing key, and an empty value is
				// turned into the same failure here.
				if (group[cnt] == null || group[cnt].equals("")) {
					throw new Exception();
				}
			} catch (Exception e) {
				// The placeholder is written, but the exception is rethrown, so construction fails
				// instead of keeping it.
				group[cnt] = this.NOT_DEFFINE;
				throw e;
			}
		}

		for (int i = 0; i < MAX_PERCUSSION_GROUP; i++, cnt++) {
			try {
				group[cnt] = res.getString(PREFIX_PERCUSSION_GROUP + i);
				if (group[cnt] == null || group[cnt].equals("")) {
					throw new Exception();
				}
			} catch (Exception e) {
				group[cnt] = this.NOT_DEFFINE;
				throw e;
			}
		}
		return group;
	}

	/**
	 * 音色情報の取得.
	 * 
	 * @param res
	 * @throws Exception
	 */
	private String[] getInstrumentAll(ResourceBundle res) throws Exception {
		String inst[] = new String[MAX_SOUND_INSTRUMENT];

		// Reads keys SM_0 through SM_127, and the array index equals the instrument number.
		for (int i = 0; i < MAX_SOUND_INSTRUMENT; i++) {
			try {
				inst[i] = res.getString(PREFIX_SOUND + i);
				if (inst[i] == null || inst[i].equals("")) {
					throw new Exception();
				}
			} catch (Exception e) {
				inst[i] = this.NOT_DEFFINE;
				throw e;
			}
		}
		return inst;
	}

	/**
	 * 打楽器情報の取得.
	 * 
	 * @param res
	 * @throws Exception
	 */
	private String[] getPercussionAll(ResourceBundle res) throws Exception {
		String perc[] = new String[MAX_PERCUSSION_INSTRUMENT];

		// Reads keys PM_0 through PM_46.
		for (int i = 0; i < MAX_PERCUSSION_INSTRUMENT; i++) {
			try {
				perc[i] = res.getString(PREFIX_PERCUSSION + i);
				if (perc[i] == null || perc[i].equals("")) {
					throw new Exception();
				}
			} catch (Exception e) {
				perc[i] = this.NOT_DEFFINE;
				throw e;
			}
		}
		return perc;
	}

	/**
	 * オーディオデバイス情報設定.
	 * 
	 */
	private void setSoundDeviceInfo() {
		this.soundDeviceNum = JAMManager.getSoundDeviceNum();
		if (this.soundDeviceNum > 0) {
			this.soundDeviceInfo = new String[this.soundDeviceNum][2];

			for (int i = 0; i < this.soundDeviceNum; i++) {
				// Column 1 is read first because it decides column 0: when it is empty, the
				// localized primary driver label is used as the name and column 0 is never
				// queried.
				this.soundDeviceInfo[i][1] = new String(JAMManager
						.getSoundDeviceInfo(i, 1));

				if (this.soundDeviceInfo[i][1] == null
						|| this.soundDeviceInfo[i][1].equals("")) {
					this.soundDeviceInfo[i][0] = Resource
							.getString("SOUND_SETTING_PRIMARY_DRIVER"); // プライマリ・サウンド・ドライバ
				} else {
					this.soundDeviceInfo[i][0] = new String(JAMManager
							.getSoundDeviceInfo(i, 0));
				}
			}
		} else {
			this.soundDeviceInfo = null;
		}
	}

	/**
	 * 音源ライブラリ情報設定.
	 * 
	 */
	private void setSoundLibInfo() {

		this.soundLibNum = JAMManager.getSoundLibNum();

		if (this.soundLibNum > 0) {
			this.soundLibInfo = new String[this.soundLibNum][3]; // 0:番号,
																	// 1:名称,
																	// 2:UCSサポート

			for (int i = 0; i < this.soundLibNum; i++) {
				// id restarts at 0 for each library and advances per field, so fields 0, 1 and 2
				// give the number, the name and the UCS flag in that order.
				int id = 0;
				String lib = new String(
						JAMManager.getSoundLibInfo(i, id++));

				// An empty number skips the row, leaving all three of its columns null, so the
				// name and index getters return null at that position.
				if (lib == null || lib.equals("")) {
					continue;
				}
				this.soundLibInfo[i][0] = lib;
				this.soundLibInfo[i][1] = new String(JAMManager
						.getSoundLibInfo(i, id++));

				if (this.soundLibInfo[i][1] == null
						|| this.soundLibInfo[i][1].equals("")) {
					// For example, library number "3" with an empty name is shown as the library
					// label followed by " 3".
					this.soundLibInfo[i][1] = Resource
							.getString("SOUND_SETTING_SOUND_LIBRARY")
							+ " " + this.soundLibInfo[i][0]; 
				}

				this.soundLibInfo[i][2] = new String(JAMManager
						.getSoundLibInfo(i, id++));

				if (this.soundLibInfo[i][2] == null
						|| this.soundLibInfo[i][2].equals("")) {
					// A missing flag defaults to "0", which isUcsEnabled reads as unsupported.
					this.soundLibInfo[i][2] = "0";
				}
			}
		} else {
			this.soundLibInfo = null;
		}
	}

	/**
	 * オーディオデバイスの名称の取得.
	 * 
	 */
	public String[] getSoundDeviceName() {
		String device[] = null;

		if (this.soundDeviceNum > 0) {
			device = new String[this.soundDeviceNum];

			for (int i = 0; i < this.soundDeviceNum; i++) {
				device[i] = this.soundDeviceInfo[i][0];
			}
		}
		return device;
	}

	/**
	 * オーディオデバイスのGUID(共通一意識別子)の取得.
	 * 
	 */
	public String[] getSoundDeviceGUID() {
		String guid[] = null;

		if (this.soundDeviceNum > 0) {
			guid = new String[this.soundDeviceNum];

			for (int i = 0; i < this.soundDeviceNum; i++) {
				guid[i] = this.soundDeviceInfo[i][1];
			}
		}
		return guid;
	}

	/**
	 * 音源ライブラリの名称の取得.
	 * 
	 */
	public String[] getSoundLibName() {
		String lib[] = null;

		if (this.soundLibNum > 0 && this.soundLibInfo != null) {
			lib = new String[this.soundLibNum];

			for (int i = 0; i < this.soundLibNum; i++) {
				lib[i] = this.soundLibInfo[i][1];
			}
		}
		return lib;
	}

	/**
	 * 音源ライブラリのインデックス文字列の取得.
	 * 
	 */
	public String[] getSoundLibIndexString() {
		String index[] = null;

		if (this.soundLibNum > 0 && this.soundLibInfo != null) {
			index = new String[this.soundLibNum];

			for (int i = 0; i < this.soundLibNum; i++) {
				index[i] = this.soundLibInfo[i][0];
			}
		}
		return index;
	}

	/**
	 * 音源ライブラリのインデックス値の取得.
	 */
	public int getSoundLibIndex(String libIndex) {
		// Returns -1 when no entry matches or when there is no library table. libIndex must be
		// non-null whenever the table exists.
		int index = -1;

		if (this.soundLibInfo != null) {
			for (int i = 0; i < this.soundLibNum; i++) {
				if (libIndex.equals(this.soundLibInfo[i][0])) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

	/**
	 * 音源ライブラリのUCSサポートの可否の取得.
	 */
	public boolean isUcsEnabled(int i) {
		boolean ret = false;

		if (this.soundLibNum > 0
				&& this.soundLibInfo != null) {
			// Only the exact string "1" counts as enabled, and i must lie within 0..soundLibNum-1.
			if ("1".equals(this.soundLibInfo[i][2])) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * グループ毎の楽器定義情報の取得.
	 * 
	 * @param groupId
	 *            グループ番号
	 */
	public String[] getInstrumentGropuInfo(int groupId) {
		String inst[] = null;
		int cnt;

		// The unset case builds 1 + 128 + 47 = 176 entries: the unset label at 0, instruments at
		// 1..128 and percussion at 129..175.
		if (groupId == GROUP_INDEX_UNSETTING) {
			// 全ての定義データ
			inst = new String[MAX_SOUND_INSTRUMENT
					+ MAX_PERCUSSION_INSTRUMENT + 1];

			inst[0] = this.NOT_SET;
			cnt = 1;

			System.arraycopy(this.instrumentInfo, 0, inst, cnt,
					this.instrumentInfo.length);
			cnt += this.instrumentInfo.length;

			System.arraycopy(this.percussionInfo, 0, inst, cnt,
					this.percussionInfo.length);
			cnt += this.percussionInfo.length;
		} else {
			// The percussion group returns a copy of all 47 percussion names, not an 8-entry
			// slice.
			if (groupId == GROUP_INDEX_PERCUSSION) {
				// 打楽器のみ
				cnt = groupId * SOUND_PER_GROUP + SOUND_PER_GROUP;
				inst = new String[this.percussionInfo.length];

				System
						.arraycopy(this.percussionInfo, 0, inst, 0,
								inst.length);
			} else {
				// 楽器のみ
				cnt = groupId * SOUND_PER_GROUP;
				inst = new String[SOUND_PER_GROUP];

				System.arraycopy(this.instrumentInfo, cnt, inst, 0,
						inst.length);
			}
		}
		return inst;
	}

	/**
	 * 音色グループ定義値の取得.
	 * 
	 */
	public String getSoundGroupInfo(int index) {
		String instGroup = null;

		if (index == GROUP_INDEX_UNSETTING) {
			instGroup = this.NOT_SET;
		} else {
			// The index is offset by one because slot 0 holds the unset label, so group 16
			// (percussion) reads slot 17.
			instGroup = this.soundGroupInfo[index + 1];
		}
		return instGroup;
	}

	/**
	 * 音色グループ定義情報の取得.
	 * 
	 */
	public String[] getSoundGroupAll() {
		// Returns the stored array itself, so a caller that writes into it changes the names this
		// object reports.
		return this.soundGroupInfo;
	}

	/**
	 * 配信楽器定義値の取得.
	 * 
	 * @param instGroup
	 *            グループ
	 * @param instIndex
	 *            楽器
	 */
	public String getInstrumentInfo(int instGroup, int instIndex) {
		String instrument = null;

		if (instGroup == GROUP_INDEX_UNSETTING) {
			instrument = this.NOT_SET;
		} else {
			// instIndex indexes the full array directly: 0..46 for percussion, and otherwise the
			// absolute instrument number 0..127 rather than a position within the group.
			if (instGroup == GROUP_INDEX_PERCUSSION) {
				instrument = this.percussionInfo[instIndex];
			} else {
				instrument = this.instrumentInfo[instIndex];
			}
		}
		return instrument;
	}
}
