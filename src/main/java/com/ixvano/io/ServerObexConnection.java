/*
 * An ObexConnection subtype that adds no methods, so it has the same operations.
 */
package com.ixvano.io;

public interface ServerObexConnection extends ObexConnection {
}
