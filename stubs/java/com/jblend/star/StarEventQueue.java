// Stand-in for the phone VM's application event queue: one queue, posted events are not delivered here.
package com.jblend.star;

public class StarEventQueue {
	private static StarEventQueue queue = new StarEventQueue();

	public static StarEventQueue getStarEventQueue() {
		return queue;
	}

	public void postEvent(Object event) {
	}
}
