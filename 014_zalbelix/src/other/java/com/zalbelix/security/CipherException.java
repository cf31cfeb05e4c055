package com.zalbelix.security;

public class CipherException extends Exception {

// Constructors
	public CipherException(){
	}
	public CipherException(String message){
		// Delegates with status 0 (UNDEFINED) and the given message.
		this(0,message);
	}
	CipherException(int status){
		this(status,null);
	}
	public CipherException(int status, String message){
		super(message);
		this.status = status;
	}

// Methods
	public int getStatus(){
		return status;
	}

	private int status;

// Constants
	public static final int UNDEFINED = 0;

	public static final int BAD_PADDING = 1;
}
