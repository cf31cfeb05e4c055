/*
 * Declares the public class RollData, which has no fields or methods.
 */
package com.zalbelix.device.gesturereader;

public class RollData {
}
