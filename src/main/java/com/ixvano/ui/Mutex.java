/*
 * Lock used with Condition. A locked flag is guarded by the Mutex's own monitor, and lock may
 * throw InterruptedException.
 */
package com.ixvano.ui;

/**
 *com.ixvano.ui.Mutex<BR>
 */
class Mutex {

    private boolean locked = false;

    synchronized void lock() 
	throws InterruptedException{
    }

    synchronized void unlock() {
    }

}
