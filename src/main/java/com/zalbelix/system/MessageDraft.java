/*
 * Editable message draft with a subject, a body, attached data bytes, and recipients as string
 * arrays or XString values. It is built empty, from parts with either recipient form, from an
 * existing Message with a reply flag, or privately from a handle. MessageAgent.send and
 * getRemainingBytes accept it.
 */
package com.zalbelix.system;

import com.zalbelix.lang.XString;

public final class MessageDraft implements MailConstants {

	private MessageDraft(Object handle) {
	}

	public MessageDraft() {
	}

	public MessageDraft(String subject, String[] recipients, String body, byte[] data) {
	}

	public MessageDraft(String subject, XString recipient, String body, byte[] data) {
	}

	public MessageDraft(Message message, boolean reply) {
	}

	public String getSubject() {
		return null;
	}

	public void setSubject(String subject) {
	}

	public String[] getRecipients() {
		return null;
	}

	public void setRecipients(String[] recipients) {
	}

	public void addRecipient(String recipient) {
	}

	public XString getXRecipient() {
		return null;
	}

	public void setRecipient(XString recipient) {
	}

	public XString[] getXRecipients() {
		return null;
	}

	/**
	 * Removal exists only for XString recipients; string recipients are replaced through
	 * setRecipients.
	 */
	public void removeXRecipient(XString recipient) {
	}

	public String getBody() {
		return null;
	}

	public void setBody(String body) {
	}

	public byte[] getData() {
		return null;
	}

	public void setData(byte[] data) {
	}

}
