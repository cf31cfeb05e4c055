/*
 * Defines an event that carries an audio output path of external (0) or internal (1).
 */
package com.zalbelix;

public class AudioOutputEvent extends StarEventObject
{
	public static final int AUDIO_OUTPUT_EXTERNAL = 0;
	public static final int AUDIO_OUTPUT_INTERNAL = 1;

	public AudioOutputEvent(int audioOutputPath)
	{
		// The constructor passes 0 to the superclass and does not store the argument, so
		// getAudioOutputPath always reports 0, which is AUDIO_OUTPUT_EXTERNAL.
		super(0);
	}

	public int getAudioOutputPath()
	{
		return 0;
	}
}
