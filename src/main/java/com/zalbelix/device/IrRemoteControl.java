/*
 * Declares two pattern constants and an IrRemoteControl type whose factory returns null and whose
 * send, stop and timing setters have empty bodies, so calls keep nothing.
 */
package com.zalbelix.device;

/**
 *
 Singleton class for infrared remote controls.
 *
 */

public class IrRemoteControl {

    public static final int PATTERN_HL = 0;
    public static final int PATTERN_LH = 1;
    
    protected IrRemoteControl(){
    }
    
    /**
     * Always returns null, so a caller must check the result before sending.
     */
    public static IrRemoteControl getIrRemoteControl(){
        return null;
    }
    
    /**
     * The first overload takes a signal ID and a frame interval, while the other two take a
     * channel.
     */
    public void send(int signalID, IrRemoteControlFrame[] frame, int frameRepeat, int frameInterval){
    }
    
    public void send(int channel, IrRemoteControlFrame[] frame, int frameRepeat){
    }
    
    public void send(int channel, IrRemoteControlFrame[] frame){
    }

    public void stop(){

    }
    
    public void setCarrier(int frequency, int duty){
    }
    
    public void setCode0(int highDuration, int lowDuration, int pattern){
    }
    
    public void setCode1(int highDuration, int lowDuration, int pattern){
    }
}
