/*
 * A TimeKeeper timer tied to a Canvas, with time, resolution and a flag, obtained through
 * getShortTimer. The constructors are protected or package-private. getShortTimer returns null,
 * the getters return 0, and start, stop and dispose are empty.
 */
package com.ixvano.ui;

import com.ixvano.util.TimeKeeper;

public final class ShortTimer implements TimeKeeper {
	public static ShortTimer getShortTimer(Canvas c, int time, int resolution, boolean flag) {
		return null;
	}

	protected ShortTimer() {
	}

	ShortTimer(Canvas c, int time, int resolution, boolean flag) {
	}
        
	public int getMinTimeInterval() {
		return 0;
	}

	public int getResolution() {
		return 0;
	}

	public void start() {
	}

	public void stop() {
	}

	public void dispose() {
	}
}
