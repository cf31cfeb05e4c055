package com.zalbelix.ui;

/**
 * <p>
 * 自由に描画を行うためのフレームクラス。
 * </p>
 */
public abstract class Canvas extends Frame {
	/**
	 * 変換前入力処理が確定された
	 * 
	 */
	public static final int IME_COMMITTED = 0;

	/**
	 * 変換前入力処理がキャンセルされた
	 * 
	 */
	public static final int IME_CANCELED = 1;

	/**
	 * <p>
	 * 半角数字
	 * </p>
	 */
	public static final int NUMBER = 0;

	/**
	 * <p>
	 * 半角英字
	 * </p>
	 *
	 */
	public static final int ALPHA = 1;

	/**
	 * <p>
	 * かな
	 * </p>
	 */
	public static final int KANA = 2;

	/**
	 * <p>
	 * 漢字（繁体字）
	 * </p>
	 *
	 */
	public static final int TRADITIONAL_HANZI = 3;

	/**
	 * <p>
	 * 漢字（簡体字）
	 * </p>
	 *
	 */
	public static final int SIMPLIFIED_HANZI = 4;

	/**
	 * <p>
	 * ハングル
	 * </p>
	 * 
	 */
	public static final int HANGUL = 6;

	/**
	 * <p>
	 * ポルトガル語入力用
	 * </p>
	 */
	public static final int PORTUGUESE = 7;

	/**
	 * <p>任意の文字を表示</p>
	 *
	 */
	public static final int DISPLAY_ANY = 0;

	/**
	 * <p>
	 * PASSWORD表示
	 * </p>
	 *
	 */
	public static final int DISPLAY_PASSWORD = 1;

	/**
	 * Canvasを作成します。
	 */
	public Canvas() {
		// Input mode values run from NUMBER 0 to PORTUGUESE 7, and 5 is unused, with HANGUL at 6.
		// NUMBER, IME_COMMITTED and DISPLAY_ANY are all 0 but belong to different parameters.
		// Compare a value only against the constants of its own group.
		super(null);
	}

	/**
	 * Canvasを作成します。
	 * 
	 * @param pixel 指定値
	 */
	protected Canvas(int pixel) {
		// Protected, so only subclasses and classes in com.zalbelix.ui can use this form.
		super(null, 0);
	}

	/**
	 * <p>
	 * このCanvasオブジェクトのシステムGraphicsオブジェクトを取得します。
	 * </p>
	 * 
	 * @return Graphicsオブジェクト
	 */
	public com.zalbelix.ui.Graphics getGraphics() {
		return null;
	}

	/**
	 * このCanvasオブジェクトのGraphicsオブジェクトを取得します。
	 * 
	 * @param run 指定値
	 * @return Graphicsオブジェクト
	 */
	public com.zalbelix.ui.Graphics getGraphics(boolean run) {
		// The boolean selects which Graphics is returned; the no-argument form returns the system
		// Graphics.
		return null;
	}

	/**
	 * 初期化
	 * 
	 * @param graphics Graphicsクラスのインスタンス
	 */
	public void init(com.zalbelix.ui.Graphics graphics) {
	}

	/**
	 * 画面の状態を描画
	 * 
	 * @param graphics　スクリーンに対するグラフィクス情報
	 */
	public abstract void paint(com.zalbelix.ui.Graphics graphics);

	/**
	 * リペイント
	 */
	public void repaint() {
	}

	/**
	 * リペイント
	 */
	public void repaint(int x, int y, int width, int height) {
	}

	/**
	 * イベントを処理します。
	 * 
	 * @param keycode キーコード
	 * @param action　キー操作
	 */
	public void processEvent(int keycode, int action) {
	}

	/**
	 * キーの押下状態を取得します。
	 * 
	 * @return キーの押下状態
	 */
	public int getKeypadState() {
		return 0;
	}

	/**
	 * 指定したグループのキーの押下状態を取得します。
	 * 
	 * @param group　取得するキーグループ
	 * @return 指定したグループのキーの押下状態
	 */
	public int getKeypadState(int group) {
		// group picks which set of keys is reported; the no-argument form reports the default key
		// state.
		return 0;
	}

	/**
	 * IMEを起動します。
	 * 
	 * @param initString initString
	 * @param mode inputMode
	 * @param maxsize maxsize
	 */
	public void imeOn(String initString, int mode, int maxsize) {
	}

	/**
	 * IMEを起動します。
	 * 
	 * @param initString initString
	 * @param mode inputMode
	 * @param maxsize maxsize
	 * @param consts DISPLAY_ANY または DISPLAY_PASSWORD
	 */
	public void imeOn(String initString, int mode, int maxsize, int consts) {
	}

	/**
	 * IMEからのイベントを処理します。
	 * 
	 * @param code IME_COMMITTED or IME_CANCELED
	 * @param str 入力された文字列
	 */
	public void processIMEEvent(int code, String str) {
	}

	public void onTouchEvent(TouchEventObject tevent) {
	}
}
