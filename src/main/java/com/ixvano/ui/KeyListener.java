/*
 * Listener for key presses and releases, each given the Panel and an int key.
 */
package com.ixvano.ui;

import com.ixvano.util.EventListener;

public interface KeyListener extends EventListener {
    void keyPressed(Panel panel, int key);
    void keyReleased(Panel panel, int key);
}
