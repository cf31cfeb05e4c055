/*
 * Registers a FeliCa listener with ExtEventDispatcher and feeds it a native event to check routing
 * and the current event ID.
 */
package com.zalbelix.opt.extlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExtEventDispatcherTest {

	@Test
	public void eventGoesToTheListenerOfItsIdWithoutTheId() {
		ExtEventDispatcher dispatcher = new ExtEventDispatcher();
		final int[][] received = new int[1][];
		ExtEventDispatcher.setExtEventListener(ExtEventDispatcher.EXTEVENT_ID_FELICA, new ExtEventListener() {
			public void receiveExtEvent(int[] param, int size) {
				assertEquals(ExtEventDispatcher.EXTEVENT_ID_FELICA, ExtEventDispatcher.getExtEventID());
				received[0] = param;
			}
		});
		// The leading 2 picks the listener, which gets only the rest; the ID reads as FeliCa only
		// during the callback.
		dispatcher.receiveNativeExtEvent(new int[] { 2, 1, 7 }, 3);
		assertArrayEquals(new int[] { 1, 7 }, received[0]);
		assertEquals(ExtEventDispatcher.EXTEVENT_ID_UNDEFINED, ExtEventDispatcher.getExtEventID());
	}
}
