/*
 * Encoder looked up by name that turns a region of an Image or Canvas into an EncodedImage.
 * getEncoder returns null for every name, so check it before calling encode.
 */
package com.zalbelix.ui;

import com.zalbelix.media.EncodedImage;

public class ImageEncoder {
    /**
     * QUALITY is the key for setAttribute, and the three ATTR values, 0 to 2, are its settings.
     * QUALITY equals ATTR_QUALITY_HIGH, so keys and values must not be mixed up.
     */
    public static final int QUALITY =0;
    public static final int ATTR_QUALITY_HIGH =0;
    public static final int ATTR_QUALITY_STANDARD =1;
    public static final int ATTR_QUALITY_LOW =2;

    public static ImageEncoder getEncoder(String encode){
        return null;
    }

    ImageEncoder(String encode){
    }

    public void setAttribute(int key, int value){
    }

    public boolean isAvailable(int key){
        return false;
    }

    public EncodedImage encode(Image image, int x, int y, int width, int height){
        return null;
    }

    public EncodedImage encode(Canvas canvas, int x, int y, int width, int height){
        return null;
    }
}
