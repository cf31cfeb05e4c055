/*
 * Object3D wrapper constructed from an int handle, with native methods for the number of actions
 * and the maximum frame of an action index, plus a static native initialize that receives the
 * table itself.
 */
package com.ixvano.ui.graphics3d;

public class ActionTable extends Object3D {
    private native int NTVgetNumActions();
    private native int NTVgetMaxFrame(int i);
    private static native void initialize(ActionTable table);

    ActionTable(int handle) {
        super(handle);
    }

    ActionTable() {
    }

    native void closeI();

    public int getNumActions() {
        return 0;
    }

    public int getMaxFrame(int i) {
        return 0;
    }

    @SuppressWarnings("unused")
    private Object finalizer;
}
