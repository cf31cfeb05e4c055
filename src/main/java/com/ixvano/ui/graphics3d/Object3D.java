/*
 * Abstract 3D base holding an int handle, which stays zero under the no-argument constructor.
 */
package com.ixvano.ui.graphics3d;

public abstract class Object3D {
    int handle;

    Object3D(int handle) {
        this.handle = handle;
    }

    Object3D() {
    }
}
