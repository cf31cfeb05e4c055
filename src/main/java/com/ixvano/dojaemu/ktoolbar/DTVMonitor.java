/*
 * Paints a 240 by 258 black panel with coloured bands at top and bottom, a row of icons, a DTV
 * picture centred in the middle and a channel label taken from the shared DTVParameter. All images
 * are loaded once in the constructor from the device1 skin folder under emu.home. Which task icon
 * appears depends on the status fixed at construction, while the channel is reread from the
 * parameter on every repaint.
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
 * DTVのモニタを表示します。
 */
class DTVMonitor extends JPanel {
	private final int        WIDTH       = 240;
	
	private final int        HEIGHT      = 258;
	
	private final Color      BCOLOR      = Color.black;
	
	private final String     IMG_BASE;
	
	/**
	 * ICON_FILE and ICON_POS are parallel arrays indexed the same way; task1 and task2 share one
	 * position because only one of them is drawn.
	 */
	private final String[]   ICON_FILE   = {"antenna.gif", "dtvicon.gif", "battery.gif", "task1.gif", "task2.gif"};

	private final int[][]    ICON_POS    = {{4, 0}, {29, 0}, {163, 2}, {245, 2}, {245, 2}};

	private       Image[]    iconImage;
	
	private       Image      dtvImage;
	
	private       DTVParameter parameter;

	private       MainWindow   parent;

	private       int          dtvTaskStatus;

	/**
	 * コンストラクタ。
	 * @param param DTVパラメータ
	 * @param parent 親ウィンドウ
	 * @param dtvTaskStatus DTVタスク状態
	 */
	DTVMonitor(DTVParameter param, MainWindow parent, int dtvTaskStatus) {
		this.parameter = param;
		this.parent = parent;
		this.dtvTaskStatus = dtvTaskStatus;

		IMG_BASE = new StringBuffer()
		                     .append(System.getProperty("emu.home"))
		                     .append(File.separator)
		                     .append("lib")
		                     .append(File.separator)
		                     .append("skin")
		                     .append(File.separator)
		                     .append("device1")
		                     .append(File.separator)
		                     .toString();

		setPreferredSize(new Dimension(WIDTH, HEIGHT));

		setBackground(BCOLOR);
		
		iconImage = new Image[ICON_FILE.length];
		for(int i = 0; i < iconImage.length; i++) {
			ImageIcon  imageIcon = new ImageIcon(new StringBuffer().append(IMG_BASE).append(ICON_FILE[i]).toString());
			iconImage[i] = imageIcon.getImage();
		}
		
		dtvImage = new ImageIcon(new StringBuffer().append(IMG_BASE).append("dtv.gif").toString()).getImage();
	}

	/**
	 * 描写させます。
	 * @param g Graphics
	 */
	protected synchronized void paintComponent(Graphics g) {
		super.paintComponent(g);

		Graphics2D	g2d = (Graphics2D)g;
		//画面上部の帯の描画
		g2d.setPaint(new Color(0xba, 0xe7, 0xd9));
		g2d.fillRect(0, 0, getWidth(), 17);

		//画面下部の帯の描画
		g2d.fillRect(0, 240, getWidth(), 18);
		
		g2d.setPaint(new Color(0x80, 0xff, 0xff));
		g2d.fillRect(2, 242, 48, 14); // 左
		g2d.fillRect(getWidth() - 50, 242, 48, 14); // 右
		
		// タスク状態が2の場合、最後のアイコンの位置に別のタスクアイコンを描画する
		for(int i = 0; i < iconImage.length - 1; i++) {
			// With five icons the loop runs i = 0 to 3, so at i = 3 with status 2 it draws
			// task2.gif at the position of task1.
			if(i == iconImage.length - 2 && dtvTaskStatus == 2) {
				g2d.drawImage(iconImage[i + 1], ICON_POS[i][0], ICON_POS[i][1], null);
			}
			else {
				g2d.drawImage(iconImage[i], ICON_POS[i][0], ICON_POS[i][1], null);
			}
		}

		// Centred horizontally: with a 240-pixel width and a 100-pixel image the picture starts at
		// x = 70.
		g2d.drawImage(dtvImage, (getWidth() - dtvImage.getWidth(null)) / 2, 111, null);

		int      frequency  = parameter.getFrequency();
		String strFrequency = "CH: ";
		if(frequency == DTVParameter.VALUE_NONE) {
			strFrequency += "--";
		}
		else {
			strFrequency += frequency;
		}

		// Right-aligned 10 pixels from the edge, with the baseline one font height plus 5 pixels
		// below the 17-pixel top band.
		g2d.drawString(strFrequency, getWidth() - g2d.getFontMetrics().stringWidth(strFrequency) - 10, 17 + g2d.getFontMetrics().getHeight() + 5);
	}
}
