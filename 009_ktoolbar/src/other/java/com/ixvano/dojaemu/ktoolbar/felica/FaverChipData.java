/*
 * Keeps one chip image in two forms: the raw bytes and an uppercase hex string with two characters
 * per byte, plus a separate copy of the management-area bytes. init builds both and must run
 * before getHexString or update. update overwrites the start of the hex string, swaps in new
 * management bytes and has the subclass rebuild savedata through createSaveData; save then writes
 * savedata to fcFile.
 */
package com.ixvano.dojaemu.ktoolbar.felica;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * FaverChipデータを読み込み
 * →解析をする
 */
abstract class FaverChipData implements FaverChipViewerParam {
	
	/**
	 * オリジナルデータ
	 */
	byte[]        originData;
	
	/**
	 * 編集データ
	 */
	StringBuffer  editData;
	
	/**
	 * セーブデータ
	 */
	byte[]        savedata = null;
	
	/**
	 * 編集フラグ
	 */
	boolean       editflag;
	/**
	 * Destination for save, which overwrites the whole file with savedata.
	 */
	File         fcFile;
	
	/**
	 * 管理領域の情報
	 */
	byte[]        originManagementInfo;
	/**
	 * 編集用の管理領域情報
	 */
	byte[]        editManagementInfo;
	/**
	 * 実データサイズ
	 */
	public int realDataSize;
	
	/**
	 * データ管理領域のサイズ
	 */
	public int managementSize;
	
	/**
	 * 書き込み可能エリア開始アドレス情報
	 */
	public int beginEditArea;
	
	/**
	 * 書き込み可能エリア終了アドレス情報
	 */
	public int endEditArea;

	
	/**
	 * データの取り込みを行います。
	 */
	void init() {
		// 1バイトを2桁の16進数文字列にして連結する
		int dsize = originData.length;
		editData = new StringBuffer(dsize);
		try {
			// Gives editManagementInfo its own array, apart from originManagementInfo; any
			// exception is ignored, which can leave the copy zero-filled.
			ByteArrayInputStream is = new ByteArrayInputStream(originManagementInfo);
			editManagementInfo = new byte[originManagementInfo.length];
			is.read(editManagementInfo, 0, editManagementInfo.length);
			is.close();
		} catch (Exception e) {
			// 例外は無視する
		}
		for (int i = 0; i < dsize; i++) {
			// Bytes are signed, so negative values are shifted back into 0–255; for example,
			// (byte)0xAB is -85, becomes 171, and is written "AB", while 0x05 gets a leading zero
			// and becomes "05".
			int t2 = (int)originData[i];
			if (t2 < 0)
				t2 += 0x100;
			String str = Integer.toHexString(t2);
			if (str.length() == 1)
				editData.append("0");
			editData.append(str.toUpperCase());
		}
	}

	/**
	 * オフセットとデータ幅を元に16進数の数値（文字列）を返します。
	 * 
	 * @param off オフセット
	 * @param length データ幅
	 * @return オフセットとデータ幅を元に16進数の数値
	 */
	String getHexString(int off, int length) {
		String t = "";
		// The bounds are checked against the byte count, and each byte takes two characters; for
		// example, off 3 with length 2 returns characters 6 to 9.
		if (length <= 0 || off < 0 || originData.length < off + length)
			return t;

		// 2で掛けてるのは2文字で1とするためです
		return editData.substring(off * 2, off * 2 + length * 2);
	}

	/**
	 * 2桁の16進数文字列からbyteに変換します。
	 * 
	 * @param value 16進数文字列
	 * @return 16進数文字列からbyteに変換した値
	 */
	byte hexStrToByte(String value) {
		if (value == null) return 0;

		char[] ch = value.toCharArray();
		int t = 1;
		byte ret = 0;
		// Reads digits from the right, multiplying the place value by 16 each step. Characters
		// that are not hex digits add nothing. The sum wraps as a byte, so "A5" gives 165, which
		// is stored as -91.
		for (int i = value.length() - 1; i >= 0; t *= 16, i--) {
			switch (ch[i]) {
				case '0':
					ret += t * 0x0;
					break;
				case '1':
					ret += t * 0x1;
					break;
				case '2':
					ret += t * 0x2;
					break;
				case '3':
					ret += t * 0x3;
					break;
				case '4':
					ret += t * 0x4;
					break;
				case '5':
					ret += t * 0x5;
					break;
				case '6':
					ret += t * 0x6;
					break;
				case '7':
					ret += t * 0x7;
					break;
				case '8':
					ret += t * 0x8;
					break;
				case '9':
					ret += t * 0x9;
					break;
				case 'a':
				case 'A':
					ret += t * 0xa;
					break;
				case 'b':
				case 'B':
					ret += t * 0xb;
					break;
				case 'c':
				case 'C':
					ret += t * 0xc;
					break;
				case 'd':
				case 'D':
					ret += t * 0xd;
					break;
				case 'e':
				case 'E':
					ret += t * 0xe;
					break;
				case 'f':
				case 'F':
					ret += t * 0xf;
					break;
			}
		}
		return ret;
	}

	/**
	 * 16進数文字列をデータ配列としてbyte配列で取得します。
	 * 
	 * @param value 16進数文字列
	 * @return 16進数文字列をデータ配列としてbyte配列
	 */
	byte[] hexStrToByteArray(String value) {
		if (value == null) return null;
		int vl = value.length();
		if (vl == 0) return null;

		// Returns null for null or empty input; with an odd length the last character is dropped.
		byte[] ret = new byte[vl / 2];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = hexStrToByte(value.substring(2 * i, 2 * i + 2));
		}
		return ret;
	}

	/**
	 * データを置換します。
	 * 
	 * @param newdata データ
	 * @param newstat_char 管理領域の情報
	 */
	void update(String newdata, byte[] newstat_char) {
		// Only the first newdata.length() characters are replaced, so any longer tail of editData
		// stays. createSaveData runs last so it sees both new values.
		int size = newdata.length();
		editData.replace(0, size, newdata);
		editManagementInfo = newstat_char;
		createSaveData();
	}

	/**
	 * ファイルに現在のセーブデータを保存します。
	 * 
	 * @throws FileNotFoundException ファイルが見つからない場合の例外
	 * @throws IOException 入出力例外
	 */
	void save() throws FileNotFoundException, IOException {
		FileOutputStream out = new FileOutputStream(fcFile);
		try {
			out.write(savedata, 0, savedata.length);
		} finally {
			out.close();
		}
	}

	/**
	 * 現在のセーブデータを取得します。
	 * 
	 * @return 現在のセーブデータ
	 */
	byte[] getSaveData() {
		return savedata;
	}

	/**
	 * データ管理領域とユーザーデータ領域の全データを取得します。
	 * 
	 * @return データ配列
	 */
	byte[] getOriginData() {
		return originData;
	}

	/**
	 * データ管理領域の情報を取得します。
	 * 
	 * @return 管理領域の情報
	 */
	byte[] getManagementInfo() {
		// Returns the original management bytes, not the edited copy.
		return originManagementInfo;
	}
	
	/**
	 * 新規にセーブデータを作成します。
	 */
	abstract void createSaveData();

	/**
	 * 現在のセーブデータを設定します。
	 * 
	 * @param data データ配列
	 */
	void setSaveData(byte[] data) {
		savedata = data;
	}
	
	public abstract boolean isEnabledRightClick();
	
	public abstract FaverChipViewerLabelInfo[] getLabelInfo();
	
	public abstract String[] getBlockName();
}
