/*
 * Camera-based Pulsemeter whose status codes 2 to 5 follow the interface's 0 and 1, so all six
 * stay distinct; its methods do nothing or return 0 or null.
 */
package com.zalbelix.opt.device;

public class CameraPulsemeter
    implements Pulsemeter
{

    private CameraPulsemeter(int i)
    {
    }

    public void start()
    {
    }

    public void stop()
    {
    }

    /**
     * Returns 0, which equals Pulsemeter.STATUS_CORRECT_OPERATION.
     */
    public int getStatus()
    {
        return 0;
    }

    public int getPulserate()
    {
        return 0;
    }

    public static CameraPulsemeter getPulsemeter(int i)
    {
        return null;
    }

    public static final int STATUS_DARK = 2;
    public static final int STATUS_BRIGHT = 3;
    public static final int STATUS_BAD_POSITION = 4;
    public static final int STATUS_NO_FINGER = 5;
}
