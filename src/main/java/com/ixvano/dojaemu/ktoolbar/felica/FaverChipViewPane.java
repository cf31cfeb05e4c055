/*
 * Text pane for hex editing that keeps the caret as a one-character selection over a digit, so
 * typing a hex digit overwrites it and the selection then moves on. Mouse and key handlers move
 * the selection, and skipSpace and skipRowNumber step it past blanks and past the row-number
 * columns at the start of each row. Key filtering lets only hex digits and navigation through.
 * paintComponent draws a red underline below the row set by setUnderY, as wide as the string given
 * to setUnderLinePos.
 */
package com.ixvano.dojaemu.ktoolbar.felica;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

/**
 * FaverChipで出力に使う下線を表示するテキストペイン
 */
public class FaverChipViewPane extends JTextPane
implements MouseMotionListener{

	// 1行の文字数
	int rowlength;
	// 行番号の文字数
	int rownumberlen;
	// 定数値
	/** 前方向キャレット移動 */
	final int CARET_FORWARD = 0;
	/** 後方向キャレット移動 */
	final int CARET_BACK = 1;

	// アンダーライン用変数
	private String uString = "";
	private int cFlag = CARET_FORWARD;
	private int uY = 0;

	/**
	 * コンストラクタ
	 */
	public FaverChipViewPane(StyledDocument doc){
		super(doc);
		addMouseMotionListener(this);
		// IME入力を無効にする
		enableInputMethods(false);
	}

	/**
	 * マウス
	 */
	// マウスのドラッグ処理
	public synchronized void mouseDragged(MouseEvent me) {
		// Clamping keeps the one-character selection inside the document; for example, in a
		// 100-character document a caret at 100 selects character 99.
		int pos = getCaretPosition();// キャレットの位置の取得
		if (getDocument().getLength() <= pos) {
			pos = getDocument().getLength() - 1;
		}
		// キャレットの位置を移す
		setCaretPosition(pos + 1);
		// キャレットの位置を選択する
		moveCaretPosition(pos);
		// スペースを考慮した位置の検索
		skipSpace(CARET_BACK);
		// 行番号を考慮した位置の検索
		skipRowNumber(CARET_FORWARD);

		me.consume();
	}

	// マウスの移動処理
	public void mouseMoved(MouseEvent me) {
	}

	/**
	 * マウスクリック押した後、離す前最後にクリックした位置へのキャレット移動
	 */
	protected synchronized void processMouseEvent(MouseEvent me) {

		int id = me.getID();
		// Press and release get the default handling and then the one-character selection; clicks
		// get only the default handling, and other mouse event types are dropped.
		if (id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_RELEASED) {
			super.processMouseEvent(me);
			int pos = getCaretPosition();// キャレットの位置の取得
			if (getDocument().getLength() <= pos) {
				pos = getDocument().getLength() - 1;
			}
			// キャレットの位置を移す
			setCaretPosition(pos + 1);
			// キャレットの位置を選択する
			moveCaretPosition(pos);
			// スペースを考慮した位置の検索
			skipSpace(CARET_BACK);
			// 行番号を考慮した位置の検索
			skipRowNumber(CARET_FORWARD);
			// 押下時に下線の行位置を更新
			if (id == MouseEvent.MOUSE_PRESSED) {
				setUnderY(pos);
			}
		} else if (id == MouseEvent.MOUSE_CLICKED) {
			super.processMouseEvent(me);
		}

	}

	/**
	 * KeyEvent 割り込み
	 */
	protected synchronized void processKeyEvent(KeyEvent e){
		char key = e.getKeyChar();
		int code = e.getKeyCode();
		int modifier = e.getModifiers();
		// データ編集中の文字使用不可
		if (
			(key >= 0x21 && key <= 0x2F) ||  // !"#$%&'()*+,-./
			(key >= 0x3A && key <= 0x40) ||  // :;<=>?@
			(key >= 0x47 && key <= 0x60) ||  // G-`
			(key >= 0x67 && key <= 0x7F) ||  // g-del
			(key > 0x7F && key != KeyEvent.CHAR_UNDEFINED) ||  // non-ASCII
			(key == 0x8) ||   // backspace
			(key == 0xD) ||   // carriage return
			(key == 0x20) ||  // space
			(key == 0x7F)?  // delete
		    true:false){
			e.consume();
			return;
		}

		// 実データ編集中の機能実効不可
		if ((code == 0x56 && modifier == 0x2) || // V KEY_V_CTRL
			(code == 0x9B && modifier == 0x1) || // VK_INSERT_SHIFT
			(code == 0x58 && modifier == 0x2) || // VK_X_CTRL
			(code == 0x41 && modifier == 0x2)  // A
			){
			e.consume();
			return;
		}

		// 文字選択中の 上 下 左 右　ＨＯＭＥ　ＥＮＤ のイベントスルー
		if(this.getSelectedText() != null){
			super.processKeyEvent(e);
		}else{
			// ４方向選択時のイベント
			if( (code == 0x25) ||  // 左
				(code == 0x27)  ||  // 右
				(code == 0x26)  ||  // 上
				(code == 0x28)  ||  // 下
				(code == 0x21)  || // PageUp もスルー
				(code == 0x22)  || // PageDown
				(code == 0x24)  || // HOME
				(code == 0x23)  // END  | もイベントスルー
			){
				super.processKeyEvent(e);
			}else if( (code == 0xA) || (code == 0x9) ){
				// Tab enter KeyEventを飲み込んだままの場合↓以降 処理がおかしくなるのでここで抜ける
				super.processKeyEvent(e);
				return;
			}else{
				// それ以外はキーを離した時のイベントのみ通す
				if(e.getID() == KeyEvent.KEY_RELEASED){
					super.processKeyEvent(e);
				}
			}
		}
		// 一文字後にキャレット移動
		int pos = getCaretPosition();// キャレットの位置の取得
		// After any event that passes, the character at the caret is selected again, so after
		// typing over one digit the next digit is selected.
		if (getDocument().getLength() <= pos) {
			pos = getDocument().getLength() - 1;
		}
		// キャレットの位置を移す
		setCaretPosition(pos + 1);
		// キャレットの位置を選択する
		moveCaretPosition(pos);
		// スペースを考慮した位置の検索
		if((code == 0x25) || // 左 上 PageUp END
		   (code == 0x26) ||
		   (code == 0x21) ||
		   (code == 0x23)){
			skipSpace(CARET_BACK);
			// 行番号を考慮した位置の検索
			skipRowNumber(CARET_BACK);
			if(e.getID() == KeyEvent.KEY_PRESSED){
				setUnderY(pos);
			}
			
		}else if((code == 0x27) ||
				 (code == 0x28) ||
				 (code == 0x22) ||
				 (code == 0x24)){
			skipSpace(CARET_FORWARD);
			// 行番号を考慮した位置の検索
			skipRowNumber(CARET_FORWARD);
			if(e.getID() == KeyEvent.KEY_PRESSED){
				setUnderY(pos);
			}
			
		}else{
			skipSpace(CARET_FORWARD);
			// 行番号を考慮した位置の検索
			skipRowNumber(CARET_FORWARD);
		}

	}

	/**************************
	 * 行番号を飛ばす処理
	 **************************/
	void skipRowNumber(int flag){
		// 現在の位置情報を取得
		int pos = getCaretPosition();

		// 位置に存在する列数情報を取得
		int Snastlen = pos % rowlength;

		// 行番号部分の上だったらスキップ
		try{
			// For example, with rowlength 60 and rownumberlen 6, pos 62 is column 2: forward goes
			// to 67, one past the row number, and backward goes to 58, two characters before the
			// row start.
			if(Snastlen < rownumberlen){
				if(flag == CARET_FORWARD){
					// 行の右端を越えたとき
					setCaretPosition(pos + rownumberlen - Snastlen + 1);
				}else{
					// 行の左端を越えたとき
					if(pos <= rownumberlen){
						// 一行目なら番号の後にキャレットを設置
						setCaretPosition(rownumberlen + 1);
						
					}else{
						// 前の行スキップ
						setCaretPosition(pos - Snastlen - 2);
					}
				}
			}
		}catch(Exception e){
		}
	}

	/**************************
	 * スペースなどをスキップする処理
	 **************************/
	void skipSpace(int flag){
		// Stepping stops at the first selection with visible text; when there is no selection, or
		// at a document edge where setting the caret throws, the exception ends the search.
		try{

			// 現在の位置情報を取得
			int pos = getCaretPosition();
			// nextChar 選択された文字列を取得
			String nextChar = getSelectedText();
			// スペースなら一文字飛ばす
			while(nextChar.trim().length() == 0){
				// 現在の位置情報を取得
				pos = getCaretPosition();
				// スペースの時に飛ばす 距離は前に行くか後ろに行くかの方向による
				if(flag == CARET_FORWARD){
					// キャレットの位置を移す
					setCaretPosition(pos + 2);
					// Selects the character after the current one; the backward branch selects the
					// one before.
					moveCaretPosition(pos + 1);
				}else{
					// キャレットの位置を移す
					setCaretPosition(pos);
					moveCaretPosition(pos - 1);
				}
				// 移動後に選択された文字列を取得
				nextChar = getSelectedText();

			}
		}catch(Exception e){
		}
	}

	/**
	 * アンダーライン描画
	 */
	protected synchronized void paintComponent(Graphics g){
		super.paintComponent(g);
		// 下線部分の描画
		Graphics2D g2= (Graphics2D)g;
		Insets ins = getInsets();
		// uY is one more than the row index, so y lands on the bottom edge of that row; with font
		// height 16, row index 2 gives uY 3 and y = 48 plus the top inset minus 1.
		int cY = g2.getFontMetrics().getHeight() * uY + ins.top - 1;
		
		int nextWidth = g2.getFontMetrics().bytesWidth(uString.getBytes(), 0, uString.length());
		g2.setPaint(Color.red);
		g2.drawLine(3,  	cY,
			3  + nextWidth ,	cY);
	}

	/**
	 * 下線の文字列等をセットする関数
	 */
	public void setUnderLinePos(String str, int s){
		uString = str;
		cFlag = s;
	}

	/**
	 * 下線の行位置をセットする関数
	 */
	public synchronized void setUnderY(int pos){
		uY = getDocument().getDefaultRootElement().getElementIndex(pos) + 1;
	}
	
	

	
}
