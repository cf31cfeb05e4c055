/*
 * An exception meant to carry a status code and an optional response body. The no-argument
 * constructor chains to status UNDEFINED, and the one-argument constructor chains with a null
 * message. The two wider constructors store nothing and pass no message to Exception, so getStatus
 * returns 0, getResponseBody returns null, and getMessage returns null in every case.
 */
package com.zalbelix.system;

public class ContentsException extends Exception {
    public static final int UNDEFINED = 0;
    public static final int RESPONSE_ERROR = 1;
    public static final int NETWORK_ERROR = 2;
    public static final int USER_ABORT = 3;
    public static final int MYMENU_UNREGISTERED = 4;
    public static final int ILLEGAL_CONTENT = 5;
    public static final int NO_RESOURCES = 6;
    public static final int AUTHENTICATION_ERROR = 7;
    public ContentsException() {
        this(UNDEFINED);
    }
    public ContentsException(int status) {
        this(status, null);
    }
    public ContentsException(int status, String message) {
    }
    public ContentsException(int status, String message, String responseBody) {
    }
    public int getStatus() {
        return 0;
    }
    public String getResponseBody() {
        return null;
    }
}
