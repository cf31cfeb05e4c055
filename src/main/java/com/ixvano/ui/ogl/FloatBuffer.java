/*
 * Adds float access to DirectBuffer: bulk get and put at a buffer offset, optionally over an array
 * range, plus madd and transform, which return a FloatBuffer.
 */
package com.ixvano.ui.ogl;

import com.ixvano.ui.ogl.math.Matrix4f;

/**
 * float値を格納するダイレクトバッファ。<br>
 */
public interface FloatBuffer extends DirectBuffer{

    float[] get(int offset, float[] dest);

    float[] get(int offset, float[] dest, int destOffset, int length);

    void put(int offset, float[] src);

    void put(int offset, float[] src, int srcOffset, int length);

    FloatBuffer madd(FloatBuffer src1, FloatBuffer src2, float scale);

    FloatBuffer transform(FloatBuffer src, Matrix4f mat, int srcIndex, int count);
}
