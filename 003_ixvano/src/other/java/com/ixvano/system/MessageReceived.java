/*
 * Subtype for received messages, adding sender, recipients, phone-book ids, a seen flag and reply
 * flags. isSeen returns false, and the other added accessors return null.
 */
package com.ixvano.system;

import com.ixvano.lang.XString;

public final class MessageReceived extends Message {

    MessageReceived(){}

    public XString getFrom(int mode) {
        return null;
    }

    public int[][] getPhoneBookID() {
        return null;
    }

    public XString[] getRecipients(int mode) {
        return null;
    }

    public boolean isSeen() {
	return false;
    }

    public boolean[] canReply() {
        return null;
    }
}
