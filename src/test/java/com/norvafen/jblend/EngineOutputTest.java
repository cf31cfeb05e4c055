/*
 * Feeds a string to Container2.appendChar one character at a time, with the console log flag set
 * and System.out captured.
 */
package com.norvafen.jblend;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import com.norvafen.jam.Jam;
import com.norvafen.jam.MessageDialogs;

/** What the application prints: the engine hands each byte to Container2.appendChar, which logs whole lines. */
public class EngineOutputTest {

	private static String logged(String printed) {
		MessageDialogs.open();
		Container2 player = new Container2();
		Jam.setLogMask(Jam.consoleFlag);
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			for (int i = 0; i < printed.length(); i++) {
				player.appendChar(printed.charAt(i));
			}
		} finally {
			// Restored in finally so a failing appendChar cannot leave later tests printing into
			// the buffer.
			System.setOut(console);
		}
		return out.toString();
	}

	@Test
	public void eachLineIsLoggedWholeWithoutItsEnding() {
		// ab, an empty line and cd each end with the platform separator; the \r of \r\n is
		// dropped.
		assertEquals(String.format("ab%n%ncd%n"), logged("ab\n\ncd\r\n"));
	}
}
