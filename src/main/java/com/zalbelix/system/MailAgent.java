/*
 * Static mail calls. getLastIncoming returns a Mail and getRemainingBytes sizes a MailDraft. Three
 * send overloads take a string recipient array, a single XString recipient or a whole MailDraft;
 * each returns a boolean and declares MailException, InterruptedOperationException and
 * StoreException.
 */
package com.zalbelix.system;

import com.zalbelix.lang.XString;

public final class MailAgent {

	public static Mail getLastIncoming() {
		
		return null;
	}
	
	public static int getRemainingBytes(MailDraft draft) {
		
		return 0;
	}

	
	public static boolean send(String subject, String[] recipients, String body) 
			throws MailException, InterruptedOperationException,StoreException {
		
		return false;
	}
	
	public static boolean send(String subject, XString recipient, String body)
			throws MailException, InterruptedOperationException, StoreException {
		
		return false;
	}

	
	public static boolean send(MailDraft draft)
			throws MailException, InterruptedOperationException, StoreException {
		
		return false;
	}

	// Implementation only -- Do not use.
	private MailAgent() {
	}

}
