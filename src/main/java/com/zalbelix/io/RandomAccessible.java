/*
 * Contract for a seekable source that reports size and position and sets position absolutely or
 * relative to the current one.
 */
package com.zalbelix.io;

import java.io.IOException;

public interface RandomAccessible {
    public long getSize() throws IOException;
    public long getPosition() throws IOException;

    /**
     * No modifier is needed, since interface methods are implicitly public.
     */
    void setPosition(long position) throws IOException;

    void setPositionRelative(long position) throws IOException;
}
