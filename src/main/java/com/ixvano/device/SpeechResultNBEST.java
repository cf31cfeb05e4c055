/*
 * Implements SpeechResult with getters returning null, null and 0; only private constructors
 * exist.
 */
package com.ixvano.device;

public class SpeechResultNBEST implements SpeechResult {
	private SpeechResultNBEST() {
	}

	private SpeechResultNBEST(String one, String two, int three) {
	}

	public String getUtterance() {
		return null;
	}

	public String getWords() {
		return null;
	}

	public int getScore() {
		return 0;
	}
}
