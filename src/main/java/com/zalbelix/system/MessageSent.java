/*
 * Sent message extending Message with recipients as strings or as XString by type, and its own
 * getSubject; MessageAgent.send accepts one.
 */
package com.zalbelix.system;

import com.zalbelix.lang.XString;

public final class MessageSent extends Message {

	MessageSent(Object handle) {
		super(null);
	}

	MessageSent() {
	}

	public String[] getRecipients() {
		return null;
	}

	public XString getXRecipient(int type) {
		return null;
	}

	public XString[] getXRecipients(int type) {
		return null;
	}

	public String getSubject() {
		return null;
	}
}
