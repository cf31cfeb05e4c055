package com.zalbelix.device;

/**
 * TouchDevice Controls the touch panel of a device. 
 */
public class TouchDevice
{
    /**
     * The constructor is protected and every method is static, so there is no need to create an
     * instance.
     */
    protected TouchDevice()
    {
    }

    /**
     * Returns true when a touch panel is available. Otherwise false 
     */
    public static boolean isAvailable()
    {
        return false;
    }

    /**
     * Returns true, if the current state is operable, else false. 
     */
    public static boolean isEnabled()
    {
        return false;
    }

    /**
     * Makes operations enabled or disabled. 
     */
    public static void setEnabled(boolean enabled)
    {
    }
}
