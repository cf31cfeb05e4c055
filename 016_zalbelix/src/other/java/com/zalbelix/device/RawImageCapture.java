package com.zalbelix.device;

/**
 *
 Class for capturing raw images from the camera device in YUV and RGB.
 *
 */

public class RawImageCapture {
    /**
     * Color spaces are identified by String, not int. Pass these constants to setColorSpace(),
     * choosing from the values returned by getAvailableColorSpaces().
     */
    public static final String COLORSPACE_YUV422_YVYU = "YUV422_YVYU";
    public static final String COLORSPACE_RGB565      = "RGB565";
    public static final String COLORSPACE_RGB888      = "RGB888";
    
    protected RawImageCapture(){
    }
    
    /**
     * Private device constructor. Outside code obtains instances through
     * getRawImageCapture(device), and subclasses through the protected no-argument constructor.
     */
    private RawImageCapture(int device){
    }
    
    /**
     *
 Method for acquiring the RawImageCapture instance of the given camera device

     * @param device device to use
     * @return RawImageCapture instance
     */
    public static RawImageCapture getRawImageCapture(int device){
        return null;
    }
    
    /**
     *
     Method for acquiring the color spaces available for the camera
     *
     * @return color spaces (Multiple selections possible from COLORSPACE_YUV422_YVYU,
     *                 COLORSPACE_RGB565, COLORSPACE_RGB888)
     */
    public String[] getAvailableColorSpaces(){
        return null;
    }
    
    /**
     *
     Method for setting color spaces available for the camera
     *
     * @param colorSpace type of color space
     *                 (COLORSPACE_YUV422_YVYU, COLORSPACE_RGB565, COLORSPACE_RGB888)
     */
    public void setColorSpace(String colorSpace){
    }
    
    /**
     *
     Method for acquiring currently set color spaces
     *
     * @return color space name (COLORSPACE_YUV422_YVYU,
     *                 COLORSPACE_RGB565 or COLORSPACE_RGB888)
     */
    public String getColorSpace(){
        return null;
    }

    /**
     *
     Method for acquiring the focus modes available for the camera
     *
     * @return focus modes (Camera.FOCUS_NORMAL_MODE, etc)
     */
    public int[] getAvailableFocusModes(){
        return null;
    }
    
    /**
     *
     Method for setting focus modes for the camera
     *
     * @param mode focus mode (Camera.FOCUS_NORMAL_MODE, etc)
     */
    public void setFocusMode(int mode){
    }
    
    /**
     *
     Method for acquiring the currently set focus mode of the camera
     *
     * @return focus mode (Camera.FOCUS_NORMAL_MODE, etc)
     */
    public int getFocusMode(){
        return 0;
    }
    
    /**
     *
     Method for acquiring the image sizes available for the camera
     *
     * @return 2-dimensional arrays storing pixel widths and heights
     */
    public int[][] getAvailableImageSizes(){
        // Pass a chosen size to setImageSize(width, height) width first, unlike
        // Camera.setImageSize(vsize, hsize).
        return null;
    }
    
    /**
     *
     Method for setting image sizes available for the camera
     *
     * @param width pixel width of imaged object
     * @param height pixel height of imaged object
     */
    public void setImageSize(int width, int height){
    }
    
    public int[] getImageSize(){
        return null;
    }
    
    /**
     *
 Method for blocking to acquire raw images of camera
 *
     * @param imgBuffer images
     * @return byte array storing images
     */
    public byte[] getRawImage(byte[] imgBuffer){
        // Blocks while acquiring an image into the caller's imgBuffer. Size that buffer with
        // getRawImageLength() after the color space and image size are set.
        return null;
    }
    
    /**
     *
     Method for acquiring the length of byte array storing raw images of camera
     *
     * @return length of byte array
     */
    public int getRawImageLength(){
        // For scale, RGB565 uses 2 bytes per pixel, so a 640 x 480 image takes 640 * 480 * 2 =
        // 614400 bytes.
        return 0;
    }
    
    /**
     *
 Method for starting raw image capture
 *
     */
    public void start(){
    }

    /**
     *
     Method for stopping raw image capture
     *
     */
    public void stop(){
        
    }
}
