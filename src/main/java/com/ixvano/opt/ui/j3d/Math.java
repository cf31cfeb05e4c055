package com.ixvano.opt.ui.j3d;

/**
 * Math API for Micro3D API.
 */
public final class Math {

    /**
     * All arguments and results of these natives are fixed point ints.
     */
    private static native int MatSqrt(int value);
    
    private static native int MatSin(int value);
    
    private static native int MatCos(int value);
    
    /**
     * Takes x before y, the reverse of java.lang.Math.atan2(y, x); swapping them changes the
     * angle.
     */
    private static native int MatAtan2(int x, int y);
    
    /**
     * The private constructor and final class together keep this class static-only.
     */
    private Math() {
    }
    /**
     * Return the square root of the given square.
     * 
     * @param value
     *            Square to be processed, fixed point value.
     * @return  Return the Sqrt of the given arguments, fixed point value.
     * @see com.ixvano.opt.ui.j3d.Math
     */

    public static int sqrt(int value) {
        return 0;
    }

    /**
     * Return the Sin of the given angle.
     * 
     * @param angle
     *            rotation Angle, fixed point value.
     * @return return Sin, fixed point value.
     * @see com.ixvano.opt.ui.j3d.Math
     */
    public static int sin(int angle) {
        return 0;
    }

    /**
     * Return the Cos of the given angle.
     * 
     * 
     * @param degree
     *            rotation Angle, fixed point value.
     * @return return Cos, fixed point value.
     * @see com.ixvano.opt.ui.j3d.Math
     */
    public static int cos(int degree) {
        return 0;
    }

    /**
     * Return Arctan of the given two arguments.
     * 
     * 
     * @param x
     *            x coordinate of a point, fixed point value.
     * @param y
     *            y coordinates of a point, fixed point value.
     * @return Return the angle formed by a point (x, y) and the X axis,
     *         fixed point value.
     * @see com.ixvano.opt.ui.j3d.Math
     */
    public static int atan2(int x, int y) {
        return 0;
    }
}
