/*
 * Static-only sound store: the private constructor blocks instances, and addEntry returns 0 for
 * any sound.
 */
package com.zalbelix.system;

import com.zalbelix.media.MediaSound;

public final class SoundStore {
    private SoundStore(){
    }

    public static int addEntry(MediaSound sound) throws InterruptedOperationException{
        return 0;
    }
}
