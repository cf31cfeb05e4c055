/*
 * Controls an Action through per-index or all-index weights and frames, a frame switch and a
 * repeat mode. Every setter discards its argument, so getRepeatMode returns 0, which matches
 * neither MCE_REPEAT_MODE constant.
 */
package com.zalbelix.opt.ui.eruption;

public final class ActionController extends Object3D {
	ActionController(int gid) {
	}

	public ActionController(Action action) {
	}

	public final void setWeight(int index, float weight) {
	}

	public final void setWeightAll(float weight) {
	}

	public final void resetWeight() {
	}

	public final void setFrame(int index, float frame) {
	}

	public final void setFrameAll(float frame) {
	}

	public final void enableFrame(boolean enable) {
	}

	public final void setRepeatMode(int mode) {
	}

	public final int getRepeatMode() {
		return 0;
	}
}
