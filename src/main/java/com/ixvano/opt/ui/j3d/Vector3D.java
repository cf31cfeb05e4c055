/*
 * Integer 3D vector with public x, y and z fields. The constructors never assign the fields, so
 * they stay 0; normalize and cross leave them unchanged, and both dot methods return 0.
 */
package com.ixvano.opt.ui.j3d;

public class Vector3D {
    public int x;
    public int y;
    public int z;
    public Vector3D() {
        this(0, 0, 0);
    }

    /**
     * The parameters shadow the fields and are not copied, so new Vector3D(1, 2, 3) still has x, y
     * and z equal to 0.
     */
    public Vector3D(int x, int y, int z) {}

    public void normalize(){}

    public int dot(Vector3D v) { return 0; }
    public static int dot(Vector3D v1, Vector3D v2) { return 0; }

    public void cross(Vector3D v) {}
    public void cross(Vector3D v1, Vector3D v2) {}
}
