/*
 * Listener given an int soft key on press and on release.
 */
package com.ixvano.ui;

import com.ixvano.util.EventListener;

public interface SoftKeyListener extends EventListener {
    void softKeyPressed(int softKey);
    void softKeyReleased(int softKey);
}
