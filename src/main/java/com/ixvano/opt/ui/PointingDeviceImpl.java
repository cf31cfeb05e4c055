/*
 * Keeps the pointer's state in static fields and ties it to native calls. setEnabled turns the
 * pointer on only while the native state is ACTIVATED, creating a fresh ApdCanvas. Any other case
 * clears the cursor and switches native APD mode off. Position and direction reads answer only
 * while enabled and while the current Display frame is a Canvas; otherwise they give -1 or 0. The
 * mode can change only while disabled, so setModeImpl must come before setEnabled(true).
 */
package com.ixvano.opt.ui;

import com.ixvano.device.DeviceException;
import com.ixvano.ui.Canvas;
import com.ixvano.ui.Display;
import com.ixvano.ui.Frame;

public class PointingDeviceImpl extends PointingDevice
{
	/**
	 * True only after setEnabled(true) succeeds in the ACTIVATED state, and until a later disable
	 * or a non-activated check.
	 */
	static boolean DevicePointerEnabled = false;

	/**
	 * Last value read from the native getState, refreshed by both isEnabled and setEnabled.
	 */
	static int state = PointingDeviceImpl.DEACTIVATED;

	static boolean Visible = true;

	static ApdCanvas apdcanvas;
	
	/**
	 * Compared against the native getState result. SLEEPING is never tested by name, so it falls
	 * into the not-activated branches along with DEACTIVATED.
	 */
	private final static int
		ACTIVATED		= 0,
		DEACTIVATED		= 1,
		SLEEPING		= 2;

	/**
	 * Starts as DEV_POINTING_DEVICE_MODE, which has the same value as MODE_MOUSE.
	 */
	static int DevicePointerMode = DEV_POINTING_DEVICE_MODE;

	protected PointingDeviceImpl()
	{
	}

	/**
	 * This is not a pure getter: when the device is not ACTIVATED it clears the flag, the cursor if
	 * it was enabled, and switches native APD mode off.
	 */
	public static boolean isEnabled()
	{
		state = PointingDeviceImpl.getState();
		if (state == ACTIVATED) {
			return DevicePointerEnabled;
		} else {
			// The cursor is cleared only when a canvas exists, because clearApdCanvas dereferences
			// it.
			if (DevicePointerEnabled && apdcanvas != null){
				PointingDeviceImpl.clearApdCanvas();
			}
			DevicePointerEnabled = false;
			PointingDeviceImpl.setApdMode(DevicePointerEnabled);
			return false;
		}
	}

	public static void setEnabled(boolean b)
	{
		state = PointingDeviceImpl.getState();
		// Enabling needs both the request and an ACTIVATED device; setEnabled(true) while SLEEPING
		// takes the else branch and leaves the pointer disabled.
		if ((state == ACTIVATED) && b == true) {
		
			DevicePointerEnabled = true;
			apdcanvas = new ApdCanvas();
		} else {
			if (DevicePointerEnabled && apdcanvas != null){
				PointingDeviceImpl.clearApdCanvas();
			}

			DevicePointerEnabled = false;
		}

		// Native APD mode is set on every call, so it matches the flag even when nothing changed.
		PointingDeviceImpl.setApdMode(DevicePointerEnabled);
	}

	
	public static int getX()
	{
		Frame frame = Display.getCurrent();

		// Gives -1 when disabled, or when the current frame is not a Canvas, which includes a null
		// frame.
		if (DevicePointerEnabled && (frame instanceof Canvas)) {
			return PointingDeviceImpl.getX0();
		}
		return -1;
	}

	public static int getY()
	{
		Frame frame = Display.getCurrent();

		if (DevicePointerEnabled && (frame instanceof Canvas)) {
			return PointingDeviceImpl.getY0();
		}
		return -1;
	}

	public static void setVisible(boolean b)
	{
		// In joystick mode the request is ignored, and isVisible reports false anyway.
		if (DevicePointerMode != MODE_JOYSTICK) {
			Visible = b;
		}
	}

	public static void setPosition(int x, int y)
	{
		// Moving the cursor has no effect in joystick mode.
		if (DevicePointerMode != MODE_JOYSTICK) {
			PointingDeviceImpl.setApdPosition0(x, y);
		}
	}

	public static boolean isVisible()
	{

		if (DevicePointerMode == MODE_JOYSTICK) {
			return false;

		}
		return Visible;
	}

	public static void setModeImpl(int mode)
	{

		// Raises DeviceException with code 3 while enabled, which keeps the mode fixed during use.
		if (DevicePointerEnabled) {
			throw new DeviceException(3,
						  "PointingDevice is already occupied");
		}

		// Accepts only 0 (mouse) and 1 (joystick); for example, 2 throws.
		if ((mode < DEV_POINTING_DEVICE_MODE) ||
		    (mode > MODE_JOYSTICK)) {
			throw new IllegalArgumentException();
		}

		// Stored before the native call, so getMode0 already reports the new mode even if setMode0
		// throws.
		DevicePointerMode = mode;

		PointingDeviceImpl.setMode0(DevicePointerMode);
	}

	public static int getMode0()
	{
		return DevicePointerMode;
	}

	public static int getDirectionX()
	{
		Frame frame = Display.getCurrent();

		// Directions are read only in joystick mode, while enabled, on a Canvas; every other case
		// returns 0.
		if (DevicePointerEnabled &&
		    (DevicePointerMode == MODE_JOYSTICK) &&
		    (frame instanceof Canvas)) {
			return PointingDeviceImpl.getDirectionX0();
		}

		return 0;
	}

	public static int getDirectionY()
	{
		Frame frame = Display.getCurrent();

		if (DevicePointerEnabled &&
		    (DevicePointerMode == MODE_JOYSTICK) &&
		    (frame instanceof Canvas)) {
			return PointingDeviceImpl.getDirectionY0();
		}
		return 0;
	}

	public static int getDirectionZ()
	{
		Frame frame = Display.getCurrent();

		if (DevicePointerEnabled &&
		    (DevicePointerMode == MODE_JOYSTICK) &&
		    (frame instanceof Canvas)) {
			return PointingDeviceImpl.getDirectionZ0();
		}
		return 0;
	}

	public static int getMaxDirectionZ()
	{
		// Unlike the direction reads, this calls native code with no enabled, mode or frame check.
		return PointingDeviceImpl.getMaxDirectionZ0();
	}

	public static void startApd()
	{
		// Needs apdcanvas to be set, which happens only after setEnabled(true) on an ACTIVATED
		// device.
		apdcanvas.processEvent(64, 20);
	}

	public static void clearApdCanvas()
	{
		apdcanvas.clearApdCursor();
	}

	public static int getApdMoveCheck()
	{
		return com.ixvano.opt.ui.ApdCanvas.ApdMoveChk;
	}

	static void setApdMode(boolean sw)
	{
		// Called by both isEnabled and setEnabled, so native APD mode follows
		// DevicePointerEnabled.
		PointingDeviceImpl.setApdMode0(sw);
	}

	// native
	private static native int getState();
	private static native void setApdMode0(boolean sw);
	private static native int getX0();
	private static native int getY0();
	private static native void setApdPosition0(int x, int y);
	private static native void setMode0(int Mode);
	private static native int getDirectionX0();
	private static native int getDirectionY0();
	private static native int getDirectionZ0();
	private static native int getMaxDirectionZ0();
}
