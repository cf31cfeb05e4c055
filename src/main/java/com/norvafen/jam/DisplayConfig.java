package com.norvafen.jam;

public class DisplayConfig {

	public static final String APP_NAME = "J-SKY Application Emulator";
	public static final String EMPTY = "";
	// As updateFromArgs and applyDeviceInfo fill them and LowGraphicsPanel reads them,
	// screenHeight holds the design's width and screenWidth its height; offsetY is the screen's x
	// on the skin and offsetX its y.
	public static int screenHeight = 120;
	public static int screenWidth = 144;
	public static int colorDepth = 2;
	public static int memoryBytes = 0x80000;

	public static final String PLATFORM_MODEL = "f50x";
	public static final String VARIANT = "Std";

	public static final int BASE_WIDTH = 724;
	public static final int BASE_HEIGHT = 270;

	public static int totalWidth = 0xaf;
	public static int paddingLeft = 16;
	public static int paddingBottom = 15;
	public static int offsetX = 80;
	public static int offsetY = 67;

	// The display area: status header, screen and soft key bar, placed at the offsets on the skin.
	public static int headerHeight = 12;
	public static int softKeyHeight = 20;
	public static int originX = offsetY;
	public static int originY = offsetX;
	public static int panelWidth = screenHeight;
	public static int panelHeight = headerHeight + screenWidth + softKeyHeight;

	static void placePanel() {
		originX = offsetY;
		originY = offsetX;
		panelWidth = screenHeight;
		panelHeight = headerHeight + screenWidth + softKeyHeight;
	}

	// returns true when the screen size changed
	public static boolean updateFromArgs(String args[]) {
		boolean result = false;
		int previous = screenHeight;
		int previousWidth = screenWidth;
		screenWidth = Integer.parseInt(args[1]);
		screenHeight = Integer.parseInt(args[0]);
		colorDepth = Integer.parseInt(args[3]);
		memoryBytes = Integer.parseInt(args[2]) * 1024;

		// Width plus both paddings, e.g. 144+16+15 = 175, the 0xaf default.
		totalWidth = screenWidth + paddingLeft + paddingBottom;
		if (screenHeight >= 140)
			offsetY = (BASE_HEIGHT - screenHeight) / 2;
		else
			offsetY = 65;
		if (screenWidth <= 160)
			offsetX = 80 + (160 - screenWidth) / 2;
		else
			offsetX = 80 - (screenWidth - 160);
		placePanel();
		if (previous != screenHeight || previousWidth != screenWidth)
			result = true;
		return result;
	}

	/**
	 * Same layout rules as updateFromArgs, taken from DeviceSettingsDialog, without reporting a
	 * change.
	 */
	public static void applyDeviceInfo() {
		screenWidth = DeviceSettingsDialog.realHeight;
		screenHeight = DeviceSettingsDialog.realWidth;
		colorDepth = DeviceSettingsDialog.softkeys;
		memoryBytes = DeviceSettingsDialog.heapSize * 1024;
		totalWidth = screenWidth + paddingLeft + paddingBottom;
		if (screenHeight >= 140)
			offsetY = (BASE_HEIGHT - screenHeight) / 2;
		else
			offsetY = 65;
		if (screenWidth <= 160)
			offsetX = 80 + (160 - screenWidth) / 2;
		else
			offsetX = 80 - (screenWidth - 160);
		placePanel();
	}

}
