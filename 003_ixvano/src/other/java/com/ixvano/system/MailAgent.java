/*
 * Gives static mail operations: fetching the last incoming Mail, measuring a draft's remaining
 * bytes and three send overloads. The fetch returns null, the byte count returns 0, and each send
 * returns false.
 */
package com.ixvano.system;

import com.ixvano.lang.XString;

public final class MailAgent {
    private MailAgent() { }

    public static Mail getLastIncoming() {
        return null;
    }

    public static int getRemainingBytes(MailDraft draft) {
        return 0;
    }

    /**
     * All three send overloads declare mail, interruption and store failures, but they return
     * false for any subject, addresses or body.
     */
    public static boolean send(String subject, String[] addrs, String body)
	throws MailException, InterruptedOperationException, StoreException {
        return false;
    }

    public static boolean send(String subject, XString addrs, String body)
	throws MailException, InterruptedOperationException, StoreException {
        return false;
    }

    public static boolean send(MailDraft draft)
	throws MailException, InterruptedOperationException, StoreException {
        return false;
    }
}
