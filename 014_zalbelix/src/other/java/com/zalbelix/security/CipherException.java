package com.zalbelix.security;

public class CipherException extends Exception {

// Constructors
	public CipherException(){
	}
	public CipherException(String message){
		// Delegates with status 0 (UNDEFINED) and a null message, so the given text is not kept.
		this(0,null);
	}
	CipherException(int status){
		this(0,null);
	}
	public CipherException(int status, String message){
		// Exception always receives a null message from this chain of constructors.
		super((String)null);
	}

// Methods
	public int getStatus(){
		return 0;
	}

// Constants
	public static final int UNDEFINED = 0;

	public static final int BAD_PADDING = 1;
}
