/*
 * Represents a message draft with subject, recipients in String and XString forms, body and binary
 * data. Constructors and setters store nothing, so each getter returns null.
 */
package com.ixvano.system;

import com.ixvano.lang.XString;

public final class MessageDraft implements MailConstants {

    /**
     * Ignores both the template Message and the quote flag.
     */
    public MessageDraft(Message template, boolean quote) { }

    public MessageDraft() {
    }

    public MessageDraft(String subject, String[] addrs, String body, byte[] data) {
    }

    public MessageDraft(String subject, XString addrs, String body, byte[] data) { }

    public String getSubject() {
        return null;
    }

    public void setSubject(String subject) {}

    public String[] getRecipients() {
        return null;
    }

    public void setRecipients(String[] addrs) {}

    public void addRecipient(String addr) { }

    public XString getXRecipient() {
        return null;
    }

    public void setRecipient(XString addrs) {}

    /**
     * The plural XString getter pairs with removeXRecipient, which also discards its argument.
     */
    public XString[] getXRecipients() {
        return null;
    }

    public void removeXRecipient(XString addrs) {}

    public String getBody() {
        return null;
    }

    public void setBody(String body) {}

    public byte[] getData() {
        return null;
    }

    /**
     * Keeps no reference to the array, so later getData calls still return null.
     */
    public void setData(byte[] data) {}
}
