/*
 * Sound media backed by a native handle in soundID, where -1 means that none is held. use(byte[])
 * creates the native sound from the whole buffer. play and playPos push the presenter's settings
 * as numbered attributes and a sync event before starting native playback. unuse() stops playing
 * or paused sound, clears the used flag, then releases the native sound. The public operations
 * throw UIException status 1 unless ready(). The static initializer runs the native init once.
 */
package com.ixvano.ui;

import java.io.InputStream;

class MediaSoundImpl extends MediaDataImpl implements MediaSound {

    int soundID = -1;
    private Object finalizer;

    MediaSoundImpl(String location) {
        super(location);
    }

    MediaSoundImpl(byte[] buffer) {
        super(buffer);
    }

    MediaSoundImpl(InputStream inputStream) {
        super(inputStream);
    }

    void use(byte[] buffer) {
        soundID = createSound(buffer, 0, buffer.length);
    }

    public void unuse() {
        // Stopping has to happen before super.unuse(), because ready() turns false afterwards; the
        // ready() check also keeps isPause() from throwing.
        if (ready() && (isPlaying(soundID) || isPause())) {
            stop();
        }
        super.unuse();
        // Resetting to -1 stops a later unuse() from releasing the same handle twice.
        if (soundID != -1) {
            disposeSound(soundID);
            soundID = -1;
        }
    }

    public void play(AudioPresenter presenter) {
        if (!ready()) {
            throw new UIException(1, "Media sound is not usable");
        }

        // Any current playback is stopped so the sound starts over with the new settings.
        if (isPlaying(soundID)) {
            stop(soundID);
        }

        // Attribute numbers are passed through as given. The second-level volume, key shift and
        // tempo are written only when their priority flag is set, and always after the base
        // values.
        setAttribute(soundID, 133, presenter.track_assignment);
        setAttribute(soundID, 132, presenter.panpot);
        setAttribute(soundID, 128, presenter.loop);
        setSyncEvent(soundID, presenter.syncMode, presenter.syncChannel, presenter.syncKey);
        setAttribute(soundID, 3, presenter.keyShift);
        setAttribute(soundID, 5, presenter.tempo);
        setAttribute(soundID, 4, presenter.volume);
        if (presenter.ap2VolumePriority) {
            setAttribute(soundID, 131, presenter.ap2_volume);
        }
        if (presenter.ap2KeyShiftPriority) {
            setAttribute(soundID, 130, presenter.ap2_keyShift);
        }
        if (presenter.ap2TempoPriority) {
            setAttribute(soundID, 129, presenter.ap2_tempo);
        }
        play(soundID, presenter.priority, presenter.port);
    }

    /**
     * Same setup as play(), but playback starts from the given position.
     */
    public void playPos(AudioPresenter presenter, int position) {
        if (!ready()) {
            throw new UIException(1, "Media sound is not usable");
        }

        if (isPlaying(soundID)) {
            stop(soundID);
        }

        setAttribute(soundID, 133, presenter.track_assignment);
        setAttribute(soundID, 132, presenter.panpot);
        setAttribute(soundID, 128, presenter.loop);
        setSyncEvent(soundID, presenter.syncMode, presenter.syncChannel, presenter.syncKey);
        setAttribute(soundID, 3, presenter.keyShift);
        setAttribute(soundID, 5, presenter.tempo);
        setAttribute(soundID, 4, presenter.volume);
        if (presenter.ap2VolumePriority) {
            setAttribute(soundID, 131, presenter.ap2_volume);
        }
        if (presenter.ap2KeyShiftPriority) {
            setAttribute(soundID, 130, presenter.ap2_keyShift);
        }
        if (presenter.ap2TempoPriority) {
            setAttribute(soundID, 129, presenter.ap2_tempo);
        }
        playPos(soundID, presenter.priority, position, presenter.port);
    }

    public void pause(AudioPresenter presenter) {
        if (!ready()) {
            throw new UIException(1, "Media sound is not usable");
        }

        // Pausing only affects a playing sound, and restarting only a paused one; otherwise the
        // call does nothing.
        if (isPlaying(soundID)) {
            pause(soundID);
        }
    }

    public void restart(AudioPresenter presenter) {
        if (!ready()) {
            throw new UIException(1, "Media sound is not usable");
        }

        if (isPause(soundID)) {
            restart(soundID);
        }
    }

    public void stop() {
        if (!ready()) {
            throw new UIException(1, "Media sound is not usable");
        }
        stop(soundID);
    }

    public boolean isPlaying() {
        if (!ready()) {
            throw new UIException(1, "Media sound is not usable");
        }
        return isPlaying(soundID);
    }

    public boolean isPause() {
        if (!ready()) {
            throw new UIException(1, "Media sound is not usable");
        }
        return isPause(soundID);
    }

    /**
     * Returns 0 rather than throwing when the sound is not usable.
     */
    int getCurrentTime() {
        if (!ready()) {
            return 0;
        }
        return getCurrentTime(soundID);
    }

    /**
     * The presenter argument is not consulted; the attribute goes straight to this sound.
     */
    public void setAttribute(AudioPresenter presenter, int attr, int value) {
        if (!ready()) {
            throw new UIException(1, "Media sound is not usable");
        }
        setAttribute(soundID, attr, value);
    }

    private static native void init();

    private static native int createSound(byte[] b, int off, int len);

    private static native void setSyncEvent(int soundID, boolean syncMode, int syncChannel, int syncKey);

    private static native void play(int soundID, int priority, int port);

    private static native void playPos(int soundID, int priority, int position, int port);

    private static native void pause(int soundID);

    private static native void restart(int soundID);

    private static native boolean isPlaying(int soundID);

    private static native boolean isPause(int soundID);

    private static native void stop(int soundID);

    private static native void disposeSound(int soundID);

    private static native int getCurrentTime(int soundID);

    private static native void setAttribute(int soundID, int attr, int value);

    static {
        init();
    }
}
