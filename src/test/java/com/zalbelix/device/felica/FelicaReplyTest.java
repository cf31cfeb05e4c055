package com.zalbelix.device.felica;

import static org.junit.Assert.assertEquals;

import com.zalbelix.opt.extlib.ExtEventDispatcher;

import org.junit.BeforeClass;
import org.junit.Test;

public class FelicaReplyTest {

	@BeforeClass
	public static void startDispatcher() {
		// Felica registers its close listener with the dispatcher, which the VM creates at start.
		new ExtEventDispatcher();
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
}
