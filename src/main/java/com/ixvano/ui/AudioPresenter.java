package com.ixvano.ui;

import java.util.Hashtable;

/**
 * This class is used to play sound data.
 */
public class AudioPresenter implements MediaPresenter {

    /**
     * Playback priority (return value of getAttribute)
     */
    public static final int PRIORITY = 1;

    /**
     * Lowest playback priority
     */
    public static final int MIN_PRIORITY = 1;

    /**
     * Normal priority
     */
    public static final int NORM_PRIORITY = 5;

    /**
     * Highest playback priority
     */
    public static final int MAX_PRIORITY = 10;

    /**
     * Synchronization mode (return value of getAttribute)
     */
    public static final int SYNC_MODE = 2;

    /**
     * Synchronization mode OFF (return value of getAttribute)
     */
    public static final int ATTR_SYNC_OFF = 0;

    /**
     * Synchronization mode ON (return value of getAttribute)
     */
    public static final int ATTR_SYNC_ON = 1;

    /**
     * Key transposition degree (return value of getAttribute)
     */
    public static final int TRANSPOSE_KEY = 3;

    /**
     * Volume (return value of getAttribute)
     */
    public static final int SET_VOLUME = 4;

    /**
     * Tempo (return value of getAttribute)
     */
    public static final int CHANGE_TEMPO = 5;

    /**
     * Vendor attributes occupy 0x40 to 0x7f (64 to 127), above the standard attributes 1 to 5 and
     * below the option range of 0x80 to 0xff (128 to 255), so the ranges do not overlap.
     */
    protected static final int MIN_VENDOR_ATTR = 0x40;

    /**
     * Inclusive upper end of the vendor attribute range; 0x80 starts the option range.
     */
    protected static final int MAX_VENDOR_ATTR = 0x7f;

    /**
     * Playing
     */
    public static final int AUDIO_PLAYING = 1;

    /**
     * Stopped
     */
    public static final int AUDIO_STOPPED = 2;

    /**
     * Playback complete
     */
    public static final int AUDIO_COMPLETE = 3;

    /**
     * Synchronization message
     */
    public static final int AUDIO_SYNC = 4;

    /**
     * Paused
     */
    public static final int AUDIO_PAUSED = 5;

    /**
     * Start playback after stopping
     */
    public static final int AUDIO_RESTARTED = 6;

    /**
     * Vendor events occupy 0x40 to 0x7f (64 to 127), above the standard events AUDIO_PLAYING (1)
     * through AUDIO_RESTARTED (6).
     */
    protected static final int MIN_VENDOR_AUDIO_EVENT = 0x40;

    /**
     * Inclusive upper end of the vendor event range.
     */
    protected static final int MAX_VENDOR_AUDIO_EVENT = 0x7f;

    /**
     * Lowest extended attribute value
     */
    public static final int MIN_OPTION_ATTR = 0x80;

    /**
     * Maximum extended attribute value
     */
    public static final int MAX_OPTION_ATTR = 0xff;

    /**
     * Stays null until a sound is set; per its contract, getMediaResource throws
     * IllegalStateException in that state.
     */
    private MediaSound mediaSound = null;
    /**
     * Receives the events dispatched to this presenter; null means no listener.
     */
    private MediaListener listener = null;
    /**
     * One Audio3D per presenter, so each audio port gets its own.
     */
    private Audio3D a3d = null;

    /**
     * These fields are package-visible, so other classes in this package can read and change
     * playback state directly.
     */
    boolean syncMode;
    int syncChannel;
    int syncKey;
    /**
     * Meant to lie within MIN_PRIORITY (1) and MAX_PRIORITY (10), with NORM_PRIORITY (5) as the
     * middle value.
     */
    int priority;
    int port;
    int keyShift;
    int tempo;
    int volume;
    int timePos;
    /**
     * Each ap2 priority flag pairs with the ap2_ value of the same name below it.
     */
    boolean ap2KeyShiftPriority;
    boolean ap2TempoPriority;
    boolean ap2VolumePriority;
    int ap2_keyShift;
    int ap2_tempo;
    int ap2_volume;
    int loop;
    int panpot;
    int track_assignment;

    /**
     * Shared by all presenters; Hashtable methods are synchronized, so access from the event
     * thread and the application needs no extra lock.
     */
    private static Hashtable presenters = new Hashtable();

    /**
     * Constructor with default port number
     */
    protected AudioPresenter() {
    }

    /**
     * Inaccessible constructor with free port number
     */
    AudioPresenter(int port) {
    }

    /**
     * Obtains the default audio presenter.
     * The same object is obtained even if the AudioPresenter object is acquired multiple times.
     *
     * @return audio presenter
     */
    public static AudioPresenter getAudioPresenter() {
        // Repeated calls are documented to return the same object, so state set on it persists
        // between callers.
        return null;
    }

    /**
     * Obtains the audio presenter with the specified port number.
     *
     * @param port port number
     * @return audio presenter
     */
    public static AudioPresenter getAudioPresenter(int port) {
        // The static dispatch methods receive only a port number, so each presenter has to be
        // reachable from its port.
        return null;
    }

    /**
     * Acquires the playback-time offset of the playback data in the audio presenter.
     *
     * @return playback-time offset
     * 1 ms resolution.
     */
    public int getCurrentTime() {
        // Offset in milliseconds.
        return 0;
    }

    /**
     * Acquires MediaResource assigned to the media presenter.
     *
     * @throws IllegalStateException when setMediaSound is not called
     * @return media resource
     */
    public MediaResource getMediaResource() {
        return null;
    }

    /**
     * Starts playing in infinite loop.
     */
    public void play() {
    }

    /**
     * Sets attribute of the media.
     * @throws IllegalArgumentException when attr range is different.
     * @throws IllegalStateException when attr inconsistent with media.
     * @param attr attribute
     * @param value attribute value
     */
    public void setAttribute(int attr, int value) {
    }

    /**
     * Sets the synchronization channel and synchronization key of the played media.
     * Set the channel and key to be notified to the MediaListener object 
     * according to the channel and key of the synchronization signal
     * transmitted from operation data.
     * 
     * @param channel synchronization channel
     * @param key synchronization key
     */
    public void setSyncEvent(int channel, int key) {
    }

    /**
     * Do not use.
     */
    public void setData(MediaData data) {
    }

    /**
     * Sets the MediaListener class.
     *
     * @param listener MediaListener class
     */
    public void setMediaListener(MediaListener listener) {
    }

    /**
     * Recreates the AudioPresenter object,
     * creates or reacquires the MediaSound instance to be attached to the audio presenter, 
     * and requires the process of assigning the audio presenter to the MediaSound object.
     */
    public void setSound(MediaSound sound) {
    }

    /**
     * Stops playback.
     */
    public void stop() {
    }

    /**
     * Start playing in the specified number of loops. 
     * Start playing in loop transition at the end of sound data.
     *
     * @param loops number of loops. 
     * Specify 0 or more.
     */
    public void play(int loops) {
    }

    /**
     * Pauses playback.
     */
    public void pause() {
    }

    /**
     * Starts playback from where it was paused.
     */
    public void restart() {
    }

    /**
     * Obtains a presenter object that controls 3D sound parameters.
     * Since the Audio3D object is a presenter object which controls an a3d object,
     * each audio port obtains a separate presenter object.
     *
     * @return Audio3D object
     */
    public Audio3D getAudio3D() {
        // Each port has a separate Audio3D, so settings made through one presenter do not affect
        // another.
        return null;
    }

    /**
     * Static and keyed by port, so native events can be routed without holding a presenter
     * reference.
     */
    static void fireMediaEvent(int eventType, int port) {
    }

    /**
     * Counterpart of fireMediaEvent for Audio3D events, also routed by port.
     */
    static void fireA3dEvent(int eventType, int port) {
    }
}
