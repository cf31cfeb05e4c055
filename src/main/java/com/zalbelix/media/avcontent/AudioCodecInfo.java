package com.zalbelix.media.avcontent;

/**
 * Indicates audio coding information.
 */
public class AudioCodecInfo {

	/**
	 * Instances of this class are obtained
	 * via Content#getAudioCodecInfo method.
	 * @see Content#getAudioCodecInfo
	 */
	private AudioCodecInfo() {}

	/**
	 * Instances of this class are obtained via
	 * Content#getAudioCodecInfo method.
	 */
	AudioCodecInfo(ContentData data) {}

	/**
	 * Obtains the audio coding information.
	 */
	public String getCodecName() {
		// Returns null, so check before comparing codec names.
		return null;
	}

	/**
	 * Obtains the bit rate [kbit/s] as the overall value.
	 */
	public float getBitRate() {
		// The bit rate is in kbit/s, and 0 is returned here.
		return 0;
	}

}
