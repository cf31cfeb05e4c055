package com.norvafen.jblend;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

/**
 * Keeps each opened file as an in-memory buffer. A slot id indexes four parallel Vectors (buffers,
 * filePaths, positions, lengths), which must always be grown and cleared together.
 */
public class FileBufferStore {

	Vector lengths;//<Integer>
	Vector positions;//<Integer>
	Vector filePaths;//<String>

	Vector buffers;

	private static final int SEEK_SET = 3;
	private static final int SEEK_END = 2;
	private static final int SEEK_CUR = 1;
	public byte[] lastRead;
	static int storeVersion;
	static Vector allStores;

	public byte[] getLastRead() {
		return lastRead;
	}

	public FileBufferStore() {
		buffers = new Vector();
		filePaths = new Vector();
		positions = new Vector();
		lengths = new Vector();
		// These static fields are reset by every new instance, so they are shared across all
		// stores.
		allStores = new Vector();
		storeVersion = 1;
	}

	/**
	 * set seek pos
	 * @param id slot id returned by openFile
	 * @param offset
	 * @param mode SEEK_SET (from start), SEEK_END (from end), SEEK_CUR (from current pos)
	 * @return seek pos if success, -1 if fail
	 */
	int seekSlot(int id, int offset, int mode) {
		// Every mode clamps the result to at most count, the data length, not the buffer capacity.
		// For example, with count 100 and pos 40, SEEK_CUR +80 gives 100, and SEEK_END 30 gives
		// 70.
		if (buffers.size() > id && buffers.get(id) != null) {
			byte[] buffer;
			buffer = (byte[]) buffers.get(id);
			int pos = ((Integer) positions.get(id)).intValue();
			int count = ((Integer) lengths.get(id)).intValue();
			int nextPos;
			switch (mode) {
			case SEEK_CUR:
				if (count < pos + offset) {
					nextPos = count;
				} else {
					nextPos = pos + offset;
				}
				if (nextPos < 0)
					nextPos = 0;
				break;
			case SEEK_END:
				nextPos = (count - offset);
				if (nextPos < 0)
					nextPos = 0;
				break;
			case SEEK_SET:
				nextPos = offset;
				if (nextPos > count)
					nextPos = count;
				break;
			default:
				return -1;
			}
			positions.set(id, new Integer(nextPos));
			return nextPos;
		} else {
			return -1;
		}
	}

	/**
	 * read from an opened slot into lastRead
	 * @param id slot id returned by openFile
	 * @param bytesToRead
	 * @return number of bytes read, -1 if fail
	 */
	int readSlot(int id, int bytesToRead) {
		if (buffers.size() > id && buffers.get(id) != null) {
			byte[] buffer;
			buffer = (byte[]) buffers.get(id);
			int pos = ((Integer) positions.get(id)).intValue();
			int length = ((Integer) lengths.get(id)).intValue();
			int bytesRead = bytesToRead;
			// The read is clipped to the end of the data. With length 10 and pos 8, asking for 5
			// bytes returns 2. lastRead is replaced on every call.
			if (length < bytesToRead + pos) {
				bytesRead = length - pos;
			}
			lastRead = new byte[bytesRead];
			// copy from pos for lastRead.length to lastRead and return lastread
			System.arraycopy(buffer, pos, lastRead, 0, bytesRead);
			positions.set(id, new Integer(pos + bytesRead));
			return bytesRead;
		} else {
			return -1;
		}
	}

	/**
	 * openFile to read and write byte array
	 * @param fileName file path
	 * @param bufferSize
	 * @return id, -1 if fail
	 */
	public int openFile(byte[] fileName, int bufferSize) {
		try {
			String filePath = new String(fileName);
			// Bytes above the loaded length start as 0xFF.
			byte[] buffer = new byte[bufferSize];
			// fill the whole buffer with -1
			for (int i = buffer.length - 1; i >= 0; i--) {
				buffer[i] = -1;
			}
			int length = 0;
			File file = new File(filePath);
			if (file.exists() == true) {
				FileInputStream fIn = new FileInputStream(file);
				BufferedInputStream inputStream = new BufferedInputStream(fIn);
				if (inputStream == null)
					return -1;
				// read the existing file content into the buffer
				length = inputStream.read(buffer);
				if (length < 0)
					length = 0;
				//close the stream
				inputStream.close();
			}
			// allocate id and return id
			int id = buffers.size();
			buffers.add(buffer);
			filePaths.add(filePath);

			//add pos and length
			positions.add(new Integer(0));
			lengths.add(new Integer(length));

			return id;
		} catch (Exception e) {
			System.err.println(e.toString());
			return -1;
		}
	}

	/**
	 * openFile with a buffer size of 5120 bytes
	 * @param fileName
	 * @return id, -1 if fail
	 */
	public int openFileDefault(byte[] fileName) {
		// Files longer than 5120 bytes are only partly loaded.
		return openFile(fileName, 5120);
	}

	/**
	 * write bytes to opened slot
	 * @param id slot id returned by openFile
	 * @param data : bytes
	 * @param bytesToWrite
	 * @return number of bytes written, -1 if fail
	 */
	int writeSlot(int id, byte[] data, int bytesToWrite) {
		if (buffers.size() > id && buffers.get(id) != null) {
			byte[] buffer;
			//get the expected buffer
			buffer = (byte[]) buffers.get(id);
			//get the position of read and write
			int pos = ((Integer) positions.get(id)).intValue();
			//get the length of read and write
			int length = ((Integer) lengths.get(id)).intValue();
			int bytesWrite = bytesToWrite;
			// clip the write to the end of the buffer
			if (buffer.length < bytesToWrite + pos) {
				bytesWrite = buffer.length - pos;
			}
			// copy data into the buffer at pos
			System.arraycopy(data, 0, buffer, pos, bytesWrite);
			int increase = pos + bytesWrite;
			positions.set(id, new Integer(increase));
			if (increase > length) {
				lengths.set(id, new Integer(increase));
			}
			return bytesWrite;
		} else {
			return -1;
		}
	}

	/**
	 * write the slot back to its file and release it
	 * 
	 * @param id
	 * @return 0 if success, -1 if fail
	 */
	int flushSlot(int id) {
		// Rewrites the whole file with the first length bytes, then nulls the slot. Later calls
		// with this id then return -1.
		try {
			if (buffers.size() > id && buffers.get(id) != null) {
				File file = new File((String) filePaths.get(id));
				FileOutputStream fOut = new FileOutputStream(file);
				BufferedOutputStream outputStream = new BufferedOutputStream(fOut);

				if (outputStream == null)
					return -1;

				int length = ((Integer) lengths.get(id)).intValue();
				if (length >= 0) {
					outputStream.write((byte[]) buffers.get(id), 0, length);
					outputStream.flush();
					outputStream.close();
				}
				filePaths.set(id, null);
				buffers.set(id, null);
				positions.set(id, null);
				lengths.set(id, null);
				return 0;
			} else {
				return -1;
			}
		} catch (Exception e) {
			System.err.println(e.toString());
			return -1;
		}
	}

	/**
	 * Writes every open slot back to its file and releases it.
	 */
	public void release() {
		for (int id = 0; id < buffers.size(); id++) {
			flushSlot(id);
		}
	}
}
