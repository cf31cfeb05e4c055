/*
 * Frame implementation for a Panel that passes it to FrameImpl and tracks a logical height.
 */
package com.ixvano.ui;

class PanelImpl extends FrameImpl {

	Panel panel;

	int logicalHeight;

	PanelImpl(Panel panel) {
		super(panel);
	}

	int getLogicalHeight() {
		return 0;
	}

	void update(Graphics g) {
	}

	void shown(boolean visible) {
	}

	void hidden() {
	}

	void disabled() {
	}
}
