/*
 * Declares control of a radio tuner obtained through getRadioTuner. It covers power on and off,
 * tuner type, frequency, volume, stereo mode, output route, frequency limits for each tuner type,
 * seeking that interruptSeeking can stop, and a power-saving call. Each of the five setters has a
 * matching getter.
 */
package com.ixvano.opt.device;

public class RadioTuner {

	/**
	 * These type values are what setTunerType, getMaxFrequency and getMinFrequency take, and what
	 * getSupportedTunerTypes lists.
	 */
	public static final int TUNERTYPE_FM = 0;

	public static final int TUNERTYPE_AM = 1;

	/**
	 * Frequencies are plain ints; the three TV constants 95750, 101750 and 107750 are spaced 6000
	 * apart.
	 */
	public static final int FREQUENCY_TV1 = 95750;

	public static final int FREQUENCY_TV2 = 101750;

	public static final int FREQUENCY_TV3 = 107750;

	/**
	 * Stereo modes use 10 and 20 and outputs use 100, 200 and 300, so a value from one group never
	 * equals one from another.
	 */
	public static final int MODE_AUTO = 10;

	public static final int MODE_MONAURAL = 20;

	public static final int OUT_SPEAKER = 100;

	public static final int OUT_EARPHONE = 200;

	public static final int OUT_AUTO = 300;

	/**
	 * Package-private: code outside com.ixvano.opt.device uses getRadioTuner.
	 */
	RadioTuner() {
	}

	public static RadioTuner getRadioTuner() {
		// TODO
		return null;
	}

	public void turnOn() {
		// TODO
	}

	public void turnOff() {
		// TODO
	}

	public boolean isTurnedOn() {
		// TODO
		return false;
	}

	public void setTunerType(int type) {
		// TODO
	}

	public int getTunerType() {
		// TODO
		return 0;
	}

	public void setFrequency(int freq) {
		// TODO
	}

	public int getFrequency() {
		// TODO
		return 0;
	}

	public void setVolume(int v) {
		// TODO
	}

	public int getVolume() {
		// TODO
		return 0;
	}

	public void setStereoMode(int stereoMode) {
		// TODO
	}

	public int getStereoMode() {
		// TODO
		return 0;
	}

	public void setOutput(int output) {
		// TODO
	}

	public int getOutput() {
		// TODO
		return 0;
	}

	public int getMaxFrequency(int type) {
		// TODO
		return 0;
	}

	public int getMinFrequency(int type) {
		// TODO
		return 0;
	}

	/**
	 * The boolean picks one of two seek directions, and the int result matches the type
	 * getFrequency returns.
	 */
	public int seekFrequency(boolean direction) {
		// TODO
		return 0;
	}

	public void interruptSeeking() {
		// TODO
	}

	public void savePower() {
		// TODO
	}

	public int[] getSupportedTunerTypes() {
		// TODO
		return null;
	}

}
