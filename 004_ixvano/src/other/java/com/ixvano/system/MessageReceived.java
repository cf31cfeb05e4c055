package com.ixvano.system;

import com.ixvano.lang.XString;

/**
 * Definition of received message.
 */
public final class MessageReceived extends Message {

	private String fromHeader = null;

	/**
	 * Null when the sender is not registered in the phone book; getPhoneBookID returns this null
	 * as it is.
	 */
	private int[][] phoneBookID = null;

	/**
	 * Package-visible and created at construction, so it is non-null from the start, unlike
	 * fromHeader and phoneBookID, which begin as null.
	 */
	TokenizedVector toHeaders = new TokenizedVector(50);

	/**
	 * Identifier whether the received message is short mail.
	 * true is ShortMail, false is iMessage.
	 */
	private boolean isShortMail = false;

	/**
	 * Constructor.
	 *
	 * @param fromHeader sender of mail header
	 * @param toHeader recipient of mail header
	 * @param phoneBookID phone book ID
	 * @param charSet character setting of message
	 * @param subjectHeader subject of mail header
	 * @param content mail body
	 * @param folderName folder name
	 * @param pageNum page number
	 * @param folderState folder state
	 */
	MessageReceived(String fromHeader, String toHeader, int[][] phoneBookID, String charSet,
			String subjectHeader, byte[] content, String folderName, int pageNum, String folderState) {
	}

	/**
	 * Get the subject of the received message.
	 *
	 * @return subject of the received message
	 */
	public String getSubject() {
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
	 * @return phone book ID of the received message (null when it is not registered in the phone book)
	 */
	public int[][] getPhoneBookID() {
		// A null result means no phone book registration, so callers must check for null before
		// indexing.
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
	 * Get the information of whether the received message is read or not.
	 *
	 * @return true:  read
	 *         false: unread
	 */
	public boolean isSeen() {
		// True means read and false means unread.
		return false;
	}

	/**
	 * Get the reply-enabled flag.
	 *
	 * @return reply-enabled flag array
	 *         true:  reply-enabled
	 *         false: reply-disabled
	 */
	public boolean[] canReply() {
		return null;
	}

}
