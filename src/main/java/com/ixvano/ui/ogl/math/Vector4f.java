package com.ixvano.ui.ogl.math;

/**
 * Vector4f
 */
public final class Vector4f extends Tuple4f {

    /**
     * Constructor
     */
    public Vector4f() {
    }

    /**
     * @param x
     * @param y
     * @param z
     * @param w
     */
    public Vector4f(float x, float y, float z, float w) {
    }
}
