/*
 * Callback type accepted by System.setEventListener in this package, taking event data as an int
 * array plus a handle.
 */
package com.zalbelix.dynlib;

public abstract interface DynlibEventListener
{
    public abstract void receiveEvent( int[] eventData, int handle );
}
