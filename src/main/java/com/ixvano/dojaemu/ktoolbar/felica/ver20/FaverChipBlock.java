/*
 * Base for chip blocks: holds the division code, position, parentCode and the data and info arrays
 * by reference, and converts between up to four big-endian bytes and int or long. Subclasses
 * decode their fields with byte2int and byte2long and re-encode them with setData and setInfo,
 * writing into the arrays they were given.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20;

public abstract class FaverChipBlock{
	public static final int BLOCK_DIV_UNUSE              = 0x00;
	public static final int BLOCK_DIV_MANUFAC            = 0x01;
	public static final int BLOCK_DIV_ISSUE              = 0x02;
	public static final int BLOCK_DIV_SYSTEM             = 0x03;
	public static final int BLOCK_DIV_AREA               = 0x04;
	public static final int BLOCK_DIV_SERVICE            = 0x05;
	public static final int BLOCK_DIV_USER_DATA          = 0x06;
	public static final int BLOCK_DIV_CONTAINER_ID       = 0x07;
	public static final int BLOCK_DIV_CONTAINER_ISSUE    = 0x08;

	public int division;
	public int position;
	public long parentCode;
	public byte[] data;
	public byte[] info;

	protected FaverChipBlock(int divisio,byte[] data,byte[] info){
		division = divisio;
		this.data = data;
		this.info = info;
	}

	/**
	 * The two-argument forms read a default width: 2 bytes for int, 4 for long.
	 */
	public int byte2int(int begin,byte[] bytes){
		final int intByte = 2;
		return byte2int(begin,bytes,intByte);
	}

	public long byte2long(int begin,byte[] bytes){
		final int longByte = 4;
		return byte2long(begin,bytes,longByte);
	}

	public int byte2int(int begin,byte[] bytes,int end){
		int value = 0;
		int maxend = 4;

		// Returns -1 for a width below 0 or above 4, or one that runs past the array. A four-byte
		// 0xFFFFFFFF also decodes to -1, so the two cases look the same. A negative begin is not
		// checked and throws.
		if(end < 0 || bytes.length < (begin + end) || maxend < end){
			return -1;
		}

		for(int i=0; i<end; i++){
			// Masking with 0xff stops sign extension. Example: bytes 0x12, 0x34 with width 2 give
			// (0x12 << 8) | 0x34 = 0x1234.
			value = value | (bytes[begin + i] & 0xff) << (8*(end-1-i));
		}

		return value;
	}

	public long byte2long(int begin,byte[] bytes, int end){
		long value = 0;
		int maxend = 4;

		if(end < 0 || bytes.length < (begin + end) || maxend < end){
			return -1;
		}

		for(int i=0; i<end; i++){
			// The cast to long comes before the shift, so FF FF FF FF yields 4294967295, not a
			// negative value.
			value = value | ((long)((bytes[begin + i]) & 0xff) << (8*(end-1-i)));
		}

		return value;
	}

	public void setData(int value,int begin){
		setBytes(value,begin,data);
	}

	public void setData(long value,int begin){
		setBytes(value,begin,data);
	}

	/**
	 * setInfo(int, begin) writes 2 bytes and setInfo(long, begin) writes 4. The three-argument
	 * forms set the count, as when division is written with count 1.
	 */
	public void setInfo(int value,int begin){
		setBytes(value,begin,info);
	}

	public void setInfo(long value,int begin){
		setBytes(value,begin,info);
	}

	public void setInfo(int value,int begin,int end){
		setBytes(value,begin,info,end);
	}

	public void setInfo(long value,int begin,int end){
		setBytes(value,begin,info,end);
	}

	private void setBytes(int value,int begin, byte[] bytes){
		final int intByte = 2;
		setBytes(value,begin,bytes,intByte);
	}

	private void setBytes(long value,int begin,byte[] bytes){
		final int longByte = 4;
		setBytes(value,begin,bytes,longByte);
	}

	private void setBytes(int value,int begin,byte[] bytes,int end){
		int maxend = 4;

		// An out-of-range width is ignored, and nothing is written.
		if(end < 0 || bytes.length < (begin + end) || maxend < end){
			return ;
		}

		byte[] byte_value = new byte[end];
		for(int i=0; i<end; i++){
			// Byte i holds bits from 8*(end-1-i) upward, and higher bits are dropped. Example:
			// 0x1234 with width 2 gives 0x12, 0x34; division 4 with width 1 gives 0x04.
			byte_value[i] = (byte)((value&((0xff) << (8*(end-1-i)))) >> (8*(end-1-i)));
		}

		System.arraycopy(byte_value,0,bytes,begin,byte_value.length);
	}

	private void setBytes(long value,int begin,byte[] bytes,int end){
		int maxend = 4;

		if(end < 0 || bytes.length < (begin + end) || maxend < end){
			return ;
		}

		// Same encoding as the int form, done with a long mask.
		byte[] byte_value = new byte[end];
		for(int i=0; i<end; i++){
			byte_value[i] = (byte)(((value&((0xffL) << (8*(end-1-i)))) >> (8*(end-1-i))));
		}

		System.arraycopy(byte_value,0,bytes,begin,byte_value.length);
	}

	/**
	 * The manager copies BLOCK_SIZE bytes from this array and INFO_SIZE bytes from getInfoBytes,
	 * so both must be at least that long.
	 */
	public abstract byte[] getDataBytes();

	public abstract byte[] getInfoBytes();

	/**
	 * Copies length bytes of src from srcPos into data at destPos.
	 */
	public void setDataBytes(byte[] src,int srcPos,int destPos,int length){
		System.arraycopy(src,srcPos,data,destPos,length);
	}

	/**
	 * Copies length bytes of src from srcPos into info at destPos.
	 */
	public void setInfoBytes(byte[] src,int srcPos,int destPos,int length){
		System.arraycopy(src,srcPos,info,destPos,length);
	}
}
