/*
 * Represents a mail draft with subject, recipient and body accessors. The constructors and setters
 * keep nothing, so every getter returns null, even right after the matching setter.
 */
package com.ixvano.system;

import com.ixvano.lang.XString;

public final class MailDraft implements MailConstants {
    public MailDraft() {}

    public MailDraft(String subject, String[] addrs, String body) {}

    /**
     * Takes the recipients as an XString; like the String[] overload, it discards all three
     * arguments.
     */
    public MailDraft(String subject, XString addrs, String body) {}

    public String getSubject() {
        return null;
    }

    public void setSubject(String subject) {}

    public String[] getRecipients() {
        return null;
    }

    public void setRecipients(String[] addrs) {}

    public void addRecipient(String addr) {}

    public XString getXRecipient() {
        return null;
    }

    public void setRecipient(XString addrs) {}

    public String getBody() {
        return null;
    }

    public void setBody(String body) {}
}
