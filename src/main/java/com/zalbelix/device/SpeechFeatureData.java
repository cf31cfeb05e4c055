/*
 * The private constructors store nothing, so getData returns null and isLast returns false.
 */
package com.zalbelix.device;

/**
 *
 Class for data received from SpeechAssistant
 *
 */
public class SpeechFeatureData {
    private SpeechFeatureData(){
    }

    private SpeechFeatureData(byte[] feature, boolean receivingMore){
    }
    
    public byte[] getData(){
        return null;
    }
    
    public boolean isLast(){
        return false;
    }
}
