/*
 * Texture built from a stream or bytes, with normal and toon shading switches. The stream
 * constructor passes null and false instead of its arguments, and both shader methods do nothing.
 */
package com.ixvano.opt.ui.j3d;

import java.io.IOException;
import java.io.InputStream;

public class Texture {

    public Texture(InputStream in, boolean isMipmap) throws IOException {
        this((byte[]) null, false);
    }
    public Texture(byte[] bshaot, boolean isMipmap) { }

    public void setNormalShader() {}

    public void setToonShader(int alpha, int beta, int gamma) {}
}
