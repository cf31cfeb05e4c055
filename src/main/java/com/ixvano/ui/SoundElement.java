package com.ixvano.ui;

import com.ixvano.ui.sound3d.CartesianListener;
import com.ixvano.ui.util3d.Vector3D;

/**
 * Package-private holder whose fields are read and set directly within com.ixvano.ui.
 */
class SoundElement {
    int timePos;
    float factor;
    Vector3D position;
    Vector3D velocity;
    CartesianListener listener;
    Audio3DLocalization a3dloc;

    SoundElement(int t, float f, Vector3D position, Vector3D velocity,
            CartesianListener l, Audio3DLocalization a) {
        timePos = 0;
    }
}
