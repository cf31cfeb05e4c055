/*
 * Models one N-best result; the private constructors keep nothing, so the string getters return
 * null and getScore returns 0.
 */
package com.zalbelix.device;

/**
 *
 Class for N-Best speech recognition results
 *
 */
public class SpeechResultNBEST implements SpeechResult {
    private SpeechResultNBEST() {
    }
    
    private SpeechResultNBEST(String uterance, String word, int score) {
    }
    
    public String getUtterance(){
        return null;
    }
    
    public String getWords(){
        return null;
    }
    
    public int getScore(){
        return 0;
    }
}
