/*
 * Loads media bytes from one of three sources and hands them to a subclass hook. The sources are a
 * byte array, a caller-supplied stream, or a location opened through Connector. use() reads the
 * whole source into memory and passes it to useStreaming(byte[]) for video MIME types and to
 * use(byte[]) otherwise; both hooks are empty here. Two flags, used and disposed, guard the
 * lifecycle. use() does nothing a second time until unuse() clears used, and once dispose() has
 * run, both use() and unuse() throw UIException with status 1.
 */
package com.ixvano.ui;

import com.ixvano.io.ConnectionException;
import com.ixvano.io.NoInteractiveConnection;
import com.ixvano.io.j2me.resource.Protocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;

class MediaDataImpl implements MediaData {

    private String location;
    private byte[] data;
    /**
     * The empty default means that instances created without a MIME type never take the streaming
     * path in use().
     */
    private String mimeType = "";
    private boolean used;
    boolean disposed;

    MediaDataImpl(String location) {
        if (location == null) {
            throw new NullPointerException();
        }

        this.location = location;
        used = false;
        disposed = false;
        // Only http, https and resource locations are validated now, by their own protocol
        // handlers; other schemes reach Connector.open unchecked.
        checkUrl(location);
    }

    MediaDataImpl(String location, String mimeType) {
        if (location == null || mimeType == null) {
            throw new NullPointerException();
        }
        // Any other MIME type is rejected with UIException status 4.
        if (!(mimeType.startsWith("video/") || mimeType.startsWith("image/"))) {
            throw new UIException(4);
        }

        this.location = location;
        used = false;
        disposed = false;
        this.mimeType = mimeType;
        checkUrl(location);
    }

    MediaDataImpl(byte[] data) {
        if (data == null) {
            throw new NullPointerException();
        }

        this.data = data;
        used = false;
        disposed = false;
    }

    /**
     * A caller-owned stream; use() reads it but never closes it.
     */
    private InputStream inStr = null;

    MediaDataImpl(InputStream inputStream) {
        if (inputStream == null) {
            throw new NullPointerException();
        }

        this.inStr = inputStream;
        used = false;
        disposed = false;
    }

    /**
     * Hooks that receive the fully loaded bytes; subclasses replace them to create their native
     * objects.
     */
    void use(byte[] buffer) throws ConnectionException, UIException {
    }

    void useStreaming(byte[] buffer) throws ConnectionException, UIException {
    }

    static void checkUrl(String url) {
        // The scheme test is done on a lower-cased copy, while the handlers get the location as
        // given, so "HTTP:" is checked like "http:".
        String u = url.toLowerCase();

        if (u.startsWith("http:") || u.startsWith("https:")) {
            com.ixvano.io.j2me.http.Protocol.checkUrl(url);
        } else if (u.startsWith("resource:")) {
            Protocol.checkUrl(url);
        }
    }

    /** {@inheritDoc} */
    public void use() throws ConnectionException, UIException {
        if (disposed) {
            String msg;

            if (this instanceof MediaImageImpl) {
                msg = "Media image already disposed";
            } else if (this instanceof MediaSoundImpl) {
                msg = "Media sound already disposed";
            } else {
                msg = "Media resource already disposed";
            }
            throw new UIException(1, msg);
        }
        // Repeated use() is a no-op until unuse() clears the flag.
        if (used) {
            return;
        }

        InputStream instream = null;
        InputConnection ic = null;

        try {
            // Byte-array media skip the read loop and the MIME dispatch; they always go to
            // use(byte[]).
            if (data != null) {
                use(data);
                used = true;
                return;
            } else if (inStr != null) {
                instream = inStr;
            } else {
                try {
                    ic = (InputConnection) Connector.open(location, Connector.READ);
                } catch (ConnectionNotFoundException e) {
                    // An unsupported scheme surfaces as IllegalArgumentException rather than a
                    // connection error.
                    throw new IllegalArgumentException(e.getMessage());
                }

                // Connections of this kind must connect(true) before their input stream is opened.
                if (ic instanceof NoInteractiveConnection) {
                    ((NoInteractiveConnection) ic).connect(true);
                }

                instream = ic.openInputStream();
            }

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Reads at most 512 bytes per call until end of stream, so a 1300-byte source
            // typically arrives as 512, 512 and 276.
            byte[] buffer = new byte[512];
            int count;

            while ((count = instream.read(buffer)) != -1) {
                bos.write(buffer, 0, count);
            }

            if (mimeType.startsWith("video/")) {
                useStreaming(bos.toByteArray());
            } else {
                use(bos.toByteArray());
            }
            used = true;
        } catch (ConnectionException e) {
            // Status 2 is rethrown with a "Too much data" message; any other ConnectionException
            // propagates unchanged.
            if ((2 == e.getStatus())) {
                throw new ConnectionException(2, "Too much data");
            } else {
                throw e;
            }
        } catch (IOException e) {
            // Any other I/O failure is reported as a ConnectionException with status 0.
            throw new ConnectionException(0, "Unexpected I/O exception");
        } finally {
            try {
                // Only streams opened here are closed; a caller-supplied inStr stays open.
                if (inStr == null && instream != null) {
                    instream.close();
                }
                if (ic != null) {
                    ((Connection) ic).close();
                }
            } catch (IOException e1) {
                // Ignore.
            }
        }
    }

    /** {@inheritDoc} */
    public void unuse() {
        if (disposed) {
            String msg;

            if (this instanceof MediaImageImpl) {
                msg = "Media image already disposed";
            } else if (this instanceof MediaSoundImpl) {
                msg = "Media sound already disposed";
            } else {
                msg = "Media resource already disposed";
            }

            throw new UIException(1, msg);
        }

        // Only the flag is cleared here; subclasses release their native objects around this call.
        used = false;
    }

    boolean ready() {
        // Subclasses check this before every operation on their native object.
        return used && !disposed;
    }

    /** {@inheritDoc} */
    public void dispose() {
        // unuse() has to run before disposed is set, because unuse() throws once the object is
        // disposed.
        if (ready()) {
            unuse();
        }
        disposed = true;
    }

    /**
     * Properties and redistribution are not supported here: the lookup returns null and both
     * checks return false.
     */
    public String getProperty(String key) {
        return null;
    }

    public boolean isRedistributable() {
        return false;
    }

    public boolean setRedistributable(boolean enable) {
        return false;
    }
}
