package com.ixvano.ui.ogl.math;

/**
 * Vector3f
 */
public final class Vector3f extends Tuple3f {

    /**
     * Constructor
     */
    public Vector3f() {
    }

    /**
     * @param x
     * @param y
     * @param z
     */
    public Vector3f(float x, float y, float z) {
    }

    /**
     * normalize.
     */
    public void normalize() {
    }

    /**
     * @param vector
     * @return dot product
     */
    public float dot(Vector3f vector) {
    	// Returns 0 for any argument; vector is never dereferenced, so passing null does not
    	// throw.
    	return 0;
    }

    /**
     * set [a] = [v1] x [v2].
     * 
     * @param vector1
     * @param vector2
     */
    public void cross(Vector3f vector1, Vector3f vector2) {
    }
}
