/*
 * Contract for starting, stopping and polling a pulse meter, with shared status codes 0 and 1.
 */
package com.zalbelix.opt.device;

public interface Pulsemeter
{

    public abstract void start();

    public abstract void stop();

    public abstract int getStatus();

    public abstract int getPulserate();

    public static final int STATUS_CORRECT_OPERATION = 0;
    public static final int STATUS_STOP = 1;
}
