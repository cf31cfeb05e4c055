package com.ixvano.ui;

import com.ixvano.lang.XString;

/**
 * 描画コンテキスト。
 * ネイティブ側で生成したグラフィクスIDを通して描画を行う。
 */ 
public class Graphics
{
	static {
		// Static initializers run in textual order, so Display.init() runs before the native
		// colour lookups that fill black, white, gray and silver.
		Display.init();
	}

	/** black color value */
	public static final int BLACK   = 0;
	/** blue color value */
	public static final int BLUE    = 1;
	/** lime color value */
	public static final int LIME    = 2;
	/** aqua color value */
	public static final int AQUA    = 3;
	/** red color value */
	public static final int RED     = 4;
	/** fuchsia color value */
	public static final int FUCHSIA = 5;
	/** yellow color value */
	public static final int YELLOW  = 6;
	/** white color value */
	public static final int WHITE   = 7;
	/** gray color value */
	public static final int GRAY    = 8;
	/** navy color value */
	public static final int NAVY    = 9;
	/** green color value */
	public static final int GREEN   = 10;
	/** teal color value */
	public static final int TEAL    = 11;
	/** maroon color value */
	public static final int MAROON  = 12;
	/** purple color value */
	public static final int PURPLE  = 13;
	/** olive color value */
	public static final int OLIVE   = 14;
	/** silver color value */
	public static final int SILVER  = 15;

	/** フリップ（反転）なし。 */
	public static final int FLIP_NONE = 0;
	/** 左右にフリップ（反転）。 */
	public static final int FLIP_HORIZONTAL = 1;
	/** 上下にフリップ（反転）。 */
	public static final int FLIP_VERTICAL = 2;
	/** 180度回転。 */
	public static final int FLIP_ROTATE = 3;
	/** 左に90度回転。 */
	public static final int FLIP_ROTATE_LEFT = 4;
	/** 右に90度回転。 */
	public static final int FLIP_ROTATE_RIGHT = 5;

	/**
	 * These hold device colour values fetched once at class load. reset() uses black, so reset
	 * must not run before this class is initialized.
	 */
	static final int black = getColorOfName0(BLACK);
	static final int white = getColorOfName0(WHITE);
	static final int gray = getColorOfName0(GRAY);
	static final int silver = getColorOfName0(SILVER);
	
	/** 通常の線 */
	static int LINE_STYLE_NORMAL = 0x0;
	/** 点線 */
	static int LINE_STYLE_DOTTED = 0x1;
	
	/**
	 * 親のFrame
	 */
	private Frame owner;
	/**
	 * 生成したオブジェクトのID
	 */
	int id;
	
	/**
	 * ピクト描画色設定
	 */
	private boolean pictoColor = false;

	private Object finalizer;

	private Font initFont;
	
	/**
	 * Instances come from the native instantiate(), not this constructor. Every field, including
	 * id, is assigned after instantiate returns.
	 */
	protected Graphics(){
	}
	
	/**
	 * グラフィクスコンテキストをコピー生成する。
	 *
	 * @param g 描画コンテキスト
	 * @return 生成したGraphics
	 */
	static Graphics create(Graphics g) {
		int id = copyGraphics(g.id, 0);
		return create(g.owner, id);
	}
	
	/**
	 * Frame等をもとに生成する
	 * @param f
	 * @return 生成したGraphics
	 */
	static Graphics create(Frame f){
		int id = createGraphics(Frame.defaultBackground);
		return create(f, id);
	}
	
	/**
	 * 初期化処理を実行し、Graphicsを返す。
	 * @return 生成したGraphics
	 */
	static Graphics create(Frame f, int id){
		// The owner, id, font and picto setting are filled in here. An instance from instantiate()
		// is not usable for drawing until this is done.
		Graphics g = instantiate();
		g.owner = f;
		g.id = id;
		g.pictoColor = false;
		// Native drawing is enabled only for a Graphics with no owning Frame. One created for a
		// Frame starts disabled.
		g.setEnabled(f == null);
		g.setFont(Font.getDefaultFont());
		// This records the font that reset() restores. setFont on the previous line only changes
		// the native state.
		g.initFont = Font.getDefaultFont();
		return g;
	}

	/**
	 * Graphicsを複製する。
	 * 
	 * @return 複製したGraphics。メモリ不足の場合はnull
	 */
	public Graphics copy()
	{
		Graphics g;
		try {
			g = instantiate();
			g.owner = owner;
			// copy passes 1 as the second argument, while create(Graphics) passes 0. Unlike
			// create(Frame, int), copy does not call setEnabled or setFont.
			g.id = copyGraphics(id, 1);
			g.pictoColor = pictoColor;
			g.initFont = initFont;
		} catch (OutOfMemoryError e) {
			g = null;
		}
		return g;
	}

	/**
	 * 背景色を指定してグラフィクスを生成する。
	 * @param background 背景色
	 * @return createGraphicsで生成したグラフィクスID
	 */
	private static native int createGraphics(int background);
	/**
	 * 
	 * @param id
	 * @return copyGraphicsで生成したグラフィクスID
	 */
	private static native int copyGraphics(int id, int overwrite);
	private static native boolean isSubGraphics(int id);
	private static native void setEnabled(int id, boolean enabled);
	/**
	 * 
	 * @param id
	 */
	private static native void disposeGraphics(int id);

	/** 
	 * 描画コンテキストの典型的な初期化処理を<code>Graphics</code>に行う。
	 * <code>Graphics</code>における典型的な初期化とは次の通り。
	 * <ul>
	 *  <li>色には{@link #BLACK BLACK}を設定する。
	 *  <li>{@link #setOrigin(int, int) setOrigin(0, 0)}と等価な座標を指定する。
	 *  <li>フォントには生成時のフォントを設定する。
	 *  <li>ピクトカラー描画設定を無効化する。
	 * </ul> 
	 * 
	 * @throws UIException Graphicsが既にdisposeされている。
	 */
	synchronized void reset()
	{
		// This restores the state documented above: black, origin (0, 0), the creation font,
		// normal line style, and picto colour off.
		setColor0(id, black);
		setOrigin0(id, 0, 0);
		setFont0(id, initFont.face, initFont.style, initFont.size);
		
		// The line style is reset with 1 as the first argument and LINE_STYLE_NORMAL as the
		// second.
		setLineStyle0(id, 1 , LINE_STYLE_NORMAL);
		pictoColor = false;
	}
	
	/** 
	 * 表示コンテキストを加えたデバイス依存座標系における原点を設定する。
	 *   
	 * @param x 表示コンテキストを考慮するデバイス依存座標系の原点におけるＸ座標。({@code Display}の座標系におけるＸ座標) 
	 * @param y 表示コンテキストを考慮するデバイス依存座標系の原点におけるＹ座標。({@code Display}の座標系におけるＹ座標) 
	 * @throws UIException Graphicsが既にdisposeされている。
	 */
	public void setOrigin(int x, int y)
	{
		setOrigin0(id, x, y);
	}
	
	/** 
	 * クリッピング矩形を設定する。<br>
	 *  クリッピング設定後のパラメータはすべてのメソッドでクリッピングに適用される。
	 *     
	 * @param x 左上Ｘ座標
	 * @param y 左上Ｙ座標
	 * @param width 矩形の横幅
	 * @param height 矩形の縦幅
	 * @throws UIException Graphicsが既にdisposeされている。
	 */
	public void setClip(int x, int y, int width, int height)
	{
		setClip1(id, x, y, width, height);
	}
	private static native void setClip1(int id, int x, int y, int w, int h);

	/**
	 * 内部用のクリッピング矩形を設定する。
	 * 
	 * @param x 左上Ｘ座標
	 * @param y 左上Ｙ座標
	 * @param width 矩形の横幅
	 * @param height 矩形の縦幅
	 */
	void setClipInternal(int x, int y, int width, int height)
	{
		setClip0(id, x, y, width, height);
	}

	/**
	 * クリッピング設定をクリアする。 
	 *     
	 * @throws UIException Graphicsが既にdisposeされている。
	 */
	public void clearClip()
	{
		clearClip0(id);
	}

	/**
	 * 現在のクリッピング矩形と指定した矩形の重なる部分をクリッピング矩形とする。
	 * 
	 * @param x 左上Ｘ座標
	 * @param y 左上Ｙ座標
	 * @param width 矩形の横幅
	 * @param height 矩形の縦幅
	 * @throws UIException Graphicsが既にdisposeされている。
	 */
	public void clipRect(int x, int y, int width, int height)
	{
		clipRect0(id, x, y, width, height);
	}

	/**
	 * {@code Graphics}をロックする。 
	 * 
	 * @throws UIException Graphicsが既にdisposeされている。
	 */	
	public synchronized void lock()
	{
		lock0(id);
	}

	private static native void lock0(int id);

	/**
	 * @param update 画面の強制再描画を行う場合は{@code true}
	 * @throws UIException Graphicsが既にdisposeされている。
	 */
	public synchronized void unlock(boolean update)
	{
		unlock0(id, update);
	}

	/**
	 * ピクト文字を固有の色で描画するかどうかを設定する。
	 * 
	 * @param pictoColor ピクト文字を固有の色で描画する場合は{@code true}
	 * @throws UIException Graphicsが既にdisposeされている。
	 */
	public void setPictoColorEnabled(boolean pictoColor)
	{
		// This is the only drawing setter here that checks for disposal in Java. Other methods
		// hand the id, which may be 0 after dispose, straight to the native call.
		if (id == 0) {
			throw new UIException(1, "Graphics already disposed");
		}
		this.pictoColor = pictoColor;
	}
	
	/**
	 * グラフィクスが既にdisposeされているかどうか、を返す。<br>
	 * 
	 * @return 破棄されている場合{@code true}
	 */
	boolean disposed()
	{
		// An id of 0 marks a disposed Graphics. dispose() sets it, and setPictoColorEnabled checks
		// it.
		return this.id == 0;
	}
	/**
	 * Graphicsについて、描画の有効/無効を設定する。
	 * 
	 * @param enabled 描画を行う場合はtrue
	 */
	void setEnabled(boolean enabled)
	{
		setEnabled(id, enabled);
	}
	
	/**
	 * Graphicsを破棄する。
	 * 既に破棄されている場合は何もしない。
	 */
	public void dispose()
	{
		if(this.disposed()){
			return;
		}
		// id is cleared before the native dispose, so disposed() reports true from then on. A
		// second dispose() returns at the check above without calling native code again.
		int id = this.id;
		this.id = 0;
		disposeGraphics(id);
	}

	/** 
	 * 描画コンテキストの座標系 (表示コンテキストが考慮された座標系) で、原点を基準とした座標 
	 * (<code>xBaseline</code>, <code>yBaseline</code>) に {@code text}(文字列)を描画する。  
	 * 文字列は描画コンテキストの現在色・現在フォントで描画される。  
	 *  
	 * <code>xBaseline</code> と <code>yBaseline</code> は、<code>text</code>の描画範囲に対して、次を表す。 
	 * <ul>  
	 *  <li>横方向 (文字送り方向) については、文字列の描画の原点のＸ座標  
	 *  <li>縦方向 (文字列の送り方向に対する垂直方向) については、{@link Font#getBaselinePosition Font.getBaselinePosition()}で得られるベースラインのＹ座標  
	 * </ul>  
	 *    
	 * @param text 描画される文字列。
	 * @param xBaseline ベースライン上の原点のＸ座標。
	 * @param yBaseline ベースライン上の原点のＹ座標。
	 * @exception NullPointerException 描画対象文字列がnullの場合。
	 * @throws UIException Graphicsが既にdisposeされている。
	 */
	public void drawString(String text, int xBaseline, int yBaseline)
	{
	    // A null text throws NullPointerException from text.length() before any native call.
	    drawString0(this.id, text, 0, text.length(), xBaseline, yBaseline, pictoColor);
	}
	/**
	 * 描画コンテキストの座標系で、原点を基準とした座標(x, y)に {@code text}(文字列)の
	 * 引数offsetから始まる引数length分の文字列を描画する。 
	 * 文字列は描画コンテキストの現在色・現在フォントで描画される。
	 * 
	 * @param text 描画する文字列
	 * @param offset 描画を開始する位置
	 * @param length 描画する文字数
	 * @param x ベースライン上の原点のＸ座標。
	 * @param y ベースライン上の原点のＹ座標。
	 */
	void drawString(String text,int offset, int length, int x, int y)
	{
		drawString0(this.id, text, offset, length, x, y, pictoColor);
	}

	/** 
	 * {@code text}(文字列)を描画する。  
	 * 文字列は描画コンテキストの現在色・現在フォントで描画される。  
	 * <code>x</code> と <code>y</code> は、<code>text</code>の描画範囲に対して、次を表す。 
	 * <ul>  
	 *  <li>横方向 (文字送り方向) については、文字列の描画の原点のＸ座標  
	 *  <li>縦方向 (文字列の送り方向に対する垂直方向) については、{@link Font#getBaselinePosition Font.getBaselinePosition()}で得られるベースラインのＹ座標  
	 * </ul>  
	 *
	 * @param text 描画対象のcom.ixvano.lang.XString
	 * @param x ベースライン上の原点のＸ座標。
	 * @param y ベースライン上の原点のＹ座標。 
	 * @exception NullPointerException 描画対象文字列がnullの場合。
	 * @throws UIException Graphicsが既にdisposeされている。
	 */
	public void drawString(XString text, int x, int y)
	{
		if (text == null) {
			throw new NullPointerException();
		}
		String str = UiPrivateXString.loadXStringValue(text);
		//描画情報の設定
		Graphics.setCapsuled(this);
		drawString0(this.id, str, 0, str.length(), x, y, pictoColor);
	}

	/** 
	 * 描画コンテキストの座標系 (表示コンテキストが考慮された座標系) で、原点を基準とした座標 
	 * (<code>x</code>, <code>y</code>) に {@code text}(文字列)を描画する。  
	 * 文字列は描画コンテキストの現在色・現在フォントで描画される。  
	 *  
	 * <code>x</code> と <code>y</code> は、<code>text</code>の描画範囲に対して、次を表す。 
	 * <ul>  
	 *  <li>横方向 (文字送り方向) については、文字列の描画の原点のＸ座標  
	 *  <li>縦方向 (文字列の送り方向に対する垂直方向) については、{@link Font#getBaselinePosition Font.getBaselinePosition()}で得られるベースラインのＹ座標  
	 * </ul>  
	 *   
	 * @param text 描画対象のcom.ixvano.lang.XString
	 * @param x ベースライン上の原点のＸ座標。
	 * @param y ベースライン上の原点のＹ座標。
	 * @param offset 描画を開始する位置 
	 * @param length 描画する文字数 
	 * @exception NullPointerException 描画対象文字列がnullの場合。
	 * @throws UIException Graphicsが既にdisposeされている。
	 */
	public void drawString(XString text, int x, int y, int offset, int length)
	{
		if (text == null) {
			throw new NullPointerException();
		}
		//描画情報の設定
		Graphics.setCapsuled(this);
		String str = UiPrivateXString.loadXStringValue(text);
		drawString0(this.id, str, offset, length, x, y, pictoColor);
	}

	/** 
	 * 文字列を表す文字配列を描画する。
	 * 描画コンテキストの座標系 (表示コンテキストが考慮された座標系)で、原点を基準とした座標 
	 * (<code>x</code>, <code>y</code>) に <code>chars</code>の <code>offset</code> から <code>length</code> の文字列を描画する。 
	 * 文字列は描画コンテキストの現在色・現在フォントで描画される。  
	 * <code>x</code> と <code>y</code> は、文字列の描画範囲に対して、次を表す。 
	 * <ul> 
	 *  <li>横方向 (文字送り方向) については、文字列の描画の原点のＸ座標 
	 *  <li>縦方向 (文字列の送り方向に対する垂直方向) については、{@link Font#getBaselinePosition Font.getBaselinePosition()}で得られるベースラインのＹ座標 
	 * </ul>  
	 * @param chars 描画する文字配列
	 * @param x 描画位置のＸ座標を設定する
	 * @param y 描画位置のＹ座標を設定する
	 * @param offset 描画を開始する文字配列のindex
	 * @param length 描画する文字数を設定する
	 * @throws UIException Graphicsが既にdisposeされている。
	 */
	public void drawChars(char[] chars, int x, int y, int offset, int length)
	{
		drawChars0(this.id, chars, offset, length, x, y, pictoColor);
	}

	/**
	 * 矩形を背景色でクリアする。
	 * 
	 * @param x 矩形の左上Ｘ座標
	 * @param y 矩形の左上Ｙ座標
	 * @param width 矩形の横幅
	 * @param height 矩形の縦幅
	 * @throws UIException Graphicsが既にdisposeされている。
	 */
	public void clearRect(int x, int y, int width, int height)
	{
		// 親Frameが無い場合は既定の背景色を使う
		int bgcolor;
		// A Graphics with no owner clears to Frame.defaultBackground, the same colour it was
		// created with in create(Frame).
		if (owner != null) {
			bgcolor = owner.bgcolor;
		} else {
			bgcolor = Frame.defaultBackground;
		}
		clearRect0(id, x, y, width, height, bgcolor);
	}

	/**
	 * 現在色で線を描画する。
	 * 
	 * @param x1 始点のＸ座標
	 * @param y1 始点のＹ座標
	 * @param x2 終点のＸ座標
	 * @param y2 終点のＹ座標
	 * @throws UIException Graphicsが既にdisposeされている。
	 */
	public void drawLine(int x1, int y1, int x2, int y2)
	{
		drawLine0(id, x1, y1, x2, y2);
	}

	/**
	 * 現在色で矩形の枠を描画する。
	 * 
	 * @param x 矩形の左上Ｘ座標
	 * @param y 矩形の左上Ｙ座標
	 * @param width 矩形の横幅
	 * @param height 矩形の縦幅
	 * @throws UIException Graphicsが既にdisposeされている。
	 */
	public void drawRect(int x, int y, int width, int height)
	{
		drawRect0(id, x, y, width, height);
	}

	/** 
	 * 描画コンテキストの座標系 (表示コンテキストが考慮された座標系)で、原点を基準とした座標 
	 * (<code>x</code>, <code>y</code>) で表される矩形を現在色で塗りつぶす。 
	 *    
	 * @param x 矩形の左上Ｘ座標
	 * @param y 矩形の左上Ｙ座標
	 * @param width 矩形の横幅
	 * @param height 矩形の縦幅
	 * @throws UIException Graphicsが既にdisposeされている。
	 */
	public void fillRect(int x, int y, int width, int height)
	{
		fillRect0(this.id, x, y, width, height);
	}
	
	/** 
	 * <code>xPoints</code>, <code>yPoints</code>配列で表される各ポイントを順番に線で結ぶ。 
	 *    
	 * @param xPoints x の座標配列
	 * @param yPoints y の座標配列 
	 * @param nPoints xPoints,yPointsの配列数
	 * @throws UIException Graphicsが既にdisposeされている。
	 */
	public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints)
	{
		drawPolyline(xPoints, yPoints, 0, nPoints);
	}
	
	/** 
	 * 指定した点を順番に線で結び、それらの点がなす多角形を現在色で塗りつぶす。  
	 *    
	 * @param xPoints x の座標配列
	 * @param yPoints y の座標配列 
	 * @param nPoints xPoints,yPointsの配列数
	 * @throws UIException Graphicsが既にdisposeされている。
	 */
	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints)
	{
		fillPolygon(xPoints, yPoints, 0, nPoints);
	}
	
	/** 
	 * <code>xPoints</code>, <code>yPoints</code>配列で表される各ポイントを順番に線で結ぶ。   
	 *    
	 * @param xPoints x の座標配列
	 * @param yPoints y の座標配列
	 * @param poffset xPoints,yPointsの開始index  
	 * @param nPoints xPoints,yPointsの配列数
	 * @throws UIException Graphicsが既にdisposeされている。
	 */
	public void drawPolyline(int[] xPoints, int[] yPoints, int poffset, int nPoints)
	{
		drawPolyline0(id, xPoints, yPoints, poffset, nPoints);
	}
	
	/** 
	 * 指定した点を順番に線で結び、それらの点がなす多角形を現在色で塗りつぶす。  
	 *    
	 * @param xPoints x の座標配列
	 * @param yPoints y の座標配列 
	 * @param poffset xPoints,yPointsの開始index
	 * @param nPoints xPoints,yPointsの配列数
	 * @throws UIException Graphicsが既にdisposeされている。
	 */
	public void fillPolygon(int[] xPoints, int[] yPoints, int poffset, int nPoints)
	{
		fillPolygon0(id, xPoints, yPoints, poffset, nPoints);
	}
	
	/**
	 * 角丸四角を描画する
	 * @param x 左上Ｘ座標を設定する
	 * @param y 左上Ｙ座標を設定する
	 * @param width 角丸四角の横幅を設定する
	 * @param height 角丸四角の縦幅を設定する
	 * @param arc 角の丸みの大きさを設定する
	 * @param filled  角丸四角内を塗り潰す場合は true を設定する
	 */
	void roundRect(int x, int y, int width, int height, int arc, boolean filled)
	{
		roundRect0(id, x, y, width, height, arc, filled);
	}

	/** 
	 * 描画コンテキストの座標系(表示コンテキストが考慮された座標系)で、原点を基準とした座標 
	 * (<code>x</code>, <code>y</code>) に<code>image</code>を描画する。 
	 *  
	 * @param image 表示対象画像
	 * @param x 表示位置のＸ座標を設定する
	 * @param y 表示位置のＹ座標を設定する
	 * @throws UIException Graphicsが既にdisposeされている。
	 */
	public void drawImage(Image image, int x, int y)
	{
		// A null image throws NullPointerException from getWidth().
		drawImage(image, x, y, 0, 0, image.getWidth(), image.getHeight());
	}
	
	/**
	 * 描画コンテキストの座標系(表示コンテキストが考慮された座標系)で、
	 * 原点を基準とした座標(<code>x</code>, <code>y</code>)に
	 * <code>image</code>の矩形領域(<code>xImage</code>, <code>yImage</code>, <code>widthImage</code>,
	 * <code>heightImage</code>)を描画する。
	 * 
	 * @param image 表示対象画像を設定する
	 * @param x 表示位置のＸ座標を設定する
	 * @param y 表示位置のＹ座標を設定する
	 * @param xImage 矩形領域の左上Ｘ座標を設定する
	 * @param yImage 矩形領域の左上Ｙ座標を設定する
	 * @param widthImage 矩形領域の横幅を設定する
	 * @param heightImage 矩形領域の高さを設定する
	 * @throws UIException Graphicsが既にdisposeされている。
	 * @throws IllegalArgumentException 横幅／高さが負の場合
	 */
	public void drawImage(Image image, int x, int y, int xImage, int yImage, int widthImage, int heightImage)
	{
		// The Graphics is marked whenever a capsuled image is drawn, even if the argument checks
		// below then throw.
		if( UiPrivateXString.isCapsuledImage(image) ){
			//描画情報の設定
			Graphics.setCapsuled(this);
		}
		if (widthImage < 0 || heightImage < 0) throw new IllegalArgumentException("Width or height is negative");
		// A negative source origin is moved to 0 and its width shortened by the same amount. For
		// example, xImage -3 with widthImage 10 becomes xImage 0 with widthImage 7.
		if (xImage < 0) { widthImage += xImage; xImage = 0; }
		if (yImage < 0) { heightImage += yImage; yImage = 0; }
		int imageWidth = image.getWidth();
		// The width and height are capped at the image size remaining from the source origin.
		if (widthImage > imageWidth - xImage) widthImage = imageWidth - xImage;
		int imageHeight = image.getHeight();
		if (heightImage > imageHeight - yImage) heightImage = imageHeight - yImage;

		drawImage0(this.id, image, x, y, xImage, yImage, widthImage, heightImage);
	}

	/**
	 * 色名に対応するカラー値を返す。
	 * 
	 * @param colorName 色名({@link #BLACK}など)
	 * @return 指定した色のカラー値
	 */
	public static int getColorOfName(int colorName)
	{
		return getColorOfName0(colorName);
	}
	/**
	 * RGB値に対応するカラー値を返す。
	 * 
	 * @param red 赤色成分
	 * @param green 緑色成分
	 * @param blue 青色成分
	 * @return カラー値
	 */
	public static int getColorOfRGB(int red, int green, int blue)
	{
		return getColorOfRGB0(red, green, blue);
	}
	private static native int getColorOfName0(int colorName);
	private static native int getColorOfRGB0(int red, int green, int blue);

	/**
	 * カラー値に対応する24ビットのRGB値を返す。
	 * 
	 * @param rgb カラー値
	 * @return 赤色・緑色・青色の順で8bitずつの計24bitで表現したカラー値
	 */
	private native int getRGBOfColor(int rgb);

	/**
	 * カラー値が有効かどうかを返す。
	 * 
	 * @param color カラー値
	 * @return 有効な場合{@code true}
	 */
	static native boolean validColor(int color);

	native static int grayScale(int color);

	/** 
	 * 描画コンテキストの現在色を設定する。 
	 * 
	 * @param color 設定するカラー値
	 * @throws UIException Graphicsが既にdisposeされている。
	 */
	public void setColor(int color)
	{
		setColor0(id, color);
	}
	
	/** 
	 * 描画コンテキストの現在フォントを設定する。 
	 *  
	 * @param font 設定する {@code Font}への参照
	 * @throws UIException Graphicsが既にdisposeされている。
	 */
	public void setFont(Font font)
	{
		setFont0(id, font.face, font.style, font.size);
	}
	
	private static native Graphics instantiate();
	private static native void setCapsuled(Graphics g);

	//描画系関数
	private static native void setOrigin0(int id, int x, int y);
	private static native void setClip0(int id, int x, int y, int w, int h);
	private static native void clipRect0(int id, int x, int y, int w, int h);
	private static native void clearClip0(int id);
	private static native void copyArea0(int id, int x, int y, int width, int height, int dest_x, int dest_y);
	private static native void setFont0(int id, int face, int style, int size);
	private static native void setColor0(int id, int color);
	private static native void setLineStyle0(int id, int underline,int line_style);
	private static native void drawImage0(int id, Image image, int x, int y, int x_image, int y_image, int width_image, int height_image);
	
	private static native void drawLine0(int id, int x1, int y1, int x2, int y2);
	private static native void drawRect0(int id, int x, int y, int width, int height);
	private static native void fillRect0(int id, int x, int y, int width, int height);
	private static native void clearRect0(int id, int x, int y, int width, int height, int backcolor);
	private static native void drawPolyline0(int id, int x[], int y[], int poff, int nPoints);
	private static native void fillPolygon0(int id, int x[], int y[], int poff, int nPoints);
	private static native void roundRect0(int id, int x, int y, int width, int height, int arc, boolean filled);
	private static native void drawString0(int id, String s, int offset, int length, int x, int y, boolean isDrawingPictogram);
	private static native void drawChars0(int id, char bytes[], int offset, int length, int x, int y, boolean isDrawingPictogram);
	/**
	 * 現在のフリップモードを返す。
	 */
	private static native int getCurrentFlipMode(int id);


	/**
	 * ロックグラフィクスをアンロックする。
	 * @see com.ixvano.ui.Graphics#unlock
	 */
	private static native void unlock0(int graphicsId, boolean isUpdate);



	/**
	 * 現在色で点を描画する。
	 *
	 * @param x X座標
	 * @param y Y座標
	 */
	private native void setPixel0(int x, int y);
	private native void setPixelColor0(int x, int y, int index);
	/**
	 * 指定した座標にある点のカラー値を取得する。
	 *
	 * @param x X座標
	 * @param y Y座標
	 * @return カラー値
	 */
	private native int getPixel0(int x, int y);

	/**
	 * イメージの矩形領域を拡大縮小して描画する。
	 * 
	 * @param targetImage 描画対象イメージ
	 * @param dx 描画先の左上Ｘ座標
	 * @param dy 描画先の左上Ｙ座標
	 * @param width 描画先の横幅
	 * @param height 描画先の高さ
	 * @param sx 描画元の左上Ｘ座標
	 * @param sy 描画元の左上Ｙ座標
	 * @param swidth 描画元の横幅
	 * @param sheight 描画元の高さ
	 */
	private native void drawScaledImage0(Image targetImage, int dx, int dy, int width, int height, int sx, int sy, int swidth, int sheight);

	private native void setFlipMode0(int flip);

	/**
	 * 円弧を描画する。<br>
	 * 
	 * @param x 左上Ｘ座標
	 * @param y 左上Ｙ座標
	 * @param width 楕円の横幅
	 * @param height 楕円の高さ
	 * @param startAngle 円弧の開始角
	 * @param arcAngle 円弧の角度
	 * @see com.ixvano.ui.Graphics#fillArc
	 */
	private static native void drawArc0(int id, int x, int y, int width, int height, int startAngle, int arcAngle);

	/**
	 * 円弧を塗りつぶす。<br>
	 * 
	 * @param x 左上Ｘ座標
	 * @param y 左上Ｙ座標
	 * @param width 楕円の横幅
	 * @param height 楕円の高さ
	 * @param startAngle 円弧の開始角
	 * @param arcAngle 円弧の角度
	 * @see com.ixvano.ui.Graphics#drawArc
	 */
	private static native void fillArc0(int id, int x, int y, int width, int height, int startAngle, int arcAngle);

	public int getPixel(int x, int y)
	{
		// Reading pixels from a Graphics that has drawn capsuled content ends the application.
		// getRGBPixel, getPixels and getRGBPixels all reach this check through getPixel.
		if( UiPrivateXString.isCapsuledGraphics(this) ){
			UiPrivateXString.terminateByForce("完全カプセル化文字列が描画されたGraphicsより描画情報を取得しようとした為、強制終了します。");
		}

		return getPixel0(x, y);
	}

	public int getRGBPixel(int x, int y)
	{
		return getRGBOfColor(getPixel(x, y));
	}

	public int[] getPixels(int x, int y, int width, int height, int[] pixels, int offset)
	{
		// Zero or negative sizes throw. A null pixels array is allowed and gets a fresh array.
		if (width <= 0 || height <= 0) {
			throw new IllegalArgumentException("Width or height is zero/negative");
		}
		if (offset < 0) {
			throw new ArrayIndexOutOfBoundsException();
		}
		else if (pixels != null && offset + width * height > pixels.length) {
			throw new ArrayIndexOutOfBoundsException();
		}

		int [] a;
		if (pixels != null) {
			a = pixels;
		}
		else {
			// A fresh array holds offset + width*height entries, and the first offset entries stay
			// 0. For example, offset 2 with a 3x2 area gives length 8.
			a = new int[offset + width * height];
		}

		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				// Pixels are stored row-major from offset. With width 3 and offset 2, the pixel at
				// (x+1, y+1) goes to index 2 + 3 + 1 = 6.
				a[offset + i * width + j] = this.getPixel(x + j, y + i);
			}
		}
		return a;
	}

	public int[] getRGBPixels(int x, int y, int width, int height, int[] rgbs, int offset)
	{
		if (width <= 0 || height <= 0) {
			throw new IllegalArgumentException("Width or height is zero/negative");
		}
		if (offset < 0) {
			throw new ArrayIndexOutOfBoundsException();
		}
		else if (rgbs != null && offset + width * height > rgbs.length) {
			throw new ArrayIndexOutOfBoundsException();
		}

		int [] a;
		if (rgbs != null) {
			a = rgbs;
		}
		else {
			a = new int[offset + width * height];
		}

		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				a[offset + i * width + j] = this.getRGBPixel(x + j, y + i);
			}
		}
		return a;
	}

	public void setPixel(int x, int y)
	{
		setPixel0(x, y);
	}

	public void setPixel(int x, int y, int index)
	{
		setPixelColor0(x, y, index);
	}

	public void setRGBPixel(int x, int y, int rgb)
	{
		// The value is read as 0xRRGGBB and the top byte is ignored. For example, 0x12345678 gives
		// r 0x34, g 0x56 and b 0x78.
		int r = (0xff0000 & rgb) >> 16;
		int g = (0xff00 & rgb) >> 8;
		int b = (0xff & rgb);

		setPixelColor0(x, y, getColorOfRGB(r, g, b));
	}

	public void setPixels(int x, int y, int width, int height, int[] pixels, int offset)
	{
		// Unlike getPixels, a null source array is rejected here.
		if (pixels == null) {
			throw new NullPointerException();
		}
		if (width <= 0 || height <= 0) {
			throw new IllegalArgumentException("Width or height is zero/negative");
		}
		if (offset < 0 || offset + width * height > pixels.length) {
			throw new ArrayIndexOutOfBoundsException();
		}

		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				// Each entry is passed unchanged to setPixelColor0 as a colour value, with no RGB
				// conversion.
				this.setPixel(x + j, y + i, pixels[offset + i * width + j]);
			}
		}
	}

	public void setRGBPixels(int x, int y, int width, int height, int[] rgbs, int offset)
	{
		if (rgbs == null) {
			throw new NullPointerException();
		}
		if (width <= 0 || height <= 0) {
			throw new IllegalArgumentException("Width or height is zero/negative");
		}
		if (offset < 0 || offset + width * height > rgbs.length) {
			throw new ArrayIndexOutOfBoundsException();
		}

		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				this.setRGBPixel(x + j, y + i, rgbs[offset + i * width + j]);
			}
		}
	}

	public void copyArea(int x, int y, int width, int height, int dest_x, int dest_y)
	{
		copyArea0(this.id, x, y, width, height, dest_x, dest_y);
	}

	/**
	 * The flip mode is set through an instance native that does not take the id, unlike most calls
	 * in this class.
	 */
	public void setFlipMode(int flip)
	{
		setFlipMode0(flip);
	}

	public void drawScaledImage(Image image, int dx, int dy, int width, int height, int sx, int sy, int swidth, int sheight)
	{
		if( UiPrivateXString.isCapsuledImage(image) ){
			//描画情報の設定
			Graphics.setCapsuled(this);
		}
		drawScaledImage0(image, dx, dy, width, height, sx, sy, swidth, sheight);
	}

	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle)
	{
		drawArc0(this.id, x, y, width, height, startAngle, arcAngle);
	}

	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle)
	{
		fillArc0(this.id, x, y, width, height, startAngle, arcAngle);
	}

	void setLineStyle(int style, int option)
	{
		setLineStyle0(this.id, style, option);
	}

	public void drawImage(Image image, int[] param)
	{
		if (image == null || param == null) {
			throw new NullPointerException();
		}
		// The transform array must hold at least 6 entries. Extra entries are passed through
		// unchanged.
		if (param.length < 6) {
			throw new ArrayIndexOutOfBoundsException();
		}

		if( UiPrivateXString.isCapsuledImage(image) ){
			//描画情報の設定
			Graphics.setCapsuled(this);
		}
	    // The whole image is drawn from (0, 0) at its full width and height.
	    drawAffineTransImage0(this.id, image, param, 0, 0, image.getWidth(), image.getHeight());
	}

	public void drawImage(Image image, int[] param, int x, int y, int width, int height)
	{
		if (image == null || param == null) {
			throw new NullPointerException();
		}
		if (width < 0 || height < 0) {
			throw new IllegalArgumentException("Width or height is negative");
		}
		if (param.length < 6) {
			throw new ArrayIndexOutOfBoundsException();
		}

		if( UiPrivateXString.isCapsuledImage(image) ){
			//描画情報の設定
			Graphics.setCapsuled(this);
		}
		// A negative x or y is moved to 0 and the size shrinks by the same amount. For example, x
		// -4 with width 10 becomes x 0 with width 6.
		if (x < 0) {
			width += x;
			x = 0;
		}
		if (y < 0) {
			height += y;
			y = 0;
		}

		drawAffineTransImage0(this.id, image, param, x, y, width, height);
	}
	
	private native static void drawAffineTransImage0(int id, Image image, int param[], int x, int y, int width, int height);

	public void drawSpriteSet(SpriteSet sprites)
	{
		// A null sprites throws NullPointerException from getCount() before the null check in the
		// overload is reached.
		drawSpriteSet(sprites, 0, sprites.getCount());
	}

	public void drawSpriteSet(SpriteSet sprites, int offset, int countStack)
	{
		if (sprites == null) {
			throw new NullPointerException();
		}
		// offset and countStack must both be non-negative, and offset + countStack must not exceed
		// the sprite array length.
		if (offset < 0 || countStack < 0 || offset + countStack > sprites.getSprites().length) {
			throw new ArrayIndexOutOfBoundsException();
		}

		// Sprites whose image has imageID 0 are skipped, not drawn. The rest of the range is still
		// drawn, and the UIException is thrown only after the loop has finished.
		boolean chk = false;	// 破棄済みのImageを持つSpriteがあった場合true
		for( int i = 0; i < countStack; ++i ){
			Sprite sp = sprites.spriteList[offset+i];
			// Null entries and sprites that are not visible are skipped without error.
			if( sp != null && sp.visible ){
				if( sp.image.imageID == 0 ){
					chk = true;
				} else {
					drawSprite( sp );
				}
			}
		}
		if( chk ){
			throw new UIException( 1, "Image already disposed");
		}
	}
	private void drawSprite(Sprite sp){
		if( UiPrivateXString.isCapsuledImage(sp.image) ){
			//描画情報の設定
			Graphics.setCapsuled(this);
		}
		// Rotation is requested exactly when the sprite has a rotation array, and that array is
		// passed on as the rotation parameter.
		drawSprite(sp.image, sp.dx, sp.dy, sp.getWidth(), sp.getHeight(), sp.sx, sp.sy, sp.rotation != null, sp.flipMode, sp.rotation);
	}
	
	private native void drawSprite(Image image, int drawX, int drawY, int width, int height, int u, int v, boolean isRotation, int mode, int rotationParam[]);

	public void drawImageMap(ImageMap imageMap, int x, int y)
	{
		// Only mapData and images are checked for null. A null imageMap throws
		// NullPointerException on this line.
		if (imageMap.mapData == null || imageMap.images == null) {
			throw new NullPointerException();
		}
		
		boolean chk = false;	// 破棄済みのImageがあった場合true
		for( int j = 0; j < imageMap.win_height; ++j ){
			for( int i = 0; i < imageMap.win_width; ++i ){
				// The map is read row-major, offset by the window position. For example, with
				// map_width 10, win_x 2, win_y 1, i 3 and j 0, the index is 10*1 + 5 = 15.
				int ix = imageMap.map_width * (imageMap.win_y + j) + (imageMap.win_x + i);
				byte index = imageMap.mapData[ix];
				
				// The entry is a byte, so stored values above 127 read as negative and are
				// skipped. Indexes past the image array and null slots are also skipped.
				if( index >= 0 && index < imageMap.images.length && imageMap.images[index] != null ){
					if( imageMap.images[index].imageID == 0 ){
						chk = true;
					} else {
						// The current flip mode is saved, forced to 0 for each tile, and then
						// restored. Each cell is therefore drawn unflipped whatever mode the
						// caller set. The caller's mode is back in place once the tile is drawn.
						int flip = this.getCurrentFlipMode(this.id);
						this.setFlipMode(0);
						// Each cell draws the region from (0, 0) of its tile image, cell_width by
						// cell_height, at the cell's grid position.
						this.drawImage(
								imageMap.images[index],
								x + i * imageMap.cell_width,
								y + j * imageMap.cell_height,
								0,
								0,
								imageMap.cell_width, imageMap.cell_height
								);
						this.setFlipMode(flip);
					}
				}
			}
		}
		if( chk ){
			throw new UIException( 1, "Image already disposed");
		}
	}
	
	/**
	 * サブグラフィックスかどうかを返す。
	 */
	boolean isSubGraphics(){
		// The answer comes from native code for the current id.
		return Graphics.isSubGraphics(this.id);
	}

	/**
	 * 右回転と左右反転を指定する
	 */
	public static final int FLIP_ROTATE_RIGHT_HORIZONTAL = 6;

	/**
	 * 右回転と上下反転を指定する
	 */
	public static final int FLIP_ROTATE_RIGHT_VERTICAL = 7;

	public static int getColorOfRGB(int r, int g, int b, int a) {
		return getColorOfRGB1(r, g, b, a);
	}

	private static native int getColorOfRGB1(int r, int g, int b, int a);
}
