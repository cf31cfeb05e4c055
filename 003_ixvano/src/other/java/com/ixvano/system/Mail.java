/*
 * Gives a read-only view of a mail: date, subject, sender, recipients, phone-book ids and reply
 * flags. Each accessor returns null, and the package-private constructor limits creation to this
 * package.
 */
package com.ixvano.system;

import com.ixvano.lang.XString;

public final class Mail implements MailConstants {

    Mail(){}

    public XString getDateString(String format) {
        return null;
    }

    public XString getSubject() {
        return null;
    }

    public XString getFrom(int mode) {
        return null;
    }

    public int[][] getPhoneBookID() {
        return null;
    }

    public XString[] getRecipients(int mode) {
        return null;
    }

    public boolean[] canReply() {
        return null;
    }
}
