package com.zalbelix.opt.ui;

import com.zalbelix.media.MediaResource;
import com.zalbelix.ui.MediaListener;
import com.zalbelix.ui.MediaPresenter;

/**
 * シンセサイザー機能による音楽再生を提供するクラス。 音色定義、UCS定義等の定義済みデータは、
 * 別途定義ファイルとしてコーデックされファイルシステムに 存在するデータの再生を指定する事を基本とする。 但し、UCSデータのみ
 * {@link #setUCSData UCSの定義データ}をセットする API を提供する。 <BR>
 *
 */
public class Synthesizer implements MediaPresenter {

	/**
	 * ノートオン。<BR>
	 * バイト配列で三つ組みとして音源に値を渡す。 <BR>
	 */
	public static final byte COMMAND_NOTE_ON = 0x00;

	/**
	 * ノートオフ。<BR>
	 * バイト配列で三つ組みとして音源に値を渡す。 <BR>
	 */
	public static final byte COMMAND_NOTE_OFF = 0x01;

	/**
	 * バンクセレクト。<BR>
	 */
	public static final byte COMMAND_BANK_SELECT = 0x02;

	/**
	 * プログラムチェンジ。<BR>
	 */
	public static final byte COMMAND_PROGRAM_CHANGE = 0x03;

	/**
	 * ボリューム。<BR>
	 */
	public static final byte COMMAND_VOLUME = 0x04;

	/**
	 * エクスプレッション。<BR>
	 */
	public static final byte COMMAND_EXPRESSION = 0x05;

	/**
	 * バランス。<BR>
	 */
	public static final byte COMMAND_BALANCE = 0x06;

	/**
	 * モジュレーション <BR>
	 */
	public static final byte COMMAND_MODULATION = 0x07;

	/**
	 * ピッチベンド <BR>
	 */
	public static final byte COMMAND_PITCHBEND = 0x08;

	/**
	 * ピッチベンドレンジ <BR>
	 */
	public static final byte COMMAND_PITCHBEND_RANGE = 0x09;

	/**
	 * ホールド <BR>
	 */
	public static final byte COMMAND_HOLD = 0x0a;

	/**
	 * オールサウンドオフ（無音状態へ） <BR>
	 */
	public static final byte COMMAND_ALL_SOUND_OFF = 0x0b;

	/**
	 * オールノートオフ（消音状態へ） <BR>
	 */
	public static final byte COMMAND_ALL_NOTE_OFF = 0x0c;

	/**
	 * リセットコントローラ（操作前のコントローラ情報へ戻す） <BR>
	 */
	public static final byte COMMAND_RESET_CONTROLLER = 0x0d;

	/**
	 * マスタボリューム <BR>
	 */
	public static final byte COMMAND_MASTER_VOLUME = 0x0e;

	/**
	 * マスタバランス <BR>
	 */
	public static final byte COMMAND_MASTER_BALANCE = 0x0f;

	/**
	 * ユーザ定義音色。<BR>
	 */
	public static final byte BANK_UCS = 0x11;

	/**
	 * 効果音<BR>
	 */
	public static final byte BANK_SE = 0x14;

	/**
	 * 簡易3和音<BR>
	 */
	public static final byte BANK_3POLY = 0x7d;

	/**
	 * GM
	 */
	public static final byte BANK_GM = 0x79;

	/**
	 * ドラム音<BR>
	 */
	public static final byte BANK_DRUM = 0x78;

	/**
	 * サブボイスが存在しないことを表す値。 <BR>
	 */
	public static final byte SUBVOICE_NOT_EXIST = (byte) 0xff;

	/**
	 * Both flags are public, static and mutable, and shared across all instances.
	 * isSynthesizerSupported has no initializer, so it starts false.
	 */
	public static boolean isEnableSupportCheck = false;
	public static boolean isSynthesizerSupported;

	/**
	 * SUBVOICE_NOT_EXIST is (byte)0xff, which is -1 as a signed byte, so comparing it with int 255
	 * fails unless masked with & 0xff. The COMMAND_ codes are the sixteen consecutive values 0x00
	 * to 0x0f.
	 */
	protected Synthesizer() {
	}

	/**
	 * シンセサイザーインスタンスを取得します。<BR>
	 *
	 * @return シンセサイザーのインスタンス
	 */
	public static Synthesizer getSynthesizer() {
		// Always returns null, as getSynthesizer(int) does for any value, so check before play,
		// setAttribute or sendMessage.
		return null;
	}

	/**
	 * シンセサイザーインスタンスを取得します。<BR>
	 *
	 * @return シンセサイザーインスタンス
	 */
	public static Synthesizer getSynthesizer(int value) {
		return null;
	}

	/**
	 * シンセサイザーの再生を開始します。 <BR>
	 *
	 */
	public void play() {
	}

	/**
	 * シンセサイザーの再生を停止します。 <BR>
	 *
	 */
	public void stop() {
	}

	/**
	 * 属性値をセットします。<BR>
	 *
	 * @param type
	 *            設定項目
	 * @param value
	 *            設定値
	 */
	public void setAttribute(int type, int value) {
	}

	/**
	 * UCS音色の定義データをセットする。<BR>
	 *
	 * @param voiceNums 音色データ
	 * @param oneVoiceData  音色パラメータ
	 */
	public static void setUCSData(byte[][] voiceNums, byte[] oneVoiceData) {
	}

	/**
	 * MIDIメッセージを直接シンセサイザーに送信します。
	 *
	 * @param message
	 *            MIDIメッセージ
	 * @param mByte
	 *            メッセージオフセット
	 * @param len
	 *            メッセージ長
	 */
	public void sendMessage(byte[] message, int mByte, int len) {
	}

	/**
	 * 利用可能なメッセージ数を取得します。 <BR>
	 *
	 * @return 利用可能なメッセージ数
	 */
	public static int getAvailableMessageNum() {
		// This and the two UCS counts below always return 0, so any buffer sized from them is
		// empty.
		return 0;
	}

	/**
	 * 利用可能なUCSデータ数を取得します。 <BR>
	 *
	 * @return 利用可能なUCSデータ数
	 */
	public static int getAvailableUCSDataNum() {
		return 0;
	}

	/**
	 * 利用可能なUCSデータのサイズをバイト単位で取得します。 <BR>
	 *
	 * @return 利用可能なUCSデータサイズ
	 */
	public static int getAvailableUCSDataSize() {
		return 0;
	}

	/**
	 * イベントを受け取るためのリスナーを設定します。 <BR>
	 *
	 * @param listener
	 *            Synthesizerのイベント通知リスナ
	 */
	public void setMediaListener(MediaListener listener) {
	}

	/* (非 Javadoc)
	 * @see com.zalbelix.ui.MediaPresenter#getMediaResource()
	 */
	public MediaResource getMediaResource() {
		// Always returns null, even after play or setMediaListener.
		return null;
	}
}
