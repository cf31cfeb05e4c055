/*
 * Object3D for fog, created with the public no-argument constructor or from an int handle. Native
 * setters take the mode, a near and far pair, a density and an int color, and the static
 * checkValue takes one float.
 */
package com.ixvano.ui.graphics3d;

public class Fog extends Object3D {
    /**
     * EXPONENTIAL is 80 and LINEAR is 81, which do not overlap the Light mode codes 128 to 131.
     */
    public static final int EXPONENTIAL = 80;
    public static final int LINEAR = 81;
    private native int makeI();
    private native void NTVsetMode(int mode);
    private native void NTVsetLinear(float near, float far);
    private native void NTVsetDensity(float density);
    private native void NTVsetColor(int color);
    private static native void initialize(Fog fog);

    public Fog() {
    }

    Fog(int handle) {
        super(handle);
    }

    native void closeI();

    public void setMode(int i) {
    }

    public void setLinear(float f1, float f2) {
    }

    public void setDensity(float f1) {
    }

    public void setColor(int i) {
    }

    static void checkValue(float f) {
    }

    @SuppressWarnings("unused")
	private Object finalizer;
}
