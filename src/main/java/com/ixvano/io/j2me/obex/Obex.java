/*
 * Static gateway between the OBEX protocol handlers and native code. A connection is an int handle
 * obtained from openServerObexHandle or openClientObexHandle, and the other calls pass that
 * handle. Java methods declared to throw IOException sit beside native counterparts with a 0
 * suffix that return an int, and handleException takes such an int. Several natives are static
 * synchronized, so they lock the Obex class and run one at a time.
 */
package com.ixvano.io.j2me.obex;

import java.io.IOException;

class Obex {
	
	/**
	 * Header ids 1 to 4; setHeader and getHeader take an int headerID.
	 */
	static final int NAME = 1;
	static final int TYPE = 2; 
	static final int TIME = 3;
	static final int LENGTH = 4; 
	
	static void initialize()
	{
	}
	
	static native int initialize0();
	
	static native int openServerObexHandle();

	static native int openClientObexHandle();
	
  static int acceptObexConnection( int handle ) throws IOException
  {
  		return 0;
  }
  
  static int openObexConnection( int handle ) throws IOException
	{
  		return 0;
	}

  static void receiveRequest( int handle ) throws IOException
	{
	}

	static void sendResponse( int handle, int responseCode, byte[] data, int offset, int length ) throws IOException
	{
	}

	static int sendRequest( int handle, int operation, byte[] data, int offset, int length ) throws IOException
	{
  		return 0;
	}

	static native int getRequestSize( int handle );

	static native int getRequestData( int handle, byte[] data, int offset, int length ) ;

	static native int getResponseSize( int handle );

	static native int getResponseData( int handle, byte[] data, int offset, int length );

	/**
	 * Static synchronized natives all lock Obex.class, so the dispose, receive, send and close
	 * calls marked this way never overlap with one another.
	 */
	synchronized static native void disposeResponseData( int handle ) ;

    synchronized static native void disposeRequestData( int handle ) ;

	static native int getOperation( int handle ) ;

	static native int setHeader0( int handle, int headerID, Object headerValue ) ;
	
	static void setHeader( int handle, int headerID, Object headerValue ) throws IOException
	{
	}

	/**
	 * Returns a plain Object, so the caller must cast it to the header's type.
	 */
	static native Object getHeader( int handle, int headerID ) ;

	synchronized static native int closeObexConnection0( int handle );

	static void closeObexConnection( int handle ) throws IOException
	{
	}
	
	static native int acceptObexConnection0( int handle );
	
	synchronized static native int receiveRequest0( int handle ); 

	synchronized static native int sendResponse0( int handle, int responseCode, byte[] data, int offset, int length ) ;

	static native int openObexConnection0( int handle );

	synchronized static native int sendRequest0( int handle, int operation, byte[] data, int offset, int length ) ;
	
	/**
	 * Takes one of the int results returned by the 0-suffixed natives and is declared to throw
	 * IOException.
	 */
	private static int handleException( int retValue ) throws IOException
	{
  		return 0;
	}

}
