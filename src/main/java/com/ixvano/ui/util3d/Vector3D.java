/*
 * Holds a mutable three-component float vector, with setters that overwrite or add in place and
 * with dot and cross products backed by native NTV methods. normalize and both cross forms are
 * void, so any result they produce ends up in this vector.
 */
package com.ixvano.ui.util3d;

/**
 * The components are package-private so code in com.ixvano.ui.util3d can read them without the
 * getters.
 */
public class Vector3D {
	float x;
	float y;
	float z;

    private native int NTVnormalize();
    private native float NTVdot(Vector3D v);
    private static native float NTVdot2(Vector3D a, Vector3D b);
    private native void NTVcross(Vector3D a, Vector3D b);
    /**
     * These helpers are package-private and are reached only from within com.ixvano.ui.util3d.
     */
    boolean isZero() {
		return false;
	}
	static boolean isNear(Vector3D a, Vector3D b) {
		return false;
	}
	static float length(Vector3D v) {
		return 0;
	}

	public Vector3D() {
	}

	public Vector3D(Vector3D v) {
	}

	public Vector3D(float x, float y, float z) {
	}

	public void set(float x, float y, float z) {
	}

	public void set(Vector3D v) {
	}

	public void add(float x, float y, float z) {
	}

	public void add(Vector3D v) {
	}

	public void setX(float x) {
	}

	public void setY(float y) {
	}

	public void setZ(float z) {
	}

	public float getX() {
		return 0;
	}

	public float getY() {
		return 0;
	}

	public float getZ() {
		return 0;
	}

	public void normalize() {
	}

	public float dot(Vector3D v) {
		return 0;
	}

	/**
	 * The static form takes both operands, so neither has to be this, and it matches NTVdot2.
	 */
	public static float dot(Vector3D a, Vector3D b) {
		return 0;
	}

	public void cross(Vector3D v) {
	}

	public void cross(Vector3D a, Vector3D b) {
	}
}
