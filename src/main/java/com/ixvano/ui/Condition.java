/*
 * Condition variable tied to a Mutex. monitorWait may throw InterruptedException, and both notify
 * methods lock on the Condition itself.
 */
package com.ixvano.ui;

/**
 *com.ixvano.ui.Condition<BR>
 */
class Condition {

    private Mutex mutex;
    private boolean enterred;

    Condition( Mutex m ){
    }

    final void monitorWait()
		throws InterruptedException{
    }

    final synchronized void monitorNotify(){
    }

    final synchronized void monitorNotifyAll(){
    }

}
