/*
 * Limits input length by passing the limit to LimitedDocument and adding nothing else.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.swing.document.LimitedDocument;

/**
 * 入力文字数を制限するDocument。
 */
@SuppressWarnings("serial")
public class StringDocument extends LimitedDocument {
	public StringDocument(int limit) {
		super(limit);
	}
}
