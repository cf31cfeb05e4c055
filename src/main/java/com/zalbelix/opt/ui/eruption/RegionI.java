/*
 * Integer counterpart of RegionF. Its set names the arguments x, y, width and height, while its
 * getters read the corners X0, Y0, X1 and Y1. All bodies are empty or return 0 or false.
 */
package com.zalbelix.opt.ui.eruption;

public final class RegionI {
	public RegionI() {
	}
	public RegionI(int a, int b, int c, int d) {
	}
	public final void dispose() {
	}
	public final void set(int x, int y, int width, int height) {
	}

	public final boolean compare( RegionI target ) {
		return false;
	}
	public final void copy( RegionI source ) {
	}

	public final int getX0() {
		return 0;
	}
	public final int getY0() {
		return 0;
	}
	public final int getX1() {
		return 0;
	}
	public final int getY1() {
		return 0;
	}
	
	public final boolean intersect( RegionI a, RegionI b ) {
		return false;
	}
}
