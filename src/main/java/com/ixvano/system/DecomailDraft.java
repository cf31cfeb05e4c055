/*
 * Extends MailDraft and overrides setBody with an empty body. The casts in the no-argument
 * constructor choose the String[] overload over the XString one.
 */
package com.ixvano.system;

import com.ixvano.lang.XString;

public final class DecomailDraft
extends MailDraft {
    public DecomailDraft() {
        this((String) null, (String[]) null, (String) null);
    }

    public DecomailDraft(String subject, String[] recipients, String body) {
    }

    public DecomailDraft(String subject, XString recipient, String body) {
    }

    public void setBody(String body) {
    }
}
