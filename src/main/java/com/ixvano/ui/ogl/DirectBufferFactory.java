/*
 * Gathers allocation of the direct buffer types ByteBuffer, ShortBuffer, IntBuffer and FloatBuffer
 * into one class whose constructor is private, so callers reach it only through the static
 * getFactory. Each buffer type has four overloads, taking a length, a byte array, an existing
 * buffer of the same type, or a typed array, where the ByteBuffer variant takes a short array.
 */
package com.ixvano.ui.ogl;

/**
 * ダイレクトバッファを生成するファクトリ。<br>
 */
public final class DirectBufferFactory {

	/**
	 * Get the Factory.
	 *
	 * @return  The Factory.
	 */
	public static DirectBufferFactory getFactory(){
		return null;
	}

	public ByteBuffer allocateByteBuffer(int length){
		return null;
	}

	public ByteBuffer allocateByteBuffer(byte[] bytes){
		return null;
	}

	public ByteBuffer allocateByteBuffer(ByteBuffer buf){
		return null;
	}

	public ByteBuffer allocateByteBuffer(short[] shorts){
		return null;
	}

	public ShortBuffer allocateShortBuffer(int length){
		return null;
	}

	public ShortBuffer allocateShortBuffer(byte[] bytes){
		return null;
	}

	public ShortBuffer allocateShortBuffer(ShortBuffer buf){
		return null;
	}

	public ShortBuffer allocateShortBuffer(short[] shorts){
		return null;
	}

	public IntBuffer allocateIntBuffer(int length){
		return null;
	}

	public IntBuffer allocateIntBuffer(byte[] bytes){
		return null;
	}

	public IntBuffer allocateIntBuffer(IntBuffer buf){
		return null;
	}

	public IntBuffer allocateIntBuffer(int[] ints){
		return null;
	}

	public FloatBuffer allocateFloatBuffer(int length){
		return null;
	}

	public FloatBuffer allocateFloatBuffer(byte[] bytes){
		return null;
	}

	public FloatBuffer allocateFloatBuffer(FloatBuffer buf){
		return null;
	}

	public FloatBuffer allocateFloatBuffer(float[] floats){
		return null;
	}

	/**
	 * Private so that no code outside this class can create an instance.
	 */
	private DirectBufferFactory() {
	}

}
