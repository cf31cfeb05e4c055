/*
 * Editable draft with a subject, a body, and recipients held either as a string array or as one
 * XString. It can be built empty or from a subject, recipients and body, and MailAgent.send and
 * getRemainingBytes accept it.
 */
package com.zalbelix.system;

import com.zalbelix.lang.XString;

public final class MailDraft implements MailConstants {

	public MailDraft() {
		
	}

	public MailDraft(String subject, String[] recipients, String body) {

	}

	public MailDraft(String subject, XString recipient, String body) {

	}
	
	public String getSubject() {
		
		return null;
	}

	public void setSubject(String subject) {
		
	}
	
	public String[] getRecipients() {
		
		return null;
	}
	
	public void setRecipients(String[] recipients) {
		
	}

	public void addRecipient(String recipient) {
		
	}
	
	public XString getXRecipient() {
		
		return null;
	}

	public void setRecipient(XString recipient) {
		
	}
	
	public String getBody() {
		
		return null;
	}

	public void setBody(String body) {
		
	}
}
