package com.ixvano.ui.ogl;

/**
 * DirectBufferFactory はダイレクトバッファのファクトリ。ByteBuffer と FloatBuffer をファクトリメソッドで獲得することができる。
 */
public final class DirectBufferFactory {

    /**
     * The constructor is private, so code outside this class cannot create a factory with new;
     * getFactory is the only public way to obtain one.
     */
    private DirectBufferFactory() {
    }

    /**
     * ファクトリのインスタンスを獲得する。
     * 
     * @return ファクトリのインスタンス。
     */
    public static DirectBufferFactory getFactory() {
    	// This body returns null on every call, so calling an allocate method directly on its
    	// result throws NullPointerException.
    	return null;
    }

    /**
     * ダイレクトバッファを獲得する。
     * 
     * 生成されるダイレクトバッファは、指定されたバイト数を保持する。 ダイレクトバッファは Free Memory から取り出されるため、 コンテンツを鳴らす度にバッファを生成すると Free Memory の確保、解放
     * が発生する。バッファをあらかじめ生成してキャッシュしメモリの再利用を行うと効率が良い。
     * 
     * 
     * @param 確保するバッファ容量。単位バイト。
     * @return 容量分の確保が完了したダイレクトバッファ。
     */
    public ByteBuffer allocateByteBuffer(int nbytes) {
    	// Returns null for any nbytes, including zero or negative values.
    	return null;
    }

    /**
     * ダイレクトバッファを獲得する。
     * 
     * 指定された byte 配列と等しいサイズのダイレクトバッファを確保する。また、buff に指定されている値で初期化される。
     * 
     * 
     * @param buff
     *            ダイレクトバッファを初期化する内容。
     * @return 容量分の確保が完了したダイレクトバッファ。
     * @see getFactory()
     */
    public ByteBuffer allocateByteBuffer(byte[] buff) {
    	// buff is not read here, so a null or empty array returns null without throwing.
    	return null;
    }

    /**
     * ダイレクトバッファを獲得する。
     * 
     * 指定された ByteBuffer 配列と等しいサイズのダイレクトバッファを確保する。また、buff に指定されている値で初期化される。
     * 
     * 
     * @param buff
     *            ダイレクトバッファを初期化する内容。
     * @return 容量分の確保が完了したダイレクトバッファ。
     * @see getFactory()
     */
    public ByteBuffer allocateByteBuffer(ByteBuffer buff) {
    	// buff is not read; a null argument returns null without throwing.
    	return null;
    }

    /**
     * ダイレクトバッファを獲得する。
     * 
     * 生成されるダイレクトバッファは、指定されたバイト数を保持する。 ダイレクトバッファは Free Memory から取り出されるため、 コンテンツを鳴らす度にバッファを生成すると Free Memory の確保、解放
     * が発生する。バッファをあらかじめ生成してキャッシュしメモリの再利用を行うと効率が良い。
     * 
     * 
     * @param 確保するバッファ容量。単位はショート。
     * @return 容量分の確保が完了したダイレクトバッファ。
     */
    public ShortBuffer allocateShortBuffer(int nshort) {
    	// nshort counts shorts, not bytes; any value, including zero or negative, returns null.
    	return null;
    }

    /**
     * ダイレクトバッファを獲得する。
     * 
     * 指定された byte 配列と等しいサイズのダイレクトバッファを確保する。また、buff に指定されている値で初期化される。
     * 
     * 
     * @param buff
     *            ダイレクトバッファを初期化する内容。
     * @return 容量分の確保が完了したダイレクトバッファ。
     * @see getFactory()
     */
    public ShortBuffer allocateShortBuffer(byte[] buff) {
    	// buff is not read; null or empty input returns null.
    	return null;
    }

    /**
     * ダイレクトバッファを獲得する。
     * 
     * 指定された ShortBuffer 配列と等しいサイズのダイレクトバッファを確保する。また、buff に指定されている値で初期化される。
     * 
     * 
     * @param buff
     *            ダイレクトバッファを初期化する内容。
     * @return 容量分の確保が完了したダイレクトバッファ。
     * @see getFactory()
     */
    public ShortBuffer allocateShortBuffer(ShortBuffer buff) {
    	// buff is not read; a null argument returns null.
    	return null;
    }

    /**
     * ダイレクトバッファを獲得する。
     * 
     * 生成されるダイレクトバッファは、指定されたバイト数を保持する。 ダイレクトバッファは Free Memory から取り出されるため、 コンテンツを鳴らす度にバッファを生成すると Free Memory の確保、解放
     * が発生する。バッファをあらかじめ生成してキャッシュしメモリの再利用を行うと効率が良い。
     * 
     * 
     * @param 確保するバッファ容量。単位はint
     * @return 容量分の確保が完了したダイレクトバッファ。
     */
    public IntBuffer allocateIntBuffer(int nint) {
    	// nint counts ints, not bytes; any value returns null.
    	return null;
    }

    /**
     * ダイレクトバッファを獲得する。
     * 
     * 指定された byte 配列と等しいサイズのダイレクトバッファを確保する。また、buff に指定されている値で初期化される。
     * 
     * 
     * @param buff
     *            ダイレクトバッファを初期化する内容。
     * @return 容量分の確保が完了したダイレクトバッファ。
     * @see getFactory()
     */
    public IntBuffer allocateIntBuffer(byte[] buff) {
    	// buff is not read; null or empty input returns null.
    	return null;
    }

    /**
     * ダイレクトバッファを獲得する。
     * 
     * 指定された IntBuffer 配列と等しいサイズのダイレクトバッファを確保する。また、buff に指定されている値で初期化される。
     * 
     * 
     * @param buff
     *            ダイレクトバッファを初期化する内容。
     * @return 容量分の確保が完了したダイレクトバッファ。
     * @see getFactory()
     */
    public IntBuffer allocateIntBuffer(IntBuffer buff) {
    	// buff is not read; a null argument returns null.
    	return null;
    }

    /**
     * ダイレクトバッファを獲得する。
     * 
     * 生成されるダイレクトバッファは、指定されたバイト数を保持する。 ダイレクトバッファは Free Memory から取り出されるため、 コンテンツを鳴らす度にバッファを生成すると Free Memory の確保、解放
     * が発生する。バッファをあらかじめ生成してキャッシュしメモリの再利用を行うと効率が良い。
     * 
     * 
     * @param 確保するバッファ容量。単位はfloat。
     * @return 容量分の確保が完了したダイレクトバッファ。
     */
    public FloatBuffer allocateFloatBuffer(int nfloat) {
    	// nfloat counts floats, not bytes; any value returns null.
    	return null;
    }

    /**
     * ダイレクトバッファを獲得する。
     * 
     * 指定された byte 配列と等しいサイズのダイレクトバッファを確保する。また、buff に指定されている値で初期化される。
     * 
     * 
     * @param buff
     *            ダイレクトバッファを初期化する内容。
     * @return 容量分の確保が完了したダイレクトバッファ。
     * @see getFactory()
     */
    public FloatBuffer allocateFloatBuffer(byte[] buff) {
    	// buff is not read; null or empty input returns null.
    	return null;
    }

    /**
     * ダイレクトバッファを獲得する。
     * 
     * 指定された FloatBuffer 配列と等しいサイズのダイレクトバッファを確保する。また、buff に指定されている値で初期化される。
     * 
     * 
     * @param buff
     *            ダイレクトバッファを初期化する内容。
     * @return 容量分の確保が完了したダイレクトバッファ。
     * @see getFactory()
     */
    public FloatBuffer allocateFloatBuffer(FloatBuffer buff) {
    	// buff is not read; a null argument returns null.
    	return null;
    }
}
