/*
 * Implements a blocking pipe over a fixed 8192-byte ring buffer: a producer calls add() and
 * consumers read through the InputStream methods. start is the index of the oldest byte and size
 * is the number of bytes held. Every change happens under the object's monitor and ends with
 * notifyAll, which wakes whichever side is waiting for data or for room.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

public class ConsoleInput extends InputStream {
	private byte[] buffer;
	private int start;
	private int size;
	private static final int BUFFER_SIZE = 8192;

	public ConsoleInput() {
		buffer = new byte[BUFFER_SIZE];
		start = 0;
		size = 0;
	}

	/**
	 * Blocks until at least one byte is buffered and never returns -1, so this stream has no end;
	 * an interrupt becomes InterruptedIOException.
	 */
	public synchronized int read() throws IOException {
		while (true) {
			try {
				while (size < 1) {
					wait();
				}
				break;
			} catch (InterruptedException e) {
				throw new InterruptedIOException();
			}
		}
		byte b = buffer[start];
		start = (start + 1) % BUFFER_SIZE;
		size--;
		this.notifyAll();
		// The mask makes a 0xFF byte return 255 rather than -1.
		return b & 0xFF;
	}

	public synchronized int read(byte[] target, int offset, int len) throws IOException {
		while (true) {
			try {
				while (size < 1) {
					wait();
				}
				break;
			} catch (InterruptedException e) {
				throw new InterruptedIOException();
			}
		}

		// Returns at most what is buffered right now, without waiting to fill the full len.
		int ret = size;
		if (ret < len) len = ret;

		// the data may wrap around the end of the ring buffer
		int nolap = BUFFER_SIZE - start;
		// Example: with start 8190 and len 5, nolap is 2, so 2 bytes are copied from the end and 3
		// from index 0, and start becomes 3.
		if (nolap < len) {
			System.arraycopy(buffer, start, target, offset, nolap);
			System.arraycopy(buffer, 0, target, offset + nolap, len - nolap);
		} else {
			System.arraycopy(buffer, start, target, offset, len);
		}
		start = (start + len) % BUFFER_SIZE;
		size -= len;
		this.notifyAll();

		return len;
	}

	public synchronized void add(byte[] target, int offset, int len) {
		while (true) {
			try {
				// Waits until the whole chunk fits; an interrupt while waiting returns without
				// adding anything.
				while (BUFFER_SIZE - size < len) {
					wait();
				}
				break;
			} catch (InterruptedException e) {
				return;
			}
		}

		// tail is the first free slot, wrapped past the end of the array.
		int tail = (start + size) % BUFFER_SIZE;
		int nolap = BUFFER_SIZE - tail;
		if (nolap < len) {
			System.arraycopy(target, offset, buffer, tail, nolap);
			System.arraycopy(target, offset + nolap, buffer, 0, len - nolap);
		} else {
			System.arraycopy(target, offset, buffer, tail, len);
		}
		size += len;
		this.notifyAll();
	}

	public int available() throws IOException {
		return size;
	}
}
