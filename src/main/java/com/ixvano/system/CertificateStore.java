/*
 * A static-only holder whose selectEntryId returns 0, the same as CERTIFICATE_UIM_ID.
 */
package com.ixvano.system;

public final class CertificateStore {
    public static final int CERTIFICATE_UIM_ID = 0;

    private CertificateStore() {}

    public static int selectEntryId() throws InterruptedOperationException, StoreException {
        return 0;
    }
}
