/*
 * Adds code-type constants 9 and 10 to CodeReader, and its protected constructor allows only
 * subclasses or package code to create one.
 */
package com.zalbelix.opt.device;

import com.zalbelix.device.CodeReader;

public class CodeReader2 extends CodeReader {
	public static final int CODE_ER = 9;

	public static final int CODE_FP = 10;

	protected CodeReader2() {
	}
}
