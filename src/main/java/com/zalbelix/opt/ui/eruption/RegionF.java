/*
 * Float rectangle holder with a constructor and a set that take four values, plus copy, compare,
 * intersect and the corner getters X0, Y0, X1 and Y1. All bodies are empty or return 0 or false,
 * so nothing is kept.
 */
package com.zalbelix.opt.ui.eruption;

public final class RegionF {
	public RegionF() {
	}
	public RegionF(float a, float b, float c, float d) {
	}
	public final void dispose() {
	}
	public final void set(float a, float b, float c, float d) {
	}

	public final boolean compare( RegionF target ) {
		return false;
	}
	public final void copy( RegionF source ) {
	}

	public final float getX0() {
		return 0;
	}
	public final float getY0() {
		return 0;
	}
	public final float getX1() {
		return 0;
	}
	public final float getY1() {
		return 0;
	}
	
	public final boolean intersect( RegionF a, RegionF b ) {
		return false;
	}

}
