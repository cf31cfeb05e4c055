package com.zalbelix.io;

/**
 * Represents an HDP connection.
 * Provides methods used to retrieve information about the peer device, its
 * Data End Points and to establish data-channel connection.
 * This interface is a specialization of BTConnection.
 */
public interface HDPConnection extends BTConnection {

	/**
	 * Returns a stream to use to read data from a data-channel connection.
	 * @param cid data-channel connection identifier
	 * @return a stream to read from
	 */
	public java.io.InputStream openInputStream(int cid)
		throws java.io.IOException;

	/**
	 * Returns a stream to use to write data to a data-channel connection.
	 * @param cid data-channel connection identifier
	 * @return a stream to write to
	 */
	public java.io.OutputStream openOutputStream(int cid)
		throws java.io.IOException;

	/**
	 * Returns a list of Multi-channel Data End Point of the remote device
	 * this connection is connected to.
	 * @return a list of supported data end points
	 */
	public MCAPDataEndPoint[] getMDEPList();
}
