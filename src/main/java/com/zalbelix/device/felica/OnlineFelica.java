package com.zalbelix.device.felica;

/**
 * Access to the chip through a server. The online protocol is not part of this library, so no
 * online process is ever started.
 */
public final class OnlineFelica {
	OnlineFelica(Felica felica) {
	}

	boolean isStarted() {
		return false;
	}

	void cancel(boolean force) {
	}
}
