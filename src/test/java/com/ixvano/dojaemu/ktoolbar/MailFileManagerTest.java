/*
 * Checks that mails saved with MailFileManager into an empty mailbox are read back by getMails
 * with their headers, body, date and recipient state. Before each test, emu.home is pointed at a
 * fresh temporary folder, and only then are the manager and its message box created. After each
 * test the previous emu.home is put back, so the tests touch no real mailbox and leave the
 * property as they found it.
 */
package com.ixvano.dojaemu.ktoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MailFileManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Value of emu.home before the test, or null when it was unset; restoreEmuHome needs the null
	 * case to clear the property instead of setting it.
	 */
	private String emuHome;

	private MailFileManager manager;

	@Before
	public void useEmptyMailbox() {
		emuHome = System.getProperty("emu.home");
		// Set before the manager is built, so anything it resolves from emu.home lands in the
		// temporary folder.
		System.setProperty("emu.home", folder.getRoot().getPath());
		manager = new MailFileManager("me@x.example", null);
		assertTrue(manager.createMessageBox());
	}

	@After
	public void restoreEmuHome() {
		if (emuHome == null) {
			System.clearProperty("emu.home");
		} else {
			System.setProperty("emu.home", emuHome);
		}
	}

	/**
	 * Builds a mail in the given box with a fixed date, sender and two-line body; only the
	 * recipient and subject change between tests.
	 */
	private static MailInfo mail(int box, String to, String subject) {
		MailInfo mail = new MailInfo(null, box);
		mail.setDate("2010/01/02 03:04");
		mail.setFromHeader("me@x.example");
		mail.setToHeader(to);
		mail.setSubjectHeader(subject);
		mail.setMessage("line1\nline2");
		return mail;
	}

	@Test
	public void savedMailIsReadBackWithItsHeadersBodyAndDate() {
		assertTrue(manager.saveMail(mail(1, "Friend <you@y.example>", "Hello"), null, 0, 0));

		Vector mails = manager.getMails(1);
		assertEquals(1, mails.size());
		MailInfo mail = (MailInfo) mails.elementAt(0);
		// The To header is saved with a display name; getAddressString reduces it to the bare
		// address, so the check does not depend on how the name part is kept.
		assertEquals("you@y.example", MailEditWindow.getAddressString(mail.getToHeader()));
		assertEquals("Hello", mail.getSubjectHeader());
		assertEquals("2010/01/02 03:04", mail.getDate());
		assertEquals("line1\nline2", mail.getMessage());
	}

	@Test
	public void shortMailKeepsItsAddressInTheSubjectAndSmsAsRecipient() {
		// For a short mail, the To field holds the SHORT_MAIL_STRING marker and the phone number
		// goes in the subject; both must survive a save and read in box 2, together with recipient
		// state 2.
		MailInfo sms = mail(2, MailFileManager.SHORT_MAIL_STRING, "09012345678");
		sms.setRecipientState(2);
		assertTrue(manager.saveMail(sms, null, 0, 0));

		MailInfo mail = (MailInfo) manager.getMails(2).elementAt(0);
		assertEquals(MailFileManager.SHORT_MAIL_STRING, mail.getToHeader());
		assertEquals("09012345678", mail.getSubjectHeader());
		assertEquals(2, mail.getRecipientState());
	}
}
