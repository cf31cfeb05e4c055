/*
 * Static-only holder of body height and weight whose private constructor blocks instances. The
 * setters keep nothing, and each getter returns 0, including getAttribute for any argument.
 */
package com.zalbelix.opt.system;

public final class BodyProfiles
{

    private BodyProfiles()
    {
    }

    public static int getAttribute(int i)
    {
        return 0;
    }

    public static int getBodyHeight()
    {
        return 0;
    }

    public static int getBodyWeight()
    {
        return 0;
    }

    public static void setBodyHeight(int i)
    {
    }

    public static void setBodyWeight(int i)
    {
    }

    /**
     * Six consecutive codes from 0 to 5, height first and then weight.
     */
    public static final int DEV_HEIGHT_MIN = 0;
    public static final int DEV_HEIGHT_MAX = 1;
    public static final int DEV_HEIGHT_RESOLUTION = 2;
    public static final int DEV_WEIGHT_MIN = 3;
    public static final int DEV_WEIGHT_MAX = 4;
    public static final int DEV_WEIGHT_RESOLUTION = 5;
}
