/*
 * A listener told of each soft key's press and its release, by key number.
 */
package com.zalbelix.ui;

import com.zalbelix.util.EventListener;

public interface SoftKeyListener extends EventListener {
    void softKeyPressed(int softKey);
    void softKeyReleased(int softKey);
}
