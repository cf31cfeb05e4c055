/*
 * Object3D for a texture that can be constructed only within the package, either bare or from an
 * int handle. It keeps a blend mode, an environment-map flag and an environment Texture, with
 * MODULATE 0 and REPLACE 1 as mode values.
 */
package com.ixvano.ui.graphics3d;

public class Texture extends Object3D {
    private static native void initialize(Texture texture);

    Texture(int handle) {
        super(handle);
    }

    Texture() {
    }

    native void closeI();

    public void setBlendMode(int i) {
    }

    public void setEnvironmentMapEnabled(boolean b) {
    }

    public void setEnvironmentMapTexture(Texture texture) {
    }
    @SuppressWarnings("unused")
    private Object finalizer;
    boolean myIsEnv;
    /**
     * Holds a reference to another Texture, so one texture can serve as the environment map of
     * another.
     */
    Texture myEnvTex;
    int myMode;
    public static final int MODULATE = 0;
    public static final int REPLACE = 1;
}
