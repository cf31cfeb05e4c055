/*
 * Controls raw camera frame capture: choose a colour space, focus mode and image size, start, read
 * frame bytes, then stop. getRawImageCapture is the public source of instances and returns null.
 * Each getter returns null or 0, and each setter, start and stop do nothing.
 */
package com.zalbelix.device;

public class RawImageCapture
{
	/**
	 * Colour-space identifiers are strings equal to their names after the prefix. They are what
	 * setColorSpace accepts and what getAvailableColorSpaces lists.
	 */
	public static final String COLORSPACE_YUV422_YVYU = "YUV422_YVYU";

	public static final String COLORSPACE_YUV422_YUY2 = "YUV422_YUY2";

	public static final String COLORSPACE_RGB565 = "RGB565";

	public static final String COLORSPACE_RGB888 = "RGB888";

	public static final String COLORSPACE_YUV422_PLANAR = "YUV422_PLANAR";

	public static final String COLORSPACE_YUV422_SEMIPLANAR = "YUV422_SEMIPLANAR";

	public static final String COLORSPACE_YUV422_UYVY = "YUV422_UYVY";

	protected RawImageCapture()
	{
	}

	private RawImageCapture(int RICId)
	{
	}

	public static RawImageCapture getRawImageCapture(int id)
	{
		return null;
	}

	public String[] getAvailableColorSpaces()
	{
		return null;
	}

	public void setColorSpace(String colorSpace)
	{
	}

	public String getColorSpace()
	{
		return null;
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

	public int[][] getAvailableImageSizes()
	{
		return null;
	}

	public void setImageSize(int width, int height)
	{
	}

	public int[] getImageSize()
	{
		return null;
	}

	/**
	 * It takes a caller-supplied buffer and returns a byte array, but here it returns null without
	 * touching the buffer.
	 */
	public byte[] getRawImage(byte[] bytes)
	{
		return null;
	}

	public int getRawImageLength()
	{
		return 0;
	}

	public void start()
	{
	}

	public void stop()
	{
	}

	public float[] getRawImageAngleSize(int width, int height)
	{
		return null;
	}
}
