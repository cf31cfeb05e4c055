/*
 * Abstract Canvas variant whose no-argument constructor delegates with exclusiveMode false, an
 * argument the other constructor ignores.
 */
package com.zalbelix.opt.ui.stereoscope;

import com.zalbelix.ui.Canvas;

public abstract class StereoscopicCanvas extends Canvas {

// Constructors
	public StereoscopicCanvas(){
		this(false);
	}
	public StereoscopicCanvas(boolean exclusiveMode){
	}
}
