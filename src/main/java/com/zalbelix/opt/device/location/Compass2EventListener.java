/*
 * Callback that receives the Compass2 source and two ints for each event.
 */
package com.zalbelix.opt.device.location;

import com.zalbelix.util.EventListener;

public interface Compass2EventListener
    extends EventListener
{

    public abstract void actionPerformed(Compass2 compass2, int i, int j);
}
