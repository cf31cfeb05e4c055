package com.ixvano.ui.ogl.math;

/**
 * Point3f
 */
public final class Point3f extends Tuple3f {

    /**
     * Constructor
     */
    public Point3f() {
    }

    /**
     * @param x
     * @param y
     * @param z
     */
    public Point3f(float x, float y, float z) {
    }
}
