/*
 * Declares an empty public interface; implementing it adds no methods to a class.
 */
package com.ixvano.device;

public interface SpeechResult {
}
