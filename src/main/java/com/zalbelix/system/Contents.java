/*
 * Static-only request helpers behind a private constructor. Each method declares ContentsException
 * and InterruptedOperationException, yet none of them throws here. The void requests return at
 * once, and sendPurchaseRequest and the two requests returning String arrays return null whatever
 * options or URI are passed.
 */
package com.zalbelix.system;

import java.util.Hashtable;

public final class Contents {
    private Contents() {
    }
    public static void sendMyMenuRequest(Hashtable option, boolean async)
            throws ContentsException, InterruptedOperationException {
    }
    public static byte[] sendPurchaseRequest(Hashtable option)
            throws ContentsException, InterruptedOperationException {
        return null;
    }
    public static String[] sendPaymentRequest(String URI, Hashtable option)
            throws ContentsException, InterruptedOperationException {
        return null;
    }
    public static String[] sendPointExchangeRequest(String URI, Hashtable option)
            throws ContentsException, InterruptedOperationException {
        return null;
    }
    public static void sendPointInquiryRequest(String URI)
            throws ContentsException, InterruptedOperationException {
    }
}
