/*
 * Receiver that takes four IrReceiverParam values and two ints in receive and exposes an
 * InputStream, but each method does nothing or returns null.
 */
package com.zalbelix.opt.device;

import java.io.InputStream;

public class IrReceiver
{

    protected IrReceiver()
    {
    }

    private IrReceiver(int i)
    {
    }

    public static IrReceiver getIrReceiver()
    {
        return null;
    }

    public void cancel()
    {
    }

    public void receive(IrReceiverParam irreceiverparam, IrReceiverParam irreceiverparam1, IrReceiverParam irreceiverparam2, IrReceiverParam irreceiverparam3, int i, int j)
    {
    }

    public InputStream getInputStream()
    {
        return null;
    }
}
