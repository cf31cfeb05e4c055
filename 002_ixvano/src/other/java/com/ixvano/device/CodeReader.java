package com.ixvano.device;

import com.ixvano.system.InterruptedOperationException;

/**
 * 1次元コードおよび2次元コードの読み取りを行います。
 * 2次元コードや1次元コードのビットマップデータからバイナリや文字列を取得するクラスです。
 */
public class CodeReader {
    
	/**
	 * 解析結果のデータタイプがバイナリであることを表します。
	 * @see com.ixvano.device.CodeReader#getResultType()
	 */
	public static final int TYPE_BINARY = 0;
	
	/**
	 * 解析結果のデータタイプが数値文字列であることを表します。
	 * @see com.ixvano.device.CodeReader#getResultType()
	 */
	public static final int TYPE_NUMBER = 1;

	/**
	 * 解析結果のデータタイプがASCII文字列であることを表します。
	 * @see com.ixvano.device.CodeReader#getResultType()
	 */
	public static final int TYPE_ASCII = 2;
	
	/**
	 * 解析結果のデータタイプが文字列であることを表します。
	 * @see com.ixvano.device.CodeReader#getResultType()
	 */
	public static final int TYPE_STRING = 3;

	/**
	 * デバイス側で読み取る1次元または2次元コードを自動判定することを表します。
	 * @see com.ixvano.device.CodeReader#setCode(int)
	 */
	public static final int CODE_AUTO = 0;

	/**
	 *デバイス側で読み取る1次元または2次元コードがJAN8であることを表します。
	 */
	public static final int CODE_JAN8 = 1;

	/**
	 *デバイス側で読み取る1次元または2次元コードがJAN13であることを表します。
	 */
	public static final int CODE_JAN13 = 2;

	/**
	 *デバイス側で読み取る1次元または2次元コードがQRコードであることを表します。
	 */
	public static final int CODE_QR = 3;
	
	/**
	 *デバイス側で読み取る1次元または2次元コードがOCRコードであることを表します。
	 */
	public static final int CODE_OCR = 4;

	/**
	 *デバイス側で読み取る1次元または2次元コードがマイクロQRコードであることを表します。
	 */
	public static final int CODE_MICRO_QR = 6;
	
	/**
	 *デバイス側で読み取る1次元または2次元コードがNW7であることを表します。
	 */
	public static final int CODE_NW7 = 7;

	/**
	 *デバイス側で読み取る1次元または2次元コードがCODE39であることを表します。
	 */
	public static final int CODE_39 = 8;

	/**
	 * 読み取ったコードの種類が不明であることを表します。
	 */
	public static final int CODE_UNKNOWN = -1;
	
	/**
	 * 読み取ったコードの種類がサポートされていないことを表します。
	 */
	public static final int CODE_UNSUPPORTED = -2;

	/**
	 * 解析結果のデータタイプが不明であることを表します。
	 * @see com.ixvano.device.CodeReader#getResultType()
	 */
	public static final int TYPE_UNKNOWN = -1;

	/**
	 * コンストラクタ。
	 */
	protected CodeReader() {}
	
	/**
	 * コンストラクタ。(使用不可)
	 * @param code
	 */
	private CodeReader(int code) {}

	/**
	 * 指定された1次元または2次元コードを読み取るためのインスタンスを取得します。
	 * @param code 指定するコード種別。
	 * @return 指定された1次元または2次元コードを読み取るCodeReaderインスタンス。
	 */
	public static CodeReader getCodeReader(int code) {
		// The protected constructor lets only subclasses build readers. This factory returns null,
		// so a caller must check before calling setCode or read.
		return null;
	}

	/**
	 * デバイス側でサポートしている1次元または2次元コードの配列を取得します。
	 * @return サポートしている1次元または2次元コードの配列。
	 */
	public int[] getAvailableCodes() {
		// Returns null, not an empty array, so iterate only after a null check. setCode expects a
		// value from this list.
		return null;
	}

	/**
	 * 読み取るコードの種類を設定します。<br>
	 * なお、setCode()に指定可能なコードはgetAvailableCodes()で取得します。
	 * @param code 読み取るコードの種類。
	 * @see com.ixvano.device.CodeReader#getAvailableCodes()
	 */
	public void setCode(int code) {}

	/**
	 * コードの読み取りを実行します。
	 * @throws InterruptedOperationException 処理が中断された場合。
	 */
	public void read() throws InterruptedOperationException {}

	/**
	 * 現在のCodeReaderに対する読み取り処理の結果のコード種類を取得します。<br>
	 * 1次元・2次元コードの種類が不明な場合はCODE_UNKNOWNが返されます。
	 * @return 読み取り処理の結果のコード種類。1次元または2次元コードの種類を意味する定義済み定数の値を返します。
	 * @see com.ixvano.device.CodeReader#setCode(int code)
	 */
	public int getResultCode() {
		// 0 has the same value as CODE_AUTO. It is not CODE_UNKNOWN (-1) or CODE_UNSUPPORTED (-2).
		return 0;
	}

	/**
	 * 現在のCodeReaderに対する読み取り処理の結果のデータタイプを取得します。
	 * @return 読み取り処理の結果のデータタイプ。TYPE_BINARY、TYPE_NUMBER、TYPE_ASCII、TYPE_STRING、
	 * TYPE_UNKNOWNのいずれかの値を返します。
	 * @see com.ixvano.device.CodeReader#setCode(int code)
	 * @see com.ixvano.device.CodeReader#getBytes()
	 * @see com.ixvano.device.CodeReader#getString()
	 */
	public int getResultType() {
		// 0 has the same value as TYPE_BINARY, so the returned type points callers to getBytes.
		return 0;
	}
	
	/**
	 * 前回のCodeReaderに対するread()メソッド実行時の読み取り処理で得られたデータを
	 * バイト配列として取得します。
	 * @return 読み取り処理で得られたバイナリデータ。
	 * @see com.ixvano.device.CodeReader#read()
	 */
	public byte[] getBytes() {
		// Returns null, so a caller reading TYPE_BINARY data must still check for null.
		return null;
	}

	/**
	 * 前回のCodeReaderに対するread()メソッド実行時の読み取り処理で得られたデータの文字列を取得します。
	 * @return 読み取り処理で得られたデータの文字列。
	 * @see com.ixvano.device.CodeReader#read()
	 * @see com.ixvano.device.CodeReader#setCode(int code)
	 */
	public String getString() {
		// Returns null, so check it before using the text, whatever getResultType reported.
		return null;
	}

	/**
	 * デバイス側でサポートしているフォーカスモードの配列を取得します。
	 * @return サポートされているフォーカスモードの配列。
	 */
	public int[] getAvailableFocusModes() {
		// Returns null rather than an empty array. setFocusMode expects a value from this list.
		return null;
	}

	/**
	 * フォーカスモードの設定を行います。
	 * @param mode 設定するフォーカスモード。
	 * @see com.ixvano.device.CodeReader#getAvailableFocusModes()
	 */
	public void setFocusMode(int mode) {}

	/**
	 * 現在設定されているフォーカスモードを取得します。
	 * @return 現在設定されているフォーカスモード。
	 * @see com.ixvano.device.CodeReader#getAvailableFocusModes()
	 */
	public int getFocusMode() {
		// Returns 0 whatever setFocusMode was given.
		return 0;
	}

}
