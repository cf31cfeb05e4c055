/*
 * Tooltip that installs LineFeedToolTipUI when built and again in updateUI, so a look-and-feel
 * reset keeps this UI.
 */
package com.ixvano.dojaemu.ktoolbar;

import javax.swing.JToolTip;

/**
 * 改行を含むテキストを複数行で表示するツールチップ。
 */
@SuppressWarnings("serial")
class JLineFeedToolTip extends JToolTip {
	JLineFeedToolTip() {
		setUI(LineFeedToolTipUI.createUI(this));
	}

	public void updateUI() {
		setUI(LineFeedToolTipUI.createUI(this));
	}
}
