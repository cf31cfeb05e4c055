/*
 * Wraps a native transform matrix reached through the int handle p. Its public methods cover
 * identity, copying, element access, inversion, transposition, multiplication, scaling, rotation,
 * translation, look-at setup and vector transformation, and each has a private native NTV
 * counterpart. Overloads that take a Vector3D stand beside the ones that take three floats.
 */
package com.ixvano.ui.util3d;

public class Transform {
    private native int makeIT(Transform t);
    private native int makeI();
    native void closeI();
    private native void NTVsetIdentity();
    private native void NTVsetT(Transform dest);
    private native void NTVsetM(float[] m);
    private native void NTVgetM(float[] m);
    private native void NTVsetE(int index, float value);
    private native float NTVgetE(int index);
    private native int NTVinvert();
    private native void NTVtranspose();
    private native void NTVmultiply(Transform t);
    private native void NTVscale(float sx, float sy, float sz);
    private native void NTVrotate(float theta, float x, float y, float z);
    private native void NTVrotateQuat(float angle, float x, float y, float z);
    private native void NTVtranslate(float dx, float dy, float dz);
    private native void NTVlookAt(Vector3D pos, Vector3D target, Vector3D up);
    private native void NTVtransVector(Vector3D vsrc, Vector3D vdest);
    private static native void initialize(Transform t);

	// native handle, accessed by name from native code
	int p;
	private Object finalizer;
	public Transform() {
	}

	public Transform(Transform t) {
	}

	public void setIdentity() {
	}

	public void set(Transform dest) {
	}

	/**
	 * The array forms move the whole matrix through an array the caller owns, while the
	 * int-indexed set and get below touch a single element.
	 */
	public void set(float[] m) {
	}

	public void get(float[] m) {
	}

	public void set(int index, float value) {
	}

	public float get(int index) {
		return 0;
	}

	public void invert() {
	}

	public void transpose() {
	}

	public void multiply(Transform t) {
	}

	public void scale(float sx, float sy, float sz) {
	}

	public void scale(Vector3D v) {
	}

	public void rotate(float theta, float x, float y, float z) {
	}

	public void rotate(Vector3D v, float theta) {
	}

	/**
	 * Here the first argument is named w, but in NTVrotateQuat the same position is named angle.
	 */
	public void rotateQuat(float w, float x, float y, float z) {
	}

	public void rotateQuat(Vector3D v, float w) {
	}

	public void translate(float dx, float dy, float dz) {
	}

	public void translate(Vector3D v) {
	}

	public void lookAt(Vector3D pos, Vector3D target, Vector3D up) {
	}

	/**
	 * The result is written into vdest rather than returned, so the caller must supply the output
	 * vector.
	 */
	public void transVector(Vector3D vsrc, Vector3D vdest) {
	}
}
