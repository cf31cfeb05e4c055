/*
 * Checks how MessageReceived fills sender, subject, recipients and date from its constructor
 * arguments. value reads an XString's text through SystemPrivateXString, so that the parts
 * returned by getFrom and getRecipients can be compared as plain strings.
 */
package com.ixvano.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

public class MessageReceivedTest {

	private static String value(com.ixvano.lang.XString x) {
		return SystemPrivateXString.loadXStringValue(x);
	}

	@Test
	public void shortMailAndMailTakeSenderAndSubjectFromDifferentArguments() {
		// Built with 1, the fourth argument comes back as the sender and the first as the subject;
		// in the next message, built with 2, the two roles are swapped.
		MessageReceived sms = new MessageReceived("SMS", null, null, "09012345678", "hi", null, null, 1, null);
		assertEquals("09012345678", value(sms.getFrom(0)));
		assertEquals("SMS", sms.getSubject());

		MessageReceived mail = new MessageReceived("\"Sato, Taro\" <taro@example.jp>", null, null, "Subject", "hi",
				null, null, 2, null);
		assertEquals("Subject", mail.getSubject());
		// Part 1 of the sender is the address and part 2 the display name without its quotes, and
		// the comma inside the quotes does not split it.
		assertEquals("taro@example.jp", value(mail.getFrom(1)));
		assertEquals("Sato, Taro", value(mail.getFrom(2)));
		// The type read back is 0 although 2 was passed, so the stored type is not the argument
		// itself.
		assertEquals(0, mail.getType());
		try {
			new MessageReceived("taro@\u3042.jp", null, null, "s", "b", null, null, 3, null);
			fail("non-ASCII sender accepted");
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void recipientsSplitOnCommasOutsideQuotes() {
		MessageReceived mail = new MessageReceived("a@b.jp", "\"Sato, Taro\" <taro@example.jp>, hanako@example.jp",
				null, null, null, null, null, 1, null);
		com.ixvano.lang.XString[] names = mail.getRecipients(2);
		assertEquals(2, names.length);
		assertEquals("Sato, Taro", value(names[0]));
		assertEquals("", value(names[1]));
		assertEquals("hanako@example.jp", value(mail.getRecipients(1)[1]));
		try {
			mail.getRecipients(3);
			fail("part 3 accepted");
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void dateHeaderIsReadWithItsZone() {
		MessageReceived mail = new MessageReceived("a@b.jp", null, null, null, null, null,
				"Wed, 17 Dec 2008 10:20:30 +0900", 1, null);
		Calendar gmt = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		// Read in GMT, 10:20:30 at +0900 is 01:20:30 on the same day.
		gmt.setTime(mail.calendar.getTime());
		assertEquals(2008, gmt.get(Calendar.YEAR));
		assertEquals(Calendar.DECEMBER, gmt.get(Calendar.MONTH));
		assertEquals(17, gmt.get(Calendar.DAY_OF_MONTH));
		assertEquals(1, gmt.get(Calendar.HOUR_OF_DAY));
		assertEquals(20, gmt.get(Calendar.MINUTE));
		assertEquals(30, gmt.get(Calendar.SECOND));
	}
}
