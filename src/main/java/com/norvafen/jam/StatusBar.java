/*
 * Static state and painting for a top status strip and a bottom soft-key strip. The setters check
 * and store values, and most of them repaint the matching MainFrame panel. paintStatus and
 * paintLabels draw that state onto the panels. A negative input mode draws a row of seven 12-pixel
 * character cells with one of them inverted. Any other mode draws the battery, intensity and
 * direction icons and one input character. All icons load when the class is initialised.
 */
package com.norvafen.jam;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

// status bar
public class StatusBar {

	/**
	 * Valid slots are 0 to 2. A null text leaves that slot undrawn.
	 */
	static void setLabel(int pInPos, String pInText) {
		aInLabel[pInPos] = pInText;
		MainFrame.getBottomPanel().repaint();
	}
	
	static void setLabelImage(int pMPos, Image pInImg) {
		aInImage[pMPos] = pInImg;
		MainFrame.getBottomPanel().repaint();
	}
	
	// set hidden flag
	static void setHidden(boolean pInHidden) {
		// Hiding or showing also resets the highlight position and clears every label image.
		aInHidden = pInHidden;
		aInHlPos = 0;
		clearLabelImages();
		MainFrame.getBottomPanel().repaint();
	}

	// set highlight position and flag
	static void setHighlight(int pInPos, boolean pInHighlight) {
		aInHLONOFF = pInHighlight;
		aInHlPos = pInPos;
		MainFrame.getBottomPanel().repaint();
	}

	// set intensity
	public static void setIntensity(int pInLevel) {

		// intensity level
		if ((pInLevel < 0) || (pInLevel > 100))
			return;
		else if (pInLevel > 75)
			aInIntens = 0;
		else if (pInLevel > 50)
			aInIntens = 1;
		else if (pInLevel > 25)
			aInIntens = 2;
		else
			aInIntens = 3;
	}

	// set user input mode
	public static void setCursor(int pInMode) {
		// Accepts -8 to 8. A negative value selects the highlighted cell row. Values 0 to 8 index
		// aInInpstring directly.
		if ((pInMode > 8) || (pInMode < -8))
			return;
		aInInput = pInMode;
		MainFrame.getTopPanel().repaint();
	}

	// set direction
	public static void setDirection(int pInDirect) {
		// Accepts 0 to 15. 0 draws no arrow, and n picks aInDirection[n - 1].
		if ((pInDirect < 0) || (pInDirect > 15))
			return;
		aInDirect = pInDirect;
		MainFrame.getTopPanel().repaint();
	}

	// set battery level
	public static void setBattery(int pInLevel) {

		// battery level
		if ((pInLevel < 0) || (pInLevel > 100))
			return;
		else if (pInLevel > 75)
			aInBatt = 0;
		else if (pInLevel > 50)
			aInBatt = 1;
		else if (pInLevel > 25)
			aInBatt = 2;
		else
			aInBatt = 3;

	}

	public static void paintStatus(Graphics pInG) {

		int lWd = MainFrame.getTopPanel().getWidth();
		int lHt = MainFrame.getTopPanel().getHeight();

		pInG.setColor(aInBgColor);
		pInG.fillRect(0, 0, lWd, lHt);

		// Negative mode: one cell for each i from 1 to 7, starting at x = (i - 1) * 12.
		if (aInInput < 0) {
			FontHelper lFontHelper = FontHelper.getInstance();
			pInG.setFont(lFontHelper.getFont());

			// color
			Color bgColor = aInCanvasColor;
			Color fgColor = aInTextColor;

			// highlight
			for (int i = 1; i <= 7; i += 1) {

				// color
				if ((i == (-1 * aInInput)) || ((i == 7) && (aInInput == -8))) {
					// The inverted cell is the one where i equals -aInInput. For example, -3
					// inverts the cell at x = 24. A mode of -8 inverts cell 7.
					fgColor = aInCanvasColor;
					bgColor = aInTextColor;
				} else {
					bgColor = aInCanvasColor;
					fgColor = aInTextColor;
				}
				pInG.setColor(bgColor);
				// background rect
				pInG.fillRect((i - 1) * 12, 0, 12, 12);
				pInG.setColor(fgColor);

				// drawString position
				FontMetrics fontMetrics = pInG.getFontMetrics();
				if ((i == 7) && (aInInput == -8)) {
					// With mode -8, cell 7 shows character 8 in place of character 7.
					pInG.drawChars(aInInpstring, 8, 1, (i - 1) * 12 + (12 - fontMetrics.charsWidth(aInInpstring, 8, 1)) / 2,
							lFontHelper.getAscent() - 2);
				} else {
					// Centres one character in its cell. For example, with i = 2 and a character
					// 10 wide, x = 12 + (12 - 10) / 2 = 13.
					pInG.drawChars(aInInpstring, i, 1, (i - 1) * 12 + (12 - fontMetrics.charsWidth(aInInpstring, i, 1)) / 2,
							lFontHelper.getAscent() - 2);
				}
			}

		} else {

			FontHelper lFontHelper = FontHelper.getInstance();
			pInG.setFont(lFontHelper.getFont());
			// paint battery
			pInG.drawImage(aInBattery[aInBatt], 0, 0, null);
			// paint intensity
			pInG.drawImage(aInIntensity[aInIntens], lWd - 36, 0, null);
			// paint direction
			if (aInDirect > 0) {
				// The arrow sits 18 pixels from the right edge and the intensity icon 36 pixels
				// from it.
				pInG.drawImage(aInDirection[aInDirect - 1], lWd - 18, 0, null);
			}

			// color
			Color bgColor = aInCanvasColor;
			Color fgColor = aInTextColor;

			pInG.setColor(bgColor);
			// The input character cell starts at x = 48, the fifth 12-pixel slot.
			pInG.fillRect(12 * 4, 0, 12, 12);
			pInG.setColor(fgColor);

			// The mode value itself is used as the character index, so 0 to 8 stays in range.
			pInG.drawChars(aInInpstring, aInInput, 1, 12 * 4, lFontHelper.getAscent() - 2);
		}

	}

	/**
	 * ソフトキーエリアを描画します.
	 */
	public static void paintLabels(Graphics pInG) {
		// The strip is cleared even when hidden, so hiding leaves it blank.
		pInG.setColor(aInBgColor);
		int lWid = MainFrame.getBottomPanel().getWidth();
		int lHt = MainFrame.getBottomPanel().getHeight();
		pInG.fillRect(0, 0, lWid, lHt);

		if (aInHidden) {
			return;
		}

		FontHelper lFontHelper = FontHelper.getInstance();
		// Places the baseline so the line is centred vertically. For example, a height of 20, a
		// line height of 12 and a descent of 2 give y = 20 - 4 - 2 = 14.
		int y = lHt - (lHt - lFontHelper.getLineHeight()) / 2 - lFontHelper.getDescent();
		// Every label gets the same width: the width of four digits plus 2 pixels.
		int width = lFontHelper.stringWidth("1234") + 2;

		pInG.setFont(lFontHelper.getFont());
		
		
		if (aInLabel[0] != null) {
			drawLabel(pInG, aInLabel[0], 0, y, width);
		}

		if (aInLabel[1] != null) {
			// Label 1 is right-aligned, and label 2 starts at x = 48, level with the top strip's
			// input cell.
			drawLabel(pInG, aInLabel[1], lWid - width, y, width);
		}

		if (aInLabel[2] != null) {
			drawLabel(pInG, aInLabel[2], 12 * 4, y, width);
		}
	}

	public static Color getBackgroundColor() {
		return aInBgColor;
	}

	private static void drawLabel(Graphics pInG, String pInText, int pInPos, int pInY, int pInSize) {
		int height = MainFrame.getBottomPanel().getHeight();
		// The label background fills the whole height of the bottom panel, and the text starts one
		// pixel in.
		pInG.setColor(aInArcColor);
		pInG.fillRect(pInPos, 0, pInSize, height);
		pInG.setColor(Color.black);
		pInG.drawString(pInText,  pInPos+1,  pInY);
	}

	//クリア処理
	static void clearLabelImages() {
		// Clears all three slots, matching the size of the label arrays.
		for (int i = 0; i < 3; i++) {
			aInImage[i] = null;
		}
	}


	// top bar image
	static Image aInTopbar = ImageLoader.loadImageAndWait("/Std/images/sys_top.gif");//$NON-NLS-1$ //$NON-NLS-2$

	// battery images
	static Image[] aInBattery = { ImageLoader.loadImageAndWait("/Std/images/battery0.gif"),//$NON-NLS-1$
			ImageLoader.loadImageAndWait("/Std/images/battery1.gif"),//$NON-NLS-1$
			ImageLoader.loadImageAndWait("/Std/images/battery2.gif"),//$NON-NLS-1$
			ImageLoader.loadImageAndWait("/Std/images/battery3.gif") }; //$NON-NLS-1$

	// intensity images
	static Image[] aInIntensity = { ImageLoader.loadImageAndWait("/Std/images/intensity0.gif"),//$NON-NLS-1$
			ImageLoader.loadImageAndWait("/Std/images/intensity1.gif"),//$NON-NLS-1$
			ImageLoader.loadImageAndWait("/Std/images/intensity2.gif"),//$NON-NLS-1$
			ImageLoader.loadImageAndWait("/Std/images/intensity3.gif") }; //$NON-NLS-1$

	// user input string
	static char[] aInInpstring = { '\u3000', '\u6f22', '\u30a2', '\uff71', '\uff21', 'A', '1', '\u7d75', '\u533a' };

	// arrow images
	static Image[] aInDirection = { ImageLoader.loadImageAndWait("/Std/images/Direc01.png"),//$NON-NLS-1$
			ImageLoader.loadImageAndWait("/Std/images/Direc04.png"),//$NON-NLS-1$
			ImageLoader.loadImageAndWait("/Std/images/Direc05.png"),//$NON-NLS-1$
			ImageLoader.loadImageAndWait("/Std/images/Direc02.png"),//$NON-NLS-1$
			ImageLoader.loadImageAndWait("/Std/images/Direc03.png"),//$NON-NLS-1$
			ImageLoader.loadImageAndWait("/Std/images/Direc06.png"),//$NON-NLS-1$
			ImageLoader.loadImageAndWait("/Std/images/Direc07.png"),//$NON-NLS-1$
			ImageLoader.loadImageAndWait("/Std/images/Direc08.png"),//$NON-NLS-1$
			ImageLoader.loadImageAndWait("/Std/images/Direc09.png"),//$NON-NLS-1$
			ImageLoader.loadImageAndWait("/Std/images/Direc12.png"),//$NON-NLS-1$
			ImageLoader.loadImageAndWait("/Std/images/Direc13.png"),//$NON-NLS-1$
			ImageLoader.loadImageAndWait("/Std/images/Direc10.png"),//$NON-NLS-1$
			ImageLoader.loadImageAndWait("/Std/images/Direc11.png"),//$NON-NLS-1$
			ImageLoader.loadImageAndWait("/Std/images/Direc14.png"),//$NON-NLS-1$
			ImageLoader.loadImageAndWait("/Std/images/Direc15.png") }; //$NON-NLS-1$

	
	// default colors
	static Color aInBgColor = Color.white;
	
	static Color aInArcColor = new Color(0xffcc46);

	final static Color aInTextColor = Color.black;
	
	final static Color aInCanvasColor = Color.white;

	static boolean aInHidden = false;
	
	// highlight state
	static int aInHlPos = 0;
	static boolean aInHLONOFF = false;
	
	// soft key labels
	static String[] aInLabel = new String[3];
	
	static Image[] aInImage = new Image[3];
	
	// status bar
	// user input mode
	static int aInInput = 0;

	// battery level
	static int aInBatt = 0;

	// direction level
	static int aInDirect = 0;

	// intensity level
	static int aInIntens = 0;

	static final int BIT_8 = 8;

	static final int BIT_4 = 4;

	static final int BIT_2 = 2;

	static final int BIT_1 = 1;

}
