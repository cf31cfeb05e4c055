/*
 * Checks that a HexDocument limited to 16 digits takes a full 16-digit value, refuses one more
 * digit, and refuses text holding a non-hex character.
 */
package com.ixvano.dojaemu.ktoolbar.swing.document;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextField;

import org.junit.Test;

public class LimitedHexDocumentTest {

	@Test
	public void takesAnyHexDigitsUpToTheLimitAndRefusesTheRest() {
		// The chip viewer's 8-byte fields, such as IDm, are 16-digit HexDocuments.
		JTextField field = new JTextField();
		field.setDocument(new HexDocument(16));

		field.setText("FFFFFFFFFFFFFFFF");
		assertEquals("FFFFFFFFFFFFFFFF", field.getText());

		field.replaceSelection("0");
		assertEquals("FFFFFFFFFFFFFFFF", field.getText());

		field.setText("12G4");
		// setText first removes the old text and then inserts the new one; the insert is refused
		// whole because of the G, leaving the field empty rather than "12".
		assertEquals("", field.getText());
	}
}
