package com.ixvano.system;

import com.ixvano.lang.XString;

/**
 * Definition of sent message.
 */
public final class MessageSent extends Message {

	/**
	 * Return value type: Normal String
	 */
	static final int NORMAL_STRING = 0;

	/**
	 * Return value type: XString
	 */
	static final int XSTRING = 1;

	/**
	 * Return value type: XString array.
	 */
	static final int XSTRING_ARRAY = 2;

	/**
	 * Private here, unlike the package-visible field of the same name in MessageReceived; it is
	 * created at construction, so it starts non-null.
	 */
	private TokenizedVector toHeaders = new TokenizedVector(50);

	/**
	 * Starts as XSTRING_ARRAY, so recipients default to the array form among NORMAL_STRING,
	 * XSTRING and XSTRING_ARRAY.
	 */
	private int recipientsString = XSTRING_ARRAY;

	/**
	 * Constructor. 
	 *
	 * @param fromHeader sender of the mail header
	 * @param subjectHeader subject of the mail header
	 * @param toHeader recipient of the mail header
	 * @param content mail body
	 * @param folderName folder name
	 * @param page page number
	 * @param charset character setting of the message
	 * @param status status of sending
	 * @param messageId message ID
	 */
	MessageSent(String fromHeader, String subjectHeader, String toHeader, byte[] content,
			String folderName, int page, String charset, int status, int messageId) {
	}

	/**
	 * Get the subject of the sent message.
	 * 
	 * @return String : subject
	 */
	public String getSubject() {
		return null;
	}

	/**
	 * Get the recipients of the sent message.
	 *
	 * @return recipients of the sent message
	 */
	public String[] getRecipients() {
		return null;
	}

	/**
	 * Reserved function
	 *
	 * @param charset character string
	 * @return XString : recipients
	 */
	public XString getXRecipient(int charset) {
		return null;
	}

	/**
	 * Reserved function
	 *
	 * @param charset character string
	 * @return XString : recipients
	 */
	public XString[] getXRecipients(int charset) {
		return null;
	}

	/**
	 * Get the destination header.
	 *
	 * @return destination
	 */
	String getToHeader() {
		return null;
	}

	/**
	 * Get the header information.
	 * 1 : Send completed
	 * 0 : Send failed or registration finished
	 *
	 * @return header information
	 */
	int getRecipientState() {
		// Only 1 means the send completed; 0 covers both a failed send and a plain registration,
		// so this value cannot tell those two apart.
		return 0;
	}

}
