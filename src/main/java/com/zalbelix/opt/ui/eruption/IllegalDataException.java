/*
 * Unchecked exception for invalid data sets. Neither constructor sets a message, so getMessage
 * returns null.
 */
package com.zalbelix.opt.ui.eruption;

/**
 * 不正なデータセットの例外. 
 */

public class IllegalDataException
	extends RuntimeException {
	/**
	 * コンストラクタ
	 */
	IllegalDataException() {
	}
	
	IllegalDataException(String s) {
		super((String) null);
	}
}
