/*
 * MediaResource that also reports its width, height and an Image.
 */
package com.ixvano.ui;

public interface MediaImage extends MediaResource {
    int getWidth();

    int getHeight();

    Image getImage();
}
