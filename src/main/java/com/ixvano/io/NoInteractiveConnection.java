/*
 * Declares a single connect call whose flag says whether content is required.
 */
package com.ixvano.io;

import java.io.IOException;

public interface NoInteractiveConnection {
    void connect(boolean requiresContent) throws IOException;
}
