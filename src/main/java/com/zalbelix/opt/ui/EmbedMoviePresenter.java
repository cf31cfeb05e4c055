/*
 * A movie presenter that also serves as an embeddable element. Every method here is empty or
 * returns a fixed value, so setters keep nothing and getters report defaults. getStatus returns 0,
 * which matches none of the STATUS codes; times and sizes are 0; arrays are null; and the layout
 * getters return the NONE, TOP and LEFT codes from EmbedElement.
 */
package com.zalbelix.opt.ui;

import com.zalbelix.media.MediaMovie;
import com.zalbelix.media.MediaResource;
import com.zalbelix.ui.MediaListener;
import com.zalbelix.ui.MediaPresenter;

public class EmbedMoviePresenter implements MediaPresenter, EmbedElement {
    /**
     * SOUND_VOLUME and SOUND_MUTE start at 1, while ATTR_SOUND_MUTE_OFF and ATTR_SOUND_MUTE_ON use
     * 0 and 1, so the two groups share the value 1.
     */
    public static final int SOUND_VOLUME = 1;
    public static final int SOUND_MUTE = 2;
    public static final int ATTR_SOUND_MUTE_OFF = 0;
    public static final int ATTR_SOUND_MUTE_ON = 1;
    /**
     * Status codes run from 1 to 7, while getStatus returns 0, which lies outside that range.
     */
    public static final int STATUS_UNINITIALIZED = 1;
    public static final int STATUS_MOVIE_SET = 2;
    public static final int STATUS_PREFETCHED = 3;
    public static final int STATUS_PLAYING = 4;
    public static final int STATUS_PAUSED = 5;
    public static final int STATUS_STOPPED = 6;
    public static final int STATUS_COMPLETE = 7;
    /**
     * Event type codes 1 to 6 overlap in value with the status codes; for example, 4 is both
     * STATUS_PLAYING and EVENT_TYPE_COMPLETE.
     */
    public static final int EVENT_TYPE_PLAYING = 1;
    public static final int EVENT_TYPE_PAUSED = 2;
    public static final int EVENT_TYPE_STOPPED = 3;
    public static final int EVENT_TYPE_COMPLETE = 4;
    public static final int EVENT_TYPE_DOWNLOADING = 5;
    public static final int EVENT_TYPE_SETTING_SPEED_FAILED = 6;
    /**
     * The DOWNLOADING codes use 1 to 5 for the non-error cases and -1 to -5 for the ERROR cases,
     * so the sign alone tells the two kinds apart.
     */
    public static final int DOWNLOADING_METADATA_FETCHED = 1;
    public static final int DOWNLOADING_POSITION_BLOCKED = 2;
    public static final int DOWNLOADING_POSITION_RELEASED = 3;
    public static final int DOWNLOADING_NETWORK_CONNECTING = 4;
    public static final int DOWNLOADING_NETWORK_COMPLETE = 5;
    public static final int DOWNLOADING_ERROR_UNKNOWN = -1;
    public static final int DOWNLOADING_ERROR_CONFLICT_RESOURCE = -2;
    public static final int DOWNLOADING_ERROR_NOT_ACCESSIBLE = -3;
    public static final int DOWNLOADING_ERROR_ILLEGAL_DATA = -4;
    public static final int DOWNLOADING_ERROR_RESTRICTED_DATA = -5;
    public EmbedMoviePresenter() {};
    public void setMovie(MediaMovie movie) {};
    public void setMovie(String url) {};
    public MediaResource getMediaResource() { return null; };
    public void prefetch() {
    }
    public void play() {
    }
    /**
     * Accepts a rate but, like play(), does nothing; getPlaybackRate still returns 0.0 and
     * getAvailablePlaybackRate returns null.
     */
    public void play(float rate) {
    }
    public void setMediaListener(MediaListener mediaListener) {
    }
    public void pause() {
    }
    public void stop() {
    }
    public void unload() {
    }
    public void setAttribute(int type, int data) {
    }
    public float[] getAvailablePlaybackRate() {
        return null;
    }
    public float getPlaybackRate() {
        return 0.0f;
    }
    public int getCurrentTime() {
        return 0;
    }
    public int getTotalTime() {
        return 0;
    }
    /**
     * Because this is empty, getCurrentTime keeps returning 0 after any seek.
     */
    public void seekTime(int time) {
    }
    public int getOriginalWidth() {
        return 0;
    }
    public int getOriginalHeight() {
        return 0;
    }
    public int[] getBufferedRanges() {
        return null;
    }
    /**
     * This setter stores nothing, so getRotateMode keeps returning EMBED_ROTATE_NONE whatever was
     * set. The same holds for the scale, vertical and horizontal setters.
     */
    public void setRotateMode(int rotateMode) {
    }
    public int getRotateMode() {
        return EMBED_ROTATE_NONE;
    }
    public int[] getAvailableRotateMode() {
        return null;
    }
    public void setScaleMode(int scaleMode) {
    }
    public int getScaleMode() {
        return EMBED_SCALE_NONE;
    }
    public int[] getAvailableScaleMode() {
        return null;
    }
    public void setVertical(int vertical) {
    }
    public int getVertical() {
        return EMBED_VERTICAL_TOP;
    }
    public int[] getAvailableVertical() {
        return null;
    }
    public void setHorizontal(int horizontal) {
    }
    public int getHorizontal() {
        return EMBED_HORIZONTAL_LEFT;
    }
    public int[] getAvailableHorizontal() {
        return null;
    }
    public static int getMaxUsablePresenter() {
        return 0;
    }
    public int getStatus() {
        return 0;
    };
}
