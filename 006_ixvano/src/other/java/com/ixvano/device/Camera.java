/*
 * Declares a camera API made of constants and stateless methods. getCamera returns null and the
 * getters return 0, false or null. takeMovie, takePicture and the setters have empty bodies, so no
 * call order matters and nothing passes between methods.
 */
package com.ixvano.device;

import com.ixvano.system.InterruptedOperationException;
import com.ixvano.ui.MediaImage;

import java.io.InputStream;

public class Camera {
	/**
	 * The option groups reuse numbers. ATTR_CONTINUOUS_SHOT_OFF, ATTR_QUALITY_HIGH,
	 * ATTR_VOLUME_MIN and ATTR_FRAME_OFF all equal 0, so a bare int does not show which group it
	 * came from.
	 */
	public static final int ATTR_CONTINUOUS_SHOT_OFF = 0;
	public static final int ATTR_CONTINUOUS_SHOT_ON = 1;
	public static final int ATTR_QUALITY_HIGH = 0;
	public static final int ATTR_QUALITY_STANDARD = 1;
	public static final int ATTR_QUALITY_LOW = 2;
	public static final int ATTR_VOLUME_MIN = 0;
	public static final int ATTR_VOLUME_MAX = 127;
	public static final int ATTR_FRAME_OFF = 0;
	public static final int ATTR_FRAME_ON = 1;
	public static final int DEV_CONTINUOUS_SHOT = 0;
	public static final int DEV_QUALITY = 1;
	public static final int DEV_SOUND = 2;
	public static final int DEV_CONTINUOUS_IMAGES = 3;
	/**
	 * FOCUS_HARDWARE_SWITCH (-1) is the only negative value here; getFocusMode returns 0, which
	 * equals FOCUS_NORMAL_MODE.
	 */
	public static final int FOCUS_MACRO_MODE = 1;
	public static final int FOCUS_NORMAL_MODE = 0;
	public static final int FOCUS_HARDWARE_SWITCH = -1;
	public static final int DEV_FRAME_SHOT = 4;

	/**
	 * Both constructors have empty bodies. The protected one allows subclasses, while outside code
	 * reaches instances only through getCamera, which returns null.
	 */
	private Camera(int one, int two) {
	}

	protected Camera() {
	}

	public static Camera getCamera(int one) {
		return null;
	}

	public void takeMovie() throws InterruptedOperationException {
	}

	public void takePicture() throws InterruptedOperationException {
	}

	public int getNumberOfImages() {
		return 0;
	}

	public long getImageLength(int one) {
		return 0;
	}

	public long getMaxImageLength() {
		return 0;
	}

	public MediaImage getImage(int one) {
		return null;
	}

	public InputStream getInputStream(int one) {
		return null;
	}

	public void disposeImages() {
	}

	public void setFrameImage(MediaImage mediaImage) {
	}

	/**
	 * The three size queries return null rather than an empty array, so indexing their result
	 * throws NullPointerException.
	 */
	public int[][] getAvailableFrameSizes() {
		return null;
	}

	public int[][] getAvailablePictureSizes() {
		return null;
	}

	public int[][] getAvailableMovieSizes() {
		return null;
	}

	public void setImageSize(int one, int two) {
	}

	public boolean isAvailable(int one) {
		return false;
	}

	public void setAttribute(int one, int two) {
	}

	public int getAttribute(int one) {
		return 0;
	}

	public int[] getAvailableFocusModes() {
		return null;
	}

	public void setFocusMode(int one) {
	}

	public int getFocusMode() {
		return 0;
	}

}
