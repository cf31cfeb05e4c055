/*
 * Checks that a HalfNumberDocument limited to 4 characters refuses a whole paste that would run
 * past the limit, instead of taking part of it.
 */
package com.ixvano.dojaemu.ktoolbar.swing.document;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextField;

import org.junit.Test;

public class HalfNumberDocumentTest {

	@Test
	public void refusesAPasteThatWouldPassTheLimit() {
		// The location windows' year fields are 4-digit HalfNumberDocuments.
		JTextField field = new JTextField();
		field.setDocument(new HalfNumberDocument(4));

		field.setText("20");
		field.setCaretPosition(2);
		// Inserting "123" would give 2 + 3 = 5 characters, over 4, so none of it goes in.
		field.replaceSelection("123");
		assertEquals("20", field.getText());

		field.replaceSelection("12");
		assertEquals("2012", field.getText());
	}
}
