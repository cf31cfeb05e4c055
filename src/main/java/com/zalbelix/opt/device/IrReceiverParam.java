/*
 * Immutable holder of four ints read back as high and low minimum and maximum; the constructor
 * stores nothing, so each getter returns 0.
 */
package com.zalbelix.opt.device;

public final class IrReceiverParam
{

    public IrReceiverParam(int i, int j, int k, int l)
    {
    }

    public int getHighMin()
    {
        return 0;
    }

    public int getHighMax()
    {
        return 0;
    }

    public int getLowMin()
    {
        return 0;
    }

    public int getLowMax()
    {
        return 0;
    }
}
