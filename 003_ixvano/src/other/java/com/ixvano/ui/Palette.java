/*
 * A colour table built from an entry count or an RGB array and accessed by index. Getters return
 * 0, and setEntry keeps nothing.
 */
package com.ixvano.ui;

public class Palette {
	public Palette(int count) {
	}

	public Palette(int[] rgb) {
	}

	public int getEntry(int index) {
		return 0;
	}

	public int getEntryCount() {
		return 0;
	}

	public void setEntry(int at, int rgb) {
	}
}
