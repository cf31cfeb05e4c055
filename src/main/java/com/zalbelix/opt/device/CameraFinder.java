package com.zalbelix.opt.device;

/**
 * This class controls a miniature camera module (Camera Finder),
 * a device equipped in some models.
 */
public class CameraFinder {

	/**
	 * Protected so subclasses can extend it; other callers go through getCameraFinder(int).
	 */
	protected CameraFinder() {
	}

	/**
	 * Constructor
	 */
	private CameraFinder(int type) {
	}

	/**
	 * Obtains a CameraFinder instance.
	 */
	public static CameraFinder getCameraFinder(int type) {
		// Returns null for every type, so callers must check before starting the finder.
		return null;
	}

	/**
	 * Obtains the available focus mode.
	 */
	public int[] getAvailableFocusModes() {
		return null;
	}

	/**
	 * Sets the focus mode to specified focus mode.
	 */
	public void setFocusMode(int mode) {
	}

	/**
	 * Obtains the current focus mode.
	 */
	public int getFocusMode() {
		return 0;
	}

	/**
	 * Obtains a list of frame sizes
	 */
	public int[][] getAvailableViewFinderSizes() {
		return null;
	}

	/**
	 * Specifies the position and size of the viewfinder image display area
	 */
	public void setViewFinderArea(int x, int y, int width, int height) {
	}

	/**
	 * Obtains the position and size of the viewfinder image display area
	 */
	public int[] getViewFinderArea() {
		// Returns null, not the values passed to setViewFinderArea.
		return null;
	}

	/**
	 * Calculates the angle of view of a lens
	 */
	public float[] getViewAngleSize(int width, int height) {
		return null;
	}

	public int getTransparentColor() {
		// The transparent color is reported as 0.
		return 0;
	}

	/**
	 * Starts the camera Finder.
	 */
	public void start() {
	}

	/**
	 * Stops the camera Finder.
	 */
	public void stop() {
	}
}
