package com.ixvano.ui.ogl.math;

/**
 * Point4f
 */
public final class Point4f extends Tuple4f {

    /**
     * Constructor
     */
    public Point4f() {
    }

    /**
     * @param x
     * @param y
     * @param z
     * @param w
     */
    public Point4f(float x, float y, float z, float w) {
    }
}
