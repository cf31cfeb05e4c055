/*
 * Holds the data of one mail: its file, box type, date, read and recipient states, headers, body
 * and boundary. It only stores and returns values and checks none of them.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;

/**
 * メール1通の情報。
 * メール種別 0:受信 1:送信済み 2:未送信。既読状態 0:未読 1:既読。
 * 受信者状態は送信済み・未送信のメールの状態で、2 はショートメール。
 */
class MailInfo {
	/** メールファイル(まだ保存していない場合は null) */
	private File mailPath;

	/** メール種別 */
	private int mailType;

	/** 日付 "YYYY/MM/DD hh:mm" */
	private String date;

	/** 既読状態 */
	private int state;

	/** 受信者状態 */
	private int recipientState;

	/**
	 * Header texts are stored as given; nothing here parses or validates them.
	 */
	private String toHeader;
	private String fromHeader;
	private String subjectHeader;

	/** 本文 */
	private String message = "";

	/** 階層メール部分(無い場合は null) */
	private String boundary;

	/**
	 * The mail type has no setter, so the value passed here stays fixed for the object's lifetime.
	 */
	MailInfo(File mailPath, int mailType) {
		this.mailPath = mailPath;
		this.mailType = mailType;
	}

	File getMailPath() { return mailPath; }
	void setMailPath(File mailPath) { this.mailPath = mailPath; }
	int getMailType() { return mailType; }
	String getDate() { return date; }
	void setDate(String date) { this.date = date; }
	int getState() { return state; }
	void setState(int state) { this.state = state; }
	int getRecipientState() { return recipientState; }
	void setRecipientState(int recipientState) { this.recipientState = recipientState; }
	String getToHeader() { return toHeader; }
	void setToHeader(String toHeader) { this.toHeader = toHeader; }
	String getFromHeader() { return fromHeader; }
	void setFromHeader(String fromHeader) { this.fromHeader = fromHeader; }
	String getSubjectHeader() { return subjectHeader; }
	void setSubjectHeader(String subjectHeader) { this.subjectHeader = subjectHeader; }
	/**
	 * The body starts as an empty string, while the date, headers and boundary stay null until
	 * set.
	 */
	String getMessage() { return message; }
	void setMessage(String message) { this.message = message; }
	String getBoundary() { return boundary; }
	void setBoundary(String boundary) { this.boundary = boundary; }
}
