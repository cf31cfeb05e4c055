package com.ixvano.ui;

/**
 * Implementation side of a Frame, tied to it through the frame field.
 */
class FrameImpl {
	Frame frame;

	/**
	 * Graphics used to draw this frame.
	 */
	Graphics graphics;

	/**
	 * Construction.
	 */
	FrameImpl(Frame frame) {
	}

	int getLogicalHeight() {
		return 0;
	}

	int getBackground() {
		return 0;
	}

	/**
	 * Set the width of the border.
	 *
	 * @param width the border width
	 */
	void setBorder(int width) {
	}

	/**
	 * Draw the frame.
	 */
	void paint() {
	}

	/**
	 * Display the frame.
	 */
	void update(Graphics g) {
	}

	/**
	 * Display the softlabels.
	 */
	void showSoftLabel() {
	}

	/**
	 * Enable the frame.
	 */
	void enable() {
	}

	/**
	 * Disable the frame.
	 */
	void disable() {
	}

	void shown(boolean shown) {
	}

	void hidden() {
	}

	void disabled() {
	}
}
