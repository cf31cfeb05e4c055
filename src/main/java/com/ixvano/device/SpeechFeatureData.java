/*
 * Neither constructor argument is kept: getData returns null and isLast returns false.
 */
package com.ixvano.device;

public class SpeechFeatureData {
	private SpeechFeatureData() {
	}

	SpeechFeatureData(byte[] data, boolean last) {
	}

	public byte[] getData() {
		return null;
	}

	public boolean isLast() {
		return false;
	}
}
