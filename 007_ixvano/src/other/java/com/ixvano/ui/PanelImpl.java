/*
 * FrameImpl for a Panel. It keeps the panel and its logicalHeight, and overrides getLogicalHeight,
 * update and the shown, hidden and disabled hooks.
 */
package com.ixvano.ui;

class PanelImpl extends FrameImpl {

    Panel panel;
    int logicalHeight;

    PanelImpl( Panel p ){
	super( p );
    }

    int getLogicalHeight(){
	return 0;
    }


    void update( Graphics g ){
    }

    void shown(){

    }

    void hidden(){

    }

    void disabled(){
    }

}
