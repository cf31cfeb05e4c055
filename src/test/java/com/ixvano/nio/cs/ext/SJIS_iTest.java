/*
 * Checks that Charset.forName finds the SJIS_i charset, that a mix of ASCII and symbols encodes
 * and decodes both ways, and that decoding through InputStreamReader writes only from the offset
 * it is given.
 */
package com.ixvano.nio.cs.ext;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.junit.Test;

public class SJIS_iTest {

	@Test
	public void providerServesTheCharsetAndJisCharsRoundTrip() {
		Charset sjis = Charset.forName("SJIS_i");
		String text = "A\u301C\u2212\u00AC";
		byte[] bytes = text.getBytes(sjis);
		// The letter A stays one byte and each of the three symbols takes two bytes starting with
		// 0x81, seven bytes in all.
		assertArrayEquals(new byte[]{'A', (byte) 0x81, 0x60, (byte) 0x81, 0x7C, (byte) 0x81, (byte) 0xCA}, bytes);
		assertEquals(text, new String(bytes, sjis));
	}

	@Test
	public void charsetEncodeTakesAStringAndReaderKeepsCharsBeforeTheOffset() throws Exception {
		Charset sjis = Charset.forName("SJIS_i");
		assertEquals("A\u301C", sjis.decode(sjis.encode("A\u301C")).toString());
		char[] chars = {'\uFF5E', 0, 0};
		new InputStreamReader(new ByteArrayInputStream(new byte[]{(byte) 0x81, 0x60}), sjis).read(chars, 1, 2);
		// The char before offset 1 is kept, the two bytes fill slot 1, and the last slot stays 0
		// because only one char was decoded.
		assertArrayEquals(new char[]{'\uFF5E', '\u301C', 0}, chars);
	}
}
