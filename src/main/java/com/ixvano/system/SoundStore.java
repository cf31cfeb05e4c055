/*
 * Cannot be instantiated; its addEntry ignores the MediaSound and returns 0.
 */
package com.ixvano.system;

import com.ixvano.ui.MediaSound;

public final class SoundStore {

    private SoundStore() { }

    public static int addEntry(MediaSound sound) throws InterruptedOperationException {
        return 0;
    }
}
