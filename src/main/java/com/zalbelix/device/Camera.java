/*
 * Describes a camera by attribute keys (DEV_*) paired with the values allowed for each (ATTR_*),
 * and by focus-mode codes. Instances come from the static getCamera factory, which returns null. A
 * protected constructor allows subclasses. The capture, image access, size and attribute methods
 * either do nothing or return 0, 0L, false or null.
 */
package com.zalbelix.device;

import com.zalbelix.media.MediaImage;
import com.zalbelix.media.MediaResource;
import com.zalbelix.system.InterruptedOperationException;

import java.io.InputStream;

public class Camera
{
	/*! Continuous shot. */
	public static final int ATTR_CONTINUOUS_SHOT_OFF = 0x00;
	/**
	 * Values for the DEV_CONTINUOUS_SHOT attribute.
	 */
	public static final int ATTR_CONTINUOUS_SHOT_ON = 0x01;

	/*! Image quality. */
	public static final int ATTR_QUALITY_HIGH = 0x00;
	/**
	 * Values for the DEV_QUALITY attribute, from 0 for high to 2 for low.
	 */
	public static final int ATTR_QUALITY_STANDARD = 0x01;
	public static final int ATTR_QUALITY_LOW = 0x02;

	/* Volume. */
	public static final int ATTR_VOLUME_MIN = 0x00;
	/**
	 * Volume spans 0 to 0x7f, which is 0 to 127.
	 */
	public static final int ATTR_VOLUME_MAX = 0x7f;

	/* Frame. */
	public static final int ATTR_FRAME_OFF = 0x00;
	/**
	 * Values for the DEV_FRAME_SHOT attribute.
	 */
	public static final int ATTR_FRAME_ON = 0x01;

	/*! Device attributes. */
	public static final int DEV_CONTINUOUS_SHOT = 0x00;
	/**
	 * Attribute keys for isAvailable, setAttribute and getAttribute. The numbering continues at
	 * DEV_FRAME_SHOT = 4, declared below.
	 */
	public static final int DEV_QUALITY = 0x01;
	public static final int DEV_SOUND = 0x02;
	public static final int DEV_CONTINUOUS_IMAGES = 0x03;

	/**
	 * Focus codes run from -1 to 3. FOCUS_HARDWARE_SWITCH is the only negative one, and
	 * getFocusMode returns 0, which is FOCUS_NORMAL_MODE.
	 */
	public static final int FOCUS_MACRO_MODE = 1;

	public static final int FOCUS_NORMAL_MODE = 0;

	public static final int FOCUS_HARDWARE_SWITCH = -1;

	public static final int FOCUS_AUTO_MODE = 2;

	public static final int FOCUS_CONTINUOUS_AUTO_MODE = 3;

	public static final int DEV_FRAME_SHOT = 4;

	private Camera(Object object)
	{
	}

	protected Camera()
	{
	}

	public static Camera getCamera(int deviceNumber)
	{
		return null;
	}

	public void takeMovie() throws InterruptedOperationException
	{
	}

	public void takePicture() throws InterruptedOperationException
	{
	}

	public int getNumberOfImages()
	{
		return 0;
	}

	public long getImageLength(int index)
	{
		return 0L;
	}

	public long getMaxMovieLength()
	{
		return 0L;
	}

	public MediaResource getImage(int index)
	{
		return null;
	}

	public InputStream getInputStream(int index)
	{
		return null;
	}

	public void disposeImages()
	{
	}

	public void setFrameImage(MediaImage frameImage)
	{
	}

	/**
	 * The size lists are two-dimensional arrays, and all three return null, so callers must check
	 * for null before reading entries.
	 */
	public int[][] getAvailableFrameSizes()
	{
		return null;
	}

	public int[][] getAvailablePictureSizes()
	{
		return null;
	}

	public int[][] getAvailableMovieSizes()
	{
		return null;
	}

	public void setImageSize(int width, int height)
	{
	}

	public boolean isAvailable(int attribute)
	{
		return false;
	}

	public void setAttribute(int attribute, int value)
	{
	}

	public int getAttribute(int attribute)
	{
		return 0;
	}

	public int[] getAvailableFocusModes()
	{
		return null;
	}

	public void setFocusMode(int focusMode)
	{
	}

	public int getFocusMode()
	{
		return 0;
	}
}
