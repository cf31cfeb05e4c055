/*
 * Reads a PNG from bytes, a file or a stream into an ordered list of typed chunk objects, and main
 * prints them from the command line. parseStream checks the signature and then pulls chunks until
 * IEND. It wraps each one through indexOfChunkType and records IHDR, IDAT and PLTE in fields. The
 * tRNS wrapper reads the IHDR field while it is built, so IHDR must come first. The byte readers
 * and the CRC table are static and shared by all instances.
 */
package com.norvafen.png;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class PNGFormat {
	static boolean crcTableReady = false;
	static long[] crcTable = new long[256];
	public static final String[] chunkTypes = { "IHDR", "IEND", "IDAT", "tRNS", "bKGD", "PLTE" };

	/**
	 * Runs the first len bytes of buf through the lookup table, starting from crc, and builds the
	 * table on the first call.
	 */
	public static long crcUpdate(long crc, byte[] buf, int len) {
		long c = crc;
		int n;

		if (!crcTableReady)
			PNGFormat.initCrcTable();

		for (n = 0; n < len; n++) {
			// Only the low byte selects the table entry. crc32 starts from 0xffffffff, so the
			// upper 32 bits stay clear and nothing leaks into the low 32 bits on the shift.
			c = crcTable[(int) ((c ^ (long) readUInt8(buf, n)) & 0xff)] ^ (c >> 8);
		}
		return c & ~0L;
	}

	public void dumpChunks() {
		for (int i = 0; i < chunks.size(); i++) {
			if (chunks.get(i) != null)
				((Chunk) chunks.get(i)).dump(this);
		}
	}

	public static void initCrcTable() {
		for (int n = 0; n < 256; n++) {
			long c = (long) n;
			int k;
			for (k = 0; k < 8; k++) {
				if ((c & 1) > 0) {
					c = 0xedb88320L ^ (c >> 1);
				} else {
					c = c >> 1;
				}
			}
			crcTable[n] = c;
		}
		crcTableReady = true;
	}

	/**
	 * With any number of arguments other than one it does nothing. Otherwise it prints the path
	 * and, if the file exists, dumps every parsed chunk.
	 */
	public static void main(String[] args) {
		if (args.length != 1)
			return;
		System.out.println(args[0] + "//");
		File f = new File(args[0]);
		if (f.exists()) {
			final PNGFormat png = new PNGFormat(f);
			png.dumpChunks();
		}
		return;
	}

	/**
	 * Gives -1 for colour types 3, 4 and 6, or when IHDR or tRNS is missing. For grayscale it
	 * returns the raw gray sample. For RGB it returns red * 65536 + green * 256 + blue, so 0xFF,
	 * 0, 0 gives 0xFF0000.
	 */
	public int getTransparentColor() {
		if (ihdrChunk == null)
			return -1;
		if (ihdrChunk.colorType == 4 || ihdrChunk.colorType == 6)
			return -1;
		else if (ihdrChunk.colorType == 0) {
			TrnsChunk t = (TrnsChunk) findChunk("tRNS");
			if (t == null)
				return -1;
			System.out.println(" tRNS: gray scale");
			System.out.println(Integer.toHexString(t.grayValue));
			System.out.flush();
			return t.grayValue;
		} else if (ihdrChunk.colorType == 2) {
			TrnsChunk t = (TrnsChunk) findChunk("tRNS");
			if (t == null)
				return -1;
			System.out.println(" tRNS:full color");
			System.out.println(Integer.toHexString(t.redValue) + " " + Integer.toHexString(t.greenValue)
					+ " " + Integer.toHexString(t.blueValue));
			System.out.flush();
			return (t.redValue << 16) + (t.greenValue << 8) + t.blueValue;
		}
		return -1;
	}

	public static long readLong32(byte[] bytes, int offset) {
		return ((long) ((bytes[offset] + 256) % 256) << 24L)
				+ ((long) ((bytes[offset + 1] + 256) % 256) << 16L)
				+ ((long) ((bytes[offset + 2] + 256) % 256) << 8L)
				+ ((long) ((bytes[offset + 3] + 256) % 256));
	}

	/**
	 * (b + 256) % 256 turns each signed byte into 0..255, and the bytes combine big-endian. A
	 * first byte of 0x80 or more overflows to a negative int, where readLong32 returns the same
	 * bits as a non-negative long.
	 */
	public static int readInt32(byte[] bytes, int offset) {
		return ((bytes[offset] + 256) % 256 << 24) + ((bytes[offset + 1] + 256) % 256 << 16)
				+ ((bytes[offset + 2] + 256) % 256 << 8) + ((bytes[offset + 3] + 256) % 256);
	}

	/**
	 * Reads three big-endian bytes, so 0x12 0x34 0x56 gives 0x123456; PlteChunk uses it for its
	 * RGB entries.
	 */
	public static int readInt24(byte[] bytes, int offset) {
		return ((bytes[offset] + 256) % 256 << 16) + ((bytes[offset + 1] + 256) % 256 << 8)
				+ ((bytes[offset + 2] + 256) % 256);
	}

	public static int readInt16(byte[] bytes, int offset) {
		return ((bytes[offset] + 256) % 256 << 8) + ((bytes[offset + 1] + 256) % 256);
	}

	public static int readUInt8(byte[] bytes, int offset) {
		return (bytes[offset] + 256) % 256;
	}

	public int getColorType() {
		if (ihdrChunk == null)
			return -1;
		return ihdrChunk.colorType;
	}

	/**
	 * Scans in file order and returns the first match, so for a repeated type only the earliest is
	 * found; gives null when the type is absent.
	 */
	public Chunk findChunk(String chunkType) {
		Chunk chunk = null;
		for (int i = 0; i < chunks.size(); i++) {
			Chunk ck = (Chunk) chunks.get(i);
			if (ck != null && ck.type.equals(chunkType)) {
				chunk = ck;
				break;
			}
		}
		return chunk;
	}

	private void parseStream(InputStream is) {
		boolean stop = false;

		if (is == null)
			return;
		try {
			// Any byte that differs from the signature, including -1 at end of stream, returns
			// with the chunk list empty.
			final int p[] = PNG_SIGNATURE;
			for (int i = 0; i < 8; i++) {
				if (is.read() != p[i]) {
					return;
				}
			}
			int fileOffset = 8;
			while (!stop) {
				Chunk c = Chunk.read(is, fileOffset);
				// Tracks where the next chunk starts; the 12 extra bytes are the 4-byte length,
				// type and CRC fields.
				fileOffset += c.length + 12;
				int idx = indexOfChunkType(c.type);
				switch (idx) {
				case INDEX_IHDR:
					ihdrChunk = new IhdrChunk(c);
					chunks.add(ihdrChunk);
					break;
				case INDEX_IEND:
					chunks.add(new IendChunk(c));
					stop = true;
					break;
				case INDEX_IDAT:
					idatChunk = new IdatChunk(c);
					chunks.add(idatChunk);
					break;
				// TrnsChunk decodes by ihdrChunk.colorType, so a tRNS seen before IHDR is stored
				// with no values.
				case INDEX_TRNS:
					chunks.add(new TrnsChunk(this, c));
					break;
				case INDEX_BKGD:
					chunks.add(new BkgdChunk(c));
					break;
				case INDEX_PLTE:
					palette = new PlteChunk(c);
					chunks.add(palette);
					break;
				default:
					chunks.add(new UnknownChunk(c));
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	Vector chunks = new Vector();
	public static final int[] PNG_SIGNATURE = { 137, 80, 78, 71, 13, 10, 26, 10 };

	/**
	 * Starts from all ones and inverts the result, masked to 32 bits. A zero-length buffer gives 0
	 * because the two inversions cancel.
	 */
	public static long crc32(byte[] buf, int len) {
		return ~crcUpdate(0xffffffffL, buf, len) & 0xffffffffL;
	}

	public static final int INDEX_PLTE = 5;
	public static final int INDEX_BKGD = 4;
	public static final int INDEX_TRNS = 3;
	public static final int INDEX_IDAT = 2;
	public static final int INDEX_IEND = 1;
	public static final int INDEX_IHDR = 0;

	public int indexOfChunkType(String type) {
		int ret = -1;
		for (int i = 0; i < chunkTypes.length; i++) {
			if (chunkTypes[i].equals(type)) {
				ret = i;
				break;
			}
		}
		return ret;
	}

	PlteChunk palette;
	IdatChunk idatChunk;
	IhdrChunk ihdrChunk;

	public PNGFormat(byte[] bytes) {
		if (bytes == null)
			return;
		try {
			parseStream(new BufferedInputStream(new ByteArrayInputStream(bytes)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PNGFormat(String fileName) {
		this(new File(fileName));
	}

	public PNGFormat(InputStream is) {
		parseStream(is);
	}

	/**
	 * The stream is closed in finally even when parsing threw. Failures to open or parse are
	 * printed and leave whatever was read so far.
	 */
	public PNGFormat(File f) {
		if (f == null)
			return;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f);
			parseStream(fis);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
