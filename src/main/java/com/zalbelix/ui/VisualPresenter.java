/*
 * A component acting as a media presenter that declares visual event codes, attribute ids and
 * vendor ranges; every method body is empty except getMediaResource, which returns null.
 */
package com.zalbelix.ui;

import com.zalbelix.media.MediaImage;
import com.zalbelix.media.MediaResource;

public class VisualPresenter extends Component implements MediaPresenter {

    /**
     * Event codes from 0x40 to 0x7F sit above the three standard codes below, so the two sets
     * cannot overlap.
     */
    protected static final int MIN_VENDOR_VISUAL_EVENT = 0x40;
    protected static final int MAX_VENDOR_VISUAL_EVENT = 0x7F;

    public static final int VISUAL_PLAYING = 0x01;
    public static final int VISUAL_STOPPED = 0x02;
    public static final int VISUAL_COMPLETE = 0x03;

    protected static final int MIN_VENDOR_ATTR = 0x40;
    protected static final int MAX_VENDOR_ATTR = 0x7F;

    /**
     * Attribute ids for setAttribute; 1 and 2 lie below the vendor attribute range starting at
     * 0x40.
     */
    public static final int IMAGE_XPOS = 1;
    public static final int IMAGE_YPOS = 2;

    public VisualPresenter() {
        super(null);
    }

    public void setImage(MediaImage image) {
        
    }

    public void setFont(Font font) {
        
    }

    public void setSize(int width, int height) {
        
    }

    public MediaResource getMediaResource() {
        return null;
    }

    public void play() {
        
    }

    public void setMediaListener(MediaListener listener) {
        
    }

    public void stop() {
        
    }

    public void setVisible(boolean visible) {
        
    }

    public void setAttribute(int id, int value) {
        
    }
}
