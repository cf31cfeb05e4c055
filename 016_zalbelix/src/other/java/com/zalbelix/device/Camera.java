/*
 * Declares camera constants and a Camera type that keeps no state. The static factory returns
 * null, every getter returns null, 0 or false, and every setter and action method has an empty
 * body, so no call depends on an earlier one.
 */
package com.zalbelix.device;

import com.zalbelix.media.MediaImage;
import com.zalbelix.media.MediaResource;
import com.zalbelix.system.InterruptedOperationException;

import java.io.InputStream;

/**
 *
 camera operation: class for operating the camera device of the handset
 *
 */

public class Camera {
    /**
     * ATTR_CONTINUOUS_SHOT_OFF, ATTR_QUALITY_HIGH, ATTR_VOLUME_MIN and ATTR_FRAME_OFF all equal 0,
     * so a value read back means something only together with its key.
     */
    public static final int ATTR_CONTINUOUS_SHOT_OFF = 0;
    public static final int ATTR_CONTINUOUS_SHOT_ON  = 1;
    public static final int ATTR_QUALITY_HIGH = 0;
    public static final int ATTR_QUALITY_STANDARD = 1;
    public static final int ATTR_QUALITY_LOW = 2;
    public static final int ATTR_VOLUME_MIN = 0;
    /**
     * The volume bounds 0 and 127 span 128 steps.
     */
    public static final int ATTR_VOLUME_MAX = 127;

    public static final int ATTR_FRAME_OFF = 0;
    public static final int ATTR_FRAME_ON  = 1;

    /**
     * The DEV_ values run 0 to 4 without gaps; DEV_FRAME_SHOT (4) is declared after the focus
     * constants.
     */
    public static final int DEV_CONTINUOUS_SHOT = 0;
    public static final int DEV_QUALITY = 1;
    public static final int DEV_SOUND = 2;
    public static final int DEV_CONTINUOUS_IMAGES = 3;
    public static final int FOCUS_MACRO_MODE = 1;
    public static final int FOCUS_NORMAL_MODE = 0;
    /**
     * FOCUS_HARDWARE_SWITCH is the only negative focus value (-1), beside 0 and 1.
     */
    public static final int FOCUS_HARDWARE_SWITCH = -1;
    public static final int DEV_FRAME_SHOT = 4;

    private Camera(Object stub) { }
    protected Camera() {    }
    
    /**
     * The device argument is ignored and null is returned, so callers must check the result before
     * calling instance methods.
     */
    public static Camera getCamera(int device){
        return null;
    }
    
    /** Method for shooting moving images.
     */
    public void takeMovie() throws InterruptedOperationException{
    }
    
    public void takePicture() throws InterruptedOperationException{
    }
    
    public int getNumberOfImages(){
        return 0;
    }
    
    /**
     * The index is not checked or used; the result is 0 for any index.
     */
    public long getImageLength(int index){
        return 0;
    }
    
    public long getMaxMovieLength(){
        return 0;
    }
    
    public MediaResource getImage(int index){
        return null;
    }
    
    public InputStream getInputStream(int index){
        return null;
    }
    
    public void disposeImages() {
    }
    
    public void setFrameImage(MediaImage frameImage) {
    }
    
    /**
     * The size arrays come back null, so a loop over them without a null check throws
     * NullPointerException.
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
    
    public void setImageSize(int vsize, int hsize) {
    }

    /**
     * The result is false for every device, and getAttribute returns 0, which matches several
     * ATTR_ values.
     */
    public boolean isAvailable(int device) {
        return false;
    }

    public void setAttribute(int key, int value) {
    }
    
    public int getAttribute(int key) {
        return 0;
    }
    
    public int[] getAvailableFocusModes(){
        return null;
    }
    
    public void setFocusMode(int mode){
    }
    
    public int getFocusMode(){
        return 0;
    }
}
