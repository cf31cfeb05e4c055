/*
 * Read-only view of a mail, created only inside the package, with a handle or without one. It
 * gives formatted date strings with or without a TimeZone, the subject, sender and recipients by
 * type, phone book ids and reply flags, and it returns text as XString.
 */
package com.zalbelix.system;

import com.zalbelix.lang.XString;

import java.util.TimeZone;

public final class Mail implements MailConstants {

	// Implementation only
	Mail(Object handle) {
		
	}
	
	// Implementation only
	Mail() {
		
	}

	public XString getDateString(String format) {
		
		return null;
	}
	
	public XString getDateString(String format, TimeZone zone) {
		
		return null;
	}
	
	public XString getSubject() {
		
		return null;
	}
	
	public XString getFrom(int type) {
		
		return null;
	}
	
	public int[][] getPhoneBookID() {
		
		return null;
	}
	
	public XString[] getRecipients(int type) {
		
		return null;
	}

	public boolean[] canReply() {
		
		return null;
	}
}
