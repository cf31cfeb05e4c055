/*
 * Extends ClientObexConnection and redeclares close, adding no other members.
 */
package com.ixvano.io;

public interface FelicaClientObexConnection extends ClientObexConnection {

	public void close();

}
