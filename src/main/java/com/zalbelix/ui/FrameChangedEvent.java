/*
 * Event carrying the frame being hidden. The constructor passes 0 upward and ignores its frame, so
 * getHidingFrame returns null.
 */
package com.zalbelix.ui;

import com.zalbelix.StarEventObject;

public class FrameChangedEvent extends StarEventObject {
    public FrameChangedEvent(Frame frame){
        super(0);
    }

    public Frame getHidingFrame(){
        return null;
    }
}
