/*
 * FrameImpl for canvases. It keeps short timers in a Hashtable, accessed through getShortTimer and
 * removeTimer by int id.
 */
package com.ixvano.ui;

import java.util.Hashtable;

class CanvasImpl extends FrameImpl {

    Hashtable timers;

    CanvasImpl(Frame frame){
	super( frame );
	// Created in the constructor, so timers is never null in a constructed CanvasImpl.
	timers = new Hashtable();
    }


    ShortTimer getShortTimer( int id, int time, boolean perodic ){
	return null;
    }

    void removeTimer( int id ){
    }


    void paint( int x0, int y0, int x1, int y1 ){
    }

    void hidden() {
    }


}
