/*
 * Static factory for media objects and not instantiable. Each getter only constructs the matching
 * implementation; URL locations are validated at once, but nothing is read until use() is called
 * on the result. getStreamingImage passes a MIME type that must start with "video/" or "image/",
 * and video types are later loaded through the streaming path. The avatar, batch-use and create
 * methods return null or do nothing.
 */
package com.ixvano.ui;

import com.ixvano.lang.IterationAbortedException;
import java.io.IOException;
import java.io.InputStream;

public final class MediaManager {

    private MediaManager() {
        super();
    }

    /**
     * A null location throws NullPointerException, and an http, https or resource location is
     * checked at this point.
     */
    public static final MediaData getData(String url) {
        return new MediaDataImpl(url);
    }

    public static final MediaData getData(byte[] data) {
        return new MediaDataImpl(data);
    }

    /**
     * Only wraps the stream; no bytes are read until use().
     */
    public static final MediaData getData(InputStream in) throws IOException {
        return new MediaDataImpl(in);
    }

    public static final MediaImage getImage(String url) {
        return new MediaImageImpl(url);
    }

    public static final MediaImage getImage(byte[] data) {
        return new MediaImageImpl(data);
    }

    public static final MediaImage getImage(InputStream in) {
        return new MediaImageImpl(in);
    }

    public static final MediaSound getSound(String url) {
        return new MediaSoundImpl(url);
    }

    public static final MediaSound getSound(byte[] data) {
        return new MediaSoundImpl(data);
    }

    public static final MediaSound getSound(InputStream in) throws IOException {
        return new MediaSoundImpl(in);
    }

    public static final MediaImage getStreamingImage(String url, String type) {
        return new MediaImageImpl(url, type);
    }

    public static final AvatarData getAvatarData(String param) { return null; };

    public static final AvatarData getAvatarData(InputStream param) { return null; };

    public static final AvatarData getAvatarData(byte[] param) { return null; };

    public static final void use(MediaImage[] param, boolean listener) throws IterationAbortedException { };

    public static final void use(MediaSound[] param, boolean listener) throws IterationAbortedException { };

    public static final MediaImage createMediaImage(int param1, int param2) { return null; };

    public static final MediaSound createMediaSound(int param) { return null; };
}
