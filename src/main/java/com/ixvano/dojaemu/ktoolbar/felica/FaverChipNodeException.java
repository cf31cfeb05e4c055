/*
 * Checked exception for node operations on the chip, with an optional message.
 */
package com.ixvano.dojaemu.ktoolbar.felica;

/**
 * FaverChipのノード情報に関する例外クラスの定義
 *
 */
public class FaverChipNodeException extends Exception {
	public FaverChipNodeException(String msg) {
		super(msg);
	}
	public FaverChipNodeException() {
		this(null);
	}
}
