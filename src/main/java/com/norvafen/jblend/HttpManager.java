/*
 * Keeps a table of HTTP request tasks and exposes them to callers through 1-based request numbers.
 * startRequest accepts only http URLs and allows at most two live tasks. It appends a new task,
 * configures it and runs it on its own thread, then returns the new vector size as the request's
 * number. Every query, read and close method maps number n to slot n-1 and returns -1 for 0,
 * out-of-range or freed slots. Closing a request cancels its task and nulls its slot instead of
 * removing it, so later numbers keep pointing at the right task; slots are never reused.
 */
package com.norvafen.jblend;

import java.io.OutputStream;
import java.net.URL;
import java.util.Vector;

public class HttpManager {

	public HttpManager() {
		connections = new Vector<HttpRequestTask>();
		maxConnections = 2;
		owner = null;
	}

	/**
	 * Walks from the end and cancels each live task; the emptied slots stay in the vector as
	 * nulls.
	 */
	public void releaseAll() {
		for (int i = connections.size() - 1; i >= 0; i--) {
			releaseSlot(i);
		}
	}

	/**
	 * Takes a 0-based index, unlike the public request numbers, and does nothing for an index past
	 * the end or a slot that is already freed.
	 */
	private void releaseSlot(int i) {

		if (i >= connections.size())
			return;
		HttpRequestTask r;
		r = (HttpRequestTask) connections.get(i);
		if (r == null)
			return;
		r.cancel();
		connections.set(i, null);
	}

	public HttpManager(Container2 owner) {
		connections = new Vector<HttpRequestTask>();
		maxConnections = 2;

		this.owner = owner;
	}

	/**
	 * A num of 0 or above the vector size gives -1; otherwise it reports the status code held by
	 * the task in slot num-1.
	 */
	public int getStatus(int num) {
		if (num == 0 || num > connections.size())
			return -1;

		HttpRequestTask task = (HttpRequestTask) connections.get(num - 1);
		if (task == null)
			return -1;

		return task.getStatusCode();
	}

	public void setOwner(Container2 owner) {
		this.owner = owner;
	}

	public static final int OP_CLOSE = 5;

	public static final int OP_DATA = 4;

	public static final int OP_ERROR = 3;

	public static final int OP_SENT = 2;

	public static final int OP_CONNECT = 1;

	public static final int OP_IDLE = 0;

	private OutputStream logStream;
	private Vector connections;
	private final int maxConnections;

	private Container2 owner;

	/**
	 * The string is written as platform-default bytes, and any write error is swallowed;
	 * synchronized so calls from task threads write one at a time.
	 */
	public synchronized void log(String s) {
		if (logStream != null)
			try {
				logStream.write(s.getBytes());
			} catch (Exception e) {
			}
	}

	static Container2 getOwner(HttpManager manager) {
		return manager.owner;
	}

	/**
	 * Asks the task for at most data.length bytes and copies them to the front of data, returning
	 * the count, or -1 when the task yields nothing.
	 */
	public int readResponse(int request, byte data[]) {
		if (request == 0)
			return -1;

		if (request > connections.size())
			return -1;

		HttpRequestTask task = (HttpRequestTask) connections.get(request - 1);
		if (task == null) {
			return -1;
		} else {
			byte rd[] = task.readChunk(data.length);

			if (rd == null)
				return -1;

			System.arraycopy(rd, 0, data, 0, rd.length);

			return rd.length;
		}
	}

	public int startRequest(byte url[], int method, byte referer[], int flags, byte body[]) {

		// Freed slots are null, so only live tasks count toward the limit: with slots [task, null,
		// task], outstanding is 2 and the request is refused.
		int outstanding = 0;
		String ref = new String(referer);
		String purl = new String(url);

		for (int i = 0; i < connections.size(); i++)
			if ((HttpRequestTask) connections.get(i) != null)
				outstanding++;

		if (outstanding >= maxConnections)
			return -1;

		int added = -1;
		try {
			URL urlobj = new URL(new String(url));
			// Any scheme but plain http returns -1 before a slot is taken.
			if( urlobj.getProtocol().equals("http")?false:true)
				return -1;
			String host = urlobj.getHost();
			int port = urlobj.getPort();
			if (port == -1)
				port = 80;

			HttpRequestTask h = new HttpRequestTask(this);
			Thread t = new Thread(h);
			// The task is added before configure so it can be handed its own 1-based number,
			// connections.size(); for an empty vector added is 0 and the number is 1.
			connections.add(h);
			added = connections.size() - 1;

			int r = h.configure(port, host, flags, connections.size(), method,
					urlobj, new String(url), new String(referer), body);
			// A failed configure frees the slot again, and the thread is never started.
			if (r != 0) {
				connections.set(added, null);
				return -1;
			}

			t.start();
		} catch (Exception e) {
			// Exceptions such as a malformed URL also free the slot if one was already taken.
			if (added >= 0)
				connections.set(added, null);
			return -1;
		}

		return connections.size();
	}

	/**
	 * Reports the task's body length, not a status code.
	 */
	public int getHttpStatus(int request) {
		if (request == 0)
			return -1;

		if (request > connections.size())
			return -1;

		HttpRequestTask task = (HttpRequestTask) connections.get(request - 1);
		if (task == null)
			return -1;

		return task.getBodyLength();
	}

	public int readData(int request, byte data[]) {
		if (request == 0)
			return -1;

		if (request > connections.size())
			return -1;

		HttpRequestTask task = (HttpRequestTask) connections.get(request - 1);
		if (task == null)
			return -1;

		byte rd[] = task.getBody();
		if (rd == null)
			return -1;

		// data must be at least as long as the whole body, or System.arraycopy throws
		// IndexOutOfBoundsException.
		System.arraycopy(rd, 0, data, 0, rd.length);

		return rd.length;
	}

	public int closeConnection(int request) {
		if (request == 0)
			return -1;

		if (request > connections.size())
			return -1;

		HttpRequestTask task = (HttpRequestTask) connections.get(request - 1);
		if (task == null)
			return -1;

		task.cancel();
		// Nulling the slot makes a second close with the same number return -1.
		connections.set(request - 1, null);

		return 0;
	}

	public int getState(int request) {
		if (request == 0)
			return -1;

		if (request > connections.size())
			return -1;

		HttpRequestTask task = (HttpRequestTask) connections.get(request - 1);
		if (task == null)
			return -1;

		return task.getState();
	}
}
