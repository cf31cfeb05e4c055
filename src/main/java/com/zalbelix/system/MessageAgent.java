/*
 * Static message operations over numbered folders. Counts and id lists can be limited to unseen
 * messages, and a Message is fetched by folder and id. Other calls give the remaining bytes for a
 * MessageDraft, send through four overloads, delete by folder and id, and read or set a seen flag.
 * Each send returns a boolean and declares MailException, InterruptedOperationException and
 * StoreException.
 */
package com.zalbelix.system;

import com.zalbelix.lang.XString;

public final class MessageAgent implements MailConstants {

    public static int size(int folder, boolean unseen) {
    	
    	return 0;
	}

	public static int[] getIds(int folder, boolean unseen){
		
		return null;
	}
	
	public static Message getMessage(int folder, int id) {
		
		return null;
	}

	public static int getRemainingBytes(MessageDraft draft) {
		
		return 0;
	}


	public static boolean send(String subject, String[] recipients, String body, byte[] data)
			throws MailException, InterruptedOperationException, StoreException {
		
		return false;
	}
	
	public static boolean send(String subject, XString recipient, String body, byte[] data)
			throws MailException, InterruptedOperationException, StoreException {
		
		return false;
	}

	public static boolean send(MessageDraft draft)
		throws MailException, InterruptedOperationException, StoreException {
		
		return false;
	}

	public static boolean send(MessageSent sent)
		throws MailException, InterruptedOperationException, StoreException {
		
		return false;
	}

	public static void delete(int folder,int id) {
	}

	/**
	 * Seen state is keyed by id alone, with no folder, unlike delete and getMessage.
	 */
	public static void setSeen(int id,boolean seen) {
		
	}

	public static boolean isSeen(int id) {
		
		return false;
	}

	// Implementation only -- Do not use.
	private MessageAgent() {
	}

}
