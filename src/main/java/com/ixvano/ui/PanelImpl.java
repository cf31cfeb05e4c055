/*
 * Holds the per-panel display state: the logical content height, and the callbacks run when the
 * panel is painted, shown, hidden or disabled. shown restarts components that animate or play,
 * sets the scroll indicator and focus to match whether the application is active, and forces a
 * full repaint. hidden stops them again.
 */
package com.ixvano.ui;

class PanelImpl extends FrameImpl {
	
	Panel panel;
	/**
     * コンポーネント全体の論理的な高さ(実機に表示される領域外に存在する分も含む)。
     */
	int logicalHeight;
	
	PanelImpl(Panel panel) {
		super(panel);
		this.panel = panel;
	}
	
	int getLogicalHeight() {
		// A value of 0 means no height has been recorded yet, so the frame height minus the title
		// band is used.
		return logicalHeight == 0 ? frame.height - panel.y0 : logicalHeight;
	}
	
	void update(Graphics g) {
		// On a full paint the whole frame is cleared to its background before the frame draws
		// itself.
		if (panel.needFullPaint) {
			g.setColor(frame.bgcolor);
			g.fillRect(frame.x, frame.y, frame.width, frame.height);
		}
		frame.paint(g);
	}
	
	void shown() {
		showSoftLabel();
		boolean can_scroll = panel.canScroll;
		int nc = panel.num_components;
        Component[] comps = panel.components;
        for (int i = 0; i < nc; i++) {
            Component comp = comps[i];
            if (comp instanceof Ticker) {
            	((Ticker)comp).shown();
            }
            else if (comp instanceof ListBox) {
            	ListBox l = (ListBox)comp;
            	// A focused ListBox that is in selecting mode turns the scroll indicator on even
            	// when the panel itself is not scrollable.
            	if (l.focused && l.selecting) {
            		can_scroll = true;
            	}
            }
            else if (comp instanceof VisualPresenter) {
            	((VisualPresenter)comp).shown();
            }
        }
        boolean isActive = IApplication.isActive();
        if (!isActive) {
        	// An inactive application never shows the scroll indicator, and its focused component
        	// is drawn unfocused.
        	can_scroll = false;
        }
        Display.indicateScrollable(can_scroll);
        Component comp = panel.getFocusedComponent();
        if (comp != null) {
        	comp.setFocused(isActive);
        }
        panel.needFullPaint = true;
        panel.repaint();
	}
	
	void hidden() {
		int nc = panel.num_components;
        Component[] comps = panel.components;
        Frame current_frame = Display.current_frame;
        for (int i = 0; i < nc; i++) {
            Component comp = comps[i];
            if (comp instanceof VisualPresenter) {
            	((VisualPresenter)comp).hidden();
            }
            else if (comp instanceof Ticker) {
            	// Tickers are stopped only when the current frame is not drawing through
            	// sub-graphics.
            	if (!current_frame.impl.graphics.isSubGraphics()) {
                	((Ticker)comp).hidden();
            	}
            }
        }
	}
	
	void disabled() {
		// Removes the focused look from the focused component and redraws it.
		Component comp = panel.getFocusedComponent();
		if (comp != null) {
			comp.setFocused(false);
			comp.repaint();
		}
	}
}
