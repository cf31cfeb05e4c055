/*
 * Holds setters for an infrared frame's data, repeat count and timing durations; every body is
 * empty, so no setting is kept.
 */
package com.ixvano.device;

public class IrRemoteControlFrame{
	public final static int COUNT_INFINITE = 0x00;


	public void setFrameData(byte[] data, int length){
	}

	public void setFrameData(long uppersixbyte, int uppersix, long lowersixbyte, int lowersix){
	}

	public void setRepeatCount(int count){
	}

	public void setFrameDuration(int duration){
	}

	public void setStartHighDuration(int duration){
	}

	public void setStartLowDuration(int duration){
	}

	public void setStopHighDuration(int duration){
	}

}
