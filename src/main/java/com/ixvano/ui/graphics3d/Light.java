/*
 * Object3D for a light with four mode codes from 128 to 131. Its natives set the mode, intensity,
 * color, spot angle, spot exponent and three attenuation factors. Position and vector are kept on
 * the Java side as Vector3D fields, and natives read the loaded vectors into a float array and
 * clear that info. A static native reports the maximum number of lights.
 */
package com.ixvano.ui.graphics3d;

import com.ixvano.ui.util3d.Vector3D;

public class Light extends Object3D {
    /**
     * Mode codes 128 to 131 sit apart from Fog's 80 and 81 and from the blend values 0, 32 and 64.
     */
    public static final int AMBIENT = 128;
    public static final int DIRECTIONAL = 129;
    public static final int OMNI = 130;
    public static final int SPOT = 131;
    private native int makeI();
    private native void NTVgetLoadedVectors(float[] vectors);
    private native void NTVclearLoadedInfo();
    private native void NTVsetMode(int mode);
    private native void NTVsetIntensity(float intensity);
    private native void NTVsetColor(int color);
    private native void NTVsetSpotAngle(float angle);
    private native void NTVsetSpotExponent(float exponent);
    private native void NTVsetAttenuation(float constant, float linear, float quadratic);
    private static native int NTVgetMaxLights();
    private static native void initialize(Light light);

    public Light() {
    }

    Light(int handle) {
        super(handle);
    }

    native void closeI();

    void syncParams() {
    }

    public void setPosition(Vector3D position) {
    }

    public Vector3D getPosition() {
        return null;
    }

    public void setVector(Vector3D vector) {
    }

    public Vector3D getVector() {
        return null;
    }

    public void setMode(int mode) {
    }

    public void setIntensity(float intensity) {
    }

    public void setColor(int color) {
    }

    public void setSpotAngle(float angle) {
    }

    public void setSpotExponent(float exponent) {
    }

    public void setAttenuation(float constant, float linear, float quadratic) {
    }

    public static int getMaxLights() {
        return 0;
    }
    @SuppressWarnings("unused")
    private Object finalizer;
    Vector3D myPos;
    Vector3D myVec;
}
