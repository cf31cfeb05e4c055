/*
 * Windows combo box UI that paints the selected value in a rectangle 3 pixels wider than the base
 * class gives it.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * 独自に設定するWindowsLookAndFeelのコンボボックスのUI
 *
 */
public class CustomWindowsComboBoxUI extends WindowsComboBoxUI {
	public static ComponentUI createUI(JComponent c) {
		return new CustomWindowsComboBoxUI();
	}

	/**
	 * コンボボックスのハンドルを書き換え（幅を拡張）する
	 * @param g グラフィックオブジェクト
	 * @param bounds rectangle
	 * @param hasFocus フォーカスがあるかないか
	 */
	public void paintCurrentValue(Graphics g, Rectangle bounds, boolean hasFocus) {
		// Widens the caller's Rectangle in place before delegating to the base painter.
		bounds.width += 3;
		super.paintCurrentValue(g, bounds, hasFocus);
	}
}
