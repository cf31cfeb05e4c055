/*
 * Figure loaded from a stream or bytes, with texture, posture and pattern controls. The stream
 * constructor delegates with null without reading, the setters discard their input, and both
 * counters return 0.
 */
package com.ixvano.opt.ui.j3d;

import java.io.IOException;
import java.io.InputStream;

public class Figure {

    public Figure(InputStream in) throws IOException {
        this((byte[]) null);
    }
    public Figure(byte[] bshaof) { }

    public void setTexture(Texture tex) {}

    public void setTexture(Texture[] tex) {}

    public int getNumTextures() {
	return 0;
    }

    public void changeTexture(int idx) {}

    /**
     * Ignores the action table, the action index and the turn, so no posture is applied.
     */
    public void setPosture(ActionTable actionTable, int index, int turn) {}

    public int getNumPattern() {
	return 0;
    }

    public void setPattern(int pattern) {}
}
