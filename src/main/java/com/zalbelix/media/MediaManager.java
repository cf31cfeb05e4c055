/*
 * A static factory for images, movies, sounds and avatar data, each of which can be requested from
 * a URL, an InputStream or a byte array. Every factory method here returns null, so callers must
 * handle a null result. The two use methods take no action.
 */
package com.zalbelix.media;

import com.zalbelix.lang.IterationAbortedException;

import java.io.InputStream;

public final class MediaManager {
    public static final MediaImage getImage(String url) {
        return null;
    }
    public static final MediaImage getImage(InputStream serial) {
        return null;
    }
    public static final MediaImage getImage(byte serial[]) {
        return null;
    }
    public static final MediaMovie getMovie(String url) {
        return null;
    }
    public static final MediaMovie getMovie(InputStream serial) {
        return null;
    }
    public static final MediaMovie getMovie(byte serial[]) {
        return null;
    }
    public static final MediaSound getSound(String url) {
        return null;
    }
    public static final MediaSound getSound(InputStream serial) {
        return null;
    }
    public static final MediaSound getSound(byte serial[]) {
        return null;
    }
    public static final AvatarData getAvatarData(String url) {
        return null;
    }
    public static final AvatarData getAvatarData(InputStream serial) {
        return null;
    }
    public static final AvatarData getAvatarData(byte serial[]) {
        return null;
    }
    /**
     * The method declares IterationAbortedException, but its empty body returns normally for any
     * array, including null.
     */
    public static final void use(MediaImage media[], boolean rootMedia)
        throws IterationAbortedException {
    }
    public static final void use(MediaSound media[], boolean rootMedia)
        throws IterationAbortedException {
    }
    public static final MediaImage createMediaImage(int width, int height) {
        return null;
    }
    /**
     * Like the two-argument form, this returns null whatever width, height or useAlpha is passed.
     */
    public static final MediaImage createMediaImage(int width, int height, boolean useAlpha) {
        return null;
    }
    public static final MediaSound createMediaSound(int soundType) {
        return null;
    }
    /**
     * The constructor is protected, so only subclasses and code in the same package can create an
     * instance.
     */
    protected MediaManager() {
    }
}
