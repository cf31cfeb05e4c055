/*
 * Sends mail given as subject, recipients and body, or as a MailDraft or DecomailDraft. Every send
 * returns false, every getRemainingBytes returns 0, and getLastIncoming returns null.
 */
package com.ixvano.system;

import com.ixvano.lang.XString;

public final class MailAgent {
    private MailAgent() {
    }

    public static Mail getLastIncoming() {
        return null;
    }

    public static int getRemainingBytes(MailDraft draft) {
        return 0;
    }

    public static boolean send(String title, String[] addresses, String payload) throws MailException, InterruptedOperationException, StoreException {
        return false;
    }

    public static boolean send(String title, XString address, String payload) throws MailException, InterruptedOperationException, StoreException {
        return false;
    }

    public static boolean send(MailDraft draft) throws MailException, InterruptedOperationException, StoreException {
        return false;
    }

    /**
     * A DecomailDraft argument resolves here at compile time, because this overload is more
     * specific than the MailDraft one. A reference typed as MailDraft still picks the MailDraft
     * version.
     */
    public static int getRemainingBytes(DecomailDraft draft) {
        return 0;
    }

    public static boolean send(DecomailDraft draft) throws MailException, InterruptedOperationException, StoreException {
        return false;
    }
}
