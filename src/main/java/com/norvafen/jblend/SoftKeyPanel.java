/*
 * Draws the soft-key bar at the bottom of the main frame into a shared off-screen buffer, either
 * as up to three text labels or, in icon mode, as digit and center icons over a blue band. Label
 * and icon setters repaint the buffer at once through paint, which then asks the bottom panel to
 * repaint; setIconMode and the background-color setters only change state for the next paint.
 * drawBuffer copies the buffer to the panel's Graphics. Labels, colors, mode and the buffer are
 * static and shared by all instances, and a constructor must run before any repainting setter,
 * since it creates the buffer.
 */
package com.norvafen.jblend;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class SoftKeyPanel {

	static int screenHeight;
	static int screenWidth;
	/**
	 * Slot 0 is drawn at the left edge, slot 1 at the right and slot 2 at x 48.
	 */
	static String[] softKeyLabels = new String[3];
	public static final int DIGIT_9 = 9;
	public static final int DIGIT_8 = 8;
	public static final int DIGIT_7 = 7;
	public static final int DIGIT_6 = 6;
	public static final int DIGIT_5 = 5;
	public static final int DIGIT_4 = 4;
	public static final int DIGIT_3 = 3;
	public static final int DIGIT_2 = 2;
	public static final int DIGIT_1 = 1;
	public static final int DIGIT_0 = 0;
	public static final int ON = 1;
	public static final int OFF = 0;
	public static final int NONE = -1;
	/**
	 * Icon indices, where -1 (NONE) draws nothing; left and right index digitIcons (0 to 9),
	 * center indexes centerIcons (0 or 1), and any larger value throws in paint.
	 */
	private int rightIcon;
	private int centerIcon;
	private int leftIcon = -1;
	/**
	 * Index order matches file-name order: entry n loads Sn.
	 */
	private static Image[] digitIcons = new Image[] {
		com.norvafen.jam.ImageLoader.loadImage("/Std/images/soft_S0.png"),
		com.norvafen.jam.ImageLoader.loadImage("/Std/images/soft_S1.png"),
		com.norvafen.jam.ImageLoader.loadImage("/Std/images/soft_S2.png"),
		com.norvafen.jam.ImageLoader.loadImage("/Std/images/soft_S3.png"),
		com.norvafen.jam.ImageLoader.loadImage("/Std/images/soft_S4.png"),
		com.norvafen.jam.ImageLoader.loadImage("/Std/images/soft_S5.png"),
		com.norvafen.jam.ImageLoader.loadImage("/Std/images/soft_S6.png"),
		com.norvafen.jam.ImageLoader.loadImage("/Std/images/soft_S7.png"),
		com.norvafen.jam.ImageLoader.loadImage("/Std/images/soft_S8.png"),
		com.norvafen.jam.ImageLoader.loadImage("/Std/images/soft_S9.png") };
	private static Image[] centerIcons = new Image[] {
		com.norvafen.jam.ImageLoader.loadImage("/Std/images/soft_C0.png"),
		com.norvafen.jam.ImageLoader.loadImage("/Std/images/soft_C1.png") };

	static Color textColor = new Color(0, 0, 0);
	static Color backgroundColor = new Color(129,255,194);
	static boolean iconMode = false;
	private static Graphics2D bufferGraphics;
	private static BufferedImage buffer;
	public static final int MODE_TWO = 2;
	public static final int MODE_ONE = 1;
	public static final int MODE_ZERO = 0;

	public SoftKeyPanel() {
		centerIcon = -1;
		rightIcon = -1;
		backgroundColor = com.norvafen.jam.StatusBar.getBackgroundColor();
		screenWidth =  com.norvafen.jam.MainFrame.getBottomPanel().getWidth();
		screenHeight = com.norvafen.jam.MainFrame.getBottomPanel().getHeight();
		
		// One pixel larger than the panel each way; drawBuffer copies only the panel-sized
		// top-left part.
		buffer = new BufferedImage(screenWidth+1, screenHeight+1, BufferedImage.TYPE_INT_RGB);
		bufferGraphics = buffer.createGraphics();
		paint(bufferGraphics);
		com.norvafen.jam.MainFrame.getBottomPanel().repaint();
	}

	public void setIconMode(boolean enabled) {
		SoftKeyPanel.iconMode = enabled;
	}

	public void setSoftKeyIcons(int left, int center, int right) {
		leftIcon = left;
		centerIcon = center;
		rightIcon = right;
		paint(bufferGraphics);
	}

	public void paint(Graphics g) {
		g.setColor(backgroundColor);
		g.fillRect(0, 0, screenWidth, screenHeight);

		int fontPadding = 4;
		if (!iconMode) {

			com.norvafen.jam.FontHelper fh = com.norvafen.jam.FontHelper.getInstance();
			int stringHeight = fh.getLineHeight();
			// Centers the text line vertically: with height 20, line height 12 and descent 3,
			// baseline = 20 - 4 - 3 = 13.
			int baseline = screenHeight - ((screenHeight - stringHeight)/2) - fh.getDescent();
			// w is the width of four digits plus 2 pixels; the right label starts w from the right
			// edge, so text about that wide ends at the edge.
			int w = fh.stringWidth("1234") + fontPadding / 2;
			g.setFont(fh.getFont());

			//draw left, right, center
			if (softKeyLabels[0] != null) {
				drawLabel(g, softKeyLabels[0], 0, baseline, w);
			}
			if ((softKeyLabels[1] != null)) {
				drawLabel(g, softKeyLabels[1], screenWidth - w, baseline, w);
			}
			if (softKeyLabels[2] != null) {
				int centerX = 48;
				drawLabel(g, softKeyLabels[2], centerX, baseline, w);
			}
		} else {
			drawBarBackground(g, screenWidth, screenHeight);
			Image image = null;
			if (leftIcon >= 0) {
				image = digitIcons[leftIcon];
				g.drawImage(image, 6, 2, null);
			}
			if (centerIcon >= 0) {
				image = centerIcons[centerIcon];
				// Centers horizontally: on a 240-pixel panel a 40-pixel icon lands at x 100.
				g.drawImage(image, (screenWidth - image.getWidth(null)) / 2, 2, null);

			}
			if (rightIcon >= 0) {
				image = digitIcons[rightIcon];
				// Keeps a 6-pixel right margin to mirror the left icon at x 6.
				g.drawImage(image, (screenWidth - image.getWidth(null) + -6), 2, null);
			}

		}
		com.norvafen.jam.MainFrame.getBottomPanel().repaint();
	}

	/**
	 * Copies the panel-sized region of the shared buffer 1:1 onto g at the origin.
	 */
	public static void drawBuffer(Graphics g) {
		((Graphics2D)g).drawImage(buffer, 0, 0, screenWidth, screenHeight, 0, 0, screenWidth, screenHeight, null, null);	
	}

	/**
	 * Indices outside 0 to 2 return null rather than throwing.
	 */
	public static String getSoftKeyLabel(int i) {
		switch (i) {
		case 0:
			return softKeyLabels[0];
		case 1:
			return softKeyLabels[1];
		case 2:
			return softKeyLabels[2];
		default:
			return null;
		}
	}

	public int getRightIcon() {
		return rightIcon;
	}

	public int getLeftIcon() {
		return leftIcon;
	}

	public int getCenterIcon() {
		return centerIcon;
	}

	/**
	 * Draws in textColor, shifted 1 pixel right of x; placement depends only on x and y.
	 */
	private void drawLabel(Graphics g, String label, int x, int y, int width) {
		int h = com.norvafen.jam.MainFrame.getBottomPanel().getHeight();
		
		g.setColor(backgroundColor);
		g.setColor(textColor);
		g.drawString(label, x + 1, y);
	}

	/**
	 * Paints a fixed 16-row band whose blue lightens from the middle rows 6 to 9 out to rows 0, 1,
	 * 14 and 15, each outer band inset further to round the ends; only w scales it.
	 */
	private void drawBarBackground(Graphics g, int w, int h) {

		g.setColor(new Color(0, 0, 255));
		g.fillRect(2, 6, w - 4, 4);

		g.setColor(new Color(0, 64, 255));
		g.fillRect(3, 4, w - 6, 2);
		g.fillRect(3, 10, w - 6, 2);

		g.setColor(new Color(0, 128, 255));
		g.fillRect(4, 2, w - 8, 2);
		g.fillRect(4, 12, w - 8, 2);

		g.setColor(new Color(0, 192, 255));
		g.drawLine(6, 0, w - 7, 0);
		g.drawLine(5, 1, w - 6, 1);
		g.drawLine(6, 15, w - 7, 15);
		g.drawLine(5, 14, w - 6, 14);
		return;

	}

	/**
	 * Resets all three icons to NONE and repaints, which in icon mode leaves only the background
	 * band.
	 */
	public void clearIcons() {
		rightIcon = -1;
		centerIcon = -1;
		leftIcon = -1;
		paint(bufferGraphics);
	}

	/**
	 * Like setBackgroundColor, it does not repaint and ignores the alpha bits of rgb; the new
	 * color shows on the next paint, e.g. 0x00FF00 paints green.
	 */
	public int applyBackgroundColor(int rgb) {
		backgroundColor = new Color(rgb);
		return 0;

	}

	public int setBackgroundColor(int rgb) {
		backgroundColor = new Color(rgb);
		return 0;
	}

	/**
	 * Decodes with the platform default charset before delegating.
	 */
	public int setSoftKeyLabelBytes(byte[] bytes, int index) {
		return setSoftKeyLabel(new String(bytes), index);
	}

	/**
	 * An index outside 0 to 2 changes nothing but still repaints and returns 0.
	 */
	public int setSoftKeyLabel(String label, int index) {
		switch (index) {
		case 0:
			softKeyLabels[0] = label;
			break;
		case 1:
			softKeyLabels[1] = label;
			break;
		case 2:
			softKeyLabels[2] = label;
			break;
		}
		paint(bufferGraphics);
		return 0;
	}

	/**
	 * Also leaves icon mode; icon indices are kept, so turning icon mode back on shows them again.
	 */
	public int resetToLabels() {
		softKeyLabels[0] = null;
		softKeyLabels[1] = null;
		softKeyLabels[2] = null;
		iconMode = false;
		paint(bufferGraphics);
		return 0;
	}

	/**
	 * Unlike resetToLabels, this keeps iconMode, so in icon mode the visible bar does not change.
	 */
	public int clearLabels() {
		softKeyLabels[0] = null;
		softKeyLabels[1] = null;
		softKeyLabels[2] = null;
		paint(bufferGraphics);
		com.norvafen.jam.MainFrame.getBottomPanel().repaint();
		return 0;
	}

}
