/*
 * Checked exception declared by the mail send calls; its message constructor passes null to
 * Exception.
 */
package com.zalbelix.system;

public class MailException extends Exception
{
	public MailException()
	{
		super();
	}
	
	public MailException(String message)
	{
		super((String) null);
	}
}
