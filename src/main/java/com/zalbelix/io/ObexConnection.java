/*
 * Declares the public interface ObexConnection, which has no methods or constants.
 */
package com.zalbelix.io;

public interface ObexConnection {
}
