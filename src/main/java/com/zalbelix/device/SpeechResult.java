package com.zalbelix.device;

/**
 *
 Interface for speech recognition results
 *
 */
public interface SpeechResult {
}
