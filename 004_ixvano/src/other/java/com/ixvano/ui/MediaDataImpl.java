/*
 * Base media resource implementation extended by MediaImageImpl and MediaSoundImpl, each
 * overriding use(byte[]), unuse, getProperty and both redistributable methods. Its constructors
 * accept a URL, a URL with MIME type, a byte array or an InputStream.
 */
package com.ixvano.ui;

import com.ixvano.io.ConnectionException;

import java.io.InputStream;

class MediaDataImpl implements MediaData {
	private byte[] data;
	private String mimeType = "";
	private String location;
	private boolean used;
	boolean disposed;
	/**
	 * Starts true.
	 */
	boolean redistributable = true;

	MediaDataImpl(String url) {
	}

	MediaDataImpl(String url, String mimeType) {
	}

	/**
	 * Holds an InputStream source; starts null.
	 */
	private InputStream inStr = null;

	MediaDataImpl(byte[] data) {

	}

	MediaDataImpl(InputStream in) {

	}

	static void checkUrl(String url) {
	}

	/**
	 * Package-private loaders that receive the source bytes and can throw ConnectionException or
	 * UIException.
	 */
	void use(byte[] d) throws ConnectionException, UIException {
	}

	void useStreaming(byte[] d) throws ConnectionException, UIException {
	}

	public void use() throws ConnectionException, UIException {
	}

	public void unuse() {
	}

	boolean ready() {
		return false;
	}

	public void dispose() {
	}

	public String getProperty(String key) {
		return null;
	}

	public boolean isRedistributable() {
		return false;
	}

	public boolean setRedistributable(boolean enable) {
		return false;
	}

}
