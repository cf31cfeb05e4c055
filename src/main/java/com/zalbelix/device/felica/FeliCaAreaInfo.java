package com.zalbelix.device.felica;

/**
 * An area the application descriptor asks for: its node code, the blocks it needs and whether the
 * chip already holds it.
 */
final class FeliCaAreaInfo {
	private int code;
	private int size;
	private boolean isIssue = true;

	FeliCaAreaInfo(int code, int size) {
		this.code = code;
		this.size = size;
	}

	int getCode() {
		return code;
	}

	int getSize() {
		return size;
	}

	boolean getIsIssue() {
		return isIssue;
	}

	void setIsIssue(boolean isIssue) {
		this.isIssue = isIssue;
	}
}
