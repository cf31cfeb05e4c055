/*
 * Implementation side of a Frame. It holds a back-reference to the Frame and its Graphics, plus
 * paint, soft-label, enable/disable and shown/hidden hooks, which PanelImpl and CanvasImpl
 * override.
 */
package com.ixvano.ui;

class FrameImpl {
    Frame frame;
    Graphics graphics;

    FrameImpl( Frame f ){
    }

    int getLogicalHeight(){
	return 0;
    }

    int getBackground(){
	return 0;
    }

    void setBorder( int mode){
    }

    void paint(){
    }

    void update( Graphics g ){
    }

    void showSoftLabel(){
    }

    void enable(){
    }

    void disable(){
    }

    void shown(){
    }

    void hidden(){
    }

    void disabled(){
    }


}
