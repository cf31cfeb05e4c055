/*
 * Abstract holder for a FeliCa chip image: the raw data bytes, the block management bytes, an
 * uppercase hex copy of the data that the view edits two characters per byte, and the bytes to be
 * written back. Subclasses implement create to read the file, createSaveData to build savedata,
 * and the block-info methods. init needs originData and originManagementInfo set before it runs,
 * and save needs savedata set first.
 */
package com.ixvano.dojaemu.ktoolbar.felica;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * FeliCa検証を構成するデータが納められたクラスの上位クラス
 */
public abstract class FaverChipData implements FaverChipViewerParam {

	/** 実データサイズ */
	public int    realDataSize;
	/** ブロック管理情報 サイズ */
	protected int    managementSize;
	/** 編集開始領域 */
	public int    beginEditArea;
	/** 編集終了領域 */
	public int    endEditArea;
	/** 選択されたファイル情報 */
	protected File   fcFile;
	/** 実データ 編集前 */
	protected byte[] originData;
	/** 編集後 */
	protected StringBuffer editData;
	/** ブロック管理情報 編集前 */
	protected byte[] originManagementInfo;
	/** 編集後 */
	protected byte[] editManagementInfo;
	/** 保存用データ */
	protected byte[] savedata = null;
	/** 編集可能有無のフラグ 可能な場合はtrueがセットされる */
	public boolean editflag;

	/**
	 * 作成時処理関数群
	 */

	// データをHex文字列で保持
	protected void init(){
		// 利用する変数を初期化
		int viewsize = originData.length;
		editData = new StringBuffer(viewsize);
		// 編集後ブロック管理情報の準備  前準備
		try{
			// The management bytes are copied into a separate array, so edits leave
			// originManagementInfo unchanged.
			ByteArrayInputStream bai = new ByteArrayInputStream(originManagementInfo);
			editManagementInfo = new byte[originManagementInfo.length];
			bai.read(editManagementInfo, 0, editManagementInfo.length);
			bai.close();
		}catch(Exception e){
		}
		// editData に originData の内容をHex文字列で格納
		for (int i = 0; i < viewsize; i++) {
			int cnt = 0;
			// バイト情報 128 - 255はマイナスに認識される　→＋256して0 - 255に変換
			if(originData[i] < 0 ){
				cnt = 256 + originData[i];
			}else{
				cnt = originData[i];
			}
			String s = Integer.toHexString(cnt);
			// 1ケタはデータ不正のため先頭に0を追加し正常にする
			if (s.length() == 1) {
				// For example, 10 gives "a", so a 0 is prepended to keep two characters per byte:
				// "0A".
				editData.append("0");
			}
			// editDataに追加
			editData.append(s.toUpperCase());
		}
	}

	/**
	 * JTextAreaへ入れ込むHex文字列を返す関数
	 */
	public String getHexString(int pos, int len) {
		// pos and len count bytes, and each byte takes two characters; for example, pos 3 and len
		// 2 return characters 6 to 9. Ranges past the data give an empty string.
		if (len > 0 && pos >= 0 && originData.length >= pos + len) {
			return editData.substring(pos * 2, pos * 2 + len * 2);
		} else {
			return "";
		}
	}

	// Hex文字をbyte型に
	private byte hexStrToByte(String s) {

		if (s == null) {
			return (byte) 0;
		}

		// ret 計算結果
		int ret = 0;
		// j 計算用変数
		int j = 1;

		// 計算用文字配列
		char[] c = s.toCharArray();

		// Walks from right to left, multiplying the weight by 16 at each step. Digits have high
		// nibble 0x30; A-F and a-f have 0x40 and 0x60, and their low nibble plus 9 gives the
		// value, so "3C" gives 12 + 3*16 = 60. Any other character adds nothing.
		for (int i = s.length() - 1; i >= 0; i--) {

			if ((c[i] & 0xF0) == 0x30) {
				ret += j * (c[i] & 0x0F);
			} else if ((c[i] & 0xF0) == 0x40) {
				ret += j * ((c[i] & 0x0F) + 9);
			} else if ((c[i] & 0xF0) == 0x60) {
				ret += j * ((c[i] & 0x0F) + 9);
			}
			j = j * 16;
		}
		return (byte) ret;
	}

	/**
	 * Hex文字列を戻す好：2byte毎にbyteでdata変換
	 */
	public byte[] hexStrToByteArray(String s) {

		if (s == null) {
			return null;
		}
		// len 文字列長
		int len = s.length();
		if (len == 0) {
			return null;
		}

		// An odd length drops the last character; for example, "ABC" gives one byte, 0xAB.
		byte[] b = new byte[len / 2];

		for (int i = 0; i < len / 2; i++) {
			b[i] = hexStrToByte(s.substring(i * 2, i * 2 +2 ));
		}

		return b;

	}

	/**
	 * データ編集後の配列データ更新 service編集後セット オリジンデータ用
	 */
	public void update(String update_data, byte[] mem) {
		int len = update_data.length();
		// Only the first len characters are replaced, so a shorter string leaves the rest of
		// editData as it was.
		editData.replace(0, len, update_data);
		editManagementInfo = mem;
		createSaveData();
	}

	/**
	 * セーブ用関数
	 */
	public void save() throws FileNotFoundException, IOException {
		FileOutputStream fo = new FileOutputStream(fcFile);
		try {
			// The stream is closed in finally even if the write throws.
			fo.write(savedata, 0, savedata.length);
		} finally {
			fo.close();
		}
	}

	// セーブデータを手に入れる
	public byte[] getSaveData() {
		return savedata;
	}

	// オリジナルデータを手に入れる
	public byte[] getOriginData() {
		return originData;
	}

	// ブロック管理情報
	public byte[] getManagementInfo() {
		return originManagementInfo;
	}

	// 該当saveDataのセット
	public void setSaveData(byte[] value) {
		savedata = value;
	}

	/**
	 * ブロック情報から管理情報部分へ展開
	 */
	public byte[] getBlockToByte(FaverChipViewerBlock[] bl) {
		ByteArrayOutputStream mem = new ByteArrayOutputStream();

		byte[] ret_value = null;

		try {
			// Each block adds its type byte, its belong bytes and its authority byte, in that
			// order; an empty array returns null.
			for (int i = 0; i < bl.length; i++) {
				mem.write(bl[i].blocktype);
				mem.write(bl[i].belong, 0, bl[i].belong.length);
				mem.write(bl[i].authority);
				ret_value = mem.toByteArray();
				mem.close();
			}
		} catch (Exception e) {
		};
		return ret_value;
	}

	/**
	 * 編集が終わった際に編集フラグをすべてfalseにする関数
	 */
	public void resetEditFlag(FaverChipViewerBlock[] bl) {
		for (int i = 0; i < bl.length; i++) {
			bl[i].editflag = false;
		}
	}

	// 各クラスに分けられるようabstractに
	// 再作成処理実行部
	abstract public void create(File f) throws IOException;
	// 編集後データセット！
	abstract public void setSaveData();
	// 編集後データの静的場所とそのほかの作成　各クラス有り無しがあるので
	abstract public void createSaveData();

	/**
	 * 編集後データの検証及び整合性確認
	 */
	abstract public boolean verification();

	/**
	 * ブロック情報の取得
	 */
	abstract public FaverChipViewerBlock[] getBlockInfo();
	// 前準備。戦闘までエリア確保
	abstract public void resetBlockInfo(FaverChipViewerBlock[] blocks);

}
