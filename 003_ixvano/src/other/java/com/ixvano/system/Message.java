/*
 * Abstract base for stored messages, extended by MessageReceived and MessageSent. getType and
 * getId return 0, and the text and data getters return null.
 */
package com.ixvano.system;

public abstract class Message implements MailConstants {

    /**
     * Package-private, so subclasses must live in this package.
     */
    Message(){}

    public int getType() {
	return 0;
    }

    public int getId() {
	return 0;
    }

    public String getDateString(String format) {
        return null;
    }

    public String getSubject() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public byte[] getData() {
        return null;
    }
}
