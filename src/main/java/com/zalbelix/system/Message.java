/*
 * Abstract base for stored messages, built by package code with a handle or without one. It gives
 * type, id, formatted date strings, subject, body and raw data bytes. MessageReceived and
 * MessageSent extend it.
 */
package com.zalbelix.system;

import java.util.TimeZone;

public abstract class Message implements MailConstants {
	
	Message(Object handle) {
		
	}

	Message() {
		
	}
	
	public int getType() {
		
		return 0;
	}
	
	public int getId() {
		
		return 0;
	}
	
	public String getDateString(String format) {
		
		return null;
	}
	
	public String getDateString(String format, TimeZone zone) {
		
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
