/*
 * Declares a media presenter whose two static getters return null, whose instance methods do
 * nothing and whose count and size queries return zero. The public constants split into bank
 * codes, command codes and one negative marker, and none of the shown methods reads them. An
 * instance can come only from the package-private or protected constructor, because both getters
 * return null.
 */
package com.zalbelix.opt.ui;

import com.zalbelix.media.MediaResource;
import com.zalbelix.ui.MediaListener;
import com.zalbelix.ui.MediaPresenter;

public class Synthesizer implements MediaPresenter {
	public static Synthesizer getSynthesizer() {
		// Returns null on every call, so a caller gets no presenter from this getter.
		return null;
	}

	public static Synthesizer getSynthesizer(int voiceID) {
		// The voiceID argument is never read, and the result is null for every value.
		return null;
	}

	public void play() {
	}

	public void stop() {
	}

	/**
	 * デバイスの属性を設定します。 
	 * 
	 * @param 	attribute	属性
	 * @param 	value		値
	 */
	public void setAttribute(int attribute, int value) {
	}

	/**
	 * Neither array is read or checked, so null or mismatched arrays raise nothing here.
	 */
	public static void setUCSData(byte[][] chunkList, byte[] chunkSubIDList) {
	}

	/**
	 * The array, offset and size are not read, so a null array or an out-of-range offset passes
	 * without error.
	 */
	public void sendMessage(byte[] messageList, int offset, int messageSize) {
	}

	/**
	 * Returns zero on every call, as does getAvailableUCSDataNum below.
	 */
	public static int getAvailableMessageNum() {
		return 0;
	}

	public static int getAvailableUCSDataNum() {
		return 0;
	}

	/**
	 * UCSデータに使用可能なデータ量テーブルの所属先の現在のデータの合計量を取得します。
	 * 
	 * @return UCSデータ領域の現在のデータ合計量(バイト単位)
	 */
	public static int getAvailableUCSDataSize() {
		// Reports zero bytes even after a setUCSData call, because that method stores nothing.
		return 0;
	}

	/**
	 * 再生停止状態の変化を通知するリスナーを設定します。
	 * 
	 * @param listener  MediaListener
	 */
	public void setMediaListener(MediaListener listener) {
	}

	/**
	 * MediaResourceインタフェースのインスタンスを返します。
	 */
	public MediaResource getMediaResource() {
		return null;
	}

	/**
	 * The argument is ignored, and this constructor and the protected one are the only ways to get
	 * an instance.
	 */
	Synthesizer(Object obj) {
	}

	protected Synthesizer() {
	}

	/**
	 * Every bank code lies above 0x0F, outside the command range below, so a byte value tells
	 * which of the two sets it belongs to.
	 */
	public static final byte BANK_SE = 0x14;
	public static final byte BANK_GM = 0x79;
	public static final byte BANK_DRUM = 0x78;
	public static final byte BANK_3POLY = 0x7D;
	public static final byte BANK_UCS = 0x11;
	/**
	 * Command codes run without gaps from 0x00 to 0x0F, sixteen values that fit in the low four
	 * bits.
	 */
	public static final byte COMMAND_NOTE_ON = 0x00;
	public static final byte COMMAND_NOTE_OFF = 0x01;
	public static final byte COMMAND_BANK_SELECT = 0x02;
	public static final byte COMMAND_PROGRAM_CHANGE = 0x03;
	public static final byte COMMAND_VOLUME = 0x04;
	public static final byte COMMAND_EXPRESSION = 0x05;
	public static final byte COMMAND_BALANCE = 0x06;
	public static final byte COMMAND_MODULATION = 0x07;
	public static final byte COMMAND_PITCHBEND = 0x08;
	public static final byte COMMAND_PITCHBEND_RANGE = 0x09;
	public static final byte COMMAND_HOLD = 0x0A;
	public static final byte COMMAND_ALL_SOUND_OFF = 0x0B;
	public static final byte COMMAND_ALL_NOTE_OFF = 0x0C;
	public static final byte COMMAND_RESET_CONTROLLER = 0x0D;
	public static final byte COMMAND_MASTER_VOLUME = 0x0E;
	public static final byte COMMAND_MASTER_BALANCE = 0x0F;
	/**
	 * This is the only negative constant (-1), so it cannot clash with any bank or command code.
	 */
	public static final byte SUBVOICE_NOT_EXIST = -1;
}
