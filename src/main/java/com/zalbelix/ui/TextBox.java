package com.zalbelix.ui;

/**
 * <p>TextBoxはテキスト編集可能ボックスコンポーネントです。</p>
 */
public final class TextBox extends Component implements Interactable {

	/**
	 * 数字（0～9）のみが入力可能
	 */
	public static final int NUMBER = Canvas.NUMBER;

	/**
	 * 半角英字
	 */
	public static final int ALPHA = Canvas.ALPHA;

	/**
	 * <p>
	 * かな<br>
	 * </p>
	 */
	public static final int KANA = Canvas.KANA;

	/**
	 * <p>漢字（繁体字）</p>
	 *
	 */
	public static final int TRADITIONAL_HANZI = Canvas.TRADITIONAL_HANZI;

	/**
	 * <p>漢字（簡体字）</p>
	 *
	 */
	public static final int SIMPLIFIED_HANZI = Canvas.SIMPLIFIED_HANZI;

	/**
	 * <p>ハングル</p>
	 *
	 */
	public static final int HANGUL = Canvas.HANGUL;

	/**
	 * <p>ポルトガル語入力</p>
	 */
	public static final int PORTUGUESE = Canvas.PORTUGUESE;

	/**
	 * <p>
	 * 任意の文字を表示
	 * </p>
	 */
	public static final int DISPLAY_ANY = Canvas.DISPLAY_ANY;

	/**
	 * <p>
	 * パスワード表示
	 * </p>
	 */
	public static final int DISPLAY_PASSWORD = Canvas.DISPLAY_PASSWORD;

	/**
	 * <p>
	 * 文字数無制限の場合に指定する定数。
	 * </p>
	 * 
	 */
	public static final int INPUTSIZE_UNLIMITED = 0;

	/**
	 * 初期文字列を指定してテキストボックスを作成する。
	 * 
	 * @param xtext Initial string.
	 */
	public TextBox(com.zalbelix.lang.XString xtext, int type, int maxsize,
	        int size) {
		// type takes an input mode constant, and maxsize may be INPUTSIZE_UNLIMITED (0) for no
		// character limit. The mode and display constants are compile-time copies of Canvas's, so
		// TextBox and Canvas.imeOn always share values. For example, TextBox.HANGUL and
		// Canvas.HANGUL are both 6.
		super(null);
	}

	/**
	 * 初期文字列を指定してテキストボックスを作成する。
	 * 
	 * @param text Initial string.
	 */
	public TextBox(String text, int type, int maxsize, int size) {
		// This has the same parameters as the XString constructor, with the initial text given as
		// a plain String.
		super(null);
	}

	/**
	 * テキストボックスに入力された内容を取得します。
	 * 
	 * @return the entered text string
	 */
	public String getText() {
		// The text can be read either as a String here or as an XString through getXText.
		return null;
	}

	/**
	 * テキストボックスに入力された内容をXStringとして取得します。
	 * 
	 * @return textbox text
	 */
	public com.zalbelix.lang.XString getXText() {
		// This is the XString counterpart of getText for text set or created through XString.
		return null;
	}

	/**
	 * テキストボックスに入力される文字列を設定します。
	 * 
	 * @param xtext text string
	 */
	public void setText(com.zalbelix.lang.XString xtext) {
	}

	/**
	 * テキストボックスに入力される文字列を設定します。
	 * 
	 * @param text text string
	 */
	public void setText(String text) {
	}

	/**
	 * テキストボックスを編集可の状態にします。 trueが指定されたときは編集可とし、false
	 * が指定されたときは編集不可とします。
	 * 
	 * @param editable true if the text box is editable; false if it is not
	 *        editable
	 */
	public void setEditable(boolean editable) {
	}

	/**
	 * IMEが起動するときに設定される入力モードを指定します。TextBox.* のいずれかの定数を指定します。
	 * 
	 * @param mode 入力モード
	 */
	public void setInputMode(int mode) {
	}

	/**
	 * テキストボックスの文字数制限を設定します。
	 * 
	 * @param inputSize the maximum allowed size
	 */
	public void setInputSize(int inputSize) {
	}

	/**
	 * 有効・無効を切り替えます。
	 * 
	 * @param enabled true:有効/ false:無効
	 */
	public void setEnabled(boolean enabled) {
	}

	/**
	 * フォーカスを要求します。
	 */
	public void requestFocus() {
	}

	/**
	 * @param b Set to true to make this component visible.
	 */
	public void setVisible(boolean b) {
	}

	/**
	 * 表示Fontを設定します。
	 * 
	 * @param font 表示Font
	 */
	public void setFont(com.zalbelix.ui.Font font) {
	}

	/**
	 * 座標を設定します。
	 * 
	 * @param x x座標
	 * @param y y座標
	 */
	public void setLocation(int x, int y) {
	}
}
