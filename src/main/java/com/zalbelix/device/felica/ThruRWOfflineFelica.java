package com.zalbelix.device.felica;

/**
 * Offline access to a card held to the phone's reader/writer.
 */
public final class ThruRWOfflineFelica extends OfflineFelica {
	ThruRWOfflineFelica(Felica felica, int card, int systemCode, byte[] idm, byte[] pmm, int timeout) {
		super(felica, card, systemCode, idm, pmm, timeout);
	}
}
