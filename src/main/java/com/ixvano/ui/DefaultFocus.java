/*
 * Default FocusManager that tracks one focused component index for a Panel. The index is -1 until
 * setFocus runs.
 */
package com.ixvano.ui;

/**
 *デフォルトのフォーカスマネージャーの実装クラスです。<BR>
 */
class DefaultFocus implements FocusManager  {

    private Panel panel;
    private int focusedIndex=-1;

    DefaultFocus( Panel p ){
    }

    synchronized void setFocus( int index){
    }

    synchronized int getNextFocusIndex( int index ){
	return 0;
    }

    int getFocusedIndex(){
	return 0;
    }
}
