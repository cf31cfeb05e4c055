/*
 * Audio presenter variant that takes its sound from a movie or a sound object and exposes an
 * Audio3D. getAudio3D returns null, so callers must check it before use.
 */
package com.zalbelix.ui;

import com.zalbelix.media.MediaMovie;
import com.zalbelix.media.MediaSound;

public class AudioTrackPresenter extends AudioPresenter {
    protected AudioTrackPresenter(){
    }

    AudioTrackPresenter(Object audioTrackPresenter){
        super(null);
    }

    public void setSyncEvent(int timeSyncId, int timeSyncValue){
    }

    public void setSound(MediaMovie movie){
    }

    public void setSound(MediaSound sound){
    }

    public Audio3D getAudio3D(){
        return null;
    }

    /**
     * The type argument is not used; 0 is passed to the superclass instead.
     */
    AudioTrackPresenter(int type){
        super(0);
    }
}
