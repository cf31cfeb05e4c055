/*
 * Subtype for sent messages. Its recipient getters return null, and its getSubject override also
 * returns null, the same as the inherited result.
 */
package com.ixvano.system;

import com.ixvano.lang.XString;

public final class MessageSent extends Message {

    MessageSent(){}

    public String[] getRecipients() {
        return null;
    }

    public XString getXRecipient(int index) {
        return null;
    }

    public XString[] getXRecipients(int index) {
        return null;
    }

    public String getSubject() {
        return null;
    }

}
