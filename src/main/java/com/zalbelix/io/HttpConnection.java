/*
 * Declares the public interface HttpConnection, which has no methods or constants.
 */
package com.zalbelix.io;

public interface HttpConnection {
}
