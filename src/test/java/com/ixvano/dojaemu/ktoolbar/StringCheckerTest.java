/*
 * Checks the string validators used on application settings and names. SDFNeedChecker is tested on
 * application and library IDs and on TCP/UDP host entries. StringChecker is tested on file and
 * class names. The parse methods return a status code, and the tests expect 0 for an accepted
 * value and 2 for a refused one.
 */
package com.ixvano.dojaemu.ktoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringCheckerTest {

	private static final int OK = 0;

	private static final int NG = 2;

	@Test
	public void sdfIdsMustBeHalfWidthDigits() {
		// Nine half-width digits pass; a letter or a full-width digit in the last place makes the
		// ID fail.
		assertEquals(OK, SDFNeedChecker.parseAppID("123456789"));
		assertEquals(NG, SDFNeedChecker.parseAppID("12345678a"));
		// full-width digits are not half-width numbers
		assertEquals(NG, SDFNeedChecker.parseAppID("12345678\uff19"));
		// An eleven-digit library ID is accepted.
		assertEquals(OK, SDFNeedChecker.parseLibID("12345678901"));
	}

	@Test
	public void tcpHostPortsAreCheckedAsNumbersBeforeParsing() {
		// The part after the colon must be all digits; isPortNumber is also called directly with
		// an empty port.
		assertEquals(OK, SDFNeedChecker.parseAllowedTcpUdpHost("host.example:80"));
		assertEquals(NG, SDFNeedChecker.parseAllowedTcpUdpHost("host.example:8x"));
		// an empty port must be refused, not reach Integer.parseInt
		assertFalse(SDFNeedChecker.isPortNumber("", 0));
		// only printable ASCII is allowed
		assertEquals(NG, SDFNeedChecker.parseAllowedTcpUdpHost("h\u00f6st.example:80"));
	}

	@Test
	public void fileNamesRefuseWindowsReservedCharacters() {
		// Spaces and a dot are accepted, while an empty name and any of / \ : * ? are refused.
		assertTrue(new StringChecker("MyApp").isFileName());
		assertTrue(new StringChecker("My App.jar").isFileName());
		assertFalse(new StringChecker("").isFileName());
		assertFalse(new StringChecker("a/b").isFileName());
		assertFalse(new StringChecker("a\\b").isFileName());
		assertFalse(new StringChecker("a:b").isFileName());
		assertFalse(new StringChecker("a*b?").isFileName());
	}

	@Test
	public void classNamesAreIdentifiersOptionallyWithPackageOrJavaExtension() {
		assertTrue(new StringChecker("Stub").isClassName());
		// The .JAVA suffix is accepted in upper case; a leading digit, a space, a trailing dot or
		// an empty string is refused.
		assertTrue(new StringChecker("Stub.JAVA").isClassName());
		assertTrue(new StringChecker("com.example.My_Stub1").isClassName());
		assertFalse(new StringChecker("1Stub").isClassName());
		assertFalse(new StringChecker("My Stub").isClassName());
		assertFalse(new StringChecker("Stub.").isClassName());
		assertFalse(new StringChecker("").isClassName());
	}
}
