/*
 * Abstract Object3D base that requires every subclass to implement perspective correction, blend
 * mode and transparency setters. It defines the blend values 0, 32 and 64, and a private native
 * cross test that takes another DrawableObject3D with a Transform for each object.
 */
package com.ixvano.ui.graphics3d;

import com.ixvano.ui.util3d.Transform;

public abstract class DrawableObject3D extends Object3D {

    public static final int BLEND_NORMAL = 0;
    public static final int BLEND_ALPHA = 32;
    public static final int BLEND_ADD = 64;

    private native int NTVisCross(DrawableObject3D other, Transform trans, Transform otherTrans);

    DrawableObject3D(int handle) {
        super(handle);
    }

    DrawableObject3D() {
    }

    private void checkGS(Group group) {
    }

    public boolean isCross(DrawableObject3D other, Transform trans, Transform otherTrans) {
        return false;
    }

    public abstract void setPerspectiveCorrectionEnabled(boolean enabled);

    public abstract void setBlendMode(int mode);

    public abstract void setTransparency(float transparency);
}
