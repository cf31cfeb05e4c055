/*
 * Key callback receiving the Panel and the key code on press and on release.
 */
package com.zalbelix.ui;

import com.zalbelix.util.EventListener;

public interface KeyListener extends EventListener {
    void keyPressed(Panel panel, int keyCode);
    void keyReleased(Panel panel, int keyCode);
}
