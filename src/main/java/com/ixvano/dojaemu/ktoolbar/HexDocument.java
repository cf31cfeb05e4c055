/*
 * The no-argument constructor passes NO_LIMIT to LimitedHexDocument; the other passes the caller's
 * limit unchanged.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.swing.document.LimitedHexDocument;

/**
 * 16進数の文字のみ入力できるDocument。
 */
@SuppressWarnings("serial")
public class HexDocument extends LimitedHexDocument {
	public HexDocument() {
		super(NO_LIMIT);
	}

	public HexDocument(int limit) {
		super(limit);
	}
}
