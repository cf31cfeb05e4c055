/*
 * BTConnection that can also open one input stream and one output stream.
 */
package com.zalbelix.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface SPPConnection extends BTConnection {
    public InputStream openInputStream() throws IOException;
    public OutputStream openOutputStream() throws IOException;
}
