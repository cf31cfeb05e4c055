/*
 * Exposes three int readings whose getters each return 0; the package-private constructor passes
 * zeros and ignores level.
 */
package com.ixvano.device;

public class SpeechAssistantInformation {
	private SpeechAssistantInformation() {
	}

	private SpeechAssistantInformation(int one, int two, int three) {
	}

	SpeechAssistantInformation(int level) {
		this(0, 0, 0);
	}

	public int getLevel() {
		return 0;
	}

	public int getSignalToNoiseRatio() {
		return 0;
	}

	public int getVoiceActivity() {
		return 0;
	}
}
