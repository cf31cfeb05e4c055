package com.zalbelix;

/**
 *
 Class of StarApplication wake-up events with guaranteed wake-up time accuracy
 *
 */        
public class ClockTickEvent extends StarEventObject {
    /**
     *
     *
     * @param secOfDate current time in seconds
     */
    public ClockTickEvent(int secOfDate) { super(0); }

    /**
     *
     * @return wake-up time : seconds
     */
    public int getSecondOfDay(){ return 0; }
}
