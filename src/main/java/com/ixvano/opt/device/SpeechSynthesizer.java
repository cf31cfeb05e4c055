/*
 * Text-to-speech API with voice and speed settings. getSpeechSynthesizer returns null, and speak
 * accepts a String or an XString. The listener, speak, stop and setAttribute calls do nothing,
 * while getAttribute returns 0.
 */
package com.ixvano.opt.device;

import com.ixvano.lang.XString;

public class SpeechSynthesizer {
	/**
	 * Voice values run from 0 to 2 and speeds from 1 to 6. The 0 from getAttribute is therefore a
	 * valid voice, MALE_VOICE, but lies below MIN_SPEED.
	 */
	public static final int SPEECH_VOICE = 0;
	public static final int SPEECH_SPEED = 1;
	public static final int MALE_VOICE = 0;
	public static final int FEMALE_VOICE = 1;
	public static final int DEFAULT_VOICE = 2;
	public static final int MIN_SPEED = 1;
	public static final int MAX_SPEED = 6;

	protected SpeechSynthesizer() {
	}

	public static synchronized SpeechSynthesizer getSpeechSynthesizer() {
		return null;
		}

	 public void setSpeechListener(SpeechListener one) {
	 }

	 public void speak(String one) {
	 }

	 public void speak(XString one) {
	 }

	 public void stop() {
	 }

	 public void setAttribute(int one, int two) {
	 }

	 public int getAttribute(int one) {
	 return 0;
	 }
}
