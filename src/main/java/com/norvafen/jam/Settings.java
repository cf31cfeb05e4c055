package com.norvafen.jam;

import java.awt.image.IndexColorModel;

/**
 * Global user interface settings and preferences. Performs initialization at
 * the static level.
 */

public final class Settings {
	/**
	 * Enabled flag.
	 */
	private static boolean enabled;
	/**
	 * User interface background color.
	 */
	private static int backgroundRgb;
	/**
	 * Smoothing flag.
	 */
	private static boolean smoothing;
	/**
	 * Buffer size (characters).
	 */
	private static int bufferSize;
	/**
	 * Poll interval (milliseconds).
	 */
	private static int pollInterval;
	/**
	 * White color palette entry.
	 */
	private static int whiteRgb;
	/**
	 * Black color palette entry.
	 */
	private static int blackRgb;
	/**
	 * Highlight color palette entry.
	 */
	private static int accentRgb;
	/**
	 * Number of color levels.
	 */
	private static int levelCount = 15;
	/**
	 * Application canvas size.
	 */
	private static int screenWidth, screenHeight;
	/**
	 * Base font size.
	 */
	private static int fontSize;
	/**
	 * Default font name.
	 */
	private static String defaultFont;
	/**
	 * Monospaced font name.
	 */
	private static String monoFont;
	/**
	 * Font used for the user interface.
	 */
	private static String uiFont;
	/**
	 * Font used for titles.
	 */
	private static String titleFont;
	/**
	 * File cache size (characters).
	 */
	private static int cacheSize;

	private static int whiteRed;
	private static int whiteGreen;
	private static int whiteBlue;
	private static byte[] pixelBuffer;
	/**
	 * Read directly by SplashScreen to turn palette indices back into RGB values.
	 */
	static IndexColorModel colorModel;

	/**
	 * Get screen width (pixels).
	 * 
	 * @return Application canvas width (pixels).
	 */
	public static final int getScreenWidth() {
		return screenWidth;
	}

	/**
	 * Sets screen width (pixels).
	 * 
	 * @param inWidth
	 *            Canvas width (pixels)
	 */
	public static final void setScreenWidth(int inWidth) {
		screenWidth = inWidth;
	}

	/**
	 * Get screen height (pixels).
	 * 
	 * @return Application canvas height (pixels)
	 */
	public static final int getScreenHeight() {
		return screenHeight;
	}

	/**
	 * Sets screen height (pixels).
	 * 
	 * @param inHeight
	 *            Canvas height (pixels)
	 */
	public static final void setScreenHeight(int inHeight) {
		screenHeight = inHeight;
	}

	/**
	 * Is graphics smoothing enabled?
	 * 
	 * @return "true" if smoothing is enabled
	 */
	public static final boolean isSmoothing() {
		return smoothing;
	}

	/**
	 * Is the enabled flag set?
	 * 
	 * @return "true" if enabled
	 */
	public static final boolean isEnabled() {
		return enabled;
	}

	/**
	 * Set the enabled flag.
	 * 
	 * @param inFlag
	 *            "true" to enable
	 */
	public static final void setEnabled(boolean inFlag) {
		enabled = inFlag;
	}

	/**
	 * Get the background color (RGB value).
	 * 
	 * @return The user interface background color.
	 */
	public static final int getBackgroundRgb() {
		return backgroundRgb;
	}

	/**
	 * Set background color.
	 * 
	 * @param inRgb
	 *            The new user interface background color.
	 */
	public static final void setBackgroundRgb(int inRgb) {
		backgroundRgb = inRgb;
	}

	public static int getWhiteRed() {
		return whiteRed;
	}

	public static int getWhiteGreen() {
		return whiteGreen;
	}

	public static int getWhiteBlue() {
		return whiteBlue;
	}

	public static int getWhiteRgb() {
		return whiteRgb;
	}

	public static void setWhiteRgb(int inRed, int inGreen, int inBlue) {
		// toPaletteIndex validates its arguments before any field is assigned, so a rejected call
		// changes nothing.
		// whiteRgb holds a palette index from toPaletteIndex, not a packed RGB value.
		whiteRgb = toPaletteIndex(inRed, inGreen, inBlue);
		whiteRed = inRed;
		whiteGreen = inGreen;
		whiteBlue = inBlue;
	}

	public static int getBlackRgb() {
		return blackRgb;
	}

	public static void setBlackRgb(int inRed, int inGreen, int inBlue) {
		// Like whiteRgb, blackRgb stores a palette index. Components outside 0..255 throw
		// IllegalArgumentException.
		blackRgb = toPaletteIndex(inRed, inGreen, inBlue);
	}

	public static int getAccentRgb() {
		return accentRgb;
	}

	/**
	 * Get the number of color levels.
	 * 
	 * @return Number of color levels
	 */
	public static int getLevelCount() {
		return levelCount;
	}

	/**
	 * Get the name of the default font.
	 * 
	 * @return The name of the default font.
	 */
	public static final String getDefaultFont() {
		return defaultFont;
	}

	/**
	 * Set name of default font.
	 * 
	 * @param inFont
	 *            The name of the new default font.
	 */
	public static final void setDefaultFont(String inFont) {
		defaultFont = inFont;
	}

	/**
	 * Get the name of the monospaced font.
	 * 
	 * @return The name of the monospaced font.
	 */
	public static final String getMonoFont() {
		return monoFont;
	}

	/**
	 * Set name of mono spaced font.
	 * 
	 * @param inFont
	 *            The name of the mono spaced font.
	 */
	public static final void setMonoFont(String inFont) {
		monoFont = inFont;
	}

	/**
	 * Get the name of the user interface font.
	 * 
	 * @return The name of the user interface font.
	 */
	public static final String getUiFont() {
		return uiFont;
	}

	/**
	 * Set name of user interface font.
	 * 
	 * @param inFont
	 *            The name of the new user interface font.
	 */
	public static final void setUiFont(String inFont) {
		uiFont = inFont;
	}

	/**
	 * Get the name of the title text font.
	 * 
	 * @return The name of the title text font.
	 */
	public static final String getTitleFont() {
		return titleFont;
	}

	/**
	 * Set name of title text font.
	 * 
	 * @param inFont
	 *            The name of the new title text font.
	 */
	public static final void setTitleFont(String inFont) {
		titleFont = inFont;
	}

	/**
	 * Get poll interval.
	 * 
	 * @return The poll interval (milliseconds).
	 */
	public static int getPollInterval() {
		return pollInterval;
	}

	/**
	 * Set poll interval.
	 * 
	 * @param inInterval
	 *            The new poll interval (milliseconds).
	 */
	public static void setPollInterval(int inInterval) {
		pollInterval = inInterval;
	}

	/**
	 * Get buffer capacity (characters).
	 * 
	 * @return the size of the buffer (characters).
	 */
	public static int getBufferSize() {
		return bufferSize;
	}

	/**
	 * Set buffer capacity (characters).
	 * 
	 * @param inSize
	 *            The new size of the buffer (characters).
	 */
	public static void setBufferSize(int inSize) {
		bufferSize = inSize;
	}

	/**
	 * Get the file cache size.
	 * 
	 * @return The maximum number of characters stored in the file cache.
	 */
	public static final int getCacheSize() {
		return cacheSize;
	}

	/**
	 * Set the file cache size.
	 * 
	 * @param inSize
	 *            The new file cache size (characters).
	 */
	public static final void setCacheSize(int inSize) {
		cacheSize = inSize;
	}

	/**
	 * Convert RGB color specification to color palette index.
	 * 
	 * @throws IllegalArgumentException
	 *             RGB value is not valid.
	 * @param inRed
	 *            Red color value.
	 * @param inGreen
	 *            Green color value.
	 * @param inBlue
	 *            Blue color value.
	 * @return The color palette index.
	 */
	public static int toPaletteIndex(int inRed, int inGreen, int inBlue) throws IllegalArgumentException {
		// Each component must be in 0..255. Otherwise the shifted values below would overlap other
		// channels.
		if ((inRed < 0) || (inRed > 0xFF) || (inGreen < 0) || (inGreen > 0xFF) || (inBlue < 0) || (inBlue > 0xFF)) {
			throw new IllegalArgumentException();
		}

		// The colour is packed as opaque ARGB. For example, (0, 0, 0xE7) becomes 0xFF0000E7.
		final int rgb = 0xFF000000 + ((inRed << 16) + (inGreen << 8) + inBlue);
		byte[] retElements = null;
		// pixelBuffer is one shared byte array, so calls are serialized on it. It is also null
		// until the static initializer assigns it.
		synchronized (pixelBuffer) {
			retElements = (byte[]) colorModel.getDataElements(rgb, pixelBuffer);
		}

		// The byte is widened with sign extension, so indices 128..255 come back as negative ints.
		// Callers mask with 0xff before using them as an index.
		return retElements[0];
	}

	/**
	 * Get the base size of the user interface font.
	 * 
	 * @return The base font size.
	 */
	public final static int getFontSize() {
		return fontSize;
	}

	/**
	 * Set the base size of the user interface font.
	 * 
	 * @param inSize
	 *            The new base font size.
	 */
	public final static void setFontSize(int inSize) {
		fontSize = inSize;
	}

	static {
		enabled = true;
		// Unlike whiteRgb, this is a packed 0xRRGGBB value, not a palette index.
		backgroundRgb = 0xFFFFFF;
		smoothing = true;
		bufferSize = 10240;
		pollInterval = 100;

		defaultFont = "SansSerif";
		monoFont = "Monospaced";
		uiFont = "SansSerif";
		titleFont = "SansSerif";
		cacheSize = 10240;
		fontSize = 10;
		// The default canvas is 120 by 143 pixels.
		screenWidth = 120;
		screenHeight = 143;

		whiteRed = 255;
		whiteGreen = 255;
		whiteBlue = 255;

		// This and colorModel must be assigned before the toPaletteIndex calls below.
		// Synchronizing on a null pixelBuffer would throw NullPointerException during class
		// initialization.
		pixelBuffer = new byte[1];

		// Assigned to an IndexColorModel field, so PaletteColorModel is a subclass of it.
		colorModel = new PaletteColorModel();

		whiteRgb = toPaletteIndex(whiteRed, whiteGreen, whiteBlue);
		blackRgb = toPaletteIndex(0, 0, 0);
		accentRgb = toPaletteIndex(0, 0, 0xE7);

	}
}
