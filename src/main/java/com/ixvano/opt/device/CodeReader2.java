/*
 * Extends CodeReader with two more code constants, 9 and 10, and a protected constructor so
 * subclasses can exist.
 */
package com.ixvano.opt.device;

import com.ixvano.device.CodeReader;

public class CodeReader2 extends CodeReader {

	public static final int CODE_ER = 9;

	public static final int CODE_FP = 10;

	protected CodeReader2() {
	}

}
