/*
 * Carries three int readings; the constructors store nothing, and each getter returns 0.
 */
package com.zalbelix.device;

/**
 *
 Voice assistant data
 *
 */
public class SpeechAssistantInformation {
    private SpeechAssistantInformation() { }
    
    private SpeechAssistantInformation(int level, int snr, int vad) { }
    
    /**
     * The loadData argument is ignored; the call delegates with three zeros.
     */
    SpeechAssistantInformation(int loadData){
        this(0, 0, 0);
    }
    
    public int getLevel(){
        return 0;
    }

    public int getSignalToNoiseRatio(){
        return 0;
    }

    public int getVoiceActivity(){
        return 0;
    }
}
