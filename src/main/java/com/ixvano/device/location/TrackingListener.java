/*
 * Declares the callback through which tracking results arrive, each call carrying the provider, a
 * Location and an Exception.
 */
package com.ixvano.device.location;

public interface TrackingListener {

	public void locationReceived(LocationProvider provider,
			Location location,
			Exception e);

}
