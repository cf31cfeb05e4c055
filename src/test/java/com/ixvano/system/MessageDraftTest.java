/*
 * Checks the limits MessageDraft puts on subject, body, data and recipients, and how it builds the
 * To header from String or XString addresses. assertRejected passes only when the call throws
 * IllegalArgumentException whose message starts with the given text, while state errors are
 * com.ixvano.lang.IllegalStateException instead.
 */
package com.ixvano.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.ixvano.lang.XString;

public class MessageDraftTest {

	private static void assertRejected(String messageStart, Runnable r) {
		try {
			r.run();
			// fail throws AssertionError, which the catch below does not take, so an accepted
			// value fails the test.
			fail("accepted");
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith(messageStart));
		}
	}

	@Test
	public void subjectAndBodyFollowTheMailLimits() {
		final MessageDraft draft = new MessageDraft();
		// Thirty characters are accepted and thirty-one refused, so thirty is the subject limit.
		draft.setSubject("123456789012345678901234567890");
		assertRejected("Subject violates", () -> draft.setSubject("1234567890123456789012345678901"));
		// A line break is refused in the subject, while CR LF is kept in the body and a tab is
		// refused there.
		assertRejected("Subject violates", () -> draft.setSubject("a\nb"));
		draft.setBody("line1\r\nline2");
		assertEquals("line1\r\nline2", draft.getBody());
		assertRejected("Body violates", () -> draft.setBody("a\tb"));
		// 10000 bytes is the largest data accepted.
		assertRejected("Data violates", () -> draft.setData(new byte[10001]));
		draft.setData(new byte[10000]);
	}

	@Test
	public void recipientsAreCheckedAndCounted() {
		String[] six = { "a@b.jp", "c@d.jp", "e@f.jp", "g@h.jp", "i@j.jp", "k@l.jp" };
		// Six addresses are refused at construction, while two addresses plus three added make
		// five and a sixth add fails.
		assertRejected("Too many addresses", () -> new MessageDraft(null, six, null, null));
		assertRejected("The args violate",
				() -> new MessageDraft(null, new String[] { "\u3042@b.jp" }, null, null));

		// Addresses are kept as given, spaces included, but trimmed in the To header and joined by
		// commas with no space.
		MessageDraft draft = new MessageDraft(null, new String[] { "a@b.jp", " c@d.jp " }, null, null);
		assertArrayEquals(new String[] { "a@b.jp", " c@d.jp " }, draft.getRecipients());
		assertEquals("a@b.jp,c@d.jp", draft.getToHeader());
		draft.addRecipient("e@f.jp");
		draft.addRecipient("g@h.jp");
		draft.addRecipient("i@j.jp");
		try {
			draft.addRecipient("k@l.jp");
			fail("sixth address accepted");
		} catch (com.ixvano.lang.IllegalStateException e) {
		}
	}

	@Test
	public void singleXStringRecipientReplacesTheStringForm() {
		MessageDraft draft = new MessageDraft(null, new String[] { "a@b.jp" }, null, null);
		draft.setRecipient(new XString("x@y.jp"));
		// Once an XString recipient is set, the String form reads as null and the header takes the
		// XString's value, and adding a String address after that is a state error.
		assertNull(draft.getRecipients());
		assertEquals(6, draft.getXRecipient().length());
		assertEquals("x@y.jp", draft.getToHeader());
		try {
			draft.addRecipient("c@d.jp");
			fail("String address mixed with XString");
		} catch (com.ixvano.lang.IllegalStateException e) {
		}
	}

	@Test
	public void draftFromReceivedMessageIsAddressedToTheSender() {
		MessageReceived received = new MessageReceived("Taro <taro@example.jp>", "me@example.jp, you@example.jp",
				null, "Hello", "body", null, null, 7, null);
		MessageDraft reply = new MessageDraft(received, true);
		assertEquals("Hello", reply.getSubject());
		assertEquals("body", reply.getBody());
		XString[] to = reply.getXRecipients();
		// The sender and both original recipients make three addresses, and the sender is kept
		// whole with its display name.
		assertEquals(3, to.length);
		assertEquals("Taro <taro@example.jp>,me@example.jp,you@example.jp", reply.getToHeader());
	}
}
