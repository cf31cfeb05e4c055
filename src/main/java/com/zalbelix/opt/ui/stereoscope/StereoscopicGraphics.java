/*
 * Interface for per-eye drawing that sets depth and perspective offset and returns the Graphics
 * for RIGHT_SIDE (0) or LEFT_SIDE (1).
 */
package com.zalbelix.opt.ui.stereoscope;

import com.zalbelix.ui.Graphics;

public interface StereoscopicGraphics {

// Methods
	public abstract void setDepth(int depth);
	public abstract void set3dPerspectiveOffset(float x, float y);
	public abstract Graphics getRawGraphics(int side);
// Constants
	public static final int RIGHT_SIDE = 0;
	public static final int LEFT_SIDE = 1;
}
