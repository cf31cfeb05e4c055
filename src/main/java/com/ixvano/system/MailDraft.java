/*
 * A mutable base class for subject, recipients and body, extended by DecomailDraft. Its
 * constructors and setters have empty bodies, and its getters return null.
 */
package com.ixvano.system;

import com.ixvano.lang.XString;

public class MailDraft implements MailConstants {
    public MailDraft() {
    }

    public MailDraft(String title, String[] addresses, String payload) {
    }

    /**
     * Single-recipient form taking an XString, the value getXRecipient reads.
     */
    public MailDraft(String title, XString address, String payload) {
    }

    public String getSubject() {
        return null;
    }

    public void setSubject(String title) {
    }

    public String[] getRecipients() {
        return null;
    }

    public void setRecipients(String[] addresses) {
    }

    public void addRecipient(String address) {
    }

    public XString getXRecipient() {
        return null;
    }

    public void setRecipient(XString address) {
    }

    public String getBody() {
        return null;
    }

    public void setBody(String payload) {
    }
}
