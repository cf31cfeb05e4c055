/*
 * Action table built from a stream or a byte array. The stream constructor reads nothing and
 * delegates with null, and both counts return 0.
 */
package com.ixvano.opt.ui.j3d;

import java.io.IOException;
import java.io.InputStream;

public class ActionTable {

    public ActionTable(InputStream in) throws IOException {
        this((byte[]) null);
    }
    public ActionTable(byte[] binac) { }

    public int getNumAction() {
	return 0;
    }

    /**
     * Returns 0 for every action index, including indexes out of range.
     */
    public int getMaxFrame(int action) {
        return 0;
    }

}
