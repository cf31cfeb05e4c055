/*
 * Extends Display with one event constant, 66, and a private constructor, so no code outside this
 * class can create an instance.
 */
package com.ixvano.opt.ui;

import com.ixvano.ui.Display;

public class Display2 extends Display {

	public static final int DISPLAY_STYLE_CHANGED_EVENT = 66;

	private Display2() {
	}

}
