/*
 * Package-private canvas that also listens for timer expiry, holding a current target canvas with
 * its Graphics and Graphics2 contexts, set and previous coordinates, and native hooks to draw and
 * enable an image.
 */
package com.ixvano.opt.ui;

import com.ixvano.ui.Canvas;
import com.ixvano.ui.Graphics;
import com.ixvano.util.Timer;
import com.ixvano.util.TimerListener;

class ApdCanvas extends Canvas implements TimerListener {
	static int ApdMoveChk = 0;
	Timer timer;
	Canvas current;
	Graphics current_g;
	Graphics2 current_g2;
	int setX, setY;
	int oldX = 0;
	int oldY = 0;
	int del_cnt = 0;
	private static int ApdDrawFlag = 1;

	public ApdCanvas() {
	}

	private static native void drawApdImage(Graphics g, int draw_mode);

	private static native void enableApdImage(int flag);

	public void paint(Graphics g) {
	}

	void clearApdCursor() {
	}

	void paintApdCursor() {
	}

	public void timerExpired(Timer timer) {
	}

	public void processEvent(int event_type, int param) {
	}
}
