package com.ixvano.ui.ogl.math;

/**
 * Tuple3f
 */
public abstract class Tuple3f {

    /**
     * element x
     */
    public float x;

    /**
     * element y
     */
    public float y;

    /**
     * element z
     */
    public float z;

    /**
     * Constructor
     */
    public Tuple3f() {
    }

    /**
     * @param x
     * @param y
     * @param z
     */
    public Tuple3f(float x, float y, float z) {
    }
}
