/*
 * Table of actions where findAction returns null for any gid and getMaxFrame returns 0.
 */
package com.zalbelix.opt.ui.eruption;

public final class ActionTable extends Object3D {
	ActionTable() {
	}

	protected ActionTable(int gid) {
	}

	public final Action findAction(int gid) {
		return null;
	}

	public final float getMaxFrame() {
		return 0.0F;
	}
}
