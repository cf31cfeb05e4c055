/*
 * Shows an image as a label inside a scroll pane, with its own scroll steps. An arrow click moves
 * by a tenth of the screen's dots per inch. A page click moves by one full visible width or
 * height.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * スクロールペインに表示する画像。1回のスクロール量は画面解像度(1インチのドット数)の1/10。
 */
@SuppressWarnings("serial")
class ScrollablePicture extends JLabel implements Scrollable {
	/** 1回のスクロール量 */
	private int unitIncrement;

	ScrollablePicture(ImageIcon icon, int screenResolution) {
		super(icon);
		// The step is at least 1, so a resolution under 10 still scrolls. For example, 7 gives
		// 7/10 = 0, which is raised to 1, while 96 dpi gives 9.
		unitIncrement = Math.max(1, screenResolution / 10);
	}

	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		return unitIncrement;
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		return (orientation == SwingConstants.HORIZONTAL) ? visibleRect.width : visibleRect.height;
	}

	/**
	 * Returning false here and for the height keeps the label at its preferred size, so the pane
	 * shows scroll bars instead of squeezing the image.
	 */
	public boolean getScrollableTracksViewportWidth() {
		return false;
	}

	public boolean getScrollableTracksViewportHeight() {
		return false;
	}
}
