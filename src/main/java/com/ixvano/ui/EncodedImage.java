/*
 * Wraps encoded JPEG data. jpegData holds the bytes and jpegImage a MediaImage, reached through
 * size, getInputStream and getImage. The constructor is private, so only code in this class can
 * call it.
 */
package com.ixvano.ui;

import java.io.InputStream;

/**
 *com.ixvano.ui.EncodedImage<BR>
 */
public class EncodedImage{
    private byte[] jpegData = null;
    private MediaImage jpegImage = null;

    private EncodedImage(){}

    public int size(){
	return 0;
    }

    public InputStream getInputStream(){
	return null;
    }

    public MediaImage getImage(){
	return null;
    }

    private byte[] getJpegData(){
	return null;
    }

    private native byte[] getImageData();
}
