/*
 * Media lifecycle: use can throw ConnectionException or UIException; unuse, dispose and the
 * accessors declare none.
 */
package com.ixvano.ui;

import com.ixvano.io.ConnectionException;

public interface MediaResource {

	public void use() throws ConnectionException, UIException;

	public void unuse() ;

	public void dispose() ;

	public String getProperty(String attribute) ;

	public boolean isRedistributable() ;

	public boolean setRedistributable(boolean b) ;
}
