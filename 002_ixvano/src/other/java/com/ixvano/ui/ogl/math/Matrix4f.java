package com.ixvano.ui.ogl.math;

/**
 * Matrix4f
 */
public final class Matrix4f {

    /**
     * first four numbers of the first row is m[0],m[1],m[2],m[3], ...
     */
    public float[] m;

    /**
     * Constructor
     */
    public Matrix4f() {
    }

    /**
     * Constructor
     * 
     * @param matrix
     * 
     */
    public Matrix4f(Matrix4f matrix) {
    }

    /**
     * set[a] = set[a]*[b].
     * 
     * @param matrix
     */
    public void mul(Matrix4f matrix) {
    }

    /**
     * [out] = [a]*[b].
     * 
     * @param matrix1
     * @param matrix2
     */
    public void mul(Matrix4f matrix1, Matrix4f matrix2) {
    }

    /**
     * set[a] = [a] * [p].
     * 
     * @param point
     */
    public void transform(Tuple4f point) {
    }

    /**
     * set[a] = [a]^-1.
     */
    public void invert() {
    }

    /**
     * set [a] to [I].
     */
    public void setIdentity() {
    }

    /**
     * set [a] = [a] * trans(x,y,z).
     * 
     * @param x
     * @param y
     * @param z
     */
    public void translate(float x, float y, float z) {
    }

    /**
     * set [a] = [a] * rotate(angle,x,y,z).
     */
    public void rotate(float angle, float x, float y, float z) {
    }

    /**
     * set [a] = [a] * scale(x,y,z).
     */
    public void scale(float x, float y, float z) {
    }
}
