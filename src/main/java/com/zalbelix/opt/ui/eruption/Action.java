/*
 * Represents an action in the Object3D hierarchy; its constructor ignores the gid, and every
 * accessor returns a fixed value: gid 0, zero frames and a null table.
 */
package com.zalbelix.opt.ui.eruption;

public final class Action extends Object3D {
	public static final int MCE_REPEAT_MODE_CONSTANT = 1;
	public static final int MCE_REPEAT_MODE_LOOP = 2;

	Action(int gid) {
	}

	public final int getGid() {
		return 0;
	}

	public final float getNumFrame() {
		return 0.0F;
	}

	public final ActionTable getActionTable() {
		return null;
	}
}
