package com.ixvano.opt.ui;

/**
 * <p>Pointing device implementation.</p>
 */
public class PointingDeviceImpl extends PointingDevice {

	/**
	 * The three state constants are distinct values 0, 1 and 2; state holds one of them.
	 */
	private static final int ACTIVATED = 0;
	private static final int DEACTIVATED = 1;
	private static final int SLEEPING = 2;

	/**
	 * Static and starts DEACTIVATED, so the whole class shares one device state.
	 */
	static int state = DEACTIVATED;
	/**
	 * All the settings below are static, so a change by one caller is seen by every caller.
	 */
	static boolean DevicePointerEnabled = false;
	static boolean Visible = true;
	/**
	 * Stays null until a canvas is assigned.
	 */
	static ApdCanvas apdcanvas = null;
	static int DevicePointerMode = 0;

	/**
	 * Protected because the API is entirely static.
	 */
	protected PointingDeviceImpl() {
	}

	/**
	 * Native state query; its result is separate from the cached state field.
	 */
	private static native int getState();

	private static native int getX0();

	private static native int getY0();

	/**
	 * The native call takes the position as separate x and y ints.
	 */
	private static native void setApdPosition0(int x, int y);

	private static native void setMode0(int mode);

	/**
	 * Native switch for the mode; it takes a boolean, while setMode0 takes an int mode.
	 */
	private static native void setApdMode0(boolean enable);

	private static native int getDirectionX0();

	private static native int getDirectionY0();

	private static native int getDirectionZ0();

	private static native int getMaxDirectionZ0();

	/**
	 * If Pointing device is enabled or not.
	 * @return whether the pointing device is enabled.
	 * @see com.ixvano.ui.PointingDevice
	 */
	public static boolean isEnabled() {
		boolean enabled = false;
		return enabled;
	}

	/**
	 * Make the pointing device valid or invalid.
	 * @param enableFlag true to enable, false to disable.
	 * @see com.ixvano.ui.PointingDevice
	 */
	public static void setEnabled(boolean enableFlag) {
	}

	/**
	 * Return X.
	 * 
	 * @return X.
	 * @see com.ixvano.ui.PointingDevice
	 */
	public static int getX() {
		return 0;
	}


	/**
	 * Return Y.
	 * @return Y.
	 * @see com.ixvano.ui.PointingDevice
	 */
	public static int getY() {
		return 0;
	}

	/**
	 * Show or hide cursor for Pointing Device.
	 * @param flag true to show, false to hide.
	 * @see com.ixvano.ui.PointingDevice
	 */
	public static void setVisible(boolean flag) {
	}

	/**
	 * Set Position.
	 * @param x X coordinate.
	 * @param y Y coordinate.
	 * @see com.ixvano.ui.PointingDevice
	 */
	public static void setPosition(int x, int y) {
	}


	/**
	 * Return Status Visible.
	 * @see com.ixvano.ui.PointingDevice
	 */
	public static boolean isVisible() {
		return false;
	}


	/**
	 * Set mouse moving mode.
	 * @param mode mode value.
	 * @see com.ixvano.ui.PointingDevice
	 */
	public static void setModeImpl(int mode) {
	}

	/**
	 * Return mouse moving mode.
	 * @see com.ixvano.ui.PointingDevice
	 */
	public static int getMode0() {
		return 0;
	}

	
	
	/**
	 * Package-private, so it is reachable only from classes in com.ixvano.opt.ui.
	 */
	static void setApdMode(boolean mdFlag) {
	}

	/**
	 * Return horizontal moving quantitative data.
	 * @see com.ixvano.ui.PointingDevice
	 */
	public static int getDirectionX() {
		return 0;
	}

	/**
	 * Return vertical moving quantitative data.
	 * @see com.ixvano.ui.PointingDevice
	 */
	public static int getDirectionY() {
		return 0;
	}
	
	/**
	 * Return wheel moving quantitative data.
	 * @see com.ixvano.ui.PointingDevice
	 */
	public static int getDirectionZ() {

		return 0;

	}

	/**
	 * Return longest wheel moving value.
	 * @return longest value of wheel.
	 * @see com.ixvano.ui.PointingDevice
	 */
	public static int getMaxDirectionZ() {
		return 0;
	}

	public static void startApd() {
	}


	public static void clearApdCanvas() {
	}

	/**
	 * Return whether the pointing device has moved.
	 * @see com.ixvano.ui.PointingDevice
	 */
	public static int getApdMoveCheck() {
		return 0;
	}
}
