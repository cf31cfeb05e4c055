/*
 * Composes an infrared frame through setters whose bodies are empty, so no value is stored or
 * range-checked.
 */
package com.zalbelix.device;

/**
 *
 Class for composing an infrared remote control frame.
 *
 */
public class IrRemoteControlFrame {
    public static final int COUNT_INFINITE = 0;
    
    public void setFrameData(byte[] dataArray, int interval){
    }
    
    /**
     * This overload packs code bits into a long plus length and parity values, instead of a byte
     * array.
     */
    public void setFrameData(long data, int codeLength, long preParity, int preBit){
    }
     public void setRepeatCount(int repeatCount){
    }
    
    public void setFrameDuration(int frameDuration){
    }
    
    public void setStartHighDuration(int startHigh){
    }
    
    public void setStartLowDuration(int startLow){
    }
    
    public void setStopHighDuration(int stopHigh){
    } 
}
