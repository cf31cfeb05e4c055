package com.ixvano.util;

/**
 * MessageDigestクラスは、メッセージダイジェストの求め方を規定し、色々なアルゴリズムを提供し
 * ます。<br/>
 */
public class MessageDigest {
	
	/*
	 * サポートするアルゴリズム
	 */
	private final static String ALGORITHM_MD5 = "MD5";
	private final static String ALGORITHM_SHA1 = "SHA-1";
	/**
	 * These are the output sizes in bytes: MD5 gives 16 and SHA-1 gives 20.
	 */
	private final static int LENGTH_MD5 = 16;
	private final static int LENGTH_SHA1 = 20;
	
	/**
	 * This is the native digest state handle. Every native call takes the current value and
	 * returns the one to use next.
	 */
	private String algorithm = null;
	private int param = 0;
	private byte[] digest = null;
	private byte[] lastUpdateData = null;
	// 特に処理なし
	private Object finalizer;
	
	/**
	 * Instances come only from getInstance(), which obtains the object through instantiate().
	 */
	private MessageDigest(){
	}
	
	/**
	 * 指定したアルゴリズムをサポートするMessageDigestオブジェクトを返す。
	 * サポートされている アルゴリズムは、以下の通りです。<br/>
	 *   ・MD5 (RFC-1321)<br/>
	 *   ・SHA-1<br/>
	 * <br/>
	 * このメソッドで返された MessageDigestオブジェクトはリセットされた状態です。
	 * @param algorithm アルゴリズム
	 * @return algorithmを使用するMessageDigestオブジェクト
	 * @throws NullPointerException algorithm=null
	 * @throws IllegalArgumentException algorithmで指定されたアルゴリズムがサポートされていな
	 * い場合です。
	 */
	public static MessageDigest getInstance(String algorithm){
	
		if(algorithm==null) throw new NullPointerException();
		
		// attach object
		MessageDigest md = instantiate();
		
		// Names must match exactly and are case-sensitive: "MD5" or "SHA-1".
		if(algorithm.equals(ALGORITHM_MD5)){
			md.algorithm = ALGORITHM_MD5;
		}
		else if(algorithm.equals(ALGORITHM_SHA1)){
			md.algorithm = ALGORITHM_SHA1;
		}
		else{
			throw new IllegalArgumentException("Unsupported algorithm");
		}
		
		// initialize
		md.reset();
		
		// return instance
		return md; 
	}
	
	
	/**
	 * 指定された1バイトをdigestに更新します。
	 * @param input 更新する1バイトのデータ
	 */
	public void update(byte input){
		
		byte[] a = new byte[1];
		a[0]=input;
		
		update(a);
	}
	
	
	/**
	 * Offsetから始まり、長さlenのinputを入れます。
	 * @param input 入力データ格納配列
	 * @param offset 入力データ格納開始オフセット
	 * @param len 入力データ格納長
	 * @throws NullPointerException IDX=null
	 * @throws ArrayIndexOutOfBoundsException offset(IDX) < 0
	 * @throws ArrayIndexOutOfBoundsException offset(IDX) + len > IDX.length
	 */
	public void update(byte[] input, int offset, int len){
		
		if(input == null) throw new NullPointerException();
		if(offset<0) throw new ArrayIndexOutOfBoundsException();
		if(len<0) throw new ArrayIndexOutOfBoundsException();
		if(offset+len > input.length) throw new ArrayIndexOutOfBoundsException();
		byte[] work = null;
		
		// The slice is copied so the native side always receives exactly len bytes from index 0.
		// Example: offset 2 and len 3 copy input[2], input[3] and input[4].
		work = new byte[len];
		
		for(int i = offset, j=0; i < offset+len; i++, j++){
			work[j]=input[i];
		}
		
		update(work);
	}
	
	/**
	 * byteのデータをdigestに更新します。
	 * @param input 入力データ格納配列
	 * @throws NullPointerException IDX=null
	 */
	public void update(byte[] input){
		
		if(input == null) throw new NullPointerException();
		
		// This keeps a reference to the caller's array. toString() only tests it for null to
		// report whether data was fed since the last reset.
		lastUpdateData = input;
		
		if(algorithm.equals(ALGORITHM_MD5)){
			param = updateMD5(param, lastUpdateData, lastUpdateData.length);
		}
		else if(algorithm.equals(ALGORITHM_SHA1)){
			param = updateSHA1(param, lastUpdateData, lastUpdateData.length);
		}
		else{
			throw new IllegalArgumentException("Unsupported algorithm");
		}
	}
	
	
	/**
	 * 入力された値、この MessageDigest オブジェクトの処理の前段階のダイジェスト値を末尾のバイ
	 * トとして完了を呼び出すことによってMessageAgestを完成していきます。完成すると、MessageAg
	 * estオブジェクトはリセットします。<br/>
	 * @return ダイジェスト値
	 */
	public byte[] digest(){
		// The finally block resets the state even if the native call throws, so the next update
		// always starts a new digest.
		try{
			if(algorithm.equals(ALGORITHM_MD5)){
				digest = digestMD5(param);
			}
			else if(algorithm.equals(ALGORITHM_SHA1)){
				digest = digestSHA1(param);
			}
			else{
				throw new IllegalArgumentException("Unsupported algorithm");
			}
			
			return digest;
		}
		finally{
			// 最後にinitialize相当を行う
			reset();
		}
	}
	
	
	/**
	 * 入力された値とこのMessageAgestオブジェクトの前処理のダイジェスト値の末尾の指定された量の
	 * バイトを記録することによってMessageAgestを終了してダイジェストを計算します。<br/>
	 * @param output 出力先のバイト配列
	 * @param offset 出力先オフセット
	 * @param len 出力バイト数
	 * @throws NullPointerException IDX=null
	 * @throws ArrayIndexOutOfBoundsException offset(IDX) < 0
	 * @throws ArrayIndexOutOfBoundsException len < 0
	 * @throws ArrayIndexOutOfBoundsException offset(IDX) + len > IDX.length
	 */
	public int digest(byte[] output, int offset, int len){
		byte[] work = null;
		int i;
		int j;

		// NullPointerExceptionの場合を整理
		if(output==null) throw new NullPointerException();
		
		// アクセスできない場合
		if(offset < 0) throw new ArrayIndexOutOfBoundsException();
		if(len < 0) throw new ArrayIndexOutOfBoundsException();
		if(offset + len > output.length) throw new ArrayIndexOutOfBoundsException();
		
		// The digest is completed and the state reset before len is compared with the digest size.
		// A len that is too short therefore throws after the input is consumed.
		work = digest();
		
		if(work==null) return 0;
		if(len < work.length) throw new ArrayIndexOutOfBoundsException();
		
		for(i=offset, j=0; i < offset+work.length; i++, j++){
			output[i]=work[j];
		}
		
		// j equals the digest length. Example: SHA-1 with len 32 writes output[offset] through
		// output[offset + 19] and returns 20. Bytes past that are left untouched.
		return j;
	}
	
	
	/**
	 * input を更新し、digest を完了します。<br/>
	 * この digest メソッドは、まず指定された input バイト値を MessageAgest オブジェクトを更
	 * 新する update メソッドを呼び出し、update メソッドの引数なしで、digest メソッドを呼び出
	 * して入力の処理を完了します。<br/>
	 * @return ダイジェスト値
	 */
	public byte[] digest(byte[] input){
		update(input);
		return digest();
	}
	
	
	/**
	 * このMessageAgestオブジェクトを、最新の状態に戻します。<br/>
	 * この状態は、digestメソッドによって最後に完了をしてからの状態を指します。<br/>
	 */
	public void reset(){

		digest = null;
		lastUpdateData = null;
		
		if(algorithm.equals(ALGORITHM_MD5)){
			param = resetMD5(param);
		}
		else if(algorithm.equals(ALGORITHM_SHA1)){
			param = resetSHA1(param);
		}
		else{
			throw new IllegalArgumentException("Unsupported algorithm");
		}
	}
	
	/**
	 * MessageAgestのオブジェクトを文字列形式で表現します。<br/>
	 * @return MessageAgestのオブジェクトの文字列表現
	 */
	public String toString(){
		if(lastUpdateData==null)
			return new String(getAlgorithm()+" Message Digest, <initialized>");
		else
			return new String(getAlgorithm()+" Message Digest, <There is updating data>");
	}
	
	
	/**
	 * MessageAgest の長さをバイト単位で返します。<br/>
	 * @return このMessageAgestのオブジェクトの長さ(バイト単位)
	 */
	public final int getDigestLength(){
		int ret = 0;

		if(algorithm.equals(ALGORITHM_MD5)){
			ret = LENGTH_MD5;
		}
		else if(algorithm.equals(ALGORITHM_SHA1)){
			ret = LENGTH_SHA1;
		}
		
		return ret;
	}

	/**
	 * このMessageAgestの対象となっているアルゴリズム名を返します。<br/>
	 * @return ダイジェストアルゴリズムの名前
	 */
	public final String getAlgorithm(){
		return algorithm;
	}
	
	
	/**
	 * 二つのバイト配列が等しいかどうか調べることによって、入力された Message Digest を検証しま
	 * す。<br/>
	 * @param digesta 1つ目の Message Digest値
	 * @param digestb 2つ目の Message Digest値
	 * @return digestaとdigestbが等しい場合、true
	 * @throws NullPointerException IDX=null<br/>
	 */
	public static boolean isEqual(byte[] digesta, byte[] digestb){
		int ret=0;
		if(digesta == null)throw new NullPointerException();
		if(digestb == null)throw new NullPointerException();
		// The native comparison returns 1 for a mismatch; any other value counts as equal.
		ret = isEqual0(digesta.length, digesta, digestb.length, digestb);
		if(ret==1) return false;
		return true;
	}
	
	// private native method

	private static native int resetMD5(int param);
	private static native int resetSHA1(int param);
	private static native int updateMD5(int param, byte[] input, int len);
	private static native int updateSHA1(int param, byte[] input, int len);
	private static native byte[] digestMD5(int param);
	private static native byte[] digestSHA1(int param);
	private static native int isEqual0(int lena, byte[] a, int lenb, byte[] b);
	
	private native static MessageDigest instantiate();

}
