package com.ixvano.system;

import com.ixvano.lang.XString;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * This class implements mail.
 */
public final class Mail implements MailConstants {

	private String dateString = null;

	/**
	 * Created once per Mail with the default time zone and locale, then reused rather than
	 * allocated per call.
	 */
	private Calendar calendar = Calendar.getInstance();

	private String subjectHeader = null;

	/**
	 * Recipients are kept as a TokenizedVector rather than as the single header string given to
	 * the constructor.
	 */
	private TokenizedVector toHeaders = null;

	private String fromHeader = null;

	/**
	 * Stays null when the sender is not registered in the phone book, and getPhoneBookID passes
	 * that null on to the caller.
	 */
	private int[][] phoneBookId = null;

	/**
	 * Constructor.
	 *
	 * @param dateString Date string
	 * @param subjectHeader subject of mail header
	 * @param fromHeader sender of mail header
	 * @param toHeader recipient of mail header
	 * @param phoneBookId phone book ID
	 */
	Mail(String dateString, String subjectHeader, String fromHeader, String toHeader, int[][] phoneBookId) {
	}

	/**
	 * Reserved function
	 *
	 * @param charset character type
	 * @return received date and time
	 */
	public XString getDateString(String charset) {
		return null;
	}

	/**
	 * Reserved function
	 *
	 * @return subject of received message
	 */
	public XString getSubject() {
		return null;
	}

	/**
	 * Get the sender of the received message.
	 *
	 * @param charset character type
	 * @return sender of the received message
	 */
	public XString getFrom(int charset) {
		return null;
	}

	/**
	 * Get the phone book ID of the received message.
	 *
	 * @return phone book ID of the received message, null when the phone book is not registered
	 */
	public int[][] getPhoneBookID() {
		return null;
	}

	/**
	 * Get the recipients of the received message.
	 *
	 * @param charset character type
	 * @return recipients of the received message
	 */
	public XString[] getRecipients(int charset) {
		return null;
	}

	/**
	 * Get the reply-enabled status of the received message.
	 *
	 * @return reply-enabled status
	 * true:  reply-enabled
	 * false: reply-disabled
	 */
	public boolean[] canReply() {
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
}
