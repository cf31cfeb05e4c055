/*
 * DrawableObject3D that holds other Object3D elements in an array along with a Transform and a
 * canChange flag, created publicly or from an int handle. Natives report the loaded element count,
 * each loaded element, the loaded transform into a float array and a status, and clear that loaded
 * info. Element access is by int index, with a private checkIndex, and a private checkLoop takes
 * the object being added. Static checkNestDisposed and checkNestDisposedDra take a Group.
 */
package com.ixvano.ui.graphics3d;

import com.ixvano.ui.util3d.Transform;

public class Group extends DrawableObject3D {
    private native int makeI();
    private native int NTVgetLoadedNumElms();
    private native int NTVgetLoadedElm(int index);
    /**
     * Writes into a caller-supplied float array and returns an int, so the caller owns the matrix
     * storage.
     */
    private native int NTVgetLoadedTransform(float[] matrix);
    private native int NTVgetLoadedStatus();
    private native void NTVclearLoadedInfo();
    private static native void initialize(Group group);

    Group(int handle) {
        super(handle);
    }

    public Group() {
    }

    native void closeI();

    public void dispose() {
    }

    public int getNumElements() {
        return 0;
    }

    private void checkIndex(int index) {
    }

    public Object3D getElement(int index) {
        return null;
    }

    public void removeElement(int index) {
    }

    private void checkLoop(Object3D obj) {
    }

    public void addElement(Object3D obj) {
    }

    public void setTransform(Transform trans) {
    }

    public void getTransform(Transform trans) {
    }

    static void checkNestDisposed(Group group) {
    }

    static void checkNestDisposedDra(Group group) {
    }

    public void setTime(int time) {
    }

    public void setPerspectiveCorrectionEnabled(boolean enabled) {
    }

    public void setBlendMode(int mode) {
    }

    public void setTransparency(float transparency) {
    }
    @SuppressWarnings("unused")
    private Object finalizer;
    Object3D[] elements;
    boolean canChange;
    Transform myTrans;
}
