package com.zalbelix.device.felica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalbelix.opt.extlib.ExtEventDispatcher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.BeforeClass;
import org.junit.Test;

public class FelicaReplyTest {

	@BeforeClass
	public static void startDispatcher() {
		// Felica registers its close listener with the dispatcher, which the VM creates at start.
		new ExtEventDispatcher();
	}

	@Test
	public void statusFlagsBecomeFelicaExceptions() throws Exception {
		assertNull(statusError(0, 0, 0xa5, 15));

		FelicaException internal = statusError(0, 2, 0xa5, 15);
		assertEquals(4, internal.getID());
		assertEquals(6, internal.getType());
		assertEquals("Operation failed due to 2 th parameter", internal.getMessage());
		assertNull(statusError(0, 16, 0x01, 15).getMessage());

		FelicaException external = statusError(1, 1, 0x50, 15);
		assertEquals(19, external.getType());
		assertEquals((byte) 0x50, external.getFelicaStatus().getStatusFlag2());
	}

	@Test
	public void replyForAnotherCardIsRefused() {
		byte[] idm = { 1, 2, 3, 4, 5, 6, 7, 8 };
		try {
			new Felica().checkIDm(idm, new byte[] { 1, 2, 3, 4, 5, 6, 7, 9, 0 }, 0, 5);
		} catch (FelicaException e) {
			assertEquals(5, e.getID());
			assertEquals(9, e.getType());
			return;
		}
		throw new AssertionError("no FelicaException");
	}

	private static FelicaException statusError(int card, int status1, int status2, int maxIndex) throws Exception {
		Method check = Felica.class.getDeclaredMethod("checkStatusFlag", int.class, byte.class, byte.class, int.class,
				int.class);
		check.setAccessible(true);
		try {
			check.invoke(new Felica(), card, (byte) status1, (byte) status2, 4, maxIndex);
		} catch (InvocationTargetException e) {
			return (FelicaException) e.getCause();
		}
		return null;
	}
}
