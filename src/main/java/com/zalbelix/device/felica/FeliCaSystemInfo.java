package com.zalbelix.device.felica;

import java.util.Vector;

/**
 * A system the application descriptor asks for, with its areas, and the block totals counted for
 * it. The issued type is 1 when the chip already holds the system, 2 when it does not.
 */
final class FeliCaSystemInfo {
	private int code;
	private int size;
	private int checkCode;
	private int issuedType;
	private Vector areaInfo = new Vector();
	private int totalSize;
	private int notIssueTotalSize;

	FeliCaSystemInfo() {
	}

	FeliCaSystemInfo(int code, int size, int checkCode) {
		this.code = code;
		this.size = size;
		this.checkCode = checkCode;
	}

	int getCode() {
		return code;
	}

	/**
	 * The blocks the system itself needs.
	 */
	int getSize() {
		return size;
	}

	int getIssuedType() {
		return issuedType;
	}

	void setIssuedType(int issuedType) {
		this.issuedType = issuedType;
	}

	void addAreaInfo(FeliCaAreaInfo info) {
		areaInfo.addElement(info);
	}

	Vector getAreaInfo() {
		return areaInfo;
	}

	/**
	 * The node code of area index as four bytes, low byte first, as requestService takes it with
	 * 4-byte node codes set.
	 */
	byte[] getNodeCode(int index) {
		int nodeCode = ((FeliCaAreaInfo) areaInfo.elementAt(index)).getCode();
		return new byte[] { (byte) nodeCode, (byte) (nodeCode >>> 8), (byte) (nodeCode >>> 16),
				(byte) (nodeCode >>> 24) };
	}

	void setAreaNotIssued(int index) {
		((FeliCaAreaInfo) areaInfo.elementAt(index)).setIsIssue(false);
	}

	int getTotalSize() {
		return totalSize;
	}

	void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	int getNotIssueTotalSize() {
		return notIssueTotalSize;
	}

	void setNotIssueTotalSize(int notIssueTotalSize) {
		this.notIssueTotalSize = notIssueTotalSize;
	}
}
