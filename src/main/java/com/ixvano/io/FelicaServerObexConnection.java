/*
 * Extends ServerObexConnection without adding members, giving it a distinct type.
 */
package com.ixvano.io;

public interface FelicaServerObexConnection extends ServerObexConnection {

}
