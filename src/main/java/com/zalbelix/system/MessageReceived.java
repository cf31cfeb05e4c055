/*
 * Received message extending Message with the sender, recipients by type, phone book ids, reply
 * flags and a seen flag. Its handle constructor passes null up to Message.
 */
package com.zalbelix.system;

import com.zalbelix.lang.XString;

public final class MessageReceived extends Message {

	MessageReceived(Object handle) {
		super(null);
	}

	MessageReceived() {
	}

	public XString getFrom(int type)
	{
		
		return null;
	}

	public int[][] getPhoneBookID()
	{
		
		return null;
	}

	public XString[] getRecipients(int type) {

		return null;
	}

	public boolean isSeen() {

		return false;
	}

	public boolean[] canReply() {

		return null;
	}
}
