/*
 * Gives the public entry point for camera access: getCamera hands back an instance from
 * CameraImpl, and CameraImpl overrides the capture, image-access, size and attribute methods. The
 * DEV_* and ATTR_* constants are the device selectors and values passed to isAvailable,
 * setAttribute and getAttribute. In this base class those methods only throw RuntimeException. The
 * focus-mode methods are the exception: they return fixed values and do nothing else.
 */
package com.ixvano.device;

import com.ixvano.system.InterruptedOperationException;
import com.ixvano.ui.MediaImage;

import java.io.InputStream;

public class Camera {
    /**
     * Each DEV_* code names a setting, and the ATTR_* constants listed after it are the values
     * CameraImpl accepts for that setting.
     */
    public static final int DEV_CONTINUOUS_SHOT = 0;
    public static final int ATTR_CONTINUOUS_SHOT_OFF = 0;
    public static final int ATTR_CONTINUOUS_SHOT_ON = 1;
    public static final int DEV_QUALITY = 1;
    public static final int ATTR_QUALITY_HIGH = 0;
    public static final int ATTR_QUALITY_STANDARD = 1;
    public static final int ATTR_QUALITY_LOW = 2;
    public static final int DEV_SOUND = 2;
    /**
     * CameraImpl.setAttribute accepts a DEV_SOUND value only within this inclusive range of 0 to
     * 127.
     */
    public static final int ATTR_VOLUME_MIN = 0;
    public static final int ATTR_VOLUME_MAX = 127;
    /**
     * CameraImpl lets getAttribute read DEV_CONTINUOUS_IMAGES and DEV_FRAME_SHOT. For both codes
     * isAvailable answers false and setAttribute ignores them.
     */
    public static final int DEV_CONTINUOUS_IMAGES = 3;
    public static final int DEV_FRAME_SHOT = 4;
    public static final int ATTR_FRAME_OFF = 0;
    public static final int ATTR_FRAME_ON = 1;

    /**
     * Protected so that instances come from getCamera rather than from callers.
     */
    protected Camera() {
    }

    /**
     * CameraImpl keeps one instance per valid id, so calls with the same id return the same
     * object; an id outside the native device range throws IllegalArgumentException.
     */
    public static Camera getCamera(int deviceID) {
        return CameraImpl.getCamera(deviceID);
    }

    /**
     * The base capture and query methods below throw RuntimeException, so every working call
     * relies on the CameraImpl override.
     */
    public void takeMovie() throws InterruptedOperationException {
        throw new RuntimeException();
    }

    public void takePicture() throws InterruptedOperationException {
        throw new RuntimeException();
    }

    public void setFrameImage(MediaImage image) {
        throw new RuntimeException();
    }

    public int[][] getAvailablePictureSizes() {
        throw new RuntimeException();
    }

    public int[][] getAvailableFrameSizes() {
        throw new RuntimeException();
    }

    public int getNumberOfImages() {
        throw new RuntimeException();
    }

    public int[][] getAvailableMovieSizes() {
        throw new RuntimeException();
    }

    public long getImageLength(int index) {
        throw new RuntimeException();
    }

    public void setImageSize(int maxWidth, int maxHeight) {
        throw new RuntimeException();
    }

    public long getMaxImageLength() {
        throw new RuntimeException();
    }

    public MediaImage getImage(int index) {
        throw new RuntimeException();
    }

    public InputStream getInputStream(int index) {
        throw new RuntimeException();
    }

    public void disposeImages() {
        throw new RuntimeException();
    }

    public boolean isAvailable(int device) {
        throw new RuntimeException();
    }

    public void setAttribute(int device, int value) {
        throw new RuntimeException();
    }

    public int getAttribute(int device) {
        throw new RuntimeException();
    }

    public static final int FOCUS_MACRO_MODE = 1;

    public static final int FOCUS_NORMAL_MODE = 0;

    public static final int FOCUS_HARDWARE_SWITCH = -1;

    /**
     * CameraImpl does not override the focus methods: the list is null, setFocusMode ignores its
     * argument, and getFocusMode always reports 0, which is FOCUS_NORMAL_MODE.
     */
    public int[] getAvailableFocusModes() {
        return null;
    }

    public void setFocusMode(int one) {
    }

    public int getFocusMode() {
        return 0;
    }
}
