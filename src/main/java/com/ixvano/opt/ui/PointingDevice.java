/*
 * Gives a static interface to a pointer that works either as a mouse or as a joystick. Every call
 * except isAvailable forwards to PointingDeviceImpl, which keeps the state, and isAvailable always
 * answers true. setAttribute and getAttribute ignore the attribute number and act only on the
 * mode.
 */
package com.ixvano.opt.ui;

public class PointingDevice {
	/**
	 * Attribute number for the mode; it shares the value 0 with MODE_MOUSE, and setModeImpl uses
	 * it as the lower bound of valid modes.
	 */
	public static final int DEV_POINTING_DEVICE_MODE = 0x0;
	public static final int MODE_MOUSE = 0x0;
	public static final int MODE_JOYSTICK = 0x1;

	/**
	 * Declared bounds for the X and Y direction values, the span of a signed byte; nothing in
	 * these classes clamps readings to them.
	 */
	public static final int MAX_DIRECTION_X = 127;
	public static final int MIN_DIRECTION_X = -128;
	public static final int MAX_DIRECTION_Y = 127;
	public static final int MIN_DIRECTION_Y = -128;

	protected PointingDevice() {
	}

	public static void setEnabled(boolean enabled) {
		PointingDeviceImpl.setEnabled(enabled);
	}

	public static boolean isEnabled() {
		return PointingDeviceImpl.isEnabled();
	}

	public static int getX() {
		return PointingDeviceImpl.getX();
	}

	public static int getY() {
		return PointingDeviceImpl.getY();
	}

	public static void setPosition(int x, int y) {
		PointingDeviceImpl.setPosition(x, y);
	}

	public static void setVisible(boolean flag) {
		PointingDeviceImpl.setVisible(flag);
	}

	public static boolean isAvailable() {
		return true;
	}

	/**
	 * Any attribute number is treated as the mode, so setAttribute(5, MODE_JOYSTICK) still
	 * switches to joystick mode.
	 */
	public static final void setAttribute(int attribute, int value) {
		PointingDevice.setMode(value);
	}

	public static final int getAttribute(int attribute) {
		return PointingDevice.getMode();
	}

	/**
	 * Throws while the pointer is enabled, so callers set the mode before calling
	 * setEnabled(true).
	 */
	public static final void setMode(int mode) {
		PointingDeviceImpl.setModeImpl(mode);
	}

	public static final int getMode() {
		return PointingDeviceImpl.getMode0();
	}

	public static int getDirectionX() {
		return PointingDeviceImpl.getDirectionX();
	}

	public static int getDirectionY() {
		return PointingDeviceImpl.getDirectionY();
	}

	public static int getDirectionZ() {
		return PointingDeviceImpl.getDirectionZ();
	}

	public static int getMaxDirectionZ() {
		return PointingDeviceImpl.getMaxDirectionZ();
	}
}
