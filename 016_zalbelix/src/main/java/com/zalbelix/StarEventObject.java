package com.zalbelix;

/**
 * Base of the events handed to StarEventListener; the type tells which event it is.
 */
public class StarEventObject {
	private int type;

	public StarEventObject(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
