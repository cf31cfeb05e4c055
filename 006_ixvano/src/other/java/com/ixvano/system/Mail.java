package com.ixvano.system;

import com.ixvano.lang.XString;

import java.util.TimeZone;

/**
 * 
 * <tt>Mail</tt>はメールのデータにアクセスできるクラスを表す。<br>
 * <br>
 * 
 */
public final class Mail implements MailConstants {

	/**
	 * Package-private, so only classes in com.ixvano.system can create Mail objects. Because
	 * the class is final, other packages cannot subclass it either.
	 */
	Mail() {
		// TODO: 未実装
	}

	/**
	 * メールの日付を取得する。<br>
	 *  
	 * @param format 取得用のフォーマットパターン
	 * @return 日付の文字列表現
	 */
	public XString getDateString(String format) {
		// TODO: 未実装
		return null;
	}

	/**
	 * タイムゾーンを指定して日付の文字列表現を取得する。<br>
	 *  
	 * @param format 取得用のフォーマットパターン
	 * @param timezone TimeZoneオブジェクト
	 * @return 日付の文字列表現
	 */
	public XString getDateString(String format, TimeZone timezone) {
		// TODO: 未実装
		return null;
	}

	/**
	 * メールのサブジェクトを取得する。<br>
	 *  
	 * @return メールのサブジェクト
	 */
	public XString getSubject() {
		// TODO: 未実装
		return null;
	}

	/**
	 * メールの送信者を取得する。<br>
	 *  
	 * @param mode モード
	 * @return メールの送信者の文字列
	 */
	public XString getFrom(int mode) {
		// TODO: 未実装
		return null;
	}

	/**
	 * 送信者の電話帳IDを取得する。<br>
	 *  
	 * @return 電話帳IDの配列
	 */
	public int[][] getPhoneBookID() {
		// TODO: 未実装
		return null;
	}

	/**
	 * メールの宛先を取得する。<br>
	 *  
	 * @param mode モード
	 * @return 宛先の文字列の配列
	 */
	public XString[] getRecipients(int mode) {
		// TODO: 未実装
		return null;
	}

	/**
	 * メールが返信可能かを取得する。<br>
	 *  
	 * @return 返信可否のフラグの配列
	 */
	public boolean[] canReply() {
		// TODO: 未実装
		return null;
	}

}
