/*
 * Extends Micro3DGraphics and implements Graphics3D, keeping micro3d_ fields for the 3D state: two
 * int micro3d_p values, a not-flushed flag, a clip rectangle, the view mode, view size, near, far
 * and angle, a Transform, Light and Transform arrays, a Fog, and a not-changed flag. Native
 * methods are named for flushing the buffer, rendering a DrawableObject3D with a Transform,
 * reading width, height and clip values, passing clip and size together, and syncing parameters.
 * Private checkGS, checkGTE and checkGT take a Group or Object3D before rendering-related calls.
 */
package com.ixvano.ui.graphics3d;

import com.ixvano.opt.ui.j3d.Micro3DGraphics;
import com.ixvano.ui.Graphics;
import com.ixvano.ui.util3d.Transform;

class Graphics3DImpl extends Micro3DGraphics implements Graphics3D {
    private int micro3d_p;
    private int micro3d_p_data;
    private boolean micro3d_notFlushed;
    private int micro3d_clipX;
    private int micro3d_clipY;
    private int micro3d_clipW;
    private int micro3d_clipH;
    private int micro3d_viewMode;
    private int micro3d_viewWidth;
    private int micro3d_viewHeight;
    private float micro3d_viewNear;
    private float micro3d_viewFar;
    private float micro3d_viewAngle;
    private Transform micro3d_trans;
    /**
     * Declared as a pair of arrays, matching the Light and Transform pair that addLight receives.
     */
    private Light[] micro3d_lights;
    private Transform[] micro3d_lightTrans;
    private Fog micro3d_fog;
    private boolean micro3d_notChanged;

    private int light_count;
    private boolean light_initialized;
    private boolean initflag;

    private native int micro3dMakeI();
    private native void micro3dCloseI();
    private native int  NTVflushBuffer();
    private native int  NTVrenderObject3D(DrawableObject3D obj, Transform trans);
    private native int  NTVgetWidth();
    private native int  NTVgetHeight();
    private native int  NTVgetClipX();
    private native int  NTVgetClipY();
    private native int  NTVgetClipWidth();
    private native int  NTVgetClipHeight();
    /**
     * Takes the clip rectangle and the full size in one call, so the native side receives all six
     * values together.
     */
    private native void NTVsetGraphicsParams(int clipX, int clipY, int clipWidth, int clipHeight, int width, int height);
    private native int  NTVsyncParams();
    private static native int getMicro3dStatus();

    public Graphics copy() {
        return null;
    }

    void micro3d_doCopy(Graphics g) {
    }

    void micro3d_doDispose() {
    }

    public void dispose() {
    }

    private static void micro3d_checkV4() {
    }

    private void micro3d_checkDisposed() {
    }

    private void micro3d_touchRender() {
    }

    public void setClipRectFor3D(int x, int y, int width, int height) {
    }

    public void setParallelView(int width, int height) {
    }

    /**
     * Two perspective forms exist: this one takes near, far and an int width and height, and the
     * next takes near, far and a float angle.
     */
    public void setPerspectiveView(float near, float far, int width, int height) {
    }

    public void setPerspectiveView(float near, float far, float angle) {
    }

    public void flushBuffer() {
    }

    public void setTransform(Transform trans) {
    }

    public void addLight(Light light, Transform trans) {
    }

    public void resetLights() {
    }

    public void setFog(Fog fog) {
    }

    private void checkGS(Group g) {
    }

    private void checkGTE(Object3D obj) {
    }

    private void checkGT(Group g) {
    }

    public void renderObject3D(DrawableObject3D obj, Transform trans) {
    }
}
