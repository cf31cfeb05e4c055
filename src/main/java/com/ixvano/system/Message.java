package com.ixvano.system;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 
 * <tt>Message</tt>はメッセージを表す抽象クラス。<br>
 * <br>
 * 
 */
public abstract class Message implements MailConstants{

	int id;
	int type;
	Calendar calendar = Calendar.getInstance();
	String subjectHeader;
	String body;
	String filePath;
	byte[] data;

	/**
	 * Package-private and the only constructor, so only classes in com.ixvano.system can create
	 * or subclass Message, even though the class is public and abstract.
	 */
	Message() {
		// TODO: 未実装
	}

	/**
	 * メッセージの種別を取得する。<br>
	 *  
	 * @return メッセージの種別
	 */
	public int getType() {
		return type;
	}

	/**
	 * メッセージのIDを取得する。<br>
	 *  
	 * @return メッセージのID
	 */
	public int getId() {
		return id;
	}

	/**
	 * メッセージの日付を取得する。<br>
	 *  
	 * @param format 取得用のフォーマットパターン
	 * @return 日付の文字列表現
	 */
	public String getDateString(String format) {
		// TODO: 未実装
		return null;
	}

	/**
	 * タイムゾーンを指定して日付の文字列表現を取得する。<br>
	 *  
	 * @param format 取得用のフォーマットパターン
	 * @param tz TimeZoneオブジェクト
	 * @return 日付の文字列表現
	 */
	public String getDateString(String format, TimeZone tz) {
		// TODO: 未実装
		return null;
	}

	/**
	 * メッセージのサブジェクトを取得する。<br>
	 *  
	 * @return String メッセージのサブジェクト
	 */
	public String getSubject() {
		return subjectHeader;
	}

	/**
	 * メッセージ本文のテキストを取得する。<br>
	 *  
	 * @return String 本文のテキスト
	 */
	public String getBody() {
		return body;
	}

	/**
	 * メッセージのバイナリデータを取得する。<br>
	 *  
	 * @return byte[] バイナリデータの配列
	 */
	public byte[] getData() {
		return data;
	}

}
