/*
 * Paints a fixed 240x258 black panel that imitates a device screen, with light bands along the top
 * and bottom, status icons from the emulator's skin folder, a centred picture and a channel
 * readout. The constructor loads every image once from emu.home. paintComponent redraws from those
 * images on each repaint, using the display status passed in and the frequency read from
 * DTVParameter.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * DTVモニタークラス
 *
 */
class DTVMonitor extends JPanel {
	/** 幅 */
	private final int WIDTH = 240;
	/** 高さ */
	private final int HEIGHT = 258;

	/** 背景色 */
	private final Color BCOLOR = Color.black;

	/** 画像ベースディレクトリ位置 */
	private final String IMG_BASE = System.getProperty("emu.home") + File.separator + "lib" + File.separator + "skin" + File.separator + "device1" + File.separator;
	/** アイコンファイル名 */
	private final String[] ICON_FILE = {"antenna.gif", "dtvicon.gif", "battery.gif",
										"task1.gif", "task2.gif"};

	/** アイコンの位置 */
	private final int[][] ICON_POS = {	{4, 0},
										{29, 0},
										{163, 2},
										{245, 2},
										{245, 2}
									};

	/** アイコンイメージ */
	private Image[] iconImage;
	/** DTVイメージ */
	private Image dtvImage;

	/** DTVパラメータ */
	private DTVParameter parameter;

	/** 親ウィンドウ */
	private MainWindow parent;

	/** DTVの表示状態 */
	private int dtvTaskStatus;


	/**
	 * コンストラクタ
	 *
	 */
	DTVMonitor(DTVParameter param, MainWindow parent, int dtvStatus) {
		parameter = param;
		this.parent = parent;
		dtvTaskStatus = dtvStatus;

		setPreferredSize(new Dimension(WIDTH, HEIGHT));
		setBackground(BCOLOR);

		iconImage = new Image[ICON_FILE.length];
		for (int i = 0; i < iconImage.length; i++) {
			ImageIcon icon = new ImageIcon(IMG_BASE + ICON_FILE[i]);
			iconImage[i] = icon.getImage();
		}

		dtvImage = new ImageIcon(IMG_BASE + "dtv.gif").getImage();
	}

	/**
	 * {@inheritDoc}
	 */
	protected synchronized void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D)g;

		g2.setPaint(new Color(186, 231, 217));
		g2.fillRect(0, 0, getWidth(), 17);
		// The bottom band starts at y 240 and is 18 high, so it ends at the panel's 258-pixel
		// height.
		g2.fillRect(0, 240, getWidth(), 18);

		g2.setPaint(new Color(128, 255, 255));
		g2.fillRect(2, 242, 48, 14);
		g2.fillRect(getWidth() - 50, 242, 48, 14);

		// Only the first four file entries are drawn in order; the fifth replaces the fourth, at
		// the same position, when the status is 2.
		for (int i = 0; i < iconImage.length - 1; i++) {
			if ((i == iconImage.length - 2) && (dtvTaskStatus == 2)) { // 表示状態が 2 の時は最後のアイコンを使う
				g2.drawImage(iconImage[i + 1], ICON_POS[i][0], ICON_POS[i][1], null);

			} else {
				g2.drawImage(iconImage[i], ICON_POS[i][0], ICON_POS[i][1], null);
			}
		}

		// Centred horizontally: a 100-pixel-wide image on a 240 panel lands at x 70.
		g2.drawImage(dtvImage, (this.getWidth() - dtvImage.getWidth(null)) / 2, 111, null);

		String tmp = "CH: ";
		String chStr = null;
		int freq = parameter.getFrequency();
		if (freq == -1) { // 周波数が -1 の時
			chStr = tmp + "--";
			
		} else {
			chStr = tmp + freq;
		}
		// Right-aligned 10 pixels from the edge; the baseline sits one font height plus 5 below
		// the 17-pixel top band.
		g2.drawString(chStr, this.getWidth() - g2.getFontMetrics().stringWidth(chStr) - 10, 17 + g2.getFontMetrics().getHeight() + 5);
	}
}
