package com.zalbelix.device.felica;

/**
 * Access to the chip's free area.
 */
public final class FreeArea {
	FreeArea(Felica felica) {
	}
}
