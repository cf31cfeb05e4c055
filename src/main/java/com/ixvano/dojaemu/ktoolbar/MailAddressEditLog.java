/*
 * Holds one logged address edit, a type code with the old and new address; the values are fixed by
 * the constructor and only read back through the getters.
 */
package com.ixvano.dojaemu.ktoolbar;

/**
 * メーラーアドレス編集の記録1件。種類 1:追加 2:名前の変更。
 */
class MailAddressEditLog {
	private int type;
	private String oldAddress;
	private String newAddress;

	MailAddressEditLog(int type, String oldAddress, String newAddress) {
		this.type = type;
		this.oldAddress = oldAddress;
		this.newAddress = newAddress;
	}

	int getType() {
		return type;
	}

	String getOldAddress() {
		return oldAddress;
	}

	String getNewAddress() {
		return newAddress;
	}
}
