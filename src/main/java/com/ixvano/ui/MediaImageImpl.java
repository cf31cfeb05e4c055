/*
 * Image media backed by a native handle in mediaID, where 0 means that no handle is held.
 * use(byte[]) creates the native image and reads its type. For movie types it loads a placeholder
 * GIF through MediaManager and exposes that GIF's image; otherwise it wraps the handle in an
 * ImageImpl. For play type 2, play() temporarily swaps mediaID to the GIF's handle and keeps the
 * real one in tmpMediaID; stop(), unuse() and the next play() swap it back. The static initializer
 * runs the native init once per class load, and each constructor registers a native finalizer.
 */
package com.ixvano.ui;

import com.ixvano.io.ConnectionException;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;

class MediaImageImpl extends MediaDataImpl implements MediaImage {

    int mediaID = 0;
    private int mediaType = 0;
    /**
     * Holds the real movie handle while mediaID points at the placeholder GIF; 0 when no swap is
     * in effect.
     */
    int tmpMediaID = 0;
    private ImageImpl image;
    private Object finalizer;
    MediaImage movie_gif = null;

    /**
     * Values compared against getMediaType0; isMovie() treats the MPEG, MP4 and streaming values
     * as movies.
     */
    static final int IMAGE_TYPE_UNKNOWN = 0;
    static final int IMAGE_TYPE_RGB = 1;
    static final int IMAGE_TYPE_PALETTE = 2;
    static final int IMAGE_TYPE_GIF = 3;
    static final int IMAGE_TYPE_JPEG = 4;
    static final int IMAGE_TYPE_EANIME = 5;
    static final int IMAGE_TYPE_MPEG = 6;
    static final int IMAGE_TYPE_MP4 = 7;

    static final int IMAGE_TYPE_STREAMING = 8;

    MediaImageImpl(String location) {
        super(location);
        initializeFinalizer();
    }

    MediaImageImpl(String location, String mimeType) {
        super(location, mimeType);
        initializeFinalizer();
    }

    MediaImageImpl(byte[] buffer) {
        super(buffer);
        initializeFinalizer();
    }

    MediaImageImpl(InputStream inputStream) {
        super(inputStream);
        initializeFinalizer();
    }

    /** {@inheritDoc} */
    public Image getImage() {
        if (!ready()) {
            throw new UIException(1, "Media image is not usable");
        }

        return image;
    }

    /** {@inheritDoc} */
    public int getWidth() {
        if (!ready()) {
            throw new UIException(1, "Media image is not usable");
        }
        return image.getWidth();
    }

    /** {@inheritDoc} */
    public int getHeight() {
        if (!ready()) {
            throw new UIException(1, "Media image is not usable");
        }

        return image.getHeight();
    }

    /** {@inheritDoc} */
    void use(byte[] buffer) throws ConnectionException, UIException {
        mediaID = createImage(buffer);
        mediaType = getMediaType0(mediaID);

        if (isMovie()) {
            // The argument selects which placeholder location getMovieGifLocation returns;
            // useStreaming passes 1.
            setMovieGif(0);
        } else {
            image = new ImageImpl(mediaID, this);
        }
    }

    private void setMovieGif(int type) {
        InputStream in = null;
        try {
            in = Connector.openDataInputStream(getMovieGifLocation(type));
            movie_gif = MediaManager.getImage(in);
            movie_gif.use();
        } catch (Exception e) {
            // Any failure while opening or using the placeholder becomes UIException status 2, and
            // the stream is closed in every case.
            throw new UIException(2);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // Nothing more to release.
                }
            }
        }
        // For movies, getImage() returns the placeholder's image, not one built on the movie
        // handle.
        image = (ImageImpl) movie_gif.getImage();
    }

    void useStreaming(byte[] buffer) throws ConnectionException, UIException {
        mediaID = createStreamingImage(buffer);
        mediaType = getMediaType0(mediaID);
        // Streaming media always use the placeholder, whatever type the native side reports.
        setMovieGif(1);
    }

    /** {@inheritDoc} */
    public void unuse() {
        // Playback is stopped before super.unuse(), because once used is cleared ready() is false
        // and stop() would throw.
        if (ready() && isPlaying()) {
            stop();
        }
        super.unuse();
        // Restoring the real handle first makes sure the movie handle is released here; the GIF's
        // own handle is released by movie_gif.dispose().
        if (tmpMediaID != 0) {
            this.mediaID = tmpMediaID;
            tmpMediaID = 0;
        }
        if (mediaID != 0) {
            int tmp = this.mediaID;
            this.mediaID = 0;

            // mediaID is zeroed before the release so that paint() sees no handle; the wrapping
            // ImageImpl is zeroed as well.
            disposeImage(tmp);

            if (image != null) {
                // The native image is already released.
                image.imageID = 0;
            }
        }
        if (movie_gif != null) {
            movie_gif.dispose();
        }
    }

    /** {@inheritDoc} */
    public void play(VisualPresenter presenter, int x, int y, int mode) {
        if (!ready()) {
            throw new UIException(1, "Media image is not usable");
        }

        // With no frame, only play type 3 is handled; any other type does nothing.
        Frame frame = presenter.panel;
        if (frame != null) {
            // Stop the running image.
            if (isPlaying(mediaID)) {
                stop(mediaID);
            }
            if (tmpMediaID != 0) {
                mediaID = tmpMediaID;
                tmpMediaID = 0;
            }

            // checkPlayType(true) decides the mode. Type 2 plays the placeholder GIF's handle in
            // place of the movie and saves the movie handle in tmpMediaID.
            int t = presenter.checkPlayType(true);
            if (t == 2) {
                tmpMediaID = mediaID;
                mediaID = ((MediaImageImpl) movie_gif).mediaID;
            }
            try {
                // The screen updater stays locked while the clip is set and the native start runs,
                // so no screen flush interleaves with them.
                ScreenUpdater.lock();
                Graphics g = frame.impl.graphics;

                // Set clip region.
                if (presenter.visible) {
                    presenter.setupClipping(g);
                } else {
                    // To avoid drawing.
                    g.setClipInternal(-1, -1, 0, 0);
                }

                start(g.id, mediaID, x, y, mode, t);
            } finally {
                ScreenUpdater.unlock();
            }
        } else if (presenter.checkPlayType(false) == 3) {
            if (isPlaying(mediaID)) {
                stop(mediaID);
            }
            if (tmpMediaID != 0) {
                mediaID = tmpMediaID;
                tmpMediaID = 0;
            }
            try {
                ScreenUpdater.lock();
                // Type 3 starts with target 0 and no graphics context.
                start(0, mediaID, x, y, mode, 3);
            } finally {
                ScreenUpdater.unlock();
            }
        }
    }

    /** {@inheritDoc} */
    public void stop() {
        if (!ready()) {
            throw new UIException(1, "Media image is not usable");
        }
        stop(mediaID);
        if (tmpMediaID != 0) {
            mediaID = tmpMediaID;
            tmpMediaID = 0;
        }
    }

    /** {@inheritDoc} */
    public boolean isPlaying() {
        if (!ready()) {
            throw new UIException(1, "Media image is not usable");
        }
        return isPlaying(mediaID);
    }

    /**
     * If a placeholder exists and the current handle is not playing, the GIF frame is drawn
     * through updateMovie; otherwise the current handle is drawn.
     */
    void paint(Graphics g, int x, int y, int w) {
        if (mediaID == 0) {
            return;  // The image has already been disposed.
        }
        if (movie_gif != null && !isPlaying(mediaID)) {
            updateMovie(g.id, ((MediaImageImpl) movie_gif).mediaID, x, y, w);
        } else {
            update(g.id, mediaID, x, y, w);
        }
    }

    /**
     * These package-level controls do nothing when not ready, while the public ones throw.
     */
    void pause() {
        if (ready()) {
            pause(mediaID);
        }
    }

    void restart() {
        if (ready()) {
            restart(mediaID);
        }
    }

    boolean isPause() {
        if (ready() && (isPause(mediaID))) {
            return true;
        }
        return false;
    }

    int getMediaType() {
        return mediaType;
    }

    boolean isMovie() {
        boolean movie = false;

        if (mediaType == IMAGE_TYPE_MPEG || mediaType == IMAGE_TYPE_MP4) {
            movie = true;
        } else if (mediaType == IMAGE_TYPE_STREAMING) {
            movie = true;
        }
        return movie;
    }

    private static native void init();

    private static native int createImage(byte[] buffer);

    private static native void start(int target, int mediaID, int x, int y, int mode, int imageType);

    private static native void update(int target, int mediaID, int x, int y, int w);

    private static native boolean isPlaying(int mediaID);

    private static native boolean isPause(int mediaID);

    private static native void stop(int mediaID);

    private static native void disposeImage(int tmp);

    private native void initializeFinalizer();

    private static native void pause(int mediaID);

    private static native void restart(int mediaID);

    private static native int createStreamingImage(byte[] buffer);

    private static native int getMediaType0(int mediaID);

    private static native String getMovieGifLocation(int type);

    private static native void updateMovie(int target, int movieID, int x, int y, int w);

    static {
        // Runs the native init once, when the class is loaded.
        init();
    }
}
